/*
 * Shows one class's details in three tabs (basic info, sessions, students), each a fragment
 * created once with the "excuteId" intent extra and served by a pager adapter from a fixed array.
 * The indicator and the pager drive each other: a tap on an indicator title selects a page, and
 * pager scrolling and selection move and highlight the indicator. While the activity exists it is
 * registered on EventBus, and each event title refreshes the fragments whose data it changes. The
 * basic info fragment can switch on a save button through setCanSave, and then leaving through the
 * left button first asks whether to save.
 */
package com.ixrovik.trainfans.ERP.Class.Controller;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.infrastructure.ui.SimpleViewPagerIndicator.SimpleViewPagerIndicator;
import com.infrastructure.utils.TextUtil;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.Base.BaseFragment;
import com.ixrovik.trainfans.ERP.Class.Model.ClassInfo;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.BusEvents.PublicStringEvent;
import com.ixrovik.trainfans.Widgt.CanForbitScrollViewPager;
import com.ixrovik.trainfans.Widgt.popupwindow.PXFAlterView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassDetailAct extends BaseActivity {
    @Bind(R.id.id_stickynavlayout_indicator)
    SimpleViewPagerIndicator mIndicator;
    @Bind(R.id.id_stickynavlayout_viewpager)
    CanForbitScrollViewPager mViewPager;
    @Bind(R.id.tab_bar_layout)
    RelativeLayout mTabLayout;
    /**
     * Its length sets the pager's page count and the size of mFragments, so any change to the
     * number of titles must keep the three fragments in step.
     */
    private String[] mTitles = {"基本信息", "课次", "学员"};


    private FragmentPagerAdapter mAdapter;
    /**
     * Sized from the initial titles at construction, which gives three slots, filled in
     * initVariables.
     */
    private BaseFragment[] mFragments = new BaseFragment[mTitles.length];
    ClassBaseInfoFragment mClassBaseInfoFragment;
    ClassCourseListFragment mClassCourseListFragment;
    ClassStudentListFragment mClassStudentListFragment;
    String mExcuteId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_erp_class_detail);
        ButterKnife.bind(this);
        // The layout is set and bound before super.onCreate, so any setup the base class starts
        // from there can already use the bound views.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        // getStringExtra returns null when the extra is absent, and that null is then passed to
        // all three fragments.
        mExcuteId = getIntent().getStringExtra("excuteId");
        mClassBaseInfoFragment = new ClassBaseInfoFragment(mExcuteId);
        mClassCourseListFragment = new ClassCourseListFragment(mExcuteId);
        mClassStudentListFragment = new ClassStudentListFragment(mExcuteId);

        mFragments[0] = mClassBaseInfoFragment;
        mFragments[1] = mClassCourseListFragment;
        mFragments[2] = mClassStudentListFragment;
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        super.initViews(saveInstanceState);
        mCenterTitle.setText("班级详情");
        showBackButton();
        loadViewPagerAdapter();
        setSwipeBackEnable(false);
    }

    @Override
    protected void loadData() {

    }

    public void setTabTitle(ClassInfo classInfo) {
        // Rebuilds the titles with counts; for example pass_term 3, total_term 10 and apply_num 25
        // give "课次(3/10)" and "学员(25)人". The array still has three entries, so getCount is
        // unchanged.
        mTitles = new String[]{"基本信息",
                "课次(" + classInfo.pass_term + "/" + classInfo.total_term + ")",
                "学员(" + classInfo.apply_num + ")人"};
        mIndicator.refreshTitle(mTitles);
    }

    public void loadViewPagerAdapter() {
        findViewById(R.id.devider2).setVisibility(View.GONE);
        mIndicator.setTitles(mTitles);
        mIndicator.setaChangeIndicatorCallback(new SimpleViewPagerIndicator.ChangeIndicatorCallback() {
            @Override
            public void changeWithCurrentIndex(int index) {
                mViewPager.setCurrentItem(index);
            }
        });
        // With three pages, a limit of 2 keeps every page alive from any position, so switching
        // tabs does not destroy the fragments or their loaded lists.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setNoScroll(true);
        // Forwards pager movement to the indicator: the scroll offset moves its marker during a
        // transition, and the selected position highlights the matching title.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mIndicator.scroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                mIndicator.setChildTextSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
        // Returns the prebuilt instances instead of creating new ones, so the fields that
        // onPublicStringEvent and the save handlers call are the same fragments that are shown.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public int getCount() {
                return mTitles.length;
            }

        };
        mViewPager.setAdapter(mAdapter);
        // Any non-empty "toClassList" extra opens the sessions tab at index 1; without it the
        // basic info tab at index 0 is shown.
        if (getIntent().getStringExtra("toClassList") != null && !TextUtil.isEmpty(getIntent().getStringExtra("toClassList"))) {
            mViewPager.setCurrentItem(1);
        } else {
            mViewPager.setCurrentItem(0);
        }
    }

    /**
     * Runs on the main thread, also while another screen is on top. Each event title
     * refreshes only the tabs whose data it affects.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublicStringEvent(PublicStringEvent eventDetail) {
        // The checks are independent, not else-if, so one title can match only once; each title
        // refreshes only the tabs that show the affected data.
        if (eventDetail.eventTitle.equals("CHANGE_CLASS_TERM_SUCCESS")) {
            mClassBaseInfoFragment.refresh();
            mClassCourseListFragment.refresh();
        }
        if (eventDetail.eventTitle.equals("ADD_CLASS_TERM_SUCCESS")) {
            mClassBaseInfoFragment.refresh();
            mClassCourseListFragment.refresh();
        }
        if (eventDetail.eventTitle.equals("ROLLCALL_SUCCESS")) {
            mClassBaseInfoFragment.refresh();
            mClassCourseListFragment.refresh();
            mClassStudentListFragment.refresh();
        }
        if (eventDetail.eventTitle.equals("CHANGE_CLASSBEGINTIME")) {
            mClassCourseListFragment.refresh();
        }
        if (eventDetail.eventTitle.equals("FLOW_CLASS_SUCCESS")) {
            mClassCourseListFragment.refresh();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts until onDestroy, so events also arrive while another screen is on top.
        if (!EventBus.getDefault().isRegistered(this)) {
            // onStart runs again each time the screen comes back to the front, and EventBus
            // rejects a second registration of the same subscriber, hence the check.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onStart; after this no further events reach the destroyed
        // fragments.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Set only through setCanSave and read by onLeftManagerBtClick to decide whether leaving needs
     * a prompt.
     */
    boolean shouldSave = false;

    /**
     * true shows "保存" as the right button text and arms the leave prompt; false clears the text
     * and the flag.
     */
    public void setCanSave(boolean shouldSave) {
        if (shouldSave) {
            this.shouldSave = true;
            setRightManagerTv("保存");
        } else {
            this.shouldSave = false;
            setRightManagerTv("");
        }
    }

    @Override
    protected void onRightManagerBtClick() {
        super.onRightManagerBtClick();
        // Saving is delegated to the basic info fragment, the only tab that holds editable data
        // here.
        mClassBaseInfoFragment.save();
    }

    @Override
    protected void onLeftManagerBtClick() {
        // With unsaved changes a dialog appears: its save choice saves without leaving, and its
        // other choice runs the base left-button handling.
        if (shouldSave) {
            new PXFAlterView(this, "保存提示", "是否保存您刚才修改的数据", "保存", "不保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClassBaseInfoFragment.save();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The qualified super is needed inside the anonymous listener to reach
                    // BaseActivity's method; a plain call would run this override again and show
                    // the dialog again.
                    ClassDetailAct.super.onLeftManagerBtClick();
                }
            }).show();
        } else {
            super.onLeftManagerBtClick();
        }
    }
}
