/*
 * Shows a bottom-anchored dialog with three swipeable tabs: teacher, student and course fragments.
 * Whatever item is picked in any tab goes to one caller-supplied callback. onCreateView builds the
 * fragments and wraps each selection so the dialog dismisses itself before forwarding the model.
 * It also links the pager and the tab indicator in both directions, and onStart then sizes the
 * window. The selection callback has to be set before the view is created, because the fragments
 * are wired only at that point; dismissal is passed on to an optional listener given to the
 * constructor.
 */
package com.ixrovik.trainfans.Widgt.popupwindow;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.infrastructure.ui.SimpleViewPagerIndicator.SimpleViewPagerIndicator;
import com.infrastructure.utils.AppUtil;
import com.ixrovik.trainfans.Base.BaseFragment;
import com.ixrovik.trainfans.ERP.CourseSchedule.Controller.CSCourseFragment;
import com.ixrovik.trainfans.ERP.CourseSchedule.Controller.CSStudentFragment;
import com.ixrovik.trainfans.ERP.CourseSchedule.Controller.CSTeacherFragment;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Widgt.CanForbitScrollViewPager;

@SuppressLint("ValidFragment")
public class PXFScheduleConditionPW extends DialogFragment {

    SimpleViewPagerIndicator mIndicator;
    CanForbitScrollViewPager mViewPager;
    CSTeacherFragment mCSTeacherFragment;
    CSStudentFragment mCSStudentFragment;
    CSCourseFragment mCSCourseFragment;
    private String[] mTitles = {"老师", "学员", "课程"};
    /**
     * Sized from mTitles, and the adapter's page count is mTitles.length too, so adding a tab
     * means adding both a title and a fragment at the same index; a title with no matching
     * fragment would make getItem return a null page.
     */
    private BaseFragment[] mFragments = new BaseFragment[mTitles.length];
    private FragmentPagerAdapter mAdapter;

    /**
     * Takes the dismiss listener through the constructor, which is why lint's fragment-constructor
     * check is suppressed; it is null when the fragment manager re-creates the fragment.
     */
    public PXFScheduleConditionPW() {
    }

    public PXFScheduleConditionPW(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.popwindow_schedule_condition, container);
        mViewPager = (CanForbitScrollViewPager) view.findViewById(R.id.id_stickynavlayout_viewpager);
        mIndicator = (SimpleViewPagerIndicator) view.findViewById(R.id.id_stickynavlayout_indicator);

        mIndicator.setTitles(mTitles);
        // Tapping a tab moves the pager, and the page listener below moves the indicator back, so
        // both stay on the same index.
        mIndicator.setaChangeIndicatorCallback(new SimpleViewPagerIndicator.ChangeIndicatorCallback() {
            @Override
            public void changeWithCurrentIndex(int position) {
                mViewPager.setCurrentItem(position);
            }
        });

        mCSTeacherFragment = new CSTeacherFragment();
        mCSStudentFragment = new CSStudentFragment();
        mCSCourseFragment = new CSCourseFragment();

        // Wiring happens only when a callback was set before onCreateView; if it is set later, the
        // fragments hold no listener and picks reach no one. Each wrapper dismisses the dialog
        // first, then forwards the model unchanged.
        if (mOnSelctedConditionCallback != null) {

            mCSTeacherFragment.setOnSelctedConditionCallback(new OnSelctedConditionCallback() {
                @Override
                public void selectCondition(Object conditionModel) {
                    PXFScheduleConditionPW.this.dismiss();
                    mOnSelctedConditionCallback.selectCondition(conditionModel);
                }
            });
            mCSStudentFragment.setOnSelctedConditionCallback(new OnSelctedConditionCallback() {
                @Override
                public void selectCondition(Object conditionModel) {
                    PXFScheduleConditionPW.this.dismiss();
                    mOnSelctedConditionCallback.selectCondition(conditionModel);
                }
            });
            mCSCourseFragment.setOnSelctedConditionCallback(new OnSelctedConditionCallback() {
                @Override
                public void selectCondition(Object conditionModel) {
                    PXFScheduleConditionPW.this.dismiss();
                    mOnSelctedConditionCallback.selectCondition(conditionModel);
                }
            });
        }

        mFragments[0] = mCSTeacherFragment;
        mFragments[1] = mCSStudentFragment;
        mFragments[2] = mCSCourseFragment;


        // Returns the prebuilt fragments rather than creating one per position; using the child
        // fragment manager scopes them to this dialog.
        mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

        };
        mViewPager.setAdapter(mAdapter);
        // With three pages, a limit of two keeps every tab alive from any position, so no page is
        // rebuilt while swiping.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // positionOffset runs from 0 toward 1 during a drag, letting the indicator slide
                // between tabs instead of jumping.
                mIndicator.scroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int arg0) {
                mIndicator.setChildTextSelected(arg0);
            }

        });

        (getDialog()).getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs after super.onStart has shown the dialog, so the window attributes set below
        // apply to the visible window.
        Window win = getDialog().getWindow();

        win.setBackgroundDrawable(getResources().getDrawable(R.drawable.qhq_alert_transparent_bg));


        DisplayMetrics dm = new DisplayMetrics();
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        d.getMetrics(dm);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.BOTTOM;     //设置重力
        lp.width = AppUtil.getWidth(getActivity());        //宽度为屏幕全宽
        // For a 1920-pixel-tall screen where 150dp comes to 450 pixels, the height is 960 + 450 =
        // 1410 pixels.
        lp.height = AppUtil.getHeight(getActivity()) / 2 + AppUtil.dip2px(getActivity(), 150);      //高度为屏幕一半加150dp
        win.setAttributes(lp);  //一定要重新设置, 才能生效
    }

    @Override

    // 对话框消失回调onDismiss()
    public void onDismiss(DialogInterface dialog) {
        // The base dismissal runs first, then the listener from the constructor, which is skipped
        // when null.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    DialogInterface.OnDismissListener mOnDismissListener;
    /**
     * Read only in onCreateView, so it must be set before the dialog builds its view for picks to
     * be delivered.
     */
    OnSelctedConditionCallback mOnSelctedConditionCallback;

    public void setOnSelctedConditionCallback(OnSelctedConditionCallback onSelctedConditionCallback) {
        this.mOnSelctedConditionCallback = onSelctedConditionCallback;
    }

    /**
     * Receives whatever object the tapped fragment hands over; its type depends on the fragment,
     * so the receiver must check or cast it.
     */
    public interface OnSelctedConditionCallback {
        void selectCondition(Object conditionModel);
    }
}
