package com.library.common.analytics.helpers;

import android.content.Context;
import android.content.Intent;

import com.library.common.analytics.service.AnalyticsService;
import com.library.common.analytics.service.NetRegisterService;

public class Analytics {

    /** Starts the library's services: the receiver registration and one analytics run. */
    public static void checkSales(Context context) {
        Context app = context.getApplicationContext();
        NetRegisterService.startRegisterService(app);
        Intent intent = new Intent(app, AnalyticsService.class);
        intent.putExtra("from", "checkSales");
        app.startService(intent);
    }
}
