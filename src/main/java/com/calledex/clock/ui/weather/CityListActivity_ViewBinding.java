/*
 * Binds CityListActivity's wave side bar and recycler view by id, and unbind() sets both back to
 * null. Both lookups are required, so a layout that lacks either id, or holds another type there,
 * fails as soon as the binding is built.
 */
package com.calledex.clock.ui.weather;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nanchen.wavesidebar.WaveSideBarView;
import com.calledex.clock.R;

public class CityListActivity_ViewBinding implements Unbinder {
  private CityListActivity target;

  @UiThread
  public CityListActivity_ViewBinding(CityListActivity target) {
    // Uses the decor view, so the activity's content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityListActivity_ViewBinding(CityListActivity target, View source) {
    this.target = target;

    target.mWaveSideBarView = Utils.findRequiredViewAsType(source, R.id.main_side_bar, "field 'mWaveSideBarView'", WaveSideBarView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind() throws at the check above.
    this.target = null;

    target.mWaveSideBarView = null;
    target.mRecyclerView = null;
  }
}
