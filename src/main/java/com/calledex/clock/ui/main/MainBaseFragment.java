/*
 * Base for the app's fragments, combining a presenter, an optional shared toolbar frame, a loading
 * dialog, EventBus relays and alarm-table helpers. onCreate registers for EventBus if asked and
 * calls initWindow. onCreateView inflates either the subclass layout alone or inside the shared
 * toolbar frame, whose views it picks up. onViewCreated binds views, attaches the presenter and
 * builds the alarm helpers before the subclass's initEventAndData runs, and onDestroy undoes
 * registration, attachment and binding. EventBus messages pass from the base receiver methods to
 * the onNotify hooks that subclasses override.
 */
package com.calledex.clock.ui.main;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.calledex.clock.R;
import com.calledex.clock.base.BaseFragment;
import com.calledex.clock.base.BasePresenter;
import com.calledex.clock.base.BaseView;
import com.calledex.clock.message.CustomMessageInfo;
import com.calledex.clock.message.EventBusUtil;
import com.calledex.clock.ui.alarm.data.AlarmsTableManager;
import com.calledex.clock.ui.alarm.data.AsyncAlarmsTableUpdateHandler;
import com.calledex.clock.ui.alarm.misc.AlarmController;
import com.calledex.clock.ui.permissions.PermissionCallback;
import com.calledex.clock.ui.permissions.PermissionUtils;
import com.calledex.clock.ui.widget.LoadingDialog;
import com.calledex.clock.utils.BarUtils;
import com.calledex.clock.utils.DensityUtils;
import com.umeng.message.PushAgent;

/**
 * T is the presenter type that the subclass returns from getPresenter.
 */
public abstract class MainBaseFragment<T extends BasePresenter> extends BaseFragment implements
        BaseView, LoadingDialog.OnKeyDownListener, View.OnClickListener {

    private Unbinder mUnBinder;
    protected T mPresenter;
    /**
     * Set to the host activity in initData, so it is null until onViewCreated.
     */
    protected Activity mContext;

    /**
     * 是否添加通用的 toolbar 工具栏
     *
     * @return true则添加，false不添加
     */
    protected boolean isAddCommonToolbar() {
        return true;
    }

    protected AppBarLayout mBaseAbl;
    protected View mBaseBlankView;
    protected View mBaseLlToolBar;
    protected View mBaseIvBack;
    protected TextView mBaseTvTitle;
    /**
     * This and the other mBase views are set only when the shared toolbar is added; otherwise they
     * stay null.
     */
    protected ViewGroup mMainRoot;
    /**
     * Kept so initData can bind ButterKnife to the whole inflated tree.
     */
    View rootView;
    public AlarmController mAlarmController;
    public AsyncAlarmsTableUpdateHandler mAsyncUpdateHandler;
    public AlarmsTableManager alarmsTableManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (isAddCommonToolbar()) {
            // Both layouts are inflated with attachToRoot false so the fragment manager does the
            // attaching; the subclass layout is placed inside the frame's container.
            rootView = inflater.inflate(R.layout.activity_base_appcompat, container, false);
            FrameLayout containerLayout = rootView.findViewById(R.id.container);
            View childView = inflater.inflate(getLayoutId(), container, false);
            containerLayout.addView(childView);
            initView(rootView);
        } else {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initData must run first so initEventAndData sees bound views, the presenter and the
        // alarm helpers.
        initData();
        initEventAndData(view, savedInstanceState);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(getContext()).onAppStart();
        // Registering here and unregistering in onDestroy keeps subscription tied to the
        // fragment's lifetime.
        if (isRegisterEventBus()) {
            EventBusUtil.register(this);
        }
        initWindow();
    }

    /**
     * 初始化一些window设置，如全屏、添加沉浸式状态栏等
     */
    protected void initWindow() {

    }

    private void initView(View root) {
        mMainRoot = root.findViewById(R.id.main_content);
        mBaseAbl = root.findViewById(R.id.base_abl);
        mBaseBlankView = root.findViewById(R.id.base_view_blank);
        mBaseLlToolBar = root.findViewById(R.id.base_tool_bar);
        mBaseIvBack = root.findViewById(R.id.base_iv_back);
        mBaseTvTitle = root.findViewById(R.id.base_tv_title);
    }

    /**
     * 初始化沉浸式状态栏
     */
    private void initStatusBar() {
        // Example: at a density of 3, 50dp gives 150px; on API 21 and later the layout extends
        // behind the status bar, the blank view takes the status bar height, say 72px, and the
        // toolbar grows to 222px. Older versions hide the blank view and keep 150px.
        int toolBarHeight = DensityUtils.dp2px(getContext(), 50);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            int height = BarUtils.getStatusBarHeight();
            ViewGroup.LayoutParams layoutParams = mBaseBlankView.getLayoutParams();
            layoutParams.height = height;
            mBaseBlankView.setLayoutParams(layoutParams);
            mBaseBlankView.setVisibility(View.VISIBLE);
            toolBarHeight += height;
        } else {
            mBaseBlankView.setVisibility(View.GONE);
            toolBarHeight = DensityUtils.dp2px(getContext(), 50);
        }
        ViewGroup.LayoutParams layoutParams = mBaseLlToolBar.getLayoutParams();
        layoutParams.height = toolBarHeight;
        mBaseLlToolBar.setLayoutParams(layoutParams);
    }

    private void initData() {
        // Binding against rootView lets subclass @BindView fields reach the toolbar views as well
        // as their own layout.
        mUnBinder = ButterKnife.bind(this, rootView);
        mContext = getActivity();
        mPresenter = getPresenter();
        // getPresenter may return null, in which case no presenter is attached or later detached.
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        // The helpers get mMainRoot, which is null when the shared toolbar frame is not used.
        mAlarmController = new AlarmController(getContext(), mMainRoot);
        mAsyncUpdateHandler = new AsyncAlarmsTableUpdateHandler(getContext(), mMainRoot,
                null, mAlarmController);
        alarmsTableManager = new AlarmsTableManager(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each release is guarded, so a fragment destroyed before onViewCreated still tears down
        // safely.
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

    /**
     * BaseFragment's subscriber methods deliver here; subscribing these overrides as well makes
     * EventBus refuse to register the page (IllegalStateException).
     */
    @Override
    public void onReceiveMsgMainThread(CustomMessageInfo msg) {
        // Null messages are dropped before reaching the subclass hook.
        if (msg != null) {
            onNotifyMainThread(msg);
        }
    }

    @Override
    protected void onNotifyMainThread(CustomMessageInfo customMessageInfo) {

    }

    @Override
    public void onReceiveStickyMsgMainThread(CustomMessageInfo customMessageInfo) {
        // Sticky messages follow the same null check and relay as ordinary ones.
        if (customMessageInfo != null) {
            onNotifyStickyMsgMainThread(customMessageInfo);
        }
    }

    @Override
    protected void onNotifyStickyMsgMainThread(CustomMessageInfo customMessageInfo) {

    }


    /**
     * 设置是否需要注册eventBus,默认不注册，如需注册需Override
     */
    @Override
    protected boolean isRegisterEventBus() {
        // Subclasses that override this to return true get registered in onCreate and unregistered
        // in onDestroy.
        return false;
    }

    /**
     * 是否加载底部广告，默认不加载
     */
    protected boolean loadBottomAd() {
        return false;
    }

    private LoadingDialog mLoadingDialog;

    /**
     * 显示加载框
     */
    public void showLoading() {
        // The first call creates and shows the dialog; later calls reuse it, reset the text to
        // empty and reattach this fragment as key listener before showing again.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.showLoadingDialog(getContext(), this);
        } else {
            mLoadingDialog.setMessage("");
            mLoadingDialog.setOnKeyDownListener(this);
            mLoadingDialog.show();
        }
    }


    @Override
    public Context getContext() {
        // Returns the host activity, so it is null once the fragment is detached; after initData
        // it is the same object as mContext.
        return getActivity();
    }

    /**
     * 显示加载框，可自定义msg
     */
    public void showLoading(int resId) {
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.showLoadingDialog(getContext(), resId, this);
        } else {
            mLoadingDialog.setMessage(resId);
            mLoadingDialog.setOnKeyDownListener(this);
            mLoadingDialog.show();
        }
    }

    /**
     * 显示加载框
     */
    public void showLoading(String text) {
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.showLoadingDialog(getContext(), text, this);
        } else {
            mLoadingDialog.setMessage(text);
            mLoadingDialog.setOnKeyDownListener(this);
            mLoadingDialog.show();
        }
    }

    /**
     * 隐藏加载框
     */
    public void dismissLoading() {
        // Does nothing if the dialog was never created or is already hidden.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onLoadingDialogKeyDown(int keyCode, KeyEvent event) {
    }

    /**
     * 请求权限
     *
     * @param context                 上下文
     * @param showOpenSettingDialog   是否显示跳转到系统设置的对话框
     * @param permissionCallback      权限回调结果
     * @param permissionsNeedRequests 需要请求的权限
     */
    protected void requestPermissions(@NonNull Context context, boolean showOpenSettingDialog,
                                      PermissionCallback permissionCallback,
                                      @NonNull String... permissionsNeedRequests) {
        PermissionUtils.requestPermissions(context, showOpenSettingDialog, permissionCallback,
                permissionsNeedRequests);
    }

    /**
     * 此方法在initEventAndData()之前调用
     */
    @Override
    protected abstract T getPresenter();


    protected void onClickBack() {
        // Subclasses override this to change what the back icon does; by default it finishes the
        // host activity.
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        // Only the back icon's id is handled here; subclasses that listen to other views must
        // override this.
        switch (v.getId()) {
            case R.id.base_iv_back:
                onClickBack();
                break;
        }
    }
}
