/*
 * Applies a JSON configuration string to the analytics shared preferences. Interval settings come
 * from a nested object stored as a string under "json", and each one is raised to at least 24
 * before it is saved. The "dc_*" entries go through saveDcSetting, which splits each into a first
 * value and an interval. A non-empty "whitelist" string is stored as it is. Keys absent from the
 * config leave their stored values untouched.
 */
package com.library.common.analytics.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONObject;

public class RemoteConfig {
    private static SharedPreferences mSharedPref = null;

    public static void applyConfig(Context context, String strConfig) {
        // The preferences object comes from the first context passed and is reused on later calls.
        if (mSharedPref == null) {
            mSharedPref = context.getSharedPreferences(AnalyticsConfig.PREFS_NAME, Context.MODE_PRIVATE);
        }
        try {
            // All parsing runs inside one try, so the first malformed field, such as a non-numeric
            // "mobiledc", stops the rest. Settings already applied stay saved.
            JSONObject jsonConfig = new JSONObject(strConfig);
            int value = 24;
            String strWhiteList;
            if (jsonConfig.has("json")) {
                // The nested config is parsed again from the string form of the "json" value.
                JSONObject json = new JSONObject(jsonConfig.getString("json"));

                if (json.has("mobiledc")) {
                    value = json.getInt("mobiledc");
                    // Values up to 24 are stored as 24, so 12 gives 24 while 48 stays 48.
                    if (value <= 24) {
                        mSharedPref.edit().putInt(AnalyticsConfig.KEY_MOBILE_DC, 24).apply();
                    } else {
                        mSharedPref.edit().putInt(AnalyticsConfig.KEY_MOBILE_DC, value).apply();
                    }
                }

                if (json.has("mobileupload")) {
                    value = json.getInt("mobileupload");
                    if (value <= 24) {
                        mSharedPref.edit().putInt(AnalyticsConfig.KEY_MOBILE_UPLOAD, 24).apply();
                    } else {
                        mSharedPref.edit().putInt(AnalyticsConfig.KEY_MOBILE_UPLOAD, value).apply();
                    }
                }

                if (json.has("activeUserInter")) {
                    value = json.getInt("activeUserInter");
                    if (value <= 24) {
                        mSharedPref.edit().putInt(AnalyticsConfig.KEY_ACTIVE_USER_INTER, 24).apply();
                    } else {
                        mSharedPref.edit().putInt(AnalyticsConfig.KEY_ACTIVE_USER_INTER, value).apply();
                    }
                }

                if (json.has("dc_login")) {
                    String dc_login = json.getString("dc_login");

                    saveDcSetting(mSharedPref, AnalyticsConfig.KEY_DC_LOGIN, AnalyticsConfig.KEY_DC_LOGIN_INTERVAL, dc_login);
                }

                if (json.has("dc_app")) {
                    String dc_app = json.getString("dc_app");

                    saveDcSetting(mSharedPref, AnalyticsConfig.KEY_DC_APP, AnalyticsConfig.KEY_DC_APP_INTERVAL, dc_app);
                }
                if (json.has("dc_use")) {
                    String dc_use = json.getString("dc_use");

                    saveDcSetting(mSharedPref, AnalyticsConfig.KEY_DC_USE, AnalyticsConfig.KEY_DC_USE_INTERVAL, dc_use);
                }
                if (json.has("dc_flow")) {
                    String dc_flow = json.getString("dc_flow");

                    saveDcSetting(mSharedPref, AnalyticsConfig.KEY_DC_FLOW, AnalyticsConfig.KEY_DC_FLOW_INTERVAL, dc_flow);
                }
                if (json.has("dc_status")) {
                    String dc_status = json.getString("dc_status");

                    saveDcSetting(mSharedPref, AnalyticsConfig.KEY_DC_STATUS, AnalyticsConfig.KEY_DC_STATUS_INTERVAL, dc_status);
                }
                if (json.has("dc_op")) {
                    String dc_op = json.getString("dc_op");

                    saveDcSetting(mSharedPref, AnalyticsConfig.KEY_DC_OP, AnalyticsConfig.KEY_DC_OP_INTERVAL, dc_op);
                }
                if (json.has("dc_root")) {
                    String dc_root = json.getString("dc_root");

                    saveDcSetting(mSharedPref, AnalyticsConfig.KEY_DC_ROOT, AnalyticsConfig.KEY_DC_ROOT_INTERVAL, dc_root);
                }
            }
            // Only a non-empty whitelist replaces the stored "white_list" value.
            if (jsonConfig.has("whitelist")) {
                strWhiteList = jsonConfig.getString("whitelist");
                if (!TextUtils.isEmpty(strWhiteList)) {
                    mSharedPref.edit().putString("white_list", strWhiteList).apply();
                }
            }
            if (jsonConfig.has("pubkey")) {
                String pubkey = jsonConfig.getString("pubkey");
                if (!TextUtils.isEmpty(pubkey)) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Content has the form "<enabled>#<interval>"; intervals are at least 24
    private static void saveDcSetting(SharedPreferences sp, String dcKey, String intervalKey, String content) {
        // For example, "1#36" stores 1 and 36, and "0#6" stores 0 and 24. Without a '#', the first
        // value is saved and then splits[1] throws; the exception is caught and the interval keeps
        // its old value. A non-numeric first part saves nothing.
        try {
            String[] splits = content.split("#");
            if (splits.length >= 1) {
                int value = Integer.parseInt(splits[0]);
                // Each setting is committed with its own asynchronous apply, so a failure later in
                // the method does not undo earlier writes.
                sp.edit().putInt(dcKey, value).apply();
                value = Integer.parseInt(splits[1]);
                if (value <= 24) {
                    sp.edit().putInt(intervalKey, 24).apply();
                } else {
                    sp.edit().putInt(intervalKey, value).apply();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
