/*
 * Connects HomeFragment's view fields to views in an inflated layout and releases them again. The
 * constructor looks up each id under the source view and casts the result to the field's type;
 * ButterKnife's findRequiredViewAsType throws if a view is missing or has another type. unbind
 * nulls every field and the target, after which the fragment must not touch those views. A second
 * unbind throws, so each binding can be released once only.
 */
package com.calledex.clock.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.calledex.clock.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null marks the binding as cleared.
   */
  private HomeFragment target;

  /**
   * Needs the inflated root containing all these ids; the quoted text names the field in the error
   * raised when a lookup fails.
   */
  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Every id here matches a @BindView annotation on the fragment, and each field is assigned
    // exactly once.
    target.mTextMonthDay = Utils.findRequiredViewAsType(source, R.id.tv_month_day, "field 'mTextMonthDay'", TextView.class);
    target.mTextYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'mTextYear'", TextView.class);
    target.mTextLunar = Utils.findRequiredViewAsType(source, R.id.tv_lunar, "field 'mTextLunar'", TextView.class);
    target.ibCalendar = Utils.findRequiredViewAsType(source, R.id.ib_calendar, "field 'ibCalendar'", ImageView.class);
    target.flCurrent = Utils.findRequiredViewAsType(source, R.id.fl_current, "field 'flCurrent'", LinearLayout.class);
    target.mRelativeTool = Utils.findRequiredViewAsType(source, R.id.rl_tool, "field 'mRelativeTool'", RelativeLayout.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'mCalendarLayout'", CalendarLayout.class);
    target.textOldday = Utils.findRequiredViewAsType(source, R.id.text_oldday, "field 'textOldday'", TextView.class);
    target.textYi = Utils.findRequiredViewAsType(source, R.id.text_yi, "field 'textYi'", TextView.class);
    target.textJi = Utils.findRequiredViewAsType(source, R.id.text_ji, "field 'textJi'", TextView.class);
    target.textWeatherTemp = Utils.findRequiredViewAsType(source, R.id.text_weather_temp, "field 'textWeatherTemp'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_weather, "field 'imageView'", ImageView.class);
    target.textWeatherDes = Utils.findRequiredViewAsType(source, R.id.text_weather_des, "field 'textWeatherDes'", TextView.class);
    target.textCity = Utils.findRequiredViewAsType(source, R.id.text_city, "field 'textCity'", TextView.class);
    target.imgToday = Utils.findRequiredViewAsType(source, R.id.img_today, "field 'imgToday'", ImageView.class);
    target.textTodayDes = Utils.findRequiredViewAsType(source, R.id.text_today_des, "field 'textTodayDes'", TextView.class);
    target.textTodayDetail = Utils.findRequiredViewAsType(source, R.id.text_today_detail, "field 'textTodayDetail'", TextView.class);
    target.textJoke = Utils.findRequiredViewAsType(source, R.id.text_joke, "field 'textJoke'", TextView.class);
    target.relWeather = Utils.findRequiredViewAsType(source, R.id.rel_weather, "field 'relWeather'", LinearLayout.class);
    target.linTodayhis = Utils.findRequiredViewAsType(source, R.id.lin_todayhis, "field 'linTodayhis'", LinearLayout.class);
    target.linJoke = Utils.findRequiredViewAsType(source, R.id.lin_joke, "field 'linJoke'", LinearLayout.class);
    target.linWeather = Utils.findRequiredViewAsType(source, R.id.lin_weather, "field 'linWeather'", LinearLayout.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call super, since the fields are released here.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call lands here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears target before the fields are nulled, so the binding counts as released from this
    // point on.
    this.target = null;

    // Dropping these references lets the views be collected while the fragment instance itself is
    // kept.
    target.mTextMonthDay = null;
    target.mTextYear = null;
    target.mTextLunar = null;
    target.ibCalendar = null;
    target.flCurrent = null;
    target.mRelativeTool = null;
    target.mCalendarView = null;
    target.mCalendarLayout = null;
    target.textOldday = null;
    target.textYi = null;
    target.textJi = null;
    target.textWeatherTemp = null;
    target.imageView = null;
    target.textWeatherDes = null;
    target.textCity = null;
    target.imgToday = null;
    target.textTodayDes = null;
    target.textTodayDetail = null;
    target.textJoke = null;
    target.relWeather = null;
    target.linTodayhis = null;
    target.linJoke = null;
    target.linWeather = null;
    target.bottom = null;
  }
}
