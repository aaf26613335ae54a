/*
 * Hosts a tab indicator and a pager of fragments built from the same title array, and keeps the
 * two in step in both directions. It also adds a save flow: setCanSave shows or clears a
 * right-hand "保存" button and sets a flag that makes the back button ask before leaving. Subclasses
 * must fill mTitles and mFragments before initViews runs, and must supply doSave.
 */
package com.ixrovik.trainfans.Base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.infrastructure.ui.SimpleViewPagerIndicator.SimpleViewPagerIndicator;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Widgt.CanForbitScrollViewPager;
import com.ixrovik.trainfans.Widgt.popupwindow.PXFAlterView;

/**
 * A detail screen of tabs, as ClassDetailAct: the subclass fills mTitles and mFragments in
 * initVariables; its first tab edits and is saved by doSave, offered through setCanSave.
 */
public abstract class BaseDetailPagerAct extends BaseActivity {
    protected SimpleViewPagerIndicator mIndicator;
    protected CanForbitScrollViewPager mViewPager;
    protected String[] mTitles;
    protected BaseFragment[] mFragments;

    /**
     * 有修改时返回前提示保存
     */
    boolean shouldSave = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and the two lookups come before super.onCreate, so mIndicator and mViewPager
        // are set before anything the base class runs can read them.
        setContentView(R.layout.activity_erp_class_detail);
        ButterKnife.bind(this);
        mIndicator = (SimpleViewPagerIndicator) findViewById(R.id.id_stickynavlayout_indicator);
        mViewPager = (CanForbitScrollViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        showBackButton();
        setSwipeBackEnable(false);
        findViewById(R.id.devider2).setVisibility(View.GONE);
        mIndicator.setTitles(mTitles);
        mIndicator.setaChangeIndicatorCallback(index -> mViewPager.setCurrentItem(index));
        // Keeps every page alive, so edits in a tab survive switching away; with a single tab the
        // limit is 0, which ViewPager raises to 1.
        mViewPager.setOffscreenPageLimit(mTitles.length - 1);
        mViewPager.setNoScroll(true);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mIndicator.scroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                mIndicator.setChildTextSelected(position);
            }
        });
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the subclass's own fragment instances, so mFragments needs at least as
                // many entries as mTitles.
                return mFragments[position];
            }

            @Override
            public int getCount() {
                return mTitles.length;
            }
        });
    }

    @Override
    protected void loadData() {
    }

    protected abstract void doSave();

    public void setCanSave(boolean shouldSave) {
        this.shouldSave = shouldSave;
        // Passing false shows an empty text and also turns off the prompt on going back.
        setRightManagerTv(shouldSave ? "保存" : "");
    }

    @Override
    protected void onRightManagerBtClick() {
        super.onRightManagerBtClick();
        doSave();
    }

    @Override
    protected void onLeftManagerBtClick() {
        if (shouldSave) {
            // "保存" runs doSave without the base back handling; "不保存" goes back through it.
            new PXFAlterView(this, "保存提示", "是否保存您刚才修改的数据", "保存", "不保存",
                    v -> doSave(), v -> BaseDetailPagerAct.super.onLeftManagerBtClick()).show();
        } else {
            super.onLeftManagerBtClick();
        }
    }
}
