/*
 * Shows a bottom-anchored dialog with teacher and course tabs and turns a pick in either tab into
 * an id string for the caller. That id is the member id of a selected teacher, the subject id of a
 * selected course, or an empty string when the item came back deselected. The last chosen ids are
 * kept on the instance and handed to fresh fragments each time the view is built, so reopening the
 * same instance shows the earlier choice. Like the three-tab dialog, it reuses that layout, links
 * pager and indicator both ways, sizes the window in onStart and forwards dismissal to an optional
 * listener.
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
import com.ixrovik.trainfans.ERP.CourseSchedule.Controller.CSTeacherFragment;
import com.ixrovik.trainfans.ERP.Teacher.Model.Teacher;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherLession;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Widgt.CanForbitScrollViewPager;

@SuppressLint("ValidFragment")
public class PXFTeacherAndClassFilterPW extends DialogFragment {

    SimpleViewPagerIndicator mIndicator;
    CanForbitScrollViewPager mViewPager;
    CSTeacherFragment mCSTeacherFragment;
    CSCourseFragment mCSCourseFragment;
    private String[] mTitles = {"老师", "课程"};
    /**
     * Must match mTitles in length and order: index 0 is the teacher page and index 1 the course
     * page.
     */
    private BaseFragment[] mFragments = new BaseFragment[mTitles.length];
    private FragmentPagerAdapter mAdapter;

    public PXFTeacherAndClassFilterPW() {
    }

    /**
     * The dismiss listener may be null, in which case onDismiss skips it.
     */
    public PXFTeacherAndClassFilterPW(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    /**
     * An empty string stands for no selection. These values outlive dismissal while the same
     * instance is reused, and onCreateView copies them into the new fragments.
     */
    String mSelectedTeacherId = "";
    String mSelectedSubjectId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.popwindow_schedule_condition, container);
        mViewPager = (CanForbitScrollViewPager) view.findViewById(R.id.id_stickynavlayout_viewpager);
        mIndicator = (SimpleViewPagerIndicator) view.findViewById(R.id.id_stickynavlayout_indicator);
        // The same layout serves the three-tab dialog; two of its dividers are hidden here.
        view.findViewById(R.id.devider2).setVisibility(View.GONE);
        view.findViewById(R.id.devider3).setVisibility(View.GONE);

        mIndicator.setTitles(mTitles);
        mIndicator.setaChangeIndicatorCallback(new SimpleViewPagerIndicator.ChangeIndicatorCallback() {
            @Override
            public void changeWithCurrentIndex(int position) {
                mViewPager.setCurrentItem(position);
            }
        });

        mCSTeacherFragment = new CSTeacherFragment();
        // Selection mode is switched on and the stored id passed in before the fragments are
        // attached, so an earlier pick already shows as selected on first display.
        mCSTeacherFragment.setCanSelected(true);
        mCSTeacherFragment.setSelectedTeacherId(mSelectedTeacherId);
        mCSCourseFragment = new CSCourseFragment();
        mCSCourseFragment.setCanSelected(true);
        mCSCourseFragment.setSelectedSubjectId(mSelectedSubjectId);

        // As in the three-tab dialog, selections are wired only if the callback was set before
        // onCreateView.
        if (mOnSelctedConditionCallback != null) {

            // The fragments report through the three-tab dialog's generic callback, and this
            // wrapper converts the model into an id. For example, a Teacher arriving with
            // isSelected true and member_id "42" stores and sends "42", while one arriving with
            // isSelected false sends "". Only selectTeacherId fires here, so the stored subject id
            // stays as it was.
            mCSTeacherFragment.setOnSelctedConditionCallback(new PXFScheduleConditionPW.OnSelctedConditionCallback() {
                @Override
                public void selectCondition(Object conditionModel) {
                    PXFTeacherAndClassFilterPW.this.dismiss();
                    if (((Teacher) conditionModel).isSelected) {
                        mSelectedTeacherId = ((Teacher) conditionModel).member_id;
                    } else {
                        mSelectedTeacherId = "";
                    }
                    mOnSelctedConditionCallback.selectTeacherId(mSelectedTeacherId);
                }
            });
            // Same flow for courses: the model is read as TeacherLession, its subject_id is
            // stored, and only selectSubjectId fires.
            mCSCourseFragment.setOnSelctedConditionCallback(new PXFScheduleConditionPW.OnSelctedConditionCallback() {
                @Override
                public void selectCondition(Object conditionModel) {
                    PXFTeacherAndClassFilterPW.this.dismiss();
                    if (((TeacherLession) conditionModel).isSelected) {
                        mSelectedSubjectId = ((TeacherLession) conditionModel).subject_id;
                    } else {
                        mSelectedSubjectId = "";
                    }
                    mOnSelctedConditionCallback.selectSubjectId(mSelectedSubjectId);
                }
            });
        }

        mFragments[0] = mCSTeacherFragment;
        mFragments[1] = mCSCourseFragment;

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
        // With two pages, a limit of two keeps both alive.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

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
        // The dialog is already shown by super.onStart, so these attributes take effect on the
        // visible window.
        Window win = getDialog().getWindow();

        win.setBackgroundDrawable(getResources().getDrawable(R.drawable.qhq_alert_transparent_bg));


        DisplayMetrics dm = new DisplayMetrics();
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        d.getMetrics(dm);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.BOTTOM;     //设置重力
        lp.width = AppUtil.getWidth(getActivity());        //宽度为屏幕全宽
        // For example, on a 1280-pixel-tall screen where 150dp comes to 300 pixels, the height is
        // 640 + 300 = 940 pixels.
        lp.height = AppUtil.getHeight(getActivity()) / 2 + AppUtil.dip2px(getActivity(), 150);      //高度为屏幕一半加150dp
        win.setAttributes(lp);  //一定要重新设置, 才能生效
    }


    @Override
    // 对话框消失回调onDismiss()
    public void onDismiss(DialogInterface dialog) {
        // The base dismissal runs first, then the constructor's listener is told.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    DialogInterface.OnDismissListener mOnDismissListener;
    /**
     * Used only while onCreateView wires the fragments, so it has to be set before the dialog
     * creates its view.
     */
    OnSelctedConditionCallback mOnSelctedConditionCallback;

    public void setOnSelctedConditionCallback(OnSelctedConditionCallback onSelctedConditionCallback) {
        this.mOnSelctedConditionCallback = onSelctedConditionCallback;
    }

    /**
     * Pushes the stored teacher id back into the live fragment. It does nothing before the first
     * onCreateView, while the fragment is still null. It takes no argument: the value always comes
     * from mSelectedTeacherId.
     */
    public void setSelectedTeacherId() {
        if (mCSTeacherFragment != null) {
            mCSTeacherFragment.setSelectedTeacherId(mSelectedTeacherId);
        }
    }

    /**
     * Same as above for the course fragment, using mSelectedSubjectId.
     */
    public void setSelectedCourseId() {
        if (mCSCourseFragment != null) {
            mCSCourseFragment.setSelectedSubjectId(mSelectedSubjectId);
        }
    }

    /**
     * Exactly one of these is called per pick, carrying an id or "" for a cleared selection; the
     * other id is not reported.
     */
    public interface OnSelctedConditionCallback {
        void selectTeacherId(String id);

        void selectSubjectId(String id);
    }
}
