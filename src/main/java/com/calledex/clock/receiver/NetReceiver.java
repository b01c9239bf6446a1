/*
 * Sends a network_change analytics event when a connectivity broadcast arrives and a network is
 * available. Broadcasts that arrive with no network produce no event.
 */
package com.calledex.clock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beltefen.distancedays.utils.CommonUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 网络连接广播
 * */
public class NetReceiver extends BroadcastReceiver {
    /**
     * Built from a char array, it spells the connectivity-change action string that the incoming
     * action is compared with.
     */
    private static final String CONNECTIVITY_CHANGE_STR = String.valueOf(new char[] {'a','n','d','r','o','i','d',
            '.','n','e','t','.','c','o','n','n','.','C','O','N','N','E','C','T','I','V','I','T','Y','_','C','H','A','N','G','E'});
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The availability check runs before the action is read, so a change that leaves the
            // device offline sends no event.
            if (!CommonUtil.isNetWorkAvailable(context)) {
                return;
            }

            String action = intent.getAction();
            if (CONNECTIVITY_CHANGE_STR.equals(action)) {
                MobclickAgent.onEvent(context, "network_change");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
