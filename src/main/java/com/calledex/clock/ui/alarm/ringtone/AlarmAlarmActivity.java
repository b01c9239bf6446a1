/*
 * mAlarm is the copy parcelled into the intent when the ring was set, and every hook the base
 * class calls reads from it. Snooze sets the snooze end and saves the alarm. Every other way out
 * goes through finish, which cancels the ring and either reschedules the alarm or turns it off.
 * mSnoozed keeps finish from undoing a snooze.
 */
package com.calledex.clock.ui.alarm.ringtone;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calledex.clock.R;
import com.calledex.clock.ui.alarm.data.Alarm;
import com.calledex.clock.ui.alarm.misc.AlarmController;

/**
 * The screen AlarmController's PendingIntent opens when an alarm rings: its label, its ringtone
 * (empty = silent), snooze on the left and dismiss on the right.
 */
public class AlarmAlarmActivity extends RingtoneAlarmActivity {

    private Alarm mAlarm;
    private AlarmController mAlarmController;
    private boolean mSnoozed;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, because the base onCreate calls getHeaderTitle,
        // getRingtoneUri and shouldVibrate.
        mAlarm = getIntent().getParcelableExtra(AlarmController.EXTRA_ALARM);
        mAlarmController = new AlarmController(this, null);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected CharSequence getHeaderTitle() {
        return TextUtils.isEmpty(mAlarm.label()) ? getString(R.string.alarm_ring_default_title) : mAlarm.label();
    }

    @Override
    protected Uri getRingtoneUri() {
        // null tells the base class to play no sound.
        return TextUtils.isEmpty(mAlarm.ringtone()) ? null : Uri.parse(mAlarm.ringtone());
    }

    @Override
    protected boolean shouldVibrate() {
        return mAlarm.vibrates();
    }

    @Override
    protected int getLeftButtonText() {
        return R.string.alarm_ring_snooze;
    }

    @Override
    protected int getRightButtonText() {
        return R.string.alarm_ring_dismiss;
    }

    /**
     * Snooze: rings again after the alarm's snooze minutes.
     */
    @Override
    protected void onLeftButtonClick() {
        stopRinging();
        mAlarm.snooze();
        // The parcelled alarm was on when its ring was set, so this schedules it for the snooze
        // end just set.
        mAlarmController.persistUpdatedAlarm(mAlarm, false);
        mSnoozed = true;
        finish();
    }

    /**
     * Dismiss: a recurring alarm is set for its next day, a one-time alarm is turned off.
     */
    @Override
    protected void onRightButtonClick() {
        stopRinging();
        finish();
    }

    /**
     * Leaving without snooze (dismiss, OK after auto-silence, back) ends this ring: a recurring
     * alarm is set for its next day, a one-time alarm is turned off.
     */
    @Override
    public void finish() {
        // isFinishing is true after the first finish, so a repeated finish does not cancel twice.
        if (!mSnoozed && !isFinishing()) mAlarmController.cancelAlarm(mAlarm, false, true);
        super.finish();
    }
}
