package com.calledex.clock.ui.home.view;

import com.calledex.clock.base.BaseView;
import com.calledex.clock.bean.JokeBean;
import com.calledex.clock.bean.TodayInHisBean;
import com.calledex.clock.bean.WeatherBean;

import java.util.List;

/**
 * Home page view: the weather, today-in-history and joke cards and their failures.
 */
public interface HomeView extends BaseView {
    void showWeather(WeatherBean weatherBean);

    void showTodayHis(List<TodayInHisBean> todayInHisBeans);

    void showJoke(JokeBean jokeBean);

    void loadWeatherFail();

    void loadTodayHisFail();

    void loadJokeFail();
}
