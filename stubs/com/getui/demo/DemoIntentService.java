// Stand-in for the Getui push SDK's message service (not served here).
package com.getui.demo;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the Getui push SDK's message service: a plain service that PushManager names; no
 * messages arrive.
 */
public class DemoIntentService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
