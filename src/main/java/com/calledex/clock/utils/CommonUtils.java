/*
 * Static helpers with no shared state. They cover version and manifest lookups through
 * PackageManager, the current time and screen size, stream reading, opening the feedback page,
 * date-string conversion, and weather icon and color lookup. Each date helper builds its own
 * SimpleDateFormat in Locale.CHINA, and the three today-getters return the same yyyy-MM-dd string,
 * so dates written with one match lookups made with another. Parsing is strict and returns null on
 * failure, and the converters then return their input unchanged.
 */
package com.calledex.clock.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;

import com.calledex.clock.ClockApplication;
import com.calledex.clock.R;
import com.calledex.clock.ui.setting.FeedBackActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 通用工具：版本、屏幕、时间、日期字符串
 * 日期一律按 "yyyy-MM-dd" 存取（天气、历史上的今天、城市请求日期），存入与查询用同一格式。
 */
public class CommonUtils {
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getVersionCode() {
        // Uses the application instance, so callers need no context; returns 0 when the package
        // lookup fails.
        Context context = ClockApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 读取 manifest 中 application 的 meta-data 布尔值，没有时为 false
     */
    public static boolean getAppMetaDataBool(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle or a missing key both read as false.
            return info.metaData != null && info.metaData.getBoolean(key, false);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int getHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getMin() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 按 UTF-8 读完整个流并关闭它
     */
    public static String getString(InputStream inputStream) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Copies in 4096-byte chunks until read returns -1. The finally block closes the
            // stream even when reading fails.
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            inputStream.close();
        }
    }

    /**
     * 打开意见反馈页
     */
    public static void feedBack(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static String format(String pattern, Date date) {
        // Creates a new formatter on each call, since SimpleDateFormat instances are not safe to
        // share across threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 今天，历史上的今天按它存取
     */
    public static String getCurrDay() {
        return format(DATE_PATTERN, new Date());
    }

    /**
     * 今天，城市天气的请求日期
     */
    public static String getQueryCurDate() {
        return format(DATE_PATTERN, new Date());
    }

    /**
     * 今天，与天气的日期比较
     */
    public static String getCurrYMDay() {
        return format(DATE_PATTERN, new Date());
    }

    /**
     * 当前时间，播报用
     */
    public static String getCurYMDHM() {
        // Fields are not zero-padded, so single-digit months, days, hours and minutes print as one
        // digit.
        return format("yyyy年M月d日H点m分", new Date());
    }

    private static Date parse(String pattern, String date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
            // Non-lenient, so an out-of-range field such as day 32 or month 13 fails instead of
            // rolling over.
            sdf.setLenient(false);
            return sdf.parse(date);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * "yyyy-MM-dd" 转为显示用的 "MM月dd日"，无法解析时原样返回
     */
    public static String timeToStamp(String date) {
        Date d = parse(DATE_PATTERN, date);
        // Parsed and re-formatted, so the year is dropped and the month and day are padded to two
        // digits.
        return d == null ? date : format("MM月dd日", d);
    }

    /**
     * "yyyy-M-d"（月、日可不补零）转为存储格式 "yyyy-MM-dd"，无法解析时原样返回
     */
    public static String timeToStampS(String date) {
        // The single-letter pattern also accepts padded input, so both padded and unpadded forms
        // come out padded.
        Date d = parse("yyyy-M-d", date);
        return d == null ? date : format(DATE_PATTERN, d);
    }

    /**
     * "yyyy-MM-dd" 是星期几，无法解析时为空串
     */
    public static String getWeek(String date) {
        Date d = parse(DATE_PATTERN, date);
        if (d == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes WEEK_DAYS
        // from its Sunday entry.
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 天气图标：mipmap 中名为 name（"wid"/"id" 加天气 id）的图标，没有时图片不变
     */
    public static void stringToDrawWeather(ImageView imageView, String name) {
        // getIdentifier returns 0 when no mipmap has that name.
        int id = imageView.getResources().getIdentifier(name, "mipmap", imageView.getContext().getPackageName());
        if (id != 0) {
            imageView.setImageResource(id);
        }
    }

    /**
     * 天气页头部背景：天气 id 所属种类的颜色
     */
    public static void setWeatherBackground(int wid, View view) {
        view.setBackgroundResource(getWeatherBarColor(wid));
    }

    /**
     * 天气 id 所属种类（晴、云、雨、雪、雾霾沙尘）的栏颜色资源
     */
    public static int getWeatherBarColor(int wid) {
        // Any id outside the listed sets, including negatives, falls through to the rain color.
        // For example, 14 gives weather_snow and 19 gives weather_rain.
        if (wid == 0) {
            return R.color.weather_sunny;
        } else if (wid == 1 || wid == 2) {
            return R.color.weather_cloudy;
        } else if ((wid >= 13 && wid <= 17) || (wid >= 26 && wid <= 28)) {
            return R.color.weather_snow;
        } else if (wid == 18 || wid == 20 || (wid >= 29 && wid <= 31) || wid == 53) {
            return R.color.weather_fog;
        }
        return R.color.weather_rain;
    }
}
