package com.ixrovik.trainfans.Api;

import android.content.Context;
import android.util.Log;
import com.infrastructure.ui.supertoast.SuperToast;
import com.infrastructure.utils.RxUtils;
import com.ixrovik.trainfans.Application.App;
import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.ERP.Bill.Model.BillRecord;
import com.ixrovik.trainfans.ERP.Bill.Model.BillRecordHomeList;
import com.ixrovik.trainfans.ERP.Bill.Model.BillYearList;
import com.ixrovik.trainfans.ERP.MakeupCourse.Model.MakeUpHomeList;
import com.ixrovik.trainfans.ERP.RollCall.Model.CheckSkipSignModel;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscriber;

/**
 * Central request builder for the ERP screens. Each method puts its arguments into the common
 * request JSON, wraps it with a command code, sends it, and forwards the parsed reply to the
 * caller's observer. Replies with a logged-out return code go to the app's logged-out dialog
 * instead.
 */
public class ApiProvider {

    /**
     * Static and shared by every ApiProvider instance. It must be assigned before any request
     * method runs, because each one calls it directly.
     */
    private static ApiInterface apiService = null;
    /**
     * Only used as the context for the failure toast. Being static, it is shared by every
     * instance, like apiService.
     */
    private static Context mContext = null;



    // ====================================== 移除课程 ======================================
    public void requestRemoveCourse(final Observer<BaseResponse> observer, String match_id) {
        // The common fields come first so the method-specific fields below are added to the same
        // object.
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("match_id", match_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The command code picks the server operation, and the same payload keys can mean
        // different things under different codes. Copy the code exactly when adding a similar
        // method.
        String requestJSONStr = getRequestStr("12102057", commandInfoJson);
        // Logs the full request string at debug level, including every field placed in the JSON.
        Log.d("PXF_Request_JSON", requestJSONStr);


        // doOnError sits upstream of subscribe, so on failure the toast appears first. The same
        // error then still reaches observer.onError, so callers should not show a second generic
        // failure message.
        apiService.requestSendMessage(requestJSONStr).
                compose(RxUtils.rxSchedulerHelper()).
                doOnError(throwable -> SuperToast.show("请求失败", mContext)).
                subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        // Completion is forwarded even when onNext was swallowed for a logged-out
                        // reply. Callers can therefore get onCompleted without ever getting
                        // onNext.
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // A logged-out code is handled here and never reaches the caller's onNext.
                        // RET_DESC is passed on as the dialog text.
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
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {

            commandInfoJson.put("subject_id", subject_id);
            commandInfoJson.put("member_id", match_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Uses the same command code as requestAddTeacherForCourseWithRiseData. The only
        // difference is the missing rise_real_data field.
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
     * Same operation as requestAddTeacherForCourse, with the extra rise_real_data field. match_id
     * is sent as "member_id" here too.
     */
    public void requestAddTeacherForCourseWithRiseData(final Observer<BaseResponse> observer, String subject_id, String match_id, String riseData) {
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {

            commandInfoJson.put("subject_id", subject_id);
            commandInfoJson.put("member_id", match_id);
            // riseData goes in as a plain string value, so any structure inside it is kept as text
            // in the payload.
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
     * The page argument is sent under the key "query_condition", not "page".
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


        // This reply is parsed as MakeUpHomeList by its own service method, not as a plain
        // BaseResponse.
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
        JSONObject commandInfoJson = getCommanRequestJSON();

        try {
            commandInfoJson.put("term_begin_time", term_begin_time);
            commandInfoJson.put("excute_id", excute_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestJSONStr = getRequestStr("12102175", commandInfoJson);
        Log.d("PXF_Request_JSON", requestJSONStr);

        // The reply is typed as CheckSkipSignModel, so callers read the check result from that
        // model rather than from BaseResponse alone.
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
     * Sends excute_id under the key "excute_id", with command 12102174.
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
     * The parameter is named excute_id, but its value is sent under the key "subject_id".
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
     * The parameter is named excute_id, but its value is sent under the key "apply_id".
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
     * Shares the service method and the BillRecordHomeList reply type with requestBillHomeList.
     * Only the command code differs: 12102752 here, 12102751 there.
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


        // Reusing mGetBillRecordHomeList means both list screens must accept the same reply shape.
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
     * bill_type is forwarded unchanged, and the reply is parsed as a BillYearList.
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
     * The observer is the last parameter. The reply is a single BillRecord looked up by apply_id.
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
     * The paytime argument is sent under the key "paid_time".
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
     * Reuses mGetBillDetail and the BillRecord type with command 12102756. The reply therefore has
     * to match the bill detail shape used by requestBillDetail.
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

}
