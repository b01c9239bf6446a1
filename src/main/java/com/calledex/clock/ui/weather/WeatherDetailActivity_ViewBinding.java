/*
 * Binds WeatherDetailActivity's view pager and container layout by id, and unbind() sets them back
 * to null. The one-argument constructor searches the decor view, so the content view must already
 * be set. Either view missing or of another type throws at bind time.
 */
package com.calledex.clock.ui.weather;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calledex.clock.R;

public class WeatherDetailActivity_ViewBinding implements Unbinder {
  private WeatherDetailActivity target;

  @UiThread
  public WeatherDetailActivity_ViewBinding(WeatherDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeatherDetailActivity_ViewBinding(WeatherDetailActivity target, View source) {
    this.target = target;

    target.viewpageWeather = Utils.findRequiredViewAsType(source, R.id.viewpage_weather, "field 'viewpageWeather'", ViewPager.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeatherDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind() hits the check and throws.
    this.target = null;

    target.viewpageWeather = null;
    target.llContainer = null;
  }
}
