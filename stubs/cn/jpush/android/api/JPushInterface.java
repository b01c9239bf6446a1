// Stand-in for the JPush push SDK (not served here).
package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush push SDK, which is not served here: it keeps the debug flag and the
 * context it was started with and talks to no push server.
 */
public class JPushInterface {
    private static boolean sDebugMode;
    private static Context sContext;

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }
}
