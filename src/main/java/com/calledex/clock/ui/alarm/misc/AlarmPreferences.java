/*
 * Static getters and setters over the SharedPreferences file named PreferenceUtils.SP_NAME; a
 * getter returns 10 minutes until its setter has stored a value. apply updates the in-memory
 * preferences at once and writes to disk in the background.
 */
package com.calledex.clock.ui.alarm.misc;

import android.content.Context;

import com.calledex.clock.utils.PreferenceUtils;

/**
 * 闹钟设置: snooze length and silence-after minutes, stored with the app's other preferences.
 * Each default is one of the values its settings dialog offers.
 */
public class AlarmPreferences {

    private static final String KEY_SNOOZE_DURATION = "alarm_snooze_duration";
    private static final String KEY_SILENCE_AFTER = "alarm_silence_after";
    private static final int DEFAULT_SNOOZE_DURATION = 10;
    private static final int DEFAULT_SILENCE_AFTER = 10;

    public static int snoozeDuration(Context context) {
        return context.getSharedPreferences(PreferenceUtils.SP_NAME, Context.MODE_PRIVATE)
                .getInt(KEY_SNOOZE_DURATION, DEFAULT_SNOOZE_DURATION);
    }

    /**
     * Stores the value as given, without a range check.
     */
    public static void setSnoozeDuration(Context context, int minutes) {
        context.getSharedPreferences(PreferenceUtils.SP_NAME, Context.MODE_PRIVATE).edit()
                .putInt(KEY_SNOOZE_DURATION, minutes).apply();
    }

    /**
     * RingtoneAlarmActivity treats 0 or less as never silencing.
     */
    public static int minutesToSilenceAfter(Context context) {
        return context.getSharedPreferences(PreferenceUtils.SP_NAME, Context.MODE_PRIVATE)
                .getInt(KEY_SILENCE_AFTER, DEFAULT_SILENCE_AFTER);
    }

    public static void setMinutesToSilenceAfter(Context context, int minutes) {
        context.getSharedPreferences(PreferenceUtils.SP_NAME, Context.MODE_PRIVATE).edit()
                .putInt(KEY_SILENCE_AFTER, minutes).apply();
    }
}
