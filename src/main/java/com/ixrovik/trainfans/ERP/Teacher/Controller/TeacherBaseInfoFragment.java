/*
 * Shows a teacher's basic info as an editable list and lets the user change it and save it. Two
 * server requests feed it: the teacher record comes back to this fragment's own onNext, and the
 * skill subject list comes to an inner observer. The first teacher record builds the adapter,
 * whose row clicks open pickers. Each picker writes its choice into mAdapter.mTeacherInfo and
 * calls filterChange, which compares that object with mTeacher and tells the hosting
 * TeacherDetailAct whether saving is allowed. doSave checks the required fields and then sends the
 * edited teacher; on success it reloads the record and posts an event.
 */
package com.ixrovik.trainfans.ERP.Teacher.Controller;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.infrastructure.ui.supertoast.SuperToast;
import com.infrastructure.utils.TextUtil;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseFragment;
import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.ERP.Teacher.Model.Teacher;
import com.ixrovik.trainfans.ERP.Teacher.View.TeacherInfoEditAdapter;
import com.ixrovik.trainfans.Provider.BaseParaListProvider;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.BusEvents.PublicStringEvent;
import com.ixrovik.trainfans.UserCenter.InputNewData.Model.BaseParaModel;
import com.ixrovik.trainfans.UserCenter.InputNewData.Model.BaseParaModelList;
import com.ixrovik.trainfans.UserCenter.InputNewData.View.InputInfoPicker;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;

import rx.Observer;

@SuppressLint("ValidFragment")
public class TeacherBaseInfoFragment extends BaseFragment implements Observer<Teacher>, TeacherInfoEditAdapter.FilterTeacherChangeInterface {

    /**
     * Set by ButterKnife in onCreateView and nulled in onDestroyView, so it is usable only while
     * the view exists.
     */
    @Bind(R.id.recyclerview)
    SwipeMenuRecyclerView mRecyclerview;


    /**
     * These three pickers are built in initView; the skill picker is built only once the skill
     * list has arrived.
     */
    InputInfoPicker mSexPicker;
    InputInfoPicker mDivideTypePicker;
    InputInfoPicker mPriceFloatPicker;
    InputInfoPicker mSkillPicker;

    /**
     * Row labels for the adapter, replaced in initData with the teacher_detail_info string array.
     */
    public ArrayList<String> mBaseInfoList = new ArrayList<>();
    /**
     * Skill subjects from the server; skill picker indices point into this list.
     */
    ArrayList<BaseParaModel> mSkillSubjects = new ArrayList<>();

    // 适配器相关内容
    TeacherInfoEditAdapter mAdapter;

    /**
     * Teacher record as last loaded from the server; filterChange measures edits against it.
     */
    Teacher mTeacher;

    // pick 的数据相关
    int mDividerIndex = 0;
    /**
     * Chosen index of the price float picker, used as its initial selection; it starts at 0 and is
     * changed only by that picker.
     */
    int mRiseIndex = 0;

    // 老师ID
    String mMemberId;

    public TeacherBaseInfoFragment() {
    }

    /**
     * The id passed in here is what loadData sends to request the teacher.
     */
    public TeacherBaseInfoFragment(String memberId){
        mMemberId = memberId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated view is reused across view recreation; binding happens on every view
        // creation.
        if(mView == null){
            mView = inflater.inflate(R.layout.fragment_courseinfo_layout,container,false);
        }
        ButterKnife.bind(this,mView);
        isCreateView = true;
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mRecyclerview through the generated ViewBinder.
        ButterKnife.unbind(this);
    }

    @Override
    protected void initView() {
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Index 0 sets "male" and any other index sets "female"; the list is then redrawn and the
        // save state is checked again.
        mSexPicker = new InputInfoPicker(getActivity(), BaseParaListProvider.getSexParaModelList(), index -> {
            if(index == 0){
                mAdapter.mTeacherInfo.sex = "male";
            }else {
                mAdapter.mTeacherInfo.sex = "female";
            }
            mAdapter.notifyDataSetChanged();
            filterChange();
        });
        mSexPicker.setTitle("选择性别");

        mDivideTypePicker = new InputInfoPicker(getActivity(), BaseParaListProvider.getTeacherDividerParaModelList(), index -> {
            // Picking the current method again does nothing, except for index 0, which is always
            // applied; e.g. at index 2, picking 2 is ignored, while picking 0 at index 0 still
            // clears the entered data.
            if(mDividerIndex != index || index == 0) {

                // Each index turns on a set of the three flags: 0 proportion, 1 amount, 2 per
                // head, 3 proportion and amount, 4 proportion and per head, 5 amount and per head,
                // 6 all three; any other index leaves the flags as they are.
                switch (index) {
                    case 0:
                        mAdapter.mTeacherInfo.divide_prop_flag = "1";
                        mAdapter.mTeacherInfo.divide_amount_flag = "0";
                        mAdapter.mTeacherInfo.divide_peer_flag = "0";
                        break;
                    case 1:
                        mAdapter.mTeacherInfo.divide_prop_flag = "0";
                        mAdapter.mTeacherInfo.divide_amount_flag = "1";
                        mAdapter.mTeacherInfo.divide_peer_flag = "0";
                        break;
                    case 2:
                        mAdapter.mTeacherInfo.divide_prop_flag = "0";
                        mAdapter.mTeacherInfo.divide_amount_flag = "0";
                        mAdapter.mTeacherInfo.divide_peer_flag = "1";
                        break;
                    case 3:
                        mAdapter.mTeacherInfo.divide_prop_flag = "1";
                        mAdapter.mTeacherInfo.divide_amount_flag = "1";
                        mAdapter.mTeacherInfo.divide_peer_flag = "0";
                        break;
                    case 4:
                        mAdapter.mTeacherInfo.divide_prop_flag = "1";
                        mAdapter.mTeacherInfo.divide_amount_flag = "0";
                        mAdapter.mTeacherInfo.divide_peer_flag = "1";
                        break;
                    case 5:
                        mAdapter.mTeacherInfo.divide_prop_flag = "0";
                        mAdapter.mTeacherInfo.divide_amount_flag = "1";
                        mAdapter.mTeacherInfo.divide_peer_flag = "1";
                        break;
                    case 6:
                        mAdapter.mTeacherInfo.divide_prop_flag = "1";
                        mAdapter.mTeacherInfo.divide_amount_flag = "1";
                        mAdapter.mTeacherInfo.divide_peer_flag = "1";
                        break;
                    default:
                        break;
                }

                // All three amounts are cleared on every accepted pick, so the user must enter
                // them again; doSave refuses an empty amount for any flag that is on.
                mAdapter.mTeacherInfo.divide_prop_data = "";
                mAdapter.mTeacherInfo.divide_amount_data = "";
                mAdapter.mTeacherInfo.divide_peer_data = "";

                mDividerIndex = index;

                mAdapter.notifyDataSetChanged();
                filterChange();

            }
        });
        mDivideTypePicker.setTitle("选择教师分成方式");

        mPriceFloatPicker = new InputInfoPicker(getActivity(),BaseParaListProvider.getRiseParaModelList(),index -> {
            mRiseIndex = index;
            // Index 0 maps to rise_type "2" and any other index to "1"; the default float value is
            // cleared so it must be entered again.
            if(index == 0){
                mAdapter.mTeacherInfo.rise_type = "2";
            }else {
                mAdapter.mTeacherInfo.rise_type = "1";
            }
            mAdapter.mTeacherInfo.rise_default_data = "";
            mAdapter.notifyDataSetChanged();
            filterChange();
        });
        mPriceFloatPicker.setTitle("选择浮动方式");
    }

    @Override
    protected void lazyLoad() {
        loadData();
        loadSkillSubject();
    }

    @Override
    protected void initData() {
        // Wrapping in ArrayList gives a list that can be changed, which the fixed-size
        // Arrays.asList view is not.
        mBaseInfoList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.teacher_detail_info)));
    }

    final void loadData(){
        // The result arrives in this fragment's onNext, which stores it and sets up the adapter.
        ApiProvider.getInstance().requestTeacherInfo(this,mMemberId);
    }

    private void loadSkillSubject() {

        // The request is keyed by "skill_subject"; errors and completion are ignored, so a failure
        // leaves the skill picker unbuilt and the skill row does nothing.
        ApiProvider.getInstance().getSkillSubjectList(new Observer<BaseParaModelList>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(BaseParaModelList baseResponse) {
                if (baseResponse.isSuccess()) {
                    // A new successful response replaces the list and builds a new picker over it.
                    mSkillSubjects = baseResponse.para_list;
                    setSkillPicker();
                    // Reads mAdapter; when the skills arrive first, setApapter sets it instead.
                    if (mAdapter != null) {
                        setDividerIndex();
                    }
                }
            }
        }, "skill_subject");

    }

    private void setSkillPicker() {
        // The chosen subject's name and code are both copied into the edited teacher, and
        // filterChange compares the code.
        mSkillPicker = new InputInfoPicker(getActivity(), mSkillSubjects, index -> {
            mAdapter.mTeacherInfo.para_name = mSkillSubjects.get(index).para_name;
            mAdapter.mTeacherInfo.skill_subject_code = mSkillSubjects.get(index).para_code;
            filterChange();
            mAdapter.notifyDataSetChanged();
        });
        mSkillPicker.setTitle("选择擅长科目");
        mSkillPicker.setmCurrentSkills(mSkillSubjects);
    }

    private void setDividerIndex(){
        // Maps the teacher's divide description to its position in the divider list; if the text
        // is not found this gives -1, and then the guard in the divider picker accepts any pick.
        mDividerIndex = BaseParaListProvider.getTeacherDividerStringList().indexOf(mAdapter.mTeacherInfo.getDevideStr());
    }

    private void setApapter(){
        // The adapter is created only for the first teacher record; later records, such as the
        // reload after saving, only redraw the list.
        if(mAdapter == null){
            mAdapter = new TeacherInfoEditAdapter(getActivity(),mBaseInfoList,mTeacher);
            mAdapter.setOnItemClickListener((parent, view, position, section) -> {
                // Section 0 row 1 opens the sex picker and row 2 the skill picker (only after the
                // skills have arrived); row 0 of section 1 opens the divider picker and row 0 of
                // section 2 the float picker.
                if(section == 0){
                    if(position == 1){
                        // "male" opens at index 0 and anything else at index 1, matching the
                        // picker's mapping.
                        mSexPicker.show(mAdapter.mTeacherInfo.sex.equals("male")?0:1);
                    }
                    if(position==2 && mSkillPicker != null){
                        mSkillPicker.show(BaseParaListProvider.getIndexOfSkills(mAdapter.mTeacherInfo.para_name,mSkillSubjects));
                    }
                }
                if(section == 1 && position == 0){
                    mDivideTypePicker.show(mDividerIndex);
                }
                if(section == 2 && position == 0){
                    mPriceFloatPicker.show(mRiseIndex);
                }
            });
            mAdapter.setFilterTeacherChangeInterface(this);
            mRecyclerview.setAdapter(mAdapter);
            // Called here as well as in the skill callback, because either response may arrive
            // first.
            setDividerIndex();
        }else {
            mAdapter.notifyDataSetChanged();
        }
        // Runs after each teacher load, so the save button matches the freshly loaded record.
        filterChange();
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Teacher teacher) {
        mTeacher = teacher;
        setApapter();
    }

    @Override
    public void filterChange() {
        // The first differing field enables saving. A divide amount counts only when its flag is
        // "1" in the edited teacher; e.g. with divide_prop_flag "0", a changed divide_prop_data
        // leaves saving off. If nothing differs, saving is turned off.
        Teacher adapterTeacher = mAdapter.mTeacherInfo;
        if(!mTeacher.real_name.equals(adapterTeacher.real_name)){
            setCanSave();
        }else if(!mTeacher.sex.equals(adapterTeacher.sex)){
            setCanSave();
        }else if(!mTeacher.mobile.equals(adapterTeacher.mobile)){
            setCanSave();
        }else if(!mTeacher.skill_subject_code.equals(adapterTeacher.skill_subject_code)){
            setCanSave();
        }else if(!mTeacher.basic_wage.equals(adapterTeacher.basic_wage)){
            setCanSave();
        }else if(adapterTeacher.divide_prop_flag.equals("1") && !mTeacher.divide_prop_data.equals(adapterTeacher.divide_prop_data)){
            setCanSave();
        }else if(adapterTeacher.divide_amount_flag.equals("1") && !mTeacher.divide_amount_data.equals(adapterTeacher.divide_amount_data)){
            setCanSave();
        }else if(adapterTeacher.divide_peer_flag.equals("1") && !mTeacher.divide_peer_data.equals(adapterTeacher.divide_peer_data)){
            setCanSave();
        }else if(!mTeacher.rise_type.equals(adapterTeacher.rise_type)){
            setCanSave();
        }else if(!mTeacher.rise_default_data.equals(adapterTeacher.rise_default_data)){
            setCanSave();
        }else if(!mTeacher.nstatus.equals(adapterTeacher.nstatus)){
            setCanSave();
        }else {
            setCannotSave();
        }
    }

    private void setCanSave(){
        ((TeacherDetailAct)getActivity()).setCanSave(true);
    }

    private void setCannotSave(){
        ((TeacherDetailAct)getActivity()).setCanSave(false);
    }

    public void doSave(){
        final Teacher adapterTeacher = mAdapter.mTeacherInfo;
        // Checks run in order, and only the first failure is shown; the request is sent only if
        // every check passes.
        if(TextUtil.isEmpty(adapterTeacher.real_name)){
            SuperToast.show("请输入老师姓名",getActivity());
        }else if(TextUtil.isEmpty(adapterTeacher.basic_wage)){
            SuperToast.show("请输入老师底薪",getActivity());
        }else if(adapterTeacher.divide_prop_flag.equals("1") && TextUtil.isEmpty(adapterTeacher.divide_prop_data)){
            SuperToast.show("请输入分成比例",getActivity());
        }else if(adapterTeacher.divide_amount_flag.equals("1") && TextUtil.isEmpty(adapterTeacher.divide_amount_data)){
            SuperToast.show("请输入分成金额",getActivity());
        }else if(adapterTeacher.divide_peer_flag.equals("1") && TextUtil.isEmpty(adapterTeacher.divide_peer_data)){
            SuperToast.show("请输入人数单价",getActivity());
        }else{
            ((TeacherDetailAct)getActivity()).showProgressHUD(getActivity(),"修改中...");
            ApiProvider.getInstance().requestEditTeacher(new Observer<BaseResponse>() {
                @Override
                public void onCompleted() {
                    // The progress HUD is dismissed 50 ms after completion instead of at once.
                    new Handler().postDelayed(()-> ((TeacherDetailAct)getActivity()).dismissProgressHUD(),50);
                }

                // On error onCompleted never runs, so the progress HUD is dismissed here.
                @Override
                public void onError(Throwable e) {
                    ((TeacherDetailAct)getActivity()).dismissProgressHUD();
                    SuperToast.show("修改失败",getActivity());
                }

                @Override
                public void onNext(BaseResponse baseResponse) {
                    if(baseResponse.isSuccess()){
                        // Reloading replaces mTeacher with the saved record, so filterChange then
                        // compares against what the server now holds; the posted event string lets
                        // subscribers elsewhere react to the change.
                        loadData();
                        SuperToast.show("修改成功",getActivity());
                        EventBus.getDefault().post(new PublicStringEvent("ADD_NEW_TEACHER_SUCCESS"));
                    }else {
                        // If the server rejects the change, its RET_DESC message is shown and the
                        // edits stay in place.
                        SuperToast.show(baseResponse.RET_DESC,getActivity());
                    }
                }
            },adapterTeacher);


        }
    }
}
