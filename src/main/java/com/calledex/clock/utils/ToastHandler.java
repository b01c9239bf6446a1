package com.calledex.clock.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.calledex.clock.ClockApplication;
import com.calledex.clock.ui.widget.CommonToast;

/**
 * 在主线程显示 CommonToast，可从任意线程调用
 */
public class ToastHandler {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void showMessage(int resId) {
        showMessage(ClockApplication.getInstance().getString(resId));
    }

    public static void showMessage(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new CommonToast(ClockApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
        } else {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    new CommonToast(ClockApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
