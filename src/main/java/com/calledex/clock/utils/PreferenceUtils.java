/*
 * Wraps one private SharedPreferences file, named by SP_NAME, with a getter and a setter for each
 * stored setting. Every method reopens that file through the application instance. Writes use
 * apply, which updates memory at once and saves to disk in the background. Cities are kept as a
 * single comma-joined string that addCity, removeCity and getCityList convert to and from a list,
 * so a comma inside a city name would be read back as two entries.
 */
package com.calledex.clock.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calledex.clock.ClockApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @desc: SharedPreferences工具类，负责写入读取SharedPreferences
 */
public class PreferenceUtils {

    /**
     * Name of the preferences file shared by every method below. Changing it would leave values
     * already saved under the old name unreachable.
     */
    public static final String SP_NAME = "sp_cuckoo_clock";

    /**
     * 是否首次启动
     */
    public static boolean isFirstUse() {
        SharedPreferences sp = ClockApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // A missing key means the flag was never cleared, so a fresh install reads true until
        // setFirstUse runs.
        return sp.getBoolean("first_use", true);
    }
    /**
     * 首次启动判断标识置为false
     */
    public static void setFirstUse() {
        SharedPreferences sp = ClockApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("first_use", false);
        editor.apply();
    }

    /**
     * 是否已设置不再提示
     */
    public static boolean isCheckTip() {
        SharedPreferences sp = ClockApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Reads false until setCheckTip has stored true.
        return sp.getBoolean("check_tip", false);
    }

    /**
     * 不再提示
     */
    public static void setCheckTip() {
        SharedPreferences sp = ClockApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("check_tip", true);
        editor.apply();
    }

    /**
     * 保存版本号
     */
    public static void setVersionCode(int versionCode) {
        SharedPreferences sp = ClockApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("version_code", versionCode);
        editor.apply();
    }

    /**
     * 获取版本号
     */
    public static int getVersionCode() {
        SharedPreferences sp = ClockApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Returns 999 when no version code has been saved yet.
        return sp.getInt("version_code", 999);
    }

    /**
     * 添加要添加的城市
     */
    public static void addCity(String cityName) {
        SharedPreferences sp = ClockApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Works on a new list from getCityList, so the list can be changed freely. A name already
        // present is not added a second time.
        List<String> cityNameList = PreferenceUtils.getCityList();
        if (!cityNameList.contains(cityName)){
            cityNameList.add(cityName);
        }

        // Joins with a trailing comma that is cut off below. For example, [A, B] plus C builds
        // "A,B,C," and then stores "A,B,C".
        StringBuilder str = new StringBuilder();
        for (String city : cityNameList) {
            str.append(city).append(",");
        }

        if (str.toString().trim().length() != 0) {
            str = new StringBuilder(str.substring(0, str.length() - 1));
            editor.putString("city_name", str.toString());
            editor.apply();
        }
    }

    /**
     * 更新天气城市
     */
    public static void addWeatherCity(String cityName) {
        SharedPreferences sp = ClockApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("weathercity_name", cityName);
        editor.apply();
    }

    /**
     * 获取天气城市
     */
    public static String getWeatherCity() {
        SharedPreferences sp = ClockApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Empty string when no weather city has been saved.
        return sp.getString("weathercity_name", "");
    }

    /**
     * 删除要删除的城市
     */
    public static void removeCity(String cityName) {
        SharedPreferences sp = ClockApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        List<String> nameList = PreferenceUtils.getCityList();
        // remove drops only the first entry that is equal, with exact case. A name that is not in
        // the list leaves the list unchanged, but the string is still rewritten.
        nameList.remove(cityName);
        StringBuilder str = new StringBuilder();
        if (nameList.size() != 0) {
            for (String city : nameList) {
                str.append(city).append(",");
            }
        }
        // Strips the trailing comma. When the list became empty, an empty string is stored, which
        // getCityList reads back as no cities.
        if (str.toString().trim().endsWith(",")) {
            str = new StringBuilder(str.substring(0, str.length() - 1));
        }

        editor.putString("city_name", str.toString());
        editor.apply();
    }

    /**
     * 获取城市list
     */
    public static List<String> getCityList() {
        SharedPreferences sp = ClockApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String cityStr = sp.getString("city_name", "");
        List<String> cityNameList = new ArrayList<>();
        // Blank or missing text gives an empty list. The result is always a new, mutable ArrayList
        // that the caller may change.
        if (cityStr != null && cityStr.trim().length() > 0) {
            if (cityStr.contains(",")) {
                // split drops trailing empty strings, so "A,B," gives [A, B], while "A,,B" keeps
                // an empty middle entry.
                String[] cityList = cityStr.split(",");
                cityNameList = new ArrayList<>(Arrays.asList(cityList));
            } else {
                cityNameList.add(cityStr);
            }
        }
        return cityNameList;
    }

    /**
     * 设置本地时间城市名称
     */
    public static void setHomeCity(String cityName) {
        SharedPreferences sp = ClockApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("home_city", cityName);
        editor.apply();
    }

    /**
     * 获取本地时间城市名称
     */
    public static String getHomeCity() {
        SharedPreferences sp = ClockApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Falls back to a fixed default city name when none has been saved. TimeFormatUtils looks
        // this name up in the time zone list.
        return sp.getString("home_city", "亚洲/北京");
    }

    /**
     * 屏保开关
     */
    public static void setScreenSaverSwitch(boolean isOpen) {
        SharedPreferences sp = ClockApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("screen_saver", isOpen);
        editor.apply();
    }

    /**
     * 获取屏保模式开关
     */
    public static boolean getScreenSaverSwitch() {
        SharedPreferences sp = ClockApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // The screen saver is on unless it has been explicitly turned off.
        return sp.getBoolean("screen_saver", true);
    }

    /**
     * 保存当前选取的主题
     */
    public static void setCurrentTheme(int theme) {
        SharedPreferences sp = ClockApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("current_theme", theme);
        editor.apply();
    }

    /**
     * 获取主题
     */
    public static int getCurrentTheme(int defTheme) {
        SharedPreferences sp = ClockApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // The caller supplies the default; ThemeHelper passes THEME_CUCKOO.
        return sp.getInt("current_theme", defTheme);
    }
}
