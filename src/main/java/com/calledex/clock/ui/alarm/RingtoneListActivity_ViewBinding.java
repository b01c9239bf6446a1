/*
 * Binds RingtoneListActivity's list and its custom-sound area, with that area's icon, name and
 * check views, from the layout. Clicks on the custom area and on the add button go to the activity
 * through debounced listeners. The two clickable views are kept here so unbind can remove their
 * listeners; unbind clears the activity's fields and throws IllegalStateException if called twice.
 */
package com.calledex.clock.ui.alarm;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calledex.clock.R;

@SuppressWarnings("ConstantConditions")
public class RingtoneListActivity_ViewBinding implements Unbinder {
  private RingtoneListActivity target;

  /**
   * Also stored in the activity as mRlCustomItemRoot; kept so unbind can detach its listener.
   */
  private View rlItemRootView;

  private View llAddCustomRingtoneView;

  @UiThread
  public RingtoneListActivity_ViewBinding(RingtoneListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RingtoneListActivity_ViewBinding(final RingtoneListActivity target, View source) {
    this.target = target;

    View view;
    target.mRvRingtoneList = Utils.findRequiredViewAsType(source, R.id.rv_system_ringtone_list, "field 'mRvRingtoneList'", RecyclerView.class);
    // A single lookup backs both the field and the handler; castView then requires a
    // RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_item_root, "field 'mRlCustomItemRoot' and method 'clickCustomSoundItem'");
    target.mRlCustomItemRoot = Utils.castView(view, R.id.rl_item_root, "field 'mRlCustomItemRoot'", RelativeLayout.class);
    rlItemRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCustomSoundItem(p0);
      }
    });
    // These ids are searched from the window root, not inside rl_item_root.
    target.mIvCustomRingtone = Utils.findRequiredViewAsType(source, R.id.iv_ringtone, "field 'mIvCustomRingtone'", ImageView.class);
    target.mTvRingtoneName = Utils.findRequiredViewAsType(source, R.id.tv_ringtone_name, "field 'mTvRingtoneName'", TextView.class);
    target.mIvChecked = Utils.findRequiredViewAsType(source, R.id.iv_checked, "field 'mIvChecked'", ImageView.class);
    // The add button has no field; it is bound only for clickCustomRingtone.
    view = Utils.findRequiredView(source, R.id.ll_add_custom_ringtone, "method 'clickCustomRingtone'");
    llAddCustomRingtoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCustomRingtone(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RingtoneListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvRingtoneList = null;
    target.mRlCustomItemRoot = null;
    target.mIvCustomRingtone = null;
    target.mTvRingtoneName = null;
    target.mIvChecked = null;

    // Removing the listeners drops their references to the activity before the views are released.
    rlItemRootView.setOnClickListener(null);
    rlItemRootView = null;
    llAddCustomRingtoneView.setOnClickListener(null);
    llAddCustomRingtoneView = null;
  }
}
