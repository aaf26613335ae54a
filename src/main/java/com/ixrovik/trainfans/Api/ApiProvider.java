/*
 * Builds the requests the app sends to its server and hands each parsed reply back through RxJava
 * 1 observers. Most public methods start from getCommanRequestJSON, which holds fixed channel
 * fields, the stored login identity and the session key. They add their own arguments and pass the
 * object to getRequestStr, which wraps it with a command code and fresh device info into one JSON
 * string. That string goes to an ApiInterface method and through the shared RxUtils scheduler
 * transformer, and a doOnError shows a failure toast; most methods then filter onNext through
 * checkIsLoggedOut, so a logged-out reply opens the app's dialog instead of reaching the caller.
 * All state is static and shared, and initialize must store the application Context before the
 * first getInstance, because the holder's constructor builds both services and the device helper
 * from it.
 */
package com.ixrovik.trainfans.Api;

import android.content.Context;
import com.infrastructure.net.RetrofitSingleton;
import com.infrastructure.net.RetrofitWWWSingleton;
import com.infrastructure.ui.supertoast.SuperToast;
import com.infrastructure.utils.DeviceInfoUtil;
import com.infrastructure.utils.RxUtils;
import com.infrastructure.utils.TextUtil;
import com.ixrovik.trainfans.Application.App;
import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.ERP.Class.Model.ChangeClassPlanHome;
import com.ixrovik.trainfans.ERP.Class.Model.ClassCourseList;
import com.ixrovik.trainfans.ERP.Class.Model.ClassInfo;
import com.ixrovik.trainfans.ERP.Class.Model.ClassList;
import com.ixrovik.trainfans.ERP.Class.Model.ClassStudentList;
import com.ixrovik.trainfans.ERP.StudentList.Model.Student;
import com.ixrovik.trainfans.ERP.StudentList.Model.StudentBuyClassRecordList;
import com.ixrovik.trainfans.ERP.StudentList.Model.StudentList;
import com.ixrovik.trainfans.ERP.StudentList.Model.StudentSignClass;
import com.ixrovik.trainfans.Recovery.Model.ArticleList;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscriber;
import android.util.Log;
import com.ixrovik.trainfans.ERP.Class.Model.AddClassTermBeginTime;
import com.ixrovik.trainfans.ERP.Courses.Model.LessionList;
import com.ixrovik.trainfans.ERP.Teacher.Model.Teacher;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherClassList;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherLessionList;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherList;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherStudentList;
import com.ixrovik.trainfans.Login.Model.InstitutionList;
import com.ixrovik.trainfans.Login.Model.LoginResponse;
import com.ixrovik.trainfans.ERP.AttendClassRecord.Model.AttendRecordHomeList;
import com.ixrovik.trainfans.ERP.AttendClassRecord.Model.MoneyCntTeacherList;
import com.ixrovik.trainfans.ERP.AttendClassRecord.Model.NoAttendRecordList;
import com.ixrovik.trainfans.ERP.AttendClassRecord.Model.RecordHistoryList;
import com.ixrovik.trainfans.ERP.CourseSchedule.Model.CourseSchedule;
import com.ixrovik.trainfans.ERP.GroupSendMsg.Model.MessageClassList;
import com.ixrovik.trainfans.ERP.PayoffMoney.Model.TeacherExcuteList;
import com.ixrovik.trainfans.ERP.PayoffMoney.Model.TeacherMoneyList;
import com.ixrovik.trainfans.ERP.PayoffMoney.Model.TeacherSignDateList;
import com.ixrovik.trainfans.ERP.PayoffMoney.Model.TeacherSignYearList;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherLession;
import com.ixrovik.trainfans.ERP.GroupSendMsg.Model.MessageHistoryList;
import com.ixrovik.trainfans.ERP.RenewWarning.Model.RenewWarningHomeList;
import com.ixrovik.trainfans.ERP.RenewWarning.Model.RewarnigSMSList;
import com.ixrovik.trainfans.ERP.RenewWarning.Model.RewarningSMSContent;
import com.ixrovik.trainfans.ERP.RollCall.Model.DoRollCallHomeList;
import com.ixrovik.trainfans.ERP.RollCall.Model.RollCallDetailList;
import com.infrastructure.utils.TimeUtil;
import com.ixrovik.trainfans.ERP.CourseSchedule.Model.ScheduleTable;
import com.ixrovik.trainfans.ERP.DataStatistics.Model.MonthIncomeHomeList;
import com.ixrovik.trainfans.ERP.DataStatistics.Model.MonthRecatList;
import com.ixrovik.trainfans.ERP.MakeupCourse.Model.MakeUpHomeList;
import com.ixrovik.trainfans.ERP.Message.Model.MessageList;
import com.ixrovik.trainfans.ERP.RollCall.Model.RollCallCourseHome;
import rx.Observable;
import com.infrastructure.base64.Base64;
import com.ixrovik.trainfans.ERP.Home.Model.ERPHomeModel;
import com.ixrovik.trainfans.ERP.Home.Model.UpdateModel;
import com.ixrovik.trainfans.ERP.MakeupCourse.Model.MakeUpRecordHomeList;
import com.ixrovik.trainfans.ERP.TeacherHome.Model.Redtip;
import com.ixrovik.trainfans.ERP.TeacherHome.Model.TeacherHomeModel;
import com.ixrovik.trainfans.UserCenter.InputNewData.Model.InputDataModel;
import com.ixrovik.trainfans.UserCenter.InputNewData.Model.InputDataModelList;
import com.ixrovik.trainfans.UserCenter.InputNewData.Model.BaseParaModelList;
import com.ixrovik.trainfans.ERP.Bill.Model.BillRecord;
import com.ixrovik.trainfans.ERP.Bill.Model.BillRecordHomeList;
import com.ixrovik.trainfans.ERP.Bill.Model.BillYearList;
import com.ixrovik.trainfans.ERP.RollCall.Model.CheckSkipSignModel;
import com.ixrovik.trainfans.ERP.Home.Model.CampusFunctionList;
import com.ixrovik.trainfans.Login.Model.UploadImgPaht;
import com.ixrovik.trainfans.UserCenter.Home.Model.UserInfoResponse;
import java.io.File;
import java.util.ArrayList;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Single shared entry point for the app's server calls. The constructor is private and there are
 * no instance fields: the two services, the Context and the device helper are static, so every
 * caller of getInstance or initialize works on the same objects. Each request method builds its
 * own JSON objects on the spot and keeps nothing between calls, so two requests in flight do not
 * share mutable request data.
 */
public class ApiProvider {

    /**
     * Holder idiom: the JVM initialises SingletonHolder, and with it runs the ApiProvider
     * constructor and init, on the first access to INSTANCE from either getInstance or initialize.
     * Class initialisation runs exactly once, even when several threads reach it at the same
     * moment, so no extra locking is needed for creation.
     */
    private static class SingletonHolder {
        private static final ApiProvider INSTANCE = new ApiProvider();
    }

    /**
     * Application 的上下文对象
     */
    private static Context mContext = null;

    /**
     * Api interface
     */
    private static ApiInterface apiService = null;
    /**
     * Second proxy of the same ApiInterface, built in init over the www base address. Only the six
     * registration and upload methods near the end of the class call it, and each of them sends an
     * empty TX_CODE in the envelope.
     */
    private static ApiInterface apiwwwService = null;

    /**
     * Created once in init and read by getDeviceInfoJSON for every request. initIMEI and initIMSI
     * are called only in init, so the IMEI and IMSI fields read later come from that single call
     * made with the stored Context.
     */
    private static DeviceInfoUtil mDeviceInfoUtil = null;

    /* 私有化初始化方法 */
    private ApiProvider() {
        // init reads the static mContext, so the Context that initialize stored before this
        // constructor ran is the one handed to both Retrofit singletons and the device helper. If
        // getInstance is reached first, the constructor runs while mContext is still null, and
        // later initialize calls do not run it again.
        init();
    }

    /**
     * Does not set the Context. The first access to SingletonHolder, from here or from initialize,
     * runs the constructor exactly once, so initialize has to be called before this method for
     * init to see a Context.
     */
    public static ApiProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 初始化方法
     */
    public static ApiProvider initialize(Context context) {
        /* 全局上下文对象 */
        if (mContext == null) {
            /* 保持Application的Context对象 */
            mContext = context;
        }
        // A Context passed after the first non-null one is ignored, and every call returns the
        // same instance. On the first call the holder is reached only after mContext is set above,
        // which is what lets init use that Context; on later calls the instance already exists and
        // nothing is rebuilt.
        return SingletonHolder.INSTANCE;
    }

    /**
     * Wires the two transport paths and the device helper. For each path the static retrofit field
     * is read only after getInstance has been called with the Context and base address, so the
     * create call on the following line depends on that order.
     */
    private void init() {
        RetrofitSingleton.getInstance(mContext, "https://erp.trainapp.example/");
        // Retrofit's create returns a proxy implementing every ApiInterface method; its methods
        // return the Observables that the request methods below compose and subscribe. apiService
        // carries almost every request in this class; only the methods that call apiwwwService go
        // to the www base address.
        apiService = RetrofitSingleton.retrofit.create(ApiInterface.class);
        RetrofitWWWSingleton.getInstance(mContext, "https://www.trainapp.example/");
        apiwwwService = RetrofitWWWSingleton.retrofit.create(ApiInterface.class);
        // initIMEI and initIMSI run here and nowhere else in this class, both with the stored
        // Context, so changing the Context later does not refresh these fields.
        mDeviceInfoUtil = new DeviceInfoUtil();
        mDeviceInfoUtil.initIMEI(mContext);
        mDeviceInfoUtil.initIMSI(mContext);
    }

    /**
     * Builds the commandInfo base shared by the request methods. A new JSONObject is made on each
     * call, so one method's extra keys never leak into another request. The values from
     * UserInfoMangager are read at call time, so after a new login or a campus switch the next
     * request already carries the new ids without rebuilding the provider.
     */
    public JSONObject getCommanRequestJSON() {
        JSONObject jsonObj = new JSONObject();
        try {
            // Fixed channel, product and version values, identical in every request. versioncode
            // is this string literal, so it changes only when this line is edited and does not
            // follow the installed package.
            jsonObj.put("semChannel", "3");
            jsonObj.put("visit_channel", "3");
            jsonObj.put("product_id", "10001");
            jsonObj.put("versioncode", "1.1.8");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each group has its own try block: if a put throws, keys already added stay in the object
        // and the later groups still run, so one failing group does not empty the whole request.
        try {
            jsonObj.put("visit_device", "3");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // With org.json, put with a null value removes the key, so any id that
            // UserInfoMangager returns as null is simply missing from the request instead of being
            // sent as JSON null.
            jsonObj.put("login_member_id", UserInfoMangager.getLoginMemberId(mContext));
            jsonObj.put("login_login_id", UserInfoMangager.getLoginLoginId(mContext));
            jsonObj.put("org_id", UserInfoMangager.getOrgId(mContext));
            jsonObj.put("campus_id", UserInfoMangager.getCampusId(mContext));
            jsonObj.put("login_relation_id", UserInfoMangager.getRelationId(mContext));
            jsonObj.put("visit_role", UserInfoMangager.getRelationType(mContext));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The session key travels inside commandInfo, not as a separate header, so every
            // method that starts from this object carries it without adding it itself.
            jsonObj.put("APP_SESSION_KEY", UserInfoMangager.getAppSessionKey(mContext));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    /**
     * Read anew for every getRequestStr call, so getters such as language reflect the device at
     * send time. One try covers all keys, so a JSONException partway through leaves the keys after
     * it out while the earlier ones stay.
     */
    public JSONObject getDeviceInfoJSON() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("imei", mDeviceInfoUtil.IMEI);
            // When TextUtil.isEmpty reports the IMSI empty, an empty string is sent, which keeps
            // the imsi key present; imei is put as read, and org.json drops that key if the field
            // is null.
            jsonObj.put("imsi", TextUtil.isEmpty(mDeviceInfoUtil.IMSI) ? "" : mDeviceInfoUtil.IMSI);
            jsonObj.put("language", mDeviceInfoUtil.getMobileLanguage());
            jsonObj.put("model", mDeviceInfoUtil.getPhoneMODEL());
            jsonObj.put("is_emulator", mDeviceInfoUtil.isEmulator());
            // Plain concatenation of serial and IMEI: a serial "AB" with IMEI "12" gives "AB12";
            // Java writes a null part as the four letters null.
            jsonObj.put("serialno", mDeviceInfoUtil.getPhoneSerial() + mDeviceInfoUtil.IMEI);
            jsonObj.put("cpu", mDeviceInfoUtil.getCpuModel());
            jsonObj.put("manufacturer", mDeviceInfoUtil.getMANUFACTURER());
            jsonObj.put("sdk_level", mDeviceInfoUtil.phoneVerionCode());
            // Manufacturer followed directly by model with no separator, so "Maker" and "Z5" give
            // "MakerZ5".
            jsonObj.put("device_name", mDeviceInfoUtil.getMANUFACTURER() + mDeviceInfoUtil.getPhoneMODEL());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    /**
     * Produces the string that most apiService calls receive. The envelope holds TX_CODE, the
     * caller's commandInfo nested as an object, and device info built fresh here, giving a shape
     * like {"TX_CODE":"12102101","commandInfo":{...},"deviceInfo":{...}}. toString serialises the
     * whole tree at this moment, so changing commandInfo afterwards does not alter a string
     * already returned.
     */
    public String getRequestStr(String TX_CODE, JSONObject commandInfo) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("TX_CODE", TX_CODE);
            requestJson.put("commandInfo", commandInfo);
            requestJson.put("deviceInfo", getDeviceInfoJSON());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestJson.toString();
    }

    /**
     * @param observer Subscriber对象
     * @param page     查询页
     */
    public void getRecommendBorrow(final Observer<ArticleList> observer, String page) {
        // Unlike the other methods, this one sends the page straight to mFrontIndexApi, without
        // the common fields or an envelope, and subscribes the caller's observer directly. No
        // logged-out check runs, so every reply reaches onNext; the failure toast from doOnError
        // still shows before an error reaches the observer.
        apiService.mFrontIndexApi(page)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable ->
                        SuperToast.show("请求失败", mContext))
                .subscribe(observer);
    }

    /**
     * 获取学生列表
     */
    public void getStudentHomeList(final Observer<StudentList> observer, String type, String query_condition, String page) {
        // First of the enveloped requests, and the template most later methods repeat: start from
        // getCommanRequestJSON, add this call's fields, wrap them under a command code, send, and
        // filter the reply. Here type, page and query_condition go under 12102101; any of them
        // passed as null is dropped by org.json rather than sent.
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("type", type);
            commandInfoJson.put("page", page);
            commandInfoJson.put("query_condition", query_condition);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr = getRequestStr("12102101", commandInfoJson);
        // compose applies the shared RxUtils scheduler transformer. doOnError shows the failure
        // toast as a side effect, and the error still continues to the Subscriber below and from
        // there to the caller's onError, so callers should not show a second toast for the same
        // failure unless they want two.
        apiService.mStudentHomeList(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable ->
                        SuperToast.show("请求失败", mContext)
                )
                .subscribe(new Subscriber<StudentList>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(StudentList studentList) {
                        // A reply whose RET_CODE checkIsLoggedOut accepts opens the app's
                        // logged-out dialog with RET_DESC and is not passed on. onCompleted is
                        // still forwarded above, so in that case a caller waiting for data sees
                        // completion with no onNext at all.
                        if (checkIsLoggedOut(studentList.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(studentList.RET_DESC);
                        } else {
                            observer.onNext(studentList);
                        }
                    }

                });
    }

    /**
     * 学生签到列表
     */
    public void getStudentClassList(final Observer<StudentSignClass> observer,String memberId) {
        // Sends member_id under 12102103 for one student. The Subscriber below is the same
        // forwarding wrapper as in getStudentHomeList: errors and completion pass through
        // untouched, and only onNext is filtered by checkIsLoggedOut.
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("member_id", memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr = getRequestStr("12102103", commandInfoJson);
        apiService.mStudentsClassList(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable ->
                        SuperToast.show("请求失败", mContext)
                )
                .subscribe(new Subscriber<StudentSignClass>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(StudentSignClass response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        } else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * 学生基本信息
     */
    public void getStudentInfo(final Observer<Student> observer,String memberId) {
        // Fetches one student's record by member_id under 12102106. A null memberId leaves
        // member_id out of commandInfo, so the request then carries only the common fields and the
        // caller gets whatever the server answers to that.
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("member_id", memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr = getRequestStr("12102106", commandInfoJson);
        apiService.mStudentBaseInfo(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable ->
                        SuperToast.show("请求失败", mContext)
                )
                .subscribe(new Subscriber<Student>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(Student response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        } else {
                            observer.onNext(response);
                        }
                    }
                });
    }


    /**
     * 学生已报班级列表
     */
    public void getStudentBuyClass(final Observer<StudentBuyClassRecordList> observer,String memberId,String page) {
        // Pages through the classes a student has bought: member_id and page go under 12102110.
        // page is sent exactly as the caller formats it; nothing here converts it to a number or
        // checks its range.
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("member_id", memberId);
            commandInfoJson.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr = getRequestStr("12102110", commandInfoJson);
        apiService.mStudentBuyClassRecord(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable ->
                        SuperToast.show("请求失败", mContext)
                )
                .subscribe(new Subscriber<StudentBuyClassRecordList>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(StudentBuyClassRecordList response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        } else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * 班级列表主页
     */
    public void getClassHomeList(final Observer<ClassList> observer,String query_condition, String page, String teacherId,String teacher_id,String subject_id,String query_type) {
        // Class list for the home screen under 12102151 with up to five filters. Each filter
        // passed as null is omitted by org.json, while an empty string is sent as an empty value,
        // so callers choose between an absent key and an empty one by what they pass.
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("query_condition", query_condition);
            commandInfoJson.put("page", page);
            commandInfoJson.put("teacher_id", teacher_id);
            commandInfoJson.put("subject_id", subject_id);
            commandInfoJson.put("query_type", query_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr = getRequestStr("12102151", commandInfoJson);
        apiService.mClassHomeList(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable ->
                        SuperToast.show("请求失败", mContext)
                )
                .subscribe(new Subscriber<ClassList>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(ClassList response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        } else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * 班级信息
     */
    public void getClassBaseInfo(final Observer<ClassInfo> observer,String excute_id) {
        // Loads one class by excute_id under 12102157 into a ClassInfo, the same model type that
        // requestAddNewClass later reads its fields from.
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("excute_id", excute_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr = getRequestStr("12102157", commandInfoJson);
        apiService.mGetClassInfo(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable ->
                        SuperToast.show("请求失败", mContext)
                )
                .subscribe(new Subscriber<ClassInfo>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(ClassInfo response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        } else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * 班级学员管理
     */
    public void getClassStudentList(final Observer<ClassStudentList> observer,String excute_id,String query_time_type,String memberid_except_list,String page) {
        // Students of one class under 12102163: excute_id, page and memberid_except_list come from
        // the arguments and are dropped when null.
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("excute_id", excute_id);
            // A null page (the student picker) leaves the key out, which asks for the whole list.
            commandInfoJson.put("page", page);
            commandInfoJson.put("memberid_except_list", memberid_except_list);
            // query_condition is always the empty string here, so this method does not pass any
            // search text to the server.
            commandInfoJson.put("query_condition", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr = getRequestStr("12102163", commandInfoJson);
        apiService.mGetClassStudentList(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable ->
                        SuperToast.show("请求失败", mContext)
                )
                .subscribe(new Subscriber<ClassStudentList>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(ClassStudentList response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        } else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * 班级课表
     */
    public void getClassCourseList(final Observer<ClassCourseList> observer,String excute_id) {
        // Timetable of one class under 12102166. getChangeClassCourseList sends the same command
        // with one extra field, so both share this apiService method and the ClassCourseList
        // reply.
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("excute_id", excute_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr = getRequestStr("12102166", commandInfoJson);
        apiService.mGetClassCourseList(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable ->
                        SuperToast.show("请求失败", mContext)
                )
                .subscribe(new Subscriber<ClassCourseList>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(ClassCourseList response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        } else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * 查询课时安排列表
     */
    public void getChangeClassCourseList(final Observer<ClassCourseList> observer,String excute_id) {
        // Same command 12102166 and apiService method as getClassCourseList, narrowed by a fixed
        // sign_nstatus. Because the reply type matches, the same observer type serves both calls.
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("excute_id", excute_id);
            // The literal "0" is sent on every call; no argument can change it.
            commandInfoJson.put("sign_nstatus", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr = getRequestStr("12102166", commandInfoJson);
        apiService.mGetClassCourseList(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable ->
                        SuperToast.show("请求失败", mContext)
                )
                .subscribe(new Subscriber<ClassCourseList>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(ClassCourseList response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        } else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * 获取预览调课页数据
     */
    public void getChangeClassPlanHomeList(final Observer<ChangeClassPlanHome> observer,String excute_id) {
        // Preview data for changing a class plan, keyed by excute_id under 12102167. It goes
        // through apiService.getChangeClassPlanHome and arrives as a ChangeClassPlanHome; the save
        // step is requestChangeClassPlan below.
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("excute_id", excute_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr = getRequestStr("12102167", commandInfoJson);
        apiService.getChangeClassPlanHome(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable ->
                        SuperToast.show("请求失败", mContext)
                )
                .subscribe(new Subscriber<ChangeClassPlanHome>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(ChangeClassPlanHome response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        } else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * 保存维护课程计划信息
     */
    public void requestChangeClassPlan(final Observer<BaseResponse> observer, String excute_id, String begin_time, JSONArray term_list) {
        // Saves a changed plan under 12102168 with the class id, a begin time string and the
        // caller's term_list.
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("excute_id", excute_id);
            commandInfoJson.put("begin_time", begin_time);
            // term_list is nested as a JSON array inside commandInfo, not turned into a string, so
            // getRequestStr writes it as a real array; a null array drops the key.
            commandInfoJson.put("term_list", term_list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr = getRequestStr("12102168", commandInfoJson);
        // Sent through the ApiInterface method sendRewarningSMS, which cancleRollCall and
        // sendWarningMsg also use with other command codes; the reply is handled as a
        // BaseResponse.
        apiService.sendRewarningSMS(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable ->
                        SuperToast.show("请求失败", mContext)
                )
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        } else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    /*
     * Api请求记录
     *
     */
    public void requestAddClassTime(Observer<AddClassTermBeginTime> observer,
                                    String excute_id,String memberId){
        // Sends excute_id and member_id under 12102360 and returns an AddClassTermBeginTime.
        // addClassTime below takes the same two ids plus a start date and a term count.
        final JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("excute_id",excute_id);
            commandInfoJson.put("member_id",memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr  = getRequestStr("12102360",commandInfoJson);
        // Logs the complete envelope at debug level under the tag PXF_Request_JSON, common fields
        // and device info included; the three methods that carry passwords skip this line.
        Log.d("PXF_Request_JSON",requestJSONStr);
        apiService.mGetAddClassTermBeginTime(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("请求失败",mContext))
                .subscribe(new Subscriber<AddClassTermBeginTime>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }
                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }
                    @Override
                    public void onNext(AddClassTermBeginTime response) {
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else{
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * Adds class time for one student: excute_id, member_id, apply_begin_date and buy_term go
     * under 12102359 through apiService.requestSendMessage. buyCnt travels as the caller's string;
     * unlike requestUploadNewData, nothing here parses or rounds it.
     */
    public void addClassTime(Observer<BaseResponse> observer,
                                    String excute_id,String memberId,
                                    String beginDate,String buyCnt){
        final JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("excute_id",excute_id);
            commandInfoJson.put("member_id",memberId);
            commandInfoJson.put("apply_begin_date",beginDate);
            commandInfoJson.put("buy_term",buyCnt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr  = getRequestStr("12102359",commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);
        apiService.requestSendMessage(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("请求失败",mContext))
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }
                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }
                    @Override
                    public void onNext(BaseResponse response) {
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else{
                            observer.onNext(response);
                        }
                    }
                });
    }


    /**
     * Timetable of one student within one class under 12102169. It reuses mGetClassCourseList and
     * the ClassCourseList reply, so the observer type is the same as for getClassCourseList.
     */
    public void getStudentClassCourseList(Observer<ClassCourseList> observer,
                                          String memberId, String excuteId){
        final JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("member_id", memberId);
            commandInfoJson.put("excute_id", excuteId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr  = getRequestStr("12102169",commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);
        apiService.mGetClassCourseList(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("请求失败",mContext))
                .subscribe(new Subscriber<ClassCourseList>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }
                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }
                    @Override
                    public void onNext(ClassCourseList response) {
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else{
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * 请求登陆信息
     * @param observer
     * @param mobile
     * @param password
     */
    public void requestLogin(Observer<LoginResponse> observer,String mobile,String password){
        // Login request: mobile and password join the common fields under 12101001. The common
        // fields are built as usual, so whatever ids UserInfoMangager holds at that moment are
        // sent along with the credentials.
        final JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("mobile",mobile);
            commandInfoJson.put("password",password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 请求中含密码，不写入日志
        String requestJSONStr  = getRequestStr("12101001",commandInfoJson);
        apiService.mRequestLoginApi(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("请求失败",mContext))
                .subscribe(new Subscriber<LoginResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }
                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }
                    @Override
                    public void onNext(LoginResponse response) {
                        // The logged-out check applies to the login reply too, so a login answered
                        // with one of those return codes opens the logged-out dialog and the
                        // caller's onNext is not called.
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else{
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * 获取机构列表
     * @param observer
     */
    public void getInstitutionList(Observer<InstitutionList> observer){
        // Institution list under 12101002 with no fields beyond the common ones, so the stored org
        // and campus ids are the only input.
        final JSONObject commandInfoJson = getCommanRequestJSON();
        String requestJSONStr  = getRequestStr("12101002",commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);
        apiService.mGetInstitutionListApi(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("请求失败",mContext))
                .subscribe(new Subscriber<InstitutionList>() {
                    @Override public void onCompleted() {
                        observer.onCompleted();
                    }
                    @Override public void onError(Throwable e) {
                        observer.onError(e);
                    }
                    @Override public void onNext(InstitutionList response) {
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else{
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * 发送短信验证码
     * @param mobile
     * @param observer
     */
    public void sendSMS(String req_type,String mobile,Observer<BaseResponse> observer){
        // Requests an SMS code under 12101003 for mobile with the caller's req_type. Unlike most
        // methods, the observer is the last argument.
        final JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("mobile",mobile);
            commandInfoJson.put("req_type",req_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr  = getRequestStr("12101003",commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);
        apiService.makeUpApi(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("请求失败",mContext))
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {

                            // No logged-out check here: every reply, whatever its RET_CODE, is
                            // handed to the caller, which has to read the return code itself.
                            observer.onNext(response);
                    }
                });
    }




    /**
     * 忘记密码修改请求
     * @param smsCode
     * @param newPasswd
     * @param observer
     */
    public void changePSD(String smsCode,String newPasswd,Observer<BaseResponse> observer){
        // Forgotten-password reset under 12101004 with the SMS code and new password, sent through
        // makeUpApi, the ApiInterface method that sendSMS, requestMakeUp and the profile change
        // methods also use.
        final JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("smsCode",smsCode);
            commandInfoJson.put("newPasswd",newPasswd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 请求中含密码，不写入日志
        String requestJSONStr  = getRequestStr("12101004",commandInfoJson);
        apiService.makeUpApi(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("请求失败",mContext))
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }
                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }
                    @Override
                    public void onNext(BaseResponse response) {
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else{
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * 用户修改密码请求
     * @param newPasswd
     * @param repPasswd
     * @param observer
     */
    public void powerchangePSD(String newPasswd,String repPasswd,Observer<BaseResponse> observer){
        // Changes the signed-in user's password under 12101010. Both newPasswd and repPasswd are
        // sent as given; this method does not compare them itself.
        final JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("newPasswd",newPasswd);
            commandInfoJson.put("repPasswd",repPasswd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 请求中含密码，不写入日志
        String requestJSONStr  = getRequestStr("12101010",commandInfoJson);
        apiService.makeUpApi(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("请求失败",mContext))
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }
                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }
                    @Override
                    public void onNext(BaseResponse response) {
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else{
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * 请求首页老师列表
     * @param observer
     * @param query_condition
     * @param page
     */
    public void requestTeacherHomeList(Observer<TeacherList> observer, String query_condition, String page, String subject_id){
        // Teacher list for the home screen under 12102051, paged and filtered by query_condition.
        final JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("query_condition",query_condition);
            commandInfoJson.put("page",page);
            // subject_id is added only when TextUtil.isEmpty reports it non-empty, so an empty
            // value leaves the key out; requestAddClassTeacherHomeList instead always puts it,
            // which sends an empty string as an empty value.
            if(!TextUtil.isEmpty(subject_id)){
                commandInfoJson.put("subject_id",subject_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr  = getRequestStr("12102051",commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);
        apiService.mGetTeacherListApi(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("请求失败",mContext))
                .subscribe(new Subscriber<TeacherList>() {
                    @Override public void onCompleted() {
                        observer.onCompleted();
                    }
                    @Override public void onError(Throwable e) {
                        observer.onError(e);
                    }
                    @Override public void onNext(TeacherList response) {
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else{
                            observer.onNext(response);
                        }
                    }
                });
    }
    /**
     * 请求科目下老师列表
     * @param observer
     * @param query_condition
     * @param page
     */
    public void requestAddClassTeacherHomeList(Observer<TeacherList> observer, String query_condition, String page,String subjecId){
        // Teachers of one subject under 12102007, the same command that requestLessionTeacherList
        // and requestTeacherRewardList send with other field sets. This one goes through
        // mGetTeacherListApi, while those two use mGetLessionTeacherListApi.
        final JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("query_condition",query_condition);
            commandInfoJson.put("page",page);
            commandInfoJson.put("subject_id",subjecId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr  = getRequestStr("12102007",commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);
        apiService.mGetTeacherListApi(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("请求失败",mContext))
                .subscribe(new Subscriber<TeacherList>() {
                    @Override public void onCompleted() {
                        observer.onCompleted();
                    }
                    @Override public void onError(Throwable e) {
                        observer.onError(e);
                    }
                    @Override public void onNext(TeacherList response) {
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else{
                            observer.onNext(response);
                        }
                    }
                });
    }


    /**
     * 请求老师信息
     * @param observer
     * @param memberId
     */
    public void requestTeacherInfo(Observer<Teacher> observer, String memberId){
        // Loads one teacher under 12102054 into a Teacher. The single argument is sent under the
        // key relation_id.
        final JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("relation_id",memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr  = getRequestStr("12102054",commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);
        apiService.mGetTeacherInfoApi(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("请求失败",mContext))
                .subscribe(new Subscriber<Teacher>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }
                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }
                    @Override
                    public void onNext(Teacher response) {
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else{
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * 获取老师课程
     * @param observer
     * @param memberId
     */
    public void requestTeacherLession(Observer<TeacherLessionList> observer, String memberId){
        // Subjects of one teacher under 12102056, parsed as TeacherLessionList.
        // requestTeacherLessionHomeList sends the same code with more fields through
        // mGetLessionListApi and parses a LessionList instead.
        final JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("member_id",memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr  = getRequestStr("12102056",commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);
        apiService.mGetTeacherLessionListApi(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("请求失败",mContext))
                .subscribe(new Subscriber<TeacherLessionList>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }
                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }
                    @Override
                    public void onNext(TeacherLessionList response) {
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else{
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * 获取老师班级
     * @param observer
     * @param memberId
     */
    public void requestTeacherClass(Observer<TeacherClassList> observer, String memberId){
        // Classes of one teacher under 12102060, keyed by member_id, through
        // mGetTeacherClassListApi; no page is sent, so the whole list comes in one reply.
        final JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("member_id",memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr  = getRequestStr("12102060",commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);
        apiService.mGetTeacherClassListApi(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("请求失败",mContext))
                .subscribe(new Subscriber<TeacherClassList>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }
                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }
                    @Override
                    public void onNext(TeacherClassList response) {
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else{
                            observer.onNext(response);
                        }
                    }
                });
    }


    /**
     * 获取老师学生列表
     * @param observer
     * @param memberId
     */
    public void requestTeacherStudent(Observer<TeacherStudentList> observer,String memberId){
        // Students of one teacher under 12102061, keyed by member_id; like requestTeacherClass, no
        // page is sent.
        final JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("member_id",memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr  = getRequestStr("12102061",commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);
        apiService.mGetTeacherStudentListApi(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("请求失败",mContext))
                .subscribe(new Subscriber<TeacherStudentList>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }
                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }
                    @Override
                    public void onNext(TeacherStudentList response) {
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else{
                            observer.onNext(response);
                        }
                    }
                });
    }
    
    /**
     * 获取课程列表
     * @param observer
     * @param query_condition
     * @param page
     * @param lessionClass
     * @param memberId
     */
    public void requestLessionHomeList(Observer<LessionList> observer, String query_condition, String page, String lessionClass, String memberId){
        // Course list under 12102002 with search text, page, lession_class and member_id; any of
        // these passed as null is dropped from commandInfo.
        final JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("query_condition",query_condition);
            commandInfoJson.put("page",page);
            commandInfoJson.put("lession_class",lessionClass);
            commandInfoJson.put("member_id",memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr  = getRequestStr("12102002",commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);
        apiService.mGetLessionListApi(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("请求失败",mContext))
                .subscribe(new Subscriber<LessionList>() {
                    @Override public void onCompleted() {
                        observer.onCompleted();
                    }
                    @Override public void onError(Throwable e) {
                        observer.onError(e);
                    }
                    @Override public void onNext(LessionList response) {
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else{
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * 获取课程列表
     * @param observer
     * @param query_condition
     * @param page
     * @param lessionClass
     * @param memberId
     */
    public void requestTeacherLessionHomeList(Observer<LessionList> observer, String query_condition, String page, String lessionClass, String memberId){
        // Same four fields as requestLessionHomeList but command 12102056, the code
        // requestTeacherLession also uses. The reply goes through mGetLessionListApi and is parsed
        // as LessionList, so the same observer type as the general course list works here.
        final JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("query_condition",query_condition);
            commandInfoJson.put("page",page);
            commandInfoJson.put("lession_class",lessionClass);
            commandInfoJson.put("member_id",memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr  = getRequestStr("12102056",commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);
        apiService.mGetLessionListApi(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("请求失败",mContext))
                .subscribe(new Subscriber<LessionList>() {
                    @Override public void onCompleted() {
                        observer.onCompleted();
                    }
                    @Override public void onError(Throwable e) {
                        observer.onError(e);
                    }
                    @Override public void onNext(LessionList response) {
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else{
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * Details of one subject under 12102005, parsed into a TeacherLession, the model that
     * requestAddNewCourse and requestEditCourse read their fields from.
     */
    public void requestLessionDetailInfo(final Observer<TeacherLession> observer, String subject_id) {
        JSONObject commandInfoJson = getCommanRequestJSON();

        try {
            commandInfoJson.put("subject_id", subject_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12102005", commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);

        apiService.mGetLessionInfoApi(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("请求失败",mContext))
                .subscribe(new Subscriber<TeacherLession>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(TeacherLession response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance()
                                    .showLoggedOutDialog(response.RET_DESC);
                        } else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * Lists teachers for a subject under command 12102007, one page at a time.
     */
    public void requestLessionTeacherList(final Observer<TeacherList> observer, String subject_id, String page) {

        // subject_id and page are the only extra fields; the reply goes through
        // mGetLessionTeacherListApi, which requestTeacherRewardList also uses.
        JSONObject commandInfoJson = getCommanRequestJSON();

        try {
            commandInfoJson.put("subject_id", subject_id);
            commandInfoJson.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12102007", commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);

        apiService.mGetLessionTeacherListApi(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("请求失败",mContext))
                .subscribe(new Subscriber<TeacherList>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(TeacherList response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance()
                                    .showLoggedOutDialog(response.RET_DESC);
                        } else {
                            observer.onNext(response);
                        }
                    }
                });

    }

    /**
     * Same command 12102007 and apiService method as requestLessionTeacherList, but with member_id
     * in place of page, so the server receives a subject and a member rather than a page number.
     */
    public void requestTeacherRewardList(final Observer<TeacherList> observer, String subject_id, String member_id) {

        JSONObject commandInfoJson = getCommanRequestJSON();

        try {
            commandInfoJson.put("subject_id", subject_id);
            commandInfoJson.put("member_id", member_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12102007", commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);

        apiService.mGetLessionTeacherListApi(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("请求失败",mContext))
                .subscribe(new Subscriber<TeacherList>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(TeacherList response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance()
                                    .showLoggedOutDialog(response.RET_DESC);
                        } else {
                            observer.onNext(response);
                        }
                    }
                });

    }

    /**
     * Course schedule under 12102351 with no argument besides the observer.
     */
    public void requestCourseTable(final Observer<CourseSchedule> observer) {

        JSONObject commandInfoJson = getCommanRequestJSON();

        try {
            // type is always "0"; callers cannot request another value through this method.
            commandInfoJson.put("type","0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12102351", commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);

        apiService.mGetCourseScheduleApi(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("请求失败",mContext))
                .subscribe(new Subscriber<CourseSchedule>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(CourseSchedule response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance()
                                    .showLoggedOutDialog(response.RET_DESC);
                        } else {
                            observer.onNext(response);
                        }
                    }
                });

    }

    /**
     * Attendance records of one month under 12102251, paged. month_code is sent as the caller's
     * string, so its format is set by the caller.
     */
    public void requestAttendRecordHomeList(final Observer<AttendRecordHomeList> observer, String month_code, String page) {
        JSONObject commandInfoJson = getCommanRequestJSON();

        try {
            commandInfoJson.put("month_code",month_code);
            commandInfoJson.put("page",page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12102251", commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);

        apiService.mGetAttendRecordHomeList(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("请求失败",mContext))
                .subscribe(new Subscriber<AttendRecordHomeList>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(AttendRecordHomeList response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance()
                                    .showLoggedOutDialog(response.RET_DESC);
                        } else {
                            observer.onNext(response);
                        }
                    }
                });

    }

    /**
     * Same two fields as requestAttendRecordHomeList under 12102256, parsed as NoAttendRecordList
     * through mGetNoAttendRecordList.
     */
    public void requestNoAttendRecordList(final Observer<NoAttendRecordList> observer, String month_code, String page) {

        JSONObject commandInfoJson = getCommanRequestJSON();

        try {
            commandInfoJson.put("month_code",month_code);
            commandInfoJson.put("page",page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12102256", commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);

        apiService.mGetNoAttendRecordList(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("请求失败",mContext))
                .subscribe(new Subscriber<NoAttendRecordList>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(NoAttendRecordList response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance()
                                    .showLoggedOutDialog(response.RET_DESC);
                        } else {
                            observer.onNext(response);
                        }
                    }
                });

    }

    /**
     * History list under 12102260 with only the common fields, so the reply depends solely on the
     * stored login, org and campus.
     */
    public void requestHistoryAttendRecordList(final Observer<RecordHistoryList> observer) {

        JSONObject commandInfoJson = getCommanRequestJSON();

        String requestJSONStr = getRequestStr("12102260", commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);

        apiService.mGetHistoryRecordList(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("请求失败",mContext))
                .subscribe(new Subscriber<RecordHistoryList>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(RecordHistoryList response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance()
                                    .showLoggedOutDialog(response.RET_DESC);
                        } else {
                            observer.onNext(response);
                        }
                    }
                });

    }

    /**
     * Per-teacher counts for one month under 12102259, keyed only by month_code.
     */
    public void requestMoneyCountList(final Observer<MoneyCntTeacherList> observer, String month_code) {

        JSONObject commandInfoJson = getCommanRequestJSON();

        try {
            commandInfoJson.put("month_code",month_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12102259", commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);

        apiService.mGetMoneyCntTeacherList(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("请求失败",mContext))
                .subscribe(new Subscriber<MoneyCntTeacherList>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(MoneyCntTeacherList response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance()
                                    .showLoggedOutDialog(response.RET_DESC);
                        } else {
                            observer.onNext(response);
                        }
                    }
                });

    }

    /**
     * Teacher pay list for a month under 12102301; the same single field as requestMoneyCountList,
     * but a different command and reply type.
     */
    public void requestTeacherMoneyListList(final Observer<TeacherMoneyList> observer, String month_code) {

        JSONObject commandInfoJson = getCommanRequestJSON();

        try {
            commandInfoJson.put("month_code",month_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12102301", commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);

        apiService.mGetTeacherMoneyList(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("请求失败",mContext))
                .subscribe(new Subscriber<TeacherMoneyList>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(TeacherMoneyList response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance()
                                    .showLoggedOutDialog(response.RET_DESC);
                        } else {
                            observer.onNext(response);
                        }
                    }
                });

    }

    /**
     * Sign records of one teacher in one class and month under 12102302, paged. The overload below
     * adds only_flag and is otherwise identical.
     */
    public void requestAttendRecordList(final Observer<TeacherSignDateList> observer, String month_code, String memeber_id, String excute_id, String page) {
        JSONObject commandInfoJson = getCommanRequestJSON();

        try {
            commandInfoJson.put("month_code",month_code);
            commandInfoJson.put("member_id",memeber_id);
            commandInfoJson.put("excute_id",excute_id);
            commandInfoJson.put("page",page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12102302", commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);

        apiService.mGetAttendRecordList(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("请求失败",mContext))
                .subscribe(new Subscriber<TeacherSignDateList>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(TeacherSignDateList response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance()
                                    .showLoggedOutDialog(response.RET_DESC);
                        } else {
                            observer.onNext(response);
                        }
                    }
                });

    }

    /**
     * Overload of requestAttendRecordList with one more field; both send 12102302 through
     * mGetAttendRecordList and parse a TeacherSignDateList.
     */
    public void requestAttendRecordList(final Observer<TeacherSignDateList> observer, String month_code, String memeber_id, String excute_id, String page, String onlyFlag) {
        JSONObject commandInfoJson = getCommanRequestJSON();

        try {
            commandInfoJson.put("month_code",month_code);
            commandInfoJson.put("member_id",memeber_id);
            commandInfoJson.put("excute_id",excute_id);
            // only_flag is the sole difference from the five-argument version; passing null here
            // drops the key and makes the request equal to that version's.
            commandInfoJson.put("only_flag", onlyFlag);
            commandInfoJson.put("page",page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12102302", commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);

        apiService.mGetAttendRecordList(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("请求失败",mContext))
                .subscribe(new Subscriber<TeacherSignDateList>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(TeacherSignDateList response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance()
                                    .showLoggedOutDialog(response.RET_DESC);
                        } else {
                            observer.onNext(response);
                        }
                    }
                });

    }

    /**
     * Year history of one teacher under 12102303, keyed by member_id, parsed as
     * TeacherSignYearList.
     */
    public void requestHistoryRecordList(final Observer<TeacherSignYearList> observer, String memeber_id, String page) {
        JSONObject commandInfoJson = getCommanRequestJSON();

        try {
            commandInfoJson.put("member_id",memeber_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12102303", commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);

        apiService.mGetHistoryTeacherSignList(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("请求失败",mContext))
                .subscribe(new Subscriber<TeacherSignYearList>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(TeacherSignYearList response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance()
                                    .showLoggedOutDialog(response.RET_DESC);
                        } else {
                            observer.onNext(response);
                        }
                    }
                });

    }

    /**
     * Records under 12103056, keyed by member_id and page. It reuses mGetHistoryTeacherSignList
     * and the TeacherSignYearList reply of requestHistoryRecordList, so both share one observer
     * type.
     */
    public void requestMakeupRecordList(final Observer<TeacherSignYearList> observer, String memeber_id, String page) {
        JSONObject commandInfoJson = getCommanRequestJSON();

        try {
            commandInfoJson.put("member_id",memeber_id);
            commandInfoJson.put("page",page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12103056", commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);

        apiService.mGetHistoryTeacherSignList(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("请求失败",mContext))
                .subscribe(new Subscriber<TeacherSignYearList>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(TeacherSignYearList response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance()
                                    .showLoggedOutDialog(response.RET_DESC);
                        } else {
                            observer.onNext(response);
                        }
                    }
                });

    }

    /**
     * Sends one course_id under 12102304 with the observer as the last argument; the request goes
     * through sendRewarningSMS and the reply is a BaseResponse.
     */
    public void cancleRollCall(String course_id, final Observer<BaseResponse> observer) {
        JSONObject commandInfoJson = getCommanRequestJSON();

        try {
            commandInfoJson.put("course_id",course_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12102304", commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);

        apiService.sendRewarningSMS(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("请求失败",mContext))
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance()
                                    .showLoggedOutDialog(response.RET_DESC);
                        } else {
                            observer.onNext(response);
                        }
                    }
                });

    }

    /**
     * Classes of one teacher in a month under 12102305, with an optional class-name search in
     * query_excute_name that is dropped when null.
     */
    public void requestTeacherClassList(final Observer<TeacherExcuteList> observer, String month_code, String memeber_id, String query_excute_name) {
        JSONObject commandInfoJson = getCommanRequestJSON();

        try {
            commandInfoJson.put("month_code",month_code);
            commandInfoJson.put("member_id",memeber_id);
            commandInfoJson.put("query_excute_name",query_excute_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12102305", commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);

        apiService.mGetTeacherClassList(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("请求失败",mContext))
                .subscribe(new Subscriber<TeacherExcuteList>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(TeacherExcuteList response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance()
                                    .showLoggedOutDialog(response.RET_DESC);
                        } else {
                            observer.onNext(response);
                        }
                    }
                });

    }

    /**
     * Classes for group messages under 12102551, searched and paged. This method uses the key
     * condition, where most list methods use query_condition.
     */
    public void requestMessageClassHomeList(final Observer<MessageClassList> observer, String condition, String page) {
        JSONObject commandInfoJson = getCommanRequestJSON();

        try {
            commandInfoJson.put("condition",condition);
            commandInfoJson.put("page",page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12102551", commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);

        apiService.requestMessageClassHomeList(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("请求失败",mContext))
                .subscribe(new Subscriber<MessageClassList>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(MessageClassList response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance()
                                    .showLoggedOutDialog(response.RET_DESC);
                        } else {
                            observer.onNext(response);
                        }
                    }
                });

    }



    //群发消息
    public void requestMessageHistory(final Observer<MessageHistoryList> observer){
        // Sent group messages under 12102553 with only the common fields; the command code is kept
        // in a local before wrapping.
        JSONObject commandInfoJson          = getCommanRequestJSON();
        String     messageHistoryListApi    = "12102553";
        String     messageHistoryListString = getRequestStr(messageHistoryListApi,commandInfoJson);

        Log.d("PXF_Request_JSON", messageHistoryListString);

        apiService
                .requestMessageHistory(messageHistoryListString)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> {
                    SuperToast.show("请求失败", mContext);
                })
                .subscribe(new Subscriber<MessageHistoryList>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(MessageHistoryList response) {
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }
                        else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * Receivers of one sent message under 12102554, keyed by dynamic_id. It reuses the apiService
     * method and MessageClassList reply of requestMessageClassHomeList, so both calls share one
     * reply type.
     */
    public void requestMessageReceiverList(final Observer<MessageClassList> observer,String dynamic_id){
        JSONObject commandInfoJson           = getCommanRequestJSON();
        String     messageClassListApi       = "12102554";

        try {
            commandInfoJson.put("dynamic_id", dynamic_id);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        String messageClassListString = getRequestStr(messageClassListApi,commandInfoJson);

        Log.d("PXF_Request_JSON", messageClassListString);

        apiService
                .requestMessageClassHomeList(messageClassListString)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> {
                    SuperToast.show("请求失败", mContext);
                })
                .subscribe(new Subscriber<MessageClassList>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(MessageClassList response) {
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }
                        else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * Sends a group message under 12102552 with title, content, a receiver description and
     * receive_data.
     */
    public void requestSendMessage(String dynamic_title,String dynamic_content,String receive_desc,JSONArray receive_data,final Observer<BaseResponse> observer){
        JSONObject commandInfoJson           = getCommanRequestJSON();
        String     sendMessageApi            = "12102552";

        try {
            commandInfoJson.put("dynamic_title", dynamic_title);
            commandInfoJson.put("dynamic_content", dynamic_content);
            commandInfoJson.put("receive_desc", receive_desc);
            // receive_data is nested as a JSON array, so the receivers travel as structured data
            // rather than text; a null array leaves the key out.
            commandInfoJson.put("receive_data", receive_data);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        String sendMessageString = getRequestStr(sendMessageApi,commandInfoJson);

        Log.d("PXF_Request_JSON", sendMessageString);

        apiService
                .requestSendMessage(sendMessageString)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> {
                    SuperToast.show("请求失败", mContext);
                })
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }
                        else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    //续费预警home界面
    public void getRenewWarningHomeList(final Observer<RenewWarningHomeList> observer,String condition,String page){

        // Renewal warning list under 12102401. The condition argument is sent as query_condition,
        // the key most list commands use.
        JSONObject commandInfoJson              = getCommanRequestJSON();
        String     renewWarningListApi          = "12102401";

        try {
            commandInfoJson.put("query_condition", condition);
            commandInfoJson.put("page", page);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        String renewWarningListString = getRequestStr(renewWarningListApi,commandInfoJson);

        Log.d("PXF_Request_JSON", renewWarningListString);

        apiService
            .requestRenewWarningHomeList(renewWarningListString)
            .compose(RxUtils.rxSchedulerHelper())
            .doOnError(throwable -> {
                SuperToast.show("请求失败", mContext);
            })
            .subscribe(new Subscriber<RenewWarningHomeList>() {
                @Override
                public void onCompleted() {
                    observer.onCompleted();
                }

                @Override
                public void onError(Throwable e) {
                    observer.onError(e);
                }

                @Override
                public void onNext(RenewWarningHomeList response) {
                   if(checkIsLoggedOut(response.RET_CODE)){
                       App.getInstance().showLoggedOutDialog(response.RET_DESC);
                   }
                   else {
                       observer.onNext(response);
                   }
                }
            });
    }

    /**
     * Sends warning_term under 12102403 through refreshWarningTermCntApi and returns a
     * BaseResponse.
     */
    public void refreshWarningTermCnt(String warning_term,final Observer<BaseResponse> observer){
        JSONObject commandInfoJson           = getCommanRequestJSON();
        String     refreshWarningTermCntApi  = "12102403";

        try {
            commandInfoJson.put("warning_term", warning_term);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        String refreshWarningTermCntString = getRequestStr(refreshWarningTermCntApi,commandInfoJson);

        Log.d("PXF_Request_JSON", refreshWarningTermCntString);

        apiService
                .refreshWarningTermCntApi(refreshWarningTermCntString)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> {
                    SuperToast.show("请求失败", mContext);
                })
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }
                        else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * SMS content for one apply_id under 12102404, parsed as RewarningSMSContent.
     */
    public void getRewarningSMSContent(String apply_id, final Observer<RewarningSMSContent> observer){
        JSONObject commandInfoJson          = getCommanRequestJSON();
        String     rewarningSMSContentApi   = "12102404";

        try {
            commandInfoJson.put("apply_id", apply_id);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        String rewarningSMSContentString = getRequestStr(rewarningSMSContentApi,commandInfoJson);

        Log.d("PXF_Request_JSON", rewarningSMSContentString);

        apiService
                .getRewarningSMSContent(rewarningSMSContentString)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> {
                    SuperToast.show("请求失败", mContext);
                })
                .subscribe(new Subscriber<RewarningSMSContent>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(RewarningSMSContent response) {
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }
                        else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * Warning SMS list of one member under 12102406, parsed as RewarnigSMSList.
     */
    public void getRewarningSMSList(String member_id,final Observer<RewarnigSMSList> observer){
        JSONObject commandInfoJson          = getCommanRequestJSON();
        String     rewarnigSMSListApi       = "12102406";

        try {
            commandInfoJson.put("member_id", member_id);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        String rewarnigSMSListString = getRequestStr(rewarnigSMSListApi,commandInfoJson);

        Log.d("PXF_Request_JSON", rewarnigSMSListString);

        apiService
                .getRewarningSMSList(rewarnigSMSListString)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> {
                    SuperToast.show("请求失败", mContext);
                })
                .subscribe(new Subscriber<RewarnigSMSList>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(RewarnigSMSList response) {
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }
                        else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * Renewal warning message under 12102405 with the same title, content and receiver description
     * keys as requestSendMessage, but a single member_id instead of a receiver array.
     */
    public void sendWarningMsg(String dynamic_title,String dynamic_content,String receive_desc,String member_id,final Observer<BaseResponse> observer){
        JSONObject commandInfoJson          = getCommanRequestJSON();
        String     renewWarningMsgApi       = "12102405";

        try {
            commandInfoJson.put("dynamic_title", dynamic_title);
            commandInfoJson.put("dynamic_content", dynamic_content);
            commandInfoJson.put("receive_desc", receive_desc);
            commandInfoJson.put("member_id", member_id);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        String renewWarningMsgString = getRequestStr(renewWarningMsgApi,commandInfoJson);

        Log.d("PXF_Request_JSON", renewWarningMsgString);

        apiService
                .sendRewarningSMS(renewWarningMsgString)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> {
                    SuperToast.show("请求失败", mContext);
                })
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }
                        else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * Sends one apply_id under 12102407 through the ApiInterface method igNoreWarning.
     */
    public void igNoreWarning(String apply_id, final Observer<BaseResponse> observer){
        JSONObject commandInfoJson          = getCommanRequestJSON();
        String     igNoreWarningApi         = "12102407";

        try {
            commandInfoJson.put("apply_id", apply_id);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        String igNoreWarningString = getRequestStr(igNoreWarningApi,commandInfoJson);

        Log.d("PXF_Request_JSON", igNoreWarningString);

        apiService
                .igNoreWarning(igNoreWarningString)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> {
                    SuperToast.show("请求失败", mContext);
                })
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }
                        else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    //点名
    public void getRollCallDetail(String course_id,final Observer<RollCallDetailList> observer){
        // Roll-call details of one course under 12102355, parsed as RollCallDetailList.
        JSONObject commandInfoJson     = getCommanRequestJSON();
        String     rollCallDetailApi   = "12102355";

        try {
            commandInfoJson.put("course_id", course_id);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        String rollCallDetailString = getRequestStr(rollCallDetailApi,commandInfoJson);
        Log.d("PXF_Request_JSON", rollCallDetailString);

        apiService
                .getRollcallDetail(rollCallDetailString)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> {
                    SuperToast.show("请求失败", mContext);
                })
                .subscribe(new Subscriber<RollCallDetailList>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(RollCallDetailList response) {
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }
                        else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * Roll-call data of one course under 12102356; getSignRollCallInfo sends the same command with
     * select_teacher_id added.
     */
    public void getRollCallInfo(String course_id,final Observer<DoRollCallHomeList> observer){
        JSONObject commandInfoJson     = getCommanRequestJSON();
        String     rollCallInitApi     = "12102356";

        try {
            commandInfoJson.put("course_id", course_id);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        String rollCallInitString   = getRequestStr(rollCallInitApi,commandInfoJson);
        Log.d("PXF_Request_JSON", rollCallInitString);

        apiService
               .getRollcallList(rollCallInitString)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> {
                    SuperToast.show("请求失败", mContext);
                })
                .subscribe(new Subscriber<DoRollCallHomeList>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(DoRollCallHomeList response) {
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }
                        else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * Same as getRollCallInfo plus select_teacher_id; a null teacher id drops that key and makes
     * the two requests identical.
     */
    public void getSignRollCallInfo(String course_id,String select_teacher_id,final Observer<DoRollCallHomeList> observer){
        JSONObject commandInfoJson     = getCommanRequestJSON();
        String     rollCallInitApi     = "12102356";

        try {
            commandInfoJson.put("course_id", course_id);
            commandInfoJson.put("select_teacher_id", select_teacher_id);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        String rollCallInitString   = getRequestStr(rollCallInitApi,commandInfoJson);
        Log.d("PXF_Request_JSON", rollCallInitString);

        apiService
                .getRollcallList(rollCallInitString)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> {
                    SuperToast.show("请求失败", mContext);
                })
                .subscribe(new Subscriber<DoRollCallHomeList>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(DoRollCallHomeList response) {
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }
                        else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * Submits a roll call under 12102357: teacher ids, real start time, real duration, remark, the
     * course and three arrays. The argument order differs from the order of the puts below, so
     * match arguments by name when calling.
     */
    public void requestDoRollCall(String lession_teacher_id,String sign_remark,String course_id,String term_duration_real,String teacher_id,String term_begin_real_time,JSONArray sub_id_list,JSONArray temp_member_list,JSONArray pickup_subid_list,final Observer<BaseResponse> observer){
        JSONObject commandInfoJson           = getCommanRequestJSON();
        String     requestDoRollCallApi      = "12102357";

        try {
            commandInfoJson.put("teacher_id", teacher_id);
            commandInfoJson.put("lession_teacher_id",lession_teacher_id);
            commandInfoJson.put("term_begin_real_time", term_begin_real_time);
            commandInfoJson.put("term_duration_real", term_duration_real);
            commandInfoJson.put("course_id",course_id);
            // The three JSONArrays are nested as arrays; any one passed as null is removed from
            // commandInfo rather than sent as an empty array.
            commandInfoJson.put("sub_id_list", sub_id_list);
            commandInfoJson.put("temp_member_list", temp_member_list);
            commandInfoJson.put("sign_remark", sign_remark);
            commandInfoJson.put("pickup_subid_list", pickup_subid_list);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        String doRollCallString = getRequestStr(requestDoRollCallApi,commandInfoJson);

        Log.d("PXF_Request_JSON", doRollCallString);

        apiService
                .requestSendMessage(doRollCallString)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> {
                    SuperToast.show("请求失败", mContext);
                })
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }
                        else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * Sets sign_nstatus for one sub_id under 12102255 through requestSendMessage; both values are
     * sent as the caller's strings.
     */
    public void changeRollCallState(String sub_id,String sign_nstatus,final Observer<BaseResponse> observer){
        JSONObject commandInfoJson           = getCommanRequestJSON();
        String     changeRollCallStateApi    = "12102255";

        try {
            commandInfoJson.put("sign_nstatus", sign_nstatus);
            commandInfoJson.put("sub_id", sub_id);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        String changeRollCallStateString = getRequestStr(changeRollCallStateApi,commandInfoJson);

        Log.d("PXF_Request_JSON", changeRollCallStateString);

        apiService
                .requestSendMessage(changeRollCallStateString)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> {
                    SuperToast.show("请求失败", mContext);
                })
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }
                        else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * Sends a new term_begin_time for one course_id under 12102358; the time is the caller's
     * string, not reformatted here.
     */
    public void changeClassBeginTime(String term_begin_time,String course_id,final Observer<BaseResponse> observer){
        JSONObject commandInfoJson           = getCommanRequestJSON();
        String     changeClassBeginTimeApi   = "12102358";

        try {
            commandInfoJson.put("term_begin_time", term_begin_time);
            commandInfoJson.put("course_id", course_id);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        String changeClassBeginTimeString = getRequestStr(changeClassBeginTimeApi,commandInfoJson);

        Log.d("PXF_Request_JSON", changeClassBeginTimeString);

        apiService
                .requestSendMessage(changeClassBeginTimeString)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> {
                    SuperToast.show("请求失败", mContext);
                })
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }
                        else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * Roll-call data for a class under 12102362, keyed by excute_id; the reply type and apiService
     * method match getRollCallInfo.
     */
    public void getClassRollCallInfo(String excute_id, final Observer<DoRollCallHomeList> observer) {
        JSONObject commandInfoJson = getCommanRequestJSON();

        try {
            commandInfoJson.put("excute_id", excute_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12102362", commandInfoJson);

        Log.d("PXF_Request_JSON", requestJSONStr);

        // The chain is built into a local first and subscribed below; the explicit type argument
        // fixes the transformer's element type, and the error toast is delegated to a static
        // helper.
        Observable<DoRollCallHomeList> result = apiService.getRollcallList(requestJSONStr)
                .compose(RxUtils.<DoRollCallHomeList>rxSchedulerHelper())
                .doOnError(throwable -> showClassRollCallError(throwable));

        result.subscribe(new Subscriber<DoRollCallHomeList>() {
            @Override
            public void onCompleted() {
                observer.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onNext(DoRollCallHomeList response) {
                if (checkIsLoggedOut(response.RET_CODE)) {
                    App.getInstance().showLoggedOutDialog(response.RET_DESC);
                } else {
                    observer.onNext(response);
                }
            }
        });

    }

    /**
     * Shows the common failure toast with the stored Context. The Throwable is not read, so the
     * text is the same for every kind of error.
     */
    private static void showClassRollCallError(Throwable throwable) {
        SuperToast.show("请求失败", mContext);
    }

    /**
     * Sends one course_id under 12102361 through requestSendMessage, using the same
     * local-Observable layout as getClassRollCallInfo.
     */
    public void requestFlowClass(String course_id, final Observer<BaseResponse> observer) {
        JSONObject commandInfoJson = getCommanRequestJSON();

        try {
            commandInfoJson.put("course_id", course_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12102361", commandInfoJson);

        Log.d("PXF_Request_JSON", requestJSONStr);

        Observable<BaseResponse> result = apiService.requestSendMessage(requestJSONStr)
                .compose(RxUtils.<BaseResponse>rxSchedulerHelper())
                .doOnError(throwable -> showFlowClassError(throwable));

        result.subscribe(new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {
                observer.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onNext(BaseResponse response) {
                if (checkIsLoggedOut(response.RET_CODE)) {
                    App.getInstance().showLoggedOutDialog(response.RET_DESC);
                } else {
                    observer.onNext(response);
                }
            }
        });

    }

    /**
     * Same toast as showClassRollCallError; requestFlowClass's chain calls it from doOnError.
     */
    private static void showFlowClassError(Throwable throwable) {
        SuperToast.show("请求失败", mContext);
    }

    /**
     * Roll-call submission under 12102363 with the same argument list as requestDoRollCall; the
     * keys written below differ from that method's, so compare the puts before swapping one call
     * for the other.
     */
    public void requestDoRollCallClass(String lession_teacher_id, String sign_remark, String course_id,
                                       String term_duration_real, String teacher_id, String term_begin_real_time,
                                       JSONArray sub_id_list, JSONArray temp_member_list, JSONArray pickup_subid_list,
                                       final Observer<BaseResponse> observer) {
        JSONObject commandInfoJson = getCommanRequestJSON();

        try {
            commandInfoJson.put("teacher_id", teacher_id);
            commandInfoJson.put("lession_teacher_id", lession_teacher_id);
            commandInfoJson.put("term_begin_real_time", term_begin_real_time);
            commandInfoJson.put("term_duration_real", term_duration_real);
            commandInfoJson.put("excute_id", course_id);
            commandInfoJson.put("temp_member_list", sub_id_list);
            commandInfoJson.put("sign_remark", sign_remark);
            commandInfoJson.put("pickup_subid_list", pickup_subid_list);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12102363", commandInfoJson);

        Log.d("PXF_Request_JSON", requestJSONStr);

        Observable<BaseResponse> result = apiService.requestSendMessage(requestJSONStr)
                .compose(RxUtils.<BaseResponse>rxSchedulerHelper())
                .doOnError(throwable -> showDoRollCallError(throwable));

        result.subscribe(new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {
                observer.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onNext(BaseResponse response) {
                if (checkIsLoggedOut(response.RET_CODE)) {
                    App.getInstance().showLoggedOutDialog(response.RET_DESC);
                } else {
                    observer.onNext(response);
                }
            }
        });

    }

    /**
     * Same failure toast, called from requestDoRollCallClass's doOnError.
     */
    private static void showDoRollCallError(Throwable throwable) {
        SuperToast.show("请求失败", mContext);
    }


    /**
     * Teacher list under 12102352, searched and paged, parsed as TeacherList through
     * mGetTeacherListApi like requestTeacherHomeList.
     */
    public void requestCSTeacherHomeList(final Observer<TeacherList> observer, String query_condition, String page) {

        JSONObject commandInfoJson = getCommanRequestJSON();

        try {
            commandInfoJson.put("query_condition", query_condition);
            commandInfoJson.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12102352", commandInfoJson);

        Log.d("PXF_Request_JSON", requestJSONStr);

        Observable<TeacherList> result = apiService.mGetTeacherListApi(requestJSONStr)
                .compose(RxUtils.<TeacherList>rxSchedulerHelper())
                .doOnError(throwable -> showTeacherListError(throwable));

        result.subscribe(new Subscriber<TeacherList>() {
            @Override
            public void onCompleted() {
                observer.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onNext(TeacherList response) {
                if (checkIsLoggedOut(response.RET_CODE)) {
                    App.getInstance().showLoggedOutDialog(response.RET_DESC);
                } else {
                    observer.onNext(response);
                }
            }
        });
    }

    /**
     * Same failure toast, called from requestCSTeacherHomeList.
     */
    private static void showTeacherListError(Throwable throwable) {
        SuperToast.show("请求失败", mContext);
    }

    /**
     * Student list under 12102353 through mStudentHomeList, the apiService method
     * getStudentHomeList uses, so the reply is a StudentList here too.
     */
    public void requestCSStudentHomeList(final Observer<StudentList> observer, String query_condition, String page) {

        JSONObject commandInfoJson = getCommanRequestJSON();

        try {
            commandInfoJson.put("query_condition", query_condition);
            commandInfoJson.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12102353", commandInfoJson);

        Log.d("PXF_Request_JSON", requestJSONStr);

        Observable<StudentList> result = apiService.mStudentHomeList(requestJSONStr)
                .compose(RxUtils.<StudentList>rxSchedulerHelper())
                .doOnError(throwable -> showStudentListError(throwable));

        result.subscribe(new Subscriber<StudentList>() {
            @Override
            public void onCompleted() {
                observer.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onNext(StudentList response) {
                if (checkIsLoggedOut(response.RET_CODE)) {
                    App.getInstance().showLoggedOutDialog(response.RET_DESC);
                } else {
                    observer.onNext(response);
                }
            }
        });
    }

    /**
     * Same failure toast, called from requestCSStudentHomeList.
     */
    private static void showStudentListError(Throwable throwable) {
        SuperToast.show("请求失败", mContext);
    }

    /**
     * Course list under 12102354 through mGetLessionListApi, so it shares the LessionList reply
     * with requestLessionHomeList.
     */
    public void requestCSCourseHomeList(final Observer<LessionList> observer, String query_condition, String page) {

        JSONObject commandInfoJson = getCommanRequestJSON();

        try {
            commandInfoJson.put("query_condition", query_condition);
            commandInfoJson.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12102354", commandInfoJson);

        Log.d("PXF_Request_JSON", requestJSONStr);

        Observable<LessionList> result = apiService.mGetLessionListApi(requestJSONStr)
                .compose(RxUtils.<LessionList>rxSchedulerHelper())
                .doOnError(throwable -> showCourseListError(throwable));

        result.subscribe(new Subscriber<LessionList>() {
            @Override
            public void onCompleted() {
                observer.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onNext(LessionList response) {
                if (checkIsLoggedOut(response.RET_CODE)) {
                    App.getInstance().showLoggedOutDialog(response.RET_DESC);
                } else {
                    observer.onNext(response);
                }
            }
        });
    }

    /**
     * Same failure toast, called from requestCSCourseHomeList.
     */
    private static void showCourseListError(Throwable throwable) {
        SuperToast.show("请求失败", mContext);
    }

    /**
     * Schedule table under 12102371 for a date and optional teacher, student and subject filters;
     * filters passed as null are omitted from commandInfo.
     */
    public void requestCSHomeList(String date_code, String select_teacher_id, String select_student_id,
                                  String select_subject_id, final Observer<ScheduleTable> observer) {
        JSONObject commandInfoJson = getCommanRequestJSON();

        try {
            // date_code is not sent as given: it first goes through TimeUtil.getYearMonthStr, so
            // callers pass the value that helper expects and the server receives its result.
            commandInfoJson.put("date_code", TimeUtil.getYearMonthStr(date_code));
            commandInfoJson.put("select_teacher_id", select_teacher_id);
            commandInfoJson.put("select_student_id", select_student_id);
            commandInfoJson.put("select_subject_id", select_subject_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12102371", commandInfoJson);

        Log.d("PXF_Request_JSON", requestJSONStr);

        Observable<ScheduleTable> result = apiService.getScheduleTable(requestJSONStr)
                .compose(RxUtils.<ScheduleTable>rxSchedulerHelper())
                .doOnError(throwable -> showScheduleError(throwable));

        result.subscribe(new Subscriber<ScheduleTable>() {
            @Override
            public void onCompleted() {
                observer.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onNext(ScheduleTable response) {
                if (checkIsLoggedOut(response.RET_CODE)) {
                    App.getInstance().showLoggedOutDialog(response.RET_DESC);
                } else {
                    observer.onNext(response);
                }
            }
        });
    }

    /**
     * Same failure toast, called from requestCSHomeList.
     */
    private static void showScheduleError(Throwable throwable) {
        SuperToast.show("请求失败", mContext);
    }

    /**
     * Monthly overview under 12102601 keyed by month_code, parsed as MonthIncomeHomeList.
     */
    public void requestMonthIncomeHomeList(final Observer<MonthIncomeHomeList> observer, String month_code) {

        JSONObject commandInfoJson = getCommanRequestJSON();

        try {
            commandInfoJson.put("month_code", month_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12102601", commandInfoJson);

        Log.d("PXF_Request_JSON", requestJSONStr);

        Observable<MonthIncomeHomeList> result = apiService.getMonthIncomeHomeList(requestJSONStr)
                .compose(RxUtils.<MonthIncomeHomeList>rxSchedulerHelper())
                .doOnError(throwable -> showMonthIncomeError(throwable));

        result.subscribe(new Subscriber<MonthIncomeHomeList>() {
            @Override
            public void onCompleted() {
                observer.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onNext(MonthIncomeHomeList response) {
                if (checkIsLoggedOut(response.RET_CODE)) {
                    App.getInstance().showLoggedOutDialog(response.RET_DESC);
                } else {
                    observer.onNext(response);
                }
            }
        });
    }

    /**
     * Same failure toast, called from requestMonthIncomeHomeList.
     */
    private static void showMonthIncomeError(Throwable throwable) {
        SuperToast.show("请求失败", mContext);
    }

    /**
     * Month list under 12102603 with a type and page, parsed as MonthRecatList.
     */
    public void requestMonthReactIncomeList(final Observer<MonthRecatList> observer, String month_code, String type, String page) {
        JSONObject commandInfoJson = getCommanRequestJSON();

        try {
            commandInfoJson.put("month_code", month_code);
            commandInfoJson.put("type", type);
            commandInfoJson.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12102603", commandInfoJson);

        Log.d("PXF_Request_JSON", requestJSONStr);

        Observable<MonthRecatList> result = apiService.getMonthReactIncomeList(requestJSONStr)
                .compose(RxUtils.<MonthRecatList>rxSchedulerHelper())
                .doOnError(throwable -> showMonthReactError(throwable));

        result.subscribe(new Subscriber<MonthRecatList>() {
            @Override
            public void onCompleted() {
                observer.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onNext(MonthRecatList response) {
                if (checkIsLoggedOut(response.RET_CODE)) {
                    App.getInstance().showLoggedOutDialog(response.RET_DESC);
                } else {
                    observer.onNext(response);
                }
            }
        });
    }

    /**
     * Same failure toast, called from requestMonthReactIncomeList.
     */
    private static void showMonthReactError(Throwable throwable) {
        SuperToast.show("请求失败", mContext);
    }

    /**
     * Command 12102602 for one month, sent through getMonthIncomeHomeList and parsed as
     * MonthIncomeHomeList, as in requestMonthIncomeHomeList; only the command code differs.
     */
    public void requestMonthReactIncomeSheet(final Observer<MonthIncomeHomeList> observer, String month_code) {
        JSONObject commandInfoJson = getCommanRequestJSON();

        try {
            commandInfoJson.put("month_code", month_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12102602", commandInfoJson);

        Log.d("PXF_Request_JSON", requestJSONStr);

        Observable<MonthIncomeHomeList> result = apiService.getMonthIncomeHomeList(requestJSONStr)
                .compose(RxUtils.<MonthIncomeHomeList>rxSchedulerHelper())
                .doOnError(throwable -> showMonthReactSheetError(throwable));

        result.subscribe(new Subscriber<MonthIncomeHomeList>() {
            @Override
            public void onCompleted() {
                observer.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onNext(MonthIncomeHomeList response) {
                if (checkIsLoggedOut(response.RET_CODE)) {
                    App.getInstance().showLoggedOutDialog(response.RET_DESC);
                } else {
                    observer.onNext(response);
                }
            }
        });
    }

    /**
     * Same failure toast, called from requestMonthReactIncomeSheet.
     */
    private static void showMonthReactSheetError(Throwable throwable) {
        SuperToast.show("请求失败", mContext);
    }

    /**
     * Command 12102604 for a month, again through getMonthIncomeHomeList; with
     * requestMonthIncomeHomeList and requestMonthReactIncomeSheet that makes three commands
     * sharing one reply type.
     */
    public void requestMonthDeleteSheet(final Observer<MonthIncomeHomeList> observer, String month_code) {
        JSONObject commandInfoJson = getCommanRequestJSON();

        try {
            commandInfoJson.put("month_code", month_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12102604", commandInfoJson);

        Log.d("PXF_Request_JSON", requestJSONStr);

        Observable<MonthIncomeHomeList> result = apiService.getMonthIncomeHomeList(requestJSONStr)
                .compose(RxUtils.<MonthIncomeHomeList>rxSchedulerHelper())
                .doOnError(throwable -> showMonthDeleteSheetError(throwable));

        result.subscribe(new Subscriber<MonthIncomeHomeList>() {
            @Override
            public void onCompleted() {
                observer.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onNext(MonthIncomeHomeList response) {
                if (checkIsLoggedOut(response.RET_CODE)) {
                    App.getInstance().showLoggedOutDialog(response.RET_DESC);
                } else {
                    observer.onNext(response);
                }
            }
        });
    }

    /**
     * Same failure toast, called from requestMonthDeleteSheet.
     */
    private static void showMonthDeleteSheetError(Throwable throwable) {
        SuperToast.show("请求失败", mContext);
    }

    /**
     * Command 12102605 with month, type and page, the same fields and reply as
     * requestMonthReactIncomeList under a different code.
     */
    public void requestMonthDeleteList(final Observer<MonthRecatList> observer, String month_code, String type, String page) {
        JSONObject commandInfoJson = getCommanRequestJSON();

        try {
            commandInfoJson.put("month_code", month_code);
            commandInfoJson.put("type", type);
            commandInfoJson.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12102605", commandInfoJson);

        Log.d("PXF_Request_JSON", requestJSONStr);

        Observable<MonthRecatList> result = apiService.getMonthReactIncomeList(requestJSONStr)
                .compose(RxUtils.<MonthRecatList>rxSchedulerHelper())
                .doOnError(throwable -> showMonthDeleteListError(throwable));

        result.subscribe(new Subscriber<MonthRecatList>() {
            @Override
            public void onCompleted() {
                observer.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onNext(MonthRecatList response) {
                if (checkIsLoggedOut(response.RET_CODE)) {
                    App.getInstance().showLoggedOutDialog(response.RET_DESC);
                } else {
                    observer.onNext(response);
                }
            }
        });
    }

    /**
     * Same failure toast, called from requestMonthDeleteList.
     */
    private static void showMonthDeleteListError(Throwable throwable) {
        SuperToast.show("请求失败", mContext);
    }

    /**
     * Message list under 12102651, paged; requestRedTip sends 12102652 with no extra fields.
     */
    public void requestMessageList(final Observer<MessageList> observer, String page) {
        JSONObject commandInfoJson = getCommanRequestJSON();

        try {
            commandInfoJson.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12102651", commandInfoJson);

        Log.d("PXF_Request_JSON", requestJSONStr);

        Observable<MessageList> result = apiService.getMessageListApi(requestJSONStr)
                .compose(RxUtils.<MessageList>rxSchedulerHelper())
                .doOnError(throwable -> showMessageListError(throwable));

        result.subscribe(new Subscriber<MessageList>() {
            @Override
            public void onCompleted() {
                observer.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onNext(MessageList response) {
                if (checkIsLoggedOut(response.RET_CODE)) {
                    App.getInstance().showLoggedOutDialog(response.RET_DESC);
                } else {
                    observer.onNext(response);
                }
            }
        });
    }

    /**
     * Same failure toast, called from requestMessageList.
     */
    private static void showMessageListError(Throwable throwable) {
        SuperToast.show("请求失败", mContext);
    }

    /**
     * Courses under 12103001 for one date_code, paged and filtered by select_teacher_id; each null
     * value is dropped from commandInfo.
     */
    public void requestRollCallCourseHome(final Observer<RollCallCourseHome> observer, String page,
                                          String date_code, String select_teacher_id) {
        JSONObject commandInfoJson = getCommanRequestJSON();

        try {
            commandInfoJson.put("page", page);
            commandInfoJson.put("date_code", date_code);
            commandInfoJson.put("select_teacher_id", select_teacher_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12103001", commandInfoJson);

        Log.d("PXF_Request_JSON", requestJSONStr);

        Observable<RollCallCourseHome> result = apiService.getRollCallCourseHomeApi(requestJSONStr)
                .compose(RxUtils.<RollCallCourseHome>rxSchedulerHelper())
                .doOnError(throwable -> showRollCallCourseError(throwable));

        result.subscribe(new Subscriber<RollCallCourseHome>() {
            @Override
            public void onCompleted() {
                observer.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onNext(RollCallCourseHome response) {
                if (checkIsLoggedOut(response.RET_CODE)) {
                    App.getInstance().showLoggedOutDialog(response.RET_DESC);
                } else {
                    observer.onNext(response);
                }
            }
        });
    }

    /**
     * Same failure toast, called from requestRollCallCourseHome.
     */
    private static void showRollCallCourseError(Throwable throwable) {
        SuperToast.show("请求失败", mContext);
    }

    /**
     * List under 12103051, paged and filtered by teacher and subject; the argument teahcer_id is
     * sent as teacher_id.
     */
    public void requestMakeUpHomeList(final Observer<MakeUpHomeList> observer, String page, String teahcer_id, String subject_id) {
        JSONObject commandInfoJson = getCommanRequestJSON();

        try {
            commandInfoJson.put("page", page);
            commandInfoJson.put("teacher_id", teahcer_id);
            commandInfoJson.put("subject_id", subject_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12103051", commandInfoJson);

        Log.d("PXF_Request_JSON", requestJSONStr);

        Observable<MakeUpHomeList> result = apiService.requestMakeUpHomeListApi(requestJSONStr)
                .compose(RxUtils.<MakeUpHomeList>rxSchedulerHelper())
                .doOnError(throwable -> showMakeUpError(throwable));

        result.subscribe(new Subscriber<MakeUpHomeList>() {
            @Override
            public void onCompleted() {
                observer.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onNext(MakeUpHomeList response) {
                if (checkIsLoggedOut(response.RET_CODE)) {
                    App.getInstance().showLoggedOutDialog(response.RET_DESC);
                } else {
                    observer.onNext(response);
                }
            }
        });
    }

    /**
     * Same failure toast, called from requestMakeUpHomeList.
     */
    private static void showMakeUpError(Throwable throwable) {
        SuperToast.show("请求失败", mContext);
    }

    /**
     * Sends sub_id and term_begin_real_time under 12103052 through makeUpApi.
     */
    public void requestMakeUp(final Observer<BaseResponse> observer, String sub_id, String term_begin_real_time){
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("sub_id",sub_id);
            commandInfoJson.put("term_begin_real_time",term_begin_real_time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr = getRequestStr("12103052",commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);
        apiService.makeUpApi(requestJSONStr)
                .compose(RxUtils.<BaseResponse>rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("请求失败",mContext))
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * History under 12103055 for a month, optionally narrowed by member_id or a student-name
     * search; either one passed as null is left out.
     */
    public void requestMakeupHistory(final Observer<MakeUpRecordHomeList> observer, String page, String month_code, String member_id, String query_student_name){
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("page",page);
            commandInfoJson.put("member_id",member_id);
            commandInfoJson.put("month_code",month_code);
            commandInfoJson.put("query_student_name",query_student_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr = getRequestStr("12103055",commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);
        apiService.requestMakeUpRecordHomeListApi(requestJSONStr)
                .compose(RxUtils.<MakeUpRecordHomeList>rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("请求失败",mContext))
                .subscribe(new Subscriber<MakeUpRecordHomeList>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(MakeUpRecordHomeList response) {
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else {
                            observer.onNext(response);
                        }
                    }
                });
    }


    /**
     * List under 12103054 with only a page, sharing requestMakeUpHomeListApi and MakeUpHomeList
     * with requestMakeUpHomeList.
     */
    public void requestNoComeMakeup(final Observer<MakeUpHomeList> observer, String page){
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("page",page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr = getRequestStr("12103054",commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);
        apiService.requestMakeUpHomeListApi(requestJSONStr)
                .compose(RxUtils.<MakeUpHomeList>rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("请求失败",mContext))
                .subscribe(new Subscriber<MakeUpHomeList>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(MakeUpHomeList response) {
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * Home data under 12102001 with only the common fields. This is the only method in the class
     * that also checks isSuccess before passing a reply on.
     */
    public void requestERPHomeData(final Observer<ERPHomeModel> observer){
        JSONObject commandInfoJson = getCommanRequestJSON();
        String requestJSONStr = getRequestStr("12102001",commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);
        apiService.getERPHomeModelApi(requestJSONStr)
                .compose(RxUtils.<ERPHomeModel>rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("请求失败",mContext))
                .subscribe(new Subscriber<ERPHomeModel>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    // Errors are passed on to the caller's observer after the doOnError toast
                    // above.
                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(ERPHomeModel studentList) {
                        if(checkIsLoggedOut(studentList.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(studentList.RET_DESC);
                        }else {
                            // A reply that is neither logged out nor successful shows RET_DESC as
                            // a toast and is not passed on, so the caller's onNext runs only for
                            // successful replies while onCompleted still follows either way.
                            if (studentList.isSuccess()) {
                                observer.onNext(studentList);
                            } else {
                                SuperToast.show(studentList.RET_DESC, mContext);
                            }
                        }
                    }
                });
    }

    /**
     * 更新机构头像
     */
    public void requestChangeInstitutionHeader(byte[] datas,final Observer<BaseResponse> observer){
        // Uploads an institution header image under 12101006 as an encoded string inside
        // commandInfo, through makeUpApi; changeCampusHeadImg sends the same command with a string
        // the caller has already prepared.
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            // The bytes are encoded with Base64.encodeBase64 and turned into a String with the
            // platform default charset before they go in as datas.
            commandInfoJson.put("datas",new String(Base64.encodeBase64(datas)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr = getRequestStr("12101006",commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);
        apiService.makeUpApi(requestJSONStr)
                .compose(RxUtils.<BaseResponse>rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("请求失败",mContext))
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else {
                            observer.onNext(response);
                        }
                    }
                });
    }




    /**
     * 教师端请求横幅数据
     */
    public void requestTeacherBannerInfo(final Observer<TeacherHomeModel> observer,String memberId){
        // Teacher home data under 12103002 for one member_id, parsed as TeacherHomeModel.
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("member_id",memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr = getRequestStr("12103002",commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);
        apiService.getTeacherHomeData(requestJSONStr)
                .compose(RxUtils.<TeacherHomeModel>rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("请求失败",mContext))
                .subscribe(new Subscriber<TeacherHomeModel>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(TeacherHomeModel response) {
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * 请求红点提示
     */
    public void requestRedTip(Observer<Redtip> observer) {
        // Red-dot hint under 12102652 with only the common fields.
        JSONObject commandInfoJson = getCommanRequestJSON();
        String requestJSONStr = getRequestStr("12102652", commandInfoJson);
        Log.d("PXF_Request_JSON", requestJSONStr);
        // The caller's observer is subscribed directly, so no logged-out check runs and every
        // reply, whatever its RET_CODE, reaches onNext; requestUpdate below does the same.
        apiService.mRedTip(requestJSONStr)
                .compose(RxUtils.<Redtip>rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("请求失败",mContext))
                .subscribe(observer);
    }

    /**
     * 检查版本更新
     * @param observer       返回结果
     * @param current_version_num  版本号
     */
    public void requestUpdate(Observer<UpdateModel> observer, String current_version_num) {
        // Update check under 12101009 with the caller's current_version_num, subscribed directly
        // like requestRedTip and so without the logged-out filter.
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("current_version_num", current_version_num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requsetJSONStr = getRequestStr("12101009", commandInfoJson);
        Log.d("PXF_Request_JSON", requsetJSONStr);
        apiService.mRequestUpdate(requsetJSONStr)
                .compose(RxUtils.<UpdateModel>rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("请求失败",mContext))
                .subscribe(observer);
    }


    /**
     * Input data list under 12102701, paged and filtered by operate_nstatus, submitter and search
     * text.
     */
    public void requestNoUploadDatalist(final Observer<InputDataModelList> observer, String page, String operate_nstatus, String submit_member_id, String query_condition){
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("page",page);
            commandInfoJson.put("operate_nstatus",operate_nstatus);
            commandInfoJson.put("submit_member_id",submit_member_id);
            commandInfoJson.put("query_condition",query_condition);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr = getRequestStr("12102701",commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);
        apiService.requestInputDataModelListApi(requestJSONStr)
                .compose(RxUtils.<InputDataModelList>rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("请求失败",mContext))
                .subscribe(new Subscriber<InputDataModelList>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(InputDataModelList response) {
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * Uploads one record under 12102702. The model's fields are copied one by one, while
     * submit_member_id comes from the argument, not from the model.
     */
    public void requestUploadNewData(final Observer<BaseResponse> observer, String submit_member_id, InputDataModel inputDataModel, JSONArray term_list){
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("submit_member_id",submit_member_id);
            commandInfoJson.put("mobile",inputDataModel.mobile);
            commandInfoJson.put("student_name",inputDataModel.student_name);
            commandInfoJson.put("sex",inputDataModel.sex);
            commandInfoJson.put("subject_id",inputDataModel.subject_id);
            commandInfoJson.put("excute_id",inputDataModel.excute_id);
            commandInfoJson.put("excute_name",inputDataModel.excute_name);
            commandInfoJson.put("apply_begin_time",inputDataModel.apply_begin_time);
            // buy_term is parsed as a float and cast to int, which truncates: "3" sends 3, "2.5"
            // sends 2 and "-1.5" sends -1. Float.parseFloat throws NumberFormatException for text
            // such as "" and NullPointerException for null; neither is caught by the JSONException
            // handler, so the method throws before any request is sent.
            commandInfoJson.put("buy_term",(int)Float.parseFloat(inputDataModel.buy_term));
            commandInfoJson.put("total_price_app",inputDataModel.total_price_app);
            commandInfoJson.put("total_price_paid",inputDataModel.total_price_paid);
            // An other_price that TextUtil.isEmpty treats as empty is replaced by "0", so the key
            // is present even when the model has no value.
            commandInfoJson.put("other_price",TextUtil.isEmpty(inputDataModel.other_price)?"0":inputDataModel.other_price);
            commandInfoJson.put("paid_time",inputDataModel.paid_time);
            commandInfoJson.put("term_list",term_list);
            // Written as "1".equals(...), so a null lession_class is simply false; only for "1"
            // are the three divide and charge fields sent.
            if("1".equals(inputDataModel.lession_class)){
                commandInfoJson.put("divide_type",inputDataModel.divide_type);
                commandInfoJson.put("divide_real_data",inputDataModel.divide_real_data);
                commandInfoJson.put("excute_charge_type",inputDataModel.excute_charge_type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr = getRequestStr("12102702",commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);
        apiService.requestSendMessage(requestJSONStr)
                .compose(RxUtils.<BaseResponse>rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("请求失败",mContext))
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    // 按校区上传新数据
    public void requestUploadNewDataByCampus(final Observer<BaseResponse> observer, String submit_member_id, InputDataModel inputDataModel, JSONArray term_list){
        // Campus variant of requestUploadNewData: the same fields, the same buy_term parsing and
        // other_price default, with command 12102707 instead of 12102702.
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("submit_member_id",submit_member_id);
            commandInfoJson.put("mobile",inputDataModel.mobile);
            commandInfoJson.put("student_name",inputDataModel.student_name);
            commandInfoJson.put("sex",inputDataModel.sex);
            commandInfoJson.put("subject_id",inputDataModel.subject_id);
            commandInfoJson.put("excute_id",inputDataModel.excute_id);
            commandInfoJson.put("excute_name",inputDataModel.excute_name);
            commandInfoJson.put("apply_begin_time",inputDataModel.apply_begin_time);
            commandInfoJson.put("buy_term",(int)Float.parseFloat(inputDataModel.buy_term));
            commandInfoJson.put("total_price_app",inputDataModel.total_price_app);
            commandInfoJson.put("total_price_paid",inputDataModel.total_price_paid);
            commandInfoJson.put("other_price",TextUtil.isEmpty(inputDataModel.other_price)?"0":inputDataModel.other_price);
            commandInfoJson.put("paid_time",inputDataModel.paid_time);
            commandInfoJson.put("term_list",term_list);
            if("1".equals(inputDataModel.lession_class)){
                commandInfoJson.put("divide_type",inputDataModel.divide_type);
                commandInfoJson.put("divide_real_data",inputDataModel.divide_real_data);
                commandInfoJson.put("excute_charge_type",inputDataModel.excute_charge_type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr = getRequestStr("12102707",commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);
        apiService.requestSendMessage(requestJSONStr)
                .compose(RxUtils.<BaseResponse>rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("请求失败",mContext))
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    // 按校区重新上传已有数据（带 data_id）
    public void requestReUploadNewDataByCampus(final Observer<BaseResponse> observer, InputDataModel inputDataModel, JSONArray term_list){
        // Re-upload under 12102708 with the same fields as requestUploadNewDataByCampus, except
        // that submit_member_id comes from the model and data_id is added to name the stored
        // record.
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("submit_member_id",inputDataModel.submit_member_id);
            commandInfoJson.put("mobile",inputDataModel.mobile);
            commandInfoJson.put("data_id",inputDataModel.data_id);
            commandInfoJson.put("student_name",inputDataModel.student_name);
            commandInfoJson.put("sex",inputDataModel.sex);
            commandInfoJson.put("subject_id",inputDataModel.subject_id);
            commandInfoJson.put("excute_id",inputDataModel.excute_id);
            commandInfoJson.put("excute_name",inputDataModel.excute_name);
            commandInfoJson.put("apply_begin_time",inputDataModel.apply_begin_time);
            commandInfoJson.put("buy_term",(int)Float.parseFloat(inputDataModel.buy_term));
            commandInfoJson.put("total_price_app",inputDataModel.total_price_app);
            commandInfoJson.put("total_price_paid",inputDataModel.total_price_paid);
            commandInfoJson.put("other_price",TextUtil.isEmpty(inputDataModel.other_price)?"0":inputDataModel.other_price);
            commandInfoJson.put("paid_time",inputDataModel.paid_time);
            commandInfoJson.put("term_list",term_list);
            if("1".equals(inputDataModel.lession_class)){
                commandInfoJson.put("divide_type",inputDataModel.divide_type);
                commandInfoJson.put("divide_real_data",inputDataModel.divide_real_data);
                commandInfoJson.put("excute_charge_type",inputDataModel.excute_charge_type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr = getRequestStr("12102708",commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);
        apiService.requestSendMessage(requestJSONStr)
                .compose(RxUtils.<BaseResponse>rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("请求失败",mContext))
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * Edits a stored record under 12102706, with data_id taken from the argument rather than the
     * model.
     */
    public void requestEditData(final Observer<BaseResponse> observer, String submit_member_id, InputDataModel inputDataModel, JSONArray term_list, String data_id){
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("submit_member_id",submit_member_id);
            commandInfoJson.put("mobile",inputDataModel.mobile);
            commandInfoJson.put("student_name",inputDataModel.student_name);
            commandInfoJson.put("sex",inputDataModel.sex);
            commandInfoJson.put("subject_id",inputDataModel.subject_id);
            commandInfoJson.put("excute_id",inputDataModel.excute_id);
            commandInfoJson.put("excute_name",inputDataModel.excute_name);
            commandInfoJson.put("apply_begin_time",inputDataModel.apply_begin_time);
            // Unlike the upload methods, buy_term is sent as the model's string without parsing,
            // so "2.5" arrives as "2.5" and a non-numeric value does not throw here.
            commandInfoJson.put("buy_term",inputDataModel.buy_term);
            commandInfoJson.put("total_price_app",inputDataModel.total_price_app);
            commandInfoJson.put("other_price",TextUtil.isEmpty(inputDataModel.other_price)?"0":inputDataModel.other_price);
            commandInfoJson.put("paid_time",inputDataModel.paid_time);
            commandInfoJson.put("data_id",data_id);
            commandInfoJson.put("term_list",term_list);
            if("1".equals(inputDataModel.lession_class)){
                commandInfoJson.put("divide_type",inputDataModel.divide_type);
                commandInfoJson.put("divide_real_data",inputDataModel.divide_real_data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr = getRequestStr("12102706",commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);
        apiService.requestSendMessage(requestJSONStr)
                .compose(RxUtils.<BaseResponse>rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("请求失败",mContext))
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else {
                            observer.onNext(response);
                        }
                    }
                });
    }


    //InputNewData
    public void getOperataData(final Observer<InputDataModel> observer, String data_id) {
        // Loads one record by data_id under 12102705 into an InputDataModel, the type the upload
        // and edit methods read from.
        JSONObject commandInfoJson = getCommanRequestJSON();
        String TX_CODE = "12102705";
        try{
            commandInfoJson.put("data_id",data_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr =getRequestStr(TX_CODE,commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);
        apiService.requestInputDataModelInfoApi(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> {SuperToast.show("请求失败",mContext);})
                .subscribe(new Subscriber<InputDataModel>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(InputDataModel response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else {
                            observer.onNext(response);
                        }
                    }
                });

    }

    /**
     * Sends one data_id under 12102704 through requestSendMessage and returns a BaseResponse.
     */
    public void deleteOperataData(final Observer<BaseResponse> observer, String data_id) {
        JSONObject commandInfoJson = getCommanRequestJSON();
        String TX_CODE = "12102704";
        try{
            commandInfoJson.put("data_id",data_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr =getRequestStr(TX_CODE,commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);
        apiService.requestSendMessage(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> {SuperToast.show("请求失败",mContext);})
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * Sends only submit_member_id under 12102703; no record fields go with it.
     */
    public void uploadData(final Observer<BaseResponse> observer, String submit_member_id) {
        JSONObject commandInfoJson = getCommanRequestJSON();
        String TX_CODE = "12102703";

        try{
            commandInfoJson.put("submit_member_id",submit_member_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr =getRequestStr(TX_CODE,commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);
        apiService.requestSendMessage(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> {SuperToast.show("请求失败",mContext);})
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else {
                            observer.onNext(response);
                        }
                    }
                });
    }


    //12102156
    public void requestAddNewClass(final Observer<BaseResponse> observer,ClassInfo classInfo, JSONArray term_list,JSONArray teacher_list) {
        // Creates a class under 12102156 from a ClassInfo plus term and teacher arrays; subject,
        // charge type, name, divide type and begin time come from the model.
        JSONObject commandInfoJson = getCommanRequestJSON();
        String TX_CODE = "12102156";

        try{
            commandInfoJson.put("subject_id",classInfo.subject_id);
            commandInfoJson.put("excute_charge_type",classInfo.excute_charge_type);
            commandInfoJson.put("excute_name",classInfo.excute_name);
            commandInfoJson.put("divide_type",classInfo.divide_type);
            commandInfoJson.put("begin_time",classInfo.begin_time);
            // teacher_list is sent under the key lession_list, here and in requestEditClass;
            // term_list keeps its own name.
            commandInfoJson.put("lession_list",teacher_list);
            commandInfoJson.put("term_list",term_list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr =getRequestStr(TX_CODE,commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);
        apiService.requestSendMessage(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> {SuperToast.show("请求失败",mContext);})
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    //12109001
    public void getSkillSubjectList(final Observer<BaseParaModelList> observer,String para_key) {
        // Parameter list under 12109001 for the given para_key, parsed as BaseParaModelList.
        JSONObject commandInfoJson = getCommanRequestJSON();
        String TX_CODE = "12109001";
        try {
            commandInfoJson.put("para_key",para_key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr =getRequestStr(TX_CODE,commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);

        apiService.requestBaseParaApi(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> {SuperToast.show("请求失败",mContext);})
                .subscribe(new Subscriber<BaseParaModelList>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseParaModelList response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    //12102053
    public void requestAddNewTeacher(final Observer<BaseResponse> observer, Teacher teacher) {
        // Creates a teacher under 12102053 from the Teacher model's fields.
        JSONObject commandInfoJson = getCommanRequestJSON();
        String TX_CODE = "12102053";

        try{
            commandInfoJson.put("real_name",teacher.real_name);
            commandInfoJson.put("sex",teacher.sex);
            commandInfoJson.put("skill_subject_code",teacher.skill_subject_code);
            commandInfoJson.put("mobile",teacher.mobile);
            // Each optional numeric field that TextUtil.isEmpty treats as empty goes out as "0",
            // so an unset basic_wage sends "0"; the three divide flags and the name, sex, subject
            // and mobile go as given.
            commandInfoJson.put("basic_wage",TextUtil.isEmpty(teacher.basic_wage)?"0":teacher.basic_wage);
            commandInfoJson.put("divide_prop_flag",teacher.divide_prop_flag);
            commandInfoJson.put("divide_prop_data",TextUtil.isEmpty(teacher.divide_prop_data)?"0":teacher.divide_prop_data);
            commandInfoJson.put("divide_amount_flag",teacher.divide_amount_flag);
            commandInfoJson.put("divide_amount_data",TextUtil.isEmpty(teacher.divide_amount_data)?"0":teacher.divide_amount_data);
            commandInfoJson.put("divide_peer_flag",teacher.divide_peer_flag);
            commandInfoJson.put("divide_peer_data",TextUtil.isEmpty(teacher.divide_peer_data)?"0":teacher.divide_peer_data);
            commandInfoJson.put("rise_type",TextUtil.isEmpty(teacher.rise_type)?"0":teacher.rise_type);
            commandInfoJson.put("rise_default_data",TextUtil.isEmpty(teacher.rise_default_data)?"0":teacher.rise_default_data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr =getRequestStr(TX_CODE,commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);
        apiService.requestSendMessage(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> {SuperToast.show("请求失败",mContext);})
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    //12102004
    public void requestAddNewCourse(final Observer<BaseResponse> observer, TeacherLession teacherLession) {
        // Creates a course under 12102004 from a TeacherLession; only always_flag gets a "0"
        // default here, while the pricing fields go as given.
        JSONObject commandInfoJson = getCommanRequestJSON();
        String TX_CODE = "12102004";

        try{
            commandInfoJson.put("subject_name",teacherLession.subject_name);
            commandInfoJson.put("subject_type",teacherLession.subject_type);
            commandInfoJson.put("lession_class",teacherLession.lession_class);
            commandInfoJson.put("term_duration",teacherLession.term_duration);
            commandInfoJson.put("charge_batch_flag",teacherLession.charge_batch_flag);
            commandInfoJson.put("charge_term_flag",teacherLession.charge_term_flag);
            commandInfoJson.put("amount_term",teacherLession.amount_term);
            commandInfoJson.put("amount_batch",teacherLession.amount_batch);
            commandInfoJson.put("total_term",teacherLession.total_term);
            commandInfoJson.put("description",teacherLession.description);
            commandInfoJson.put("always_flag",TextUtil.isEmpty(teacherLession.always_flag)?"0":teacherLession.always_flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr =getRequestStr(TX_CODE,commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);
        apiService.requestSendMessage(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> {SuperToast.show("请求失败",mContext);})
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    //12102172
    public void requestEditClass(final Observer<BaseResponse> observer, String excute_id,String excute_charge_type,String excute_name,String divide_type,String begin_time,JSONArray term_list,JSONArray teacher_list ) {
        // Edits a class under 12102172. begin_time is sent under the key apply_begin_time, while
        // requestAddNewClass sends it as begin_time.
        JSONObject commandInfoJson = getCommanRequestJSON();
        String TX_CODE = "12102172";

        try{
            commandInfoJson.put("excute_id",excute_id);
            commandInfoJson.put("excute_charge_type",excute_charge_type);
            commandInfoJson.put("excute_name",excute_name);
            commandInfoJson.put("divide_type",divide_type);
            commandInfoJson.put("apply_begin_time",begin_time);
            commandInfoJson.put("term_list",term_list);
            commandInfoJson.put("lession_list",teacher_list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr =getRequestStr(TX_CODE,commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);
        apiService.requestSendMessage(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> {SuperToast.show("请求失败",mContext);})
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    //12102055
    public void requestEditTeacher(final Observer<BaseResponse> observer, Teacher teacher) {
        // Edits a teacher under 12102055. Compared with requestAddNewTeacher, member_id,
        // relation_id and target_nstatus are added, and only the three divide data fields get a
        // "0" default; basic_wage and the rise fields go as given.
        JSONObject commandInfoJson = getCommanRequestJSON();
        String TX_CODE = "12102055";

        try{
            commandInfoJson.put("member_id",teacher.member_id);
            commandInfoJson.put("relation_id",teacher.relation_id);
            commandInfoJson.put("real_name",teacher.real_name);
            commandInfoJson.put("sex",teacher.sex);
            commandInfoJson.put("skill_subject_code",teacher.skill_subject_code);
            commandInfoJson.put("mobile",teacher.mobile);
            commandInfoJson.put("basic_wage",teacher.basic_wage);
            commandInfoJson.put("divide_prop_flag",teacher.divide_prop_flag);
            commandInfoJson.put("divide_amount_flag",teacher.divide_amount_flag);
            commandInfoJson.put("divide_peer_flag",teacher.divide_peer_flag);
            commandInfoJson.put("divide_prop_data",TextUtil.isEmpty(teacher.divide_prop_data)?"0":teacher.divide_prop_data);
            commandInfoJson.put("divide_amount_data",TextUtil.isEmpty(teacher.divide_amount_data)?"0":teacher.divide_amount_data);
            commandInfoJson.put("divide_peer_data",TextUtil.isEmpty(teacher.divide_peer_data)?"0":teacher.divide_peer_data);
            commandInfoJson.put("rise_type",teacher.rise_type);
            commandInfoJson.put("rise_default_data",teacher.rise_default_data);
            // target_nstatus is taken from the model's nstatus field.
            commandInfoJson.put("target_nstatus",teacher.nstatus);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr =getRequestStr(TX_CODE,commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);
        apiService.requestSendMessage(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> {SuperToast.show("请求失败",mContext);})
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    //12102107
    public void requestEditStudent(final Observer<BaseResponse> observer, Student student) {
        // Edits a student under 12102107 with name, mobile, relation_id and sex from the Student
        // model.
        JSONObject commandInfoJson = getCommanRequestJSON();
        String TX_CODE = "12102107";

        try{
            commandInfoJson.put("member_id",student.member_id);
            commandInfoJson.put("real_name",student.real_name);
            commandInfoJson.put("mobile",student.mobile);
            commandInfoJson.put("relation_id",student.relation_id);
            commandInfoJson.put("sex",student.sex);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr =getRequestStr(TX_CODE,commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);
        apiService.requestSendMessage(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> {SuperToast.show("请求失败",mContext);})
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    //12102006
    public void requestEditCourse(final Observer<BaseResponse> observer, TeacherLession lession) {
        // Edits a course under 12102006 from a TeacherLession. Every flag and amount that
        // TextUtil.isEmpty treats as empty goes out as "0", more defaults than requestAddNewCourse
        // applies.
        JSONObject commandInfoJson = getCommanRequestJSON();
        String TX_CODE = "12102006";
        try {
            commandInfoJson.put("subject_id",lession.subject_id);
            commandInfoJson.put("subject_name",lession.subject_name);
            commandInfoJson.put("description",lession.description);
            commandInfoJson.put("subject_type",lession.subject_type);
            commandInfoJson.put("lession_class",lession.lession_class);
            commandInfoJson.put("term_duration",lession.term_duration);
            commandInfoJson.put("charge_batch_flag",TextUtil.isEmpty(lession.charge_batch_flag)?"0":lession.charge_batch_flag);
            commandInfoJson.put("charge_term_flag",TextUtil.isEmpty(lession.charge_term_flag)?"0":lession.charge_term_flag);
            commandInfoJson.put("amount_term",TextUtil.isEmpty(lession.amount_term)?"0":lession.amount_term);
            commandInfoJson.put("amount_batch",TextUtil.isEmpty(lession.amount_batch)?"0":lession.amount_batch);
            // Concatenating with "" turns total_term into text whatever its type, so 12 becomes
            // "12".
            commandInfoJson.put("total_term",""+lession.total_term);
            commandInfoJson.put("nstatus",TextUtil.isEmpty(lession.nstatus)?"0":lession.nstatus);
            commandInfoJson.put("always_flag",TextUtil.isEmpty(lession.always_flag)?"0":lession.always_flag);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr =getRequestStr(TX_CODE,commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);
        apiService.requestSendMessage(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> {SuperToast.show("请求失败",mContext);})
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    //12102059
    public void requestAddCourse(final Observer<BaseResponse> observer, String subject_id,String memeber_id) {
        // Sends subject_id and member_id under 12102059 through requestSendMessage.
        JSONObject commandInfoJson = getCommanRequestJSON();
        String TX_CODE = "12102059";
        try {
            commandInfoJson.put("subject_id",subject_id);
            commandInfoJson.put("member_id",memeber_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr =getRequestStr(TX_CODE,commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);
        apiService.requestSendMessage(requestJSONStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> {SuperToast.show("请求失败",mContext);})
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * Central request builder for the ERP screens. Each method puts its arguments into the common
     * request JSON, wraps it with a command code, sends it, and forwards the parsed reply to the
     * caller's observer. Replies with a logged-out return code go to the app's logged-out dialog
     * instead.
     */
    // ====================================== 移除课程 ======================================
    public void requestRemoveCourse(final Observer<BaseResponse> observer, String match_id) {
        // Sends one match_id under 12102057 through requestSendMessage.
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("match_id", match_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12102057", commandInfoJson);
        Log.d("PXF_Request_JSON", requestJSONStr);


        apiService.requestSendMessage(requestJSONStr).
                compose(RxUtils.rxSchedulerHelper()).
                doOnError(throwable -> SuperToast.show("请求失败", mContext)).
                subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    //老师与课程
    public void requestAddTeacherForCourse(final Observer<BaseResponse> observer, String subject_id, String match_id) {
        // Sends subject_id and match_id under 12102010, with match_id going under the key
        // member_id; the next method sends the same command with rise_real_data added.
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {

            commandInfoJson.put("subject_id", subject_id);
            commandInfoJson.put("member_id", match_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12102010", commandInfoJson);
        Log.d("PXF_Request_JSON", requestJSONStr);


        apiService.requestSendMessage(requestJSONStr).
                compose(RxUtils.rxSchedulerHelper()).
                doOnError(throwable -> SuperToast.show("请求失败", mContext)).
                subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * Same command 12102010 as requestAddTeacherForCourse plus rise_real_data; a null riseData
     * drops the key and makes the two requests identical.
     */
    public void requestAddTeacherForCourseWithRiseData(final Observer<BaseResponse> observer, String subject_id, String match_id, String riseData) {
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {

            commandInfoJson.put("subject_id", subject_id);
            commandInfoJson.put("member_id", match_id);
            commandInfoJson.put("rise_real_data", riseData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12102010", commandInfoJson);
        Log.d("PXF_Request_JSON", requestJSONStr);


        apiService.requestSendMessage(requestJSONStr).
                compose(RxUtils.rxSchedulerHelper()).
                doOnError(throwable -> SuperToast.show("请求失败", mContext)).
                subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    //修改算法
    public void requestSetRiseData(final Observer<BaseResponse> observer, String subject_id, String match_id, String riseData) {
        // Sends rise_real_data under 12102012; here match_id is sent under the key match_id,
        // unlike the two 12102010 methods above.
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {

            commandInfoJson.put("subject_id", subject_id);
            commandInfoJson.put("match_id", match_id);
            commandInfoJson.put("rise_real_data", riseData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12102012", commandInfoJson);
        Log.d("PXF_Request_JSON", requestJSONStr);


        apiService.requestSendMessage(requestJSONStr).
                compose(RxUtils.rxSchedulerHelper()).
                doOnError(throwable -> SuperToast.show("请求失败", mContext)).
                subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    //移除老师与课程
    public void requestRemoveTeacherForCourse(final Observer<BaseResponse> observer, String match_id, String subjectId) {
        // Sends match_id and subject_id under 12102008 through requestSendMessage.
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {

            commandInfoJson.put("match_id", match_id);
            commandInfoJson.put("subject_id", subjectId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12102008", commandInfoJson);
        Log.d("PXF_Request_JSON", requestJSONStr);


        apiService.requestSendMessage(requestJSONStr).
                compose(RxUtils.rxSchedulerHelper()).
                doOnError(throwable -> SuperToast.show("请求失败", mContext)).
                subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * List under 12102173 for one class and member, parsed as MakeUpHomeList through
     * requestMakeUpHomeListApi.
     */
    public void requestMakeUpStudentList(final Observer<MakeUpHomeList> observer, String page, String member_id, String excute_id) {
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("query_condition", page);
            commandInfoJson.put("excute_id", excute_id);
            commandInfoJson.put("member_id", member_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12102173", commandInfoJson);
        Log.d("PXF_Request_JSON", requestJSONStr);


        apiService.requestMakeUpHomeListApi(requestJSONStr).
                compose(RxUtils.rxSchedulerHelper()).
                doOnError(throwable -> SuperToast.show("请求失败", mContext)).
                subscribe(new Subscriber<MakeUpHomeList>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(MakeUpHomeList response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else {
                            observer.onNext(response);
                        }
                    }
                });
    }


    // ====================================== 校验是否可以补课 ======================================
    public void checkIsSkipSign(String term_begin_time, String excute_id, final Observer<CheckSkipSignModel> observer) {
        // Sends term_begin_time and excute_id under 12102175; the reply arrives as a
        // CheckSkipSignModel through checkSkipSign.
        JSONObject commandInfoJson = getCommanRequestJSON();

        try {
            commandInfoJson.put("term_begin_time", term_begin_time);
            commandInfoJson.put("excute_id", excute_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12102175", commandInfoJson);
        Log.d("PXF_Request_JSON", requestJSONStr);

        apiService.checkSkipSign(requestJSONStr).
                compose(RxUtils.rxSchedulerHelper()).
                doOnError(throwable -> SuperToast.show("请求失败", mContext)).
                subscribe(new Subscriber<CheckSkipSignModel>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(CheckSkipSignModel response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * Sends excute_id under 12102174 through requestSendMessage.
     */
    public void deleteClassData(final Observer<BaseResponse> observer, String excute_id) {
        JSONObject commandInfoJson = getCommanRequestJSON();

        try {
            commandInfoJson.put("excute_id", excute_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12102174", commandInfoJson);
        Log.d("PXF_Request_JSON", requestJSONStr);

        apiService.requestSendMessage(requestJSONStr).
                compose(RxUtils.rxSchedulerHelper()).
                doOnError(throwable -> SuperToast.show("请求失败", mContext)).
                subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else {
                            observer.onNext(response);
                        }
                    }
                });


    }

    /**
     * Sends its single argument under the key subject_id with 12102013.
     */
    public void deleteCourse(final Observer<BaseResponse> observer, String excute_id) {
        JSONObject commandInfoJson = getCommanRequestJSON();

        try {
            commandInfoJson.put("subject_id", excute_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12102013", commandInfoJson);
        Log.d("PXF_Request_JSON", requestJSONStr);

        apiService.requestSendMessage(requestJSONStr).
                compose(RxUtils.rxSchedulerHelper()).
                doOnError(throwable -> SuperToast.show("请求失败", mContext)).
                subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * Sends its single argument under the key apply_id with 12102210.
     */
    public void deleteSignUp(final Observer<BaseResponse> observer, String excute_id) {
        JSONObject commandInfoJson = getCommanRequestJSON();

        try {
            commandInfoJson.put("apply_id", excute_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12102210", commandInfoJson);
        Log.d("PXF_Request_JSON", requestJSONStr);

        apiService.requestSendMessage(requestJSONStr).
                compose(RxUtils.rxSchedulerHelper()).
                doOnError(throwable -> SuperToast.show("请求失败", mContext)).
                subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else {
                            observer.onNext(response);
                        }
                    }
                });
    }


    // ====================================== 续费单查询 ======================================
    public void requestBillHomeList(final Observer<BillRecordHomeList> observer, String month_code, String page) {
        // Bill records for one month under 12102751, paged, through mGetBillRecordHomeList.
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("month_code", month_code);
            commandInfoJson.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12102751", commandInfoJson);
        Log.d("PXF_Request_JSON", requestJSONStr);


        apiService.mGetBillRecordHomeList(requestJSONStr).
                compose(RxUtils.rxSchedulerHelper()).
                doOnError(throwable -> SuperToast.show("请求失败", mContext)).
                subscribe(new Subscriber<BillRecordHomeList>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BillRecordHomeList response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * Same fields, apiService method and reply as requestBillHomeList, under 12102752.
     */
    public void requestArrearsBillList(final Observer<BillRecordHomeList> observer, String month_code, String page) {
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("month_code", month_code);
            commandInfoJson.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12102752", commandInfoJson);
        Log.d("PXF_Request_JSON", requestJSONStr);


        apiService.mGetBillRecordHomeList(requestJSONStr).
                compose(RxUtils.rxSchedulerHelper()).
                doOnError(throwable -> SuperToast.show("请求失败", mContext)).
                subscribe(new Subscriber<BillRecordHomeList>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BillRecordHomeList response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * Bill years under 12102753, filtered by bill_type.
     */
    public void requestBillHistory(final Observer<BillYearList> observer, String bill_type) {
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("bill_type", bill_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12102753", commandInfoJson);
        Log.d("PXF_Request_JSON", requestJSONStr);


        apiService.mGetBillHistory(requestJSONStr).
                compose(RxUtils.rxSchedulerHelper()).
                doOnError(throwable -> SuperToast.show("请求失败", mContext)).
                subscribe(new Subscriber<BillYearList>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BillYearList response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * One bill by apply_id under 12102754, parsed as BillRecord; requestRenewBill reuses this
     * apiService method with 12102756.
     */
    public void requestBillDetail(String apply_id, final Observer<BillRecord> observer) {
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("apply_id", apply_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12102754", commandInfoJson);
        Log.d("PXF_Request_JSON", requestJSONStr);


        apiService.mGetBillDetail(requestJSONStr).
                compose(RxUtils.rxSchedulerHelper()).
                doOnError(throwable -> SuperToast.show("请求失败", mContext)).
                subscribe(new Subscriber<BillRecord>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BillRecord response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * Sends apply_id under 12102755, with the paytime argument going under paid_time.
     */
    public void doRepayMoney(final Observer<BaseResponse> observer, String apply_id, String paytime) {
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("apply_id", apply_id);
            commandInfoJson.put("paid_time", paytime);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12102755", commandInfoJson);
        Log.d("PXF_Request_JSON", requestJSONStr);


        apiService.requestSendMessage(requestJSONStr).
                compose(RxUtils.rxSchedulerHelper()).
                doOnError(throwable -> SuperToast.show("请求失败", mContext)).
                subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * Data of one bill under 12102756 through mGetBillDetail, so the reply is a BillRecord like
     * requestBillDetail's.
     */
    public void requestRenewBill(String apply_id, final Observer<BillRecord> observer) {
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("apply_id", apply_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12102756", commandInfoJson);
        Log.d("PXF_Request_JSON", requestJSONStr);


        apiService.mGetBillDetail(requestJSONStr).
                compose(RxUtils.rxSchedulerHelper()).
                doOnError(throwable -> SuperToast.show("请求失败", mContext)).
                subscribe(new Subscriber<BillRecord>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BillRecord response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else {
                            observer.onNext(response);
                        }
                    }
                });
    }


    /**
     * Submits under 12102757 a term count, begin time, price flag, final total and other price,
     * all as the caller's strings; unlike the upload methods, nothing here is parsed or defaulted.
     */
    public void doReNewMoney(String apply_id, String buy_term, String begin_time, String price_relate_flag, String total_price_final, String other_price, final Observer<BaseResponse> observer) {

        JSONObject commandInfoJSON = getCommanRequestJSON();

        try {
            commandInfoJSON.put("apply_id", apply_id);
            commandInfoJSON.put("buy_term", buy_term);
            commandInfoJSON.put("begin_time", begin_time);
            commandInfoJSON.put("price_relate_flag", price_relate_flag);
            commandInfoJSON.put("total_price_final", total_price_final);
            commandInfoJSON.put("other_price", other_price);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String commandStr = getRequestStr("12102757",commandInfoJSON);

        Log.d("PXF_Request_JSON", commandStr);

        apiService.requestSendMessage(commandStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(e -> {
                    SuperToast.show("请求失败", mContext);
                })
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        } else {
                            observer.onNext(response);
                        }

                    }
                });
    }

    /*check mobile*/
    public void checkMobile(String mobile, final Observer<BaseResponse> observer) {

        // Checks a mobile number through apiwwwService.checkMobileApi. The common fields are still
        // added, so any stored ids from UserInfoMangager go along too.
        JSONObject commandInfoJSON = getCommanRequestJSON();

        try {
            commandInfoJSON.put("mobile", mobile);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // TX_CODE is empty for every apiwwwService request in this class; what tells them apart
        // here is the ApiInterface method called.
        String commandStr = getRequestStr("",commandInfoJSON);

        Log.d("PXF_Request_JSON", commandStr);

        apiwwwService.checkMobileApi(commandStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(e -> {
                    SuperToast.show("请求失败", mContext);
                })
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        } else {
                            observer.onNext(response);
                        }

                    }
                });
    }

    /*register send msg*/
    public void sendRegistMsg(String mobile, final Observer<BaseResponse> observer) {

        // Sends mobile through apiwwwService.requestSendMsg; envelope and reply handling match
        // checkMobile.
        JSONObject commandInfoJSON = getCommanRequestJSON();

        try {
            commandInfoJSON.put("mobile", mobile);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String commandStr = getRequestStr("",commandInfoJSON);

        Log.d("PXF_Request_JSON", commandStr);

        apiwwwService.requestSendMsg(commandStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(e -> {
                    SuperToast.show("请求失败", mContext);
                })
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        } else {
                            observer.onNext(response);
                        }

                    }
                });
    }

    /*do register one*/
    public void doRegistOne(String mobile, String sms_code, final Observer<BaseResponse> observer) {

        // Sends mobile and sms_code through apiwwwService.doRegisterOne.
        JSONObject commandInfoJSON = getCommanRequestJSON();

        try {
            commandInfoJSON.put("mobile", mobile);
            commandInfoJSON.put("sms_code", sms_code);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String commandStr = getRequestStr("",commandInfoJSON);

        Log.d("PXF_Request_JSON", commandStr);

        apiwwwService.doRegisterOne(commandStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(e -> {
                    SuperToast.show("请求失败", mContext);
                })
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        } else {
                            observer.onNext(response);
                        }

                    }
                });
    }

    /*register two*/
    public void doRegistTwo(String real_name, String linkman, String teacher_count, String studen_count, String address,
                            String province_name, String area_name, String city_name, String wechat, String userType,
                            String idFiles, String teachFiles, String org_type, final  Observer<BaseResponse> observer) {

        // Second registration request through apiwwwService.doRegisterTwo. teacher_count and
        // studen_count go under teacher_num and student_num; idFiles and teachFiles are plain
        // strings here, while registWithImg sends real files.
        JSONObject commandInfoJSON = getCommanRequestJSON();

        try {
            commandInfoJSON.put("real_name", real_name);
            commandInfoJSON.put("linkman", linkman);
            commandInfoJSON.put("teacher_num", teacher_count);
            commandInfoJSON.put("student_num", studen_count);
            commandInfoJSON.put("address", address);
            commandInfoJSON.put("province_name", province_name);
            commandInfoJSON.put("area_name", area_name);
            commandInfoJSON.put("city_name", city_name);
            commandInfoJSON.put("wechat", wechat);
            commandInfoJSON.put("user_type", userType);
            commandInfoJSON.put("idFiles", idFiles);
            commandInfoJSON.put("teachFiles", teachFiles);
            commandInfoJSON.put("org_type", org_type);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String commandStr = getRequestStr("",commandInfoJSON);

        Log.d("PXF_Request_JSON", commandStr);

        apiwwwService.doRegisterTwo(commandStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(e -> {
                    SuperToast.show("请求失败", mContext);
                })
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        } else {
                            observer.onNext(response);
                        }

                    }
                });
    }

    /*图片上传*/
    public void registWithImg(ArrayList<File> imgs, String real_name, String linkman, String teacher_count, String studen_count,
                              String address, String province_name, String area_name, String city_name, final Observer<BaseResponse> observer) {

        // Sends the first eight fields of doRegistTwo together with image files as one multipart
        // form through apiwwwService.uploadRegist.
        JSONObject commandInfoJSON = getCommanRequestJSON();

        try {
            commandInfoJSON.put("real_name", real_name);
            commandInfoJSON.put("linkman", linkman);
            commandInfoJSON.put("teacher_num", teacher_count);
            commandInfoJSON.put("student_num", studen_count);
            commandInfoJSON.put("address", address);
            commandInfoJSON.put("province_name", province_name);
            commandInfoJSON.put("area_name", area_name);
            commandInfoJSON.put("city_name", city_name);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String commandStr = getRequestStr("",commandInfoJSON);

        Log.d("PXF_Request_JSON", commandStr);

        // MultipartBody.FORM makes OkHttp send multipart/form-data, so the JSON string and the
        // files travel in one body.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        for(File imgFile : imgs) {
            builder.addFormDataPart("file", imgFile.getName(), RequestBody.create(MediaType.parse("image/*"), imgFile));
        }

        // The envelope goes in a text part named APP_REQUEST_JSON after all file parts.
        builder.addFormDataPart("APP_REQUEST_JSON", commandStr);

        RequestBody requestBody = builder.build();

        apiwwwService.uploadRegist(requestBody)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(e -> {
                    SuperToast.show("请求失败", mContext);
                })
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        } else {
                            observer.onNext(response);
                        }

                    }
                });
    }

    public void doUpdateImg(String datas, final Observer<UploadImgPaht> observer) {

        // Sends datas through apiwwwService.uploadImg with an empty TX_CODE; the caller's string
        // is put in as is, with no encoding here.
        JSONObject commandInfoJSON = getCommanRequestJSON();

        try {
            commandInfoJSON.put("datas", datas);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String commandStr = getRequestStr("",commandInfoJSON);

        Log.d("PXF_Request_JSON", commandStr);

        apiwwwService.uploadImg(commandStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(e -> {
                    SuperToast.show("请求失败", mContext);
                })
                .subscribe(new Subscriber<UploadImgPaht>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(UploadImgPaht response) {
                        // No logged-out check: each UploadImgPaht reply goes straight to the
                        // caller, as in changeHeadImg and changeCampusHeadImg.
                        observer.onNext(response);

                    }
                });
    }

    /*更改头像*/
    public void changeHeadImg(String datas, final Observer<UploadImgPaht> observer) {

        // Sends datas under 12101005 through apiService.uploadHeadImg; the reply is an
        // UploadImgPaht and, as above, is not filtered.
        JSONObject commandInfoJSON = getCommanRequestJSON();

        try {
            commandInfoJSON.put("datas", datas);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String commandStr = getRequestStr("12101005",commandInfoJSON);

        Log.d("PXF_Request_JSON", commandStr);

        apiService.uploadHeadImg(commandStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(e -> {
                    SuperToast.show("请求失败", mContext);
                })
                .subscribe(new Subscriber<UploadImgPaht>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(UploadImgPaht response) {
                        observer.onNext(response);

                    }
                });
    }

    /*get functions list*/
    public void getFunctionList(final Observer<CampusFunctionList> observer, String relationId) {

        // Function list of one relation_id under 12104001, parsed as CampusFunctionList.
        JSONObject commandInfoJSON = getCommanRequestJSON();

        try {
            commandInfoJSON.put("relation_id", relationId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String commandStr = getRequestStr("12104001",commandInfoJSON);

        Log.d("PXF_Request_JSON", commandStr);

        apiService.mGetFunctionList(commandStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(e -> {
                    SuperToast.show("请求失败", mContext);
                })
                .subscribe(new Subscriber<CampusFunctionList>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(CampusFunctionList response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        } else {
                            observer.onNext(response);
                        }

                    }
                });
    }

    /*change functions list*/
    public void saveFunctionList(final Observer<BaseResponse> observer, String relationId, JSONArray menuData) {

        // Saves under 12104002: menu_list is nested as a JSON array, and the request goes through
        // mGetFunctionList like getFunctionList, read here as a BaseResponse.
        JSONObject commandInfoJSON = getCommanRequestJSON();

        try {
            commandInfoJSON.put("relation_id", relationId);
            commandInfoJSON.put("menu_list", menuData);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String commandStr = getRequestStr("12104002", commandInfoJSON);

        Log.d("PXF_Request_JSON", commandStr);

        apiService.mGetFunctionList(commandStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(e -> {
                    SuperToast.show("请求失败", mContext);
                })
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        } else {
                            observer.onNext(response);
                        }

                    }
                });
    }

    /*get article list*/
    public void getArticleList(final Observer<ArticleList> observer, String page) {

        // Article list under 12105001, paged. getRecommendBorrow also yields an ArticleList, but
        // this one uses the envelope and the logged-out filter.
        JSONObject commandInfoJSON = getCommanRequestJSON();

        try {
            commandInfoJSON.put("page", page);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String commandStr = getRequestStr("12105001",commandInfoJSON);

        Log.d("PXF_Request_JSON", commandStr);

        apiService.mGetArticleList(commandStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(e -> {
                    SuperToast.show("请求失败", mContext);
                })
                .subscribe(new Subscriber<ArticleList>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(ArticleList response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        } else {
                            observer.onNext(response);
                        }

                    }
                });
    }

    /*更改用户Name*/
    public void changeUserName(String real_name, final Observer<BaseResponse> observer) {

        // Sends real_name under 12101012 through makeUpApi.
        JSONObject commandInfoJSON = getCommanRequestJSON();

        try {
            commandInfoJSON.put("real_name", real_name);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String commandStr = getRequestStr("12101012",commandInfoJSON);

        Log.d("PXF_Request_JSON", commandStr);

        apiService.makeUpApi(commandStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(e -> {
                    SuperToast.show("请求失败", mContext);
                })
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        } else {
                            observer.onNext(response);
                        }

                    }
                });
    }

    /*更换手机号*/
    public void changeUserMobile(final Observer<BaseResponse> observer, String mobile, String smsCode) {

        // Sends mobile and smsCode under 12101013; changeCampusMobile sends the same two keys
        // under 12101007.
        JSONObject commandInfoJSON = getCommanRequestJSON();

        try {
            commandInfoJSON.put("smsCode", smsCode);
            commandInfoJSON.put("mobile", mobile);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String commandStr = getRequestStr("12101013",commandInfoJSON);

        Log.d("PXF_Request_JSON", commandStr);

        apiService.makeUpApi(commandStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(e -> {
                    SuperToast.show("请求失败", mContext);
                })
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        } else {
                            observer.onNext(response);
                        }

                    }
                });
    }

    /* 更换分校的电话 */

    public void changeCampusMobile(final Observer<BaseResponse> observer, String mobile, String smsCode) {

        // Same keys as changeUserMobile, with command 12101007.
        JSONObject commandInfoJSON = getCommanRequestJSON();

        try {
            commandInfoJSON.put("smsCode", smsCode);
            commandInfoJSON.put("mobile", mobile);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String commandStr = getRequestStr("12101007",commandInfoJSON);

        Log.d("PXF_Request_JSON", commandStr);

        apiService.makeUpApi(commandStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(e -> {
                    SuperToast.show("请求失败", mContext);
                })
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        } else {
                            observer.onNext(response);
                        }

                    }
                });
    }

    /*设置分校头像*/
    public void changeCampusHeadImg(String datas, final Observer<UploadImgPaht> observer) {

        // Command 12101006, which requestChangeInstitutionHeader also sends; here datas is the
        // caller's string and the reply is an UploadImgPaht from uploadHeadImg.
        JSONObject commandInfoJSON = getCommanRequestJSON();

        try {
            commandInfoJSON.put("datas", datas);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String commandStr = getRequestStr("12101006",commandInfoJSON);

        Log.d("PXF_Request_JSON", commandStr);

        apiService.uploadHeadImg(commandStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(e -> {
                    SuperToast.show("请求失败", mContext);
                })
                .subscribe(new Subscriber<UploadImgPaht>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(UploadImgPaht response) {
                        observer.onNext(response);

                    }
                });
    }

    public void requestUserInfo(String relation_id, final Observer<UserInfoResponse> observer) {

        // User info of one relation_id under 12101014, parsed as UserInfoResponse.
        JSONObject commandInfoJSON = getCommanRequestJSON();

        try {
            commandInfoJSON.put("relation_id", relation_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String commandStr = getRequestStr("12101014",commandInfoJSON);

        Log.d("PXF_Request_JSON", commandStr);

        apiService.mGetUserInfoApi(commandStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(e -> {
                    SuperToast.show("请求失败", mContext);
                })
                .subscribe(new Subscriber<UserInfoResponse>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(UserInfoResponse response) {
                        // Passed on without the logged-out check, so the caller gets the reply
                        // whatever its RET_CODE.
                        observer.onNext(response);

                    }
                });

    }

    // Return codes that mean the session is no longer valid
    private boolean checkIsLoggedOut(String statusId) {

        // Matches five fixed return codes by exact string equality. Calling equals on the literals
        // means a null statusId returns false instead of throwing, and a code such as "10000005",
        // or one with surrounding spaces, does not match.
        if ("10000000".equals(statusId) || "10000001".equals(statusId) || "10000002".equals(statusId) || "10000003".equals(statusId) || "10000004".equals(statusId)) {
            return true;
        }

        return  false;
    }

}
