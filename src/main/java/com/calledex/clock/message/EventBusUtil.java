/*
 * Thin wrapper over the default EventBus. register and unRegister can be called repeatedly without
 * error, and each sendEvent overload wraps its arguments in a CustomMessageInfo before posting it.
 */
package com.calledex.clock.message;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 工具: registers subscribers and posts CustomMessageInfo on the default bus.
 */
public class EventBusUtil {

    public static void register(Object subscriber) {
        // EventBus throws when an already registered subscriber registers again, so the check
        // makes repeat calls harmless.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unRegister(Object subscriber) {
        // The check skips unregistering a subscriber that was never registered.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void sendEvent(int messageCode) {
        sendEvent(messageCode, null, null);
    }

    public static void sendEvent(int messageCode, Object data) {
        sendEvent(messageCode, data, null);
    }

    public static void sendEvent(int messageCode, Object data, String message) {
        EventBus.getDefault().post(new CustomMessageInfo(messageCode, data, message));
    }
}
