/*
 * Drives the teacher home screen: it fetches the teacher's reward figures, shows them in the
 * banner, and wires the entry points that open other screens. The fragment is itself the Observer
 * for the banner request. requestData passes this fragment to ApiProvider, onNext stores the model
 * and fills the three money texts, and onCompleted or onError stops the refresh spinner.
 * requestData runs from lazyLoad, from every onResume and from pull-to-refresh. lazyLoad also
 * starts two side requests with their own anonymous observers: an update check that may show a
 * popup, and a lookup that saves the service phone number. initView and the observer callbacks use
 * the bound fields, so they work only while the views bound in onCreateView are in place.
 */
package com.ixrovik.trainfans.ERP.TeacherHome.Controller;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.infrastructure.net.RetrofitSingleton;
import com.infrastructure.utils.AppUtil;
import com.infrastructure.utils.IntentUtil;
import com.infrastructure.utils.StringUtil;
import com.infrastructure.utils.TimeUtil;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseFragment;
import com.ixrovik.trainfans.ERP.Class.Controller.ClassHomeListAct;
import com.ixrovik.trainfans.ERP.CourseSchedule.Controller.CourseScheduleAct;
import com.ixrovik.trainfans.ERP.Home.Model.UpdateModel;
import com.ixrovik.trainfans.ERP.MakeupCourse.Controller.MakeupCourseHomeAct;
import com.ixrovik.trainfans.ERP.Message.Controller.MessageListAct;
import com.ixrovik.trainfans.ERP.PayoffMoney.Controller.TeacherMoneyCountDetailAct;
import com.ixrovik.trainfans.ERP.RollCall.Controller.RollCallHomeAct;
import com.ixrovik.trainfans.ERP.TeacherHome.Model.TeacherHomeModel;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;
import com.ixrovik.trainfans.UserCenter.InputNewData.Model.BaseParaModelList;
import com.ixrovik.trainfans.Widgt.popupwindow.UpdatePopWindow;

import java.util.Date;

import rx.Observer;

/**
 * 老师主页
 */

public class TeacherHomeFragment extends BaseFragment implements rx.Observer<TeacherHomeModel> {


    /**
     * The annotated fields hold views only between ButterKnife.bind in onCreateView and
     * ButterKnife.unbind in onDestroyView.
     */
    @Bind(R.id.swiprefresh)
    SwipeRefreshLayout mSwiprefresh;
    @Bind(R.id.iv_rollcall)
    ImageView mRollCallImg;
    @Bind(R.id.rlv_class)
    RelativeLayout mClassLayout;
    @Bind(R.id.rlv_shedule)
    RelativeLayout mSheduleLayout;
    @Bind(R.id.rlv_top_banner)
    RelativeLayout mTopBannerLayout;
    @Bind(R.id.rlv_retake_class)
    RelativeLayout mMakeUpLayout;

    @Bind(R.id.tv_money_count)
    TextView mMoneyCnt;
    @Bind(R.id.left_income)
    TextView mTotalMoneyCnt;
    @Bind(R.id.center_income)
    TextView mThisMonthMoneyCnt;

    @Bind(R.id.tv_basetitle_cetener)
    TextView mCampusName;

    @Bind(R.id.iv_basetitle_rightimg)
    ImageView mMessageView;

    /**
     * Holds the last banner response; it is null until the first onNext, and setBanerData reads
     * it.
     */
    TeacherHomeModel mTeacherHomeModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in mView and reused when the fragment's view is created again.
        // Binding happens on every view creation, since onDestroyView unbinds every time.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_teacher_erp_layout, container, false);
        }
        ButterKnife.bind(this, mView);
        isCreateView = true;
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are released here, but mView is still kept. A later onCreateView reuses mView
        // and binds it again.
        ButterKnife.unbind(this);
    }

    @Override
    protected void initView() {
        mSwiprefresh.setColorSchemeResources(R.color.main_color);
        // The refresh spinner stays visible until onCompleted or onError. The 100 ms delay lets the pull
        // gesture settle before the request starts.
        mSwiprefresh.setOnRefreshListener(() -> mSwiprefresh.postDelayed(() -> requestData(), 100));

        mRollCallImg.setOnClickListener(v -> IntentUtil.forwordToActivity(getActivity(), RollCallHomeAct.class));

        mMessageView.setOnClickListener(v -> IntentUtil.forwordToActivity(getActivity(), MessageListAct.class));
        mClassLayout.setOnClickListener(v -> {
            Intent aIntent = new Intent(getActivity(), ClassHomeListAct.class);
            // The list screen is opened with this flag set to true; its effect is decided by
            // ClassHomeListAct.
            aIntent.putExtra("dismissNoStudent", true);
            startActivity(aIntent);
        });

        mMakeUpLayout.setOnClickListener(v -> IntentUtil.forwordToActivity(getActivity(), MakeupCourseHomeAct.class));

        mSheduleLayout.setOnClickListener(v -> IntentUtil.forwordToActivity(getActivity(), CourseScheduleAct.class));

        mCampusName.setText(UserInfoMangager.getInstitutionName(getActivity()));
        mTopBannerLayout.setOnClickListener(v -> {
            //跳转到月工资
            Intent aIntent = new Intent(getActivity(), TeacherMoneyCountDetailAct.class);
            // Passes the current month as a code, with the logged-in member id, so the detail
            // screen opens on this teacher's current month.
            aIntent.putExtra("month_code", TimeUtil.getNoLineYMCode(new Date()));
            aIntent.putExtra("member_id", UserInfoMangager.getLoginMemberId(getActivity()));
            aIntent.putExtra("teacherName", "考勤记录");
            getActivity().startActivity(aIntent);
        });
    }

    @Override
    protected void lazyLoad() {
        loadData();
        requestUpdate();
        requestServeMobile();
    }

    private void loadData() {
        requestData();
    }

    @Override
    public void onCompleted() {
        // The spinner is cleared on completion. onError clears it as well.
        new Handler().postDelayed(() -> mSwiprefresh.setRefreshing(false), 50);
    }

    @Override
    public void onError(Throwable e) {
        mSwiprefresh.setRefreshing(false);
        RetrofitSingleton.disposeFailureInfo(e, getActivity());
    }

    @Override
    public void onNext(TeacherHomeModel teacherHomeModel) {
        mTeacherHomeModel = teacherHomeModel;
        setBanerData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so the figures update after returning from any screen opened
        // here. On the first display this request can run alongside the one from lazyLoad.
        requestData();
    }

    private void requestData() {
        // Passing this fragment as the observer routes the result into onNext, onCompleted and
        // onError above.
        ApiProvider.getInstance().requestTeacherBannerInfo(this, UserInfoMangager.getLoginMemberId(getActivity()));
    }

    //设置banner数据
    private void setBanerData() {
        String todayRewardStr = StringUtil.getFormatedFloatString(mTeacherHomeModel.today_reward);
        SpannableString yesterdaySpanString = new SpannableString("\u00a5" + todayRewardStr);
        // AbsoluteSizeSpan takes pixels, so 44sp is converted first.
        AbsoluteSizeSpan span = new AbsoluteSizeSpan((int) AppUtil.sp2px(getActivity(), 44));
        // The span covers only part of the text. For a formatted value such as 12.50, the text is
        // ¥12.50 and the span runs from 1 to 5 - 2 = 3, which enlarges 12 and leaves ¥ and .50 at
        // the default size.
        yesterdaySpanString.setSpan(span, 1, todayRewardStr.length() - 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mMoneyCnt.setText(yesterdaySpanString);
        mTotalMoneyCnt.setText(StringUtil.getFormatedFloatString(mTeacherHomeModel.total_reward));
        mThisMonthMoneyCnt.setText(StringUtil.getFormatedFloatString(mTeacherHomeModel.tomonth_reward));
    }

    /**
     * 请求版本更新
     */
    private void requestUpdate() {
        ApiProvider.getInstance().requestUpdate(new Observer<UpdateModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                //版本更新，无需提示错误
            }

            @Override
            public void onNext(UpdateModel updateModel) {
                if (updateModel.isSuccess()) {
                    // The equality check is written with the constant first, so a null update_flag
                    // is treated as no update. The popup's button opens update_url, and is_force
                    // is handed to the popup.
                    if ("1".equals(updateModel.update_flag)) {
                        new UpdatePopWindow(getActivity(), mView,
                                view -> doVersionUpdate(updateModel.update_url),
                                updateModel.update_content, updateModel.is_force).show();
                    }
                }
            }
        }, "118");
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
                    // Only the first entry's para_name is saved. An empty list, or a failed or
                    // unsuccessful response, leaves any stored number unchanged.
                    if (baseResponse.para_list.size() > 0) {
                        UserInfoMangager.saveServeMobile(getActivity(), baseResponse.para_list.get(0).para_name);
                    }
                }
            }
        }, "service_mobile");
    }

    final void doVersionUpdate(String  url) {
        // Opens the update URL with ACTION_VIEW. Any exception, such as a missing handler for the
        // URI, is caught and ignored, so the tap simply does nothing.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {

        }
    }
}
