/*
 * Screen listing students awaiting makeup lessons in two tabs, "my students" and "all students",
 * each a fragment shown through a pager driven by a tab indicator. Either fragment reports a
 * student through a callback; the activity stores that id and opens a year-month date picker, and
 * the picked time plus the stored id go to the makeup request, whose success refreshes both lists.
 * A filter popup, reachable from the second tab, pushes subject and teacher choices into the
 * all-students fragment. Toolbar buttons open the makeup history and the no-show list.
 */
package com.ixrovik.trainfans.ERP.MakeupCourse.Controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.infrastructure.ui.SimpleViewPagerIndicator.SimpleViewPagerIndicator;
import com.infrastructure.ui.supertoast.SuperToast;
import com.infrastructure.utils.IntentUtil;
import com.infrastructure.utils.TimeUtil;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.Base.BaseFragment;
import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;
import com.ixrovik.trainfans.Widgt.CanForbitScrollViewPager;
import com.ixrovik.trainfans.Widgt.ValuePicker.PXFDatePickerYM;
import com.ixrovik.trainfans.Widgt.popupwindow.PXFTeacherAndClassFilterPW;

import rx.Observer;

public class MakeupCourseHomeAct extends BaseActivity {

    @Bind(R.id.iv_right_manager_bt)     protected ImageView rightManagerBt;
    @Bind(R.id.iv_right_second_manager_bt) protected ImageView rightSecondManagerBt;
    @Bind(R.id.id_stickynavlayout_indicator) SimpleViewPagerIndicator mIndicator;
    @Bind(R.id.id_stickynavlayout_viewpager) CanForbitScrollViewPager mViewPager;
    @Bind(R.id.tab_bar_layout)    RelativeLayout mTabLayout;
    private FragmentPagerAdapter mAdapter;
    private String[] mTitles = {"我的学员", "全部学员"};
    MakeUpMyStudentFragment mMakeUpMyStudentFragment;
    MakeUpAllStudentFragment mMakeUpAllStudentFragment;
    @Bind(R.id.rlv_nocome)    RelativeLayout mNoComeList;

    /**
     * Sized from mTitles, so it holds two slots; initVariables fills index 0 with the my-students
     * fragment and index 1 with the all-students one, the same order as the titles.
     */
    private BaseFragment[] mFragments = new BaseFragment[mTitles.length];
    PXFTeacherAndClassFilterPW mPXFTeacherAndClassFilterPW;
    private PXFDatePickerYM mPXFDatePicker;
    /**
     * currentIndex records which tab (0 or 1) started the latest makeup; currentStuId holds that
     * student's id until the date picker confirms.
     */
    int currentIndex;
    String currentStuId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and bound before super.onCreate, so bound fields are already filled if
        // the base class uses them while it runs.
        setContentView(R.layout.activity_makeup_coursehome);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        mMakeUpMyStudentFragment = new MakeUpMyStudentFragment();
        mMakeUpAllStudentFragment = new MakeUpAllStudentFragment();

        mFragments[0] = mMakeUpMyStudentFragment;
        mFragments[1] = mMakeUpAllStudentFragment;

        // The callback touches mPXFDatePicker only when a fragment fires it, so it relies on
        // initViews having created the picker by then.
        mMakeUpMyStudentFragment.setmDomakeUpCallback(new MakeUpMyStudentFragment.DomakeUpCallback() {
            @Override
            public void doMakeUpWithId(String userId) {
                currentIndex = 0;
                currentStuId = userId;
                mPXFDatePicker.show(TimeUtil.getNowYMDHMTime());
            }
        });

        // The all-students fragment reuses the my-students callback type; picking student "s1"
        // here sets currentIndex to 1 and currentStuId to "s1", then opens the picker at the
        // current time.
        mMakeUpAllStudentFragment.setmDomakeUpCallback(new MakeUpMyStudentFragment.DomakeUpCallback() {
            @Override
            public void doMakeUpWithId(String userId) {
                currentIndex = 1;
                currentStuId = userId;
                mPXFDatePicker.show(TimeUtil.getNowYMDHMTime());
            }
        });
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {

        mCenterTitle.setText("待补课学员");
        showBackButton();

        rightManagerBt.setImageResource(R.drawable.make_up_record);
        rightSecondManagerBt.setImageResource(R.drawable.icon_condition);

        rightManagerBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent aIntent = new Intent(MakeupCourseHomeAct.this,MakeupHistoryAct.class);
                // The history screen gets the logged-in member's id under the "member_id" extra.
                aIntent.putExtra("member_id", UserInfoMangager.getLoginMemberId(MakeupCourseHomeAct.this));
                startActivity(aIntent);
            }
        });

        rightSecondManagerBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterPW();
            }
        });

        // Starts hidden because the pager opens on page 0, where onPageSelected also hides it.
        mRightSecondManagerBt.setVisibility(View.GONE);


        loadViewPagerAdapter();

        mNoComeList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.forwordToActivity(MakeupCourseHomeAct.this,MakeupNoComeAct.class);
            }
        });

        // On confirm the picker hands back the chosen time string, which is sent with whatever
        // student id the last callback stored; picks are bounded from 2014-01-01 00:00 to
        // 2100-12-12 00:00.
        mPXFDatePicker = new PXFDatePickerYM(this, new PXFDatePickerYM.ResultHandler() {
            @Override
            public void handle(String time) {
                requestForMakeUp(time,currentStuId);
            }
        }, "2014-01-01 00:00", "2100-12-12 00:00"); //设置开始 设置结束


        mPXFDatePicker.showSpecificTime(0);
        mPXFDatePicker.setIsLoop(false);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Links indicator and pager both ways: tapping a title moves the pager, and paging moves and
     * highlights the indicator, so both stay on the same index.
     */
    public void loadViewPagerAdapter(){
        findViewById(R.id.devider2).setVisibility(View.GONE);
        mIndicator.setTitles(mTitles);//每一个tab的标题
        mIndicator.setaChangeIndicatorCallback(new SimpleViewPagerIndicator.ChangeIndicatorCallback() {
            @Override
            public void changeWithCurrentIndex(int index) {
                mViewPager.setCurrentItem(index);
            }
        });

        // With only two pages, a limit of one keeps the off-screen page attached, so switching
        // tabs does not tear down either fragment.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setNoScroll(true);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mIndicator.scroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                mIndicator.setChildTextSelected(position);

                //第一页允许侧滑返回并隐藏筛选按钮，其他页相反
                if (position == 0) {
                    MakeupCourseHomeAct.this.setSwipeBackEnable(true);
                    mRightSecondManagerBt.setVisibility(View.GONE);
                }else{
                    MakeupCourseHomeAct.this.setSwipeBackEnable(false);
                    mRightSecondManagerBt.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // getItem returns the instances built in initVariables, the same ones the callbacks and
        // filters act on; getCount follows mTitles, making 0 and 1 the only positions.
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
    }

    private void showFilterPW() {
        // The popup is built once and reused; later calls skip straight to resetting its
        // selections and showing it again.
        if (mPXFTeacherAndClassFilterPW == null) {
            mPXFTeacherAndClassFilterPW = new PXFTeacherAndClassFilterPW(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface di) {
                    hideSoftKeyboard();
                }
            });
            // Both choices go only to the all-students fragment, matching the button being visible
            // only on that tab.
            mPXFTeacherAndClassFilterPW.setOnSelctedConditionCallback(new PXFTeacherAndClassFilterPW.OnSelctedConditionCallback() {
                @Override
                public void selectSubjectId(String object) {
                    hideSoftKeyboard();
                    mMakeUpAllStudentFragment.setmSubjectId(object);
                }

                @Override
                public void selectTeacherId(String object) {
                    hideSoftKeyboard();
                    mMakeUpAllStudentFragment.setmTeacherId(object);
                }
            });
        }
        mPXFTeacherAndClassFilterPW.setSelectedTeacherId();
        mPXFTeacherAndClassFilterPW.setSelectedCourseId();
        mPXFTeacherAndClassFilterPW.show(getSupportFragmentManager(),"");
    }


    //点击确定
    private void requestForMakeUp(String timeStamp, String sub_id) {
        // sub_id carries the student id stored by the callbacks and is passed ahead of the time;
        // only a successful response is acted on, showing a toast and refreshing both fragments
        // whichever tab started the request.
        ApiProvider.getInstance().requestMakeUp(new Observer<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.isSuccess()){
                    SuperToast.show("操作成功",MakeupCourseHomeAct.this);
                    mMakeUpMyStudentFragment.refresh();
                    mMakeUpAllStudentFragment.refresh();
                }
            }
        }, sub_id, timeStamp);
    }
}
