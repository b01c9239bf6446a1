/*
 * Groups shared-preferences keys and activity request codes as nested classes of static constants.
 */
package com.beltefen.distancedays.utils;

public class AppConstants {

    public static class SP_KEY {
        public static final String FIRST_LAUNCH_APP = "first_launch_app";
    }

    public static class RequestCode {
        /**
         * Distinct values let a result handler tell the detail, edit and add screens apart.
         */
        public static final int CODE_EVENT_DETAIL = 0x0100;
        public static final int CODE_EVENT_EDIT = 0x0101;
        public static final int CODE_EVENT_ADD = 0x0102;
    }

}
