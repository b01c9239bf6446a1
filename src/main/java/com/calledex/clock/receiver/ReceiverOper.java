/*
 * Manages the lifetime of the two broadcast receivers: registerReceiver creates each one and
 * registers it on the given Application, and unRegisterReceiver unregisters each one and clears
 * its field. A null field means the receiver is not registered, so repeated register or unregister
 * calls do nothing. Pass the same Application to both methods so the unregister call finds the
 * registration.
 */
package com.calledex.clock.receiver;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public class ReceiverOper {

    private LockerReceiver mLockerReceiver;

    private NetReceiver mNetReceiver;

    public void registerReceiver(Application context) {
        registerLockReceiver(context);
        registerNetReceiver(context);
    }

    public void unRegisterReceiver(Application context) {
        unRegisterLockReceiver(context);
        unRegisterNetReceiver(context);
    }

    private void registerLockReceiver(Context context) {
        if(mLockerReceiver == null){
            mLockerReceiver = new LockerReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            // Priority 999 sits just under SYSTEM_HIGH_PRIORITY (1000), so this receiver ranks
            // near the top for these actions.
            filter.setPriority(999);
            context.registerReceiver(mLockerReceiver, filter);
        }
    }

    private void registerNetReceiver(Context context) {
        if(mNetReceiver == null){
            mNetReceiver = new NetReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(mNetReceiver, filter);
        }
    }

    private void unRegisterLockReceiver(Context context) {
        if (mLockerReceiver != null) {
            context.unregisterReceiver(mLockerReceiver);
            // Clearing the field lets a later registerReceiver create and register a new receiver
            // instead of skipping.
            mLockerReceiver = null;
        }
    }

    private void unRegisterNetReceiver(Context context) {
        if (mNetReceiver != null) {
            context.unregisterReceiver(mNetReceiver);
            mNetReceiver = null;
        }
    }
}
