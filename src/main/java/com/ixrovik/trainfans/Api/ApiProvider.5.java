package com.ixrovik.trainfans.Api;

import android.content.Context;
import android.util.Log;
import com.infrastructure.ui.supertoast.SuperToast;
import com.infrastructure.utils.RxUtils;
import com.infrastructure.utils.TimeUtil;
import com.ixrovik.trainfans.Application.App;
import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.ERP.CourseSchedule.Model.ScheduleTable;
import com.ixrovik.trainfans.ERP.Courses.Model.LessionList;
import com.ixrovik.trainfans.ERP.DataStatistics.Model.MonthIncomeHomeList;
import com.ixrovik.trainfans.ERP.DataStatistics.Model.MonthRecatList;
import com.ixrovik.trainfans.ERP.MakeupCourse.Model.MakeUpHomeList;
import com.ixrovik.trainfans.ERP.Message.Model.MessageList;
import com.ixrovik.trainfans.ERP.RollCall.Model.DoRollCallHomeList;
import com.ixrovik.trainfans.ERP.RollCall.Model.RollCallCourseHome;
import com.ixrovik.trainfans.ERP.StudentList.Model.StudentList;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;

/**
 * Builds each request as a JSON command, sends it through the shared apiService and relays the
 * result to the caller's Observer. Each call starts its own subscription, so the caller has no
 * Subscription with which to cancel it.
 */
public class ApiProvider {

    /**
     * Static, so every instance shares it. The error toasts show with this context.
     */
    private static Context mContext = null;
    /**
     * Static and shared by every instance. Every request method calls into it, so it must be set
     * before any of them runs.
     */
    private static ApiInterface apiService = null;

    /**
     * Asks for roll-call details for one excute_id. The command code passed to getRequestStr picks
     * the server operation, and the same Retrofit method may serve more than one code.
     */
    public void getClassRollCallInfo(String excute_id, final Observer<DoRollCallHomeList> observer) {
        JSONObject commandInfoJson = getCommanRequestJSON();

        // A JSONException here is only printed. The request is still sent, without whichever
        // fields were not yet put.
        try {
            commandInfoJson.put("excute_id", excute_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The command code is kept as a string. Each public method sends a different one.
        String requestJSONStr = getRequestStr("12102362", commandInfoJson);

        // Logs the whole request body under one shared tag, so every call in this class can be
        // followed in logcat.
        Log.d("PXF_Request_JSON", requestJSONStr);

        // doOnError sits above the Subscriber, so the toast runs first and the caller's onError is
        // still called afterwards. A caller showing its own message on error will add to the
        // toast, not replace it.
        Observable<DoRollCallHomeList> result = apiService.getRollcallList(requestJSONStr)
                .compose(RxUtils.<DoRollCallHomeList>rxSchedulerHelper())
                .doOnError(throwable -> showClassRollCallError(throwable));

        // Wraps the caller's Observer so a logged-out reply never reaches it. onCompleted and
        // onError pass through unchanged.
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
                // When the code marks the session as logged out, the app-wide dialog shows
                // RET_DESC and the caller gets no onNext. It still gets onCompleted, so a caller
                // must not assume data arrived before completion.
                if (checkIsLoggedOut(response.RET_CODE)) {
                    App.getInstance().showLoggedOutDialog(response.RET_DESC);
                } else {
                    observer.onNext(response);
                }
            }
        });

    }

    /**
     * The throwable is ignored. Every failure shows the same fixed message.
     */
    private static void showClassRollCallError(Throwable throwable) {
        SuperToast.show("请求失败", mContext);
    }

    /**
     * Sends course_id under the command code below. The reply is only read as a BaseResponse,
     * which carries RET_CODE and RET_DESC.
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

        // Goes through requestSendMessage even though the command code differs. The code string,
        // not the Retrofit method, picks the operation.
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
     * Same fixed message as every other error handler in this class.
     */
    private static void showFlowClassError(Throwable throwable) {
        SuperToast.show("请求失败", mContext);
    }

    /**
     * Puts the roll-call fields into the command. The JSON keys do not all match the parameter
     * names: course_id is sent as "excute_id", and sub_id_list is sent as "temp_member_list".
     * temp_member_list itself is not put.
     */
    public void requestDoRollCallClass(String lession_teacher_id, String sign_remark, String course_id,
                                       String term_duration_real, String teacher_id, String term_begin_real_time,
                                       JSONArray sub_id_list, JSONArray temp_member_list, JSONArray pickup_subid_list,
                                       final Observer<BaseResponse> observer) {
        JSONObject commandInfoJson = getCommanRequestJSON();

        // JSONArray values are put as nested arrays, not as strings. Any put that fails stops the
        // rest of the block, and the request is still sent.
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

        // Uses the same requestSendMessage call as requestFlowClass. Only the command code tells
        // the two apart.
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

    private static void showDoRollCallError(Throwable throwable) {
        SuperToast.show("请求失败", mContext);
    }


    /**
     * Teacher list for one page, filtered by query_condition. page travels as a string, so the
     * caller picks the format, for example "1".
     */
    public void requestCSTeacherHomeList(final Observer<TeacherList> observer, String query_condition, String page) {

        JSONObject commandInfoJson = getCommanRequestJSON();

        try {
            commandInfoJson.put("query_condition", query_condition);
            commandInfoJson.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Teacher, student and course lists each send the same two fields under their own command
        // code.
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

    private static void showTeacherListError(Throwable throwable) {
        SuperToast.show("请求失败", mContext);
    }

    /**
     * Student list. The request shape matches the teacher and course lists: query_condition plus
     * page.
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

    private static void showStudentListError(Throwable throwable) {
        SuperToast.show("请求失败", mContext);
    }

    /**
     * Course list. The request has the same two fields as the teacher and student lists.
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

    private static void showCourseListError(Throwable throwable) {
        SuperToast.show("请求失败", mContext);
    }

    /**
     * Schedule table for a month, filtered by teacher, student and subject ids.
     */
    public void requestCSHomeList(String date_code, String select_teacher_id, String select_student_id,
                                  String select_subject_id, final Observer<ScheduleTable> observer) {
        JSONObject commandInfoJson = getCommanRequestJSON();

        try {
            // date_code passes through TimeUtil.getYearMonthStr before it is sent.
            // requestRollCallCourseHome sends its date_code unchanged.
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

    private static void showScheduleError(Throwable throwable) {
        SuperToast.show("请求失败", mContext);
    }

    /**
     * Monthly income summary for month_code. The month format is passed through untouched.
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

    private static void showMonthIncomeError(Throwable throwable) {
        SuperToast.show("请求失败", mContext);
    }

    /**
     * Detail list for one month, narrowed by type.
     */
    public void requestMonthReactIncomeList(final Observer<MonthRecatList> observer, String month_code, String type) {
        JSONObject commandInfoJson = getCommanRequestJSON();

        try {
            commandInfoJson.put("month_code", month_code);
            commandInfoJson.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Uses the same Retrofit method as requestMonthDeleteList. The command code is the only
        // difference between them.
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

    private static void showMonthReactError(Throwable throwable) {
        SuperToast.show("请求失败", mContext);
    }

    /**
     * Sends a different command code through getMonthIncomeHomeList. The reply is therefore parsed
     * as MonthIncomeHomeList.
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

        // Shares the Retrofit method with requestMonthIncomeHomeList and requestMonthDeleteSheet.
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

    private static void showMonthReactSheetError(Throwable throwable) {
        SuperToast.show("请求失败", mContext);
    }

    /**
     * Same request body as the other month_code calls. Only the command code and the error handler
     * differ.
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

    private static void showMonthDeleteSheetError(Throwable throwable) {
        SuperToast.show("请求失败", mContext);
    }

    /**
     * Same fields as requestMonthReactIncomeList, type included. It is sent under its own command
     * code and parsed as MonthRecatList.
     */
    public void requestMonthDeleteList(final Observer<MonthRecatList> observer, String month_code, String type) {
        JSONObject commandInfoJson = getCommanRequestJSON();

        try {
            commandInfoJson.put("month_code", month_code);
            commandInfoJson.put("type", type);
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

    private static void showMonthDeleteListError(Throwable throwable) {
        SuperToast.show("请求失败", mContext);
    }

    /**
     * Message list, paged with a page string and no other filter.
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

    private static void showMessageListError(Throwable throwable) {
        SuperToast.show("请求失败", mContext);
    }

    /**
     * Roll-call course list for a page, a date and a teacher.
     */
    public void requestRollCallCourseHome(final Observer<RollCallCourseHome> observer, String page,
                                          String date_code, String select_teacher_id) {
        JSONObject commandInfoJson = getCommanRequestJSON();

        try {
            commandInfoJson.put("page", page);
            // date_code is sent exactly as given. There is no TimeUtil conversion here, unlike
            // requestCSHomeList.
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

    private static void showRollCallCourseError(Throwable throwable) {
        SuperToast.show("请求失败", mContext);
    }

    /**
     * Make-up course list for a page, filtered by teacher and subject.
     */
    public void requestMakeUpHomeList(final Observer<MakeUpHomeList> observer, String page, String teahcer_id, String subject_id) {
        JSONObject commandInfoJson = getCommanRequestJSON();

        try {
            commandInfoJson.put("page", page);
            // The parameter teahcer_id is sent under the key "teacher_id".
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
     * Same fixed message as every other error handler in this class.
     */
    private static void showMakeUpError(Throwable throwable) {
        SuperToast.show("请求失败", mContext);
    }
}
