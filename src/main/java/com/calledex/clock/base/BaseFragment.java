/*
 * Template for fragments that splits their life in two. Bus registration follows the fragment,
 * from onCreate to onDestroy, while view binding and the presenter follow the view, from
 * onViewCreated to onDestroyView. initEventAndData runs each time a view is made, after binding
 * and presenter attachment. The class also gives empty IFragment pause, resume and fab hooks, and
 * passes bus messages to overridable hooks.
 */
package com.calledex.clock.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calledex.clock.message.CustomMessageInfo;
import com.calledex.clock.message.EventBusUtil;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment 基类：加载布局、绑定 View、关联 Presenter，按需注册 EventBus
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements IFragment, BaseView {

    protected T mPresenter;
    private Unbinder mUnBinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unRegister in onDestroy.
        if (isRegisterEventBus()) {
            EventBusUtil.register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnBinder = ButterKnife.bind(this, view);
        // A presenter is asked for on each new view, since onDestroyView dropped the previous one.
        mPresenter = getPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initEventAndData(view, savedInstanceState);
    }

    /**
     * The view can be recreated (pager pages), so the presenter and bindings made with it are
     * released with it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
            // Cleared so the old presenter is not held once the view is gone, and the next view
            // starts with a new one.
            mPresenter = null;
        }
        if (mUnBinder != null) {
            mUnBinder.unbind();
            mUnBinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must give the same answer as in onCreate, so that a registration is always undone.
        if (isRegisterEventBus()) {
            EventBusUtil.unRegister(this);
        }
    }

    protected abstract int getLayoutId();

    /**
     * 此方法在initEventAndData()之前调用
     */
    protected abstract T getPresenter();

    protected abstract void initEventAndData(View view, Bundle savedInstanceState);

    /**
     * 设置是否需要注册eventBus,默认不注册，如需注册需Override
     */
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsgMainThread(CustomMessageInfo msg) {
        if (msg != null) {
            onNotifyMainThread(msg);
        }
    }

    protected void onNotifyMainThread(CustomMessageInfo customMessageInfo) {

    }

    /**
     * As in the activity base, this also receives plain posts of the type; sticky only adds the
     * last sticky message at registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveStickyMsgMainThread(CustomMessageInfo customMessageInfo) {
        if (customMessageInfo != null) {
            onNotifyStickyMsgMainThread(customMessageInfo);
        }
    }

    protected void onNotifyStickyMsgMainThread(CustomMessageInfo customMessageInfo) {

    }

    /**
     * Empty defaults, so subclasses override only the IFragment hooks they need.
     */
    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void onFabClick(FloatingActionButton fab) {

    }
}
