package com.ixrovik.trainfans.Api;

import android.content.Context;
import android.util.Log;
import com.infrastructure.ui.supertoast.SuperToast;
import com.infrastructure.utils.RxUtils;
import com.ixrovik.trainfans.Application.App;
import com.ixrovik.trainfans.Base.BaseResponse;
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
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherList;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscriber;

/**
 * Wraps each backend command in the same pattern. It builds the common request JSON, adds the
 * command's own fields, wraps it with a command code through getRequestStr, and sends it through
 * the shared apiService. Each reply is then relayed to the caller's observer, unless the reply
 * says the session has ended.
 */
public class ApiProvider {

    /**
     * Static, so every ApiProvider instance uses the same service. It must be set before any
     * request method runs, because each method calls it directly without a null check.
     */
    private static ApiInterface apiService = null;

    /**
     * Static context used only for the failure toast in doOnError. It is shared by all instances,
     * like apiService.
     */
    private static Context mContext = null;

    /**
     * Fetches detail for one subject under command 12102005. The result goes to the observer
     * unless the reply signals logout.
     */
    public void requestLessionDetailInfo(final Observer<TeacherLession> observer, String subject_id) {
        JSONObject commandInfoJson = getCommanRequestJSON();

        // A JSONException from put is only printed. The request is still sent, without the field
        // that failed.
        try {
            commandInfoJson.put("subject_id", subject_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The command code selects the backend operation. The code and the apiService method used
        // below must match, or the reply will not parse into the expected type.
        String requestJSONStr = getRequestStr("12102005", commandInfoJson);
        // This logs the full request, including every field from getCommanRequestJSON, under the
        // PXF_Request_JSON tag for each call.
        Log.d("PXF_Request_JSON",requestJSONStr);

        // The scheduler helper from RxUtils is applied before the side effects, so the toast and
        // the observer callbacks run on whatever thread that helper picks.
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
                        // A reply that checkIsLoggedOut flags is swallowed here. The app-wide
                        // logged-out dialog shows RET_DESC, and the caller's observer gets no
                        // onNext for this reply, though it still gets onCompleted when the stream
                        // ends. Callers must not wait on onNext to clear a loading state.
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
     * Lists teachers for a subject under command 12102007. The page is always the string "1", so
     * only the first page is requested.
     */
    public void requestLessionTeacherList(final Observer<TeacherList> observer, String subject_id) {

        JSONObject commandInfoJson = getCommanRequestJSON();

        try {
            commandInfoJson.put("subject_id", subject_id);
            // Sent as a string, not a number, matching the other page fields in this class.
            commandInfoJson.put("page", "1");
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
     * Uses the same command code 12102007 and the same endpoint as requestLessionTeacherList. It
     * sends member_id where that method sends page. Both return TeacherList.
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
     * Requests the course table under command 12102351, with type fixed to the string "0". No
     * caller-supplied filters are sent.
     */
    public void requestCourseTable(final Observer<CourseSchedule> observer) {

        JSONObject commandInfoJson = getCommanRequestJSON();

        try {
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
     * Monthly attendance list under command 12102251. month_code and page are passed through
     * unchanged as strings. No format or range is checked here.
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
     * Companion to requestAttendRecordHomeList that takes the same month_code and page arguments.
     * It sends command 12102256 to its own endpoint and returns NoAttendRecordList.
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
     * Sends only the common request fields under command 12102260. The caller has no paging or
     * month parameter.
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
     * Per-teacher monetary counts for one month, under command 12102259. month_code is the only
     * extra field.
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
     * Teacher money list for one month under command 12102301. It has the same request shape as
     * requestMoneyCountList, but a different command and endpoint.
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
     * Sign-date list under command 12102302. It sends month_code, member_id, excute_id and page.
     * The overload below adds only_flag to the same command.
     */
    public void requestAttendRecordList(final Observer<TeacherSignDateList> observer, String month_code, String memeber_id, String excute_id, String page) {
        JSONObject commandInfoJson = getCommanRequestJSON();

        try {
            commandInfoJson.put("month_code",month_code);
            // The parameter is named memeber_id, but it is sent under the key member_id.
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
     * Same command and endpoint as the five-argument overload, plus an only_flag field. Omitting
     * only_flag by calling the other overload sends the request without that key at all, rather
     * than with an empty value.
     */
    public void requestAttendRecordList(final Observer<TeacherSignDateList> observer, String month_code, String memeber_id, String excute_id, String page, String onlyFlag) {
        JSONObject commandInfoJson = getCommanRequestJSON();

        try {
            commandInfoJson.put("month_code",month_code);
            commandInfoJson.put("member_id",memeber_id);
            commandInfoJson.put("excute_id",excute_id);
            // The value is put as given. Because JSONObject.put with a null value removes the key,
            // a null onlyFlag gives the same request as the shorter overload.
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
     * Yearly sign history for one member under command 12102303. Only member_id is added to the
     * request.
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
     * Reuses the endpoint and result type of requestHistoryRecordList, but with command 12103056
     * and with page included.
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
     * The observer comes last here, unlike the other methods. The command is 12102304, with
     * course_id as its only field, and the reply is a plain BaseResponse.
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
     * Lists a teacher's classes for a month under command 12102305. query_excute_name is put as
     * given. A null value drops the key, because JSONObject.put removes a key given a null value.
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
     * Message class list under command 12102551. condition and page are sent as strings exactly as
     * given.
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

}
