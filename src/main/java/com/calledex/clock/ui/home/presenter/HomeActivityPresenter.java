package com.calledex.clock.ui.home.presenter;

import com.calledex.clock.base.BasePresenter;
import com.calledex.clock.bean.JokeBean;
import com.calledex.clock.bean.TodayInHisBean;
import com.calledex.clock.bean.WeatherBean;
import com.calledex.clock.message.CustomMessageInfo;
import com.calledex.clock.message.MessageCode;
import com.calledex.clock.model.RetrofitUitl;
import com.calledex.clock.ui.home.view.HomeView;
import com.calledex.clock.utils.CommonUtils;
import com.calledex.clock.utils.PreferenceUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Home page presenter: requests the weather, today-in-history and joke through RetrofitUitl and
 * hands each answer (events 20 to 25) to its view.
 */
public class HomeActivityPresenter extends BasePresenter<HomeView> {

    /**
     * Weather of the saved weather city; with none saved the server answers for its default city.
     */
    public void getWeather() {
        if (isViewAttached()) {
            new RetrofitUitl().getWeatherData(getView().getContext(), PreferenceUtils.getWeatherCity(), 0);
        }
    }

    public void getTodayHis() {
        if (isViewAttached()) {
            new RetrofitUitl().getTodayInHis(getView().getContext(), CommonUtils.getCurrDay());
        }
    }

    public void getJoke() {
        if (isViewAttached()) {
            new RetrofitUitl().getJoke(getView().getContext());
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotify(CustomMessageInfo notifyInfo) {
        if (!isViewAttached()) {
            return;
        }
        switch (notifyInfo.getMessageCode()) {
            case MessageCode.WEATHER_SUCC:
                getView().showWeather(notifyInfo.getData(WeatherBean.class));
                break;
            case MessageCode.WEATHER_FAIL:
                getView().loadWeatherFail();
                break;
            case MessageCode.TODAYHIS_SUCC:
                getView().showTodayHis((List<TodayInHisBean>) notifyInfo.getData());
                break;
            case MessageCode.TODAYHIS_FAIL:
                getView().loadTodayHisFail();
                break;
            case MessageCode.JOKE_SUCC:
                getView().showJoke(notifyInfo.getData(JokeBean.class));
                break;
            case MessageCode.JOKE_FAIL:
                getView().loadJokeFail();
                break;
        }
    }
}
