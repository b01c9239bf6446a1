/*
 * Supplies EventBus with a ready-made map from subscriber class to its handler methods, so
 * registration can find them by lookup. The static block fills SUBSCRIBER_INDEX once through
 * putIndex, and getSubscriberInfo answers EventBus queries from that map. Every listed method
 * takes a CustomMessageInfo and is delivered on the main thread. Only the base fragment and base
 * activity also get a sticky receiver.
 */
package com.calledex.clock.message;

import com.calledex.clock.base.BaseAppCompatActivity;
import com.calledex.clock.base.BaseFragment;
import com.calledex.clock.base.BasePresenter;
import com.calledex.clock.ui.keeplive.LitreKeepLiveService;
import com.calledex.clock.ui.weather.WeatherDetailActivity;
import com.calledex.clock.ui.widget.LitreClockView;
import com.calledex.clock.ui.widget.ScreenSaverDigitalClock;
import com.calledex.clock.ui.widget.StopwatchView;
import com.calledex.clock.ui.widget.TimerView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber class and written only while the class is being initialized.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true flag lets EventBus go on to the superclass's info as well. The five-argument
        // method form sets priority 0 and sticky true, so onReceiveStickyMsgMainThread also gets
        // the last sticky message posted before registration.
        putIndex(new SimpleSubscriberInfo(BaseFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMsgMainThread", CustomMessageInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceiveStickyMsgMainThread", CustomMessageInfo.class, ThreadMode.MAIN, 0, true),
        }));

        // Names listed here must match CustomMessageInfo handlers that really exist on each class.
        putIndex(new SimpleSubscriberInfo(BasePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNotify", CustomMessageInfo.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ScreenSaverDigitalClock.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNotify", CustomMessageInfo.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LitreClockView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNotify", CustomMessageInfo.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(StopwatchView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNotify", CustomMessageInfo.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(TimerView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNotify", CustomMessageInfo.class, ThreadMode.MAIN),
        }));

        // Same pair of receivers as BaseFragment, one plain and one sticky, for the activity base
        // class.
        putIndex(new SimpleSubscriberInfo(BaseAppCompatActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMsgMainThread", CustomMessageInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceiveStickyMsgMainThread", CustomMessageInfo.class, ThreadMode.MAIN, 0, true),
        }));

        // Lists only the non-sticky receiver for this activity.
        putIndex(new SimpleSubscriberInfo(WeatherDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveMsgMainThread", CustomMessageInfo.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LitreKeepLiveService.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNotify", CustomMessageInfo.class, ThreadMode.MAIN),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        // A second entry for the same class would replace the first, since the map key is the
        // subscriber class.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Yields null for any class not put in the map above, so this index offers no methods for
        // it.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
