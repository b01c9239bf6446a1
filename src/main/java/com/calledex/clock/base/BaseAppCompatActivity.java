/*
 * Template for activities. onCreate fixes this order: window setup, content layout, view binding,
 * bus registration, presenter attachment, the alarm helpers, and last the subclass's
 * initEventAndData. onDestroy undoes the registration, the presenter and the binding. Subclasses
 * supply the layout, presenter and init step, and may override the hooks for the toolbar, window,
 * bus and back button. CustomMessageInfo bus messages, plain and sticky, arrive on the main thread
 * and are passed to hooks that do nothing by default.
 */
package com.calledex.clock.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calledex.clock.R;
import com.calledex.clock.message.CustomMessageInfo;
import com.calledex.clock.message.EventBusUtil;
import com.calledex.clock.ui.alarm.data.AsyncAlarmsTableUpdateHandler;
import com.calledex.clock.ui.alarm.misc.AlarmController;
import com.google.android.material.appbar.AppBarLayout;
import com.umeng.message.PushAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity 基类：可把子类布局放进通用 toolbar 布局，绑定 View、关联 Presenter，按需注册 EventBus，
 * 并提供闹钟的两个帮助对象。
 */
public abstract class BaseAppCompatActivity<T extends BasePresenter> extends AppCompatActivity implements BaseView {

    private Unbinder mUnBinder;
    protected T mPresenter;
    /**
     * Set only after binding, so it is still null inside initWindow and getLayout.
     */
    protected Activity mContext;

    protected AppBarLayout mBaseAbl;
    protected View mBaseBlankView;
    protected View mBaseLlToolBar;
    protected View mBaseIvBack;
    protected TextView mBaseTvTitle;
    /**
     * Stays null when the common toolbar is off, and the alarm helpers are then built with a null
     * root.
     */
    protected ViewGroup mMainRoot;
    public AlarmController mAlarmController;
    public AsyncAlarmsTableUpdateHandler mAsyncUpdateHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        initWindow();
        // With the common toolbar, the subclass layout goes into R.id.container; without it the
        // mBase* fields and mMainRoot stay null.
        if (isAddCommonToolbar()) {
            setContentView(R.layout.activity_base_appcompat);
            FrameLayout container = findViewById(R.id.container);
            // With attachToRoot true, the subclass layout becomes a child of the container.
            LayoutInflater.from(this).inflate(getLayout(), container, true);
            // Must follow setContentView of the base layout, because it looks up the toolbar views
            // in it.
            initView();
        } else {
            setContentView(getLayout());
        }
        // Binding comes after either layout path, so ButterKnife sees the subclass views in both
        // cases.
        mUnBinder = ButterKnife.bind(this);
        mContext = this;
        // Registration here pairs with unRegister in onDestroy.
        if (isRegisterEventBus()) {
            EventBusUtil.register(this);
        }
        // getPresenter may return null; the activity then runs without a presenter.
        mPresenter = getPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        // The helpers are made for every activity before initEventAndData, so subclass init can
        // use them.
        mAlarmController = new AlarmController(this, mMainRoot);
        mAsyncUpdateHandler = new AsyncAlarmsTableUpdateHandler(this, mMainRoot, null, mAlarmController);
        initEventAndData(savedInstanceState);
    }

    private void initView() {
        mMainRoot = findViewById(R.id.main_content);
        mBaseAbl = findViewById(R.id.base_abl);
        mBaseBlankView = findViewById(R.id.base_view_blank);
        mBaseLlToolBar = findViewById(R.id.base_tool_bar);
        mBaseIvBack = findViewById(R.id.base_iv_back);
        mBaseTvTitle = findViewById(R.id.base_tv_title);
        mBaseIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridable onClickBack, whose default finishes the activity.
                onClickBack();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isRegisterEventBus decides both registration and unregistration, so it should give the
        // same answer for the whole life of the activity.
        if (isRegisterEventBus()) {
            EventBusUtil.unRegister(this);
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
    }

    protected abstract int getLayout();

    /**
     * 此方法在initEventAndData()之前调用
     */
    protected abstract T getPresenter();

    protected abstract void initEventAndData(Bundle savedInstanceState);

    /**
     * 是否添加通用的 toolbar 工具栏
     */
    protected boolean isAddCommonToolbar() {
        return true;
    }

    /**
     * 初始化一些window设置，如全屏、添加沉浸式状态栏等，在 setContentView 之前调用
     */
    protected void initWindow() {

    }

    /**
     * 设置是否需要注册eventBus,默认不注册，如需注册需Override
     */
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * 是否加载底部广告，默认不加载。本构建不带广告 SDK，返回 true 也不加载。
     */
    protected boolean loadBottomAd() {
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
     * Both subscriber methods take CustomMessageInfo, so while registered every post reaches both
     * hooks; the sticky flag only adds delivery of the last sticky message when register runs.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveStickyMsgMainThread(CustomMessageInfo customMessageInfo) {
        if (customMessageInfo != null) {
            onNotifyStickyMsgMainThread(customMessageInfo);
        }
    }

    protected void onNotifyStickyMsgMainThread(CustomMessageInfo customMessageInfo) {

    }

    protected void onClickBack() {
        finish();
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the BaseView context.
        return this;
    }
}
