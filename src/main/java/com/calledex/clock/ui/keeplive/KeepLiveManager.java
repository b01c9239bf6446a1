package com.calledex.clock.ui.keeplive;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * 保活管理: starts LitreKeepLiveService, which keeps the foreground notification up.
 */
public class KeepLiveManager {

    private static final KeepLiveManager sInstance = new KeepLiveManager();

    public static KeepLiveManager getInstance() {
        return sInstance;
    }

    /**
     * From O on a background start must be a foreground start; the service then calls
     * startForeground with NotificationUtils' notification.
     */
    public void startKeepLiveService(Context context) {
        Intent intent = new Intent(context, LitreKeepLiveService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
