/*
 * Process-wide application object that keeps itself as a static instance, opens a greenDAO session
 * on the writable clock.db database and registers the app's receivers at startup. The static block
 * sets up the default EventBus when the class loads, before any instance or subscriber exists.
 */
package com.calledex.clock;

import android.app.Application;

import com.calledex.clock.dao.DaoMaster;
import com.calledex.clock.dao.DaoSession;
import com.calledex.clock.message.MyEventBusIndex;
import com.calledex.clock.receiver.ReceiverOper;

import org.greenrobot.eventbus.EventBus;

public class ClockApplication extends Application {
    private static ClockApplication sInstance;
    public DaoSession daoSession;

    static {
        // The default bus finds subscribers through the generated index; installed once per process.
        EventBus.builder().addIndex(new MyEventBusIndex()).installDefaultEventBus();
    }

    public static ClockApplication getInstance() {
        // Null until onCreate has run.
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
