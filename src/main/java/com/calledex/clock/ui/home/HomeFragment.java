/*
 * Drives a home screen that pairs a month calendar with panels for the chosen day: lunar date, the
 * yi/ji almanac lines, weather, a today-in-history entry and a joke. Local rows come straight from
 * DbHelperImpl queries and are used at once. Remote data is requested through the presenter and
 * comes back through the show* and load*Fail callbacks, which also write results into the database
 * for later lookups. Selecting a date drives the lunar, almanac and weather panels. When the
 * fragment becomes visible again, setUserVisibleHint re-requests anything whose loaded flag is
 * still false, and uses currDay to notice that the date has changed.
 */
package com.calledex.clock.ui.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.calledex.clock.R;
import com.calledex.clock.base.BaseFragment;
import com.calledex.clock.bean.JokeBean;
import com.calledex.clock.bean.TodayInHisBean;
import com.calledex.clock.bean.WeatherBean;
import com.calledex.clock.dao.CityAndDate;
import com.calledex.clock.dao.DbHelperImpl;
import com.calledex.clock.dao.Hl;
import com.calledex.clock.dao.TodayInHis;
import com.calledex.clock.dao.Weather;
import com.calledex.clock.ui.home.presenter.HomeActivityPresenter;
import com.calledex.clock.ui.home.view.HomeView;
import com.calledex.clock.ui.todayinhis.TodayInHisActivity;
import com.calledex.clock.ui.weather.WeatherDetailActivity;
import com.calledex.clock.utils.CommonUtils;
import com.calledex.clock.utils.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Registers itself as the calendar's select and year listeners in initEventAndData, so
 * onCalendarSelect and onYearChange run on the calendar's events.
 */
public class HomeFragment extends BaseFragment<HomeActivityPresenter> implements HomeView, CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, View.OnClickListener {

    /**
     * Index 0 holds month 1, so convertNum maps 1..12 to these labels.
     */
    private static final String[] NUMBERS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"};
    @BindView(R.id.tv_month_day)
    TextView mTextMonthDay;
    @BindView(R.id.tv_year)
    TextView mTextYear;
    @BindView(R.id.tv_lunar)
    TextView mTextLunar;
    @BindView(R.id.ib_calendar)
    ImageView ibCalendar;
    @BindView(R.id.fl_current)
    LinearLayout flCurrent;
    @BindView(R.id.rl_tool)
    RelativeLayout mRelativeTool;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.calendarLayout)
    CalendarLayout mCalendarLayout;
    @BindView(R.id.text_oldday)
    TextView textOldday;
    @BindView(R.id.text_yi)
    TextView textYi;
    @BindView(R.id.text_ji)
    TextView textJi;
    @BindView(R.id.text_weather_temp)
    TextView textWeatherTemp;
    @BindView(R.id.img_weather)
    ImageView imageView;
    @BindView(R.id.text_weather_des)
    TextView textWeatherDes;
    @BindView(R.id.text_city)
    TextView textCity;
    @BindView(R.id.img_today)
    ImageView imgToday;
    @BindView(R.id.text_today_des)
    TextView textTodayDes;
    @BindView(R.id.text_today_detail)
    TextView textTodayDetail;
    @BindView(R.id.text_joke)
    TextView textJoke;
    @BindView(R.id.rel_weather)
    LinearLayout relWeather;
    @BindView(R.id.lin_todayhis)
    LinearLayout linTodayhis;
    @BindView(R.id.lin_joke)
    LinearLayout linJoke;
    @BindView(R.id.lin_weather)
    LinearLayout linWeather;
    @BindView(R.id.bottom)
    LinearLayout bottom;
    /**
     * Year passed to the year-select layout; set at start and in onCalendarSelect, but not in
     * onYearChange.
     */
    private int mYear;
    /**
     * Makes the first visible hint a no-op, since initEventAndData has already issued the first
     * round of requests.
     */
    private boolean notFirstVis;
    /**
     * City whose cached weather is shown; set by showWeather or read from preferences in
     * changeWeather.
     */
    String currCity;
    /**
     * Day string of the last today-in-history load, compared with CommonUtils.getCurrDay() to
     * detect a date change.
     */
    String currDay;
    DbHelperImpl helper = new DbHelperImpl();
    /**
     * These three flags are set only by successful show callbacks, so a failed or pending load is
     * retried on the next visible hint.
     */
    private boolean weatherLoaded;
    private boolean todayInHisLoaded;
    private boolean jokeLoaded;


    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_calendar_custom;
    }

    @Override
    protected HomeActivityPresenter getPresenter() {
        return new HomeActivityPresenter();
    }

    @Override
    protected void initEventAndData(View view, Bundle savedInstanceState) {
        // A tap on a collapsed calendar only expands it; a tap while expanded opens year
        // selection, hides the lunar, year and bottom views, and shows just the year.
        mTextMonthDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "home_year-month");
                if (!mCalendarLayout.isExpand()) {
                    mCalendarLayout.expand();
                    return;
                }
                mCalendarView.showYearSelectLayout(mYear);
                mTextLunar.setVisibility(View.GONE);
                mTextYear.setVisibility(View.GONE);
                mTextMonthDay.setText(String.valueOf(mYear));
                bottom.setVisibility(View.GONE);
            }
        });

        flCurrent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "home_curr_day");
                mCalendarView.scrollToCurrent();
            }
        });
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mYear = mCalendarView.getCurYear();
        // Month 3 gives NUMBERS[2], so the title reads "三月 " followed by the year.
        mTextMonthDay.setText(convertNum(mCalendarView.getCurMonth()) + "月 " + mCalendarView.getCurYear());

        relWeather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "home_weather");
                WeatherDetailActivity.start(getActivity());
            }
        });

        // Runs before the selected day is read, so requests are already under way when the day
        // panels are first filled.
        initData();

        Calendar calendar = mCalendarView.getSelectedCalendar();
        //获取农历日历
        textOldday.setText(getLunarCal(calendar.getLunarCalendar().getLunar(), convertNum(calendar.getLunarCalendar().getMonth()) + "月", calendar.getLunarCalendar().getTraditionFestival()));

        //显示黄历
        Hl hl = helper.queryHlInDay(mCalendarView.getCurYear() + "-" + mCalendarView.getCurMonth() + "-" + mCalendarView.getCurDay());
        // Month and day are not zero-padded, so the key has the form year-3-5, the same form
        // onCalendarSelect builds.
        showYiJi(hl);
    }


    /**
     * Does nothing; each clickable view gets its own anonymous listener instead.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * 切换天气显示
     */
    private void changeWeather(String date) {
        // Falls back to the saved city when no weather response has set currCity yet.
        if (TextUtils.isEmpty(currCity)) {
            currCity = PreferenceUtils.getWeatherCity();
        }
        // With no city either way, the weather panel is hidden and no query runs.
        if (TextUtils.isEmpty(currCity)) {
            relWeather.setVisibility(View.GONE);
            return;
        }
        // Rows are looked up by city and by the date stamp the caller built with timeToStampS.
        List<Weather> weathersList = helper.queryWeatherByCD(currCity, date);

        if (weathersList != null && weathersList.size() > 0) {
            relWeather.setVisibility(View.VISIBLE);
            Weather weather = weathersList.get(0);
            // Fields are written only when the first row's date equals the requested stamp;
            // otherwise the views keep their earlier text.
            if (date.equals(weather.getDate())) {
                // Uses curtemp with ℃ appended when present; otherwise it shows temp as stored,
                // without adding ℃.
                textWeatherTemp.setText(!TextUtils.isEmpty(weather.getCurtemp()) ? weather.getCurtemp() + "℃" : weather.getTemp());
                // Icon resource name is "wid" followed by the row's wid value.
                CommonUtils.stringToDrawWeather(imageView, "wid" + weather.getWid());
                textCity.setText(weather.getCity());
                textWeatherDes.setText(!TextUtils.isEmpty(weather.getInfo()) ? weather.getInfo() : weather.getWeather());
            }
        } else {
            relWeather.setVisibility(View.GONE);
        }
    }

    /**
     * Weather and joke are always requested from the presenter; today-in-history is fetched only
     * when the database returns null for today.
     */
    private void initData() {
        mPresenter.getWeather();
        currDay = CommonUtils.getCurrDay();
        List<TodayInHis> hisList = helper.queryTodayInHisList(CommonUtils.getCurrDay());
        if (hisList == null) {
            mPresenter.getTodayHis();
        } else {
            showTodayInHis(hisList);
        }
        mPresenter.getJoke();

        linTodayhis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "home_today_in_his");
                TodayInHisActivity.start(getActivity());
            }
        });
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Keeps the lunar, year and bottom views in step with the year-select layout, since a
        // select event can arrive while it is open.
        if (mCalendarView.isYearSelectLayoutVisible()) {
            mTextLunar.setVisibility(View.GONE);
            mTextYear.setVisibility(View.GONE);
            bottom.setVisibility(View.GONE);
        } else {
            mTextLunar.setVisibility(View.VISIBLE);
            mTextYear.setVisibility(View.VISIBLE);
            bottom.setVisibility(View.VISIBLE);
        }
        mTextMonthDay.setText(convertNum(calendar.getMonth()) + "月 " + calendar.getYear());

        // Keeps mYear on the selected year, so the next year-select opens there.
        mYear = calendar.getYear();
        //获取农历日历
        textOldday.setText(getLunarCal(calendar.getLunarCalendar().getLunar(), convertNum(calendar.getLunarCalendar().getMonth()) + "月", calendar.getLunarCalendar().getTraditionFestival()));
        //显示黄历
        Hl hl = helper.queryHlInDay(calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay());
        showYiJi(hl);

        // Weather is keyed by the stamp of the selected day, so each day shows its own cached row
        // or hides the panel.
        changeWeather(CommonUtils.timeToStampS(calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay()));
    }

    /**
     * Shows each almanac line only when the row has text for it; a null row hides both lines.
     */
    private void showYiJi(Hl hl) {
        if (hl != null) {
            // Restores lines hidden for an earlier day before testing the new row's values.
            if (textYi.getVisibility() == View.GONE) {
                textYi.setVisibility(View.VISIBLE);
            }
            if (textJi.getVisibility() == View.GONE) {
                textJi.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(hl.getY())) {
                textYi.setVisibility(View.GONE);
            } else {
                textYi.setText("宜：" + hl.getY());
            }

            if (TextUtils.isEmpty(hl.getJ())) {
                textJi.setVisibility(View.GONE);
            } else {
                textJi.setText("忌：" + hl.getJ());
            }
        } else {
            textYi.setVisibility(View.GONE);
            textJi.setVisibility(View.GONE);
        }

    }

    /**
     * If the lunar day string already ends with 月, the month is not prefixed; the festival always
     * follows a space, even when it is empty.
     */
    private String getLunarCal(String day, String month, String traditionFestival) {
        if (day.endsWith("月")) {
            return day + " " + traditionFestival;
        }
        return month + day + " " + traditionFestival;
    }

    /**
     * 数字转中文
     */
    private static String convertNum(int num) {
        // Valid only for 1..12; 0 or 13 makes the index -1 or 12 and throws
        // ArrayIndexOutOfBoundsException.
        return NUMBERS[num - 1];
    }

    @Override
    public void onYearChange(int year) {
        // Only the title changes while years are browsed; mYear is left as it was.
        mTextMonthDay.setText(String.valueOf(year));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            if (!notFirstVis) {
                notFirstVis = true;
                return;
            }
            if (!weatherLoaded) {
                mPresenter.getWeather();
            }

            // The date check runs only after today-in-history has loaded; before that the plain
            // re-request already covers it.
            if (!todayInHisLoaded) {
                mPresenter.getTodayHis();
            } else if (!CommonUtils.getCurrDay().equals(currDay)) {//检查日期是否改变
                checkDayChange();
            }

            if (!jokeLoaded) {
                mPresenter.getJoke();
            }
        }
    }

    /**
     * Public and null-guarded so it can be called when the presenter or views are not there; it
     * resets currDay, re-fetches today-in-history and weather, and moves the calendar to today.
     */
    public void checkDayChange() {
        // An empty currDay counts as a change, so the first call always refreshes.
        if (TextUtils.isEmpty(currDay) || !CommonUtils.getCurrDay().equals(currDay)) {
            currDay = CommonUtils.getCurrDay();

            if (mPresenter != null) {
                mPresenter.getTodayHis();
                mPresenter.getWeather();
            }

            if (mCalendarView != null) {
                mCalendarView.updateCurrentDate();
                mCalendarView.scrollToCurrent();
            }
        }
    }

    @Override
    public void showWeather(WeatherBean weatherBean) {
        // A null bean leaves the loaded flag false, so the weather request is retried on the next
        // visible hint.
        if (weatherBean == null) {
            return;
        }
        weatherLoaded = true;
        relWeather.setVisibility(View.VISIBLE);
        currCity = weatherBean.getCity();
        CityAndDate cityAndDate = new CityAndDate();
        cityAndDate.setLastDate(CommonUtils.getQueryCurDate());
        cityAndDate.setCity(weatherBean.getCity());
        helper.updateRequestCityDate(cityAndDate);
        // The insert must come before changeWeather, which reads from the database and not from
        // the bean.
        helper.insertWeather(weatherBean);

        //显示所选日期的天气
        Calendar calendar = mCalendarView.getSelectedCalendar();
        // Shows weather for the selected day, which need not be today.
        changeWeather(CommonUtils.timeToStampS(calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay()));
    }

    @Override
    public void showTodayHis(List<TodayInHisBean> todayInHisBeans) {
        // Uses the first item only; the whole list is stored under today's key so initData can
        // read it from the database next time.
        todayInHisLoaded = true;
        linTodayhis.setVisibility(View.VISIBLE);

        TodayInHisBean todayInHisBean = todayInHisBeans.get(0);
        textTodayDes.setText(todayInHisBean.getLunar() + "," + todayInHisBean.getDes());
        // Shows the icon_def image when the picture fails to load.
        Glide.with(getContext()).load(todayInHisBean.getPic()).error(R.mipmap.icon_def).into(imgToday);
        helper.insertTodayInHis(CommonUtils.getCurrDay(), todayInHisBeans);
    }

    /**
     * Cached variant used by initData; it fills the same views as showTodayHis but writes nothing
     * back.
     */
    public void showTodayInHis(List<TodayInHis> hisList) {
        todayInHisLoaded = true;
        linTodayhis.setVisibility(View.VISIBLE);

        TodayInHis todayInHis = hisList.get(0);
        textTodayDes.setText(todayInHis.getLunar() + "," + todayInHis.getDes());
        Glide.with(getContext()).load(todayInHis.getPic()).error(R.mipmap.icon_def).into(imgToday);
    }

    @Override
    public void showJoke(JokeBean jokeBean) {
        jokeLoaded = true;
        linJoke.setVisibility(View.VISIBLE);

        // Shows the content of the first entry in the joke data.
        textJoke.setText(jokeBean.getData().get(0).getContent());
    }

    @Override
    public void loadWeatherFail() {
        // weatherLoaded stays false, so the next visible hint requests weather again.
        relWeather.setVisibility(View.GONE);
    }

    /**
     * Leaves the panel as it is; todayInHisLoaded stays false, so the request is retried.
     */
    @Override
    public void loadTodayHisFail() {

    }

    @Override
    public void loadJokeFail() {
        linJoke.setVisibility(View.GONE);
    }
}
