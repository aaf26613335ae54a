/*
 * Shows a dialog anchored to the bottom of the screen that hosts a single CSExcuteFragment for
 * picking an execution, seeded with the current excute id. onCreateView builds that fragment and a
 * one-page pager around it, and onStart then sizes the dialog's window. When the inner fragment
 * reports a choice, the dialog dismisses itself and passes the id to the callback set through
 * setSelecteExcuteCallBack. Dismissal also reaches the listener given to the constructor.
 */
package com.ixrovik.trainfans.ERP.PayoffMoney.View;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.infrastructure.utils.AppUtil;
import com.ixrovik.trainfans.Base.BaseFragment;
import com.ixrovik.trainfans.ERP.CourseSchedule.Controller.CSExcuteFragment;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Widgt.CanForbitScrollViewPager;

public class TeacherClassFilterPW extends DialogFragment{
    CanForbitScrollViewPager mViewPager;
    private FragmentPagerAdapter mAdapter;
    /**
     * The array has one fixed slot, filled in onCreateView, and the pager adapter uses its length
     * as the page count.
     */
    private BaseFragment[] mFragments = new BaseFragment[1];
    CSExcuteFragment mCSExcuteFragment;
    private CSExcuteFragment.SelecteExcuteCallBack mSelecteExcuteCallBack;
    DialogInterface.OnDismissListener mOnDismissListener;

    String mExcuteId;
    /**
     * Fragments are recreated through this constructor, which leaves the listener and the excute
     * id null.
     */
    public TeacherClassFilterPW(){
    }

    /**
     * Lint flags fragments with non-default constructors. Here the arguments are kept only in
     * fields, not in a Bundle.
     */
    @SuppressLint("ValidFragment")
    public TeacherClassFilterPW(DialogInterface.OnDismissListener onDismissListener ,String excuteId){
            this.mOnDismissListener = onDismissListener;
            this.mExcuteId = excuteId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popwindow_schedule_condition,container);
        mViewPager = (CanForbitScrollViewPager) view.findViewById(R.id.id_stickynavlayout_viewpager);
        View indicator = view.findViewById(R.id.id_stickynavlayout_indicator);
        // The indicator here and the tab bar below are both hidden, so the pager is the only
        // visible part.
        indicator.setVisibility(View.GONE);
        mCSExcuteFragment = new CSExcuteFragment(mExcuteId);
        mCSExcuteFragment.setSelecteExcuteCallBack(new CSExcuteFragment.SelecteExcuteCallBack() {
            @Override
            public void onSelect(String excuteId) {
                // Dismisses before reporting the choice; the choice is only reported when
                // setSelecteExcuteCallBack has been called.
                TeacherClassFilterPW.this.dismiss();
                if (mSelecteExcuteCallBack != null) {
                    mSelecteExcuteCallBack.onSelect(excuteId);
                }
            }
        });
        mFragments[0] = mCSExcuteFragment;
        // getChildFragmentManager makes the inner fragment owned by this dialog rather than by the
        // activity.
        mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }
        };
        mViewPager.setAdapter(mAdapter);
        view.findViewById(R.id.tab_bar_layout).setVisibility(View.GONE);
        mViewPager.setOffscreenPageLimit(0);
        // requestFeature must run before the dialog's content is set, and DialogFragment sets it
        // after onCreateView returns; calling it later throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        //1.得到当前Dialog显示的窗口对象
        Window win = getDialog().getWindow();
        //背景透明
        win.setBackgroundDrawable(getResources().getDrawable(R.drawable.qhq_alert_transparent_bg));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //获得布局参数对象
        WindowManager.LayoutParams params = win.getAttributes();
        //显示在屏幕底部
        params.gravity = Gravity.BOTTOM;
        //设置布局宽高
        params.width = AppUtil.getWidth(getActivity());
        // The height is half of AppUtil.getHeight plus AppUtil.dip2px(activity, 150). For example,
        // if those return 1920 and 450, the window is 960 + 450 = 1410 tall.
        params.height = AppUtil.getHeight(getActivity())/2+AppUtil.dip2px(getActivity(),150);
        //将属性设置给窗体
        win.setAttributes(params);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is null when the no-argument constructor was used, so it is skipped then.
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    public void setSelecteExcuteCallBack(CSExcuteFragment.SelecteExcuteCallBack selecteExcuteCallBack){
        this.mSelecteExcuteCallBack = selecteExcuteCallBack;
    }
}
