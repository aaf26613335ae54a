/*
 * Edits one course's base info. The detail for mSubjectId is requested through ApiProvider, and
 * onNext receives it. onNext keeps the result in mTeacherLession and builds an adapter around it.
 * Each edit reported by the adapter, and each accepted charge-type choice from the picker, runs
 * filterChange. filterChange compares the adapter's mCourse with mTeacherLession and tells the
 * host EditCourseAct whether saving is enabled. doSave checks the required fields of mCourse and
 * sends it. On success it reloads the detail and posts an ADD_NEW_COURSE_SUCCESS event.
 */
package com.ixrovik.trainfans.ERP.Courses.Controller;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.infrastructure.ui.supertoast.SuperToast;
import com.infrastructure.utils.TextUtil;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseFragment;
import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.ERP.Courses.View.CousrseBaseInfoAdapter;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherLession;
import com.ixrovik.trainfans.Provider.BaseParaListProvider;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.BusEvents.PublicStringEvent;
import com.ixrovik.trainfans.UserCenter.InputNewData.View.InputInfoPicker;
import com.ixrovik.trainfans.Widgt.ValuePicker.CustomDatePicker;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

/**
 * The lint check is suppressed for the argument constructor; when the system recreates a fragment
 * it uses the no-argument one, which leaves mSubjectId null.
 */
@SuppressLint("ValidFragment")
public class CourseInfoEditFragment extends BaseFragment implements Observer<TeacherLession>, CousrseBaseInfoAdapter.FilterCourseChangeInterface {
    @Bind(R.id.recyclerview)
    SwipeMenuRecyclerView mRecyclerview;

    CousrseBaseInfoAdapter mAdapter;
    InputInfoPicker mChargeTypePicker;
    /**
     * This is the charge type chosen last. It is passed to show() so the picker opens on it, and
     * it starts at 0.
     */
    int chargeTypeIndex = 0;
    /**
     * This id is sent with every detail request, and only the one-argument constructor sets it.
     */
    String mSubjectId;

    /**
     * This is the last successful detail response, used by filterChange as the baseline the edits
     * are compared with.
     */
    TeacherLession mTeacherLession;

    public CourseInfoEditFragment() {
    }

    public CourseInfoEditFragment(String subjectId) {
        this.mSubjectId = subjectId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation and bound again each time.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_courseinfo_layout, container, false);
        }
        ButterKnife.bind(this, mView);
        isCreateView = true;
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears mRecyclerview, while mView is kept and bound again in the next
        // onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    protected void initView() {
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mChargeTypePicker = new InputInfoPicker(getActivity(), BaseParaListProvider.getCourseChargeTypeList(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(int index) {
                // Picking the same non-zero index again does nothing, but index 0 is always
                // applied. For example, with 2 selected, picking 2 is ignored; with 0 selected,
                // picking 0 resets the flags and clears the amounts again.
                if (chargeTypeIndex != index || index == 0) {
                    // 0: per-lesson price only, 1: total price only, 2: both
                    switch (index) {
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
                    // The amounts and lesson count are cleared on each accepted choice, so values
                    // typed for the old charge type are not kept.
                    mAdapter.mCourse.amount_term = "";
                    mAdapter.mCourse.amount_batch = "";
                    mAdapter.mCourse.total_term = 0;
                    chargeTypeIndex = index;
                    // The list is redrawn to match the new flags, and then the host's save state
                    // is checked again against the baseline.
                    mAdapter.notifyDataSetChanged();
                    filterChange();
                }
            }
        });
        mChargeTypePicker.setTitle("选择课程收费方式");
    }

    @Override
    protected void lazyLoad() {
        // This sends the same request as initData and loadData. Each successful response replaces
        // the adapter.
        loadData();
    }

    @Override
    protected void initData() {
        ApiProvider.getInstance().requestLessionDetailInfo(this, mSubjectId);
    }

    /**
     * doSave also calls this after a successful save, which refreshes the baseline from the
     * server.
     */
    final void loadData() {
        ApiProvider.getInstance().requestLessionDetailInfo(this,mSubjectId);
    }

    private void setApapter() {
        // A new adapter is built for each loaded course, so any edits held by the previous adapter
        // are dropped.
        mAdapter = new CousrseBaseInfoAdapter(getActivity(), mTeacherLession);
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.setFilterCourseChangeInterface(this);
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // Only a click reporting id 1 at position 0 opens the charge-type picker, preset
                // to the current index.
                if (id == 1 && position == 0) {
                    mChargeTypePicker.show(chargeTypeIndex);
                }
            }
        });
        // The first check brings the host's save button in line with the data just loaded.
        filterChange();
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(TeacherLession teacherLession) {
        // On failure the previous baseline and adapter stay in place, and only the server's
        // RET_DESC is shown.
        if (teacherLession.isSuccess()) {
            mTeacherLession = teacherLession;
            setApapter();
        } else {
            SuperToast.show(teacherLession.RET_DESC, getActivity());
        }
    }

    @Override
    public void filterChange() {
        // Fields are checked in order, and the first difference enables saving. The compared
        // string fields of mTeacherLession must be non-null, since equals is called on them.
        TeacherLession adapterTeacherLession = mAdapter.mCourse;
        if (!mTeacherLession.subject_name.equals(adapterTeacherLession.subject_name)) {
            setCanSave();
        } else if (!mTeacherLession.term_duration.equals(adapterTeacherLession.term_duration)) {
            setCanSave();
        } else if (!mTeacherLession.charge_term_flag.equals(adapterTeacherLession.charge_term_flag)) {
            setCanSave();
        } else if (!mTeacherLession.charge_batch_flag.equals(adapterTeacherLession.charge_batch_flag)) {
            setCanSave();
        } else if (!mTeacherLession.nstatus.equals(adapterTeacherLession.nstatus)) {
            setCanSave();
        } else if (!mTeacherLession.always_flag.equals(adapterTeacherLession.always_flag)) {
            setCanSave();
        } else if (!TextUtil.isEmpty(mTeacherLession.description) && !mTeacherLession.description.equals(adapterTeacherLession.description)) {
            setCanSave();
        } else if (!TextUtil.isEmpty(adapterTeacherLession.description) && !adapterTeacherLession.description.equals(mTeacherLession.description)) {
            setCanSave();
        } else if ("1".equals(mTeacherLession.charge_term_flag) && !mTeacherLession.amount_term.equals(adapterTeacherLession.amount_term)) {
            setCanSave();
        } else if ("1".equals(mTeacherLession.charge_batch_flag)) {
            if (!mTeacherLession.amount_batch.equals(adapterTeacherLession.amount_batch)) {
                setCanSave();
            } else if (mTeacherLession.total_term != adapterTeacherLession.total_term) {
                setCanSave();
            } else {
                setCannotSave();
            }
        } else {
            setCannotSave();
        }
    }

    /**
     * The host activity must be an EditCourseAct, or this cast throws.
     */
    private void setCanSave() {
        ((EditCourseAct) getActivity()).setCanSave(true);
    }

    private void setCannotSave() {
        ((EditCourseAct) getActivity()).setCanSave(false);
    }

    /**
     * The first missing required field gets a toast and stops the save, so the request goes out
     * only when every check passes. divide_prop_data is required only when term_duration is "1".
     */
    public void doSave() {
        TeacherLession adapterTeacher = mAdapter.mCourse;
        if (TextUtil.isEmpty(adapterTeacher.subject_name)) {
            SuperToast.show("请输入课程名称", getActivity());
        } else if (adapterTeacher.term_duration.equals("1") && TextUtil.isEmpty(adapterTeacher.divide_prop_data)) {
            SuperToast.show("请输入单节时长", getActivity());
        } else if (adapterTeacher.charge_term_flag.equals("1") && TextUtil.isEmpty(adapterTeacher.amount_term)) {
            SuperToast.show("请输入单节单价", getActivity());
        } else if (adapterTeacher.charge_batch_flag.equals("1")) {
            // With total-price charging on, the total price must be filled in before anything is
            // sent.
            if (TextUtil.isEmpty(adapterTeacher.amount_batch)) {
                SuperToast.show("请输入课程总价", getActivity());
            } else if (TextUtil.isEmpty("" + adapterTeacher.total_term)) {
                SuperToast.show("请输入课节数", getActivity());
            } else {
                ((EditCourseAct) getActivity()).showProgressHUD(getActivity(), "修改中...");
                ApiProvider.getInstance().requestEditCourse(new Observer<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        // On completion the HUD is hidden 50 ms later through a Handler, while
                        // onError hides it at once.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((EditCourseAct) getActivity()).dismissProgressHUD();
                            }
                        }, 50);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((EditCourseAct) getActivity()).dismissProgressHUD();
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.isSuccess()) {
                            // The reload ends in setApapter and filterChange. Once the saved
                            // values become the baseline, the host's save state is disabled until
                            // the next edit.
                            loadData();
                            SuperToast.show("修改成功", getActivity());
                            // This string event goes out on the default EventBus to any
                            // subscriber.
                            EventBus.getDefault().post(new PublicStringEvent("ADD_NEW_COURSE_SUCCESS"));
                        } else {
                            SuperToast.show(baseResponse.RET_DESC, getActivity());
                        }
                    }
                }, adapterTeacher);
            }
        } else {
            ((EditCourseAct) getActivity()).showProgressHUD(getActivity(), "修改中...");
            ApiProvider.getInstance().requestEditCourse(new Observer<BaseResponse>() {
                @Override
                public void onCompleted() {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((EditCourseAct) getActivity()).dismissProgressHUD();
                        }
                    }, 50);
                }

                @Override
                public void onError(Throwable e) {
                    ((EditCourseAct) getActivity()).dismissProgressHUD();
                }

                @Override
                public void onNext(BaseResponse baseResponse) {
                    if (baseResponse.isSuccess()) {
                        loadData();
                        SuperToast.show("修改成功", getActivity());
                        EventBus.getDefault().post(new PublicStringEvent("ADD_NEW_COURSE_SUCCESS"));
                    } else {
                        SuperToast.show(baseResponse.RET_DESC, getActivity());
                    }
                }
            }, adapterTeacher);
        }
    }

}
