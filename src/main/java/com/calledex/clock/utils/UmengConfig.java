package com.calledex.clock.utils;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

/**
 * Umeng analytics and push set-up. The app key, channel and push secret are the manifest's
 * meta-data UMENG_APPKEY, UMENG_CHANNEL and UMENG_MESSAGE_SECRET.
 */
public class UmengConfig {
    private static final String TAG = "UmengConfig";

    public static void initUMengMessage(Application application) {
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData == null ? new Bundle() : info.metaData;
            UMConfigure.init(application, meta.getString("UMENG_APPKEY"), meta.getString("UMENG_CHANNEL"),
                    UMConfigure.DEVICE_TYPE_PHONE, meta.getString("UMENG_MESSAGE_SECRET"));
            PushAgent pushAgent = PushAgent.getInstance(application);
            pushAgent.register(new IUmengRegisterCallback() {
                @Override
                public void onSuccess(String deviceToken) {
                    Log.d(TAG, "push registered: " + deviceToken);
                }

                @Override
                public void onFailure(String code, String message) {
                    Log.w(TAG, "push register failed: " + code + " " + message);
                }
            });
        } catch (Exception e) {
            Log.w(TAG, "Umeng set-up failed", e);
        }
    }
}
