/*
 * Builds and keeps one ongoing notification whose custom layout shows four tabs. The third and
 * fourth tabs also show a time readout with start/stop and reset buttons. getNotification creates
 * the channel, the RemoteViews and the Notification on first use and returns the same objects on
 * every later call. notifyForegroundNotification then edits that shared RemoteViews for the
 * selected tab, so each change lands in the returned Notification. Nothing here posts the
 * Notification, so the caller must hand it to the system before the change becomes visible.
 * currentPage remembers the last tab that was styled, so tab colors are rewritten only when the
 * tab changes.
 */
package com.calledex.clock.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.calledex.clock.R;

public class NotificationUtils {

    /**
     * PendingIntent request codes: one for each tab click target and one for each control button.
     * The start/stop button uses the same code whether it sends the start action or the stop
     * action.
     */
    public static final int REQUEST_CODE_ALARM_PENDING_INTENT = 4097;
    public static final int REQUEST_CODE_CLOCK_PENDING_INTENT = 4098;
    public static final int REQUEST_CODE_TIMER_PENDING_INTENT = 4099;
    public static final int REQUEST_CODE_STOPWATCH_PENDING_INTENT = 4100;
    public static final int REQUEST_CODE_CALL_ON_START = 4101;
    public static final int REQUEST_CODE_CALL_ON_RESET = 4102;

    /**
     * Built once by getNotification and reused for the life of the singleton. It carries
     * mRemoteViews as both its normal and its expanded content.
     */
    private Notification mNotification;
    /**
     * Only assigned inside getNotification, so notifyForegroundNotification touches it only after
     * getNotification has returned non-null.
     */
    private RemoteViews mRemoteViews;
    private static NotificationUtils mNotificationUtils = null;

    /**
     * Starts at -1, which matches none of the tab indexes 0 to 3, so the first call always applies
     * tab styling.
     */
    private int currentPage = -1;

    /**
     * Lazily creates the shared instance. The second null test inside the lock stops two threads
     * that both saw null from each creating an instance.
     */
    public static NotificationUtils getInstance() {
        if (mNotificationUtils == null) {
            synchronized (NotificationUtils.class) {
                if (mNotificationUtils != null) {
                    return mNotificationUtils;
                }
                mNotificationUtils = new NotificationUtils();
            }
        }
        return mNotificationUtils;
    }

    /**
     * Short form for tab switches: empty time text, not reset and not started. For tabs 2 and 3
     * this shows the paused status with the resume icon.
     */
    public Notification notifyForegroundNotification(Context context, int selectedItem) {
        return notifyForegroundNotification(context, selectedItem, "", false, false);
    }

    public Notification notifyForegroundNotification(Context context, int selectedItem, String timeStr, boolean isReset, boolean isStart) {
        Notification notification = getNotification(context);
        // A null context makes getNotification return null. Nothing is then changed, currentPage
        // is left as it was, and null is returned.
        if (notification != null) {
            // Only tab positions above 1 use the time row. The start/stop button sends the stop
            // action while running and the start action otherwise.
            if (selectedItem > 1) {
                mRemoteViews.setOnClickPendingIntent(R.id.iv_resume, ContentIntentUtils.create(context, selectedItem, isStart ? "action_call_on_stop" : "action_call_on_start", REQUEST_CODE_CALL_ON_START));
                mRemoteViews.setOnClickPendingIntent(R.id.iv_reset, ContentIntentUtils.create(context, selectedItem, "action_call_on_reset", REQUEST_CODE_CALL_ON_RESET));

                mRemoteViews.setTextViewText(R.id.tv_time, timeStr);
                // Running means started and not reset. isStart true with isReset false gives the
                // resume status text and the pause icon. Any other pair, such as isStart true with
                // isReset true, gives the pause status and the resume icon.
                mRemoteViews.setTextViewText(R.id.tv_status, context.getResources().getString(!isReset && isStart ? R.string.notification_status_resume : R.string.notification_status_pause));
                mRemoteViews.setImageViewResource(R.id.iv_resume, !isReset && isStart ? R.mipmap.icon_notification_pause : R.mipmap.icon_notification_resume);
            }

            // Tab styling is skipped when the page has not changed. The button and text updates
            // above still run on every call.
            if (currentPage != selectedItem) {
                switch (selectedItem) {
                    // Each case colors its own tab with gradientBottom and a blue icon, and sets
                    // the other three tabs to gray text and white icons. A value outside 0 to 3
                    // matches no case and leaves the previous styling in place.
                    case 0:
                        mRemoteViews.setTextColor(R.id.tv_alarm, context.getResources().getColor(R.color.gradientBottom));
                        mRemoteViews.setImageViewResource(R.id.iv_alarm, R.mipmap.icon_notification_alarm_blue);
                        mRemoteViews.setTextColor(R.id.tv_clock, context.getResources().getColor(R.color.notification_tv_color_gray));
                        mRemoteViews.setImageViewResource(R.id.iv_clock, R.mipmap.icon_notification_clock_white);
                        mRemoteViews.setTextColor(R.id.tv_timer, context.getResources().getColor(R.color.notification_tv_color_gray));
                        mRemoteViews.setImageViewResource(R.id.iv_timer, R.mipmap.icon_notification_timer_white);
                        mRemoteViews.setTextColor(R.id.tv_stopwatch, context.getResources().getColor(R.color.notification_tv_color_gray));
                        mRemoteViews.setImageViewResource(R.id.iv_stopwatch, R.mipmap.icon_notification_stopwatch_white);
                        // Tabs 0 and 1 hide the divider and the time row, and cases 2 and 3 show
                        // them again. Every case must set both views, because the same RemoteViews
                        // is reused across tab switches.
                        mRemoteViews.setViewVisibility(R.id.line_view, View.GONE);
                        mRemoteViews.setViewVisibility(R.id.rl_time, View.GONE);
                        break;
                    case 1:
                        mRemoteViews.setTextColor(R.id.tv_alarm, context.getResources().getColor(R.color.notification_tv_color_gray));
                        mRemoteViews.setImageViewResource(R.id.iv_alarm, R.mipmap.icon_notification_alarm_white);
                        mRemoteViews.setTextColor(R.id.tv_clock, context.getResources().getColor(R.color.gradientBottom));
                        mRemoteViews.setImageViewResource(R.id.iv_clock, R.mipmap.icon_notification_clock_blue);
                        mRemoteViews.setTextColor(R.id.tv_timer, context.getResources().getColor(R.color.notification_tv_color_gray));
                        mRemoteViews.setImageViewResource(R.id.iv_timer, R.mipmap.icon_notification_timer_white);
                        mRemoteViews.setTextColor(R.id.tv_stopwatch, context.getResources().getColor(R.color.notification_tv_color_gray));
                        mRemoteViews.setImageViewResource(R.id.iv_stopwatch, R.mipmap.icon_notification_stopwatch_white);
                        mRemoteViews.setViewVisibility(R.id.line_view, View.GONE);
                        mRemoteViews.setViewVisibility(R.id.rl_time, View.GONE);
                        break;
                    case 2:
                        mRemoteViews.setTextColor(R.id.tv_alarm, context.getResources().getColor(R.color.notification_tv_color_gray));
                        mRemoteViews.setImageViewResource(R.id.iv_alarm, R.mipmap.icon_notification_alarm_white);
                        mRemoteViews.setTextColor(R.id.tv_clock, context.getResources().getColor(R.color.notification_tv_color_gray));
                        mRemoteViews.setImageViewResource(R.id.iv_clock, R.mipmap.icon_notification_clock_white);
                        mRemoteViews.setTextColor(R.id.tv_timer, context.getResources().getColor(R.color.gradientBottom));
                        mRemoteViews.setImageViewResource(R.id.iv_timer, R.mipmap.icon_notification_timer_blue);
                        mRemoteViews.setTextColor(R.id.tv_stopwatch, context.getResources().getColor(R.color.notification_tv_color_gray));
                        mRemoteViews.setImageViewResource(R.id.iv_stopwatch, R.mipmap.icon_notification_stopwatch_white);
                        mRemoteViews.setViewVisibility(R.id.line_view, View.VISIBLE);
                        mRemoteViews.setViewVisibility(R.id.rl_time, View.VISIBLE);
                        break;
                    case 3:
                        mRemoteViews.setTextColor(R.id.tv_alarm, context.getResources().getColor(R.color.notification_tv_color_gray));
                        mRemoteViews.setImageViewResource(R.id.iv_alarm, R.mipmap.icon_notification_alarm_white);
                        mRemoteViews.setTextColor(R.id.tv_clock, context.getResources().getColor(R.color.notification_tv_color_gray));
                        mRemoteViews.setImageViewResource(R.id.iv_clock, R.mipmap.icon_notification_clock_white);
                        mRemoteViews.setTextColor(R.id.tv_timer, context.getResources().getColor(R.color.notification_tv_color_gray));
                        mRemoteViews.setImageViewResource(R.id.iv_timer, R.mipmap.icon_notification_timer_white);
                        mRemoteViews.setTextColor(R.id.tv_stopwatch, context.getResources().getColor(R.color.gradientBottom));
                        mRemoteViews.setImageViewResource(R.id.iv_stopwatch, R.mipmap.icon_notification_stopwatch_blue);
                        mRemoteViews.setViewVisibility(R.id.line_view, View.VISIBLE);
                        mRemoteViews.setViewVisibility(R.id.rl_time, View.VISIBLE);
                        break;
                }
            }

            // Recorded even when no case matched, so a later call with the same value also skips
            // styling.
            currentPage = selectedItem;
        }
        return notification;
    }

    /**
     * 初始化通知界面
     */
    public Notification getNotification(Context context) {
        if (context == null) {
            return null;
        }

        // The first call does all the setup. Later calls skip it and return the cached
        // Notification, so the content text and tab click targets set here are never refreshed.
        if (mNotification == null) {
            //创建通知栏管理工具
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            String title = context.getResources().getString(R.string.app_name);

            // Notification channels exist from Android 8.0 (API 26) onward. The builder below
            // names this same channel id, so the channel has to be created there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("Cuckoo_Clock_foreground", "Cuckoo_Clock", NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_notification);
            // Each tab position from 0 to 3 gets its own request code from the constants above and
            // an empty action string. The control buttons instead pass named actions.
            PendingIntent alarmPendingIntent = ContentIntentUtils.create(context, 0, "", REQUEST_CODE_ALARM_PENDING_INTENT);
            PendingIntent clockPendingIntent = ContentIntentUtils.create(context, 1, "", REQUEST_CODE_CLOCK_PENDING_INTENT);
            PendingIntent timerPendingIntent = ContentIntentUtils.create(context, 2, "", REQUEST_CODE_TIMER_PENDING_INTENT);
            PendingIntent stopwatchPendingIntent = ContentIntentUtils.create(context, 3, "", REQUEST_CODE_STOPWATCH_PENDING_INTENT);

            mRemoteViews.setOnClickPendingIntent(R.id.ll_alarm, alarmPendingIntent);
            mRemoteViews.setOnClickPendingIntent(R.id.ll_clock, clockPendingIntent);
            mRemoteViews.setOnClickPendingIntent(R.id.ll_timer, timerPendingIntent);
            mRemoteViews.setOnClickPendingIntent(R.id.ll_stopwatch, stopwatchPendingIntent);


            // Ongoing keeps the user from swiping the notification away. The content text holds
            // the time formatted once, here, at build time.
            mNotification = new NotificationCompat.Builder(context, "Cuckoo_Clock_foreground")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(TimeFormatUtils.formatTime(context, System.currentTimeMillis()))
                    .setOngoing(true)
                    .setCustomContentView(mRemoteViews)
                    .setCustomBigContentView(mRemoteViews)
                    .build();
        }

        return mNotification;
    }

    /**
     * 判断是否开启通知
     */
    private boolean checkNotificationShowPermission(Context context) {
        // Reports whether notifications are enabled for this app.
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        return manager.areNotificationsEnabled();
    }

    private void startAppInfoActivity(Context context) {
        Intent intent = new Intent();
        // NEW_TASK is required when an activity is started from a context that is not an activity,
        // such as the application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //跳入应用详情页
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package URI points the settings screen at this app's own details page.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }
}
