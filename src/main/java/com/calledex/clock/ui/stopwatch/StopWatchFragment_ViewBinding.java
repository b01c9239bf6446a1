/*
 * Butter Knife binding that assigns the layout's stopwatch_view to
 * StopWatchFragment.mStopwatchView and sets that field back to null on unbind.
 */
package com.calledex.clock.ui.stopwatch;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calledex.clock.R;
import com.calledex.clock.ui.widget.StopwatchView;

public class StopWatchFragment_ViewBinding implements Unbinder {
  private StopWatchFragment target;

  @UiThread
  public StopWatchFragment_ViewBinding(StopWatchFragment target, View source) {
    this.target = target;

    // Throws if stopwatch_view is missing or is not a StopwatchView.
    target.mStopwatchView = Utils.findRequiredViewAsType(source, R.id.stopwatch_view, "field 'mStopwatchView'", StopwatchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StopWatchFragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStopwatchView = null;
  }
}
