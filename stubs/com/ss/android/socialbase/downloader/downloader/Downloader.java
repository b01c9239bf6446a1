/* Stand-in for the ad SDK's downloader entry point: keeps the context and one worker thread for
 * DownloadNotificationService; it downloads nothing. */
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Downloader {
    private static Context appContext;
    private static ExecutorService executor;

    public static synchronized void initContext(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
            executor = Executors.newSingleThreadExecutor();
        }
    }

    /** The worker after initContext, null before. */
    public static synchronized ExecutorService getExecutorService() {
        return executor;
    }
}
