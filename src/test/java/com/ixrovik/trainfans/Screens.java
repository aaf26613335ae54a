package com.ixrovik.trainfans;

import static com.ixrovik.trainfans.ServerCalls.ok;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.infrastructure.utils.TimeUtil;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.ERP.Class.Model.ClassCourseList;
import com.ixrovik.trainfans.ERP.Class.Model.ClassInfo;
import com.ixrovik.trainfans.ERP.Class.Model.ClassList;
import com.ixrovik.trainfans.ERP.Courses.Model.LessionList;
import com.ixrovik.trainfans.ERP.RollCall.Model.DoRollCallHomeList;
import com.ixrovik.trainfans.ERP.RollCall.Model.DoRollCallStudent;
import com.ixrovik.trainfans.ERP.Teacher.Model.Teacher;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherLession;
import com.ixrovik.trainfans.Login.Model.LoginResponse;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;
import com.ixrovik.trainfans.UserCenter.InputNewData.Model.InputDataModel;

import org.json.JSONArray;
import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.plugins.RxJavaHooks;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Test helper for driving screens: waiting for server replies on the main looper, reading what
 * shows, and making a campus's teachers and courses through ApiProvider as their screens do.
 */
public class Screens {

    private static int sMobiles = 0;

    private static final ArrayList<ActivityController<?>> sStarted = new ArrayList<>();

    /** How long until waits at most. */
    public static final Duration WAIT_AT_MOST = Duration.ofMinutes(2);

    /** Server calls asked for whose reply is not yet waiting on the main looper. */
    private static final AtomicInteger sOnTheWay = new AtomicInteger();

    /** Starts the screen with the Intent its caller builds. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        sStarted.add(controller);
        try {
            settle(); // what it asks the server for as it opens
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return controller.get();
    }

    /** Pauses and stops a started screen, as Android does while a screen it opened covers it. */
    public static void cover(Activity screen) {
        for (ActivityController<?> controller : sStarted) {
            if (controller.get() == screen) {
                controller.pause().stop();
            }
        }
    }

    /** Starts a covered screen again, as Android does once the screen over it has closed. */
    public static void uncover(Activity screen) {
        for (ActivityController<?> controller : sStarted) {
            if (controller.get() == screen) {
                controller.restart().resume();
            }
        }
    }

    /**
     * Stops the screens a test started, so none stays on the EventBus (which outlives a test) to
     * answer the next test's events.
     */
    public static void stopAll() {
        for (ActivityController<?> controller : sStarted) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        sStarted.clear();
    }

    public static synchronized String newMobile() {
        return "1380000" + String.format("%04d", ++sMobiles);
    }

    /**
     * Idles the main looper (replies, frames, short delays) until the condition holds. The limit
     * only ends a test that would never go on; a loaded machine stays well inside it.
     */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        ServerCalls.server();
        long end = System.nanoTime() + WAIT_AT_MOST.toNanos();
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Counts the work on Rx's io threads, where ApiProvider makes every server call (RxUtils), from
     * when it is asked for until it ends, its reply then posted to the main looper.
     */
    static void countServerCalls() {
        RxJavaHooks.setOnIOScheduler(io -> new Scheduler() {
            @Override
            public Worker createWorker() {
                Worker worker = io.createWorker();
                CompositeSubscription ends = new CompositeSubscription(); // the work a dropped worker never runs
                return new Worker() {
                    @Override
                    public Subscription schedule(Action0 action) {
                        return schedule(action, 0, TimeUnit.MILLISECONDS);
                    }

                    @Override
                    public Subscription schedule(Action0 action, long delay, TimeUnit unit) {
                        sOnTheWay.incrementAndGet();
                        Subscription end = Subscriptions.create(sOnTheWay::decrementAndGet);
                        ends.add(end);
                        Subscription work = worker.schedule(() -> {
                            try {
                                action.call();
                            } finally {
                                end.unsubscribe();
                            }
                        }, delay, unit);
                        return Subscriptions.create(() -> {
                            work.unsubscribe();
                            end.unsubscribe();
                        });
                    }

                    @Override
                    public void unsubscribe() {
                        worker.unsubscribe();
                        ends.unsubscribe();
                    }

                    @Override
                    public boolean isUnsubscribed() {
                        return worker.isUnsubscribed();
                    }
                };
            }
        });
    }

    /**
     * Once the spinner is gone and the first page's replies are in (the list screens ask for it
     * more than once as they open), scrolls up a little and down to the end, as a reader does,
     * until the condition holds.
     */
    public static void scrollToTheEndUntil(com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView refreshable,
                                           BooleanSupplier condition) throws InterruptedException {
        RecyclerView list = refreshable.getRecyclerview();
        android.support.v4.widget.SwipeRefreshLayout spinner = (android.support.v4.widget.SwipeRefreshLayout) refreshable.getView();
        until(() -> !spinner.isRefreshing());
        settle();
        until(() -> {
            list.scrollBy(0, -300);
            list.scrollBy(0, 100000);
            return condition.getAsBoolean();
        });
    }

    /** Lets the replies that are on their way arrive, and what they ask for in turn. */
    public static void settle() throws InterruptedException {
        until(() -> sOnTheWay.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** The texts of the shown TextViews under the view, in order. */
    public static ArrayList<String> texts(View view) {
        ArrayList<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    public static boolean shows(View root, String text) {
        return texts(root).contains(text);
    }

    /** The shown TextView under the root with exactly this text, or null. */
    public static View viewWithText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Confirms the choice the last picker dialog opened on. */
    public static void confirmPicker() {
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.tv_select).performClick();
    }

    public static Teacher addTeacher(String name) throws InterruptedException {
        Teacher teacher = new Teacher();
        teacher.real_name = name;
        teacher.sex = "male";
        teacher.mobile = newMobile();
        teacher.skill_subject_code = "1";
        teacher.basic_wage = "3000";
        teacher.divide_prop_flag = "1";
        teacher.divide_prop_data = "20";
        teacher.rise_type = "1";
        teacher.rise_default_data = "10";
        ok(o -> ApiProvider.getInstance().requestAddNewTeacher(o, teacher));
        return ok((rx.Observer<com.ixrovik.trainfans.ERP.Teacher.Model.TeacherList> o) ->
                ApiProvider.getInstance().requestTeacherHomeList(o, teacher.mobile, "1", "")).teacher_list.get(0);
    }

    /** Adds a one-to-many course and gives back its id. */
    public static String addCourse(String name) throws InterruptedException {
        TeacherLession course = new TeacherLession();
        course.subject_name = name;
        course.lession_class = "2";
        course.term_duration = "45";
        course.charge_batch_flag = "1";
        course.charge_term_flag = "0";
        course.amount_batch = "100";
        course.total_term = 10;
        ok(o -> ApiProvider.getInstance().requestAddNewCourse(o, course));
        return ok((rx.Observer<LessionList> o) -> ApiProvider.getInstance().requestLessionHomeList(o, name, "1", "", ""))
                .subject_list.get(0).subject_id;
    }

    /** Adds a class of the course, on Mondays at nine, and gives back its id. */
    public static String addClass(String subjectId, String name) throws Exception {
        return addClass(subjectId, name, new JSONArray());
    }

    /** The same, taught by the teacher, who then shares it by proportion. */
    public static String addClass(String subjectId, String name, Teacher teacher) throws Exception {
        return addClass(subjectId, name, teacher, "2026-01-05");
    }

    /** The same, beginning on that day ("2026-01-05"). */
    public static String addClass(String subjectId, String name, Teacher teacher, String beginDate) throws Exception {
        return addClass(subjectId, name, new JSONArray().put(new JSONObject().put("member_id", teacher.member_id).put("divide_prop_data", "20")), beginDate);
    }

    private static String addClass(String subjectId, String name, JSONArray teachers) throws Exception {
        return addClass(subjectId, name, teachers, "2026-01-05");
    }

    private static String addClass(String subjectId, String name, JSONArray teachers, String beginDate) throws Exception {
        ClassInfo cls = new ClassInfo();
        cls.subject_id = subjectId;
        cls.excute_name = name;
        cls.excute_charge_type = "1";
        cls.divide_type = "1";
        cls.begin_time = beginDate;
        JSONArray terms = new JSONArray().put(new JSONObject().put("week_day", "1").put("term_begin_time", "09:00"));
        ok(o -> ApiProvider.getInstance().requestAddNewClass(o, cls, terms, teachers));
        return ok((rx.Observer<ClassList> o) -> ApiProvider.getInstance().getClassHomeList(o, name, "1", "", "", "", ""))
                .excute_list.get(0).excute_id;
    }

    /**
     * Calls the roll of the class's first unsigned lesson as DoRollCallAct sends it, with every
     * student present but the named ones, and gives back the lesson's id.
     */
    public static String rollCall(String excuteId, String... absent) throws Exception {
        ApiProvider api = ApiProvider.getInstance();
        String courseId = ok((rx.Observer<ClassCourseList> o) -> api.getChangeClassCourseList(o, excuteId)).course_list.get(0).course_id;
        DoRollCallHomeList form = ok((rx.Observer<DoRollCallHomeList> o) -> api.getRollCallInfo(courseId, o));
        JSONArray present = new JSONArray();
        for (DoRollCallStudent student : form.student_list) {
            if (!Arrays.asList(absent).contains(student.real_name)) {
                present.put(new JSONObject().put("sub_ids", student.sub_id));
            }
        }
        String teacherId = UserInfoMangager.getLoginMemberId(RuntimeEnvironment.getApplication());
        ok(o -> api.requestDoRollCall("", "", courseId, form.term_duration + "", teacherId, TimeUtil.getYMDHMWithDate(form.term_begin_time),
                present, new JSONArray(), new JSONArray(), o));
        return courseId;
    }

    /** Taps what shows the text, through the nearest view around it that takes taps. */
    public static void tap(View root, String text) {
        View view = showing(root, text);
        assertTrue("not shown: " + text, view != null);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View showing(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = showing(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Signs a new student up for the class as the campus's sign-up upload does. */
    public static void signUp(LoginResponse login, String name, String subjectId, String excuteId) throws InterruptedException {
        signUp(login, name, subjectId, excuteId, "1000");
    }

    /** The same, paying this much of the 1000 due. */
    public static void signUp(LoginResponse login, String name, String subjectId, String excuteId, String paid) throws InterruptedException {
        signUp(login, name, newMobile(), subjectId, excuteId, paid);
    }

    /** The same for the student of that name and mobile, who may have signed up before. */
    public static void signUp(LoginResponse login, String name, String mobile, String subjectId, String excuteId, String paid) throws InterruptedException {
        InputDataModel input = new InputDataModel();
        input.student_name = name;
        input.mobile = mobile;
        input.sex = "male";
        input.subject_id = subjectId;
        input.excute_id = excuteId;
        input.lession_class = "2";
        input.apply_begin_time = "2026-01-05";
        input.buy_term = "10";
        input.total_price_app = "1000";
        input.total_price_paid = paid;
        input.paid_time = "2026-01-05 10:00";
        ok(o -> ApiProvider.getInstance().requestUploadNewDataByCampus(o, login.login_member_id, input, new JSONArray()));
    }

    /** Taps the wheel of the last picker dialog this many rows from its current row, then confirms. */
    public static void pickRow(int rows) throws InterruptedException {
        Dialog picker = ShadowDialog.getLatestDialog();
        View wheel = picker.findViewById(R.id.minute_pv);
        until(() -> wheel.getHeight() > 0);
        float y = wheel.getHeight() / 2f + rows * wheel.getHeight() / 5f;
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 10, y, 0));
        confirmPicker();
    }

    /** The first list under the activity's window, once it has rows. */
    public static RecyclerView list(Activity activity) throws InterruptedException {
        RecyclerView[] found = new RecyclerView[1];
        until(() -> (found[0] = firstList(activity.getWindow().getDecorView())) != null
                && found[0].getAdapter() != null && found[0].getAdapter().getItemCount() > 0);
        return found[0];
    }

    private static RecyclerView firstList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = firstList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
    /** A class of the course taught by the teacher, with its first lesson today at nine. */
    public static String classFromToday(String subjectId, String name, Teacher teacher) throws Exception {
        ClassInfo cls = new ClassInfo();
        cls.subject_id = subjectId;
        cls.excute_name = name;
        cls.excute_charge_type = "1";
        cls.divide_type = "1";
        cls.begin_time = java.time.LocalDate.now().toString();
        JSONArray terms = new JSONArray().put(new JSONObject().put("week_day", String.valueOf(java.time.LocalDate.now().getDayOfWeek().getValue()))
                .put("term_begin_time", "09:00"));
        JSONArray teachers = new JSONArray().put(new JSONObject().put("member_id", teacher.member_id).put("divide_prop_data", "20"));
        ok(o -> ApiProvider.getInstance().requestAddNewClass(o, cls, terms, teachers));
        return ok((rx.Observer<ClassList> o) -> ApiProvider.getInstance().getClassHomeList(o, name, "1", "", "", "", "")).excute_list.get(0).excute_id;
    }

    public static String firstLesson(String excuteId) throws Exception {
        return ok((rx.Observer<com.ixrovik.trainfans.ERP.Class.Model.ClassCourseList> o) -> ApiProvider.getInstance().getClassCourseList(o, excuteId)).course_list.get(0).course_id;
    }

}
