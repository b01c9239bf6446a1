package com.calledex.clock.utils;

import android.content.Context;

import com.calledex.clock.R;

/**
 * 时长文字: a span of milliseconds as days, hours and minutes.
 */
public class DurationUtils {

    /**
     * E.g. 26 hours 5 minutes gives "1天 2小时 5分钟", or "1天2时5分" abbreviated; parts that are
     * zero are left out, and under a minute gives the "less than a minute" text.
     */
    public static String toString(Context context, long millis, boolean abbreviate) {
        long totalMinutes = millis / 60000;
        long days = totalMinutes / (24 * 60);
        long hours = totalMinutes / 60 % 24;
        long minutes = totalMinutes % 60;
        if (totalMinutes <= 0) {
            return context.getString(R.string.duration_less_than_one_minute);
        }
        String separator = abbreviate ? "" : " ";
        StringBuilder builder = new StringBuilder();
        if (days > 0) {
            builder.append(context.getString(abbreviate ? R.string.duration_days_abbrev : R.string.duration_days, days));
        }
        if (hours > 0) {
            if (builder.length() > 0) builder.append(separator);
            builder.append(context.getString(abbreviate ? R.string.duration_hours_abbrev : R.string.duration_hours, hours));
        }
        if (minutes > 0) {
            if (builder.length() > 0) builder.append(separator);
            builder.append(context.getString(abbreviate ? R.string.duration_minutes_abbrev : R.string.duration_minutes, minutes));
        }
        return builder.toString();
    }
}
