/*
 * Integer codes that tag app messages so receivers can tell alarm, notification, timekeeping,
 * screen saver, memory and theme events apart.
 */
package com.calledex.clock.message;

public interface MessageCode {

    int SET_ALARM_SUCCEED = 0;
    int SHOW_SNACK_BAR = 1;
    int SHOW_SNACK_BAR_DELETE_ALARM = 2;
    int TIMER_NOTIFICATION_CLICK_ACTION = 3;
    int STOPWATCH_NOTIFICATION_CLICK_ACTION = 4;
    int UPDATE_SERVICE_NOTIFICATION = 5;
    int TIME_UPDATE = 6;
    int SETTINGS_SET_HOME_TIME_ZONE = 7;
    int SCREEN_SAVER_UPDATE_TIME = 8;
    int TRIM_MEMORY_RUNNING_CRITICAL = 9;
    int SWITCH_THEME_REFRESH_UI = 10;
    int INSERT_ALARM_SUCC = 11;

    /**
     * Network and request results come in success and fail pairs numbered from 20, leaving 12 to
     * 19 free; each code must stay distinct from every other.
     */
    int WEATHER_SUCC = 20;
    int WEATHER_FAIL = 21;
    int JOKE_SUCC = 22;
    int JOKE_FAIL = 23;
    int TODAYHIS_SUCC = 24;
    int TODAYHIS_FAIL = 25;
    int WEATHER_SUCC_BYCITY = 26;
    int WEATHER_FAIL_BYCITY = 27;
    int ADD_CITY = 28;
    int ADD_WEATHER_SUCC = 29;
    int FEEDBACK_SUCC = 30;
    int FEEDBACK_FAIL = 31;

}
