/*
 * Screen for entering a new course and submitting it to the server. Every edit goes into the
 * adapter's course object: pickers for teaching type, charge type and subject write their choice
 * into it and refresh the list. The subject list is fetched from the server first; only then are
 * the subject picker and the adapter built. The list's click listener opens the matching picker.
 * The right-hand title button checks the required fields in a fixed order, sends the course and
 * announces success over the event bus.
 */
package com.ixrovik.trainfans.ERP.Courses.Controller;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.infrastructure.ui.supertoast.SuperToast;
import com.infrastructure.utils.TextUtil;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.ERP.Courses.View.AddCourseAdapter;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherLession;
import com.ixrovik.trainfans.Provider.BaseParaListProvider;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.BusEvents.PublicStringEvent;
import com.ixrovik.trainfans.UserCenter.InputNewData.Model.BaseParaModel;
import com.ixrovik.trainfans.UserCenter.InputNewData.Model.BaseParaModelList;
import com.ixrovik.trainfans.UserCenter.InputNewData.View.InputInfoPicker;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import rx.Observer;

public class AddCouserAct extends BaseActivity {
    @Bind(R.id.tv_basetitle_cetener)
    TextView mCenterTitle;
    @Bind(R.id.rlv_bottom_manager_layout)
    RelativeLayout mSavelayout;
    @Bind(R.id.recyclerview)
    SwipeMenuRecyclerView mRecyclerview;

    InputInfoPicker mTeacherPicker;
    /**
     * Last chosen teaching-type index, passed back to the picker so it opens on the current
     * choice; it starts at 0.
     */
    int teachTypeIndex = 0;
    InputInfoPicker mSkillPicker;
    /**
     * Starts empty and is replaced by the server's subject list; the subject picker reads and
     * indexes this same list.
     */
    ArrayList<BaseParaModel> mSkillSubjects = new ArrayList<>();

    InputInfoPicker mChargeTypePicker;
    /**
     * Current charge-type index; the charge picker compares new picks against it to decide whether
     * to reset the amounts.
     */
    int chargeTypeIndex = 0;

    AddCourseAdapter mAdapter;
    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        mCenterTitle.setText("添加课程");
        setRightManagerTv("添加");
        showBackButton();
        // The bottom save layout is hidden because saving is triggered from the right-hand title
        // button instead.
        mSavelayout.setVisibility(View.GONE);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // This callback writes into mAdapter.mCourse, so it relies on the picker being opened only
        // from the adapter's click listener, which exists once loadAdapter has run.
        mTeacherPicker = new InputInfoPicker(this, BaseParaListProvider.getTeacheTypeParaModelList(), index -> {
            teachTypeIndex = index;
            // Index 0 stores class code "1" (one-to-one); every other index stores "2"
            // (one-to-many).
            if(index == 0){
                mAdapter.mCourse.lession_class = "1";
                mAdapter.mCourse.lession_class_desc = "一对一";
            }else {
                mAdapter.mCourse.lession_class = "2";
                mAdapter.mCourse.lession_class_desc = "一对多";
            }
            mAdapter.notifyDataSetChanged();
        });
        mTeacherPicker.setTitle("选择授课类型");

        mChargeTypePicker = new InputInfoPicker(this, BaseParaListProvider.getCourseChargeTypeList(), index -> {
            // A pick runs only if it changes the charge type or is index 0. Index 0 matches the
            // initial chargeTypeIndex, so without the second test a first pick of 0 would never
            // set the flags. Re-picking 1 or 2 is ignored and keeps the amounts already typed.
            if(chargeTypeIndex != index || index == 0){
                // The two flags encode the type: index 0 sets term on and batch off, index 1 sets
                // batch only, index 2 sets both. Indices outside 0 to 2 leave the flags unchanged.
                switch (index){
                    case 0:
                        mAdapter.mCourse.charge_batch_flag = "0";
                        mAdapter.mCourse.charge_term_flag = "1";
                        break;
                    case 1:
                        mAdapter.mCourse.charge_batch_flag = "1";
                        mAdapter.mCourse.charge_term_flag = "0";
                        break;
                    case 2:
                        mAdapter.mCourse.charge_batch_flag = "1";
                        mAdapter.mCourse.charge_term_flag = "1";
                        break;
                }
                // Switching charge type clears both amounts and the lesson total, so values typed
                // for the previous type are not submitted.
                mAdapter.mCourse.amount_term = "";
                mAdapter.mCourse.amount_batch = "";
                mAdapter.mCourse.total_term = 0;
                chargeTypeIndex = index;
                mAdapter.notifyDataSetChanged();
            }
        });

        mChargeTypePicker.setTitle("选择课程收费方式");
    }

    @Override
    protected void loadData() {
        showProgressHUD(this,"加载中...");
        ApiProvider.getInstance().getSkillSubjectList(new Observer<BaseParaModelList>() {
            @Override
            public void onCompleted() {
                // onNext already dismisses the HUD; this delayed call also covers a stream that
                // completes without emitting.
                mHandler.postDelayed(() -> dismissProgressHUD(), 50);
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressHUD();
            }

            @Override
            public void onNext(BaseParaModelList baseResponse) {
                dismissProgressHUD();
                if(baseResponse.isSuccess()){
                    // The subject picker is built before the adapter, so the subject row's click
                    // always finds a picker.
                    mSkillSubjects = baseResponse.para_list;
                    setSkillPicker();
                    loadAdapter();
                }else {
                    SuperToast.show(baseResponse.RET_DESC, AddCouserAct.this);
                }
            }
        },"skill_subject");
    }

    final void setSkillPicker(){
        // The chosen index points into mSkillSubjects, and the course takes both the display name
        // and the code from that entry.
        mSkillPicker = new InputInfoPicker(AddCouserAct.this, mSkillSubjects, index -> {
            mAdapter.mCourse.subject_type_desc = mSkillSubjects.get(index).para_name;
            mAdapter.mCourse.subject_type = mSkillSubjects.get(index).para_code;
            mAdapter.notifyDataSetChanged();
        });
        mSkillPicker.setTitle("选择擅长科目");
        mSkillPicker.setmCurrentSkills(mSkillSubjects);
    }

    final void loadAdapter(){
        mAdapter = new AddCourseAdapter(this);
        mRecyclerview.setAdapter(mAdapter);
        // id selects the section and position the row within it. Section 0 opens the subject
        // picker at row 1 and the teaching-type picker at row 2; section 1 opens the charge picker
        // at row 0.
        mAdapter.setOnItemClickListener((parent, view, position, id) -> {
            if(id == 0){
                if(position == 1)
                    mSkillPicker.show(BaseParaListProvider.getIndexOfSkills(mAdapter.mCourse.subject_type_desc,mSkillSubjects));
                if(position == 2)
                    mTeacherPicker.show(teachTypeIndex);
            }

            if(id == 1){
                if(position == 0){
                    mChargeTypePicker.show(chargeTypeIndex);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views bound before super.onCreate, so the fields are already
        // filled for anything the base class runs during its own onCreate.
        setContentView(R.layout.activity_erp_signup_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onRightManagerBtClick() {
        super.onRightManagerBtClick();
        // Checks run in a fixed order, and the first failure shows its message and stops the
        // submit. For example, a course with a name but no subject type reports only the subject
        // type.
        TeacherLession teacherLession = mAdapter.mCourse;
        if(TextUtil.isEmpty(teacherLession.subject_name)){
            SuperToast.show("请输入课程名称", this);
            return;
        }

        if(TextUtil.isEmpty(teacherLession.subject_type)){
            SuperToast.show("请选择课程类型", this);
            return;
        }

        if(TextUtil.isEmpty(teacherLession.lession_class)){
            SuperToast.show("请选择授课类型", this);
            return;
        }

        if(TextUtil.isEmpty(teacherLession.term_duration)){
            SuperToast.show("请输入单节时长", this);
            return;
        }

        // A charge type of "-1" means no charge type has been chosen yet.
        if("-1".equals(teacherLession.getChargeType())){
            SuperToast.show("请选择收费方式", this);
            return;
        }

        if("1".equals(teacherLession.getChargeType()) && TextUtil.isEmpty(teacherLession.amount_term)){
            SuperToast.show("请输入课节单价", this);
            return;
        }

        if("2".equals(teacherLession.getChargeType())){
            if(TextUtil.isEmpty(teacherLession.total_term+"")){
                SuperToast.show("请输入总课节数", this);
                return;
            }
            if(TextUtil.isEmpty(teacherLession.amount_batch)){
                SuperToast.show("请输入课节总价", this);
                return;
            }
        }

        if("3".equals(teacherLession.getChargeType())){
            if(TextUtil.isEmpty(teacherLession.amount_term)){
                SuperToast.show("请输入课节单价", this);
                return;
            }
            if(TextUtil.isEmpty(teacherLession.total_term+"")){
                SuperToast.show("请输入总课节数", this);
                return;
            }
            if(TextUtil.isEmpty(teacherLession.amount_batch)){
                SuperToast.show("请输入课节总价", this);
                return;
            }
        }
        showProgressHUD(this,"添加中...");
        ApiProvider.getInstance().requestAddNewCourse(new Observer<BaseResponse>() {
            @Override
            public void onCompleted() {
                mHandler.postDelayed(() -> dismissProgressHUD(), 50);
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressHUD();
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                // On failure the server's message is shown and the screen stays open. The progress
                // HUD is closed by onCompleted or onError, not here.
                if(baseResponse.isSuccess()){
                    SuperToast.show("添加成功", AddCouserAct.this);
                    // The event lets other screens react to the new course before this screen
                    // closes.
                    EventBus.getDefault().post(new PublicStringEvent("ADD_NEW_COURSE_SUCCESS"));
                    finish();
                }else {
                    SuperToast.show(baseResponse.RET_DESC, AddCouserAct.this);
                }
            }
        }, teacherLession);
    }
}
