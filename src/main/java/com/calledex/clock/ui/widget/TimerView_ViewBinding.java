/*
 * Binds a TimerView's fields to child views found by id under a source view, and routes clicks on
 * the reset, start and four preset buttons to the matching TimerView methods through debouncing
 * listeners. The constructor does all the lookups and wiring, and unbind undoes it. The binder
 * keeps the target and the six clickable views so that unbind can null the fields and detach the
 * listeners. A second call to unbind throws.
 */
package com.calledex.clock.ui.widget;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.airbnb.lottie.LottieAnimationView;
import com.calledex.clock.R;

public class TimerView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and then checked there, so it also marks whether the bindings have been
   * cleared.
   */
  private TimerView target;

  /**
   * This and the next five view references are kept only so unbind can remove their click
   * listeners.
   */
  private View btnResetView;

  private View btnStartView;

  private View layoutFqfView;

  private View layoutZpxView;

  private View layoutTxdView;

  private View layoutPbcView;

  @UiThread
  public TimerView_ViewBinding(TimerView target) {
    // Uses the TimerView as its own source, so every id is looked up in the view's own hierarchy.
    this(target, target);
  }

  @UiThread
  public TimerView_ViewBinding(final TimerView target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class makes this throw, and the quoted description ends
    // up in the error message.
    target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'mLottieAnimationView'", LottieAnimationView.class);
    target.mLlTimerSelect = Utils.findRequiredViewAsType(source, R.id.ll_timer_select, "field 'mLlTimerSelect'", LinearLayout.class);
    target.mNPHour = Utils.findRequiredViewAsType(source, R.id.np_hour, "field 'mNPHour'", NumberPickerView.class);
    target.mNPMinute = Utils.findRequiredViewAsType(source, R.id.np_minute, "field 'mNPMinute'", NumberPickerView.class);
    target.mNPSecond = Utils.findRequiredViewAsType(source, R.id.np_second, "field 'mNPSecond'", NumberPickerView.class);
    target.mLlTimer = Utils.findRequiredViewAsType(source, R.id.ll_timer, "field 'mLlTimer'", LinearLayout.class);
    target.mTvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'mTvHour'", TextView.class);
    target.mTvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'mTvMinute'", TextView.class);
    target.mTvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'mTvSecond'", TextView.class);
    // The view is first found as a plain View so the same reference can be cast into the field,
    // stored for unbind and given a listener. The description names both the field and the method
    // for the error message.
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'mBtnReset' and method 'reset'");
    target.mBtnReset = Utils.castView(view, R.id.btn_reset, "field 'mBtnReset'", Button.class);
    btnResetView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a fast double tap
    // does not call reset twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed to the target method unchanged.
        target.reset(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'mBtnStart' and method 'start'");
    target.mBtnStart = Utils.castView(view, R.id.btn_start, "field 'mBtnStart'", Button.class);
    btnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.start(p0);
      }
    });
    // The preset layouts are cast to Button, so each of these ids must resolve to a Button or a
    // subclass of it, or castView throws.
    view = Utils.findRequiredView(source, R.id.layout_fqf, "field 'layoutFqf' and method 'presetFQF'");
    target.layoutFqf = Utils.castView(view, R.id.layout_fqf, "field 'layoutFqf'", Button.class);
    layoutFqfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.presetFQF(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_zpx, "field 'layoutZpx' and method 'presetZPX'");
    target.layoutZpx = Utils.castView(view, R.id.layout_zpx, "field 'layoutZpx'", Button.class);
    layoutZpxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.presetZPX(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_txd, "field 'layoutTxd' and method 'presetTXD'");
    target.layoutTxd = Utils.castView(view, R.id.layout_txd, "field 'layoutTxd'", Button.class);
    layoutTxdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.presetTXD(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_pbc, "field 'layoutPbc' and method 'presetPBC'");
    target.layoutPbc = Utils.castView(view, R.id.layout_pbc, "field 'layoutPbc'", Button.class);
    layoutPbcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.presetPBC(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TimerView target = this.target;
    // Calling unbind a second time fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder's reference is cleared before the fields are cleared, so any later unbind hits
    // the check above.
    this.target = null;

    target.mLottieAnimationView = null;
    target.mLlTimerSelect = null;
    target.mNPHour = null;
    target.mNPMinute = null;
    target.mNPSecond = null;
    target.mLlTimer = null;
    target.mTvHour = null;
    target.mTvMinute = null;
    target.mTvSecond = null;
    target.mBtnReset = null;
    target.mBtnStart = null;
    target.layoutFqf = null;
    target.layoutZpx = null;
    target.layoutTxd = null;
    target.layoutPbc = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer hold a reference to the TimerView.
    btnResetView.setOnClickListener(null);
    btnResetView = null;
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    layoutFqfView.setOnClickListener(null);
    layoutFqfView = null;
    layoutZpxView.setOnClickListener(null);
    layoutZpxView = null;
    layoutTxdView.setOnClickListener(null);
    layoutTxdView = null;
    layoutPbcView.setOnClickListener(null);
    layoutPbcView = null;
  }
}
