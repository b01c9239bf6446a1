/*
 * Each ring is one PendingIntent for AlarmAlarmActivity, keyed by the alarm's id as request code
 * and carrying the alarm as a Parcelable extra. scheduleAlarm creates or refreshes it, and
 * cancelAlarm looks it up without creating one. cancelAlarm and persistUpdatedAlarm end in save,
 * which writes the row and asks the list to reload, so callers change the Alarm object first and
 * then pass it here.
 */
package com.calledex.clock.ui.alarm.misc;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.calledex.clock.R;
import com.calledex.clock.message.EventBusUtil;
import com.calledex.clock.ui.alarm.data.Alarm;
import com.calledex.clock.ui.alarm.data.AlarmsTableManager;
import com.calledex.clock.ui.alarm.ringtone.AlarmAlarmActivity;
import com.calledex.clock.utils.DurationUtils;
import com.calledex.clock.message.MessageCode;

/**
 * 闹钟调度: sets and cancels each alarm's ring on the AlarmManager and keeps its row in step.
 * The ring opens the ringing screen with the alarm under EXTRA_ALARM. Snackbar texts go to the
 * page as event 1 (MessageCode.SHOW_SNACK_BAR); table changes ask the list to reload (event 0).
 */
public class AlarmController {

    public static final String EXTRA_ALARM = "common_extra_key_alarm";

    private final Context mAppContext;
    private final View mSnackbarAnchor;
    private final AlarmsTableManager mTableManager;

    public AlarmController(Context context, View snackbarAnchor) {
        // The application context is held rather than the calling screen. The snackbar anchor may
        // be null, as the ringing screen passes it.
        mAppContext = context.getApplicationContext();
        mSnackbarAnchor = snackbarAnchor;
        mTableManager = new AlarmsTableManager(mAppContext);
    }

    /**
     * Sets the alarm's next ring (snooze end or next time on a recurring day) as an alarm clock.
     */
    public void scheduleAlarm(Alarm alarm, boolean showSnackbar) {
        AlarmManager am = (AlarmManager) mAppContext.getSystemService(Context.ALARM_SERVICE);
        // FLAG_UPDATE_CURRENT replaces the extras of a pending intent with the same id, so the
        // ringing screen gets the alarm as it is now, e.g. with its snooze end.
        PendingIntent alarmIntent = alarmIntent(alarm, false);
        long ringAt = alarm.ringsAt();
        // The same intent serves as the alarm clock's show intent and as the one fired at ringAt.
        am.setAlarmClock(new AlarmManager.AlarmClockInfo(ringAt, alarmIntent), alarmIntent);
        if (showSnackbar) {
            String text = mAppContext.getString(R.string.alarm_set_for,
                    DurationUtils.toString(mAppContext, ringAt - System.currentTimeMillis(), false));
            EventBusUtil.sendEvent(MessageCode.SHOW_SNACK_BAR, text);
        }
    }

    /**
     * Removes the alarm's pending ring and ends its snooze. With rescheduleIfRecurring a recurring
     * alarm stays on and is set for its next day; otherwise the alarm is turned off. The row is
     * saved either way.
     */
    public void cancelAlarm(Alarm alarm, boolean showSnackbar, boolean rescheduleIfRecurring) {
        // With FLAG_NO_CREATE the result is null when no ring is pending, and then there is
        // nothing to cancel.
        PendingIntent pendingIntent = alarmIntent(alarm, true);
        if (pendingIntent != null) {
            AlarmManager am = (AlarmManager) mAppContext.getSystemService(Context.ALARM_SERVICE);
            am.cancel(pendingIntent);
            // Cancelling the PendingIntent itself makes later FLAG_NO_CREATE lookups return null.
            pendingIntent.cancel();
        }
        alarm.stopSnoozing();
        // The snooze end was cleared just above, so ringsAt gives the next recurring day; e.g. a
        // daily 07:00 alarm dismissed at 07:01 is set for 07:00 tomorrow.
        if (rescheduleIfRecurring && alarm.hasRecurrence()) {
            scheduleAlarm(alarm, showSnackbar);
        } else {
            alarm.setEnabled(false);
            if (showSnackbar) {
                EventBusUtil.sendEvent(MessageCode.SHOW_SNACK_BAR, mAppContext.getString(R.string.alarm_cancelled));
            }
        }
        save(alarm);
    }

    /**
     * Saves the changed alarm and sets (or, when it is off, removes) its ring.
     */
    public void persistUpdatedAlarm(Alarm alarm, boolean showSnackbar) {
        if (alarm.isEnabled()) {
            scheduleAlarm(alarm, showSnackbar);
            save(alarm);
        } else {
            cancelAlarm(alarm, showSnackbar, false);
        }
    }

    private void save(Alarm alarm) {
        mTableManager.updateItem(alarm);
        EventBusUtil.sendEvent(MessageCode.SET_ALARM_SUCCEED);
    }

    private PendingIntent alarmIntent(Alarm alarm, boolean noCreate) {
        Intent intent = new Intent()
                .setClass(mAppContext, AlarmAlarmActivity.class)
                .putExtra(EXTRA_ALARM, alarm)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int flags = PendingIntent.FLAG_IMMUTABLE
                | (noCreate ? PendingIntent.FLAG_NO_CREATE : PendingIntent.FLAG_UPDATE_CURRENT);
        // Intents that differ only in extras count as the same PendingIntent, so the id, cast to
        // int, is what keeps each alarm's ring apart.
        return PendingIntent.getActivity(mAppContext, (int) alarm.getId(), intent, flags);
    }
}
