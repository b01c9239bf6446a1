/*
 * Full-screen screen saver that can show over the lock screen. On creation it first checks whether
 * the alarm ringing screen tops the container task and, if so, closes itself at once; otherwise it
 * lays out two clock views, a horizontal icon list, a swipe-to-close layout and a wallpaper
 * background, and registers a receiver that closes it on the home or recent-apps key. Each later
 * intent repeats the alarm check, then either dismisses an insecure keyguard or briefly wakes the
 * screen when the keyguard is secure. onDestroy undoes the receiver registration and clears the
 * bitmap references.
 */
package com.calledex.clock.ui.screensaver;

import android.Manifest;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calledex.clock.R;
import com.calledex.clock.adapter.ScreenSaverIconRvAdapter;
import com.calledex.clock.base.BaseAppCompatActivity;
import com.calledex.clock.base.BasePresenter;
import com.calledex.clock.ui.alarm.ringtone.AlarmAlarmActivity;
import com.calledex.clock.ui.container.ContainerActivity;
import com.calledex.clock.ui.permissions.PermissionUtils;
import com.calledex.clock.ui.widget.LitreClockView;
import com.calledex.clock.ui.widget.ScreenSaverDigitalClock;
import com.calledex.clock.ui.widget.SwipeLayout;
import com.calledex.clock.ui.widget.WallpaperDrawable;
import com.calledex.clock.utils.AnimationUtil;
import com.calledex.clock.utils.BarUtils;
import com.calledex.clock.utils.DensityUtils;
import com.calledex.clock.utils.ImageUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * @desc screen saver activity
 */
public class ScreenSaverActivity extends BaseAppCompatActivity {

    /**
     * Created only in init(), so it stays null when creation stopped early for the alarm screen;
     * onDestroy checks for null before unregistering.
     */
    private InnerReceiver mInnerReceiver;

    /**
     * These view fields are assigned by ScreenSaverActivity_ViewBinding from the layout ids and
     * set back to null by its unbind.
     */
    @BindView(R.id.lcv)
    LitreClockView mLitreClockView;

    @BindView(R.id.screen_saver_digital_clock)
    ScreenSaverDigitalClock mScreenSaverDigitalClock;

    @BindView(R.id.rv_icon)
    RecyclerView mRvIcon;

    @BindView(R.id.swipe_layout)
    SwipeLayout mSwipeLayout;

    @BindView(R.id.iv_wallpaper)
    ImageView mIvWallpaper;

    /**
     * Weak references to the full wallpaper bitmap and its sampled copy from setBackground; they
     * do not keep the bitmaps alive, and onDestroy clears them.
     */
    private WeakReference<Bitmap> mWallpaperBgReference;

    private WeakReference<Bitmap> mBitmapWeakReference;

    /**
     * Replaced by a new lock on every acquireScreen call; the timed acquire lets the system
     * release it after the timeout.
     */
    private PowerManager.WakeLock mWakeLock;

    public static final String TAG_POWER_MANAGER = "litre:power_manager";

    /**
     * Reapplied on every focus gain, so the navigation bar is hidden again after another window
     * held focus; IMMERSIVE keeps it hidden until the user swipes from an edge.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_screen_saver;
    }

    @Override
    protected boolean isAddCommonToolbar() {
        return false;
    }

    @Override
    protected com.calledex.clock.base.BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initWindow() {
        // Below Android O the keyguard is dismissed through this window flag; from O on,
        // onNewIntent asks KeyguardManager instead, and only for an insecure keyguard.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }

        // From O_MR1 the activity method replaces the deprecated window flag for showing over the
        // lock screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
    }

    /**
     * @return 如果在闹钟界面 返回true, 否则返回false
     */
    private boolean judgeIsAlarming() {
        // Scans up to three running tasks; a task whose base is ContainerActivity and whose top is
        // AlarmAlarmActivity means the alarm screen is up. Class names are compared ignoring case.
        // On a match this method also finishes the activity, so a true result tells callers to do
        // nothing more.
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager.getRunningTasks(3);
        if (runningTaskInfoList != null && runningTaskInfoList.size() > 0) {
            for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTaskInfoList) {
                if (runningTaskInfo.baseActivity.getClassName().equalsIgnoreCase(ContainerActivity.class.getName())
                        && runningTaskInfo.topActivity.getClassName().equalsIgnoreCase(AlarmAlarmActivity.class.getName())) {
                    finishMyself();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // When the alarm screen is showing, init is skipped, so no views are set up and no
        // receiver is registered while the activity finishes.
        boolean alarming = judgeIsAlarming();
        if (alarming) {
            return;
        }
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mInnerReceiver != null) {
            unregisterReceiver(mInnerReceiver);
        }
        if (mWallpaperBgReference != null) {
            mWallpaperBgReference.clear();
        }
        if (mBitmapWeakReference != null) {
            mBitmapWeakReference.clear();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * SCREEN_DIM_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on when acquired, and
     * ON_AFTER_RELEASE keeps it on a little longer after the lock is released.
     */
    private void acquireScreen() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.ON_AFTER_RELEASE, TAG_POWER_MANAGER);
        mWakeLock.acquire(10000); //设置点亮屏幕的时间10s
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean alarming = judgeIsAlarming();
        if (alarming) {
            return;
        }
        // Stored so later getIntent calls return this intent rather than the one that started the
        // activity.
        setIntent(intent);
        String lockScreenAction = "";
        if (intent != null) {
            // Becomes null when the extra is absent; the check below calls equalsIgnoreCase on the
            // constant, so a null or empty value just skips waking the screen.
            lockScreenAction = intent.getStringExtra("common_extra_key_lock_screen_action");
        }
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // Without a secure lock the system is asked to dismiss the keyguard (O and later); with
        // one, the keyguard stays and the screen is only woken for a screen-on action.
        if (!keyguardManager.isKeyguardSecure()) { //无锁
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                keyguardManager.requestDismissKeyguard(this, null);
            }
        } else { //有锁
            if (Intent.ACTION_SCREEN_ON.equalsIgnoreCase(lockScreenAction)) {
                acquireScreen();
            }
        }
    }

    private void init() {
        initPageView();
        initReceiver();
    }

    /**
     * ACTION_CLOSE_SYSTEM_DIALOGS arrives when the user presses home or opens recents;
     * InnerReceiver reads its reason extra to tell which.
     */
    private void initReceiver() {
        mInnerReceiver = new InnerReceiver();
        final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mInnerReceiver, intentFilter);
    }

    /**
     * Top margins are 66 dp for the clock view and 116 dp for the digital clock; below Lollipop
     * the status bar height is subtracted. For example, if 66 dp converts to 198 px and the status
     * bar is 72 px, the clock view gets a 126 px margin.
     */
    private void initPageView() {
        RelativeLayout.LayoutParams litreClockLayoutParams = (RelativeLayout.LayoutParams) mLitreClockView.getLayoutParams();
        RelativeLayout.LayoutParams screenSaverDigitalClockLayoutParams = (RelativeLayout.LayoutParams) mScreenSaverDigitalClock.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            litreClockLayoutParams.topMargin = DensityUtils.dp2px(this, 66);
            screenSaverDigitalClockLayoutParams.topMargin = DensityUtils.dp2px(this, 116);
        } else {
            litreClockLayoutParams.topMargin = DensityUtils.dp2px(this, 66) - BarUtils.getStatusBarHeight();
            screenSaverDigitalClockLayoutParams.topMargin = DensityUtils.dp2px(this, 116) - BarUtils.getStatusBarHeight();
        }
        mScreenSaverDigitalClock.setLayoutParams(screenSaverDigitalClockLayoutParams);
        mLitreClockView.setLayoutParams(litreClockLayoutParams);
        mLitreClockView.setScreenSaverMode(true);
        mLitreClockView.setAutoStart(true);
        // Each clock's click listener passes both clocks to AnimationUtil.alphaScaleAnimation with
        // the tapped clock second, so the two listeners use opposite argument orders.
        mLitreClockView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationUtil.alphaScaleAnimation(mScreenSaverDigitalClock, mLitreClockView);
            }
        });
        mScreenSaverDigitalClock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationUtil.alphaScaleAnimation(mLitreClockView, mScreenSaverDigitalClock);
            }
        });
        mScreenSaverDigitalClock.setAutoStart(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvIcon.setLayoutManager(linearLayoutManager);
        // The adapter draws its rows from the static ScreenSaverIconRvAdapter.items list.
        ScreenSaverIconRvAdapter screenSaverIconRvAdapter = new ScreenSaverIconRvAdapter(R.layout.layout_screen_saver_icon_rv_item, ScreenSaverIconRvAdapter.items);
        mRvIcon.setAdapter(screenSaverIconRvAdapter);
        mSwipeLayout.setSwipeBackListener(new SwipeLayout.SwipeBackListener() {
            @Override
            public void onFinish() {
                finishMyself();
            }
        });
        // Runs last, after the views are laid out; it may leave the background unchanged when
        // permissions or the wallpaper are missing.
        setBackground();
    }

    /**
     * From Lollipop the task is also removed from the recents list; the zero transition suppresses
     * any exit animation.
     */
    private void finishMyself() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
        overridePendingTransition(0, 0);
    }

    /**
     * The back key is consumed, so the screen saver closes only by swipe, home, recents or the
     * alarm check.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    class InnerReceiver extends BroadcastReceiver {
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only home and recent-apps reasons close the screen saver; a null or any other reason
            // is ignored.
            final String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                final String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (reason != null) {
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                        finishMyself();
                    } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                        finishMyself();
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a page event through MobclickAgent on every resume, not only on first creation.
        MobclickAgent.onEvent(getContext(), "screensaver_page");
    }

    private void setBackground() {
        // Both permissions must be granted; otherwise the wallpaper view keeps its layout
        // background.
        if (PermissionUtils.hasAllPermissions(this, Manifest.permission.SET_WALLPAPER_HINTS)
                && PermissionUtils.hasAllPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
            Drawable drawable = wallpaperManager.getDrawable();
            // No system wallpaper drawable means no background is set.
            if (drawable == null) {
                return;
            }
            Bitmap wallpaper = drawableToBitmap(drawable);
            mWallpaperBgReference = new WeakReference<>(wallpaper);
            // The full wallpaper is sampled toward 600 by 800 before drawing; a null sample leaves
            // the background unchanged.
            Bitmap sampled = ImageUtils.decodeSampledBitmapFromBitmap(wallpaper, 600, 800);
            mBitmapWeakReference = new WeakReference<>(sampled);
            if (sampled != null) {
                WallpaperDrawable wallpaperDrawable = new WallpaperDrawable();
                wallpaperDrawable.setBitmap(sampled);
                mIvWallpaper.setBackground(wallpaperDrawable);
            }
        }
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        return ImageUtils.drawable2Bitmap(drawable);
    }

}
