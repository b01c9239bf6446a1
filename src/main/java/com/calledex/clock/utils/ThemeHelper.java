/*
 * Stores and reads the selected theme id through PreferenceUtils, with THEME_CUCKOO as the default
 * when none has been saved, and maps theme ids to display names.
 */
package com.calledex.clock.utils;

public class ThemeHelper {


    public static final int THEME_CLASSIC = 1;
    public static final int THEME_CUCKOO = 2;

    public static int[] THEME_ARRAY = {THEME_CLASSIC,THEME_CUCKOO};

    public static void setTheme(int theme) {
        PreferenceUtils.setCurrentTheme(theme);
    }

    public static int getTheme() {
        // 默认为布谷鸟主题
        return PreferenceUtils.getCurrentTheme(THEME_CUCKOO);
    }


    public static boolean isDefaultTheme() {
        return getTheme() == THEME_CLASSIC;
    }


    /**
     * Unknown ids return the classic name, because default shares its branch with THEME_CLASSIC.
     */
    public static String getName(int theme) {
        switch (theme) {

            default:
            case THEME_CLASSIC:
                return "经典";
            case THEME_CUCKOO:
                return "布谷鸟";
        }
    }
}
