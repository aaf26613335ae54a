/*
 * Runs the sign-in (roll call) screen for one course session. It loads the session and its roster
 * from one of three endpoints chosen by intent extras, shows them through DoRollcallAdapter, lets
 * the user select roster students, and takes temporary and make-up students from EventBus events.
 * These selections live in mSelectedStudentsList, mTempStudentsList and mNeedsMakeUpList, and
 * their combined size gates the submit button and its look. Submitting first asks the server
 * whether earlier sessions went unsigned, then calls either the regular or the class sign
 * endpoint. A popup menu also offers rescheduling or deferring the session, and every successful
 * request posts a PublicStringEvent and finishes.
 */
package com.ixrovik.trainfans.ERP.RollCall.Controller;

import android.content.Intent;
import android.os.Bundle;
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
import com.ixrovik.trainfans.ERP.Class.Controller.ClassDetailAct;
import com.ixrovik.trainfans.ERP.Class.Controller.SelectStudentForRollCallAct;
import com.ixrovik.trainfans.ERP.MakeupCourse.Model.MakeUp;
import com.ixrovik.trainfans.ERP.RollCall.Model.CheckSkipSignModel;
import com.ixrovik.trainfans.ERP.RollCall.Model.DoRollCallHomeList;
import com.ixrovik.trainfans.ERP.RollCall.Model.DoRollCallStudent;
import com.ixrovik.trainfans.ERP.RollCall.View.DoRollcallAdapter;
import com.ixrovik.trainfans.ERP.StudentList.Model.Student;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.BusEvents.PublicStringEvent;
import com.ixrovik.trainfans.SystemtService.BusEvents.SelectedMakeUpStudentEvent;
import com.ixrovik.trainfans.SystemtService.BusEvents.SelectedStudentEvent;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;
import com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView;
import com.ixrovik.trainfans.Widgt.ValuePicker.PXFDatePickerYM;
import com.ixrovik.trainfans.Widgt.popupwindow.ChangeClassMenuPw;
import com.ixrovik.trainfans.Widgt.popupwindow.PXFAlterView;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;

public class DoRollCallAct extends BaseActivity implements Observer<DoRollCallHomeList> {

    @Bind(R.id.container_layout)
    RelativeLayout mContainer;

    @Bind(R.id.rlv_select_all)
    RelativeLayout mSelectedAllLayout;

    @Bind(R.id.tv_select_icon)
    TextView mSelectedImg;


    @Bind(R.id.rlv_send_msg)
    RelativeLayout mRollcallLayout;

    RefreshableRecyclerView mRefreshableRecyclerView;
    DoRollcallAdapter mAdapter;
    /**
     * True when every roster student is selected. changeSelectAllState toggles it, and item taps
     * set or clear it.
     */
    boolean isSelectedAll = false;
    /**
     * Replaced in initVariables by the rolcall_class_info string array, then handed to the
     * adapter.
     */
    ArrayList<String> mBaseInfoList = new ArrayList<String>();
    /**
     * Roster from the latest load, cleared and refilled in place by onNext. This same list object
     * is passed to the adapter when the adapter is built.
     */
    ArrayList<DoRollCallStudent> mStudentList = new ArrayList<>();
    /**
     * The entries of mStudentList that are selected, kept in step with each entry's isSelected
     * flag. Sent as sub_ids by doRollCall and as member_ids by doRollCallClass.
     */
    ArrayList<DoRollCallStudent> mSelectedStudentsList = new ArrayList<>();
    /**
     * Extra students added through SelectedStudentEvent, unique by member_id.
     */
    ArrayList<Student> mTempStudentsList = new ArrayList<Student>();
    /**
     * Make-up entries added through SelectedMakeUpStudentEvent, unique by sub_id.
     */
    ArrayList<MakeUp> mNeedsMakeUpList = new ArrayList<MakeUp>();
    ChangeClassMenuPw mChangeClassMenuPw;

    /**
     * Null until the first onNext, and most handlers dereference it. That is why the select-all
     * layout's click checks it before opening the menu.
     */
    DoRollCallHomeList mDoRollCallHomeList;

    String mCourseId;
    /**
     * excute_id of the loaded session, used by the skip-sign check and by the class detail screen.
     */
    String mExcuteId;
    PXFDatePickerYM mPXFDatePicker;
    // 1: pick the sign-in time, 2: change the class begin time
    int showPickerType;
    /**
     * Set in onNext. When true, taps on students are ignored and the select-all label is left
     * untouched.
     */
    boolean isSingleStudent = false;
    boolean canAddStudent = false;
    /**
     * Empty means the logged-in teacher signs. A non-empty value selects the helper endpoint in
     * loadData and is sent with every sign request.
     */
    String mHelperSignTeacherId = "";

    /**
     * Empty means a regular sign-in. Non-empty switches loadData and forwardToSign to the class
     * (advance or make-up) endpoints.
     */
    String mIsSignClass = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_doroll_layout);
        ButterKnife.bind(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        mCourseId = getIntent().getStringExtra("courseId");

        mHelperSignTeacherId = getIntent().getStringExtra("helperSignTeacherId");
        // Missing extras are turned into "" so the TextUtil.isEmpty checks and the API calls
        // always receive a string.
        if (mHelperSignTeacherId == null) mHelperSignTeacherId = "";
        mIsSignClass = getIntent().getStringExtra("isSignClass");
        if (mIsSignClass == null) mIsSignClass = "";


        mBaseInfoList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.rolcall_class_info)));

    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        mCenterTitle.setText("签到");
        showBackButton();


        // In helper or class-sign mode, the layout that opens the reschedule/defer menu is hidden.
        if (!TextUtil.isEmpty(mHelperSignTeacherId) || !TextUtil.isEmpty(mIsSignClass)) {
            mSelectedAllLayout.setVisibility(View.GONE);
        }

        // Both callbacks only stop the refreshing indicator; neither of them requests data.
        mRefreshableRecyclerView = new RefreshableRecyclerView(this, new RefreshableRecyclerView.RefreshCallback() {
            @Override
            public void refresh() {
                mRefreshableRecyclerView.setRefreshing(false);
            }

            @Override
            public void loadMore() {
                mRefreshableRecyclerView.setRefreshing(false);
            }
        });
        mContainer.addView(mRefreshableRecyclerView.getView());
        mRefreshableRecyclerView.autoRefresh();

        mSelectedAllLayout.setOnClickListener(v -> {
            if (mDoRollCallHomeList != null) {
                mChangeClassMenuPw.show(mSelectedAllLayout);
            }
        });

        mRollcallLayout.setOnClickListener(v -> {
            // Submitting needs at least one entry across the three lists. For example, 0 roster
            // selections, 1 temp student and 0 make-ups gives 1 > 0, so the check runs.
            if (mSelectedStudentsList.size() + mTempStudentsList.size() + mNeedsMakeUpList.size() > 0) {
                checkIsSkipSign();
            }
        });


        // The picker returns minutes precision, so ":00" is appended; "2015-06-22 10:10" becomes
        // "2015-06-22 10:10:00". Mode 1 only rewrites term_begin_time locally, and doRollCall
        // later sends it. Any other mode sends the time to the server at once. Both paths need
        // mDoRollCallHomeList to be loaded.
        mPXFDatePicker = new PXFDatePickerYM(DoRollCallAct.this, time -> {
            if (showPickerType == 1) {
                //签到
                mDoRollCallHomeList.term_begin_time = time + ":00";
                mAdapter.setCallTime(time);
            } else {
                //更改上课时间
                requestChangeClassTime(time + ":00");
            }
        }, "2014-01-01 00:00",
                "2100-12-12 00:00");
        mPXFDatePicker.showSpecificTime(0);
        mPXFDatePicker.setIsLoop(false);

        // The first listener sets showPickerType to 2 before showing the picker, so the callback
        // above routes to requestChangeClassTime. The second listener asks for confirmation and
        // then defers the session.
        mChangeClassMenuPw = new ChangeClassMenuPw(DoRollCallAct.this, v -> {
            showPickerType = 2;
            mPXFDatePicker.show(TimeUtil.getYMDHMWithDate(mDoRollCallHomeList.term_begin_time));
        }, v -> {
            new PXFAlterView(DoRollCallAct.this, "提示",
                    "课节顺延后，该课节会自动移动到下次上课时间，原上课计划保持不变", v1 -> requestFlowClass()).show();
        });


    }

    @Override
    protected void loadData() {
        // Whichever endpoint is chosen, the result comes back through this activity's onNext,
        // onError and onCompleted.
        if (TextUtil.isEmpty(mIsSignClass)) {
            //签到

            if (TextUtil.isEmpty(mHelperSignTeacherId)) {
                //老师签到
                ApiProvider.getInstance().getRollCallInfo(mCourseId, this);
            } else {
                //替课老师签到
                ApiProvider.getInstance().getSignRollCallInfo(mCourseId, mHelperSignTeacherId, this);
            }
        } else {
            //提前(补)签
            ApiProvider.getInstance().getClassRollCallInfo(mCourseId, this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters here rather than in onStop, because registration lasts until destroy.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private void setApapter() {
        // The adapter is built only once. Later loads pass only isSingleStudent, so canAddStudent
        // and the home list object reach the adapter from the first load only.
        if (mAdapter == null) {
            mAdapter = new DoRollcallAdapter(this, mBaseInfoList, mStudentList, mDoRollCallHomeList, isSingleStudent, canAddStudent);

            mAdapter.setOnItemClickListener((adapterView, view, position, id) -> {

                // An id of 0 marks a non-student row, and among those only position 0 opens the
                // picker in sign-time mode. Any other id is a student row whose position indexes
                // mStudentList.
                if (id == 0) {
                    if (position == 0) {
                        showPickerType = 1;
                        mPXFDatePicker.show(TimeUtil.getYMDHMWithDate(mDoRollCallHomeList.term_begin_time));//"2015-06-22 10:10"
                    }
                } else {
                    if (!isSingleStudent) {

                        if (mStudentList.get(position).isSelected) {
                            mSelectedStudentsList.remove(mStudentList.get(position));
                            isSelectedAll = false;
                        } else {
                            mSelectedStudentsList.add(mStudentList.get(position));
                            // With 3 students and 2 already selected, selecting the third makes
                            // the size 3 == 3, so isSelectedAll becomes true.
                            if (mSelectedStudentsList.size() == mStudentList.size()) {
                                isSelectedAll = true;
                            }
                        }

                        changeSelectAllUI();
                        changeSendImgUI();
                        // The flag is flipped after the list update because the branch above read
                        // its old value.
                        mStudentList.get(position).isSelected = !mStudentList.get(position).isSelected;
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });

            mAdapter.setLoadMoreListener(() -> {
                mPage++;
                loadData();
            });

            mAdapter.setForwardToSelectedStudentClick(v -> {
                forwardToSelectTempStudent();
            });

            // Type 1 removes from the temp list and any other type removes from the make-up list.
            // index is a position in that list, and the submit button's look is refreshed
            // afterwards.
            mAdapter.setDeleteTempStuCallback((index, type) -> {

                if (type == 1) {
                    mTempStudentsList.remove(index);
                    mAdapter.setTempStudent(mTempStudentsList);
                    changeSelectAllUI();
                    changeSendImgUI();
                } else {
                    mNeedsMakeUpList.remove(index);
                    mAdapter.setMakeUpStudent(mNeedsMakeUpList);
                    changeSelectAllUI();
                    changeSendImgUI();
                }
            });
            mRefreshableRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setIsSingleStudent(isSingleStudent);
        }


    }

    @Override
    public void onCompleted() {
        // Stops the refreshing indicator after a 100 ms delay rather than at once.
        mHandler.postDelayed(() -> mRefreshableRecyclerView.setRefreshing(false), 100);
    }

    @Override
    public void onError(Throwable e) {
        // Only stops the indicator; the user gets no message and the previous data stays.
        mRefreshableRecyclerView.setRefreshing(false);
    }

    @Override
    public void onNext(DoRollCallHomeList doRollCallHomeList) {
        mDoRollCallHomeList = doRollCallHomeList;
        mExcuteId = mDoRollCallHomeList.excute_id;
        mStudentList.clear();
        // The roster is replaced, not appended, but mSelectedStudentsList is left untouched here;
        // the posted changeSelectAllState rebuilds it.
        mStudentList.addAll(doRollCallHomeList.student_list);

        // canAddStudent is false only when lession_class is "2" and excute_charge_type is "1". For
        // example, "2" with "0" gives true, and "1" with "1" also gives true.
        if (doRollCallHomeList.lession_class.equals("2") && doRollCallHomeList.excute_charge_type.equals("1")) {
            canAddStudent = false;
        } else {
            canAddStudent = true;
        }
        // Only lession_class "2" allows multiple selection. Every other value makes the session
        // single-student.
        if (doRollCallHomeList.lession_class.equals("2")) {
            isSingleStudent = false;
        } else {
            isSingleStudent = true;
        }
        setApapter();
        // This runs after the adapter is attached. isSelectedAll is cleared first, so every load
        // selects all the students it brings, as the first one does.
        isSelectedAll = false;
        mHandler.postDelayed(() -> changeSelectAllState(), 100);
    }

    /**
     * Both branches clear mSelectedStudentsList and rebuild it from mStudentList, so entries left
     * over from an earlier load are dropped.
     */
    private void changeSelectAllState() {
        if (isSelectedAll) {
            isSelectedAll = false;
            mSelectedStudentsList.clear();
            for (DoRollCallStudent doRollCallStudent : mStudentList) {
                doRollCallStudent.isSelected = false;
            }
        } else {
            isSelectedAll = true;
            mSelectedStudentsList.clear();
            for (DoRollCallStudent doRollCallStudent : mStudentList) {
                doRollCallStudent.isSelected = true;
                mSelectedStudentsList.add(doRollCallStudent);
            }
        }
        changeSelectAllUI();
        changeSendImgUI();
        mAdapter.notifyDataSetChanged();
    }

    private void changeSelectAllUI() {

        if (!isSingleStudent) {
            if (isSelectedAll) {
                setRightManagerTv("取消全选");
            } else {
                setRightManagerTv("全选");
            }
        }

        // With nothing selected, the right manager text is hidden even if a label was just set
        // above.
        if (mSelectedStudentsList.size() == 0) {
            mRightManagerTv.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same three-list sum as the submit click listener, so the button's look matches
     * whether a tap will act.
     */
    private void changeSendImgUI() {
        if (mSelectedStudentsList.size() + mTempStudentsList.size() + mNeedsMakeUpList.size() > 0) {
            mRollcallLayout.setBackgroundResource(R.drawable.bg_public_select_button);
        } else {
            mRollcallLayout.setBackgroundResource(R.drawable.bg_public_cannot_select_button);
        }
    }

    /**
     * The title bar's right button acts as the select-all / deselect-all toggle.
     */
    @Override
    protected void onRightManagerBtClick() {
        super.onRightManagerBtClick();
        changeSelectAllState();
    }

    /**
     * Passes the current roster's member_ids as a JSON array, for example
     * [{"member_id":"a"},{"member_id":"b"}], or an empty string when the roster is empty. Picks
     * come back as SelectedStudentEvent.
     */
    private void forwardToSelectTempStudent() {

        String memberid_except_list = "";
        if (mStudentList.size() > 0) {
            JSONArray jsonArray = new JSONArray();

            for (DoRollCallStudent student : mStudentList) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("member_id", student.member_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject);
            }
            memberid_except_list = jsonArray.toString();

        }
        Intent aIntent = new Intent(this, SelectStudentForRollCallAct.class);
        aIntent.putExtra("memberid_except_list", memberid_except_list);
        // Needs mDoRollCallHomeList to be loaded; the adapter that offers this action exists only
        // after onNext.
        aIntent.putExtra("excute_id", mDoRollCallHomeList.excute_id);

        startActivity(aIntent);
    }


    /**
     * Repeated picks are ignored by comparing member_id. A new student refreshes the submit state
     * and updates the adapter's temp rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedStudentEvent(SelectedStudentEvent event) {
        //点击item获取到的值
        for (Student student : mTempStudentsList) {
            if (student.member_id.equals(event.mStudent.member_id)) {
                return;
            }
        }
        mTempStudentsList.add(event.mStudent);
        changeSelectAllUI();
        changeSendImgUI();
        mAdapter.setTempStudent(mTempStudentsList);
    }

    /**
     * Same flow as onSelectedStudentEvent, but duplicates are detected by sub_id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedMakeUpStudentEvent(SelectedMakeUpStudentEvent event) {
        //点击item获取到的值
        for (MakeUp makeUp : mNeedsMakeUpList) {
            if (makeUp.sub_id.equals(event.mMakeUp.sub_id)) {
                return;
            }
        }
        mNeedsMakeUpList.add(event.mMakeUp);
        changeSelectAllUI();
        changeSendImgUI();
        mAdapter.setMakeUpStudent(mNeedsMakeUpList);

    }

    /**
     * Regular sign-in. Roster selections go by sub_id, temp students by member_id and make-ups by
     * sub_id, with the possibly edited begin time reformatted by TimeUtil.getYMDHMWithDate.
     */
    private void doRollCall() {
        showProgressHUD(this, "处理中");
        ApiProvider.getInstance().requestDoRollCall(mHelperSignTeacherId, getRemarkStr(), mCourseId, mDoRollCallHomeList.term_duration + "", UserInfoMangager.getLoginMemberId(this), TimeUtil.getYMDHMWithDate(mDoRollCallHomeList.term_begin_time), getReceiverData(), getTempStuList(), getMakeUpStuList(), new Observer<BaseResponse>() {
            @Override
            public void onCompleted() {
                mHandler.postDelayed(() -> dismissProgressHUD(), 50);
            }

            // On failure the progress dialog is dismissed and a failure toast is shown. The screen
            // stays open so the user can retry.
            @Override
            public void onError(Throwable e) {
                dismissProgressHUD();
                SuperToast.show("签到失败", DoRollCallAct.this);
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                // On success, listeners get ROLLCALL_SUCCESS and the screen closes. A server
                // rejection shows RET_DESC and keeps the screen open.
                if (baseResponse.isSuccess()) {
                    SuperToast.show("签到成功", DoRollCallAct.this);
                    EventBus.getDefault().post(new PublicStringEvent("ROLLCALL_SUCCESS"));
                    finish();
                } else {
                    SuperToast.show(baseResponse.RET_DESC, DoRollCallAct.this);

                }
            }
        });
    }


    /**
     * Class sign-in. Unlike doRollCall, roster selections go by member_id, merged with the temp
     * students by getClassTempStuList. The temp students are also sent on their own through
     * getTempStuList.
     */
    private void doRollCallClass() {
        showProgressHUD(this, "处理中");
        ApiProvider.getInstance().requestDoRollCallClass(mHelperSignTeacherId, getRemarkStr(), mCourseId, mDoRollCallHomeList.term_duration + "", UserInfoMangager.getLoginMemberId(this), TimeUtil.getYMDHMWithDate(mDoRollCallHomeList.term_begin_time), getClassTempStuList(), getTempStuList(), getMakeUpStuList(), new Observer<BaseResponse>() {
            @Override
            public void onCompleted() {
                mHandler.postDelayed(() -> dismissProgressHUD(), 50);
            }

            @Override
            public void onError(Throwable e) {
                // Only dismisses the progress dialog; unlike doRollCall, no toast is shown.
                dismissProgressHUD();
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.isSuccess()) {
                    SuperToast.show("签到成功", DoRollCallAct.this);
                    EventBus.getDefault().post(new PublicStringEvent("ROLLCALL_SUCCESS"));
                    finish();
                } else {
                    SuperToast.show(baseResponse.RET_DESC, DoRollCallAct.this);

                }
            }
        });
    }


    /**
     * The remark text is held by the adapter, so mAdapter must already exist.
     */
    private String getRemarkStr() {

        return mAdapter.getRemarkStr();
    }

    /**
     * Each selected roster student becomes an object with the key "sub_ids", for example
     * [{"sub_ids":"x"}]. An empty selection gives an empty array.
     */
    private JSONArray getReceiverData() {
        JSONArray jsonArray = new JSONArray();

        for (DoRollCallStudent doRollCallStudent : mSelectedStudentsList) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("sub_ids", doRollCallStudent.sub_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }
        return jsonArray;
    }

    private JSONArray getTempStuList() {
        JSONArray jsonArray = new JSONArray();

        for (Student tempStudent : mTempStudentsList) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("member_id", tempStudent.member_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }
        return jsonArray;
    }

    /**
     * Make-up entries use the key "sub_id", unlike the "sub_ids" key used in getReceiverData.
     */
    private JSONArray getMakeUpStuList() {
        JSONArray jsonArray = new JSONArray();

        for (MakeUp tempStudent : mNeedsMakeUpList) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("sub_id", tempStudent.sub_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }
        return jsonArray;
    }

    /**
     * Temp students come first, then selected roster students, all keyed by member_id. With 1 temp
     * and 2 selected, the result has 3 objects.
     */
    private JSONArray getClassTempStuList() {
        JSONArray jsonArray = new JSONArray();

        for (Student tempStudent : mTempStudentsList) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("member_id", tempStudent.member_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }
        for (DoRollCallStudent doRollCallStudent : mSelectedStudentsList) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("member_id", doRollCallStudent.member_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }
        return jsonArray;
    }

    /**
     * changeTime already carries seconds. Success posts CHANGE_CLASSBEGINTIME and closes the
     * screen; a rejection shows RET_DESC.
     */
    private void requestChangeClassTime(String changeTime) {
        showProgressHUD(this, "处理中");

        ApiProvider.getInstance().changeClassBeginTime(changeTime, mCourseId, new Observer<BaseResponse>() {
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
                if (baseResponse.isSuccess()) {
                    SuperToast.show("处理成功", DoRollCallAct.this);
                    EventBus.getDefault().post(new PublicStringEvent("CHANGE_CLASSBEGINTIME"));
                    finish();
                } else {
                    SuperToast.show(baseResponse.RET_DESC, DoRollCallAct.this);
                }
            }
        });
    }


    /**
     * Defers this session by mCourseId alone. Success posts FLOW_CLASS_SUCCESS and closes the
     * screen.
     */
    private void requestFlowClass() {
        showProgressHUD(this, "处理中");

        ApiProvider.getInstance().requestFlowClass(mCourseId, new Observer<BaseResponse>() {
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
                if (baseResponse.isSuccess()) {
                    SuperToast.show("处理成功", DoRollCallAct.this);
                    EventBus.getDefault().post(new PublicStringEvent("FLOW_CLASS_SUCCESS"));
                    finish();
                } else {
                    SuperToast.show(baseResponse.RET_DESC, DoRollCallAct.this);
                }
            }
        });
    }

    /**
     * Sends the current begin time and mExcuteId. The server's count of earlier unsigned sessions
     * decides whether the user is warned before signing.
     */
    private void checkIsSkipSign() {
        showProgressHUD(this, "处理中");
        ApiProvider.getInstance().checkIsSkipSign(TimeUtil.getYMDHMWithDate(mDoRollCallHomeList.term_begin_time), mExcuteId, new Observer<CheckSkipSignModel>() {
            @Override
            public void onCompleted() {
                mHandler.postDelayed(() -> dismissProgressHUD(), 50);
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressHUD();
                SuperToast.show("处理失败", DoRollCallAct.this);
            }

            @Override
            public void onNext(CheckSkipSignModel baseResponse) {
                if (baseResponse.isSuccess()) {
                    // With a count of 0 the sign request goes out directly. Any positive count
                    // first shows a choice between continuing and going to make up the missed
                    // session.
                    if (baseResponse.count > 0) {
                        // The two listeners follow the order of the two button labels:
                        // forwardToSign goes with continuing the skip, and forwardToClassDetail
                        // goes with going to sign the earlier session.
                        new PXFAlterView(DoRollCallAct.this, "提示", "您之前还有课没有签到，坚持跳签会重新调整上课计划，您确认要坚持跳签吗？", "坚持跳签", "去补签", v1 -> forwardToSign(), v -> forwardToClassDetail()).show();
                    } else {
                        forwardToSign();
                    }

                } else {
                    SuperToast.show(baseResponse.RET_DESC, DoRollCallAct.this);
                }
            }
        });

    }

    /**
     * Uses the same mIsSignClass test as loadData, so the submit endpoint matches the endpoint the
     * data came from.
     */
    final void forwardToSign() {
        if (TextUtil.isEmpty(mIsSignClass))
            doRollCall();
        else
            doRollCallClass();
    }

    /**
     * Opens the class detail screen for this execution with toClassList set to "1".
     */
    final void forwardToClassDetail() {

        Intent aIntent = new Intent(this, ClassDetailAct.class);
        aIntent.putExtra("excuteId", mExcuteId);
        aIntent.putExtra("toClassList", "1");
        startActivity(aIntent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The activity stays registered from its first start until it is destroyed, so selection
        // events posted while it is stopped are still delivered here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
