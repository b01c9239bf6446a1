/*
 * Notification listener service whose main logic is getting the system to bind it. On Android N
 * and later forceStart asks for a rebind. On older versions it disables and then re-enables the
 * component so the system picks it up again. A static flag, set in onListenerConnected and cleared
 * in onListenerDisconnected, lets restart skip that work while a connection is up.
 */
package com.calledex.clock.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

@SuppressLint("NewApi")
public class NotificationMonitorService extends NotificationListenerService {

    /**
     * Static so that restart, which runs without an instance, can see whether the service is
     * currently connected.
     */
    private static boolean sListenerConnected = false;

    private boolean isConnected = false;

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Notification notification = sbn.getNotification();
        Bundle extras = notification.extras;
        sbn.getPackageName();
        extras.getString(Notification.EXTRA_TITLE);
        extras.getString(Notification.EXTRA_TEXT);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        Notification notification = sbn.getNotification();
        Bundle extras = notification.extras;
        sbn.getPackageName();
        extras.getString(Notification.EXTRA_TITLE);
        extras.getString(Notification.EXTRA_TEXT);
    }

    public static void forceStart(Context context){
        try{
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                // requestRebind exists only from API 24, which is why older versions fall back to
                // toggling the component state.
                NotificationMonitorService.requestRebind(new ComponentName(context,NotificationMonitorService.class));
            }else {
                PackageManager pm = context.getPackageManager();
                // DONT_KILL_APP keeps the app process running across both state changes, and the
                // disable-then-enable pair is what prompts the new bind here.
                pm.setComponentEnabledSetting(new ComponentName(context,NotificationMonitorService.class),PackageManager.COMPONENT_ENABLED_STATE_DISABLED,PackageManager.DONT_KILL_APP);
                pm.setComponentEnabledSetting(new ComponentName(context,NotificationMonitorService.class),PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            }
        }catch (Exception ignore){
        }
    }

    public static void restart(Context context){
        // Returns early while a listener is connected, since a rebind is not needed then.
        if(sListenerConnected){
            return;
        }
        forceStart(context);
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        sListenerConnected = true;
        this.isConnected = true;
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        sListenerConnected = false;
        this.isConnected = false;
    }
}
