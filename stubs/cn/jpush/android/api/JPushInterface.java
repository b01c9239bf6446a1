// Stand-in for the JPush push SDK (not served here).
package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush push SDK, which is not served here: it takes the debug flag and the
 * context and talks to no push server.
 */
public class JPushInterface {

    public static void setDebugMode(boolean debugMode) {
    }

    /**
     * Does nothing here; the real JPush init starts its push service.
     */
    public static void init(Context context) {
    }
}
