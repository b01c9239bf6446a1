/*
 * Connects an AlarmDetailActivity to the views of its layout. The constructor looks up each
 * required view by id, stores it in the activity's fields, and attaches debounced click listeners
 * that forward to the activity's click handlers. Each view that gets a listener is also kept in a
 * field of this object so that unbind can detach the listener later. unbind clears the activity's
 * fields and listeners, and a second call throws IllegalStateException.
 */
package com.calledex.clock.ui.alarm;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.calledex.clock.R;

@SuppressWarnings("ConstantConditions")
public class AlarmDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a repeated unbind call is
   * detected.
   */
  private AlarmDetailActivity target;

  /**
   * Kept only so that unbind can remove the click listener; the same view is also stored in the
   * activity's mLlRingtone.
   */
  private View llRingtoneView;

  private View llAlarmSnoozeView;

  private View tvCancelView;

  private View tvSaveView;

  private View llDeleteView;

  @UiThread
  public AlarmDetailActivity_ViewBinding(AlarmDetailActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmDetailActivity_ViewBinding(final AlarmDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has a different type; the
    // quoted text names the field in that failure message.
    target.mRlToolBar = Utils.findRequiredViewAsType(source, R.id.rl_tool_bar, "field 'mRlToolBar'", RelativeLayout.class);
    target.blankView = Utils.findRequiredView(source, R.id.view_blank, "field 'blankView'");
    target.mRvRecurringDays = Utils.findRequiredViewAsType(source, R.id.rv_recurring_days, "field 'mRvRecurringDays'", RecyclerView.class);
    target.mTvAlarmSetFor = Utils.findRequiredViewAsType(source, R.id.tv_alarm_set_for, "field 'mTvAlarmSetFor'", TextView.class);
    // A single lookup serves both the field and the clickRingtone handler, so the description
    // names both; castView then checks that the view is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.ll_ringtone, "field 'mLlRingtone' and method 'clickRingtone'");
    target.mLlRingtone = Utils.castView(view, R.id.ll_ringtone, "field 'mLlRingtone'", RelativeLayout.class);
    llRingtoneView = view;
    // The debouncing listener guards against rapid repeated taps, so clickRingtone is not run
    // several times for one quick burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRingtone(p0);
      }
    });
    target.mTvRingtoneName = Utils.findRequiredViewAsType(source, R.id.tv_ringtone_name, "field 'mTvRingtoneName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_alarm_snooze, "field 'mLlAlarmSnooze' and method 'clickSnooze'");
    target.mLlAlarmSnooze = Utils.castView(view, R.id.ll_alarm_snooze, "field 'mLlAlarmSnooze'", LinearLayout.class);
    llAlarmSnoozeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSnooze(p0);
      }
    });
    target.mTvAlarmSnooze = Utils.findRequiredViewAsType(source, R.id.tv_alarm_snooze, "field 'mTvAlarmSnooze'", TextView.class);
    target.mTbVibrate = Utils.findRequiredViewAsType(source, R.id.tb_vibrate, "field 'mTbVibrate'", ToggleButton.class);
    target.mEtAlarmLabel = Utils.findRequiredViewAsType(source, R.id.et_alarm_label, "field 'mEtAlarmLabel'", EditText.class);
    target.npHour = Utils.findRequiredViewAsType(source, R.id.np_hour, "field 'npHour'", NumberPickerView.class);
    target.npMinute = Utils.findRequiredViewAsType(source, R.id.np_minute, "field 'npMinute'", NumberPickerView.class);
    // Cancel, save and delete are bound only for their click methods; the activity has no fields
    // for these views.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancelAlarm'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelAlarm(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'saveAlarm'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveAlarm(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delete, "method 'clickDelete'");
    llDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDelete(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmDetailActivity target = this.target;
    // Copying target into a local first lets this check catch a second call, while the activity is
    // still available below after this.target is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references into the view tree.
    target.mRlToolBar = null;
    target.blankView = null;
    target.mRvRecurringDays = null;
    target.mTvAlarmSetFor = null;
    target.mLlRingtone = null;
    target.mTvRingtoneName = null;
    target.mLlAlarmSnooze = null;
    target.mTvAlarmSnooze = null;
    target.mTbVibrate = null;
    target.mEtAlarmLabel = null;
    target.npHour = null;
    target.npMinute = null;

    // Detaching each listener removes the anonymous class's reference to the activity before this
    // object's own reference to the view is dropped.
    llRingtoneView.setOnClickListener(null);
    llRingtoneView = null;
    llAlarmSnoozeView.setOnClickListener(null);
    llAlarmSnoozeView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    llDeleteView.setOnClickListener(null);
    llDeleteView = null;
  }
}
