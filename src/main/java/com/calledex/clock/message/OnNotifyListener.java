/*
 * Declares onNotify taking a CustomMessageInfo, the same method name the EventBus index registers
 * for several subscribers.
 */
package com.calledex.clock.message;

/**
 * 消息通知接口 顶级接口
 */
public interface OnNotifyListener {

    void onNotify(CustomMessageInfo messageInfo);
}
