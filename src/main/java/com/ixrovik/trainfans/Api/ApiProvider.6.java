package com.ixrovik.trainfans.Api;

import android.content.Context;
import android.util.Log;

import com.infrastructure.base64.Base64;
import com.infrastructure.ui.supertoast.SuperToast;
import com.infrastructure.utils.RxUtils;
import com.infrastructure.utils.TextUtil;
import com.ixrovik.trainfans.Application.App;
import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.ERP.Home.Model.ERPHomeModel;
import com.ixrovik.trainfans.ERP.Home.Model.UpdateModel;
import com.ixrovik.trainfans.ERP.MakeupCourse.Model.MakeUpHomeList;
import com.ixrovik.trainfans.ERP.MakeupCourse.Model.MakeUpRecordHomeList;
import com.ixrovik.trainfans.ERP.TeacherHome.Model.Redtip;
import com.ixrovik.trainfans.ERP.TeacherHome.Model.TeacherHomeModel;
import com.ixrovik.trainfans.UserCenter.InputNewData.Model.InputDataModel;
import com.ixrovik.trainfans.UserCenter.InputNewData.Model.InputDataModelList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscriber;

public class ApiProvider{

    /**
     * Both statics start as null. Every request reads apiService, and every error toast reads
     * mContext, so both must be set before the first call or it throws NullPointerException.
     */
    private static Context mContext = null;
    private static ApiInterface apiService = null;

    public void requestMakeUp(final Observer<BaseResponse> observer, String sub_id, String term_begin_real_time){
        JSONObject commandInfoJson = getCommanRequestJSON();
        // If put fails, the exception is only printed and the request is still sent. The JSON then
        // lacks that key and every key after it.
        try {
            commandInfoJson.put("sub_id",sub_id);
            commandInfoJson.put("term_begin_real_time",term_begin_real_time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr = getRequestStr("12103052",commandInfoJson);
        // The whole request JSON is written to the log, including any member ids and query names
        // in it.
        Log.d("PXF_Request_JSON",requestJSONStr);
        // doOnError fires before the subscriber's onError. The failure toast therefore appears
        // first, and the same Throwable is then forwarded to the caller.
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
                        // On a logged-out code the response is swallowed and the dialog is shown
                        // instead. The observer then sees onCompleted without any onNext, so
                        // callers must not assume one value per request.
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    public void requestMakeupHistory(final Observer<MakeUpRecordHomeList> observer, String page, String month_code, String member_id, String query_student_name){
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            // page and month_code are sent as the caller's strings without any checking, so an
            // empty or null value reaches the server as given.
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
                        // Same logged-out handling as requestMakeUp: the list is dropped and the
                        // dialog shown, and the observer only gets onCompleted.
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else {
                            observer.onNext(response);
                        }
                    }
                });
    }


    public void requestNoComeMakeup(final Observer<MakeUpHomeList> observer, String page){
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            // page is passed through as a string, unchecked.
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
                        // A logged-out reply never reaches the observer; only the dialog appears.
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    /**
     * Only the common request fields are sent for this request. Unlike the others, a failure in
     * the reply filters the value out instead of passing it on.
     */
    public void requestERPHomeData(final Observer<ERPHomeModel> observer){
        JSONObject commandInfoJson = getCommanRequestJSON();
        String requestJSONStr = getRequestStr("12102001",commandInfoJson);
        Log.d("PXF_Request_JSON",requestJSONStr);
        apiService.getERPHomeModelApi(requestJSONStr)
                .compose(RxUtils.<ERPHomeModel>rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("",mContext))
                .subscribe(new Subscriber<ERPHomeModel>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    // Errors stop here and are not passed to the caller's observer. On a failure
                    // the caller gets neither onError nor onCompleted, only the doOnError toast
                    // above.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ERPHomeModel studentList) {
                        if(checkIsLoggedOut(studentList.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(studentList.RET_DESC);
                        }else {
                            // A reply that is not logged out but not successful is shown as a
                            // toast. The observer gets no onNext for it, yet still receives
                            // onCompleted.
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
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            // The image bytes are Base64 encoded so they can sit in a JSON string value. Base64
            // output is ASCII only, so the default charset of new String does not alter it. The
            // encoded text is about four thirds the size of the input: 3000 bytes become 4000
            // characters.
            commandInfoJson.put("datas",new String(Base64.encodeBase64(datas)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr = getRequestStr("12102361",commandInfoJson);
        // The logged request includes the full Base64 image, so large uploads produce very long
        // log lines.
        Log.d("PXF_Request_JSON",requestJSONStr);
        // This goes through the same interface method as the makeup request; only the command code
        // passed to getRequestStr tells them apart.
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
                        // The header result is not delivered when the session has logged out.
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
                        // The banner data is dropped when the reply signals a logged-out session.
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
        JSONObject commandInfoJson = getCommanRequestJSON();
        String requestJSONStr = getRequestStr("12102652", commandInfoJson);
        Log.d("PXF_Request_JSON", requestJSONStr);
        // This request is subscribed to the caller's observer directly. Unlike most requests here,
        // there is no logged-out check, and a logged-out reply is delivered as ordinary data.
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
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            // The version number is sent as the caller's string, with no parsing.
            commandInfoJson.put("current_version_num", current_version_num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requsetJSONStr = getRequestStr("12101009", commandInfoJson);
        Log.d("PXF_Request_JSON", requsetJSONStr);
        // The observer is subscribed directly, so update replies skip the logged-out check and the
        // dialog.
        apiService.mRequestUpdate(requsetJSONStr)
                .compose(RxUtils.<UpdateModel>rxSchedulerHelper())
                .doOnError(throwable -> SuperToast.show("请求失败",mContext))
                .subscribe(observer);
    }


    public void requestNoUploadDatalist(final Observer<InputDataModelList> observer, String page, String operate_nstatus, String submit_member_id, String query_condition){
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            // All four filters go through as given; none are checked or defaulted here.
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
                        // A logged-out reply stops the list from reaching the observer.
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else {
                            observer.onNext(response);
                        }
                    }
                });
    }

    public void requestUploadNewData(final Observer<BaseResponse> observer, String submit_member_id, InputDataModel inputDataModel, JSONArray term_list){
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            commandInfoJson.put("submit_member_id",submit_member_id);
            // mobile and student_name are written to the request and so also to the log line
            // below.
            commandInfoJson.put("mobile",inputDataModel.mobile);
            commandInfoJson.put("student_name",inputDataModel.student_name);
            commandInfoJson.put("sex",inputDataModel.sex);
            commandInfoJson.put("subject_id",inputDataModel.subject_id);
            commandInfoJson.put("excute_id",inputDataModel.excute_id);
            commandInfoJson.put("excute_name",inputDataModel.excute_name);
            commandInfoJson.put("apply_begin_time",inputDataModel.apply_begin_time);
            // A fractional string such as "2.0" or "2.7" becomes 2 here, because the cast
            // truncates toward zero. A null, empty or non-numeric buy_term throws
            // NullPointerException or NumberFormatException. The catch below handles only
            // JSONException, so that exception reaches the caller before any request goes out.
            commandInfoJson.put("buy_term",(int)Float.parseFloat(inputDataModel.buy_term));
            commandInfoJson.put("total_price_app",inputDataModel.total_price_app);
            commandInfoJson.put("total_price_paid",inputDataModel.total_price_paid);
            // A null or empty other_price is replaced by "0"; any other text passes through
            // unchanged.
            commandInfoJson.put("other_price",TextUtil.isEmpty(inputDataModel.other_price)?"0":inputDataModel.other_price);
            commandInfoJson.put("paid_time",inputDataModel.paid_time);
            // The caller's JSONArray is put in as the value itself, so it should not be changed
            // while the request is being built.
            commandInfoJson.put("term_list",term_list);
            // Comparing from the literal side keeps a null lession_class from throwing. In that
            // case it simply counts as not "1", and the divide fields are left out of the request.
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
                        // A logged-out reply shows the dialog instead of delivering the upload
                        // result.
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
            // Same truncating parse as the plain upload. "3.5" is sent as 3, and a non-numeric
            // value throws past the JSONException catch to the caller.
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
                        // Same logged-out filtering as the plain upload.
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
        JSONObject commandInfoJson = getCommanRequestJSON();
        try {
            // submit_member_id is read from the model here rather than passed as a parameter.
            // data_id tells the server which existing record to replace.
            commandInfoJson.put("submit_member_id",inputDataModel.submit_member_id);
            commandInfoJson.put("mobile",inputDataModel.mobile);
            commandInfoJson.put("data_id",inputDataModel.data_id);
            commandInfoJson.put("student_name",inputDataModel.student_name);
            commandInfoJson.put("sex",inputDataModel.sex);
            commandInfoJson.put("subject_id",inputDataModel.subject_id);
            commandInfoJson.put("excute_id",inputDataModel.excute_id);
            commandInfoJson.put("excute_name",inputDataModel.excute_name);
            commandInfoJson.put("apply_begin_time",inputDataModel.apply_begin_time);
            // Same truncating parse. "1.9" is sent as 1, and an unparsable value aborts the call
            // with an unchecked exception.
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
                        // Same logged-out filtering as the plain upload.
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else {
                            observer.onNext(response);
                        }
                    }
                });
    }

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
            // Unlike the three upload methods, buy_term goes out here as the raw string without
            // numeric conversion. It also never throws for a non-numeric value.
            commandInfoJson.put("buy_term",inputDataModel.buy_term);
            commandInfoJson.put("total_price_app",inputDataModel.total_price_app);
            // Both null and empty other_price are sent as "0", so the server always receives a
            // value for this key.
            commandInfoJson.put("other_price",TextUtil.isEmpty(inputDataModel.other_price)?"0":inputDataModel.other_price);
            commandInfoJson.put("paid_time",inputDataModel.paid_time);
            // data_id comes from the parameter, so it can differ from any id held in
            // inputDataModel.
            commandInfoJson.put("data_id",data_id);
            commandInfoJson.put("term_list",term_list);
            // Only the two divide fields are added in this method. excute_charge_type is not sent
            // here, unlike in the upload methods.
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
                        // Same logged-out filtering; on that path the observer sees only
                        // onCompleted.
                        if(checkIsLoggedOut(response.RET_CODE)){
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else {
                            observer.onNext(response);
                        }
                    }
                });
    }

}
