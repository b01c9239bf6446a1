/*
 * Registers and unregisters three runtime broadcast receivers: connectivity changes, Wi-Fi state
 * changes, and package installs, removals and replacements. The static fields record what is
 * registered, so repeated register calls add nothing and unregister touches only receivers that
 * exist. Both methods do nothing outside the main process. unregisterReceivers should get the same
 * context used for registering, because Android rejects unregistering a receiver through a
 * different context.
 */
package com.library.common.analytics.utils;

import android.content.Context;
import android.content.IntentFilter;

import com.library.common.analytics.receiver.AppOperationReceiver;
import com.library.common.analytics.receiver.ConnectivityChangeDynamicReceiver;
import com.library.common.analytics.receiver.WifiStateChangedDynamicReceiver;

public class ReceiverRegistry {
    private static ConnectivityChangeDynamicReceiver connectivityReceiver;
    private static WifiStateChangedDynamicReceiver wifiReceiver;
    private static AppOperationReceiver appOperationReceiver;

    public static void registerReceivers(Context context) {
        if (!PackageUtils.isMainProcess(context)) {
            return;
        }
        if (connectivityReceiver == null) {
            IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            connectivityReceiver = new ConnectivityChangeDynamicReceiver();
            context.registerReceiver(connectivityReceiver, filter);
        }
        if (wifiReceiver == null) {
            IntentFilter filter = new IntentFilter("android.net.wifi.WIFI_STATE_CHANGED");
            wifiReceiver = new WifiStateChangedDynamicReceiver();
            context.registerReceiver(wifiReceiver, filter);
        }
        if (appOperationReceiver == null) {
            IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
            filter.addAction("android.intent.action.PACKAGE_REMOVED");
            filter.addAction("android.intent.action.PACKAGE_REPLACED");
            // Package broadcasts carry a "package:" data URI, so the filter matches them only once
            // this scheme is added.
            filter.addDataScheme("package");
            appOperationReceiver = new AppOperationReceiver();
            context.registerReceiver(appOperationReceiver, filter);
        }
    }

    public static void unregisterReceivers(Context context) {
        if (!PackageUtils.isMainProcess(context)) {
            return;
        }
        if (connectivityReceiver != null) {
            context.unregisterReceiver(connectivityReceiver);
            // Clearing the field lets a later registerReceivers call register a new instance.
            connectivityReceiver = null;
        }
        if (wifiReceiver != null) {
            context.unregisterReceiver(wifiReceiver);
            wifiReceiver = null;
        }
        if (appOperationReceiver != null) {
            context.unregisterReceiver(appOperationReceiver);
            appOperationReceiver = null;
        }
    }
}
