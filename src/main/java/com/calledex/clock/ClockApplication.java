package com.calledex.clock;

import android.app.Application;

public class ClockApplication extends Application {
    private static ClockApplication sInstance;

    public static ClockApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
