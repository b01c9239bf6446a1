// Stand-in for the Getui push SDK (not served here).
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Getui push SDK, which is not served here: initialize starts the given push
 * service; no push server is reached.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> pushService) {
        context.startService(new Intent(context, pushService));
    }

    /**
     * Empty body; the Getui SDK registers the service here to receive messages.
     */
    public void registerPushIntentService(Context context, Class<?> intentService) {
    }
}
