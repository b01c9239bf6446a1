/*
 * Shows one weather page per stored city in a swipeable pager, with a row of dots marking which
 * page is selected. Each build reads the city and date rows from the database helper and makes one
 * fragment and one dot per row, closing the activity when there are no rows. onCreate builds with
 * type 0 and stays on the first page; onRestart clears the pages, dots and listeners and rebuilds
 * with type 1, jumping to the last city. While alive the activity is registered on the event bus,
 * and ADD_CITY messages are written back through the database helper with the current query date.
 */
package com.calledex.clock.ui.weather;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.hugeterry.coordinatortablayout.CoordinatorTabLayout;

import com.calledex.clock.R;
import com.calledex.clock.adapter.WeatherDetailAdapter;
import com.calledex.clock.dao.CityAndDate;
import com.calledex.clock.dao.DbHelperImpl;
import com.calledex.clock.dao.Weather;
import com.calledex.clock.message.CustomMessageInfo;
import com.calledex.clock.message.EventBusUtil;
import com.calledex.clock.utils.CommonUtils;
import com.calledex.clock.message.MessageCode;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeatherDetailActivity extends AppCompatActivity {
    @BindView(R.id.viewpage_weather)
    ViewPager viewpageWeather;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;

    /**
     * Handed to the adapter; entry i lines up with row i of cityAndDateList and dot i in
     * llContainer.
     */
    private List<WeaterFragment> weaterFragmentList = new ArrayList<>();
    private List<CityAndDate> cityAndDateList;
    /**
     * Index of the selected page, set by the page listener and used to choose which dot starts
     * highlighted.
     */
    private int currFragment;
    WeatherDetailAdapter weatherDetailAdapter;

    /**
     * Launches the screen from the given activity with no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, WeatherDetailActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_detail);
        ButterKnife.bind(this);
        EventBusUtil.register(this);
        // Type 0 is the first build, so the pager keeps its first page.
        updateCityDetail(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unRegister(this);
    }

    /**
     * Type 1 clears cityAndDateList, so it assumes an earlier build has already set it; the list
     * is then replaced by a fresh query either way.
     */
    private void updateCityDetail(int type) {
        if (type == 1) {
            weaterFragmentList.clear();
            cityAndDateList.clear();
            // Old dots are removed so the rebuild does not append a second row.
            llContainer.removeAllViews();
            // The rebuilt pager starts at its first page, and its old listeners go with the old pages.
            currFragment = 0;
            viewpageWeather.clearOnPageChangeListeners();
        }
        DbHelperImpl dbHelper = new DbHelperImpl();
        cityAndDateList = dbHelper.queryCityAndDate();
        // A null or empty result closes the screen instead of showing an empty pager.
        if (cityAndDateList != null && cityAndDateList.size() > 0) {
            setupFragment(type);
        } else {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // No extra handling beyond the superclass.
        super.onNewIntent(intent);

    }


    /**
     * MAIN delivery runs the handler on the UI thread; null events are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsgMainThread(CustomMessageInfo event) {
        if (event != null) {
            onNotifyMainThread(event);
        }
    }


    /**
     * Only ADD_CITY is handled: the message text is taken as the city name and stored with the
     * current query date.
     */
    protected void onNotifyMainThread(CustomMessageInfo eventInfo) {
        if (eventInfo.getMessageCode() == MessageCode.ADD_CITY) {
            CityAndDate cityAndDate = new CityAndDate();
            cityAndDate.setLastDate(CommonUtils.getQueryCurDate());
            cityAndDate.setCity(eventInfo.getMessage());
            DbHelperImpl dbHelper = new DbHelperImpl();
            dbHelper.updateRequestCityDate(cityAndDate);
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to a stopped activity rebuilds the pages from the database and shows the
        // last city.
        updateCityDetail(1);
    }

    /**
     * Each fragment gets the city, its last date and its index as arguments. Dot i matches page i,
     * and the first dot has no left margin.
     */
    public void setupFragment(int type) {
        for (int i = 0; i < cityAndDateList.size(); i++) {
            WeaterFragment fragment = WeaterFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("city", cityAndDateList.get(i).getCity());
            bundle.putString("date", cityAndDateList.get(i).getLastDate());
            bundle.putInt("currCity", i);
            fragment.setArguments(bundle);
            weaterFragmentList.add(fragment);
            ImageView dot = new ImageView(this);
            // currFragment is 0 on every rebuild, so the first dot starts lit; a type 1 jump then
            // relights the right dot through the page listener.
            if (i == currFragment) {
                dot.setImageResource(R.drawable.shape_weater_dot_pass);
            } else {
                dot.setImageResource(R.drawable.shape_weater_dot_def);

            }
            LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                // 20 px gap between dots.
                margin.leftMargin = 20;
            }
            dot.setLayoutParams(margin);
            llContainer.addView(dot);
        }
        weatherDetailAdapter = new WeatherDetailAdapter(getSupportFragmentManager(), weaterFragmentList);
        viewpageWeather.setAdapter(weatherDetailAdapter);
        // A limit equal to the page count keeps every city's fragment alive while swiping.
        viewpageWeather.setOffscreenPageLimit(weaterFragmentList.size());
        viewpageWeather.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currFragment = position;
                // Relights only the dot at the new position, relying on dot order matching page
                // order.
                for (int i = 0; i < llContainer.getChildCount(); i++) {
                    ImageView imageView = (ImageView) llContainer.getChildAt(i);
                    if (i == position) {
                        imageView.setImageResource(R.drawable.shape_weater_dot_pass);

                    } else {
                        imageView.setImageResource(R.drawable.shape_weater_dot_def);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener is added before this jump, so moving to the last page, for example from 0
        // to 2 with three cities, also updates the dots.
        if (type == 1) {
            viewpageWeather.setCurrentItem(cityAndDateList.size() - 1);
        }
        // The tab layout is linked only after the adapter is set, so it sees the full page list.
        CoordinatorTabLayout coordinatorTabLayout = findViewById(R.id.coordinatortablayout);
        coordinatorTabLayout.setupWithViewPager(viewpageWeather);
        coordinatorTabLayout.setTranslucentStatusBar(this);
    }

    /**
     * Loads the stored weather for the city at index i and passes the first entry's wid to
     * CommonUtils.getWeatherBarColor; a null city list or null weather list returns early.
     */
    private void setBarWeather(List<CityAndDate> cityAndDateList, int i) {
        if (cityAndDateList == null) {
            return;
        }
        DbHelperImpl dbHelper = new DbHelperImpl();
        List<Weather> weathers = dbHelper.queryWeather(cityAndDateList.get(i).getCity());
        if (weathers == null) {
            return;
        }
        int wid = weathers.get(0).getWid();
        CommonUtils.getWeatherBarColor(wid);
    }

    /**
     * Appends a page and refreshes the adapter only if setupFragment has already created it.
     */
    private void updateViewPage(WeaterFragment weaterFragment) {
        weaterFragmentList.add(weaterFragment);
        if (weatherDetailAdapter != null) {
            weatherDetailAdapter.notifyDataSetChanged();
        }
    }
}
