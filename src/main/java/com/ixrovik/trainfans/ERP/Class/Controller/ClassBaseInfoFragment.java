/*
 * Loads one class's base info and lets the user edit it. loadData or refresh calls the class-info
 * API with the fragment as Observer. onNext keeps the response in mClassInfo as the baseline and
 * wraps it in a new ClassInfoAdapter, whose mClassInfo receives the edits. Pickers, click targets
 * and EventBus selection events write into that edited copy and call filterChange, which compares
 * it with the baseline and sets the host's save flag. save validates the copy, sends it, and
 * reloads on success. The host must be ClassDetailAct, and initView must build the recycler view
 * and pickers before data arrives.
 */
package com.ixrovik.trainfans.ERP.Class.Controller;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.infrastructure.net.RetrofitSingleton;
import com.infrastructure.ui.supertoast.SuperToast;
import com.infrastructure.utils.TextUtil;
import com.infrastructure.utils.TimeUtil;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseFragment;
import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.ERP.Class.Model.ClassInfo;
import com.ixrovik.trainfans.ERP.Class.Model.ClassTerm;
import com.ixrovik.trainfans.ERP.Class.View.ClassInfoAdapter;
import com.ixrovik.trainfans.ERP.Teacher.Model.Teacher;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherLession;
import com.ixrovik.trainfans.Provider.BaseParaListProvider;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.BusEvents.PublicStringEvent;
import com.ixrovik.trainfans.SystemtService.BusEvents.SelectTeachersEvent;
import com.ixrovik.trainfans.SystemtService.BusEvents.SelecteTermsEvent;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;
import com.ixrovik.trainfans.UserCenter.InputNewData.Controller.SelectClassPlanAct;
import com.ixrovik.trainfans.UserCenter.InputNewData.View.InputInfoPicker;
import com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView;
import com.ixrovik.trainfans.Widgt.ValuePicker.CustomDatePicker;
import com.ixrovik.trainfans.Widgt.ValuePicker.PXFDatePickerYM;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;

/**
 * Serves as the Observer for class-info loads and as the adapter's change listener, so the adapter
 * can trigger filterChange after in-place edits.
 */
public class ClassBaseInfoFragment extends BaseFragment implements Observer<ClassInfo>, ClassInfoAdapter.FilterClassChangeInterface {


    @Bind(R.id.container_layout)
    RelativeLayout mContainer;
    ArrayList<String> mBaseInfoList=new ArrayList<>();
    RefreshableRecyclerView mRefreshableRecyclerView;
    ClassInfoAdapter mClassInfoAdapter;
    /**
     * Info as last loaded from the server; filterChange uses it as the baseline, and save takes
     * the class id from it.
     */
    ClassInfo mClassInfo;
    /**
     * Id of the class being shown; only the one-argument constructor sets it, so the no-argument
     * constructor leaves it null.
     */
    String mExcuteId;
    InputInfoPicker mExcuteChargePicker;
    PXFDatePickerYM mPXFDatePickerYM;


    public ClassBaseInfoFragment() {

    }

    /**
     * The view is kept across onCreateView calls, so the layout is inflated only once per
     * fragment instance and bound again on each call.
     */
    @SuppressLint("ValidFragment")
    public ClassBaseInfoFragment(String excuteId) {
        mExcuteId=excuteId;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_basewith_recycleview, container, false);
        }
        // Binding runs on every call because onDestroyView unbinds and clears mContainer, while
        // mView is reused.
        ButterKnife.bind(this, mView);
        isCreateView = true;
        return mView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    protected void initView() {
        // Pull-to-refresh and load-more both end in loadData, which requests the full class info
        // again.
        mRefreshableRecyclerView = new RefreshableRecyclerView(getActivity(), new RefreshableRecyclerView.RefreshCallback() {
            @Override
            public void refresh() {
                ClassBaseInfoFragment.this.mPage = 1;
                loadData();
            }

            @Override
            public void loadMore() {
                ClassBaseInfoFragment.this.mPage++;
                loadData();
            }
        });

        // The recycler view is created in code and added to the bound container, so mContainer
        // must already be bound here.
        mContainer.addView(mRefreshableRecyclerView.getView());

        // Picker index 0 maps to charge type "1" and any other index to "2"; the choice goes into
        // the edited copy before the save check and redraw.
        mExcuteChargePicker = new InputInfoPicker(getActivity(), BaseParaListProvider.getChargeTypeList(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(int index) {
                if (index == 0) {
                    mClassInfoAdapter.mClassInfo.excute_charge_type = "1";
                } else {
                    mClassInfoAdapter.mClassInfo.excute_charge_type = "2";
                }
                filterChange();
                mClassInfoAdapter.notifyDataSetChanged();
            }
        });
        mExcuteChargePicker.setTitle("选择收费方式");

        // The chosen time string is parsed and reduced to year-month-day before being stored as
        // begin_time, which filterChange compares as a string.
        mPXFDatePickerYM = new PXFDatePickerYM(getActivity(), new PXFDatePickerYM.ResultHandler() {
            @Override
            public void handle(String time) {
                mClassInfoAdapter.mClassInfo.begin_time = TimeUtil.getYMD(TimeUtil.getDateWithStr(time));
                mClassInfoAdapter.notifyDataSetChanged();
                filterChange();
            }
        }, "2016-01-01 00:00", "2100-12-12 00:00");

        mPXFDatePickerYM.showSpecificTime(2);
        mPXFDatePickerYM.setIsLoop(false);

    }


    @Override
    protected void lazyLoad() {
        // Lazy loading shares loadData with pull-to-refresh, so both follow one request path.
        loadData();
    }

    private void loadData () {
        mBaseInfoList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.class_base_info)));
        if (!UserInfoMangager.getIsInstitutionRole(getActivity())) {
            mBaseInfoList.remove(3);
        }
        // The fragment itself is the Observer, so the response reaches onNext on success or
        // onError on failure.
        ApiProvider.getInstance().getClassBaseInfo(ClassBaseInfoFragment.this, mExcuteId);
    }


    @Override
    public void onCompleted() {
            // The refresh indicator is cleared after 200 ms; setApapter uses the same delay after
            // installing a new adapter.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshableRecyclerView.setRefreshing(false);
                }
            }, 200);
    }

    @Override
    public void onError(Throwable e) {
        // On failure the indicator stops at once and the error goes to the shared Retrofit failure
        // handler.
        mRefreshableRecyclerView.setRefreshing(false);
        RetrofitSingleton.disposeFailureInfo(e, getActivity());
    }

    @Override
    public void onNext(final ClassInfo classInfo) {
        // The response can arrive after the fragment is detached; without this check the host call
        // below would throw.
        if (getActivity() == null) {
            return;
        }
        ((ClassDetailAct)getActivity()).setTabTitle(classInfo);
        // Each load replaces the baseline and builds a fresh adapter, so edits held in the old
        // adapter's copy are dropped.
        this.mClassInfo = classInfo;
        setApapter();
    }

    private void setApapter() {
        mClassInfoAdapter =new ClassInfoAdapter(getActivity(), mClassInfo);
        mClassInfoAdapter.setmFilterClassChangeInterface(this);

        // Clicks are routed by the id and position the adapter reports: id 0 with position 2 or 3
        // opens the charge-type or start-date picker, id 1 with position 0 opens teacher or plan
        // screens, and id 2 with position 0 opens term editing.
        mClassInfoAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                if (id == 0) {
                    // Nothing under id 0 is editable when the class has a single charge type or
                    // the user lacks the institution role.
                    if (mClassInfoAdapter.mClassInfo.charge_type_list.size() == 1) {
                        return;
                    }
                    if (!UserInfoMangager.getIsInstitutionRole(getActivity())) {
                        return;
                    }
                    // The charge-type picker opens only when two charge types are selectable.
                    if (position == 2 && mClassInfoAdapter.mClassInfo.canSelectChargeTypeCnt == 2) {
                        // A charge type that fails to parse falls back to index 0; a value of "2"
                        // gives index 1.
                        int index = 0;
                        try {
                            index = Integer.parseInt(mClassInfoAdapter.mClassInfo.excute_charge_type) - 1;
                        } catch (Exception e) {

                        }
                        mExcuteChargePicker.show(index);
                    }
                    if (position == 3) {
                        mPXFDatePickerYM.show(mClassInfoAdapter.mClassInfo.begin_time);
                    }

                }
                if (id == 1) {
                    if (position == 0) {
                        // Institution users go to teacher selection with the divide type as an int
                        // and the current teachers; others get the plan-change screen for this
                        // class id.
                        if (UserInfoMangager.getIsInstitutionRole(getActivity())) {

                            Intent aIntent = new Intent(getActivity(), SelectTeacherAct.class);
                            aIntent.putExtra("divider_type", Integer.parseInt(mClassInfoAdapter.mClassInfo.divide_type));
                            aIntent.putExtra("subject_id", mClassInfo.subject_id);

                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("TEACHERS", mClassInfoAdapter.mClassInfo.teacher_list);
                            aIntent.putExtras(bundle);
                            startActivity(aIntent);

                        } else {

                            Intent aIntent=new Intent(getActivity(), ChangeClassPlanAct.class);
                            aIntent.putExtra("excute_id", mExcuteId);
                            startActivity(aIntent);
                        }
                    }
                }
                if (id == 2) {
                    if (position == 0) {
                        forwardToEditClassTerm();
                    }
                }
            }
        });
        mRefreshableRecyclerView.setAdapter(mClassInfoAdapter);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshableRecyclerView.setRefreshing(false);
            }
        }, 200);
        // Running filterChange once the adapter exists makes the host's save flag match the
        // freshly loaded data.
        filterChange();
    }


    /**
     * Public reload that bypasses loadData and requests the info directly; results still arrive in
     * onNext.
     */
    public void refresh () {
        ApiProvider.getInstance().getClassBaseInfo(ClassBaseInfoFragment.this, mExcuteId);
    }

    private void forwardToEditClassTerm () {
        // Term editing needs a subject first; without one a toast is shown and nothing opens.
        if (TextUtil.isEmpty(mClassInfoAdapter.mClassInfo.subject_name)) {
            SuperToast.show("请先选择课程", getActivity());
            return;
        }
        Intent aIntent=new Intent(getActivity(), SelectClassPlanAct.class);
        aIntent.putExtra("term_duration", mClassInfoAdapter.mClassInfo.term_duration);

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("TERMLIST", mClassInfoAdapter.mClassInfo.term_list);
        aIntent.putExtras(bundle);
        startActivity(aIntent);
    }

    // Saving is enabled only while the edited info differs from the loaded one
    @Override
    public void filterChange() {
        // Checks run cheapest first and stop at the first difference; each calls equals on a
        // baseline field, so those fields must be non-null.
        ClassInfo adapterClassInfo = mClassInfoAdapter.mClassInfo;
        if (!mClassInfo.excute_name.equals(adapterClassInfo.excute_name)) {
            setCanSave();
            return ;
        }

        if (!mClassInfo.excute_charge_type.equals(adapterClassInfo.excute_charge_type)) {
            setCanSave();
            return ;
        }

        if (!mClassInfo.begin_time.equals(adapterClassInfo.begin_time)) {
            setCanSave();
            return ;
        }

        // The baseline lesson count is checked against the edited teacher count; any mismatch
        // enables saving at once.
        if (mClassInfo.lession_list.size() != adapterClassInfo.teacher_list.size()) {
            setCanSave();
            return ;
        }

        // Each baseline lesson is added once per edited teacher with the same member_id and the
        // same share for the edited divide type: divide_prop_data for "1", divide_amount_data for
        // "2", divide_peer_data otherwise. With lessons A and B unchanged, two matches equal the
        // count and the check passes; if A's share changes, one match remains and saving is
        // enabled.
        ArrayList<TeacherLession> mLessions = new ArrayList<>();
        for (int i=0;i<mClassInfo.lession_list.size();i++) {
            for (int j=0;j<adapterClassInfo.teacher_list.size();j++) {
                if (adapterClassInfo.divide_type.equals("1")) {

                    if (mClassInfo.lession_list.get(i).member_id.equals(adapterClassInfo.teacher_list.get(j).member_id)
                            && mClassInfo.lession_list.get(i).divide_prop_data.equals(adapterClassInfo.teacher_list.get(j).divide_prop_data)) {
                        mLessions.add(mClassInfo.lession_list.get(i));
                    }

                } else if (adapterClassInfo.divide_type.equals("2")) {

                    if (mClassInfo.lession_list.get(i).member_id.equals(adapterClassInfo.teacher_list.get(j).member_id)
                            && mClassInfo.lession_list.get(i).divide_amount_data.equals(adapterClassInfo.teacher_list.get(j).divide_amount_data)) {
                        mLessions.add(mClassInfo.lession_list.get(i));
                    }

                } else {
                    if (mClassInfo.lession_list.get(i).member_id.equals(adapterClassInfo.teacher_list.get(j).member_id)
                            && mClassInfo.lession_list.get(i).divide_peer_data.equals(adapterClassInfo.teacher_list.get(j).divide_peer_data)) {

                        mLessions.add(mClassInfo.lession_list.get(i));
                    }
                }
            }
        }
        if (mLessions.size() != mClassInfo.lession_list.size()) {
            setCanSave();
            return ;
        }

        // Terms are checked the same way: count first, then each baseline term is matched on
        // week_day, term_begin_time and term_end_time.
        if (mClassInfo.term_list.size() != adapterClassInfo.term_list.size()) {
            setCanSave();
            return ;
        }

        // With two baseline terms and the second's end time changed in the copy, one match is
        // collected, 1 differs from 2, and saving is enabled.
        ArrayList<ClassTerm> mClassTerm = new ArrayList<>();
        for (int x=0;x<mClassInfo.term_list.size();x++) {
            for (int y=0;y<adapterClassInfo.term_list.size();y++) {
                if (mClassInfo.term_list.get(x).week_day.equals(adapterClassInfo.term_list.get(y).week_day)
                        && mClassInfo.term_list.get(x).term_begin_time.equals(adapterClassInfo.term_list.get(y).term_begin_time)
                        && mClassInfo.term_list.get(x).term_end_time.equals(adapterClassInfo.term_list.get(y).term_end_time)) {
                    mClassTerm.add(mClassInfo.term_list.get(x));
                }
            }
        }
        if (mClassTerm.size() != mClassInfo.term_list.size()) {
            setCanSave();
            return ;
        }
        // Reached only when no check finds a difference.
        setCannotSave();
    }

    /**
     * Both save-flag helpers cast the host to ClassDetailAct, so the fragment works only inside
     * that activity.
     */
    private void setCanSave () {
        ((ClassDetailAct)getActivity()).setCanSave(true);
    }

    private void setCannotSave() {
        ((ClassDetailAct)getActivity()).setCanSave(false);
    }

    public void save() {
        // Validation and the sent fields use the edited copy; only the class id comes from the
        // baseline.
        final ClassInfo classInfo = mClassInfoAdapter.mClassInfo;

        // A name, at least one teacher and at least one term are required; the first missing one
        // shows a toast and stops the save.
        if (TextUtil.isEmpty(classInfo.excute_name)) {
            SuperToast.show("请输入班级名称", getActivity());
            return ;
        }
        if (classInfo.teacher_list.size() == 0) {
            SuperToast.show("请选择授课老师", getActivity());
            return ;
        }
        if (classInfo.term_list.size() == 0) {
            SuperToast.show("请选择上课计划", getActivity());
            return ;
        }

        ((ClassDetailAct)getActivity()).showProgressHUD(getActivity(), "修改中...");
        // Terms and teachers are sent as JSON arrays built by the helpers below.
        ApiProvider.getInstance().requestEditClass(new Observer<BaseResponse>() {
            @Override
            public void onCompleted() {
                // Dismissing the HUD is delayed by 50 ms; onError dismisses it if the request fails.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((ClassDetailAct)getActivity()).dismissProgressHUD();
                    }
                }, 50);
            }

            @Override
            public void onError(Throwable e) {
                // The host may be gone when the request fails; in that case the HUD and error
                // handling are skipped.
                if (getActivity() == null) {
                    return;
                }
                ((ClassDetailAct)getActivity()).dismissProgressHUD();
                RetrofitSingleton.disposeFailureInfo(e, getActivity());
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                // On success the info is reloaded, which resets the baseline and the adapter, and
                // a PublicStringEvent is posted on the default bus; otherwise the server's
                // RET_DESC is shown.
                if (baseResponse.isSuccess()) {
                    // 修改成功
                    ApiProvider.getInstance().getClassBaseInfo(ClassBaseInfoFragment.this, mExcuteId);
                    EventBus.getDefault().post(new PublicStringEvent("ADD_NEW_CLASS_SUCCESS"));
                    SuperToast.show("修改成功", getActivity());
                } else {
                    // fail
                    SuperToast.show(baseResponse.RET_DESC, getActivity());
                }
            }
        }, mClassInfo.excute_id, classInfo.excute_charge_type , classInfo.excute_name, classInfo.divide_type, classInfo.begin_time, getTermClassJson(classInfo.term_list), getTeacherListJson(classInfo));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTeachersEvent(SelectTeachersEvent event) {
        // The selected teachers and divide type replace the copy's values; the int divide type
        // becomes a string so the "1" and "2" checks keep working.
        mClassInfoAdapter.mClassInfo.teacher_list = event.mTeachers;
        mClassInfoAdapter.mClassInfo.divide_type = ""+event.mDevideType;


        // The price is recomputed from the new first teacher before the change check and the
        // redraw.
        filterTermPrice();
        filterChange();
        mClassInfoAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelecteTermsEvent(SelecteTermsEvent event) {
        // Replacing the term list and then running filterChange keeps the save flag in step with
        // the new terms.
        mClassInfoAdapter.mClassInfo.term_list = event.mClassTerms;
        filterChange();
        mClassInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment receives teacher and term selection events from onStart until onDestroy,
        // so a selection posted while it is stopped still arrives.
        if (!EventBus.getDefault().isRegistered(this)) {
            // The guard is needed because onStart can run again while the registration is still
            // held, and EventBus rejects registering the same subscriber twice.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {

        super.onStop();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Each term becomes an object with week_day and term_begin_time; if a put throws, the stack
     * trace is printed and the partly filled object is still added.
     */
    private JSONArray getTermClassJson (ArrayList<ClassTerm> term_list) {
        JSONArray jsonArray = new JSONArray();

        for (ClassTerm classTerm : term_list) {
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("week_day", classTerm.week_day);
                jsonObject.put("term_begin_time", classTerm.term_begin_time);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            jsonArray.put(jsonObject);
        }

        return jsonArray;
    }

    /**
     * Each teacher carries match_id and member_id plus all three share fields, but only the field
     * chosen by divide_type holds the teacher's value; the other two are sent as "0". For divide
     * type "2" and an amount of 50, the object has divide_amount_data 50 and prop and peer "0".
     */
    private JSONArray getTeacherListJson (ClassInfo classInfo ) {
        JSONArray jsonArray = new JSONArray();

        for (Teacher teacher : classInfo.teacher_list) {
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("match_id", teacher.match_id);
                jsonObject.put("member_id", teacher.member_id);
                if (classInfo.divide_type.equals("1")) {

                    jsonObject.put("divide_amount_data", "0");
                    jsonObject.put("divide_prop_data", teacher.divide_prop_data);
                    jsonObject.put("divide_peer_data", "0");
                } else if (classInfo.divide_type.equals("2")) {
                    jsonObject.put("divide_amount_data",teacher.divide_amount_data);
                    jsonObject.put("divide_prop_data","0");
                    jsonObject.put("divide_peer_data", "0");
                } else {
                    jsonObject.put("divide_amount_data","0");
                    jsonObject.put("divide_prop_data", "0");
                    jsonObject.put("divide_peer_data",teacher.divide_peer_data);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            jsonArray.put(jsonObject);
        }

        return jsonArray;

    }

    /**
     * Runs only when at least one teacher is selected, and the first teacher's rise sets the
     * price. Rise type "1" multiplies by one plus the rise; any other type adds it. With a loaded
     * price of 100 and a rise of 5, type "1" gives 600.0 and type "2" gives 105.0. A price or rise
     * that fails to parse counts as 0.
     */
    private void filterTermPrice() {
        if (mClassInfoAdapter.mClassInfo.teacher_list.size() > 0) {
            float normalPrice = 0f;
            try {
                normalPrice = Float.parseFloat(mClassInfo.term_price);
            } catch (Exception e) {

            }
            Teacher teacher = mClassInfoAdapter.mClassInfo.teacher_list.get(0);
            float riseCnt = 0f;
            try {
                riseCnt = Float.parseFloat(teacher.rise_real_data);
            } catch (Exception e) {

            }
            if ("1".equals(teacher.rise_type)) {
                normalPrice = normalPrice * (1.0f + riseCnt);
            } else {
                normalPrice = normalPrice + riseCnt;
            }
            // The price is rewritten from the loaded price, so each new teacher selection
            // applies the rise once: 100 becomes 120.0 every time.
            mClassInfoAdapter.mClassInfo.term_price = String.valueOf(normalPrice);
        }
    }
}
