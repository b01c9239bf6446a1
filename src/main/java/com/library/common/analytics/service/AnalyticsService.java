/*
 * Background service that starts one AnalyticsTask worker thread per service lifetime and can
 * schedule its own start through AlarmManager. The running flag makes repeated start commands skip
 * the worker until onDestroy clears it. scheduleAlarm throttles itself with a timestamp in shared
 * preferences, so it books at most one alarm per interval.
 */
package com.library.common.analytics.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.library.common.analytics.utils.AnalyticsConfig;
import com.library.common.analytics.utils.LogUtil;

public class AnalyticsService extends Service {

    private boolean running = false;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            LogUtil.d("AnalyticsService from:" + intent.getStringExtra("from"));
        }

        // Later start commands while the service is alive return START_NOT_STICKY without starting
        // another worker.
        if (running) {
            return Service.START_NOT_STICKY;
        }

        running = true;
        startWorker();

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void shutdown() {
        stopSelf();
    }

    static void scheduleAlarm(Context ctx) {
        try {
            final SharedPreferences prefs = ctx.getSharedPreferences(AnalyticsConfig.PREFS_NAME, Context.MODE_PRIVATE);
            final long now = System.currentTimeMillis();
            final long alarmInterval = AnalyticsConfig.ALARM_INTERVAL;
            // Holds the time of the last scheduling, or -1 if none has been stored.
            final long at = prefs.getLong("at", -1L);

            if (now - at < alarmInterval) {
                return;
            }

            Intent i = new Intent(ctx, AnalyticsService.class);
            i.putExtra("from", "AlarmManager");
            PendingIntent pi = PendingIntent.getService(ctx, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
            // Cancelling the matching pending intent first leaves a single one-shot wake-up alarm,
            // set one interval from now.
            am.cancel(pi);
            am.set(AlarmManager.RTC_WAKEUP, now + alarmInterval, pi);

            // Records this scheduling time, so calls within the next interval return early.
            prefs.edit().putLong("at", now).commit();
        } catch (Exception e) {
            LogUtil.wtf(e);
        }
    }

    public void startWorker() {
        new Thread(new AnalyticsTask(this)).start();
    }
}
