/*
 * Runs the teacher home screen: a three-tab host whose tabs swap fragments in one container, plus
 * a fan-out shortcut menu on the first tab. On each tab change it looks up every fragment by its
 * tab string as the tag, hides all it finds, then shows the chosen one or adds a new instance
 * under that tag. The shortcut labels come from mTitle, which is filled first from the stored menu
 * JSON and then replaced by a network fetch that also rewrites the store. Clicks map a label to a
 * target screen. EventBus events can log out, close the screen or reload the menu, and two back
 * presses within two seconds end the process.
 */
package com.ixrovik.trainfans.Base;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.infrastructure.ui.supertoast.SuperToast;
import com.infrastructure.utils.AppUtil;
import com.infrastructure.utils.IntentUtil;
import com.infrastructure.utils.TextUtil;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Application.App;
import com.ixrovik.trainfans.ERP.Class.Controller.ClassHomeListAct;
import com.ixrovik.trainfans.ERP.CourseSchedule.Controller.CourseScheduleAct;
import com.ixrovik.trainfans.ERP.Home.Controller.FunctionEditAct;
import com.ixrovik.trainfans.ERP.Home.Model.CampusFunctionList;
import com.ixrovik.trainfans.ERP.Home.Model.FunctionModel;
import com.ixrovik.trainfans.ERP.MakeupCourse.Controller.MakeupCourseHomeAct;
import com.ixrovik.trainfans.ERP.Teacher.Controller.TeacherListAct;
import com.ixrovik.trainfans.ERP.TeacherHome.Controller.TeacherNewFragment;
import com.ixrovik.trainfans.Login.Controller.LoginAct;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Recovery.Controller.RecoveryHomeFragment;
import com.ixrovik.trainfans.SystemtService.BusEvents.ChangeInstitutionEvent;
import com.ixrovik.trainfans.SystemtService.BusEvents.LogoutEvent;
import com.ixrovik.trainfans.SystemtService.BusEvents.PublicStringEvent;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;
import com.ixrovik.trainfans.UserCenter.Home.Controller.UsercenterHomeFragment;
import com.ixrovik.trainfans.UserCenter.InputNewData.Controller.InputNewDataHomeSegmentAct;

import eu.amirs.JSON;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;

/**
 * Listens to its own tab host, so every tab switch, whether from a touch or from setCurrentTab,
 * goes through onTabChanged.
 */
public class BaseTeacherTabActivity extends BaseActivity implements TabHost.OnTabChangeListener {

    /**
     * Fresh instances made once in onCreate; each is added to the manager only when its tab is
     * chosen and no fragment with that tab's tag is found yet.
     */
    private TabHost mTabHost;
    private TeacherNewFragment mERPHomeFragment;
    private RecoveryHomeFragment mRecoveryHomeFragment;
    private UsercenterHomeFragment mUserHomeFragment;

    /**
     * Set lazily on the first tab change and reused after that.
     */
    private FragmentManager mFragmentManager;
    /**
     * Rebuilt on each tab change and shared with the hide and show helpers, so those helpers only
     * work while onTabChanged is building it.
     */
    private FragmentTransaction mFragmentTransaction;

    /**
     * What the manager holds under each tab tag, looked up again on every tab change; null for a
     * tab whose fragment has not been added yet.
     */
    private TeacherNewFragment mCacheERPHomeFragment;
    private RecoveryHomeFragment mCacheRecoveryHomeFragment;
    private UsercenterHomeFragment mCacheUserHomeFragment;
    private TextView erpText, recoveryText, userCenterText;
    /**
     * Time in milliseconds of the last back press that only showed the hint; zero means there has
     * been none.
     */
    private long clickBackTime;
    /**
     * Length in milliseconds of each menu animation step; opening runs two steps back to back, so
     * the items reach their places about 400 ms after the tap.
     */
    int ANIMATION_TIME = 200;
    /**
     * True from openMenu until closeMenu; the menu icon's click handler uses it to choose between
     * the two.
     */
    boolean isOpen = false;
    ImageView openMenuImg;
    ImageView bigCircle;
    View touchableView;
    ImageView smallCircle;
    RelativeLayout menu1;
    RelativeLayout menu2;
    RelativeLayout menu3;
    RelativeLayout menu4;
    RelativeLayout menu5;
    RelativeLayout menu6;
    RelativeLayout menu7;
    RelativeLayout menu8;
    TextView menuTv1;
    TextView menuTv2;
    TextView menuTv3;
    TextView menuTv4;
    TextView menuTv5;
    TextView menuTv6;
    TextView menuTv7;
    /**
     * Menu entries in display order: indexes 0 to 6 feed slots 1 to 7, and slot 8 is fixed. The
     * list is cleared and refilled in place rather than replaced.
     */
    ArrayList<FunctionModel> mTitle = new ArrayList<>();

    @Override
    protected void initVariables() {

    }

    /**
     * initTab reaches onTabChanged, which touches openMenuImg, the menu views and the title views,
     * so the menu fields must already be bound when it runs. loadMenuDataFromLocal writes into
     * menuTv1 to menuTv7 and comes last for the same reason.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.pxf_home_tab_layout);
        super.onCreate(savedInstanceState);
        initFragment();
        initTab();
        setSwipeBackEnable(false);
        loadMenuDataFromLocal();
    }
    @Override
    protected void initViews(Bundle saveInstanceState) {
        openMenuImg = findViewById(R.id.icon_openmenu);
        bigCircle = findViewById(R.id.big_circle);
        touchableView = findViewById(R.id.touchable_bg);
        smallCircle = findViewById(R.id.small_circle);
        menu1 = findViewById(R.id.rlv_menu1);
        menu2 = findViewById(R.id.rlv_menu2);
        menu3 = findViewById(R.id.rlv_menu3);
        menu4 = findViewById(R.id.rlv_menu4);
        menu5 = findViewById(R.id.rlv_menu5);
        menu6 = findViewById(R.id.rlv_menu6);
        menu7 = findViewById(R.id.rlv_menu7);
        menu8 = findViewById(R.id.rlv_menu8);

        menuTv1 = findViewById(R.id.menu_tv1);
        menuTv2 = findViewById(R.id.menu_tv2);
        menuTv3 = findViewById(R.id.menu_tv3);
        menuTv4 = findViewById(R.id.menu_tv4);
        menuTv5 = findViewById(R.id.menu_tv5);
        menuTv6 = findViewById(R.id.menu_tv6);
        menuTv7 = findViewById(R.id.menu_tv7);

        // The open branch sets no overlay here because openMenu shows the overlay itself once its
        // first animation step ends.
        openMenuImg.setOnClickListener(v -> {
            if (isOpen) {
                closeMenu();
                touchableView.setVisibility(View.GONE);
            }
            else {
                openMenu();
            }
        });
        // Tapping the overlay is the other way to close the menu; the overlay is visible only
        // while the menu is open.
        touchableView.setOnClickListener(v -> {
            closeMenu();
            touchableView.setVisibility(View.GONE);
        });

        // Each handler reads mTitle when it is clicked, not when it is set up. A reload that
        // replaces the list is picked up without binding the handlers again. A slot with no entry
        // in the list only closes the menu.
        menu1.setOnClickListener(v -> onClickMenuAt(0));
        menu2.setOnClickListener(v -> onClickMenuAt(1));
        menu3.setOnClickListener(v -> onClickMenuAt(2));
        menu4.setOnClickListener(v -> onClickMenuAt(3));
        menu5.setOnClickListener(v -> onClickMenuAt(4));
        menu6.setOnClickListener(v -> onClickMenuAt(5));
        menu7.setOnClickListener(v -> onClickMenuAt(6));
        // Slot 8 never reads mTitle and always takes the 全部 branch of onClickAt.
        menu8.setOnClickListener(v -> onClickAt("全部"));

    }

    @Override
    protected void loadData() {

    }

    /**
     * Guards against a list shorter than seven. For example, with five entries a tap on slot 6
     * gives index 5, which is not below 5, so the tap only closes the menu.
     */
    private void onClickMenuAt(int index) {
        if (index < mTitle.size()) {
            onClickAt(mTitle.get(index).menu_desc);
        } else {
            closeMenu();
        }
    }

    /**
     * Each fragment is built through its no-argument constructor with no arguments bundle; none is
     * attached until onTabChanged adds it.
     */
    private void initFragment() {
        mERPHomeFragment = (TeacherNewFragment) Fragment.instantiate(this, TeacherNewFragment.class.getName(), null);
        mRecoveryHomeFragment = (RecoveryHomeFragment) Fragment.instantiate(this, RecoveryHomeFragment.class.getName(), null);
        mUserHomeFragment = (UsercenterHomeFragment) Fragment.instantiate(this, UsercenterHomeFragment.class.getName(), null);
    }

    private void initTab() {
        mTabHost = findViewById(android.R.id.tabhost);
        mTabHost.setup();
        // Depends on the layout: the tab host's first child must be a FrameLayout whose third
        // child is the TabWidget, or these casts throw.
        FrameLayout layout = (FrameLayout) mTabHost.getChildAt(0);
        TabWidget tw = (TabWidget) layout.getChildAt(2);
        mTabHost.setBackgroundResource(R.drawable.pxf_teacher_tab_bg);
        // The indicators are inflated against the TabWidget for their layout params but not
        // attached; addTab attaches them through setIndicator.
        View aRecommendView = LayoutInflater.from(this).inflate(R.layout.pxf_tab_indicator_layout_home, tw, false);
        View aFinancingView = LayoutInflater.from(this).inflate(R.layout.pxf_tab_indicator_layout_recovery, tw, false);
        View aMoreView = LayoutInflater.from(this).inflate(R.layout.pxf_tab_indicator_layout_usercenter, tw, false);
        // The tab id is the text of each string resource. The same text later serves as the
        // fragment tag and as the value onTabChanged compares against.
        addTab(tw, R.string.pxf_tab_home, aRecommendView);
        addTab(tw, R.string.pxf_tab_class, aFinancingView);
        addTab(tw, R.string.pxf_tab_profile, aMoreView);

        // Kept so onTabChanged can recolor the selected title with main_color and the other two
        // with base_gray.
        erpText = aRecommendView.findViewById(R.id.erp_title);
        recoveryText = aFinancingView.findViewById(R.id.recovery_title);
        userCenterText = aMoreView.findViewById(R.id.usercenter_title);
        // The listener is attached only after the tabs and their title views exist, since
        // onTabChanged recolors those views.
        mTabHost.setOnTabChangedListener(this);
        // When the user guide is due, the third tab opens; otherwise the first does. The direct
        // onTabChanged call passes a literal label, and that call selects a fragment only if the
        // label equals the matching tab string resource.
        if (UserInfoMangager.shouldShowUserGuide(this)) {
            mTabHost.setCurrentTab(2);
            onTabChanged("我的");

        } else {
            mTabHost.setCurrentTab(0);
            onTabChanged("首页");

        }

    }

    /**
     * The tab's own content is a blank View; what the user sees is the fragment that onTabChanged
     * places in realtabcontent.
     */
    private void addTab(TabWidget tw, int strId, View aView) {
        TabHost.TabSpec home = mTabHost.newTabSpec(getString(strId));
        home.setIndicator(aView);
        home.setContent(tag -> {
            View v = new View(BaseTeacherTabActivity.this);
            return v;
        });

        mTabHost.addTab(home);
    }

    @Override
    public void onTabChanged(String tabId) {
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        // A new transaction on each call, since a committed transaction cannot be reused.
        mFragmentTransaction = mFragmentManager.beginTransaction();
        // Hides every fragment already present first, so after the commit only the fragment chosen
        // below is visible.
        getCacheFragement();
        if (isEquStr(tabId, R.string.pxf_tab_home)) {//首页
            setCurrentFragment(mCacheERPHomeFragment, mERPHomeFragment, R.string.pxf_tab_home);
            erpText.setTextColor(getResources().getColor(R.color.main_color));
            recoveryText.setTextColor(getResources().getColor(R.color.base_gray));
            userCenterText.setTextColor(getResources().getColor(R.color.base_gray));
            // Only the first tab shows the menu icon; the other branches hide it and all eight
            // items so none stays on screen.
            openMenuImg.setVisibility(View.VISIBLE);

        }
        else if (isEquStr(tabId, R.string.pxf_tab_class)) {
            setCurrentFragment(mCacheRecoveryHomeFragment, mRecoveryHomeFragment, R.string.pxf_tab_class);
            erpText.setTextColor(getResources().getColor(R.color.base_gray));
            recoveryText.setTextColor(getResources().getColor(R.color.main_color));
            userCenterText.setTextColor(getResources().getColor(R.color.base_gray));
            openMenuImg.setVisibility(View.GONE);
            menu1.setVisibility(View.GONE);
            menu2.setVisibility(View.GONE);
            menu3.setVisibility(View.GONE);
            menu4.setVisibility(View.GONE);
            menu5.setVisibility(View.GONE);
            menu6.setVisibility(View.GONE);
            menu7.setVisibility(View.GONE);
            menu8.setVisibility(View.GONE);

        }
        else if (isEquStr(tabId, R.string.pxf_tab_profile)) {
            setCurrentFragment(mCacheUserHomeFragment, mUserHomeFragment, R.string.pxf_tab_profile);
            erpText.setTextColor(getResources().getColor(R.color.base_gray));
            recoveryText.setTextColor(getResources().getColor(R.color.base_gray));
            userCenterText.setTextColor(getResources().getColor(R.color.main_color));
            openMenuImg.setVisibility(View.GONE);
            menu1.setVisibility(View.GONE);
            menu2.setVisibility(View.GONE);
            menu3.setVisibility(View.GONE);
            menu4.setVisibility(View.GONE);
            menu5.setVisibility(View.GONE);
            menu6.setVisibility(View.GONE);
            menu7.setVisibility(View.GONE);
            menu8.setVisibility(View.GONE);
        }
        // Commits even after the activity state has been saved, where a plain commit would throw;
        // a change made that late can be lost on restore.
        mFragmentTransaction.commitAllowingStateLoss();
        // Runs the commit at once, so the next findFragmentByTag lookup already sees a fragment
        // added here.
        mFragmentManager.executePendingTransactions();
    }

    /**
     * Refreshes the three cache fields from the manager and queues a hide for each one found; it
     * must run after mFragmentTransaction is created.
     */
    private void getCacheFragement() {
        mCacheERPHomeFragment = (TeacherNewFragment) getCacheFragment(R.string.pxf_tab_home);
        mCacheRecoveryHomeFragment = (RecoveryHomeFragment) getCacheFragment(R.string.pxf_tab_class);
        mCacheUserHomeFragment = (UsercenterHomeFragment) getCacheFragment(R.string.pxf_tab_profile);
        //缓存的隐藏
        hideFragment(mCacheERPHomeFragment);
        hideFragment(mCacheRecoveryHomeFragment);
        hideFragment(mCacheUserHomeFragment);
    }

    /**
     * TextUtils.equals treats two nulls as equal and does not throw on a null tabId.
     */
    private boolean isEquStr(String tabId, int resId) {
        return TextUtils.equals(tabId, getString(resId));
    }

    /**
     * Example: on the first visit to the profile tab, no fragment carries its tag, so aCurrt is
     * added under that tag. On later visits the lookup finds it and it is only shown again.
     */
    private void setCurrentFragment(Fragment aCache, Fragment aCurrt, int resId) {
        if (aCache == null) {
            mFragmentTransaction.add(R.id.realtabcontent, aCurrt, getString(resId));
        } else {
            mFragmentTransaction.show(aCache);
        }
    }

    /**
     * Tabs never visited have no fragment yet, so a null is skipped.
     */
    private void hideFragment(Fragment aHideFragment) {
        if (aHideFragment != null) {
            mFragmentTransaction.hide(aHideFragment);
        }
    }

    private Fragment getCacheFragment(int resId) {
        return mFragmentManager.findFragmentByTag(getString(resId));
    }

    /**
     * The slide-out animation is set after super.finish. Paths that call the superclass finish
     * directly skip it.
     */
    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
    }

    /**
     * Only a back key press is consumed here. Example: a press at 10,000 ms stores that time and
     * shows the hint; a second press at 11,500 ms is 1,500 ms later, within 2,000, so the app
     * exits. A second press at 12,500 ms instead shows the hint again and stores the new time.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = true;
        final ActivityManager activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);

        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (clickBackTime != 0
                    && (System.currentTimeMillis() - clickBackTime <= 2000)) {
                SuperToast.cancelAllSuperToasts();
                // The exit runs as a task posted to mHandler rather than inside this key dispatch.
                mHandler.post(() -> {
                    if (Build.VERSION.SDK_INT < 8) {
                        BaseTeacherTabActivity.super.finish();
                        System.exit(0);
                        ((ActivityManager) BaseTeacherTabActivity.this.getSystemService(ACTIVITY_SERVICE))
                                .restartPackage(BaseTeacherTabActivity.this.getPackageName());

                    } else {
                        // Finishes through the superclass, so the slide animation set in finish is
                        // not applied, then clears the package's background processes and ends the
                        // process.
                        BaseTeacherTabActivity.super.finish();
                        ((ActivityManager) BaseTeacherTabActivity.this.getSystemService(ACTIVITY_SERVICE))
                                .killBackgroundProcesses(BaseTeacherTabActivity.this.getPackageName());
                        System.exit(0);
                    }
                });
            } else {
                // The first press, or one that comes more than two seconds after the last, only
                // shows the hint and starts a new window.
                SuperToast.show("再按一次退出培训范", App.getInstance(),
                        true);
                clickBackTime = System.currentTimeMillis();
            }
        } else {
            // Other keys and the back key's release take the normal dispatch path.
            handled = super.dispatchKeyEvent(event);
        }

        return handled;
    }

    /**
     * Runs on the main thread: it opens the login screen and closes this one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        IntentUtil.forwordToActivity(BaseTeacherTabActivity.this, LoginAct.class);
        BaseTeacherTabActivity.this.finish();
    }

    /**
     * Closes this screen without opening another.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeInstitutionEvent(ChangeInstitutionEvent event) {

        BaseTeacherTabActivity.this.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublicStringEvent(PublicStringEvent event) {
        // Only the CHANGE_TEACHER_MENU title matters here. It re-reads the stored menu and fetches
        // it again, so labels change without reopening the screen.
        if (event.eventTitle.equals("CHANGE_TEACHER_MENU")) {
            loadMenuDataFromLocal();
        }

    }

    /**
     * The subscription lasts from the first onStart until onDestroy, so events posted while
     * another screen is on top are received too.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen returns to the front, and EventBus rejects a second
        // registration of the same subscriber, so the check keeps one registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the superclass teardown, so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * First the icon slides down 50 dp over one step. When that ends it turns 45 degrees while
     * every item, both circles included, fades from alpha 0 to 1 and slides from its resting spot
     * to an offset.
     */
    private void openMenu() {
        isOpen = true;
        menu1.setVisibility(View.VISIBLE);
        menu2.setVisibility(View.VISIBLE);
        menu3.setVisibility(View.VISIBLE);
        menu4.setVisibility(View.VISIBLE);
        menu5.setVisibility(View.VISIBLE);
        menu6.setVisibility(View.VISIBLE);
        menu7.setVisibility(View.VISIBLE);
        menu8.setVisibility(View.VISIBLE);


        // AppUtil.dip2px turns density-independent units into pixels, so the offsets keep the same
        // physical size across screens.
        PropertyValuesHolder tranY = PropertyValuesHolder.ofFloat("translationY", 0, AppUtil.dip2px(this, 50));
        ObjectAnimator transLateAnim = ObjectAnimator.ofPropertyValuesHolder(openMenuImg, tranY);
        transLateAnim.setDuration(ANIMATION_TIME);
        transLateAnim.start();

        // Added right after start; the end callback still arrives, since the animation only
        // finishes on a later frame.
        transLateAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator anim = ObjectAnimator.ofFloat(openMenuImg, "rotation", 0.0F, 45.0F);
                anim.setDuration(ANIMATION_TIME);
                anim.start();
                PropertyValuesHolder alphaAnimation = PropertyValuesHolder.ofFloat("alpha", 0, 1f);
                // Slots 1 to 3 form an inner arc near 85 dp from the resting spot: (-85, 0), (-64,
                // -64) and (0, -85).
                PropertyValuesHolder menu1anim1 = PropertyValuesHolder.ofFloat("translationX", 0, -AppUtil.dip2px(BaseTeacherTabActivity.this, 85));
                ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(menu1, alphaAnimation, menu1anim1);
                animator1.setDuration(ANIMATION_TIME);
                animator1.start();

                PropertyValuesHolder menu2anim1 = PropertyValuesHolder.ofFloat("translationX", 0, -AppUtil.dip2px(BaseTeacherTabActivity.this, 64));
                PropertyValuesHolder menu2anim2 = PropertyValuesHolder.ofFloat("translationY", 0, -AppUtil.dip2px(BaseTeacherTabActivity.this, 64));
                // One alpha holder is shared by every animator in this step, so every item fades
                // in on the same curve.
                ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(menu2, menu2anim1, menu2anim2, alphaAnimation);
                animator2.setDuration(ANIMATION_TIME);
                animator2.start();

                PropertyValuesHolder menu3anim1 = PropertyValuesHolder.ofFloat("translationY", 0, -AppUtil.dip2px(BaseTeacherTabActivity.this, 85));
                ObjectAnimator animator3 = ObjectAnimator.ofPropertyValuesHolder(menu3, menu3anim1, alphaAnimation);
                animator3.setDuration(ANIMATION_TIME);
                animator3.start();

                // Slots 4 to 8 form an outer arc near 180 dp: (-180, 0), (-175, -73), (-134,
                // -134), (-73, -175) and (0, -180).
                PropertyValuesHolder menu4anim1 = PropertyValuesHolder.ofFloat("translationX", 0, -AppUtil.dip2px(BaseTeacherTabActivity.this, 180));
                ObjectAnimator animator4 = ObjectAnimator.ofPropertyValuesHolder(menu4, alphaAnimation, menu4anim1);
                animator4.setDuration(ANIMATION_TIME);
                animator4.start();

                PropertyValuesHolder menu5anim1 = PropertyValuesHolder.ofFloat("translationX", 0, -AppUtil.dip2px(BaseTeacherTabActivity.this, 175));
                PropertyValuesHolder menu5anim2 = PropertyValuesHolder.ofFloat("translationY", 0, -AppUtil.dip2px(BaseTeacherTabActivity.this, 73));
                ObjectAnimator animator5 = ObjectAnimator.ofPropertyValuesHolder(menu5, menu5anim1, menu5anim2, alphaAnimation);
                animator5.setDuration(ANIMATION_TIME);
                animator5.start();

                PropertyValuesHolder menu6anim1 = PropertyValuesHolder.ofFloat("translationX", 0, -AppUtil.dip2px(BaseTeacherTabActivity.this, 134));
                PropertyValuesHolder menu6anim2 = PropertyValuesHolder.ofFloat("translationY", 0, -AppUtil.dip2px(BaseTeacherTabActivity.this, 134));
                ObjectAnimator animator6 = ObjectAnimator.ofPropertyValuesHolder(menu6, menu6anim1, menu6anim2, alphaAnimation);
                animator6.setDuration(ANIMATION_TIME);
                animator6.start();

                PropertyValuesHolder menu7anim1 = PropertyValuesHolder.ofFloat("translationX", 0, -AppUtil.dip2px(BaseTeacherTabActivity.this, 73));
                PropertyValuesHolder menu7anim2 = PropertyValuesHolder.ofFloat("translationY", 0, -AppUtil.dip2px(BaseTeacherTabActivity.this, 175));
                ObjectAnimator animator7 = ObjectAnimator.ofPropertyValuesHolder(menu7, menu7anim1, menu7anim2, alphaAnimation);
                animator7.setDuration(ANIMATION_TIME);
                animator7.start();

                PropertyValuesHolder menu8anim1 = PropertyValuesHolder.ofFloat("translationY", 0, -AppUtil.dip2px(BaseTeacherTabActivity.this, 180));
                ObjectAnimator animator8 = ObjectAnimator.ofPropertyValuesHolder(menu8, alphaAnimation, menu8anim1);
                animator8.setDuration(ANIMATION_TIME);
                animator8.start();

                // Both circles move (-40, -40) dp and fade in together with the items.
                PropertyValuesHolder biganim1 = PropertyValuesHolder.ofFloat("translationX", 0, -AppUtil.dip2px(BaseTeacherTabActivity.this, 40));
                PropertyValuesHolder biganim2 = PropertyValuesHolder.ofFloat("translationY", 0, -AppUtil.dip2px(BaseTeacherTabActivity.this, 40));
                ObjectAnimator animatorbig = ObjectAnimator.ofPropertyValuesHolder(bigCircle, biganim1, biganim2, alphaAnimation);
                animatorbig.setDuration(ANIMATION_TIME);
                animatorbig.start();

                PropertyValuesHolder smallanim1 = PropertyValuesHolder.ofFloat("translationX", 0, -AppUtil.dip2px(BaseTeacherTabActivity.this, 40));
                PropertyValuesHolder smallanim2 = PropertyValuesHolder.ofFloat("translationY", 0, -AppUtil.dip2px(BaseTeacherTabActivity.this, 40));
                ObjectAnimator animatorsmall = ObjectAnimator.ofPropertyValuesHolder(smallCircle, smallanim1, smallanim2, alphaAnimation);
                animatorsmall.setDuration(ANIMATION_TIME);
                animatorsmall.start();
                // The overlay appears only at the end of the first step, so during the icon's
                // slide a tap outside the icon reaches what lies below.
                touchableView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    /**
     * The items are set GONE at once. The reverse animators still run on the hidden views,
     * returning each view's translation to 0 and its alpha to 0 for the next open.
     */
    private void closeMenu() {
        isOpen = false;
        menu1.setVisibility(View.GONE);
        menu2.setVisibility(View.GONE);
        menu3.setVisibility(View.GONE);
        menu4.setVisibility(View.GONE);
        menu5.setVisibility(View.GONE);
        menu6.setVisibility(View.GONE);
        menu7.setVisibility(View.GONE);
        menu8.setVisibility(View.GONE);
        touchableView.setVisibility(View.GONE);

        // Runs 1 to 0, the reverse of the fade-in in openMenu.
        PropertyValuesHolder alphaAnimation = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);

        // Each offset mirrors its counterpart in openMenu and ends at 0; with
        // AccelerateInterpolator the items start slowly and speed up toward their resting spot.
        PropertyValuesHolder menu1anim1 = PropertyValuesHolder.ofFloat("translationX", -AppUtil.dip2px(this, 85), 0);
        ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(menu1, alphaAnimation, menu1anim1);
        animator1.setInterpolator(new AccelerateInterpolator());
        animator1.setDuration(ANIMATION_TIME);
        animator1.start();

        PropertyValuesHolder menu2anim1 = PropertyValuesHolder.ofFloat("translationX", -AppUtil.dip2px(this, 64), 0);
        PropertyValuesHolder menu2anim2 = PropertyValuesHolder.ofFloat("translationY", -AppUtil.dip2px(this, 64), 0);
        ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(menu2, menu2anim1, menu2anim2, alphaAnimation);
        animator2.setInterpolator(new AccelerateInterpolator());
        animator2.setDuration(ANIMATION_TIME);
        animator2.start();

        PropertyValuesHolder menu3anim1 = PropertyValuesHolder.ofFloat("translationY", -AppUtil.dip2px(this, 85), 0);
        ObjectAnimator animator3 = ObjectAnimator.ofPropertyValuesHolder(menu3, menu3anim1, alphaAnimation);
        animator3.setInterpolator(new AccelerateInterpolator());
        animator3.setDuration(ANIMATION_TIME);
        animator3.start();

        PropertyValuesHolder menu4anim1 = PropertyValuesHolder.ofFloat("translationX", -AppUtil.dip2px(this, 180), 0);
        ObjectAnimator animator4 = ObjectAnimator.ofPropertyValuesHolder(menu4, alphaAnimation, menu4anim1);
        animator4.setInterpolator(new AccelerateInterpolator());
        animator4.setDuration(ANIMATION_TIME);
        animator4.start();

        PropertyValuesHolder menu5anim1 = PropertyValuesHolder.ofFloat("translationX", -AppUtil.dip2px(this, 175), 0);
        PropertyValuesHolder menu5anim2 = PropertyValuesHolder.ofFloat("translationY", -AppUtil.dip2px(this, 73), 0);
        ObjectAnimator animator5 = ObjectAnimator.ofPropertyValuesHolder(menu5, menu5anim1, menu5anim2, alphaAnimation);
        animator5.setInterpolator(new AccelerateInterpolator());
        animator5.setDuration(ANIMATION_TIME);
        animator5.start();

        PropertyValuesHolder menu6anim1 = PropertyValuesHolder.ofFloat("translationX", -AppUtil.dip2px(this, 134), 0);
        PropertyValuesHolder menu6anim2 = PropertyValuesHolder.ofFloat("translationY", -AppUtil.dip2px(this, 134), 0);
        ObjectAnimator animator6 = ObjectAnimator.ofPropertyValuesHolder(menu6, menu6anim1, menu6anim2, alphaAnimation);
        animator6.setInterpolator(new AccelerateInterpolator());
        animator6.setDuration(ANIMATION_TIME);
        animator6.start();

        PropertyValuesHolder menu7anim1 = PropertyValuesHolder.ofFloat("translationX", -AppUtil.dip2px(this, 73), 0);
        PropertyValuesHolder menu7anim2 = PropertyValuesHolder.ofFloat("translationY", -AppUtil.dip2px(this, 175), 0);
        ObjectAnimator animator7 = ObjectAnimator.ofPropertyValuesHolder(menu7, menu7anim1, menu7anim2, alphaAnimation);
        animator7.setInterpolator(new AccelerateInterpolator());
        animator7.setDuration(ANIMATION_TIME);
        animator7.start();

        PropertyValuesHolder menu8anim1 = PropertyValuesHolder.ofFloat("translationY", -AppUtil.dip2px(this, 180), 0);
        ObjectAnimator animator8 = ObjectAnimator.ofPropertyValuesHolder(menu8, alphaAnimation, menu8anim1);
        animator8.setInterpolator(new AccelerateInterpolator());
        animator8.setDuration(ANIMATION_TIME);
        animator8.start();

        // The circles use the default interpolator, unlike the menu items above.
        PropertyValuesHolder biganim1 = PropertyValuesHolder.ofFloat("translationX", -AppUtil.dip2px(this, 40), 0);
        PropertyValuesHolder biganim2 = PropertyValuesHolder.ofFloat("translationY", -AppUtil.dip2px(this, 40), 0);
        ObjectAnimator animatorbig = ObjectAnimator.ofPropertyValuesHolder(bigCircle, biganim1, biganim2, alphaAnimation);
        animatorbig.setDuration(ANIMATION_TIME);
        animatorbig.start();

        PropertyValuesHolder smallanim1 = PropertyValuesHolder.ofFloat("translationX", -AppUtil.dip2px(this, 40), 0);
        PropertyValuesHolder smallanim2 = PropertyValuesHolder.ofFloat("translationY", -AppUtil.dip2px(this, 40), 0);
        ObjectAnimator animatorsmall = ObjectAnimator.ofPropertyValuesHolder(smallCircle, smallanim1, smallanim2, alphaAnimation);
        animatorsmall.setDuration(ANIMATION_TIME);
        animatorsmall.start();


        // The icon turns back to 0 degrees first, and its end callback then slides it 50 dp up to
        // its resting spot.
        ObjectAnimator anim = ObjectAnimator.ofFloat(openMenuImg, "rotation", -45.0F, 0.0F);
        anim.setDuration(ANIMATION_TIME);
        anim.start();
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                PropertyValuesHolder tranY = PropertyValuesHolder.ofFloat("translationY", AppUtil.dip2px(BaseTeacherTabActivity.this, 50), 0);
                ObjectAnimator transLateAnim = ObjectAnimator.ofPropertyValuesHolder(openMenuImg, tranY);
                transLateAnim.setDuration(ANIMATION_TIME);
                transLateAnim.start();

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    /**
     * Fetches the campus menu for the current relation id. On success it replaces mTitle, stores
     * both the shown list and the list not on the menu as JSON, and relabels the slots. onError
     * and onCompleted do nothing, so a failed fetch leaves the labels loaded from storage.
     */
    private void  loadMenuDataFromNet() {
        ApiProvider.getInstance().getFunctionList(new Observer<CampusFunctionList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CampusFunctionList campusFunctionList) {
                // Refilled in place, so the click handlers see the fetched entries on their next
                // tap.
                mTitle.clear();
                mTitle.addAll(campusFunctionList.menu_list);
                // Stored as an array of objects with menu_desc and standard_id, the same keys
                // loadMenuDataFromLocal reads back.
                JSONArray topJsonArray = new JSONArray();
                for (FunctionModel functionModel : campusFunctionList.menu_list) {
                    JSONObject jsonObject= new JSONObject();
                    // A failing put is only logged; the object is appended with whatever keys it
                    // already holds.
                    try {
                        jsonObject.put("menu_desc", functionModel.menu_desc);
                        jsonObject.put("standard_id", functionModel.standard_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    topJsonArray.put(jsonObject);
                }
                UserInfoMangager.saveTeacherMenuInfo(BaseTeacherTabActivity.this, topJsonArray.toString());
                // FunctionEditAct offers the functions not on the menu from this stored copy
                JSONArray noneJsonArray = new JSONArray();
                for (FunctionModel functionModel : campusFunctionList.menu_none_list) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("menu_desc", functionModel.menu_desc);
                        jsonObject.put("standard_id", functionModel.standard_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    noneJsonArray.put(jsonObject);
                }
                UserInfoMangager.saveTeacherMenuRecommandInfo(BaseTeacherTabActivity.this, noneJsonArray.toString());
                // Called after mTitle is replaced, so the slot labels match the list that was just
                // stored.
                loadMenuData();
            }
        }, UserInfoMangager.getRelationId(this));
    }

    /**
     * Two-stage load: the stored copy fills the labels at once when it exists, and
     * loadMenuDataFromNet then refreshes them. On a first launch with nothing stored, mTitle stays
     * empty and the slots keep their layout text until the fetch returns.
     */
    private void loadMenuDataFromLocal() {
        mTitle.clear();
        if (!TextUtil.isEmpty(UserInfoMangager.getTeacherMenuInfo(this))) {
            // Each entry becomes a FunctionModel built from its menu_desc and standard_id strings,
            // in stored order.
            JSON json = new JSON((UserInfoMangager.getTeacherMenuInfo(this)));
            for (int i = 0; i < json.count(); i++) {
                FunctionModel functionModel = new FunctionModel(json.index(i).key("menu_desc").stringValue(), json.index(i).key("standard_id").stringValue());
                mTitle.add(functionModel);
            }
            loadMenuData();
        }
        // Always runs, even when stored data was just shown, so a stored menu is refreshed on
        // every load.
        loadMenuDataFromNet();
    }

    /**
     * Writes mTitle entries 0 to 6 into menuTv1 to menuTv7; the title 无课签到 is split over two lines
     * as 无课 and 签到. With fewer than seven entries, get throws at the first missing index, the
     * catch ends the run, and the labels from that slot on keep their previous text.
     */
    private void loadMenuData() {
        try {
            if ("无课签到".equals(mTitle.get(0).menu_desc)) {
                menuTv1.setText("无课\n签到");
            }
            else{
                menuTv1.setText(mTitle.get(0).menu_desc);
            }
            if ("无课签到".equals(mTitle.get(1).menu_desc)) {
                menuTv2.setText("无课\n签到");
            }
            else{
                menuTv2.setText(mTitle.get(1).menu_desc);
            }
            if ("无课签到".equals(mTitle.get(2).menu_desc)) {
                menuTv3.setText("无课\n签到");
            }
            else{
                menuTv3.setText(mTitle.get(2).menu_desc);
            }
            if ("无课签到".equals(mTitle.get(3).menu_desc)) {
                menuTv4.setText("无课\n签到");
            }
            else{
                menuTv4.setText(mTitle.get(3).menu_desc);
            }
            if ("无课签到".equals(mTitle.get(4).menu_desc)) {
                menuTv5.setText("无课\n签到");
            }
            else{
                menuTv5.setText(mTitle.get(4).menu_desc);
            }
            if ("无课签到".equals(mTitle.get(5).menu_desc)) {
                menuTv6.setText("无课\n签到");
            }
            else{
                menuTv6.setText(mTitle.get(5).menu_desc);
            }
            if ("无课签到".equals(mTitle.get(6).menu_desc)) {
                menuTv7.setText("无课\n签到");
            }
            else{
                menuTv7.setText(mTitle.get(6).menu_desc);
            }
        }
        catch (Exception e) {

        }

    }

    /**
     * The titles are checked one by one. A title not handled here opens as the function list
     * opens it, and an unknown title only closes the menu. The extras differ in type: some are the
     * string "1" and others are the boolean true, so the receiving screens must read each with the
     * matching type.
     */
    private void onClickAt(String menuTitle) {
        // Closes the menu first, so it is gone whichever screen opens next.
        closeMenu();
        if (menuTitle.equals("代签")) {
            Intent aIntent = new Intent(this, TeacherListAct.class);
            // TeacherListAct receives isForHelperSign as the string "1".
            aIntent.putExtra("isForHelperSign", "1");
            startActivity(aIntent);
        }
        else if (menuTitle.equals("补课")) {
            IntentUtil.forwordToActivity(this, MakeupCourseHomeAct.class);
        }
        else if (menuTitle.equals("无课签到")) {
            //无课签到
            Intent aIntent = new Intent(this, ClassHomeListAct.class);
            // Both 无课签到 and 调课 open ClassHomeListAct and differ only in the extra: isForSign is
            // the string "1", while isForChangeClass is the boolean true.
            aIntent.putExtra("isForSign", "1");
            startActivity(aIntent);

        }
        else if (menuTitle.equals("课表")) {
            IntentUtil.forwordToActivity(this, CourseScheduleAct.class);
        }
        else if (menuTitle.equals("调课")) {
            //调课
            Intent aIntent = new Intent(this, ClassHomeListAct.class);
            aIntent.putExtra("isForChangeClass", true);
            startActivity(aIntent);
        }
        else if (menuTitle.equals("班级")) {
            //班级
            Intent aIntent = new Intent(this, ClassHomeListAct.class);
            // 班级 opens the same class list with dismissNoStudent set to boolean true.
            aIntent.putExtra("dismissNoStudent", true);
            startActivity(aIntent);
        }
        else if (menuTitle.equals("报名")) {
            //报名
            Intent aIntent = new Intent(this, InputNewDataHomeSegmentAct.class);
            startActivity(aIntent);
        }
        else if (menuTitle.equals("全部")) {
            //全部
            Intent aIntent = new Intent(this, FunctionEditAct.class);
            // The fixed slot-8 entry opens FunctionEditAct with type as the string "2".
            aIntent.putExtra("type", "2");
            startActivity(aIntent);
        }
        else {
            // Any other title goes to FunctionEditAct.openFunction with the title text unchanged.
            FunctionEditAct.openFunction(this, menuTitle);
        }
    }

}
