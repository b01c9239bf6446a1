package com.library.common.analytics.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.library.common.analytics.service.AnalyticsService;
import com.library.common.analytics.utils.HttpUtils;
import com.library.common.analytics.utils.LogUtil;

public class ConnectivityChangeDynamicReceiver extends BroadcastReceiver {

    /** Starts AnalyticsService again when a network is connected. */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null || !HttpUtils.isNetworkAvailable(context)) {
            return;
        }
        try {
            Intent service = new Intent(context, AnalyticsService.class);
            service.putExtra("from", "ConnectivityChange");
            context.startService(service);
        } catch (Exception e) {
            LogUtil.wtf(e);
        }
    }
}
