package com.ixrovik.trainfans.Api;

import android.content.Context;
import android.util.Log;
import com.infrastructure.ui.supertoast.SuperToast;
import com.infrastructure.utils.RxUtils;
import com.ixrovik.trainfans.Application.App;
import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.ERP.GroupSendMsg.Model.MessageClassList;
import com.ixrovik.trainfans.ERP.GroupSendMsg.Model.MessageHistoryList;
import com.ixrovik.trainfans.ERP.RenewWarning.Model.RenewWarningHomeList;
import com.ixrovik.trainfans.ERP.RenewWarning.Model.RewarnigSMSList;
import com.ixrovik.trainfans.ERP.RenewWarning.Model.RewarningSMSContent;
import com.ixrovik.trainfans.ERP.RollCall.Model.DoRollCallHomeList;
import com.ixrovik.trainfans.ERP.RollCall.Model.RollCallDetailList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscriber;

/**
 * Wraps each backend command as a call that builds a JSON request, logs it, sends it through
 * apiService and passes the parsed response to the caller's Observer. Both static fields are
 * shared by every instance.
 */
public class ApiProvider{
    private static Context      mContext = null;
    private static ApiInterface apiService = null;

    //群发消息
    public void requestMessageHistory(final Observer<MessageHistoryList> observer){
        // Every request starts from the common JSON returned by getCommanRequestJSON, so fields
        // shared by all commands are set in one place.
        JSONObject commandInfoJson          = getCommanRequestJSON();
        // The command code passed to getRequestStr selects the backend operation; each method
        // below uses its own code.
        String     messageHistoryListApi    = "12102553";
        String     messageHistoryListString = getRequestStr(messageHistoryListApi,commandInfoJson);

        // The full request string goes to logcat, including any message text or IDs it carries.
        Log.d("PXF_Request_JSON", messageHistoryListString);

        apiService
                .requestMessageHistory(messageHistoryListString)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(throwable -> {
                    // The toast needs mContext; this class only reads that static field.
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
                        // A logged-out RET_CODE is handled here by showing the app-wide dialog.
                        // The caller's observer then gets no onNext for that response, though
                        // onCompleted is still forwarded, so callers must not rely on onNext to
                        // end a loading state.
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
     * Fetches the receivers of one group message; dynamic_id identifies the message.
     */
    public void requestMessageReceiverList(final Observer<MessageClassList> observer,String dynamic_id){
        JSONObject commandInfoJson           = getCommanRequestJSON();
        String     messageClassListApi       = "12102554";

        // put can only throw for a null or empty key or a non-finite number. Because the exception
        // is just printed, the request is still sent, without that field.
        try {
            // With org.json, putting a null value removes the key, so a null dynamic_id sends the
            // request with no dynamic_id field.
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
     * Sends a group message. receive_data is embedded as a nested JSON array, not as a string, and
     * receive_desc travels alongside it as a separate field.
     */
    public void requestSendMessage(String dynamic_title,String dynamic_content,String receive_desc,JSONArray receive_data,final Observer<BaseResponse> observer){
        JSONObject commandInfoJson           = getCommanRequestJSON();
        String     sendMessageApi            = "12102552";

        try {
            commandInfoJson.put("dynamic_title", dynamic_title);
            commandInfoJson.put("dynamic_content", dynamic_content);
            commandInfoJson.put("receive_desc", receive_desc);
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

        JSONObject commandInfoJson              = getCommanRequestJSON();
        String     renewWarningListApi          = "12102401";

        try {
            // The wire name is query_condition, not condition. The server reads this key, so
            // renaming it here breaks the filter.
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
                   // Same logged-out handling as the other commands: the dialog is shown and the
                   // page is not delivered to the observer.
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
     * Refreshes the count for one warning term. The observer receives only the base response
     * fields.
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
     * Fetches the SMS text for one warning entry identified by apply_id. The same key is used by
     * igNoreWarning, so both act on the same kind of ID.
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
     * Lists the warning SMS records of one member.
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
     * Sends a renewal-warning message to a single member. It uses the same title, content and
     * description keys as requestSendMessage, but member_id replaces receive_data.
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
     * Marks the warning for apply_id as ignored.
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
     * Loads the roll-call list for a course. getSignRollCallInfo sends the same command code, so
     * any change to the code must be made in both methods.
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
     * Same command as getRollCallInfo plus select_teacher_id. If select_teacher_id is null, that
     * key is dropped and the request becomes identical to getRollCallInfo's.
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
     * Submits a roll call. All scalar values are sent as strings, and the three JSONArray
     * arguments are embedded as nested arrays. Argument order differs from the put order, so
     * callers must match parameters by name, not by position.
     */
    public void requestDoRollCall(String lession_teacher_id,String sign_remark,String course_id,String term_duration_real,String teacher_id,String term_begin_real_time,JSONArray sub_id_list,JSONArray temp_member_list,JSONArray pickup_subid_list,final Observer<BaseResponse> observer){
        JSONObject commandInfoJson           = getCommanRequestJSON();
        String     requestDoRollCallApi      = "12102357";

        try {
            commandInfoJson.put("teacher_id", teacher_id);
            // The key is spelled lession_teacher_id. The server reads this exact key, so it must
            // not be corrected here alone.
            commandInfoJson.put("lession_teacher_id",lession_teacher_id);
            commandInfoJson.put("term_begin_real_time", term_begin_real_time);
            commandInfoJson.put("term_duration_real", term_duration_real);
            commandInfoJson.put("course_id",course_id);
            commandInfoJson.put("sub_id_list", sub_id_list);
            commandInfoJson.put("temp_member_list", temp_member_list);
            commandInfoJson.put("sign_remark", sign_remark);
            // If any single put failed, the remaining puts would be skipped, because they all
            // share one try block. The request would still be sent with the fields already added.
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
     * Changes the roll-call status of one sub_id. sign_nstatus is sent as a string with no local
     * check of its value.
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

        // Shares the same apiService call as requestSendMessage; the operation is set by the
        // command code placed in the string.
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
     * Changes the begin time of a course's class. term_begin_time is forwarded unparsed, so its
     * format is whatever the caller supplies.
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
                        // Logged-out responses stop here. Callers see only onCompleted, with no
                        // onNext, for this request.
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }
                        else {
                            observer.onNext(response);
                        }
                    }
                });
    }
}
