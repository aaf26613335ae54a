/*
 * Shows one student's details as editable rows and submits the edits. loadData reloads the row
 * labels and requests the student; onNext keeps the result in mStudent and builds the
 * StudentInfoAdapter on the first response, later only notifying it. Edits land on the adapter's
 * mStudent, either from its rows or from the sex picker opened by the row at position 2.
 * filterChange compares name, sex and mobile with mStudent to tell the host whether saving is
 * allowed. doSave validates and sends the adapter's student, reloading on success. The host
 * activity must be a StudentDetailInfoAct, since it is cast to one.
 */
package com.ixrovik.trainfans.ERP.StudentList.Controller;

import android.annotation.SuppressLint;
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
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseBlankHeaderView;
import com.ixrovik.trainfans.Base.BaseFragment;
import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.ERP.StudentList.Model.Student;
import com.ixrovik.trainfans.ERP.StudentList.View.StudentInfoAdapter;
import com.ixrovik.trainfans.ERP.Teacher.View.TeacherInfoEditAdapter;
import com.ixrovik.trainfans.Provider.BaseParaListProvider;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.BusEvents.PublicStringEvent;
import com.ixrovik.trainfans.UserCenter.InputNewData.View.InputInfoPicker;
import com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView;
import com.ixrovik.trainfans.Widgt.ValuePicker.CustomDatePicker;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

/**
 * 学生信息，可以更改
 *
 */
@SuppressLint("ValidFragment")
public class StudentBaseInfoFragment extends BaseFragment implements Observer<Student>,TeacherInfoEditAdapter.FilterTeacherChangeInterface
{

    /**
     * 整个Layout的容器RelativeLayout
     */
    @Bind(R.id.container_layout)
    RelativeLayout mContainer;

    /**
     * 可下拉刷新的RecyclerView控件
     */
    RefreshableRecyclerView mRefreshableRecyclerView;

    StudentInfoAdapter mAdapter;

    /**
     * Student接口返回的数据
     */
    Student mStudent;

    /**
     * Row labels passed to the adapter when it is created; loadData replaces this list on every
     * load.
     */
    public  ArrayList<String> mStudentInfo = new ArrayList<>();

    /**
     * 学员ID
     */
    String mStudentMemberId;

    /**
     * 性别选择器
     */
    InputInfoPicker mSexPicker;

    public StudentBaseInfoFragment() {
    }

    @SuppressLint("ValidFragment")
    public StudentBaseInfoFragment(String student_id)
    {
        // Member id used by every getStudentInfo request; null with the no-argument constructor.
        this.mStudentMemberId = student_id;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        if (mView == null)
        {
            mView = inflater.inflate(R.layout.fragment_basewith_recycleview, container, false);
        }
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
    protected void initView()
    {
        this.mRefreshableRecyclerView = new RefreshableRecyclerView(
                getActivity(), new RefreshableRecyclerView.RefreshCallback()
        {
            @Override
            public void refresh() {
                loadData();
            }

            // Nothing to page: the response is a single student.
            @Override
            public void loadMore() {
            }
        });

        mContainer.addView(mRefreshableRecyclerView.getView());
        // Puts the list into its refreshing state as soon as it is attached.
        mRefreshableRecyclerView.autoRefresh();

        mSexPicker = new InputInfoPicker(getActivity(), BaseParaListProvider.getSexParaModelList(),  new CustomDatePicker.ResultHandler()
        {
            @Override
            public void handle(int selectedIndex)
            {
                // Index 0 sets "male" and every other index sets "female", so the order of
                // getSexParaModelList decides which choice is which.
                if (selectedIndex == 0)
                {
                    mAdapter.mStudent.sex = "male";
                }
                else
                {
                    mAdapter.mStudent.sex = "female";
                }
                // Redraws the rows so the changed sex value is shown.
                mAdapter.notifyDataSetChanged();
            }
        });
        mSexPicker.setTitle("选择性别");
    }

    @Override
    protected void lazyLoad()
    {
        loadData();
    }


    /**
     * 加载学员信息
     */
    final void loadData()
    {
        // Rebuilds the labels from the signup_studentinfo array as a new ArrayList, which, unlike
        // the fixed-size Arrays.asList result, can be resized.
        mStudentInfo = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.signup_studentinfo)));
        ApiProvider.getInstance().getStudentInfo(this,  mStudentMemberId);
    }

    @Override
    public void onCompleted()
    {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshableRecyclerView.setRefreshing(false);
            }
        }, 100);
    }

    @Override
    public void onError(Throwable e) {
        mRefreshableRecyclerView.setRefreshing(false);
        RetrofitSingleton.disposeFailureInfo(e, getActivity());
    }

    @Override
    public void onNext(Student student)
    {
        // Keeps the server's copy as the baseline that filterChange compares edits against.
        mStudent = student;
        setApapter();
    }

    private void setApapter()
    {
        if (mAdapter == null)
        {
            // Built only once, on the first response, from the labels and student held at that
            // moment.
            mAdapter = new StudentInfoAdapter(getActivity(), mStudentInfo,  mStudent);
            mRefreshableRecyclerView.setAdapter(mAdapter);
            // Adds a blank header view above the rows and registers this fragment for filterChange
            // callbacks.
            mAdapter.setHeaderView(new BaseBlankHeaderView(getActivity()).getView());
            mAdapter.setFilterTeacherChangeInterface(this);
            mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView parent, View view, int position, long id)
                {
                    //性别
                    if (position == 2) {
                        mSexPicker.show(1);
                    }
                }
            });
        }
        else
        {
            // Later responses only redraw the existing adapter.
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 是否满足可修改条件的回调
     */
    @Override
    public void filterChange() {
        // Works only after the adapter exists; mStudent's real_name, sex and mobile must be
        // non-null because equals is called on them.
        Student adapterstudent = mAdapter.mStudent;
        // The first differing field among name, sex and mobile enables saving; saving is disabled
        // only when all three match. For example, an unchanged name with sex changed from "male"
        // to "female" reaches the second branch and enables it.
        if (!mStudent.real_name.equals(adapterstudent.real_name))
        {
            setCanSave();
        }
        else if (!mStudent.sex.equals(adapterstudent.sex))
        {
            setCanSave();
        }
        else if (!mStudent.mobile.equals(adapterstudent.mobile))
        {
            setCanSave();
        }
        else
        {
            setCannotSave();
        }
    }

    /**
     * 人员信息进行过修改操作，让父页面显示保存按钮
     */
    private void setCanSave()
    {
        ((StudentDetailInfoAct) getActivity()).setCanSave(true);
    }

    /**
     * 人员信息没有进行过修改，让父页面隐藏保存按钮。
     */
    private void setCannotSave()
    {
        ((StudentDetailInfoAct) getActivity()).setCanSave(false);
    }


    /**
     * 校验姓名和手机号后提交学员信息修改
     */
    public void doSave()
    {
        // Validates the edited copy in order and shows one toast for the first failing check:
        // empty name, empty mobile, then a mobile whose length is not exactly 11, so a
        // 10-character mobile is rejected.
        final Student student = mAdapter.mStudent;
        //缺少必填项，进行提示
        if (TextUtil.isEmpty(student.real_name))
        {
            SuperToast.show("请输入姓名", getActivity());
        }
        else if (TextUtil.isEmpty(student.mobile))
        {
            SuperToast.show("请输入手机号", getActivity());
        }
        else if (student.mobile.length() != 11)
        {
            SuperToast.show("手机号格式不正确", getActivity());
        }
        else
        {
            ((StudentDetailInfoAct) getActivity()).showProgressHUD(getActivity(), "修改中...");
            // The adapter's student is sent with the request; the progress display shown just
            // above is dismissed in onCompleted or onError.
            ApiProvider.getInstance().requestEditStudent(new Observer<BaseResponse>() {
                @Override
                public void onCompleted()
                {
                    // On success the progress display is dismissed from onCompleted, after a short
                    // delay.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((StudentDetailInfoAct) getActivity()).dismissProgressHUD();
                        }
                    }, 50);
                }

                // On failure the progress display closes at once and the error goes to the shared
                // failure handler.
                @Override
                public void onError(Throwable e) {
                    ((StudentDetailInfoAct) getActivity()).dismissProgressHUD();
                    RetrofitSingleton.disposeFailureInfo(e, getActivity());
                }

                @Override
                public void onNext(BaseResponse baseResponse)
                {
                    // A response can arrive without error yet report failure; then the server's
                    // RET_DESC text is shown and the save button state is left as it was.
                    if (baseResponse.isSuccess())
                    {
                        // On success the student is reloaded, the save button is hidden and an
                        // ADD_NEW_Student_SUCCESS event is posted on the default EventBus for any
                        // subscribers.
                        loadData();
                        SuperToast.show("修改成功", getActivity());
                        ((StudentDetailInfoAct) getActivity()).setCanSave(false);
                        EventBus.getDefault().post(new PublicStringEvent("ADD_NEW_Student_SUCCESS"));
                    }
                    else
                    {
                        SuperToast.show(baseResponse.RET_DESC, getActivity());
                    }
                }
            }, student);
        }
    }
}
