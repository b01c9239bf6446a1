/*
 * Binds AlarmPickerDialog's views and click handlers with Butter Knife. The constructor looks up
 * the time picker and save button into the dialog's fields and attaches debouncing click listeners
 * that forward save, background and cancel taps to the dialog's methods. It keeps each clicked
 * view so unbind can detach the listeners and clear the fields.
 */
package com.calledex.clock.ui.widget;

import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calledex.clock.R;

public class AlarmPickerDialog_ViewBinding implements Unbinder {
  private AlarmPickerDialog target;

  private View tvSaveView;
  private View mainContentView;
  private View tvCancelView;

  @UiThread
  public AlarmPickerDialog_ViewBinding(AlarmPickerDialog target) {
    // Uses the dialog window's decor view as the root, so the window must already exist.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmPickerDialog_ViewBinding(final AlarmPickerDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or of the wrong type; the quoted text names the field in that
    // error.
    target.mTimePicker = Utils.findRequiredViewAsType(source, R.id.time_picker, "field 'mTimePicker'", TimePicker.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'saveAlarm'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    // Kept so unbind can remove this listener later.
    tvSaveView = view;
    // Debouncing drops repeated clicks in quick succession, so one tap saves once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveAlarm(p0);
      }
    });
    // Clicking the background calls rootViewClick on the dialog.
    view = Utils.findRequiredView(source, R.id.main_content, "method 'rootViewClick'");
    mainContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rootViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmPickerDialog target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the dialog no longer holds the bound views.
    target.mTimePicker = null;
    target.mTvSave = null;

    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    mainContentView.setOnClickListener(null);
    mainContentView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
