/*
 * Declares the storage operations the app needs for almanac days, weather by city and date, each
 * city's last request date, the city list and per-day history entries, so callers don't depend on
 * the greenDAO-backed implementation.
 */
package com.calledex.clock.dao;

import com.calledex.clock.bean.TodayInHisBean;
import com.calledex.clock.bean.WeatherBean;

import java.util.List;

public interface DbHelp {
    Hl queryHlInDay(String day);
    List<Weather> queryWeather(String city);
    List<Weather> queryWeatherByCD(String city,String day);
    List<Weather> queryWeather();
    void insertWeather(WeatherBean weatherBean);
    List<CityAndDate> queryCityAndDate();
    CityAndDate queryCityAndDate(String city);
    void updateCityAndDate(CityAndDate cd);
    void updateRequestCityDate(CityAndDate cd);
    void removeWeatherByCity(String city);
    void removeCityAndDate(String city);
    List<City> queryCityList();
    void insertTodayInHis(String today, List<TodayInHisBean> todayInHisBeanList);
    List<TodayInHis> queryTodayInHisList(String day);
}
