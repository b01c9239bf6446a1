/*
 * Records screen state changes as analytics events: screen on, screen off and unlock each map to
 * their own event name, and any other action is ignored.
 */
package com.calledex.clock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.umeng.analytics.MobclickAgent;

/**
 * 锁屏广播
 * */
public class LockerReceiver  extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Exceptions from the analytics call are printed and swallowed, so none of them escapes
        // onReceive.
        try {
            if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
                MobclickAgent.onEvent(context, "screen_on");
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
                MobclickAgent.onEvent(context, "screen_off");
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) { // 解锁
                MobclickAgent.onEvent(context, "user_present");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
