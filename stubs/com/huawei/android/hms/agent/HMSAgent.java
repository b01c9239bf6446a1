// Stand-in for Huawei's HMS agent (not served here).
package com.huawei.android.hms.agent;

import android.app.Activity;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

/**
 * Stand-in for Huawei's HMS agent: there is no HMS service on this host, so connect and getToken
 * answer at once with NO_SERVICE.
 */
public final class HMSAgent {
    public static final int NO_SERVICE = -1;

    public static void connect(Activity activity, ConnectHandler handler) {
        // Calls back at once with NO_SERVICE; the real agent contacts HMS first.
        handler.onConnect(NO_SERVICE);
    }

    public static final class Push {
        public static void getToken(GetTokenHandler handler) {
            handler.onResult(NO_SERVICE);
        }
    }
}
