package com.ixrovik.trainfans.Api;

import android.content.Context;
import android.util.Log;
import com.infrastructure.ui.supertoast.SuperToast;
import com.infrastructure.utils.RxUtils;
import com.infrastructure.utils.TextUtil;
import com.ixrovik.trainfans.Application.App;
import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.ERP.Class.Model.ClassInfo;
import com.ixrovik.trainfans.ERP.StudentList.Model.Student;
import com.ixrovik.trainfans.ERP.Teacher.Model.Teacher;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherLession;
import com.ixrovik.trainfans.UserCenter.InputNewData.Model.BaseParaModelList;
import com.ixrovik.trainfans.UserCenter.InputNewData.Model.InputDataModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscriber;

// Wraps the app's network API calls: builds a request JSON payload for each operation,
// sends it, and forwards the response to a caller-supplied observer.
public class ApiProvider {
    /**
     * Both fields are static and read by every request method, so they must be set before any
     * call; a null apiService makes each request throw when it is sent.
     */
    private static ApiInterface apiService = null;
    private static Context mContext = null;

    //InputNewData
    public void getOperataData(final Observer<InputDataModel> observer, String data_id) {
        JSONObject commandInfoJson = getCommanRequestJSON();
        String TX_CODE = "12102705";
        try{
            // A JSONException here is only printed; the request is still sent without data_id, so
            // the server sees a payload missing the field rather than the call failing locally.
            commandInfoJson.put("data_id",data_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestJSONStr =getRequestStr(TX_CODE,commandInfoJson);
        // The full request string, including any names and mobile numbers placed in it, is written
        // to the debug log.
        Log.d("PXF_Request_JSON",requestJSONStr);
        // doOnError shows the failure toast before the error is forwarded, so callers that also
        // report errors in onError will show a second message.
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
                        // A logged-out RET_CODE is treated as terminal for this call: the app-wide
                        // dialog is shown and the caller's observer never gets onNext, so callers
                        // must not wait on onNext to clear loading state; onCompleted still
                        // reaches them.
                        if (checkIsLoggedOut(response.RET_CODE)) {
                            App.getInstance().showLoggedOutDialog(response.RET_DESC);
                        }else {
                            observer.onNext(response);
                        }
                    }
                });

    }

    /**
     * Deletes the data record identified by data_id through transaction 12102704; the response is
     * a plain BaseResponse.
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
     * Sends only submit_member_id with transaction 12102703 and returns the plain BaseResponse.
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
        JSONObject commandInfoJson = getCommanRequestJSON();
        String TX_CODE = "12102156";

        try{
            commandInfoJson.put("subject_id",classInfo.subject_id);
            commandInfoJson.put("excute_charge_type",classInfo.excute_charge_type);
            commandInfoJson.put("excute_name",classInfo.excute_name);
            commandInfoJson.put("divide_type",classInfo.divide_type);
            commandInfoJson.put("begin_time",classInfo.begin_time);
            // The teacher_list argument is sent under the key lession_list, the same key
            // requestEditClass uses for it.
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
        JSONObject commandInfoJson = getCommanRequestJSON();
        String TX_CODE = "12102053";

        try{
            commandInfoJson.put("real_name",teacher.real_name);
            commandInfoJson.put("sex",teacher.sex);
            commandInfoJson.put("skill_subject_code",teacher.skill_subject_code);
            commandInfoJson.put("mobile",teacher.mobile);
            // Empty wage and divide values are sent as the string "0" rather than empty, so the
            // server always receives a parseable number for each of these fields when adding a
            // teacher.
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
            // always_flag defaults to "0" when empty, so an unset flag is sent as an explicit
            // value rather than omitted.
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
        JSONObject commandInfoJson = getCommanRequestJSON();
        String TX_CODE = "12102172";

        try{
            commandInfoJson.put("excute_id",excute_id);
            commandInfoJson.put("excute_charge_type",excute_charge_type);
            commandInfoJson.put("excute_name",excute_name);
            commandInfoJson.put("divide_type",divide_type);
            // The edit call sends the start time under apply_begin_time, while requestAddNewClass
            // sends it as begin_time; the key names differ per transaction and must not be
            // unified.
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
        JSONObject commandInfoJson = getCommanRequestJSON();
        String TX_CODE = "12102055";

        try{
            commandInfoJson.put("member_id",teacher.member_id);
            commandInfoJson.put("relation_id",teacher.relation_id);
            commandInfoJson.put("real_name",teacher.real_name);
            commandInfoJson.put("sex",teacher.sex);
            commandInfoJson.put("skill_subject_code",teacher.skill_subject_code);
            commandInfoJson.put("mobile",teacher.mobile);
            // Unlike requestAddNewTeacher, basic_wage, rise_type and rise_default_data are sent as
            // they are here, so an empty value reaches the server empty instead of being replaced
            // by "0".
            commandInfoJson.put("basic_wage",teacher.basic_wage);
            commandInfoJson.put("divide_prop_flag",teacher.divide_prop_flag);
            commandInfoJson.put("divide_amount_flag",teacher.divide_amount_flag);
            commandInfoJson.put("divide_peer_flag",teacher.divide_peer_flag);
            commandInfoJson.put("divide_prop_data",TextUtil.isEmpty(teacher.divide_prop_data)?"0":teacher.divide_prop_data);
            commandInfoJson.put("divide_amount_data",TextUtil.isEmpty(teacher.divide_amount_data)?"0":teacher.divide_amount_data);
            commandInfoJson.put("divide_peer_data",TextUtil.isEmpty(teacher.divide_peer_data)?"0":teacher.divide_peer_data);
            commandInfoJson.put("rise_type",teacher.rise_type);
            commandInfoJson.put("rise_default_data",teacher.rise_default_data);
            // The teacher's current nstatus is sent as target_nstatus, so the status to apply must
            // already be set on the Teacher before this call.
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
        JSONObject commandInfoJson = getCommanRequestJSON();
        String TX_CODE = "12102006";
        try {
            commandInfoJson.put("subject_id",lession.subject_id);
            commandInfoJson.put("subject_name",lession.subject_name);
            commandInfoJson.put("description",lession.description);
            commandInfoJson.put("subject_type",lession.subject_type);
            commandInfoJson.put("lession_class",lession.lession_class);
            commandInfoJson.put("term_duration",lession.term_duration);
            // Empty charge flags and amounts fall back to "0" on edit, while requestAddNewCourse
            // sends them unchanged; only always_flag gets the fallback in both.
            commandInfoJson.put("charge_batch_flag",TextUtil.isEmpty(lession.charge_batch_flag)?"0":lession.charge_batch_flag);
            commandInfoJson.put("charge_term_flag",TextUtil.isEmpty(lession.charge_term_flag)?"0":lession.charge_term_flag);
            commandInfoJson.put("amount_term",TextUtil.isEmpty(lession.amount_term)?"0":lession.amount_term);
            commandInfoJson.put("amount_batch",TextUtil.isEmpty(lession.amount_batch)?"0":lession.amount_batch);
            // total_term is concatenated onto "" so it is always sent as a string; a null field
            // becomes the text "null" rather than being left out.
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
        JSONObject commandInfoJson = getCommanRequestJSON();
        String TX_CODE = "12102059";
        try {
            commandInfoJson.put("subject_id",subject_id);
            // The parameter memeber_id is sent under the key member_id.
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
}
