package com.ixrovik.trainfans.Api;

import android.content.Context;
import android.util.Log;
import com.infrastructure.ui.supertoast.SuperToast;
import com.infrastructure.utils.RxUtils;
import com.ixrovik.trainfans.Application.App;
import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.ERP.Home.Model.CampusFunctionList;
import com.ixrovik.trainfans.Login.Model.UploadImgPaht;
import com.ixrovik.trainfans.Recovery.Model.ArticleList;
import com.ixrovik.trainfans.UserCenter.Home.Model.UserInfoResponse;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscriber;

public class ApiProvider {
    /**
     * These fields are static and shared by every ApiProvider instance. Every request method
     * dereferences one of them, so it must be assigned before any call.
     */
    private static ApiInterface apiService = null;
    /**
     * Registration, mobile check, SMS and plain image upload calls go through this service. The
     * others use apiService.
     */
    private static ApiInterface apiwwwService = null;
    /**
     * This is used only for the failure toast. If it is null when an error arrives, the toast gets
     * no context.
     */
    private static Context mContext = null;

    public void doReNewMoney(String apply_id, String buy_term, String begin_time, String price_relate_flag, String total_price_final, String other_price, final Observer<BaseResponse> observer) {

        // Each call starts from a fresh common request object, so keys never leak between
        // requests.
        JSONObject commandInfoJSON = getCommanRequestJSON();

        // A JSONException is only printed. The request still goes out with whatever keys were put
        // before the failure.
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

        // The command string is built from a snapshot of the JSON here. Keys put into
        // commandInfoJSON after this line are not sent.
        String commandStr = getRequestStr("12102757",commandInfoJSON);

        Log.d("PXF_Request_JSON", commandStr);

        // rxSchedulerHelper is applied before subscribing, so the callbacks below run on whatever
        // thread that helper sets. Subscribing here starts the request at once.
        apiService.requestSendMessage(commandStr)
                .compose(RxUtils.rxSchedulerHelper())
                .doOnError(e -> {
                    SuperToast.show("请求失败", mContext);
                })
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        // Completion is forwarded even after a logged-out response, so the caller
                        // always gets onCompleted on success.
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // On a logged-out code the caller's observer never gets onNext, only
                        // onCompleted afterwards. Callers must not wait for a value to end a
                        // loading state.
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            // The dialog shows the server's RET_DESC text. If that is null, the
                            // dialog gets null.
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        } else {
                            observer.onNext(response);
                        }

                    }
                });
    }

    /*check mobile*/
    public void checkMobile(String mobile, final Observer<BaseResponse> observer) {

        JSONObject commandInfoJSON = getCommanRequestJSON();

        try {
            commandInfoJSON.put("mobile", mobile);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Calls through apiwwwService pass an empty first argument to getRequestStr. Calls through
        // apiService pass a command code.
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

        JSONObject commandInfoJSON = getCommanRequestJSON();

        try {
            commandInfoJSON.put("real_name", real_name);
            commandInfoJSON.put("linkman", linkman);
            // The keys sent differ from the parameter names: teacher_count goes out as teacher_num
            // and studen_count as student_num.
            commandInfoJSON.put("teacher_num", teacher_count);
            commandInfoJSON.put("student_num", studen_count);
            commandInfoJSON.put("address", address);
            commandInfoJSON.put("province_name", province_name);
            commandInfoJSON.put("area_name", area_name);
            commandInfoJSON.put("city_name", city_name);
            commandInfoJSON.put("wechat", wechat);
            // userType is sent under the key user_type.
            commandInfoJSON.put("user_type", userType);
            // idFiles and teachFiles are sent as plain strings under the same names. Any list
            // inside them must already be encoded by the caller.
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

        // This command is built before the multipart body, so it is logged on its own and embedded
        // unchanged below.
        String commandStr = getRequestStr("",commandInfoJSON);

        Log.d("PXF_Request_JSON", commandStr);

        // FORM type makes this multipart/form-data, which the form parts added below need.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        // Each image becomes its own part, all under the same field name "file" with the file's
        // own name. An empty list sends only the JSON part. A null list throws before any request
        // is made.
        for(File imgFile : imgs) {
            builder.addFormDataPart("file", imgFile.getName(), RequestBody.create(MediaType.parse("image/*"), imgFile));
        }

        // The JSON command rides as a form field next to the files, not as a separate body. It
        // comes after all file parts in the multipart order.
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

    /**
     * This plain image upload goes through apiwwwService with no command code and returns
     * UploadImgPaht, unfiltered.
     */
    public void doUpdateImg(String datas, final Observer<UploadImgPaht> observer) {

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
                        observer.onNext(response);

                    }
                });
    }

    /*更改头像*/
    public void changeHeadImg(String datas, final Observer<UploadImgPaht> observer) {

        JSONObject commandInfoJSON = getCommanRequestJSON();

        try {
            commandInfoJSON.put("datas", datas);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both head image methods use uploadHeadImg. The command code passed here decides which
        // image is changed; changeCampusHeadImg passes a different one.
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

        JSONObject commandInfoJSON = getCommanRequestJSON();

        try {
            commandInfoJSON.put("relation_id", relationId);
            // menuData is put as a nested JSON array, not as a string. Its contents are serialised
            // into the command as they stand at line 470.
            commandInfoJSON.put("menu_list", menuData);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String commandStr = getRequestStr("12104002", commandInfoJSON);

        Log.d("PXF_Request_JSON", commandStr);

        // This save goes through the same interface method as getFunctionList. Only the command
        // code passed to getRequestStr differs, and the response is read as BaseResponse.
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

        JSONObject commandInfoJSON = getCommanRequestJSON();

        try {
            // page is sent as a string, exactly as given. Any paging base or format is up to the
            // caller.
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

        JSONObject commandInfoJSON = getCommanRequestJSON();

        try {
            // This call uses the camel-case key smsCode, while doRegistOne sends sms_code. The key
            // must match what this command expects.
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

        JSONObject commandInfoJSON = getCommanRequestJSON();

        try {
            // Same keys and shape as changeUserMobile. Only the command code passed to
            // getRequestStr differs.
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
                        observer.onNext(response);

                    }
                });

    }

    // Return codes that mean the session is no longer valid
    private boolean checkIsLoggedOut(String statusId) {

        // Only these five return codes count as logged out. Any other value, including null, gives
        // false, because equals is called on the literal.
        if ("10000000".equals(statusId) || "10000001".equals(statusId) || "10000002".equals(statusId) || "10000003".equals(statusId) || "10000004".equals(statusId)) {
            return true;
        }

        return  false;
    }

    /**
     * Holder idiom: INSTANCE is built only when SingletonHolder is first touched, and the JVM's
     * class initialisation makes that creation happen once across threads.
     */
    private static class SingletonHolder {
        private static final ApiProvider INSTANCE = new ApiProvider();
    }
}
