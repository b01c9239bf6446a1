/*
 * Looks up CustomRingtoneListActivity's single list field from the window's decor view and clears
 * it again in unbind. A second unbind throws IllegalStateException because target is already null.
 */
package com.calledex.clock.ui.alarm;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calledex.clock.R;

@SuppressWarnings("ConstantConditions")
public class CustomRingtoneListActivity_ViewBinding implements Unbinder {
  private CustomRingtoneListActivity target;

  @UiThread
  public CustomRingtoneListActivity_ViewBinding(CustomRingtoneListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomRingtoneListActivity_ViewBinding(CustomRingtoneListActivity target, View source) {
    this.target = target;

    // Fails if rv_custom_ringtone_list is missing or is not a RecyclerView.
    target.mRvCustomRingtoneList = Utils.findRequiredViewAsType(source, R.id.rv_custom_ringtone_list, "field 'mRvCustomRingtoneList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomRingtoneListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCustomRingtoneList = null;
  }
}
