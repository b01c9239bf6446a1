/*
 * Shows a list of setting rows, each with a button that opens a settings screen for this app, and
 * hides the rows this device cannot open. initEventAndData builds a list of candidate intents for
 * each row and passes it to setRow. setRow wires the button to the first candidate the package
 * manager can resolve, or sets the whole row GONE if none resolves. Candidate order is therefore
 * preference order, with the generic system screens placed last as fallbacks.
 */
package com.calledex.clock.ui.menu;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.calledex.clock.R;
import com.calledex.clock.base.BaseAppCompatActivity;
import com.calledex.clock.base.BasePresenter;

/**
 * Permission tips: each row's button opens the system (or vendor) settings screen its name says.
 * A row whose screen does not exist on this device is hidden.
 */
public class SettingTipActivity extends BaseAppCompatActivity {

    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.btn_selfStart)
    Button btnSelfStart;
    @BindView(R.id.mustSetting_selfStart)
    TextView mustSettingSelfStart;
    @BindView(R.id.btn_selfStart_explain)
    TextView btnSelfStartExplain;
    @BindView(R.id.auto_start)
    RelativeLayout autoStart;
    @BindView(R.id.btn_whiteList)
    Button btnWhiteList;
    @BindView(R.id.mustSetting_whiteList)
    TextView mustSettingWhiteList;
    @BindView(R.id.btn_whiteList_explain)
    TextView btnWhiteListExplain;
    @BindView(R.id.system_white)
    RelativeLayout systemWhite;
    @BindView(R.id.btn_closeDoze)
    Button btnCloseDoze;
    @BindView(R.id.btn_closeDoze_explain)
    TextView btnCloseDozeExplain;
    @BindView(R.id.battery_optimiza)
    RelativeLayout batteryOptimiza;
    @BindView(R.id.btn_notification)
    Button btnNotification;
    @BindView(R.id.btn_notification_explain)
    TextView btnNotificationExplain;
    @BindView(R.id.notify_use)
    RelativeLayout notifyUse;
    @BindView(R.id.btn_lock_screen)
    Button btnLockScreen;
    @BindView(R.id.btn_lock_screen_explain)
    TextView btnLockScreenExplain;
    @BindView(R.id.screen_locked)
    RelativeLayout screenLocked;
    @BindView(R.id.btn_third_soft)
    Button btnThirdSoft;
    @BindView(R.id.btn_third_soft_explain)
    TextView btnThirdSoftExplain;
    @BindView(R.id.third_soft)
    RelativeLayout thirdSoft;

    public static void start(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, SettingTipActivity.class);
        fromActivity.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_setting_tip;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mBaseAbl.setVisibility(View.VISIBLE);
        mBaseTvTitle.setText(R.string.setting_tip_title);
        // A package URI naming this app, for the screens that act on a single app.
        Uri pkg = Uri.parse("package:" + getPackageName());

        // Four vendor components are tried in the order given, and the first one that resolves is
        // used.
        setRow(autoStart, btnSelfStart,
                component("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"),
                component("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
                component("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
                component("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
        // Both battery intent actions are API 23 constants. Below that level setRow gets no
        // candidates and hides both rows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The exemption request is made per app, so it carries this package's URI.
            setRow(systemWhite, btnWhiteList, new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, pkg));
            setRow(batteryOptimiza, btnCloseDoze, new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
        } else {
            // An empty varargs array: the loop does not run and the row goes GONE.
            setRow(systemWhite, btnWhiteList);
            setRow(batteryOptimiza, btnCloseDoze);
        }
        setRow(notifyUse, btnNotification, new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        // A vendor permission editor, opened for this package through the extra, is tried first.
        // If it does not resolve, the system app-details screen for this package is used.
        setRow(screenLocked, btnLockScreen,
                component("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity")
                        .putExtra("extra_pkgname", getPackageName()),
                new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, pkg));
        // getLaunchIntentForPackage returns null when that app is not installed. setRow skips
        // nulls, so this row shows only if one of the two apps is present.
        setRow(thirdSoft, btnThirdSoft,
                getPackageManager().getLaunchIntentForPackage("com.qihoo360.mobilesafe"),
                getPackageManager().getLaunchIntentForPackage("com.tencent.qqpimsecure"));
    }

    /**
     * Builds an explicit intent for a class in another package; whether that class exists is
     * checked later, by setRow.
     */
    private static Intent component(String pkg, String cls) {
        return new Intent().setComponent(new ComponentName(pkg, cls));
    }

    /**
     * The button opens the first candidate screen that exists; with none the row is hidden.
     */
    private void setRow(View row, Button button, Intent... candidates) {
        for (final Intent intent : candidates) {
            // resolveActivity returns null when nothing matches. This detects a missing screen
            // before any click, so startActivity is never handed an intent that did not resolve at
            // setup.
            if (intent != null && getPackageManager().resolveActivity(intent, 0) != null) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(intent);
                    }
                });
                return;
            }
        }
        // Reached only when nothing resolved, which includes an empty or all-null candidate list.
        row.setVisibility(View.GONE);
    }
}
