/*
 * Attaches each of WeaterFragment's view fields to the matching view inside the fragment's root
 * and detaches them all in unbind(). The constructor must run after the layout is inflated, and
 * each binding object can be unbound only once.
 */
package com.calledex.clock.ui.weather;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calledex.clock.R;

public class WeaterFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; it becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  private WeaterFragment target;

  /**
   * Looks up every view by id under source and casts it to the field's type. A missing id or a
   * wrong type stops binding with an exception that names the field given in the third argument.
   */
  @UiThread
  public WeaterFragment_ViewBinding(WeaterFragment target, View source) {
    this.target = target;

    // Fields are set in this order, so an exception partway leaves the earlier ones set and the
    // later ones untouched.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.textCity = Utils.findRequiredViewAsType(source, R.id.text_city, "field 'textCity'", TextView.class);
    target.imgAddcity = Utils.findRequiredViewAsType(source, R.id.img_addcity, "field 'imgAddcity'", ImageView.class);
    target.textWeek = Utils.findRequiredViewAsType(source, R.id.text_week, "field 'textWeek'", TextView.class);
    target.textDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'textDate'", TextView.class);
    target.textCurrtemp = Utils.findRequiredViewAsType(source, R.id.text_currtemp, "field 'textCurrtemp'", TextView.class);
    target.textWind = Utils.findRequiredViewAsType(source, R.id.text_wind, "field 'textWind'", TextView.class);
    target.textPow = Utils.findRequiredViewAsType(source, R.id.text_pow, "field 'textPow'", TextView.class);
    target.textHumidity = Utils.findRequiredViewAsType(source, R.id.text_humidity, "field 'textHumidity'", TextView.class);
    target.imgWeather = Utils.findRequiredViewAsType(source, R.id.img_weather, "field 'imgWeather'", ImageView.class);
    target.textLow = Utils.findRequiredViewAsType(source, R.id.text_low, "field 'textLow'", TextView.class);
    target.textWeatherinfo = Utils.findRequiredViewAsType(source, R.id.text_weatherinfo, "field 'textWeatherinfo'", TextView.class);
    target.headerBg = Utils.findRequiredViewAsType(source, R.id.header_bg, "field 'headerBg'", LinearLayout.class);
    target.textFuture = Utils.findRequiredViewAsType(source, R.id.text_future, "field 'textFuture'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", CoordinatorLayout.class);
    target.tvReload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tvReload'", TextView.class);
    target.networkLayout = Utils.findRequiredViewAsType(source, R.id.network_layout, "field 'networkLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeaterFragment target = this.target;
    // A second call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks this binding as used.
    this.target = null;

    // Every bound field is set back to null, so the fragment holds no views after unbind, and any
    // use of them before a new bind finds null.
    target.recycler = null;
    target.textCity = null;
    target.imgAddcity = null;
    target.textWeek = null;
    target.textDate = null;
    target.textCurrtemp = null;
    target.textWind = null;
    target.textPow = null;
    target.textHumidity = null;
    target.imgWeather = null;
    target.textLow = null;
    target.textWeatherinfo = null;
    target.headerBg = null;
    target.textFuture = null;
    target.rootView = null;
    target.tvReload = null;
    target.networkLayout = null;
  }
}
