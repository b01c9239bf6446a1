/*
 * Connects AlarmClockFragment to its layout. The constructor finds each of the four views by id in
 * the given root and assigns it to the matching fragment field. Utils.findRequiredViewAsType
 * reports a missing or wrongly typed view using the field description passed to it. unbind sets
 * those fields back to null and drops the fragment.
 */
package com.calledex.clock.ui.alarm;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calledex.clock.R;

public class AlarmClockFragment_ViewBinding implements Unbinder {
  private AlarmClockFragment target;

  @UiThread
  public AlarmClockFragment_ViewBinding(AlarmClockFragment target, View source) {
    this.target = target;

    target.mRvAlarmData = Utils.findRequiredViewAsType(source, R.id.rv_alarm_data, "field 'mRvAlarmData'", RecyclerView.class);
    target.mLlLatestAlarm = Utils.findRequiredViewAsType(source, R.id.ll_latest_alarm, "field 'mLlLatestAlarm'", LinearLayout.class);
    target.mTvLatestAlarm = Utils.findRequiredViewAsType(source, R.id.tv_latest_alarm, "field 'mTvLatestAlarm'", TextView.class);
    target.mLlNoAlarms = Utils.findRequiredViewAsType(source, R.id.ll_no_alarms, "field 'mLlNoAlarms'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmClockFragment target = this.target;
    // Bindings can be cleared only once; a second unbind throws because the first one set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the fragment's notifyAlarmList returns early instead of using released
    // views.
    target.mRvAlarmData = null;
    target.mLlLatestAlarm = null;
    target.mTvLatestAlarm = null;
    target.mLlNoAlarms = null;
  }
}
