package com.calledex.clock.receiver;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Registers and unregisters the screen and network receivers on an Application context. Each
 * receiver is held in a field, so registering twice is harmless and unregistering without a prior
 * register does nothing.
 */
public class ReceiverOper {

    private LockerReceiver mLockerReceiver;

    private NetReceiver mNetReceiver;

    public void registerReceiver(Application mContext) {
        registerLockReceiver(mContext);
        registerNetReceiver(mContext);
    }

    /**
     * Call this with the same context that was passed to registerReceiver, because unregistering
     * on a different context fails.
     */
    public void unRegisterReceiver(Application mContext) {
        unRegisterLockReceiver(mContext);
        unRegisterNetReceiver(mContext);
    }

    private void registerLockReceiver(Context mContext) {
        // Screen on/off broadcasts reach only receivers registered at runtime, not those declared
        // in the manifest.
        if(mLockerReceiver == null){
            mLockerReceiver = new LockerReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            filter.setPriority(999);
            mContext.registerReceiver(mLockerReceiver, filter);
        }
    }

    private void registerNetReceiver(Context mContext) {
        if(mNetReceiver == null){
            mNetReceiver = new NetReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            mContext.registerReceiver(mNetReceiver, filter);
        }
    }

    private void unRegisterLockReceiver(Context mContext) {
        if (mLockerReceiver != null) {
            mContext.unregisterReceiver(mLockerReceiver);
            // Clearing the field lets a later registerReceiver call register again.
            mLockerReceiver = null;
        }
    }

    private void unRegisterNetReceiver(Context mContext) {
        if (mNetReceiver != null) {
            mContext.unregisterReceiver(mNetReceiver);
            mNetReceiver = null;
        }
    }
}
