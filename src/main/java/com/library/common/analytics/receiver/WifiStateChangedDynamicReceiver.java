/*
 * Broadcast receiver whose onReceive only checks for a null context or intent and then returns
 * without further work.
 */
package com.library.common.analytics.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WifiStateChangedDynamicReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
    }
}
