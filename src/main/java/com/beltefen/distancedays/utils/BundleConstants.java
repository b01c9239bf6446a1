/*
 * String keys for passing values between components in Bundle or Intent extras.
 */
package com.beltefen.distancedays.utils;

public class BundleConstants {

    public static final String KEY_MODEL = "key_model";
    public static final String KEY_TYPE = "key_type";

    /**
     * Some stored key strings differ from their constant names, for example KEY_RES_ID is "redId",
     * so senders and readers must use these constants rather than literals.
     */
    public static final String KEY_FILE_PATH = "filePath";
    public static final String KEY_RES_ID = "redId";
    public static final String KEY_DUE_DATE = "dueDate";
    public static final String KEY_DAY = "day";
    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";
}
