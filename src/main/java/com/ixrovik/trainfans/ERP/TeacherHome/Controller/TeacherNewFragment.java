/*
 * Drives a teacher's home screen, which shows an income banner, a week calendar with marked days
 * and a roll-call panel for the selected day. The selected day lives in mDateCode and currentDate.
 * Calendar taps and the panel's previous/next callback change it and reload the panel, while week
 * changes reload only the marked days. Server calls go through ApiProvider observers that write
 * their results into views; requestData and requestRedtip first check a bound field for null,
 * because onDestroyView clears those fields. Bus events for roll call and class changes reload the
 * marked days and the panel, and onResume refreshes the income figures and the message dot.
 */
package com.ixrovik.trainfans.ERP.TeacherHome.Controller;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.infrastructure.utils.AppUtil;
import com.infrastructure.utils.IntentUtil;
import com.infrastructure.utils.StringUtil;
import com.infrastructure.utils.TimeUtil;
import com.loonggg.weekcalendar.view.WeekCalendar;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseFragment;
import com.ixrovik.trainfans.ERP.Home.Model.UpdateModel;
import com.ixrovik.trainfans.ERP.Message.Controller.MessageListAct;
import com.ixrovik.trainfans.ERP.PayoffMoney.Controller.TeacherMoneyCountDetailAct;
import com.ixrovik.trainfans.ERP.RollCall.Model.DollData;
import com.ixrovik.trainfans.ERP.RollCall.Model.RollCallCourseHome;
import com.ixrovik.trainfans.ERP.RollCall.View.RollCallFliperView;
import com.ixrovik.trainfans.ERP.TeacherHome.Model.Redtip;
import com.ixrovik.trainfans.ERP.TeacherHome.Model.TeacherHomeModel;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.BusEvents.PublicStringEvent;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;
import com.ixrovik.trainfans.UserCenter.InputNewData.Model.BaseParaModelList;
import com.ixrovik.trainfans.Widgt.popupwindow.UpdatePopWindow;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

public class TeacherNewFragment extends BaseFragment {

    @Bind(R.id.campus_title)
    TextView mCampusName;
    @Bind(R.id.tv_money_count)
    TextView mTodayIncome;
    @Bind(R.id.this_month_count)
    TextView mMonthIncome;
    @Bind(R.id.total_count)
    TextView mTotalIncome;
    @Bind(R.id.date_title)
    TextView mCalendarTv;
    @Bind(R.id.seemore)
    TextView mRollcallState;
    @Bind(R.id.redtip)
    ImageView mRedBoll;
    @Bind(R.id.week_calendar)
    WeekCalendar weekCalendar;
    @Bind(R.id.container_layout)
    RelativeLayout mContainer;

    /**
     * Holds the selected day as the string code that TimeUtil parses and produces. It stays empty
     * until initData sets it to today, and the calendar-click and day-change paths write it before
     * they reload.
     */
    String mDateCode = "";
    /**
     * Kept in step with mDateCode; the title text and the week calendar position are set from it.
     */
    Date currentDate = new Date();

    TeacherHomeModel mTeacherHomeModel;
    RollCallFliperView mRollCallFliperView;

    /**
     * Holds the date codes marked on the week calendar. Each successful getDollsData response
     * clears the list and refills it.
     */
    ArrayList<String> mDollDatas = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in mView and reused when the view is created again, so binding
        // happens on every creation because onDestroyView clears the bound fields.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_teacher_newerp_layout, container, false);
        }
        ButterKnife.bind(this, mView);
        isCreateView = true;

        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound view field back to null, which is why the network callbacks test
        // mCampusName and mRedBoll before they use them.
        ButterKnife.unbind(this);

    }

    @Override
    protected void initView() {

        // The roll-call panel is built in code and added to mContainer rather than declared in the
        // layout, and it first loads the day held in mDateCode.
        mRollCallFliperView = new RollCallFliperView(getActivity());
        mContainer.addView(mRollCallFliperView);
        mRollCallFliperView.autoRefresh(mDateCode, "");

        // Moves the selection one day forward or back. The current code is parsed, shifted with
        // TimeUtil, written back and shown on the week calendar, and the panel reloads 500 ms
        // later through a Handler on the calling thread's looper.
        mRollCallFliperView.setOnChangeDateListener(isNext -> {
            currentDate = TimeUtil.getDateWithStr(mDateCode);
            if (isNext) {
                currentDate = TimeUtil.getNextDay(currentDate);
            }else {
                currentDate = TimeUtil.getPreDay(currentDate);
            }
            mDateCode = TimeUtil.getYMD(currentDate);
            weekCalendar.showToday(currentDate);
            new Handler().postDelayed(()->{
                mRollCallFliperView.autoRefresh(mDateCode, "");
            }, 500);
        });
        // The panel reports the day's roll-call status as a title and a color string.
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
        // one without a leading #.
        mRollCallFliperView.setmRefreshTodayStateInterface((title, color) -> {
           mRollcallState.setText(title);
            mRollcallState.setTextColor(Color.parseColor(color));
        });

        // A tapped day becomes the selection: its code, date and title are updated, mPage goes
        // back to 1, and both the panel and the banner are requested again.
        weekCalendar.setOnDateClickListener(time -> {
            mDateCode = time;
            currentDate = TimeUtil.getDateWithStr(mDateCode);
            mCalendarTv.setText(TimeUtil.getYMDStr(currentDate));
            mPage = 1;

            mRollCallFliperView.autoRefresh(mDateCode, "");
            loadData();
        });

        // Only the marked days follow a week change; the selected day and the panel stay as they
        // were.
        weekCalendar.setOnWeekChangeListener((time, month) -> {
            getDollsData(time);
        });
        // Marked days are loaded once here for the initial selection, and later loads come through
        // the week-change listener above.
        getDollsData(mDateCode);
        mCalendarTv.setText(TimeUtil.getYMDStr(currentDate));

        mView.findViewById(R.id.message_rlv).setOnClickListener(v -> {
            IntentUtil.forwordToActivity(getActivity(), MessageListAct.class);
        });

        mView.findViewById(R.id.rlv_banner_layout).setOnClickListener(v -> {
            // The detail screen opens on the month of new Date(), not on the month of the selected
            // day, for the logged-in member.
            Intent aIntent = new Intent(getActivity(),TeacherMoneyCountDetailAct.class);
            aIntent.putExtra("month_code", TimeUtil.getNoLineYMCode(new Date()));
            aIntent.putExtra("member_id", UserInfoMangager.getLoginMemberId(getActivity()));
            aIntent.putExtra("teacherName", "考勤记录");
            getActivity().startActivity(aIntent);
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Sets the selection to today's code; initView and its calendar listeners start from this
        // value.
        mDateCode = TimeUtil.getNowYMD();

    }

    @Override
    protected void lazyLoad() {
        // Besides the banner, this asks once whether an app update is offered and stores the
        // service phone number.
        loadData();
        requestUpdate();
        requestServeMobile();
    }

    private void loadData() {
        requestData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner and the message dot are requested again on every resume, so both refresh
        // after the user returns from another screen.
        requestData();
        requestRedtip();
    }

    private void setBanerData() {
        mCampusName.setText(UserInfoMangager.getInstitutionName(getActivity()));
        // Reads mTeacherHomeModel, so this runs only from requestData after a response has been
        // stored.
        String todayRewardStr = StringUtil.getFormatedFloatString(mTeacherHomeModel.today_reward);
        SpannableString yesterdaySpanString = new SpannableString("¥" + todayRewardStr);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan((int) AppUtil.sp2px(getActivity(),44));
        // The enlarged 44sp span starts after the yen sign and ends at todayRewardStr.length() - 2
        // in the combined string. For "12.50" the text is "¥12.50", and the span [1,3) covers
        // "12", leaving ".50" at normal size. The formatted string needs at least three
        // characters, or the span's end falls before its start.
        yesterdaySpanString.setSpan(span,1,todayRewardStr.length() - 2,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTodayIncome.setText(yesterdaySpanString);
        mTotalIncome.setText(StringUtil.getFormatedFloatString(mTeacherHomeModel.total_reward));
        mMonthIncome.setText(StringUtil.getFormatedFloatString(mTeacherHomeModel.tomonth_reward));
    }

    private void getDollsData(String dateCode) {
        ApiProvider.getInstance().requestRollCallCourseHome(new Observer<RollCallCourseHome>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(RollCallCourseHome rollCallCourseHome) {
                // Only days whose remind_flag is exactly "1" are marked. A failed request or an
                // unsuccessful response keeps the previous marks.
                if (rollCallCourseHome.isSuccess()) {
                    mDollDatas.clear();
                    for (DollData rollData : rollCallCourseHome.date_list) {
                        if (rollData.remind_flag.equals("1")) {
                            mDollDatas.add(rollData.date_code);
                        }
                    }
                    weekCalendar.setSelectDates(mDollDatas);
                }
            }
        }, "1", dateCode, "");
    }
    private void requestData() {
        ApiProvider.getInstance().requestTeacherBannerInfo(new Observer<TeacherHomeModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(TeacherHomeModel oaHomeModel) {
                mTeacherHomeModel = oaHomeModel;
                // mCampusName is null once onDestroyView has unbound the views. The model is still
                // stored in that case, but the banner text is not written.
                if (mCampusName != null) {
                    setBanerData();
                }

            }
        }, UserInfoMangager.getLoginMemberId(getActivity()));
    }

    private void requestUpdate() {
        ApiProvider.getInstance().requestUpdate(new Observer<UpdateModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(UpdateModel updateModel) {
                if (updateModel.isSuccess()) {

                    // The popup appears only when update_flag is "1". Its button passes update_url
                    // to doVersionUpdate, and is_force is handed to the popup as well.
                    if ("1".equals(updateModel.update_flag)) {
                        UpdatePopWindow aUpdatePopWindow = new UpdatePopWindow(getActivity(), mView, v -> {
                            doVersionUpdate(updateModel.update_url);
                        }, updateModel.update_content, updateModel.is_force);
                        aUpdatePopWindow.show();
                    }

                }
            }

        }, "118");
    }

    private void requestRedtip() {
        ApiProvider.getInstance().requestRedTip(new Observer<Redtip>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Redtip redtip) {
                if (redtip.isSuccess() && mRedBoll != null) {
                    // Any positive dynamic_count shows the dot, and zero or a negative count hides
                    // it.
                    if (redtip.dynamic_count > 0) {
                        mRedBoll.setVisibility(View.VISIBLE);
                    }else {
                        mRedBoll.setVisibility(View.GONE);
                    }

                }
            }
        });
    }
    private void requestServeMobile() {
        ApiProvider.getInstance().getSkillSubjectList(new Observer<BaseParaModelList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseParaModelList baseResponse) {
                if (baseResponse.isSuccess()) {
                    // Only the first entry's para_name is saved, and an empty list keeps whatever
                    // number was stored before.
                    if (baseResponse.para_list.size() > 0) {
                        UserInfoMangager.saveServeMobile(getActivity(), baseResponse.para_list.get(0).para_name);
                    }

                }
            }
        },"service_mobile");
    }

    final void doVersionUpdate(String aDownURL) {
        // A failure to parse the link or to start a viewer, such as no installed app handling the
        // URI, is caught here and not reported.
        try {

            Uri uri = Uri.parse(aDownURL);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);

        } catch (Exception e) {

        }
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onPublicStringEvent(PublicStringEvent event){
        // All three event titles lead to the same reload of the marked days and the panel, and any
        // other title is ignored.
        if (event.eventTitle.equals("CHANGE_CLASSBEGINTIME")) {
             getDollsData(mDateCode);
            mRollCallFliperView.refresh();
        }
        if (event.eventTitle.equals("FLOW_CLASS_SUCCESS")) {
            getDollsData(mDateCode);
            mRollCallFliperView.refresh();
        }
        if (event.eventTitle.equals("ROLLCALL_SUCCESS")) {
            getDollsData(mDateCode);
            mRollCallFliperView.refresh();
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts until onDestroy, so events also arrive while another screen is on top.
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus rejects a second register call for the same subscriber, and onStart runs
            // again after every onStop, so the isRegistered check is needed.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops further event deliveries, which would
        // otherwise reach a fragment that is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
