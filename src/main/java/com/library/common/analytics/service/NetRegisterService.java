/*
 * Service that registers broadcast receivers through ReceiverRegistry on each start command and
 * unregisters them in onDestroy.
 */
package com.library.common.analytics.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.library.common.analytics.utils.ReceiverRegistry;
import com.library.common.analytics.util.ServiceUtils;

public class NetRegisterService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void startRegisterService(Context context) {
        // Returns without starting when a service with this class name is already running, so
        // repeated calls send no extra start commands.
        if (ServiceUtils.isServiceRunning(context, NetRegisterService.class.getName())) {
            return;
        }
        Intent intent = new Intent(context, NetRegisterService.class);
        context.startService(intent);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ReceiverRegistry.registerReceivers(this);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ReceiverRegistry.unregisterReceivers(this);
    }
}
