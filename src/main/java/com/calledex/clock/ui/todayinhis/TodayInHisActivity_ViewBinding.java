/*
 * Connects TodayInHisActivity's recycler field to its view and disconnects it again; unbind() may
 * run only once per binding.
 */
package com.calledex.clock.ui.todayinhis;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calledex.clock.R;

public class TodayInHisActivity_ViewBinding implements Unbinder {
  private TodayInHisActivity target;

  @UiThread
  public TodayInHisActivity_ViewBinding(TodayInHisActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TodayInHisActivity_ViewBinding(TodayInHisActivity target, View source) {
    this.target = target;

    target.recyclerTodayinhis = Utils.findRequiredViewAsType(source, R.id.recycler_todayinhis, "field 'recyclerTodayinhis'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TodayInHisActivity target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerTodayinhis = null;
  }
}
