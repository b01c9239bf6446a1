/*
 * Binds one forecast day per row. The weekday and the date are both derived from the entry's date
 * string by CommonUtils. The row also shows the temperature range, the weather text, the wind, and
 * an icon chosen from a key built from the weather id.
 */
package com.calledex.clock.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calledex.clock.R;
import com.calledex.clock.dao.Weather;
import com.calledex.clock.utils.CommonUtils;

import java.util.List;

public class WeatherFutAdapter extends BaseQuickAdapter<Weather, WeatherFutAdapter.WeatherViewHolder> {

    public WeatherFutAdapter(@Nullable List<Weather> data) {
        // The item layout is fixed here, so callers pass only the list of days.
        super(R.layout.layout_weatherfut_item, data);
    }

    @Override
    protected void convert(WeatherViewHolder helper, Weather weather) {
        // Both the weekday and the date come from the same date string through two different
        // CommonUtils helpers.
        helper.text_week.setText(CommonUtils.getWeek(weather.getDate()));
        helper.text_weekdate.setText(CommonUtils.timeToStamp(weather.getDate()));
        // The slash in the range is replaced with a full-width tilde, so "12/20" shows as "12～20".
        // A null temperature would throw a NullPointerException here.
        helper.text_weather.setText(weather.getTemp().replace("/", "～"));
        helper.text_weather_des.setText(weather.getWeather());
        helper.text_wind.setText(weather.getDirectdet());
        // The key is the literal "wid" followed by the weather id, so an id of 3 gives "wid3".
        // CommonUtils uses that key to set the image on the view.
        CommonUtils.stringToDrawWeather(helper.img_info, "wid" +  weather.getWid());
    }

    public class WeatherViewHolder extends BaseViewHolder {
        private final TextView text_week;
        private final TextView text_weekdate;
        private final ImageView img_info;
        private final TextView text_weather;
        private final TextView text_weather_des;
        private final TextView text_wind;

        public WeatherViewHolder(View view) {
            super(view);
            text_week = view.findViewById(R.id.text_week);
            text_weekdate = view.findViewById(R.id.text_weekdate);
            img_info = view.findViewById(R.id.img_info);
            text_weather = view.findViewById(R.id.text_weather);
            text_weather_des = view.findViewById(R.id.text_weather_des);
            text_wind = view.findViewById(R.id.text_wind);
        }
    }
}
