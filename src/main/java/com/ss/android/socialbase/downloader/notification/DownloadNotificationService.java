package com.ss.android.socialbase.downloader.notification;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.downloader.Downloader;

import java.util.concurrent.ExecutorService;

public class DownloadNotificationService extends Service {

    private static final String TAG = DownloadNotificationService.class.getSimpleName();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        // The system does not restart the service after the process is killed, so an interrupted
        // intent is not redelivered.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Downloader.initContext(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        final NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            // Removing the task from recents clears every notification this app posted.
            nm.cancelAll();
        }
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        final String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        ExecutorService es = Downloader.getExecutorService();
        // With no executor the intent is dropped without running; otherwise the action runs off
        // the main thread.
        if (es != null) {
            es.execute(new IntentActionTask(this, intent, action));
        }
    }
}
