/*
 * Copies the ringing screen's time TextView into BaseAlarmActivity.mTvTime and nulls it on unbind.
 * After that the stored target is null, so a second unbind throws. The one-argument constructor
 * searches the window's decor view, so the layout must be set first.
 */
package com.calledex.clock.ui.alarm;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calledex.clock.R;

public class BaseAlarmActivity_ViewBinding implements Unbinder {
  private BaseAlarmActivity target;

  @UiThread
  public BaseAlarmActivity_ViewBinding(BaseAlarmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseAlarmActivity_ViewBinding(BaseAlarmActivity target, View source) {
    this.target = target;

    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_alarm_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseAlarmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTime = null;
  }
}
