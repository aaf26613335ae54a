/*
 * Declares the app's Retrofit service contract: each abstract method becomes one HTTP call that
 * returns an RxJava Observable of a typed model, and nothing is sent until that Observable is
 * subscribed. Almost every call is a form-encoded POST with a single field, APP_REQUEST_JSON,
 * whose value is a JSON string the caller builds. Most of them target the same /TrainVans.html
 * path, so the client tells operations apart only by that JSON and by the model type the reply is
 * converted into. A few calls use /app/... paths for SMS codes, mobile checks, registration and
 * image upload, one is a paged GET, and one posts a raw body.
 */
package com.ixrovik.trainfans.Api;

import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.ERP.AttendClassRecord.Model.AttendRecordHomeList;
import com.ixrovik.trainfans.ERP.AttendClassRecord.Model.MoneyCntTeacherList;
import com.ixrovik.trainfans.ERP.AttendClassRecord.Model.NoAttendRecordList;
import com.ixrovik.trainfans.ERP.AttendClassRecord.Model.RecordHistoryList;
import com.ixrovik.trainfans.ERP.Bill.Model.BillRecord;
import com.ixrovik.trainfans.ERP.Bill.Model.BillRecordHomeList;
import com.ixrovik.trainfans.ERP.Bill.Model.BillYearList;
import com.ixrovik.trainfans.ERP.Class.Model.AddClassTermBeginTime;
import com.ixrovik.trainfans.ERP.Class.Model.ChangeClassPlanHome;
import com.ixrovik.trainfans.ERP.Class.Model.ClassCourseList;
import com.ixrovik.trainfans.ERP.Class.Model.ClassInfo;
import com.ixrovik.trainfans.ERP.Class.Model.ClassList;
import com.ixrovik.trainfans.ERP.Class.Model.ClassStudentList;
import com.ixrovik.trainfans.ERP.CourseSchedule.Model.CourseSchedule;
import com.ixrovik.trainfans.ERP.CourseSchedule.Model.ScheduleTable;
import com.ixrovik.trainfans.ERP.Courses.Model.LessionList;
import com.ixrovik.trainfans.ERP.DataStatistics.Model.MonthIncomeHomeList;
import com.ixrovik.trainfans.ERP.DataStatistics.Model.MonthRecatList;
import com.ixrovik.trainfans.ERP.GroupSendMsg.Model.MessageClassList;
import com.ixrovik.trainfans.ERP.GroupSendMsg.Model.MessageHistoryList;
import com.ixrovik.trainfans.ERP.Home.Model.CampusFunctionList;
import com.ixrovik.trainfans.ERP.Home.Model.ERPHomeModel;
import com.ixrovik.trainfans.ERP.Home.Model.UpdateModel;
import com.ixrovik.trainfans.ERP.MakeupCourse.Model.MakeUpHomeList;
import com.ixrovik.trainfans.ERP.MakeupCourse.Model.MakeUpRecordHomeList;
import com.ixrovik.trainfans.ERP.Message.Model.MessageList;
import com.ixrovik.trainfans.ERP.PayoffMoney.Model.TeacherExcuteList;
import com.ixrovik.trainfans.ERP.PayoffMoney.Model.TeacherMoneyList;
import com.ixrovik.trainfans.ERP.PayoffMoney.Model.TeacherSignDateList;
import com.ixrovik.trainfans.ERP.PayoffMoney.Model.TeacherSignYearList;
import com.ixrovik.trainfans.ERP.RenewWarning.Model.RenewWarningHomeList;
import com.ixrovik.trainfans.ERP.RenewWarning.Model.RewarnigSMSList;
import com.ixrovik.trainfans.ERP.RenewWarning.Model.RewarningSMSContent;
import com.ixrovik.trainfans.ERP.RollCall.Model.CheckSkipSignModel;
import com.ixrovik.trainfans.ERP.RollCall.Model.DoRollCallHomeList;
import com.ixrovik.trainfans.ERP.RollCall.Model.RollCallCourseHome;
import com.ixrovik.trainfans.ERP.RollCall.Model.RollCallDetailList;
import com.ixrovik.trainfans.ERP.StudentList.Model.Student;
import com.ixrovik.trainfans.ERP.StudentList.Model.StudentBuyClassRecordList;
import com.ixrovik.trainfans.ERP.StudentList.Model.StudentList;
import com.ixrovik.trainfans.ERP.StudentList.Model.StudentSignClass;
import com.ixrovik.trainfans.ERP.Teacher.Model.Teacher;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherClassList;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherLession;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherLessionList;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherList;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherStudentList;
import com.ixrovik.trainfans.ERP.TeacherHome.Model.Redtip;
import com.ixrovik.trainfans.ERP.TeacherHome.Model.TeacherHomeModel;
import com.ixrovik.trainfans.Login.Model.InstitutionList;
import com.ixrovik.trainfans.Login.Model.LoginResponse;
import com.ixrovik.trainfans.Login.Model.UploadImgPaht;
import com.ixrovik.trainfans.Recovery.Model.ArticleList;
import com.ixrovik.trainfans.UserCenter.Home.Model.UserInfoResponse;
import com.ixrovik.trainfans.UserCenter.InputNewData.Model.BaseParaModelList;
import com.ixrovik.trainfans.UserCenter.InputNewData.Model.InputDataModel;
import com.ixrovik.trainfans.UserCenter.InputNewData.Model.InputDataModelList;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;


public interface ApiInterface
{
    /**
     * Retrofit requires a base URL ending in "/", as this one does. Paths below that start with
     * "/" resolve against the host root of whichever base URL the client is built with. A path
     * without it, such as front_borrowList.html, is appended to that base URL's own path.
     */
    String BASE_URL = "https://erp.coursehub.example/";

    /**
     * Nothing in this interface ties a method to a host, so which calls reach this one depends on
     * how the client is built.
     */
    String WWW_BASE_URL = "https://www.coursehub.example/";

    String CDN_PATH_TEST = "https://image.coursehub.example";

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<ERPHomeModel> getERPHomeModelApi( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<InputDataModelList> requestInputDataModelListApi( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<ScheduleTable> getScheduleTable( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<TeacherHomeModel> getTeacherHomeData( @Field("APP_REQUEST_JSON") String paraJson );

    /**
     * Only the JSON content and the target type ClassList distinguish this call from its
     * neighbours. Sending JSON meant for another operation still reaches the server, and the
     * mistake shows up only in what comes back.
     */
    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<ClassList> mClassHomeList( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<TeacherList> mGetTeacherListApi( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<StudentList> mStudentHomeList( @Field("APP_REQUEST_JSON") String paraJson );

    /**
     * The /app/... calls use dedicated paths but keep the same single-field form encoding. Their
     * replies are read as the shared BaseResponse type rather than a call-specific model.
     */
    @FormUrlEncoded
    @POST("/app/sendSmsCode")
    Observable<BaseResponse> requestSendMsg( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/app/checkMobile")
    Observable<BaseResponse> checkMobileApi( @Field("APP_REQUEST_JSON") String paraJson );

    /**
     * doRegisterOne and doRegisterTwo post to /app/register and /app/registerSubmit. Nothing here
     * enforces an order between them, so any sequencing is up to the caller.
     */
    @FormUrlEncoded
    @POST("/app/register")
    Observable<BaseResponse> doRegisterOne( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/app/registerSubmit")
    Observable<BaseResponse> doRegisterTwo( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<RollCallCourseHome> getRollCallCourseHomeApi( @Field("APP_REQUEST_JSON") String paraJson );

    /**
     * This is the only GET, and page goes into the query string: page "2" gives
     * front_borrowList.html?page=2. Retrofit omits the parameter when page is null.
     */
    @GET("front_borrowList.html")
    Observable<ArticleList> mFrontIndexApi(@Query("page") String page);

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<NoAttendRecordList> mGetNoAttendRecordList( @Field("APP_REQUEST_JSON") String paraJson );

    /**
     * The upload still goes through the form field, so whatever identifies the image must travel
     * inside the JSON string.
     */
    @FormUrlEncoded
    @POST("/app/upload/image")
    Observable<UploadImgPaht> uploadImg( @Field("APP_REQUEST_JSON") String paraJson );


    @POST("/app/register")
    Observable<BaseResponse> uploadRegist( @Body RequestBody body );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<MessageList> getMessageListApi( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<AttendRecordHomeList> mGetAttendRecordHomeList( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<LoginResponse> mRequestLoginApi( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<BillRecordHomeList> mGetBillRecordHomeList( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<BillRecord> mGetBillDetail( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<BaseParaModelList> requestBaseParaApi( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<UserInfoResponse> mGetUserInfoApi( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<BillYearList> mGetBillHistory( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<RecordHistoryList> mGetHistoryRecordList( @Field("APP_REQUEST_JSON") String paraJson );



    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<ClassStudentList> mGetClassStudentList( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<ClassInfo> mGetClassInfo( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<Student> mStudentBaseInfo( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<AddClassTermBeginTime> mGetAddClassTermBeginTime( @Field("APP_REQUEST_JSON") String paraJson );

    /**
     * Returns the same ArticleList model as the GET mFrontIndexApi, so code consuming ArticleList
     * works with either call.
     */
    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<ArticleList> mGetArticleList( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<StudentSignClass> mStudentsClassList( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<MakeUpHomeList> requestMakeUpHomeListApi( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<MakeUpRecordHomeList> requestMakeUpRecordHomeListApi( @Field("APP_REQUEST_JSON") String paraJson );


    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<TeacherStudentList> mGetTeacherStudentListApi( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<StudentBuyClassRecordList> mStudentBuyClassRecord( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<CampusFunctionList> mGetFunctionList( @Field("APP_REQUEST_JSON") String paraJson );

    /**
     * Pairs with mGetFunctionList: that call reads a CampusFunctionList, while this one only gets
     * a BaseResponse back, so no updated list arrives with the reply.
     */
    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<BaseResponse> mSaveFunctionList( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<Redtip> mRedTip(@Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<InstitutionList> mGetInstitutionListApi( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<TeacherSignDateList> mGetAttendRecordList( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<RollCallDetailList> getRollcallDetail( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<DoRollCallHomeList> getRollcallList( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<LessionList> mGetLessionListApi( @Field("APP_REQUEST_JSON") String paraJson );

    /**
     * Returns TeacherList, the same type as mGetTeacherListApi. The two calls differ only in the
     * JSON the caller sends.
     */
    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<TeacherList> mGetLessionTeacherListApi( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<TeacherLession> mGetLessionInfoApi( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<TeacherLessionList> mGetTeacherLessionListApi( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<CourseSchedule> mGetCourseScheduleApi( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<TeacherClassList> mGetTeacherClassListApi( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<Teacher> mGetTeacherInfoApi( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<MessageClassList> requestMessageClassHomeList( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<TeacherSignYearList> mGetHistoryTeacherSignList( @Field("APP_REQUEST_JSON") String paraJson );


    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<TeacherMoneyList> mGetTeacherMoneyList( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<TeacherExcuteList> mGetTeacherClassList( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<MoneyCntTeacherList> mGetMoneyCntTeacherList( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<RenewWarningHomeList> requestRenewWarningHomeList( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<MessageHistoryList> requestMessageHistory( @Field("APP_REQUEST_JSON") String paraJson );


    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<RewarnigSMSList> getRewarningSMSList( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<RewarningSMSContent> getRewarningSMSContent( @Field("APP_REQUEST_JSON") String paraJson );


    /**
     * Action calls like this return BaseResponse, so the caller judges the outcome from that
     * shared response and from whether onError fires.
     */
    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<BaseResponse> requestSendMessage( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<InputDataModel> requestInputDataModelInfoApi( @Field("APP_REQUEST_JSON") String paraJson );

    /**
     * Each subscription to the returned Observable sends a fresh POST, so subscribing twice checks
     * twice.
     */
    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<UpdateModel> mRequestUpdate( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<BaseResponse> igNoreWarning( @Field("APP_REQUEST_JSON") String paraJson );


    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<BaseResponse> sendRewarningSMS( @Field("APP_REQUEST_JSON") String paraJson );


    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<ClassCourseList> mGetClassCourseList( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<CheckSkipSignModel> checkSkipSign( @Field("APP_REQUEST_JSON") String paraJson );

    /**
     * Has the same reply type as uploadImg but a different path, so the choice of method decides
     * where the request goes, not how its result is parsed.
     */
    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<UploadImgPaht> uploadHeadImg( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<MonthIncomeHomeList> getMonthIncomeHomeList( @Field("APP_REQUEST_JSON") String paraJson );


    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<MonthRecatList> getMonthReactIncomeList( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<BaseResponse> refreshWarningTermCntApi( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<BaseResponse> makeUpApi( @Field("APP_REQUEST_JSON") String paraJson );

    @FormUrlEncoded
    @POST("/TrainVans.html")
    Observable<ChangeClassPlanHome> getChangeClassPlanHome( @Field("APP_REQUEST_JSON") String paraJson );
}
