/*
 * Formats times and dates for display. Clock times follow the device's locale and 12/24-hour
 * setting through android.text.format.DateFormat. Month and weekday names come from string-array
 * resources indexed by Calendar values. The two date builders read the current month, day and
 * weekday, either in the home city's zone found through PreferenceUtils and TimeZoneUtils or in
 * the device's default zone, and fill a format string resource.
 */
package com.calledex.clock.utils;

import android.content.Context;
import android.text.format.DateFormat;

import com.calledex.clock.R;
import com.calledex.clock.bean.CityTimeZoneBean;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 时间格式化工具类
 *
 */
public final class TimeFormatUtils {

    private TimeFormatUtils() {

    }

    /**
     * 格式化时间
     */
    public static String formatTime(Context context, long time) {
        return DateFormat.getTimeFormat(context).format(new Date(time));
    }

    /**
     * Starts from the current date and time and replaces only the hour and minute. The date and
     * seconds carry over but do not appear, because the output shows time only.
     */
    public static String formatTime(Context context, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return formatTime(context, calendar.getTimeInMillis());
    }

    /**
     * Indexed by the value itself, with 0 as the fallback. Callers below pass the 0-based
     * Calendar.MONTH, so January (0) takes the fallback branch and reads index 0, and March (2)
     * reads index 2.
     */
    public static String getMonthAbbreviationText(Context context, int month) {
        String[] monthList = context.getResources().getStringArray(R.array.month_abbreviation_text_array);
        if (month > 12 || month <= 0) {
            return monthList[0];
        } else {
            return monthList[month];
        }
    }

    /**
     * Expects a 1-based month: 1 reads index 0 and 12 reads index 11. Any value outside 1 to 12
     * gets the first entry.
     */
    public static String getMonthText(Context context, int month) {
        String[] monthList = context.getResources().getStringArray(R.array.month_text_array);
        if (month > 12 || month <= 0) {
            return monthList[0];
        } else {
            return monthList[month - 1];
        }
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so 1 reads index 0. Out-of-range
     * values also read index 0.
     */
    public static String getDayOfWeekAbbreviationText(Context context, int dayOfWeek) {
        String[] dayOfWeekList = context.getResources().getStringArray(R.array.day_of_week_abbreviation_text_array);
        if (dayOfWeek <= 0 || dayOfWeek > 7)
            return dayOfWeekList[0];
        else
            return dayOfWeekList[dayOfWeek - 1];
    }

    public static String getDayOfWeekText(Context context, int dayOfWeek) {
        String[] dayOfWeekList = context.getResources().getStringArray(R.array.day_of_week_text_array);
        if (dayOfWeek <= 0 || dayOfWeek > 7)
            return dayOfWeekList[0];
        else
            return dayOfWeekList[dayOfWeek - 1];
    }

    public static String getClockLocalTimeText(Context context) {
        // Looks up the saved home city. The bean's offset string is inserted into the
        // clock_time_zone_gmt format to build the zone id used by the Calendar.
        CityTimeZoneBean cityTimeZoneBean = TimeZoneUtils.getInstance().getCityTimeZoneBeanByCityName(PreferenceUtils.getHomeCity());
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(context.getResources().getString(R.string.clock_time_zone_gmt, cityTimeZoneBean.getTimeZoneStr())));
        DecimalFormat twoDigits = new DecimalFormat("00");
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // The day is zero-padded, so 5 becomes "05", and the day suffix is then appended.
        return context.getResources().getString(R.string.clock_date_abbreviation_text,
                getMonthAbbreviationText(context, month),
                twoDigits.format(day) + "日",
                getDayOfWeekText(context, dayOfWeek));
    }

    public static String getScreenSaverDate(Context context) {
        // Uses the device's own zone, not the home city.
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        DecimalFormat twoDigits = new DecimalFormat("00");
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // The arguments are ordered weekday, month, day, unlike the home-city text, which puts the
        // month first.
        return context.getResources().getString(R.string.screen_saver_date, getDayOfWeekText(context, dayOfWeek), getMonthAbbreviationText(context, month),twoDigits.format(day) + "日");
    }
}
