package com.calledex.clock;

import android.app.Application;

import com.calledex.clock.dao.DaoMaster;
import com.calledex.clock.dao.DaoSession;
import com.calledex.clock.receiver.ReceiverOper;

public class ClockApplication extends Application {
    private static ClockApplication sInstance;
    public DaoSession daoSession;

    public static ClockApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "clock.db").getWritableDb()).newSession();
        new ReceiverOper().registerReceiver(this);
    }
}
