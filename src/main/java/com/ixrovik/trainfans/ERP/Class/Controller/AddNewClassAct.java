/*
 * Runs a screen for creating a class. A recycler list driven by AddClassAdapter shows the fields
 * of one ClassInfo held by that adapter, and every edit writes into that object and then refreshes
 * the list. Tapping a row either opens a picker on this screen (charge type, start date) or starts
 * another screen (course, teachers, schedule), whose choice comes back as an EventBus event
 * handled by the @Subscribe methods. When the screen is opened with the subject-info extras, the
 * course fields are filled in and locked. The header's right button validates the ClassInfo,
 * converts its schedule and teacher lists to JSON and submits them through ApiProvider.
 */
package com.ixrovik.trainfans.ERP.Class.Controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.infrastructure.ui.supertoast.SuperToast;
import com.infrastructure.utils.TextUtil;
import com.infrastructure.utils.TimeUtil;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.ERP.Class.Model.ClassInfo;
import com.ixrovik.trainfans.ERP.Class.Model.ClassTerm;
import com.ixrovik.trainfans.ERP.Class.View.AddClassAdapter;
import com.ixrovik.trainfans.ERP.Courses.Controller.CourseHomeListAct;
import com.ixrovik.trainfans.ERP.Teacher.Model.Teacher;
import com.ixrovik.trainfans.Provider.BaseParaListProvider;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.BusEvents.PublicStringEvent;
import com.ixrovik.trainfans.SystemtService.BusEvents.SelectCourseEvent;
import com.ixrovik.trainfans.SystemtService.BusEvents.SelectTeachersEvent;
import com.ixrovik.trainfans.SystemtService.BusEvents.SelecteTermsEvent;
import com.ixrovik.trainfans.UserCenter.InputNewData.Controller.SelectClassPlanAct;
import com.ixrovik.trainfans.UserCenter.InputNewData.View.InputInfoPicker;
import com.ixrovik.trainfans.Widgt.ValuePicker.CustomDatePicker;
import com.ixrovik.trainfans.Widgt.ValuePicker.PXFDatePickerYM;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;

public class AddNewClassAct extends BaseActivity {

    @Bind(R.id.tv_basetitle_cetener)
    TextView mCenterTitle;

    @Bind(R.id.rlv_bottom_manager_layout)
    RelativeLayout mSavelayout;

    @Bind(R.id.recyclerview)
    SwipeMenuRecyclerView mRecyclerview;

    /**
     * Holds mClassInfo, the one record that every picker, event handler and the submit step read
     * and write. It is only created in loadData, and each callback below dereferences it.
     */
    AddClassAdapter mAdapter;
    InputInfoPicker mExcuteChargePicker;
    PXFDatePickerYM mPXFDatePickerYM;

    //用于判断当前是由录入学员跳转而来
    String isForInputData;
    /**
     * Replaced in initVariables by the intent's "subjectInfo" list, and read by index only when
     * isForInputData is "1".
     */
    ArrayList<String> mSubjectInfos = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate, so the @Bind fields are
        // already set when the base class's onCreate runs.
        setContentView(R.layout.activity_erp_signup_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        mSubjectInfos = getIntent().getStringArrayListExtra("subjectInfo");
        isForInputData = getIntent().getStringExtra("isForInputData");
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        mCenterTitle.setText("添加班级");
        setRightManagerTv("添加");
        showBackButton();

        // The bottom layout is hidden; saving goes through the header's right button set above,
        // handled in onRightManagerBtClick.
        mSavelayout.setVisibility(View.GONE);

        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Picker row index 0 maps to charge type "1" and any other index to "2", and the list is
        // then refreshed so the row shows the new value.
        mExcuteChargePicker = new InputInfoPicker(this, BaseParaListProvider.getChargeTypeList(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(int index) {
                if (index == 0) {
                    mAdapter.mClassInfo.excute_charge_type = "1";
                } else {
                    mAdapter.mClassInfo.excute_charge_type = "2";
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        mExcuteChargePicker.setTitle("选择收费方式");

        // Selectable dates run from 2016-01-01 to 2100-12-12, which are the last two arguments of
        // this call.
        mPXFDatePickerYM = new PXFDatePickerYM(this, new PXFDatePickerYM.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picked string is parsed to a Date and reformatted with TimeUtil.getYMD
                // before it is stored, so begin_time has the same form that is passed back to the
                // picker when it is reopened.
                mAdapter.mClassInfo.begin_time = TimeUtil.getYMD(TimeUtil.getDateWithStr(time));
                mAdapter.notifyDataSetChanged();
            }
        }, "2016-01-01 00:00", "2100-12-12 00:00");
        mPXFDatePickerYM.showSpecificTime(2);
        mPXFDatePickerYM.setIsLoop(false);
    }

    @Override
    protected void loadData() {
        mAdapter = new AddClassAdapter(this);

        // Fills the course from the caller's list: index 0 is the subject id, index 1 its name
        // (also used as the class name), and index 2 the term duration. cannotEdit then stops the
        // course row from opening the course list.
        if ("1".equals(isForInputData)) {
            mAdapter.mClassInfo.subject_name = mSubjectInfos.get(1);
            mAdapter.mClassInfo.subject_id = mSubjectInfos.get(0);
            mAdapter.mClassInfo.term_duration = mSubjectInfos.get(2);
            mAdapter.mClassInfo.excute_name = mSubjectInfos.get(1);
            mAdapter.mClassInfo.cannotEdit = true;
            // Indexes 4 and 3 decide the charge options. If index 4 is "1" and index 3 is "1",
            // there are two choices starting at "1". If only index 4 is "1", the single choice is
            // "1". Any other value at index 4 fixes the type at "2". For example, index 3 "0" with
            // index 4 "1" gives one choice, type "1".
            if ("1".equals(mSubjectInfos.get(4))) {
                if ("1".equals(mSubjectInfos.get(3))) {
                    mAdapter.mClassInfo.canSelectChargeTypeCnt = 2;
                    mAdapter.mClassInfo.excute_charge_type = "1";
                } else {
                    mAdapter.mClassInfo.canSelectChargeTypeCnt = 1;
                    mAdapter.mClassInfo.excute_charge_type = "1";
                }
            } else {
                mAdapter.mClassInfo.excute_charge_type = "2";
                mAdapter.mClassInfo.canSelectChargeTypeCnt = 1;
            }
        }

        mRecyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // The adapter passes the section in id and the row within it in position. Section
                // 0 holds course (row 0), charge type (row 2) and start date (row 3); row 0 of
                // section 1 is teachers and row 0 of section 2 is the schedule.
                if (id == 0) {
                    //选择课程
                    if (position == 0) {
                        if (mAdapter.mClassInfo.cannotEdit)
                            return;
                        Intent aIntent = new Intent(AddNewClassAct.this, CourseHomeListAct.class);
                        aIntent.putExtra("isForSelect", true);
                        aIntent.putExtra("isForAddClass", true);
                        startActivity(aIntent);
                    }
                    //收费方式
                    if (position == 2) {
                        // The charge picker opens only when two types are allowed. It preselects
                        // row 0 when the type is "1" and row 1 otherwise; with a single choice the
                        // tap does nothing.
                        if (mAdapter.mClassInfo.canSelectChargeTypeCnt == 2) {
                            if ("1".equals(mAdapter.mClassInfo.excute_charge_type)) {
                                mExcuteChargePicker.show(0);
                            } else {
                                mExcuteChargePicker.show(1);
                            }
                        }
                    }
                    //选择开始日期
                    if (position == 3) {
                        //显示当前选择的时间
                        if (mAdapter.mClassInfo.begin_time == null) {
                            // When no date has been chosen yet, the picker opens on today,
                            // formatted the same way as stored values.
                            mPXFDatePickerYM.show(TimeUtil.getYMD(new Date()));
                        } else {
                            mPXFDatePickerYM.show(mAdapter.mClassInfo.begin_time);
                        }
                    }
                }
                if (id == 1 && position == 0) {
                    //选择老师
                    if (TextUtil.isEmpty(mAdapter.mClassInfo.subject_name)) {
                        SuperToast.show("请先选择课程", AddNewClassAct.this);
                    } else {
                        Intent aIntent = new Intent(AddNewClassAct.this, SelectTeacherAct.class);
                        // An unset divide_type is sent as 0. The current teacher_list is sent
                        // under "TEACHERS" together with the subject id.
                        aIntent.putExtra("divider_type", Integer.parseInt(TextUtil.isEmpty(mAdapter.mClassInfo.divide_type) ? "0" : mAdapter.mClassInfo.divide_type));
                        aIntent.putExtra("subject_id", mAdapter.mClassInfo.subject_id);
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("TEACHERS", mAdapter.mClassInfo.teacher_list);
                        aIntent.putExtras(bundle);
                        startActivity(aIntent);
                    }
                }
                if (id == 2 && position == 0) {
                    //上课计划
                    if (TextUtil.isEmpty(mAdapter.mClassInfo.subject_name)) {
                        SuperToast.show("请先选择课程", AddNewClassAct.this);
                    } else {
                        Intent aIntent = new Intent(AddNewClassAct.this, SelectClassPlanAct.class);
                        aIntent.putExtra("term_duration", mAdapter.mClassInfo.term_duration);
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("TERMLIST", mAdapter.mClassInfo.term_list);
                        aIntent.putExtras(bundle);
                        startActivity(aIntent);
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCourseEvent(SelectCourseEvent event) {
        // A chosen course overwrites every field derived from the course, including the class name
        // and the charge options, so choosing a course again resets any earlier charge-type
        // choice.
        mAdapter.mClassInfo.subject_name = event.mTeacherLession.subject_name;
        mAdapter.mClassInfo.subject_id = event.mTeacherLession.subject_id;
        mAdapter.mClassInfo.term_duration = event.mTeacherLession.term_duration;
        mAdapter.mClassInfo.excute_name = event.mTeacherLession.subject_name;
        mAdapter.mClassInfo.canSelectChargeTypeCnt = event.mTeacherLession.lessionTypeCnt();
        mAdapter.mClassInfo.excute_charge_type = event.mTeacherLession.getChargeType();
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelecteTermsEvent(SelecteTermsEvent event) {
        // The chosen schedule replaces the whole term_list; it is not merged with the previous
        // list.
        mAdapter.mClassInfo.term_list = event.mClassTerms;
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTeachersEvent(SelectTeachersEvent event) {
        mAdapter.mClassInfo.teacher_list = event.mTeachers;
        // The numeric split mode is stored as a string (for example, 1 becomes "1"), which is the
        // form getTeacherListJson compares against.
        mAdapter.mClassInfo.divide_type = event.mDevideType + "";
        mAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts from the first onStart until onDestroy, so results posted by the
        // selection screens arrive while this screen is stopped behind them.
        if (!EventBus.getDefault().isRegistered(this)) {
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

    @Override
    protected void onRightManagerBtClick() {
        super.onRightManagerBtClick();


        ClassInfo classInfo = mAdapter.mClassInfo;

        // Checks run in the order of the fields, and only the first missing item is reported. The
        // request is sent only when all six checks pass.
        if (TextUtil.isEmpty(classInfo.subject_name)) {
            SuperToast.show("请选择课程", this);
        } else if (TextUtil.isEmpty(classInfo.excute_name)) {
            SuperToast.show("请输入班级名称", this);
        } else if (TextUtil.isEmpty(classInfo.excute_charge_type)) {
            SuperToast.show("请选择收费方式", this);
        } else if (TextUtil.isEmpty(classInfo.begin_time)) {
            SuperToast.show("请选择开始日期", this);
        } else if (classInfo.teacher_list.isEmpty()) {
            SuperToast.show("请选择授课老师", this);
        } else if (classInfo.term_list.isEmpty()) {
            SuperToast.show("请编辑上课计划", this);
        } else {

            showProgressHUD(this, "添加中...");
            // The request carries the ClassInfo plus two JSON arrays built from its schedule and
            // teacher lists.
            ApiProvider.getInstance().requestAddNewClass(new Observer<BaseResponse>() {
                @Override
                public void onCompleted() {
                    // On completion the progress HUD is dismissed after a 50 ms delay posted
                    // through mHandler.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressHUD();
                        }
                    }, 50);
                }

                // On error the progress HUD is dismissed here and the user is told the add failed.
                @Override
                public void onError(Throwable e) {
                    dismissProgressHUD();
                    SuperToast.show("添加失败", AddNewClassAct.this);
                }

                @Override
                public void onNext(BaseResponse baseResponse) {
                    // On success it shows a toast, posts a PublicStringEvent carrying
                    // "ADD_NEW_CLASS_SUCCESS" and finishes the screen. On failure the screen stays
                    // open and shows the response's RET_DESC.
                    if (baseResponse.isSuccess()) {
                        SuperToast.show("添加成功", AddNewClassAct.this);
                        EventBus.getDefault().post(new PublicStringEvent("ADD_NEW_CLASS_SUCCESS"));
                        finish();
                    } else {
                        SuperToast.show(baseResponse.RET_DESC, AddNewClassAct.this);
                    }
                }
            }, classInfo, getTermClassJson(classInfo.term_list), getTeacherListJson(classInfo));
        }
    }


    //拼接上课计划数据
    private JSONArray getTermClassJson(ArrayList<ClassTerm> term_list) {
        // Builds one object per term with its week_day and term_begin_time; an empty list gives an
        // empty array.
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

    //拼接老师列表数据
    private JSONArray getTeacherListJson(ClassInfo classInfo) {
        JSONArray jsonArray = new JSONArray();

        // Each teacher entry carries match_id, member_id and three split values, of which only the
        // one that matches divide_type comes from the teacher; the other two are "0".
        for (Teacher teacher : classInfo.teacher_list) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("match_id", teacher.match_id);
                jsonObject.put("member_id", teacher.member_id);
                // divide_type "1" sends divide_prop_data, "2" sends divide_amount_data, and any
                // other value sends divide_peer_data. For example, with "2" and an amount of 100
                // the entry holds amount 100, prop "0" and peer "0".
                if (classInfo.divide_type.equals("1")) {
                    jsonObject.put("divide_amount_data", "0");
                    jsonObject.put("divide_prop_data", teacher.divide_prop_data);
                    jsonObject.put("divide_peer_data", "0");

                } else if (classInfo.divide_type.equals("2")) {
                    jsonObject.put("divide_amount_data", teacher.divide_amount_data);
                    jsonObject.put("divide_prop_data", "0");
                    jsonObject.put("divide_peer_data", "0");

                } else {
                    jsonObject.put("divide_amount_data", "0");
                    jsonObject.put("divide_prop_data", "0");
                    jsonObject.put("divide_peer_data", teacher.divide_peer_data);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }

        return jsonArray;
    }
}
