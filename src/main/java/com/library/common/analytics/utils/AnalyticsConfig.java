/*
 * Holds the analytics module's fixed names: the preferences file, the interval between service
 * runs (24 * 60 * 60 * 1000 = 86,400,000 ms, one day), the server URL key and a set of collection
 * keys. getServerUrl is the only method. It passes KEY_SERVER_URL to PackageUtils.getMetaValue, so
 * the rules for where the URL comes from live there.
 */
package com.library.common.analytics.utils;

import android.content.Context;

public class AnalyticsConfig {
    /**
     * StartApp writes KEY_SERVER_URL into the preferences file of this name before it launches the
     * app.
     */
    public static final String PREFS_NAME = "analytics_config";
    /** Time between two runs of AnalyticsService. */
    public static final long ALARM_INTERVAL = 24 * 60 * 60 * 1000L;

    /**
     * Name of the analytics server URL: the manifest meta-data of this name, or a value stored
     * under it in PREFS_NAME (see PackageUtils.getMetaValue).
     */
    public static final String KEY_SERVER_URL = "ANALYTICS_SERVER_URL";

    /**
     * Every dc_ key has a companion under the same stem that ends in _interval; keep each pair
     * together when adding or renaming one.
     */
    public static final String KEY_MOBILE_DC = "mobile_dc";
    public static final String KEY_MOBILE_UPLOAD = "mobile_upload";
    public static final String KEY_ACTIVE_USER_INTER = "active_user_inter";
    public static final String KEY_DC_LOGIN = "dc_login";
    public static final String KEY_DC_LOGIN_INTERVAL = "dc_login_interval";
    public static final String KEY_DC_APP = "dc_app";
    public static final String KEY_DC_APP_INTERVAL = "dc_app_interval";
    public static final String KEY_DC_USE = "dc_use";
    public static final String KEY_DC_USE_INTERVAL = "dc_use_interval";
    public static final String KEY_DC_FLOW = "dc_flow";
    public static final String KEY_DC_FLOW_INTERVAL = "dc_flow_interval";
    public static final String KEY_DC_STATUS = "dc_status";
    public static final String KEY_DC_STATUS_INTERVAL = "dc_status_interval";
    public static final String KEY_DC_OP = "dc_op";
    public static final String KEY_DC_OP_INTERVAL = "dc_op_interval";
    public static final String KEY_DC_ROOT = "dc_root";
    public static final String KEY_DC_ROOT_INTERVAL = "dc_root_interval";

    public static String getServerUrl(Context context) {
        return PackageUtils.getMetaValue(context, KEY_SERVER_URL);
    }
}
