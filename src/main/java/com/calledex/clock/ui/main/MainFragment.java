/*
 * Runs the app's main screen: a four-page ViewPager for alarm, clock, timer and stopwatch, with a
 * MagicIndicator tab strip, a side drawer menu and a floating action button. init fills
 * mFragmentList in page-index order, and the pager adapter, FAB click and lifecycle loop then all
 * index that same list by pager position, so the PAGE_ constants must match the list order. Each
 * page change logs an analytics event, resumes the selected IFragment, pauses the others and
 * updates FAB and ad visibility. setNewIntentData switches pages from intent extras, and messages
 * passed to onNotifyMainThread show snackbars or refresh the theme.
 */
package com.calledex.clock.ui.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class MainFragment extends MainBaseFragment<MainActivityPresenter> implements MainView, View.OnClickListener {

    /**
     * Page indices in the same order that initFragments adds fragments and arrayImage lists icons;
     * setFabVisible compares them with >=, so their numeric order matters.
     */
    public static final int PAGE_ALARM = 0;
    public static final int PAGE_CLOCK = 1;
    public static final int PAGE_TIMER = 2;
    public static final int PAGE_STOPWATCH = 3;

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.toolbar_main)
    Toolbar mToolbar;

    @BindView(R.id.tab)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * Filled once by initFragments, so entry i is the page at pager position i; the pager adapter,
     * setFragmentLifeCycle and the FAB click all read it.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    /**
     * Last position passed to onPageSelected.
     */
    private int currentPage;

    private LinearLayout mAdLayout;
    @BindView(R.id.fab_add)
    public FloatingActionButton mFab;

    /**
     * One tab icon selector per page in PAGE_ order, paired by index with the tab_title string
     * array in TabNavigatorAdapter.
     */
    private int[] arrayImage = new int[]{
            R.drawable.selector_tab_alarm_iv
            , R.drawable.selector_tab_clock_iv
            , R.drawable.selector_tab_timer_iv
            , R.drawable.selector_tab_stop_watch_iv
    };

    private boolean mBExit = false;
    private Handler mHandler = new Handler();
    private long last_time = 0;

    @BindView(R.id.iv_slide_menu)
    ImageView mIvSlideMenu;
    @BindView(R.id.iv_bottom_bg)
    ImageView mIvBottomBg;
    /**
     * Page asked for by the latest setNewIntentData call, or 0 (alarm) if none came; initMainPage
     * uses it for the first FAB and ad state.
     */
    private int mSelectedPage;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    protected boolean isAddCommonToolbar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected MainActivityPresenter getPresenter() {
        return new MainActivityPresenter();
    }

    @Override
    protected void initEventAndData(View rootView, Bundle savedInstanceState) {
        init();
        // The four drawer items share this fragment as click listener, and onClick tells them
        // apart by view id.
        for (int id : new int[]{R.id.tv_settings, R.id.tv_feedback, R.id.tv_about_us, R.id.tv_privacy_policy}) {
            rootView.findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * initFragments must run before initMainPage, because the pager adapter is built from
     * mFragmentList.
     */
    private void init() {
        KeepLiveManager.getInstance().startKeepLiveService(getContext());
        initFragments();
        initMainPage();
    }

    private void initMainPage() {
        MainFragmentPagerAdapter adapter = new MainFragmentPagerAdapter(getActivity().getSupportFragmentManager(), mFragmentList);
        // With only four pages, a limit of 4 keeps every page alive, so each fragment keeps its
        // view and setFragmentLifeCycle can pause or resume it instead of skipping it.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(adapter);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);
        // The navigator makes one tab per icon and title; adjust mode spreads the tabs evenly
        // across the strip's width.
        commonNavigator.setAdapter(new TabNavigatorAdapter(mViewPager, arrayImage,
                getResources().getStringArray(R.array.tab_title)));
        mMagicIndicator.setNavigator(commonNavigator);
        // Links the pager and the indicator so that swiping and tab selection stay in step.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);

        // onPageSelected only fires on a change, so the first page's FAB and ad state is set here
        // by hand.
        setFabVisible(mSelectedPage);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each known page logs its own event id; any other position logs nothing but still
                // updates the state below.
                if (position == PAGE_ALARM) {
                    MobclickAgent.onEvent(getContext(), "alarm_page");
                } else if (position == PAGE_CLOCK) {
                    MobclickAgent.onEvent(getContext(), "clock_page");
                } else if (position == PAGE_TIMER) {
                    MobclickAgent.onEvent(getContext(), "timer_page");
                } else if (position == PAGE_STOPWATCH) {
                    MobclickAgent.onEvent(getContext(), "stopwatch_page");
                }
                // The page is recorded first, then lifecycles are switched, then the FAB and ad
                // follow the same position.
                currentPage = position;
                setFragmentLifeCycle(currentPage);
                setFabVisible(currentPage);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Forwards the click to whichever page is showing; every entry in mFragmentList must
        // implement IFragment, or the cast throws ClassCastException.
        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((IFragment) mFragmentList.get(mViewPager.getCurrentItem())).onFabClick(mFab);
            }
        });

        switchThemeRefreshUi();
    }

    /**
     * Example: 0 or 1 shows both the FAB and the ad, 2 (timer) hides the FAB but keeps the ad, and
     * 3 (stopwatch) hides both.
     */
    private void setFabVisible(int position) {
        if (position >= PAGE_TIMER) {
            mFab.hide();
        } else {
            mFab.show();
        }
        if (position >= PAGE_STOPWATCH) {
            setAdGone();
        } else {
            setAdVisible();
        }
    }

    /**
     * Does nothing while mAdLayout is null; an INVISIBLE layout is left as it is.
     */
    public void setAdGone() {
        if (mAdLayout != null && mAdLayout.getVisibility() == View.VISIBLE) {
            mAdLayout.setVisibility(View.GONE);
        }
    }

    public void setAdVisible() {
        if (mAdLayout != null && mAdLayout.getVisibility() == View.GONE) {
            mAdLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Example for position 1: the clock page gets resume(), while alarm, timer and stopwatch get
     * pause(); fragments that aren't IFragment are left alone.
     */
    private void setFragmentLifeCycle(int position) {
        for (int i = 0; i < mFragmentList.size(); i++) {
            Fragment fragment = mFragmentList.get(i);
            // A fragment without a view is skipped; it gets neither resume nor pause.
            if (fragment == null || fragment.getView() == null) {
                continue;
            }
            if (fragment instanceof IFragment) {
                IFragment fragmentLifeCycle = (IFragment) fragment;
                if (i == position) {
                    fragmentLifeCycle.resume();
                } else {
                    fragmentLifeCycle.pause();
                }

            }
        }
    }

    private void initFragments() {
        mFragmentList.add(AlarmClockFragment.newInstance());
        mFragmentList.add(ClockFragment.newInstance());
        mFragmentList.add(TimerFragment.newInstance());
        mFragmentList.add(StopWatchFragment.newInstance());
    }

    /**
     * Closes the start drawer only when it is open, and does nothing if the drawer isn't bound.
     */
    private void closeDrawer() {
        if (null != mDrawerLayout && mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    public void onClick(View v) {
        // Each item closes the drawer before starting its activity; any other id is ignored.
        switch (v.getId()) {
            case R.id.tv_settings:
                closeDrawer();
                SettingsActivity.start(getActivity());
                break;
            case R.id.tv_about_us:
                closeDrawer();
                AboutUsActivity.start(getActivity());
                break;
            case R.id.tv_privacy_policy:
                closeDrawer();
                SettingTipActivity.start(getActivity());
                break;
            case R.id.tv_feedback:
                closeDrawer();
                HelpNoteActivity.start(getActivity());
                break;

        }
    }

    private void showListSelectDialog(int[] dataArray, final TextView tv) {
        Integer[] dataList = new Integer[dataArray.length];
        for (int i = 0; i < dataArray.length; i++) {
            dataList[i] = dataArray[i];
        }
        final ThemeListRvAdapter rvAdapter = new ThemeListRvAdapter(R.layout.layout_custom_dialog_rv_item, Arrays.asList(dataList));
        final CustomDialog customDialog = new CustomDialog.Builder(getActivity()).setMessage(R.string.theme)
                .setNegativeButton(R.string.alarm_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setRvAdapter(rvAdapter)
                .create();
        customDialog.show();

        rvAdapter.setOnSelectedListener(new ThemeListRvAdapter.OnSelectedListener() {
            @Override
            public void onSelected(int value) {
                customDialog.dismiss();
                closeDrawer();
                if (ThemeHelper.getTheme() != value) {
                    ThemeHelper.setTheme(value);
                    tv.setText(ThemeHelper.getName(value));
                    EventBusUtil.sendEvent(MessageCode.SWITCH_THEME_REFRESH_UI);
                }
            }
        });

    }

    /**
     * Creating the snackbar is deferred to a Runnable posted on the root view; nothing is shown
     * when mMainRoot is null.
     */
    public void showSnackBar(final String msg) {
        if (mMainRoot != null) {
            mMainRoot.post(new Runnable() {
                @Override
                public void run() {
                    Snackbar snackbar = Snackbar.make(mMainRoot, msg, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.black));
                    snackbar.show();
                }
            });
        }
    }

    /**
     * An intent without the extra selects PAGE_ALARM; the value is stored before the null check,
     * so a call made before the view exists still sets the page for initMainPage's FAB and ad
     * state.
     */
    public void setNewIntentData(Intent intent) {
        mSelectedPage = intent.getIntExtra("common_extra_key_selected_page", PAGE_ALARM);
        if (mViewPager == null) {
            return;
        }
        mViewPager.setCurrentItem(mSelectedPage);
        setFabVisible(mSelectedPage);

        // May be null when the extra is absent; it is forwarded as it is.
        String action = intent.getStringExtra("common_extra_key_current_action");
        // Only pages 2 and 3 get the action; alarm and clock just switch pages.
        if (mSelectedPage == PAGE_TIMER || mSelectedPage == PAGE_STOPWATCH) {
            // Forward the action to the timer (3) or stopwatch (4) page
            EventBusUtil.sendEvent(mSelectedPage == PAGE_TIMER ? MessageCode.TIMER_NOTIFICATION_CLICK_ACTION : MessageCode.STOPWATCH_NOTIFICATION_CLICK_ACTION, action);
        }
    }

    /**
     * The undo action reinserts the same Alarm instance through mAsyncUpdateHandler; unlike
     * showSnackBar, this shows at once without posting, and it shows nothing when mMainRoot is
     * null.
     */
    public void showDeleteAlarmSnackBar(final Alarm alarm) {
        if (mMainRoot != null) {
            String message = getContext().getString(R.string.snack_bar_item_deleted, getContext().getString(R.string.alarm));
            Snackbar snackbar = Snackbar
                    .make(mMainRoot, message, Snackbar.LENGTH_LONG)
                    .setAction(R.string.snack_bar_undo_item_deleted, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mAsyncUpdateHandler.asyncInsert(alarm);
                        }
                    });
            // Changing background color
            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.black));
            snackbar.show();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onNotifyMainThread(CustomMessageInfo messageInfo) {
        // The data is cast to a String or an Alarm according to the code, so senders must attach
        // the matching type; other codes are ignored.
        switch (messageInfo.getMessageCode()) {
            case MessageCode.SHOW_SNACK_BAR:
                showSnackBar((String) messageInfo.getData());
                break;
            case MessageCode.SHOW_SNACK_BAR_DELETE_ALARM:
                showDeleteAlarmSnackBar((Alarm) messageInfo.getData());
                break;
            case MessageCode.SWITCH_THEME_REFRESH_UI:
                switchThemeRefreshUi();
                break;
        }
    }

    private void switchThemeRefreshUi() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
