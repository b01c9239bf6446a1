/*
 * Splash screen that starts the push and analytics SDKs, sets up the icon and version text, then
 * opens either the privacy policy or the main container and finishes itself. onCreate connects the
 * HMS agent and requests its token first. If the activity was relaunched onto an existing task, it
 * finishes at once. Otherwise init records the start time, builds the view, starts the SDKs and
 * schedules the jump. The jump waits only for whatever is left of SPLASH_TIME, and its target
 * depends on whether this is the first use or the version code has changed.
 */
package com.calledex.clock.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.getui.demo.DemoIntentService;
import com.getui.demo.DemoPushService;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.igexin.sdk.PushManager;
import com.library.common.analytics.helpers.Analytics;
import com.calledex.clock.ClockApplication;
import com.calledex.clock.R;
import com.calledex.clock.ui.container.ContainerActivity;
import com.calledex.clock.ui.menu.PrivacyPolicyActivity;
import com.calledex.clock.utils.BarUtils;
import com.calledex.clock.utils.CommonUtils;
import com.calledex.clock.utils.DensityUtils;
import com.calledex.clock.utils.PreferenceUtils;
import com.calledex.clock.utils.ScreenUtil;
import com.calledex.clock.utils.UmengConfig;

import java.lang.ref.WeakReference;

public class SplashActivity extends Activity {

    // 开屏页展示时间
    private static final int SPLASH_TIME = 1500;

    /**
     * 根布局
     */
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;

    /**
     * 应用图标
     */
    @BindView(R.id.iv_ic_launcher)
    ImageView mIvIcLauncher;

    /**
     * 应用名称
     */
    @BindView(R.id.tv_app_name)
    TextView tvAppName;

    /**
     * 版本名称
     */
    @BindView(R.id.tv_version_name)
    TextView mTvVersionName;

    /**
     * handler
     */
    private Handler mHandler = new Handler();

    /**
     * Wall-clock milliseconds at the start of init; autoJump measures elapsed setup time against
     * it.
     */
    private long startTime;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        BarUtils.setStatusBarVisibility(this, false);

        HMSAgent.connect(this, new ConnectHandler() {
            @Override
            public void onConnect(int rst) {
            }
        });
        getToken();

        Intent intent = getIntent();
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was brought forward, so the splash
        // closes without initialising or jumping again; the HMS calls above still run in that
        // case.
        if (intent != null && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A jump still pending when the splash is left, e.g. by back, is dropped.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void getToken() {
        //调用token获取方法
        HMSAgent.Push.getToken(new GetTokenHandler() {
            @Override
            public void onResult(int rtnCode) {
            }
        });
    }

    /**
     * 初始化开屏页界面
     */
    private void initPageView() {
        BarUtils.setStatusBarVisibility(this, false);

        if (this.mTvVersionName == null) {
            return;
        }

        // The version name from CommonUtils is inserted into the main_menu_version_name format
        // string.
        this.mTvVersionName.setText(getResources().getString(R.string.main_menu_version_name, CommonUtils.getVersionName(ClockApplication.getInstance())));

        if (this.mIvIcLauncher == null) {
            return;
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.mIvIcLauncher.getLayoutParams();
        if (layoutParams == null) {
            return;
        }

        // Screens taller than 2250 px give the icon a 170 dp top margin and others get 140 dp; for
        // example, a 2340 px screen takes the 170 dp branch.
        if (ScreenUtil.getScreenHeight(this) > 2250) {
            layoutParams.topMargin = DensityUtils.dp2px(this, 170f);
        } else {
            layoutParams.topMargin = DensityUtils.dp2px(this, 140f);
        }
        this.mIvIcLauncher.setLayoutParams(layoutParams);
    }

    /**
     * 初始化数据
     */
    private void init() {
        // Recorded before the view and SDK setup so that their cost counts toward SPLASH_TIME
        // instead of adding to it.
        startTime = System.currentTimeMillis();
        initPageView();
        UmengConfig.initUMengMessage(ClockApplication.getInstance());
        initDaemon(ClockApplication.getInstance());
        //进行页面跳转
        autoJump();
    }

    private void activate(Context context) {
        // Runs on a background thread so the sales check does not block the UI; any exception is
        // only printed.
        new Thread(() -> {
            try {
                Analytics.checkSales(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    private void initDaemon(Application context) {
        activate(context);

        JPushInterface.setDebugMode(CommonUtils.getAppMetaDataBool(context, "DEBUG"));
        JPushInterface.init(context);

        PushManager.getInstance().initialize(context, DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(context, DemoIntentService.class);

    }

    /**
     * 自动跳转
     */
    private void autoJump() {
        long timeSpent = System.currentTimeMillis() - startTime;
        // The remaining wait is clamped at zero: if setup took 400 ms the jump is posted after
        // 1100 ms, and if it took 2000 ms it is posted with no delay.
        long waitingTime = SPLASH_TIME - timeSpent > 0 ? SPLASH_TIME - timeSpent : 0;
        boolean isFirstUse = PreferenceUtils.isFirstUse();
        // isVersionUpgrade saves the current version code as a side effect, so a second call would
        // return false. It also runs on first use, which records the version then.
        boolean isVersionUpdate = isVersionUpgrade();
        if (isFirstUse || isVersionUpdate) {
            this.mHandler.postDelayed(new StartPrivacyPolicyRunnable(SplashActivity.this), waitingTime);
        } else {
            this.mHandler.postDelayed(new StartMainActivityRunnable(SplashActivity.this), waitingTime);
        }

    }

    /**
     * 判断是否版本更新了
     */
    private boolean isVersionUpgrade() {
        boolean isUpgrade = false;
        int versionCode = CommonUtils.getVersionCode();
        int lastVersionCode = PreferenceUtils.getVersionCode();
        // Any difference counts as an upgrade, including a lower code after a downgrade.
        if (versionCode != lastVersionCode) {
            isUpgrade = true;
            PreferenceUtils.setVersionCode(versionCode);
        }

        return isUpgrade;
    }


    /**
     * 启动MainActivity
     */
    private class StartMainActivityRunnable implements Runnable {
        WeakReference<Context> mContextWeakReference;

        StartMainActivityRunnable(Context context) {
            mContextWeakReference = new WeakReference<>(context);
        }

        @Override
        public void run() {
            // The weak reference does not keep the activity alive while the delayed post waits; if
            // the activity has been collected, nothing is started.
            if (mContextWeakReference == null || mContextWeakReference.get() == null) {
                return;
            }
            ContainerActivity.start((Activity) mContextWeakReference.get());
            // finish is called on the enclosing SplashActivity, so the splash leaves the back
            // stack once the container is launched.
            finish();
        }
    }

    /**
     * 启动隐私政策
     */
    private class StartPrivacyPolicyRunnable implements Runnable {
        WeakReference<Context> mContextWeakReference;

        StartPrivacyPolicyRunnable(Context context) {
            mContextWeakReference = new WeakReference<>(context);
        }

        @Override
        public void run() {
            if (mContextWeakReference == null || mContextWeakReference.get() == null) {
                return;
            }
            PrivacyPolicyActivity.start((Activity) mContextWeakReference.get());
            // As in the main-activity runnable, the splash finishes after starting the privacy
            // policy so that back does not return to it.
            finish();
        }
    }
}
