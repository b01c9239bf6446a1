/*
 * Binds the views of a StopwatchView layout to that view's fields by id and connects three buttons
 * to its reset, start and record methods. The constructor looks up each required view under the
 * source and assigns it. unbind may be called once; it clears those fields and removes the click
 * listeners.
 */
package com.calledex.clock.ui.widget;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.calledex.clock.R;

public class StopwatchView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind can detect that the bindings are already gone.
   */
  private StopwatchView target;

  /**
   * Kept so unbind can detach the click listeners from exactly the views they were set on.
   */
  private View btnResetView;
  private View btnStartView;
  private View btnRecordView;

  @UiThread
  public StopwatchView_ViewBinding(StopwatchView target) {
    // Uses the stopwatch view itself as the root under which all ids are looked up.
    this(target, target);
  }

  @UiThread
  public StopwatchView_ViewBinding(final StopwatchView target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field if the id is missing or the view has
    // another type, so a layout mismatch surfaces at construction.
    target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'mLottieAnimationView'", LottieAnimationView.class);
    target.mTvMs = Utils.findRequiredViewAsType(source, R.id.tv_ms, "field 'mTvMs'", TextView.class);
    target.mTvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'mTvSecond'", TextView.class);
    target.mRlBtn = Utils.findRequiredViewAsType(source, R.id.rl_button, "field 'mRlBtn'", RelativeLayout.class);
    // Looked up as a plain View first because the same object becomes the typed field and also
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'mBtnReset' and method 'reset'");
    target.mBtnReset = Utils.castView(view, R.id.btn_reset, "field 'mBtnReset'", Button.class);
    btnResetView = view;
    // The debouncing listener suppresses taps that follow the first too quickly, so one quick
    // double tap calls reset only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'mBtnStart' and method 'start'");
    target.mBtnStart = Utils.castView(view, R.id.btn_start, "field 'mBtnStart'", Button.class);
    btnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on to the target method.
        target.start(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_record, "field 'mBtnRecord' and method 'record'");
    target.mBtnRecord = Utils.castView(view, R.id.btn_record, "field 'mBtnRecord'", Button.class);
    btnRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.record(p0);
      }
    });
    target.mRvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'mRvData'", RecyclerView.class);
    target.mLlTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'mLlTime'", LinearLayout.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvMilliSecond = Utils.findRequiredViewAsType(source, R.id.tv_millisecond, "field 'mTvMilliSecond'", TextView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.abl, "field 'mAppBarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StopwatchView target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLottieAnimationView = null;
    target.mTvMs = null;
    target.mTvSecond = null;
    target.mRlBtn = null;
    target.mBtnReset = null;
    target.mBtnStart = null;
    target.mBtnRecord = null;
    target.mRvData = null;
    target.mLlTime = null;
    target.mTvTime = null;
    target.mTvMilliSecond = null;
    target.mAppBarLayout = null;

    // Removing the listeners drops the anonymous classes that capture target, so the buttons no
    // longer keep the stopwatch reachable.
    btnResetView.setOnClickListener(null);
    btnResetView = null;
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    btnRecordView.setOnClickListener(null);
    btnRecordView = null;
  }
}
