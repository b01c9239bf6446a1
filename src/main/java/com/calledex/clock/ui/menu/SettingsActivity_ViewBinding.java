/*
 * Binds SettingsActivity's toggle and three text views by id, and sends clicks on five row layouts
 * to the activity's itemClick(View). itemClick receives the clicked row, so it can tell the rows
 * apart by id. The row views are kept in fields so that unbind() can remove their listeners.
 * Binding throws if any required id is missing or has the wrong type.
 */
package com.calledex.clock.ui.menu;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calledex.clock.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  /**
   * Kept only so that unbind() can detach the click listener. The same holds for the other four
   * row fields; the activity has no field for these rows.
   */
  private View rlAlarmVolumeView;

  private View rlHomeTimeZoneView;

  private View rlChangeDateAndTimeView;

  private View rlSilenceAfterView;

  private View rlSnoozeLengthView;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Searches the whole window, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    target.mTbScreenSaver = Utils.findRequiredViewAsType(source, R.id.tb_screen_saver, "field 'mTbScreenSaver'", ToggleButton.class);
    target.mTvHomeTimeZone = Utils.findRequiredViewAsType(source, R.id.tv_home_time_zone, "field 'mTvHomeTimeZone'", TextView.class);
    target.mTvSnoozeLength = Utils.findRequiredViewAsType(source, R.id.tv_snooze_length, "field 'mTvSnoozeLength'", TextView.class);
    target.mTvSilenceAfter = Utils.findRequiredViewAsType(source, R.id.tv_silence_after, "field 'mTvSilenceAfter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_alarm_volume, "method 'itemClick'");
    rlAlarmVolumeView = view;
    // DebouncingOnClickListener ignores further clicks until the first has been handled, so a fast
    // double tap calls itemClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked row itself, so itemClick can switch on its id.
        target.itemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_home_time_zone, "method 'itemClick'");
    rlHomeTimeZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_date_and_time, "method 'itemClick'");
    rlChangeDateAndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_silence_after, "method 'itemClick'");
    rlSilenceAfterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_snooze_length, "method 'itemClick'");
    rlSnoozeLengthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // target is cleared before the fields are, so a second unbind() throws here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbScreenSaver = null;
    target.mTvHomeTimeZone = null;
    target.mTvSnoozeLength = null;
    target.mTvSilenceAfter = null;

    // Removing each listener drops its reference to the activity, so the row views stop keeping it
    // reachable through that listener.
    rlAlarmVolumeView.setOnClickListener(null);
    rlAlarmVolumeView = null;
    rlHomeTimeZoneView.setOnClickListener(null);
    rlHomeTimeZoneView = null;
    rlChangeDateAndTimeView.setOnClickListener(null);
    rlChangeDateAndTimeView = null;
    rlSilenceAfterView.setOnClickListener(null);
    rlSilenceAfterView = null;
    rlSnoozeLengthView.setOnClickListener(null);
    rlSnoozeLengthView = null;
  }
}
