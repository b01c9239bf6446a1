/*
 * Shows one city's weather, with the current conditions in a header and the following days in a
 * list. Setup needs an argument bundle with "city". initEventAndData wires the reload and add-city
 * buttons and calls queryWeather, which first shows any rows already stored for the city and then
 * asks RetrofitUitl for fresh data. The answer comes back as a message to onNotifyMainThread. On
 * success it stores the result and redraws from the database; on failure it falls back to the
 * stored rows or to a no-network panel. isRequest and hisWeatherList are shared between these
 * steps.
 */
package com.calledex.clock.ui.weather;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calledex.clock.R;
import com.calledex.clock.adapter.WeatherFutAdapter;
import com.calledex.clock.base.BaseFragment;
import com.calledex.clock.base.BasePresenter;
import com.calledex.clock.bean.WeatherBean;
import com.calledex.clock.dao.DbHelperImpl;
import com.calledex.clock.dao.Weather;
import com.calledex.clock.message.CustomMessageInfo;
import com.calledex.clock.model.RetrofitUitl;
import com.calledex.clock.utils.CommonUtils;
import com.calledex.clock.message.MessageCode;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class WeaterFragment extends BaseFragment {

    @BindView(R.id.img_addcity)
    ImageView imgAddcity;//添加城市
    @BindView(R.id.recycler)
    RecyclerView recycler;//未来天气
    @BindView(R.id.text_city)
    TextView textCity;//城市
    @BindView(R.id.text_week)
    TextView textWeek;//周几
    @BindView(R.id.text_date)
    TextView textDate;//日期
    @BindView(R.id.text_currtemp)
    TextView textCurrtemp;//今日温度
    @BindView(R.id.text_wind)
    TextView textWind;//风向
    @BindView(R.id.text_pow)
    TextView textPow;//风力
    @BindView(R.id.text_humidity)
    TextView textHumidity;//湿度
    @BindView(R.id.img_weather)
    ImageView imgWeather;//天气图片
    @BindView(R.id.text_low)
    TextView textLow;//最低气温｜最高气温
    @BindView(R.id.text_weatherinfo)
    TextView textWeatherinfo;//天气文字描述
    @BindView(R.id.header_bg)
    LinearLayout headerBg;//头部背景
    @BindView(R.id.text_future)
    TextView textFuture;//未来天气
    @BindView(R.id.rootView)
    CoordinatorLayout rootView;
    @BindView(R.id.tv_reload)
    TextView tvReload;//重加载
    @BindView(R.id.network_layout)
    LinearLayout networkLayout;//无网络连接

    private String city;//城市
    private String date;//日期
    /**
     * Comes from the "currCity" argument; 0, which is also the value when the key is absent, marks
     * the located city and adds a location icon to its name.
     */
    private int currCity;//定位城市
    /**
     * Set when a request goes out and cleared only by a failure message, so repeated queryWeather
     * calls send at most one request until one fails.
     */
    private boolean isRequest;//是否已请求服务
    /**
     * Rows loaded from the database in queryWeather; showData falls back to them when a failed
     * request gives it nothing.
     */
    List<Weather> hisWeatherList;

    public static WeaterFragment newInstance() {
        return new WeaterFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weather_coordinator;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initEventAndData(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Without arguments, nothing is wired and no weather is loaded.
        if (bundle != null) {
            city = bundle.getString("city");
            date = bundle.getString("date");
            currCity = bundle.getInt("currCity");

            //重加载
            tvReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reload asks again for the same city; the result arrives through
                    // onNotifyMainThread like the first request.
                    new RetrofitUitl().getWeatherData(getContext(), city, 1);
                }
            });

            /**
             * 添加城市
             */
            imgAddcity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //友盟添加事件：天气模块->城市管理
                    MobclickAgent.onEvent(getContext(), "weather_manager");
                    CityManagerActivity.start(getActivity());
                }
            });

            queryWeather();
        }
    }

    /**
     * 获取天气数据
     */
    private void queryWeather() {
        DbHelperImpl dbHelper = new DbHelperImpl();
        //查询该城市天气数据信息
        hisWeatherList = dbHelper.queryWeather(city);

        //显示已有天气数据
        if (hisWeatherList != null && hisWeatherList.size() > 0) {
            showData(hisWeatherList);
        }

        // Cached rows are drawn first so the page is not empty while the request is in flight.
        if (!isRequest) {
            isRequest = true;
            //请求天气服务数据
            new RetrofitUitl().getWeatherData(getContext(), city, 1);
        }
    }

    private void showData(List<Weather> weatherList) {
        textCity.setText(city);
        textDate.setText(CommonUtils.timeToStamp(date));
        textWeek.setText(CommonUtils.getWeek(date));

        // Null or empty input uses the cached rows if there are any; otherwise the no-network
        // panel replaces the list.
        if (weatherList == null || weatherList.size() <= 0) {
            if (hisWeatherList == null || hisWeatherList.size() <= 0) {
                //暂无网络连接
                networkLayout.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.GONE);
                return;
            } else {
                weatherList = new ArrayList<>();
                weatherList.addAll(hisWeatherList);
            }
        }
        //连网的情况下：暂无网路连接隐藏
        networkLayout.setVisibility(View.GONE);
        recycler.setVisibility(View.VISIBLE);

        // Row 0 is today and fills the header; the remaining rows feed the future list.
        Weather weather = weatherList.get(0);

        if (currCity == 0) {
            textCity.setCompoundDrawablesWithIntrinsicBounds(textCity.getResources().getDrawable(R.mipmap.ic_location), null, null, null);
        }

        textCurrtemp.setText(weather.getCurtemp() + "°");
        textWind.setText(weather.getDirect());
        CommonUtils.stringToDrawWeather(imgWeather, "id" + weather.getWid());
        textPow.setText(weather.getPower());
        textHumidity.setText(weather.getHumidity() + "%");
        // The range text has its slash swapped, so "10/20" becomes "10～20".
        textLow.setText(weather.getTemp().replace("/", "～"));
        textWeatherinfo.setText(weather.getInfo());

        //加载头部背景图片
        CommonUtils.setWeatherBackground(weather.getWid(), headerBg);

        // subList(1, size) skips today: 7 rows give 6 future rows, and a single row gives an empty
        // list.
        WeatherFutAdapter weatherFutAdapter = new WeatherFutAdapter(weatherList.subList(1, weatherList.size()));
        weatherFutAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.setAdapter(weatherFutAdapter);
    }

    @Override
    protected void onNotifyMainThread(CustomMessageInfo customMessageInfo) {
        switch (customMessageInfo.getMessageCode()) {
            //天气数据返回
            case MessageCode.WEATHER_SUCC_BYCITY:
                // The message text carries the city name, and replies for other cities are
                // ignored.
                if (!customMessageInfo.getMessage().equals(city)) {
                    break;
                }
                WeatherBean weatherBean = customMessageInfo.getData(WeatherBean.class);
                DbHelperImpl dbHelper = new DbHelperImpl();
                // The new data is saved first and then read back, so the screen shows the stored
                // form of the data for this city.
                dbHelper.insertWeather(weatherBean);
                List<Weather> weatherList = dbHelper.queryWeather(customMessageInfo.getMessage());
                if (weatherList != null && weatherList.size() > 0) {
                    showData(weatherList);
                }
                break;
            //天气请求失败
            case MessageCode.WEATHER_FAIL_BYCITY:
                if (!city.equals(customMessageInfo.getMessage())) {
                    break;
                }
                // Clearing the flag lets the next queryWeather send a new request; showData(null)
                // then shows the cached rows or the no-network panel.
                isRequest = false;
                showData(null);
                break;
        }
    }
}
