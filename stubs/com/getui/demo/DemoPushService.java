// Stand-in for the Getui push SDK's push service (not served here).
package com.getui.demo;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the Getui push SDK's push service: a plain service that PushManager starts; it
 * receives no pushes.
 */
public class DemoPushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
