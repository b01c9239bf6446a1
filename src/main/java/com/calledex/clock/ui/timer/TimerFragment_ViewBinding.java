/*
 * Sets TimerFragment's mTimerView from the fragment's view, and unbind() sets it back to null.
 * There is no one-argument constructor, so the caller must pass the fragment's inflated root view
 * as source.
 */
package com.calledex.clock.ui.timer;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calledex.clock.R;
import com.calledex.clock.ui.widget.TimerView;

/**
 * Looks up the timer view by id. A missing or mistyped view throws at bind time.
 */
public class TimerFragment_ViewBinding implements Unbinder {
  private TimerFragment target;

  @UiThread
  public TimerFragment_ViewBinding(TimerFragment target, View source) {
    this.target = target;

    target.mTimerView = Utils.findRequiredViewAsType(source, R.id.time_view, "field 'mTimerView'", TimerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimerFragment target = this.target;
    // Calling unbind() twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Set to null so the fragment no longer holds the view once the binding is cleared.
    target.mTimerView = null;
  }
}
