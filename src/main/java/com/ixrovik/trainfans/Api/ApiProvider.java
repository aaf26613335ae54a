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

/**
 * Process-wide holder for the two Retrofit API interfaces and the device details. Every request
 * method here wraps its parameters in the same JSON envelope and posts it as one string.
 */
public class ApiProvider {

    /**
     * The nested holder class is loaded on the first read of INSTANCE, so the constructor and
     * init() run at that point, not when ApiProvider itself loads.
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
     * This interface is bound to the www host, while apiService is bound to the erp host. None of
     * the methods shown call it.
     */
    private static ApiInterface apiwwwService = null;

    private static DeviceInfoUtil mDeviceInfoUtil = null;

    /* 私有化初始化方法 */
    private ApiProvider() {
        // init() reads mContext, so the first read of INSTANCE must come after initialize() has
        // stored a context. If getInstance() is called first, init() runs with a null context, and
        // a later initialize() cannot repeat it.
        init();
    }

    /**
     * This does not set the context. Call initialize(Context) once, before this, or init() runs
     * with a null mContext.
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
        // The context is stored only on the first call; later contexts are ignored. Reading
        // INSTANCE after the assignment means init() sees this context on the very first call.
        return SingletonHolder.INSTANCE;
    }

    private void init() {
        // getInstance must run before RetrofitSingleton.retrofit is read, because the next line
        // reads that static field.
        RetrofitSingleton.getInstance(mContext, "https://erp.trainapp.example/");
        apiService = RetrofitSingleton.retrofit.create(ApiInterface.class);
        // The same ordering applies here: build the singleton first, then read its retrofit field.
        RetrofitWWWSingleton.getInstance(mContext, "https://www.trainapp.example/");
        apiwwwService = RetrofitWWWSingleton.retrofit.create(ApiInterface.class);
        mDeviceInfoUtil = new DeviceInfoUtil();
        // The IMEI and IMSI are read once here and cached on mDeviceInfoUtil. getDeviceInfoJSON
        // later sends those cached values.
        mDeviceInfoUtil.initIMEI(mContext);
        mDeviceInfoUtil.initIMSI(mContext);
    }

    /**
     * Builds the commandInfo fields shared by every ERP request: fixed channel and product values,
     * then the logged-in user's ids and the session key. A new object is built on each call, so
     * callers may add their own keys to it.
     */
    public JSONObject getCommanRequestJSON() {
        JSONObject jsonObj = new JSONObject();
        // Each group has its own try block. A JSONException stops only the rest of its own group,
        // and the later groups are still added.
        try {
            jsonObj.put("semChannel", "3");
            jsonObj.put("visit_channel", "3");
            jsonObj.put("product_id", "10001");
            jsonObj.put("versioncode", "1.1.8");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonObj.put("visit_device", "3");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On Android, JSONObject.put with a null value removes the key. Any id that
        // UserInfoMangager returns as null is therefore left out of the request, not sent as null.
        try {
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
            jsonObj.put("APP_SESSION_KEY", UserInfoMangager.getAppSessionKey(mContext));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    /**
     * Built again on every request, so getDeviceInfoJSON always reflects the current device values
     * apart from the IMEI and IMSI cached in init().
     */
    public JSONObject getDeviceInfoJSON() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("imei", mDeviceInfoUtil.IMEI);
            // An empty IMSI is normalised to "", so the key is still sent when the IMSI is null.
            jsonObj.put("imsi", TextUtil.isEmpty(mDeviceInfoUtil.IMSI) ? "" : mDeviceInfoUtil.IMSI);
            jsonObj.put("language", mDeviceInfoUtil.getMobileLanguage());
            jsonObj.put("model", mDeviceInfoUtil.getPhoneMODEL());
            jsonObj.put("is_emulator", mDeviceInfoUtil.isEmulator());
            // This is plain string concatenation. A serial of "ABC" and an IMEI of "123" give
            // "ABC123". A null part is written as the text "null".
            jsonObj.put("serialno", mDeviceInfoUtil.getPhoneSerial() + mDeviceInfoUtil.IMEI);
            jsonObj.put("cpu", mDeviceInfoUtil.getCpuModel());
            jsonObj.put("manufacturer", mDeviceInfoUtil.getMANUFACTURER());
            jsonObj.put("sdk_level", mDeviceInfoUtil.phoneVerionCode());
            // This is also plain concatenation, with no separator. For example, "Acme" and "X1"
            // give "AcmeX1".
            jsonObj.put("device_name", mDeviceInfoUtil.getMANUFACTURER() + mDeviceInfoUtil.getPhoneMODEL());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    /**
     * Envelope sent to the ERP host: TX_CODE selects the server operation, commandInfo carries its
     * parameters, and deviceInfo is attached to every call. Both are nested as objects, and the
     * whole envelope is serialised once, here.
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
        // This call sends the page directly, without the envelope, and subscribes the caller's
        // observer as is. There is no logged-out check on this response.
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
        // Every ERP method below follows the same pattern: shared fields, call-specific fields,
        // envelope with a TX_CODE, then the scheduler transform. doOnError shows a toast before
        // the error is passed on to the observer.
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("type", type);
            commandInfoJson.put("page", page);
            commandInfoJson.put("query_condition", query_condition);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr = getRequestStr("12102101", commandInfoJson);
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
                        // When the code marks the session as logged out, the app-wide dialog is
                        // shown and the caller receives no onNext. The caller still gets
                        // onCompleted, so callers must handle completing with no data.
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
    public void getStudentBuyClass(final Observer<StudentBuyClassRecordList> observer,String memberId) {
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("member_id", memberId);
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
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            // The caller must supply these filters; any that are null are dropped from the
            // request, as with put.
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
    public void getClassStudentList(final Observer<ClassStudentList> observer,String excute_id,String query_time_type,String memberid_except_list) {
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("excute_id", excute_id);
            // memberid_except_list is passed through as a single string value, not as a JSON
            // array.
            commandInfoJson.put("memberid_except_list", memberid_except_list);
            // query_condition is always sent empty, so this call never filters by text.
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
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("excute_id", excute_id);
            // This uses the same TX_CODE and endpoint as getClassCourseList. The only difference
            // is the extra sign_nstatus "0" filter, so both return ClassCourseList.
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
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("excute_id", excute_id);
            commandInfoJson.put("begin_time", begin_time);
            // term_list is nested as a JSON array inside commandInfo. The caller's JSONArray is
            // put into the object by reference, and it is serialised only when getRequestStr
            // builds the string.
            commandInfoJson.put("term_list", term_list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The TX_CODE decides the server operation; the interface method it is posted through only
        // supplies the endpoint and the BaseResponse type.
        String requestJSONStr = getRequestStr("12102168", commandInfoJson);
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
                        // BaseResponse carries only the status fields. On success, the caller
                        // should read RET_CODE itself rather than expect a payload.
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        } else {
                            observer.onNext(response);
                        }
                    }
                });
    }
}
