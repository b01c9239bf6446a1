package com.calledex.clock.ui.keeplive;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.calledex.clock.bean.NotificationBean;
import com.calledex.clock.message.CustomMessageInfo;
import com.calledex.clock.message.EventBusUtil;
import com.calledex.clock.message.OnNotifyListener;
import com.calledex.clock.ui.screensaver.ScreenSaverActivity;
import com.calledex.clock.utils.NotificationUtils;
import com.calledex.clock.utils.PreferenceUtils;
import com.calledex.clock.message.MessageCode;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 前台保活服务: shows NotificationUtils' notification, updates it from event 5 and opens the
 * screen saver when the screen turns off or on while the screen-saver setting is on.
 */
public class LitreKeepLiveService extends Service implements OnNotifyListener {

    public static final int NOTIFICATION_ID = 1001;

    private final BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (PreferenceUtils.getScreenSaverSwitch()) {
                Intent screenSaver = new Intent(context, ScreenSaverActivity.class);
                screenSaver.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                screenSaver.putExtra("common_extra_key_lock_screen_action", intent.getAction());
                context.startActivity(screenSaver);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        startForeground(NOTIFICATION_ID, NotificationUtils.getInstance().notifyForegroundNotification(this, 0));
        EventBusUtil.register(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(mScreenReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Event 5 carries the page the notification shows and, for the timer and stopwatch, their time
     * text and state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onNotify(CustomMessageInfo messageInfo) {
        NotificationBean bean = messageInfo.getData(NotificationBean.class);
        if (messageInfo.getMessageCode() == MessageCode.UPDATE_SERVICE_NOTIFICATION && bean != null) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(NOTIFICATION_ID, NotificationUtils.getInstance().notifyForegroundNotification(this,
                    bean.getSelectedItem(), bean.getTimeStr(), bean.isReset(), bean.isStart()));
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mScreenReceiver);
        EventBusUtil.unRegister(this);
        super.onDestroy();
    }
}
