/*
 * Keeps one attached view for an MVP presenter and, when a subclass opts in, ties event bus
 * registration to that attachment. After detachView, getView returns null until attachView runs
 * again.
 */
package com.calledex.clock.base;

import com.calledex.clock.message.CustomMessageInfo;
import com.calledex.clock.message.EventBusUtil;
import com.calledex.clock.message.OnNotifyListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * MVP Presenter 基类
 */
public class BasePresenter<V extends BaseView> implements OnNotifyListener {

    private V mvpView;

    public void attachView(V mvpView) {
        this.mvpView = mvpView;
        if (isRegisterEventBus()) {
            EventBusUtil.register(this);
        }
    }

    public void detachView() {
        mvpView = null;
        if (isRegisterEventBus()) {
            EventBusUtil.unRegister(this);
        }
    }

    public boolean isViewAttached() {
        return mvpView != null;
    }

    public V getView() {
        return mvpView;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotify(CustomMessageInfo notifyInfo) {

    }

    /**
     * Returning true makes attachView register and detachView unregister, so onNotify events
     * arrive on the main thread only while a view is attached.
     */
    protected boolean isRegisterEventBus() {
        return false;
    }

}
