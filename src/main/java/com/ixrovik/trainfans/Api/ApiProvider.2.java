package com.ixrovik.trainfans.Api;

import android.content.Context;
import android.util.Log;
import com.infrastructure.ui.supertoast.SuperToast;
import com.infrastructure.utils.RxUtils;
import com.infrastructure.utils.TextUtil;
import com.ixrovik.trainfans.Application.App;
import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.ERP.Class.Model.AddClassTermBeginTime;
import com.ixrovik.trainfans.ERP.Class.Model.ClassCourseList;
import com.ixrovik.trainfans.ERP.Courses.Model.LessionList;
import com.ixrovik.trainfans.ERP.Teacher.Model.Teacher;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherClassList;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherLessionList;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherList;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherStudentList;
import com.ixrovik.trainfans.Login.Model.InstitutionList;
import com.ixrovik.trainfans.Login.Model.LoginResponse;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscriber;

/**
 * Api请求记录
 *
 */
public class ApiProvider {

    /**
     * Static, so every ApiProvider instance shares the same context for failure toasts. Every
     * request method reads it.
     */
    private static Context mContext = null;
    /**
     * Static and shared by every instance. Every request method calls through it, so it must be
     * assigned before any of them runs.
     */
    private static ApiInterface apiService = null;

    /**
     * Fetches the begin-time data needed before adding class time. Every request method here
     * follows one pattern: build the common JSON, add the fields, wrap it with a command code,
     * send it, then filter logged-out replies before they reach the caller.
     */
    public void requestAddClassTime(Observer<AddClassTermBeginTime> observer,
                                    String excute_id,String memberId){
        final JSONObject commandInfoJson = getCommanRequestJSON();
        // If a put throws, the exception is only printed. The request is still built and sent with
        // whatever fields were added before the failure.
        try {
            commandInfoJson.put("excute_id",excute_id);
            commandInfoJson.put("member_id",memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The command code tells the server which operation this body is for. A wrong code sends
        // valid fields to a different operation.
        String requestJSONStr  = getRequestStr("12102360",commandInfoJson);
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
                        // A logged-out reply never reaches observer.onNext. The dialog is shown
                        // instead, and onCompleted is still forwarded afterwards, so the caller
                        // can see completion without any data.
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else{
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * Submits the added class time. beginDate and buyCnt are sent as strings under
     * apply_begin_date and buy_term, so any formatting or number checks must happen before this
     * call.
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
                        // The same logged-out handling applies: the dialog is shown, onNext is
                        // skipped, and completion still follows.
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else{
                            observer.onNext(response);
                        }
                    }
                });
    }


    /**
     * Loads one student's course list within one class. Both member_id and excute_id are sent.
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
        // Holds mobile and password in plain text. For that reason the built string is kept out of
        // Log.d below, unlike most methods here.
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
                        // A login reply carrying the logged-out code never reaches the login
                        // screen's onNext.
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
                        // The filtering is the same as in the other methods; only the
                        // non-logged-out reply is delivered.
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
        // req_type is sent exactly as given, so the caller chooses which kind of code is
        // requested.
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

                    // Unlike the other methods, a logged-out RET_CODE is not intercepted here.
                    @Override
                    public void onNext(BaseResponse response) {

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
                        // A logged-out reply during password reset shows the dialog instead of
                        // reaching the caller.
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
        final JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("query_condition",query_condition);
            commandInfoJson.put("page",page);
            // Leaving out an empty subject keeps an unfiltered query from being sent with an empty
            // filter value.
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
                        // Only replies with a code other than logged-out reach the list screen.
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
        final JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("query_condition",query_condition);
            commandInfoJson.put("page",page);
            // The key is sent even when subjecId is empty.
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
        final JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("query_condition",query_condition);
            commandInfoJson.put("page",page);
            commandInfoJson.put("lession_class",lessionClass);
            commandInfoJson.put("member_id",memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is the same command code used by requestTeacherLession, although the service call
        // and reply type differ.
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
}
