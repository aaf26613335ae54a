/*
 * Runs a contract entry form whose state lives in the adapter's model. A list click, identified by
 * a section id and a row position, opens one of three pickers, the shared date picker or a
 * selection screen. Selections come back through the EventBus subscribers, which write into
 * mAdapter.mInputDataModel and redraw the list. Pricing starts from the chosen course in
 * mTeacherLession: requestTermPrice picks a unit price, from the course or from the selected
 * member's prices, and refreshPrice turns that price into total_price_app. submit_member_id and
 * the login role together decide the price source and which save API runs. Saving checks the model
 * in a fixed order, then sends it with the class plan as JSON, either creating a record or, with
 * data_id, re-sending or editing one.
 */
package com.ixrovik.trainfans.UserCenter.InputNewData.Controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.ixrovik.trainfans.ERP.Class.Controller.ClassHomeListAct;
import com.ixrovik.trainfans.ERP.Class.Model.ClassTerm;
import com.ixrovik.trainfans.ERP.Courses.Controller.CourseHomeListAct;
import com.ixrovik.trainfans.ERP.StudentList.Controller.StudentListAct;
import com.ixrovik.trainfans.ERP.Teacher.Controller.TeacherListAct;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherLession;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherList;
import com.ixrovik.trainfans.Provider.BaseParaListProvider;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.BusEvents.PublicStringEvent;
import com.ixrovik.trainfans.SystemtService.BusEvents.SelectClassEvent;
import com.ixrovik.trainfans.SystemtService.BusEvents.SelectCourseEvent;
import com.ixrovik.trainfans.SystemtService.BusEvents.SelectTeacherEvent;
import com.ixrovik.trainfans.SystemtService.BusEvents.SelecteTermsEvent;
import com.ixrovik.trainfans.SystemtService.BusEvents.SelectedStudentEvent;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;
import com.ixrovik.trainfans.UserCenter.InputNewData.Model.InputDataModel;
import com.ixrovik.trainfans.UserCenter.InputNewData.View.InputDataAdapter;
import com.ixrovik.trainfans.UserCenter.InputNewData.View.InputInfoPicker;
import com.ixrovik.trainfans.Widgt.ValuePicker.PXFDatePickerYM;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;

/**
 * Form screen for entering a new student contract, or, opened with a data_id, for entering or
 * changing that uploaded record; picker and child-screen results come back through EventBus
 * events and are written into the adapter's model.
 */
public class InputDataAct extends BaseActivity {

    @Bind(R.id.tv_basetitle_cetener)
    TextView mCenterTitle;

    @Bind(R.id.rlv_save_layout)
    RelativeLayout mSavelayout;

    @Bind(R.id.tv_bt_title)
    TextView mBtTitle;

    @Bind(R.id.recyclerview)
    SwipeMenuRecyclerView mRecyclerview;

    /**
     * Owner of the form model. Every picker, subscriber and save step reads and writes
     * mAdapter.mInputDataModel. A loaded record replaces that model object as a whole.
     */
    InputDataAdapter mAdapter;

    private InputInfoPicker mSexPicker;
    //收费方式选择器
    InputInfoPicker mExcuteChargePicker;
    //分成方式
    private InputInfoPicker mDeviderTypePicker;

    /**
     * Member whose prices are queried and who is sent on save. For non-institution logins it is
     * the logged-in member. For institutions it is blank after a course is picked, until a class
     * or teacher event sets it. When it is empty, requestTermPrice uses the course's own prices
     * and makes no request.
     */
    String submit_member_id;

    /**
     * Id of an existing record, taken from the intent. When it is non-empty, loadData fetches that
     * record and saving calls the re-upload or edit API instead of a create API.
     */
    String data_id;

    //检查是否为续费
    boolean isForRenew;

    InputDataModel mInputDataModel;

    /**
     * Course details for the chosen subject. A course event sets them, or they are fetched for a
     * loaded record. The price methods read its amounts and charge_batch_flag.
     */
    TeacherLession mTeacherLession;

    //课程开始时间
    String mSubjectBeginDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the @Bind fields are filled before super.onCreate runs.
        setContentView(R.layout.activity_erp_signup_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // Only non-institution logins get a member id here. For institutions it stays null until a
        // course, class or teacher event assigns it.
        if ( !UserInfoMangager.getIsInstitutionRole(this) ){
            submit_member_id = UserInfoMangager.getLoginMemberId(this);
        }
    }

    @Override
    protected void initVariables() {
        data_id = getIntent().getStringExtra("data_id");
        // Defaults to false when the extra is missing. The value is only passed on to the adapter
        // in loadData.
        isForRenew = getIntent().getBooleanExtra("isForRenew", false);
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        mCenterTitle.setText("录入信息");
        showBackButton();
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mBtTitle.setText("保存");

        // Picker position 0 maps to male and any other position to female. The callback writes the
        // model and redraws the list.
        mSexPicker = new InputInfoPicker(this, BaseParaListProvider.getSexParaModelList(), pos -> {
            if (pos == 0) {
                mAdapter.mInputDataModel.sex = "male";
            } else {
                mAdapter.mInputDataModel.sex = "female";
            }
            mAdapter.notifyDataSetChanged();
        });
        mSexPicker.setTitle("选择性别");

        // Positions 0 and 1 set divide_type to "1" and "2", and any later position sets "3".
        // divide_real_data is cleared, so a one-to-one save is rejected until a new value is
        // entered.
        mDeviderTypePicker = new InputInfoPicker(this, BaseParaListProvider.getDividerParaModelList(), pos -> {
            if (pos == 0) {
                mAdapter.mInputDataModel.divide_type = "1";
            }else if (pos == 1) {
                mAdapter.mInputDataModel.divide_type = "2";
            }else {
                mAdapter.mInputDataModel.divide_type = "3";
            }
            mAdapter.mInputDataModel.divide_real_data = "";
            mAdapter.notifyDataSetChanged();
        });
        mDeviderTypePicker.setTitle("选择分成方式");

        // Position 0 selects per-lesson charging (type "1") and clears buy_term. Any other
        // position selects type "2" and fills buy_term with the course's total_term. In both cases
        // requestTermPrice then recomputes termPrice and the total.
        mExcuteChargePicker = new InputInfoPicker(this, BaseParaListProvider.getChargeTypeList(), pos -> {
            if (pos == 0) {
                mAdapter.mInputDataModel.excute_charge_type = "1";
                mAdapter.mInputDataModel.buy_term = "";
            }else {
                mAdapter.mInputDataModel.excute_charge_type = "2";
                mAdapter.mInputDataModel.buy_term = ""+mTeacherLession.total_term;
            }
            requestTermPrice();
        });
        mExcuteChargePicker.setTitle("选择收费方式");

        setPXFCalender();

        //点击保存提交数据
        mSavelayout.setOnClickListener(v -> doSaveAction());

    }

    /**
     * One date picker serves two fields: 0 sends the picked date to apply_begin_time and 1 sends
     * it to paid_time. Click handlers set this right after calling show, and the callback reads it
     * when a date is chosen.
     */
    private int dateSelectType = 0;

    private PXFDatePickerYM mPXFDatePickerYM;

    private void setPXFCalender() {
        // 通过日期字符串初始化日期，格式请用：yyyy-MM-dd HH:mm
        mPXFDatePickerYM = new PXFDatePickerYM(this, time -> {
            if (dateSelectType == 0) {
                mAdapter.mInputDataModel.apply_begin_time = TimeUtil.getYMD(TimeUtil.getDateWithStr(time));
            }else{
                mAdapter.mInputDataModel.paid_time = TimeUtil.getYMD(TimeUtil.getDateWithStr(time));
            }
            mAdapter.notifyDataSetChanged();
        }, "2016-01-01 00:00", "2100-12-12 00:00"); // 起始日期和终止日期
        // The picker's range is fixed from 2016-01-01 to 2100-12-12, so dates outside that range
        // cannot be picked.
        mPXFDatePickerYM.showSpecificTime(2);
        mPXFDatePickerYM.setIsLoop(false); // 不允许循环滚动
    }

    @Override
    protected void loadData() {
        // The adapter, and with it the model, is created here. The picker callbacks built in
        // initViews reach the model through mAdapter, and those pickers open only from this
        // adapter's clicks.
        mAdapter = new InputDataAdapter(this, isForRenew);
        mRecyclerview.setAdapter(mAdapter);
        // The id selects a section of the form and the position selects a row within it. In
        // section 1 the teacher and divide rows sit one position later when lessionTypeCnt() is 2:
        // rows 3 and 4 instead of 2 and 3.
        mAdapter.setOnItemClickListener((parent, view, position, id) -> {
            //性别选择器
            if (id == 0 && position == 2) {
                // Opens the sex picker at index 1 regardless of the stored sex.
                mSexPicker.show(1);
            }

            if (id == 1) {
                // The screens started here are not asked for a result. Their selections reach this
                // activity through the EventBus subscribers below.
                if (position == 0) {
                    //如果是机构，则去课程管理模块选择课程
                    if (UserInfoMangager.getIsInstitutionRole(this)) {
                        Intent aIntent = new Intent(this, CourseHomeListAct.class);
                        aIntent.putExtra("isForSelect", true);
                        aIntent.putExtra("memberId", "");
                        startActivity(aIntent);
                    }else{
                        //展示老师的课程信息
                        Intent aIntent = new Intent(this, TeacherCourseListAct.class);
                        aIntent.putExtra("isForSelect", true);
                        aIntent.putExtra("memberId", submit_member_id); //这里目前如果老师登录，那么老师只能看自己的课程
                        startActivity(aIntent);
                    }
                }

                if (position == 1) {
                    //判断收费方式，有两种计费方式的1对1课程可以选择
                    if (mAdapter.mInputDataModel.lessionTypeCnt() == 2 && "1".equals(mAdapter.mInputDataModel.lession_class)) {
                        //选择收费方式
                        int index = 0;
                        try {
                            // A charge type of "1" or "2" maps to picker index 0 or 1. An empty or
                            // non-numeric value keeps index 0; for example, "2" gives index 1.
                            index = Integer.parseInt(mAdapter.mInputDataModel.excute_charge_type) - 1;
                        }catch (Exception  e) {
                        }
                        mExcuteChargePicker.show(index);
                    }else{
                        if (TextUtil.isEmpty(mAdapter.mInputDataModel.subject_id)) {
                            SuperToast.show("请选择课程", InputDataAct.this);
                            return;
                        }

                        if ("2".equals(mAdapter.mInputDataModel.lession_class)){
                            //如果是1对多：则进入班级列表
                            Intent aIntent = new Intent(this, ClassHomeListAct.class);
                            aIntent.putExtra("isForInputData", "1");
                            // This reads mTeacherLession, so it relies on the subject_id check
                            // above: a course event, or an opened record's course, has set it.
                            aIntent.putExtra("subjectInfo", mTeacherLession.getSubjectInfo());
                            aIntent.putExtra("submit_member_id", submit_member_id);
                            aIntent.putExtra("subject_id", mAdapter.mInputDataModel.subject_id);
                            startActivity(aIntent);
                        }
                    }
                }

                //分成方式
                if (mAdapter.mInputDataModel.lessionTypeCnt() == 2 && position == 4 || mAdapter.mInputDataModel.lessionTypeCnt() == 1 && position == 3) {
                    int index = 0;
                    try {
                        index = Integer.parseInt(mAdapter.mInputDataModel.excute_charge_type)-1;
                    } catch (Exception e){

                    }
                    mDeviderTypePicker.show(index);
                }

                //选择老师
                if (mAdapter.mInputDataModel.lessionTypeCnt() == 2 && position == 3 || mAdapter.mInputDataModel.lessionTypeCnt() == 1 && position == 2){
                    //如果是机构，则选择老师
                    if (UserInfoMangager.getIsInstitutionRole(this)) {
                        Intent aIntent = new Intent(this, TeacherListAct.class);
                        aIntent.putExtra("isForSelectTeacher", true);
                        aIntent.putExtra("isForInputdata", true);
                        aIntent.putExtra("subjectId", mAdapter.mInputDataModel.subject_id);
                        startActivity(aIntent);
                    }else if (mAdapter.mInputDataModel.lessionTypeCnt() == 2 && position == 3 || mAdapter.mInputDataModel.lessionTypeCnt() == 1 && position == 2){
                        //分成方式
                        int index = 0;
                        try {
                            index = Integer.parseInt(mAdapter.mInputDataModel.excute_charge_type)-1;
                        } catch (Exception e){

                        }
                        mDeviderTypePicker.show(index);
                    }
                }
            }

            if (id == 2) {
                //开课时间
                if (position == 0) {
                    //如果是1对多则进入班级选择，则选择之后该处不可选择，另外，1对1或者是非班级，都可以选择
                    if ("2".equals(mAdapter.mInputDataModel.lession_class)) {
                        //如果是1对多
                        if (TextUtil.isEmpty(mAdapter.mInputDataModel.excute_name)) {
                            //如果还没选择班级，则可以选择
                            //选择日期
                            if (TextUtil.isEmpty(mAdapter.mInputDataModel.apply_begin_time)) {
                                // The picker opens on today's date when no start date is stored,
                                // otherwise on the stored apply_begin_time.
                                mPXFDatePickerYM.show(TimeUtil.getYMD(new Date()));
                            }else{
                                mPXFDatePickerYM.show(mAdapter.mInputDataModel.apply_begin_time);
                            }

                            dateSelectType = 0;
                        }else {
                            if ( "2".equals(mAdapter.mInputDataModel.excute_charge_type)) {
                                //如果选择了班级，而且是1对多的非班级，则这里，默认取该班级上课时间，则不可选择
                            }else{
                                //选择日期
                                if (TextUtil.isEmpty(mAdapter.mInputDataModel.apply_begin_time)) {
                                    mPXFDatePickerYM.show(TimeUtil.getYMD(new Date()));
                                }else{
                                    mPXFDatePickerYM.show(mAdapter.mInputDataModel.apply_begin_time);
                                }

                                dateSelectType = 0;
                            }
                        }
                    }else {
                        //选择日期
                        if (TextUtil.isEmpty(mAdapter.mInputDataModel.apply_begin_time)) {
                            mPXFDatePickerYM.show(TimeUtil.getYMD(new Date()));
                        }else{
                            mPXFDatePickerYM.show(mAdapter.mInputDataModel.apply_begin_time);
                        }

                        dateSelectType = 0;
                    }
                }

                //上课安排
                if (position == 2) {
                    //如果课程为空，则提示先选择课程
                    if (TextUtil.isEmpty(mAdapter.mInputDataModel.subject_id)) {
                        SuperToast.show("请先选择课程", this);
                        return;
                    }
                    //上课计划
                    Intent aIntent = new Intent(this, SelectClassPlanAct.class);
                    aIntent.putExtra("term_duration", mAdapter.mInputDataModel.term_duration);
                    Bundle bundle = new Bundle();
                    // putParcelableArrayList accepts term_list only because it is an ArrayList of
                    // a Parcelable type.
                    bundle.putParcelableArrayList("TERMLIST",mAdapter.mInputDataModel.term_list);
                    aIntent.putExtras(bundle);
                    startActivity(aIntent);
                }
            }

            if (id == 3) {
                //缴费日期
                if (position == 3){
                    if (TextUtil.isEmpty(mAdapter.mInputDataModel.paid_time)) {
                        mPXFDatePickerYM.show(TimeUtil.getYMD(new Date()));
                    }else{
                        mPXFDatePickerYM.show(mAdapter.mInputDataModel.paid_time);
                    }

                    dateSelectType = 1;
                }
            }
        });

        //检查获取的信息是否为空
        if (!TextUtil.isEmpty(getIntent().getStringExtra("real_name"))) {
            mAdapter.mInputDataModel.student_name = getIntent().getStringExtra("real_name");
            if (!TextUtil.isEmpty(getIntent().getStringExtra("sex"))) {
                mAdapter.mInputDataModel.sex = getIntent().getStringExtra("sex");
            }

            if (!TextUtil.isEmpty(getIntent().getStringExtra("mobile"))) {
                mAdapter.mInputDataModel.mobile = getIntent().getStringExtra("mobile");
            }

            mAdapter.notifyDataSetChanged();
        }

        //带着 data_id 打开时，表单填入这条资料，课程信息取它的课程
        if (!TextUtil.isEmpty(data_id)) {
            // The fetched record replaces the adapter's model object rather than its fields, so
            // values prefilled or typed before the response arrives are replaced.
            ApiProvider.getInstance().getOperataData(new Observer<InputDataModel>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(InputDataModel inputDataModel) {
                    // A refused response shows its RET_DESC and leaves the current form unchanged.
                    if (!inputDataModel.isSuccess()) {
                        SuperToast.show(inputDataModel.RET_DESC, InputDataAct.this);
                        return;
                    }
                    // Copies teacher_name into teacherName, the field that onSelectTeacherEvent
                    // writes and doSaveAction checks.
                    inputDataModel.teacherName = inputDataModel.teacher_name;
                    mAdapter.mInputDataModel = inputDataModel;
                    mAdapter.notifyDataSetChanged();
                    // Course details are fetched by the record's subject_id so the price steps and
                    // the class row have mTeacherLession. If this fetch fails, a toast is shown
                    // and the screen closes.
                    ApiProvider.getInstance().requestLessionDetailInfo(new Observer<TeacherLession>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            SuperToast.show("获取课程信息失败", InputDataAct.this);
                            finish();
                        }

                        @Override
                        public void onNext(TeacherLession teacherLession) {
                            mTeacherLession = teacherLession;
                        }
                    }, inputDataModel.subject_id);
                }
            }, data_id);
        }

        // The adapter calls this when the student field asks for a selection. The chosen student
        // comes back as a SelectedStudentEvent.
        mAdapter.setDoSelectStudnetCallback(() -> {
            //选择学生
            Intent aIntent = new Intent(this, StudentListAct.class);
            aIntent.putExtra("isForSelect", true);
            startActivity(aIntent);
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCourseEvent(SelectCourseEvent event) {
        // The selected course becomes the source for prices and the class row. Its name, class
        // type, id and term_duration are copied into the model.
        mTeacherLession = event.mTeacherLession;
        mAdapter.mInputDataModel.subject_name = event.mTeacherLession.subject_name;
        mAdapter.mInputDataModel.lession_class = event.mTeacherLession.lession_class;
        mAdapter.mInputDataModel.subject_id = event.mTeacherLession.subject_id;

        mAdapter.mInputDataModel.term_duration = event.mTeacherLession.term_duration;

        //如果是机构角色，则赋值为空
        if (UserInfoMangager.getIsInstitutionRole(this)) {
            // Clearing the member makes requestTermPrice use the course's prices until a class or
            // teacher event sets a member.
            submit_member_id = "";
        }

        //如果课次个数：默认为1，课次计费，价格将自动填充为打包价格，如果课次个数：2，就　是单次计费，价格将自动填充为单次价格，收费方式也将自动选择为单次
        if (event.mTeacherLession.lessionTypeCnt() == 2) {
            mAdapter.mInputDataModel.buy_term = ""+event.mTeacherLession.total_term;
            mAdapter.mInputDataModel.amount_batch = event.mTeacherLession.amount_batch;

            mAdapter.mInputDataModel.charge_batch_flag = "1";
            mAdapter.mInputDataModel.charge_term_flag = "1";
        }else if (event.mTeacherLession.lessionTypeCnt() == 1 && "1".equals(event.mTeacherLession.charge_batch_flag)) {
            mAdapter.mInputDataModel.buy_term = ""+event.mTeacherLession.total_term;
            mAdapter.mInputDataModel.amount_batch = event.mTeacherLession.amount_batch;

            mAdapter.mInputDataModel.charge_batch_flag = "1";
            mAdapter.mInputDataModel.charge_term_flag = "0";
        }else{
            mAdapter.mInputDataModel.buy_term = "";
            mAdapter.mInputDataModel.charge_batch_flag = "0";
            mAdapter.mInputDataModel.charge_term_flag = "1";
        }
        // The plan is cleared on every course change. doSaveAction then requires a new plan unless
        // lession_class is "2".
        mAdapter.mInputDataModel.term_list.clear();
        // The charge type follows the same three cases: two types give "1", a single packaged type
        // gives "2", and any other course gives "1".
        if (event.mTeacherLession.lessionTypeCnt() == 2) {
            mAdapter.mInputDataModel.excute_charge_type = "1";
        }else if (event.mTeacherLession.lessionTypeCnt() == 1 && "1".equals(event.mTeacherLession.charge_batch_flag)) {
            mAdapter.mInputDataModel.excute_charge_type = "2";
        }else{
            mAdapter.mInputDataModel.excute_charge_type = "1";
        }

        if ("1".equals(mAdapter.mInputDataModel.lession_class)) {
            // The one-to-one name joins the student and course names; for example, student_name
            // "A" and subject_name "B" give "AB". The price then goes through requestTermPrice,
            // which may query the member's prices.
            mAdapter.mInputDataModel.excute_name = mAdapter.mInputDataModel.student_name + event.mTeacherLession.subject_name;
            requestTermPrice();
        }else{
            mAdapter.mInputDataModel.excute_name = "";
            if ("1".equals(event.mTeacherLession.charge_batch_flag)) {
                // For other class types the unit price is read directly from the course:
                // term_price for packaged courses, amount_term otherwise.
                mAdapter.mInputDataModel.termPrice = Float.parseFloat(mTeacherLession.term_price);
            }else{
                mAdapter.mInputDataModel.termPrice = Float.parseFloat(mTeacherLession.amount_term);
            }
            refreshPrice();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets termPrice and then lets refreshPrice derive the total. With no member it uses the
     * course amounts right away. With a member it uses the first entry of that member's list,
     * which arrives asynchronously. With both charge types, "2" selects the batch amount; with one
     * type, the course's charge_batch_flag decides.
     */
    private void requestTermPrice() {
        if (TextUtil.isEmpty(submit_member_id)) {
            if (mAdapter.mInputDataModel.lessionTypeCnt() == 2) {
                //如果有两种计费方式
                if ("2".equals(mAdapter.mInputDataModel.excute_charge_type)) {
                    //班级收费
                    mAdapter.mInputDataModel.termPrice = Float.parseFloat(mTeacherLession.amount_batch);
                }else{
                    //单课次计费
                    mAdapter.mInputDataModel.termPrice = Float.parseFloat(mTeacherLession.amount_term);
                }
            }else{
                //只有一种计费方式
                if (mTeacherLession.lessionTypeCnt() == 1 && "1".equals(mTeacherLession.charge_batch_flag)) {
                    //打包
                    mAdapter.mInputDataModel.termPrice = Float.parseFloat(mTeacherLession.amount_batch);
                }else{
                    //单次
                    mAdapter.mInputDataModel.termPrice = Float.parseFloat(mTeacherLession.amount_term);
                }
            }
            refreshPrice();
            mAdapter.notifyDataSetChanged();
            return;
        }

        //请求老师的打赏金额
        ApiProvider.getInstance().requestTeacherRewardList(new Observer<TeacherList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(TeacherList teacherList) {
                if (mAdapter.mInputDataModel.lessionTypeCnt() == 2) {
                    //如果有两种计费方式
                    if ("1".equals(mAdapter.mInputDataModel.excute_charge_type)) {
                        //单课次计费
                        mAdapter.mInputDataModel.termPrice = Float.parseFloat(teacherList.teacher_list.get(0).amount_term_real);
                    }else{
                        //班级收费
                        mAdapter.mInputDataModel.termPrice = Float.parseFloat(teacherList.teacher_list.get(0).amount_batch_real);
                    }
                }else{
                    //只有一种计费方式
                    if ("1".equals(mTeacherLession.charge_batch_flag)) {
                        //班级打包收费
                        mAdapter.mInputDataModel.termPrice = Float.parseFloat(teacherList.teacher_list.get(0).amount_batch_real);
                    }else{
                        //单次计费
                        mAdapter.mInputDataModel.termPrice = Float.parseFloat(teacherList.teacher_list.get(0).amount_term_real);
                    }
                }
                refreshPrice();
                mAdapter.notifyDataSetChanged();
            }
        }, mAdapter.mInputDataModel.subject_id,submit_member_id );
    }

    /**
     * Turns termPrice into total_price_app. Batch charging uses termPrice itself as the total;
     * per-lesson charging multiplies it by buy_term. Example: 50.0 and "4" give "200.0", and a
     * batch price of 800.0 gives "800.0".
     */
    private void refreshPrice(){
        String buyCnt = mAdapter.mInputDataModel.buy_term;
        // An empty count is treated as 0, so a per-lesson total becomes "0.0" until a count is
        // entered.
        if (TextUtil.isEmpty(buyCnt)) {
            buyCnt = "0";
        }
        // With both charge types the model's excute_charge_type decides the case. With one type,
        // the course's charge_batch_flag decides it.
        if (mAdapter.mInputDataModel.lessionTypeCnt() == 2) {
            //如果有两种计费方式
            if ("2".equals(mAdapter.mInputDataModel.excute_charge_type)) {
                //班级收费
                mAdapter.mInputDataModel.total_price_app = ""+mAdapter.mInputDataModel.termPrice;
            }else{
                //单课次计费
                mAdapter.mInputDataModel.total_price_app = ""+mAdapter.mInputDataModel.termPrice*Integer.parseInt(buyCnt);
            }
        }else{
            //只有一种计费方式
            if ("1".equals(mTeacherLession.charge_batch_flag)) {
                //班级打包收费
                mAdapter.mInputDataModel.total_price_app =""+mAdapter.mInputDataModel.termPrice;
            }else{
                //单次计费
                mAdapter.mInputDataModel.total_price_app = ""+mAdapter.mInputDataModel.termPrice*Integer.parseInt(buyCnt);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectClassEvent(SelectClassEvent event){
        //构建合同中的班级信息
        mAdapter.mInputDataModel.excute_name = event.mClassInfo.excute_name;
        // The class's charge type and begin time override what was chosen before, and the begin
        // time also fills the start date.
        mAdapter.mInputDataModel.excute_charge_type = event.mClassInfo.excute_charge_type;
        mAdapter.mInputDataModel.apply_begin_time = event.mClassInfo.begin_time;
        mAdapter.mInputDataModel.excute_id = event.mClassInfo.excute_id;
        //打包价格
        if (!TextUtil.isEmpty(event.mClassInfo.total_price)) {
            // A non-empty class total is set first and may be overwritten by the computation
            // below.
            mAdapter.mInputDataModel.total_price_app = event.mClassInfo.total_price;
        }
        mSubjectBeginDate = event.mClassInfo.begin_time;
        // A parse failure is printed, and the values set so far are kept. For example, an empty
        // buy_term leaves the new termPrice set but keeps the earlier total.
        try {
            if ("2".equals(event.mClassInfo.excute_charge_type)) { //班级收费，价格就为班级的整个价格
                mAdapter.mInputDataModel.total_price_app = "" + Float.parseFloat(mAdapter.mInputDataModel.amount_batch);
            } else { //课次收费，按单价乘以课节数
                mAdapter.mInputDataModel.termPrice = Float.parseFloat(event.mClassInfo.term_price);
                mAdapter.mInputDataModel.total_price_app = mAdapter.mInputDataModel.termPrice*Integer.parseInt(mAdapter.mInputDataModel.buy_term) + "";
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        if (UserInfoMangager.getIsInstitutionRole(this)) {
            // For institutions the first lesson's member becomes submit_member_id, which the
            // campus create call sends on save.
            submit_member_id = event.mClassInfo.lession_list.get(0).member_id;
        }

        mAdapter.notifyDataSetChanged();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelecteTermsEvent(SelecteTermsEvent event) {
        // Replaces the plan list object. getTermClassJson later serialises whatever list is held
        // here.
        mAdapter.mInputDataModel.term_list = event.mClassTerms;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 学生选择
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedStudentEvent(SelectedStudentEvent event) {
        mAdapter.mInputDataModel.student_name = event.mStudent.real_name;
        mAdapter.mInputDataModel.sex = event.mStudent.sex;
        mAdapter.mInputDataModel.mobile = event.mStudent.mobile;
        //如果是1对1
        if ("1".equals(mAdapter.mInputDataModel.lession_class)) {
            mAdapter.mInputDataModel.excute_name = mAdapter.mInputDataModel.student_name+mAdapter.mInputDataModel.subject_name;
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 监听老师的选择动作，如果是机构，则需要去选择老师，选择成功之后，需要重新请求老师的价格
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTeacherEvent(SelectTeacherEvent event) {
        // teacherName is what a one-to-one institution save checks. The id set next makes
        // requestTermPrice query this teacher's prices.
        mAdapter.mInputDataModel.teacherName = event.mTeacher.real_name;
        //记录老师的id
        submit_member_id = event.mTeacher.member_id;
        //去请求老师的打赏金额
        requestTermPrice();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts until onDestroy, so events also arrive while another screen is on top.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here ends event delivery only when the activity is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 保存事件
     */
    private void doSaveAction() {
        // The checks run in a fixed order, and the first failure shows its toast and returns
        // without sending. The order is: name, mobile, course, the type-specific target, start
        // date, lesson count, plan, then the institution-only checks.
        if (TextUtil.isEmpty(mAdapter.mInputDataModel.student_name)) {
            SuperToast.show("请输入学生姓名", InputDataAct.this);
            return;
        }

        if (TextUtil.isEmpty(mAdapter.mInputDataModel.mobile)) {
            SuperToast.show("请输入学生手机号", InputDataAct.this);
            return;
        }

        if (TextUtil.isEmpty(mAdapter.mInputDataModel.subject_id)) {
            SuperToast.show("请选择课程", InputDataAct.this);
            return;
        }

        //检查签约对象是否为空
        //1对1
        if ("1".equals(mAdapter.mInputDataModel.lession_class)) {
            // For one-to-one records excute_id is set to "0" before the remaining checks, and it
            // stays set even if a later check fails.
            mAdapter.mInputDataModel.excute_id = "0";
            if (TextUtil.isEmpty(mAdapter.mInputDataModel.excute_name)) {
                SuperToast.show("请输入班级名称", InputDataAct.this);
                return;
            }

            if (TextUtil.isEmpty(mAdapter.mInputDataModel.divide_type)) {
                SuperToast.show("请选择分成方式", InputDataAct.this);
                return;
            }

            if (TextUtil.isEmpty(mAdapter.mInputDataModel.divide_real_data)) {
                //按比例分成
                if ("1".equals(mAdapter.mInputDataModel.excute_charge_type) ) {

                    SuperToast.show("请输入分成比例", InputDataAct.this);
                    return;
                }else{
                    SuperToast.show("请输入分成金额", InputDataAct.this);
                    return;
                }
            }

        }else{
        //1对多，需要选择班级
            if (TextUtil.isEmpty(mAdapter.mInputDataModel.excute_id)) {
                SuperToast.show("请选择班级", InputDataAct.this);
                return;
            }
        }

        if (TextUtil.isEmpty(mAdapter.mInputDataModel.apply_begin_time)) {
            SuperToast.show("请选择开始日期", InputDataAct.this);
            return;
        }

        if (TextUtil.isEmpty(mAdapter.mInputDataModel.buy_term)) {
            SuperToast.show("请输入购买课节数目", InputDataAct.this);
            return;
        }

        // Only a parsed count of 0 or less stops the save here. A parse exception is printed and
        // the checks continue.
        try {
            int bugCnt = Integer.parseInt(mAdapter.mInputDataModel.buy_term);
            if (bugCnt <= 0) {
                SuperToast.show("课节数必须大于0", InputDataAct.this);
                return;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        // Every class type except one-to-many (lession_class "2") needs at least one plan entry.
        if (!"2".equals(mAdapter.mInputDataModel.lession_class) && mAdapter.mInputDataModel.term_list.isEmpty()) {
            SuperToast.show("请设置上课计划", InputDataAct.this);
            return;
        }

        //老师选择
        if (UserInfoMangager.getIsInstitutionRole(this)) {
            //如果是1对1，则需要选择老师
            if ("1".equals(mAdapter.mInputDataModel.lession_class)) {
                if (TextUtil.isEmpty(mAdapter.mInputDataModel.teacherName)) {
                    SuperToast.show("请选择授课老师", InputDataAct.this);
                    return;
                }
            }

            //收费方式不能为空
            if (TextUtil.isEmpty(mAdapter.mInputDataModel.excute_charge_type) && mAdapter.mInputDataModel.lessionTypeCnt() == 2) {
                SuperToast.show("请选择收费方式", InputDataAct.this);
                return;
            }

            if (TextUtil.isEmpty(mAdapter.mInputDataModel.total_price_app)) {
                SuperToast.show("请输入学费金额", InputDataAct.this);
                return;
            }

            if (TextUtil.isEmpty(mAdapter.mInputDataModel.total_price_paid)) {
                SuperToast.show("请输入实收学费", InputDataAct.this);
                return;
            }

            if (TextUtil.isEmpty(mAdapter.mInputDataModel.paid_time)) {
                SuperToast.show("请选择缴费日期", InputDataAct.this);
                return;
            }
        }

        //如果是机构，则调用机构的录入接口
        if (UserInfoMangager.getIsInstitutionRole(this)) {
            requestAddByCampus();
        }else{
            //如果是老师，则调用老师的添加接口
            requestForAddNewData();
        }
    }

    /**
     * Shows a progress HUD, then creates the record, or re-uploads it when data_id is set. On
     * success it toasts, posts INPUT_NEWDATA_SUCCESS and closes. A server refusal shows RET_DESC
     * and keeps the form open.
     */
    private void requestAddByCampus() {
        showProgressHUD(this, "创建中...");
        Observer<BaseResponse> observer = new Observer<BaseResponse>() {
            @Override
            public void onCompleted() {
                // The HUD is dismissed on completion, and also on error.
                mHandler.postDelayed(() -> dismissProgressHUD(), 50);
            }

            @Override
            public void onError(Throwable e) {
                // On error the HUD is dismissed 50 ms later through mHandler, the same as on
                // completion, and the form stays open.
                mHandler.postDelayed(() -> dismissProgressHUD(), 50);
                SuperToast.show("添加失败", InputDataAct.this);
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.isSuccess()) {
                    SuperToast.show("添加成功", InputDataAct.this);
                    EventBus.getDefault().post(new PublicStringEvent("INPUT_NEWDATA_SUCCESS"));
                    finish();
                }else{
                    SuperToast.show(baseResponse.RET_DESC, InputDataAct.this);

                }
            }
        };
        //录入已上传的资料时带着它的 data_id
        if (TextUtil.isEmpty(data_id)) {
            ApiProvider.getInstance().requestUploadNewDataByCampus(observer, submit_member_id, mAdapter.mInputDataModel, getTermClassJson());
        }else{
            ApiProvider.getInstance().requestReUploadNewDataByCampus(observer, mAdapter.mInputDataModel, getTermClassJson());
        }
    }

    /**
     * 请求添加资料信息，带着 data_id 时修改这条资料
     */
    private void requestForAddNewData() {
        showProgressHUD(this, "创建中...");
        // Same observer behaviour as requestAddByCampus. Here the edit call sends both
        // submit_member_id and data_id.
        Observer<BaseResponse> observer = new Observer<BaseResponse>() {
            @Override
            public void onCompleted() {
                mHandler.postDelayed(() -> dismissProgressHUD(), 50);
            }

            @Override
            public void onError(Throwable e) {
                mHandler.postDelayed(() -> dismissProgressHUD(), 50);
                SuperToast.show("添加失败", InputDataAct.this);
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.isSuccess()) {
                    SuperToast.show("添加成功", InputDataAct.this);
                    EventBus.getDefault().post(new PublicStringEvent("INPUT_NEWDATA_SUCCESS"));
                    finish();
                }else{
                    SuperToast.show(baseResponse.RET_DESC, InputDataAct.this);

                }
            }
        };
        if (TextUtil.isEmpty(data_id)) {
            ApiProvider.getInstance().requestUploadNewData(observer, submit_member_id, mAdapter.mInputDataModel, getTermClassJson());
        }else{
            ApiProvider.getInstance().requestEditData(observer, submit_member_id, mAdapter.mInputDataModel, getTermClassJson(), data_id);
        }
    }

    /**
     * 构建上课计划
     * @return
     */
    private JSONArray getTermClassJson() {
        // Builds one object per plan entry holding week_day and term_begin_time, in term_list
        // order. An empty list yields an empty array.
        JSONArray jsonArray = new JSONArray();
        for (ClassTerm classTerm : mAdapter.mInputDataModel.term_list) {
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
}
