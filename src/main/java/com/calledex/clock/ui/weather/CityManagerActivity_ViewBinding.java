/*
 * Binds CityManagerActivity's recycler and add-city text view by id, and unbind() sets them back
 * to null. No click listeners are set here, so handling clicks on add_city is left to the
 * activity.
 */
package com.calledex.clock.ui.weather;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calledex.clock.R;

public class CityManagerActivity_ViewBinding implements Unbinder {
  private CityManagerActivity target;

  @UiThread
  public CityManagerActivity_ViewBinding(CityManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityManagerActivity_ViewBinding(CityManagerActivity target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // A required lookup: throws if add_city is absent or is not a TextView.
    target.addCity = Utils.findRequiredViewAsType(source, R.id.add_city, "field 'addCity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no reference to either view.
    target.recycler = null;
    target.addCity = null;
  }
}
