/*
 * Hosts the four main pages (alarm, clock, timer, stopwatch) in a ViewPager with an icon tab bar,
 * plus a side drawer menu and one floating action button shared by all pages. init starts the
 * keep-alive service, fills mFragmentList, wires the pager, tabs and button, then looks up the ad
 * bar and the drawer menu items. Selecting a page records an analytics event, resumes that page's
 * IFragment, pauses the rest, and sets the button and ad bar visibility. EventBus messages reach
 * onNotifyMainThread to show snack bars or apply the theme background. A notification intent
 * arriving through onNewIntent jumps to a page and forwards its action to the timer or stopwatch
 * page.
 */
package com.calledex.clock.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.calledex.clock.R;
import com.calledex.clock.adapter.MainFragmentPagerAdapter;
import com.calledex.clock.adapter.TabNavigatorAdapter;
import com.calledex.clock.adapter.ThemeListRvAdapter;
import com.calledex.clock.base.BaseAppCompatActivity;
import com.calledex.clock.base.IFragment;
import com.calledex.clock.message.CustomMessageInfo;
import com.calledex.clock.message.EventBusUtil;
import com.calledex.clock.ui.alarm.AlarmClockFragment;
import com.calledex.clock.ui.alarm.data.Alarm;
import com.calledex.clock.ui.clock.ClockFragment;
import com.calledex.clock.ui.keeplive.KeepLiveManager;
import com.calledex.clock.ui.main.presenter.MainActivityPresenter;
import com.calledex.clock.ui.main.view.MainView;
import com.calledex.clock.ui.menu.AboutUsActivity;
import com.calledex.clock.ui.menu.HelpNoteActivity;
import com.calledex.clock.ui.menu.SettingTipActivity;
import com.calledex.clock.ui.menu.SettingsActivity;
import com.calledex.clock.ui.stopwatch.StopWatchFragment;
import com.calledex.clock.ui.timer.TimerFragment;
import com.calledex.clock.ui.widget.CustomDialog;
import com.calledex.clock.utils.ThemeHelper;
import com.calledex.clock.message.MessageCode;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * The activity is its own drawer listener and the click listener for the drawer menu items; its
 * presenter comes from getPresenter.
 */
public class MainActivity extends BaseAppCompatActivity<MainActivityPresenter> implements MainView, DrawerLayout.DrawerListener, View.OnClickListener {

    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.tab)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.toolbar_main)
    Toolbar mToolbar;

    @BindView(R.id.iv_slide_menu)
    ImageView mIvSlideMenu;

    @BindView(R.id.iv_bottom_bg)
    ImageView mIvBottomBg;

    @BindView(R.id.fab_add)
    public FloatingActionButton mFab;
    /**
     * Index order must match the PAGE_* constants, arrayImage and the tab title array, because the
     * pager, the button click and setFragmentLifeCycle all look fragments up by page position.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Page indices in pager order; setFabVisible and the drawer callbacks compare them with >= and
     * <, so the order alarm, clock, timer, stopwatch matters.
     */
    public static final int PAGE_ALARM = 0;
    public static final int PAGE_CLOCK = 1;
    public static final int PAGE_TIMER = 2;
    public static final int PAGE_STOPWATCH = 3;
    /**
     * Tab icon selectors, in the same order as the pages.
     */
    private int[] arrayImage = {R.drawable.selector_tab_alarm_iv, R.drawable.selector_tab_clock_iv, R.drawable.selector_tab_timer_iv, R.drawable.selector_tab_stop_watch_iv};
    private boolean mBExit = false;
    private int mSelectedPage;

    private Handler mHandler = new Handler();
    private long last_time = 0L;

    /**
     * The intent carries no selected-page extra, so it never triggers the page jump in
     * onNewIntent.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected MainActivityPresenter getPresenter() {
        return new MainActivityPresenter();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        init();
    }

    private void init() {
        // initFragments must run before initMainPage, because the pager adapter is built around
        // mFragmentList.
        KeepLiveManager.getInstance().startKeepLiveService(this);
        initFragments();
        initMainPage();
        // mAdLayout is looked up after initMainPage, so setAdGone and setAdVisible guard against a
        // null mAdLayout.
        mAdLayout = findViewById(R.id.ad_lin);
        initMenu();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the one that first
        // created the activity.
        setIntent(intent);
        // Example: an extra of 2 switches the pager to the timer page and sends
        // TIMER_NOTIFICATION_CLICK_ACTION with the action string, which is null if that extra is
        // missing. For the alarm or clock page only the page switch happens.
        if (intent != null && intent.hasExtra("common_extra_key_selected_page")) {
            mSelectedPage = intent.getIntExtra("common_extra_key_selected_page", PAGE_ALARM);
            mViewPager.setCurrentItem(mSelectedPage);
            String currentAction = intent.getStringExtra("common_extra_key_current_action");
            if (mSelectedPage == PAGE_TIMER || mSelectedPage == PAGE_STOPWATCH) {
                // 3: data for the timer page, 4: data for the stopwatch page
                EventBusUtil.sendEvent(mSelectedPage == PAGE_TIMER ? MessageCode.TIMER_NOTIFICATION_CLICK_ACTION : MessageCode.STOPWATCH_NOTIFICATION_CLICK_ACTION, currentAction);
            }
        }
    }

    private void initMenu() {
        // The drawer listener lets the button hide while the drawer is open; each menu item id is
        // routed to onClick.
        mDrawerLayout.addDrawerListener(this);
        for (int id : new int[]{R.id.tv_settings, R.id.tv_feedback, R.id.tv_about_us, R.id.tv_privacy_policy}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    private void initMainPage() {
        mIvSlideMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.START);
            }
        });

        MainFragmentPagerAdapter mainFragmentPagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(),
                mFragmentList);
        // A limit of 5 exceeds the four pages, so the ViewPager keeps every page's view alive
        // rather than destroying off-screen ones, and setFragmentLifeCycle can reach them all.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setAdapter(mainFragmentPagerAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new TabNavigatorAdapter(mViewPager,
                arrayImage, getResources().getStringArray(R.array.tab_title)));

        mMagicIndicator.setNavigator(commonNavigator);
        // Binding keeps the indicator in step with the pager's scrolling and selection, in both
        // directions.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // Each page index reports its own analytics event name; indices outside 0 to 3
                // report nothing but still update the page state below.
                if (i == PAGE_ALARM) {
                    MobclickAgent.onEvent(getContext(), "alarm_page");
                } else if (i == PAGE_CLOCK) {
                    MobclickAgent.onEvent(getContext(), "clock_page");
                } else if (i == PAGE_TIMER) {
                    MobclickAgent.onEvent(getContext(), "timer_page");
                } else if (i == PAGE_STOPWATCH) {
                    MobclickAgent.onEvent(getContext(), "stopwatch_page");
                }
                currentPage = i;
                setFragmentLifeCycle(i);
                setFabVisible(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

        });

        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires every page fragment to implement IFragment; any other page
                // would throw ClassCastException here.
                IFragment fragment = (IFragment) mFragmentList.get(mViewPager.getCurrentItem());
                fragment.onFabClick(mFab);
            }
        });

        // Applies the theme background at startup, the same step run when SWITCH_THEME_REFRESH_UI
        // arrives.
        switchThemeRefreshUi();
    }

    /**
     * Example: alarm (0) or clock (1) shows both the button and the ad bar; timer (2) hides the
     * button but shows the ad bar; stopwatch (3) hides both.
     */
    private void setFabVisible(int i) {
        if (i >= PAGE_TIMER) {
            mFab.hide();
        } else {
            mFab.show();
        }
        if (i >= PAGE_STOPWATCH) {
            setAdGone();
        } else {
            setAdVisible();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records an analytics event on every resume, including returns from the drawer's
        // activities.
        MobclickAgent.onEvent(mContext, "page_1_click");
    }

    private int currentPage;
    /**
     * Bottom ad container; null until init looks it up.
     */
    private LinearLayout mAdLayout;

    /**
     * 隐藏底部广告栏
     */
    public void setAdGone() {
        if (mAdLayout != null) {
            // Only a VISIBLE bar is hidden; an INVISIBLE one is left as it is.
            if (mAdLayout.getVisibility() == View.VISIBLE) {
                mAdLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示底部广告栏
     */
    public void setAdVisible() {
        if (mAdLayout != null) {
            // Only a GONE bar is shown; an INVISIBLE one stays hidden.
            if (mAdLayout.getVisibility() == View.GONE) {
                mAdLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 在页面切换时，恢复选中的页面，暂停其他页面
     */
    private void setFragmentLifeCycle(int selectedIndex) {
        for (int i = 0; i < mFragmentList.size(); i++) {
            Fragment fragment = mFragmentList.get(i);
            // Fragments whose view has not been created yet are skipped, and pages that are not
            // IFragment are left alone.
            if (fragment == null || fragment.getView() == null) {
                continue;
            }
            if (fragment instanceof IFragment) {
                IFragment iFragment = (IFragment) fragment;
                if (i == selectedIndex) {
                    iFragment.resume();
                } else {
                    iFragment.pause();
                }
            }
        }
    }

    private void initFragments() {
        // Adding order fixes each page's index, matching PAGE_ALARM through PAGE_STOPWATCH.
        mFragmentList.add(AlarmClockFragment.newInstance());
        mFragmentList.add(ClockFragment.newInstance());
        mFragmentList.add(TimerFragment.newInstance());
        mFragmentList.add(StopWatchFragment.newInstance());
    }

    private void closeDrawer() {
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes an open drawer first; otherwise the task moves to the background instead
            // of finishing, so the activity and its pages keep running. Other keys go to the
            // default handling.
            if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.START)) {
                mDrawerLayout.closeDrawer(Gravity.START);
                return true;
            }
            this.moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        // Only the alarm and clock pages show the button, so only there is it hidden while the
        // drawer is open and shown again when it closes; the timer and stopwatch pages keep it
        // hidden.
        if (mViewPager.getCurrentItem() < PAGE_TIMER) {
            mFab.hide();
        }
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        if (mViewPager.getCurrentItem() < PAGE_TIMER) {
            mFab.show();
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }


    @Override
    public void onClick(View v) {
        // Each menu item closes the drawer before starting its screen, so the drawer is closed on
        // return; unknown ids are ignored.
        switch (v.getId()) {
            case R.id.tv_settings:
                closeDrawer();
                SettingsActivity.start(this);
                break;
            case R.id.tv_feedback:
                closeDrawer();
                HelpNoteActivity.start(this);
                break;
            case R.id.tv_about_us:
                closeDrawer();
                AboutUsActivity.start(this);
                break;
            case R.id.tv_privacy_policy:
                closeDrawer();
                SettingTipActivity.start(this);
                break;
        }
    }

    private void showListSelectDialog(final int[] data, final TextView view) {
        // The ints are boxed one by one because Arrays.asList on an int[] would give a one-element
        // list holding the array itself.
        Integer[] temp = new Integer[data.length];
        for (int i = 0; i < data.length; i++) {
            temp[i] = data[i];
        }
        ThemeListRvAdapter adapter = new ThemeListRvAdapter(R.layout.layout_custom_dialog_rv_item,
                Arrays.asList(temp));
        final CustomDialog customDialog = new CustomDialog.Builder(this)
                .setMessage(R.string.theme)
                .setNegativeButton(R.string.alarm_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setRvAdapter(adapter)
                .create();
        customDialog.show();

        adapter.setOnSelectedListener(new ThemeListRvAdapter.OnSelectedListener() {
            @Override
            public void onSelected(int position) {
                customDialog.dismiss();
                closeDrawer();
                // Choosing the current theme only dismisses the dialog and closes the drawer; a
                // different position stores the theme, relabels the view and broadcasts the
                // change.
                if (ThemeHelper.getTheme() != position) {
                    ThemeHelper.setTheme(position);
                    view.setText(ThemeHelper.getName(position));
                    // 10: theme changed
                    EventBusUtil.sendEvent(MessageCode.SWITCH_THEME_REFRESH_UI);
                }
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true makes the base class register for EventBus, so onNotifyMainThread
        // receives messages.
        return true;
    }

    @Override
    protected void onNotifyMainThread(CustomMessageInfo customMessageInfo) {
        // The data is cast by message code: SHOW_SNACK_BAR expects a String and
        // SHOW_SNACK_BAR_DELETE_ALARM an Alarm, and any other type throws ClassCastException.
        // Other codes are ignored.
        switch (customMessageInfo.getMessageCode()) {
            case MessageCode.SHOW_SNACK_BAR:
                showSnackBar((String) customMessageInfo.getData());
                break;
            case MessageCode.SHOW_SNACK_BAR_DELETE_ALARM:
                showDeleteAlarmSnackBar((Alarm) customMessageInfo.getData());
                break;
            case MessageCode.SWITCH_THEME_REFRESH_UI:
                switchThemeRefreshUi();
                break;
        }
    }

    public void showSnackBar(final String message) {
        if (mMainRoot != null) {
            // Posting to mMainRoot runs the snack bar on the main thread after pending layout
            // work; nothing is shown while mMainRoot is null.
            mMainRoot.post(new Runnable() {
                @Override
                public void run() {
                    Snackbar snackbar = Snackbar.make(mMainRoot, message, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().
                            getColor(R.color.black));
                    snackbar.show();
                }
            });
        }
    }


    public void showDeleteAlarmSnackBar(final Alarm alarm) {
        if (mMainRoot != null) {
            // The message fills the deleted-item template with the word for alarm, and Undo hands
            // the same Alarm object back to asyncInsert to restore it.
            final String message = getContext()
                    .getString(R.string.snack_bar_item_deleted,
                            getContext().getString(R.string.alarm));
            Snackbar snackbar = Snackbar.make(mMainRoot, message, Snackbar.LENGTH_LONG)
                    .setAction(R.string.snack_bar_undo_item_deleted, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mAsyncUpdateHandler.asyncInsert(alarm);

                        }
                    });
            snackbar.getView().setBackgroundColor(getResources().
                    getColor(R.color.black));
            snackbar.show();
        }
    }

    private void switchThemeRefreshUi() {
        // Only the cuckoo theme shows the bottom background image; every other theme hides it.
        mIvBottomBg.setVisibility(ThemeHelper.getTheme() == ThemeHelper.THEME_CUCKOO ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected boolean loadBottomAd() {
        // Returns true to the base class's bottom-ad hook.
        return true;
    }

    private static class MyExitRunnable implements Runnable {
        /**
         * A weak reference keeps a pending runnable from holding the activity in memory after it
         * is gone.
         */
        private WeakReference<Context> activityWeakReference = null;

        private MyExitRunnable(MainActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            // When it runs, the runnable resets mBExit and clears the reference, but only if the
            // activity is still reachable.
            if (activityWeakReference != null) {
                if (activityWeakReference.get() != null) {
                    ((MainActivity) activityWeakReference.get()).mBExit = false;
                    activityWeakReference.clear();
                }
            }

        }
    }
}
