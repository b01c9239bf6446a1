/*
 * Tests DbHelperImpl's weather, today-in-history and city-and-date tables through their insert,
 * query, update and remove methods. Weather inputs are written as JSON and parsed with Gson into
 * WeatherBean, and every assertion reads the rows back through the helper's own queries.
 */
package com.calledex.clock.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calledex.clock.bean.TodayInHisBean;
import com.calledex.clock.bean.WeatherBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** DbHelperImpl on the database ClockApplication opens. */
@RunWith(RobolectricTestRunner.class)
public class DbHelperImplTest {
    private final DbHelperImpl helper = new DbHelperImpl();

    /**
     * Builds a WeatherBean for city with one forecast entry per date, all with temperature temp.
     * Entry i gets day wid 10 + i, while realtime carries curtemp "5" and wid "01", so the
     * assertions can tell which source a stored value came from.
     */
    private static WeatherBean weather(String city, String temp, String... dates) {
        StringBuilder future = new StringBuilder();
        for (int i = 0; i < dates.length; i++) {
            future.append(i > 0 ? "," : "").append("{\"date\":\"").append(dates[i]).append("\",\"temperature\":\"")
                    .append(temp).append("\",\"weather\":\"晴\",\"wid\":{\"day\":").append(10 + i).append("},\"direct\":\"北风\"}");
        }
        return new Gson().fromJson("{\"city\":\"" + city + "\",\"realtime\":{\"temperature\":\"5\",\"humidity\":\"40\","
                + "\"info\":\"多云\",\"wid\":\"01\",\"direct\":\"东风\",\"power\":\"2级\"},\"future\":[" + future + "]}", WeatherBean.class);
    }

    @Test
    public void weatherIsStoredReplacedAndReadByCityAndDate() {
        helper.insertWeather(weather("北京", "1/8℃", "2026-12-16", "2026-12-17", "2026-12-18"));
        // A second insert for the same city replaces that city's earlier rows, so the three-day
        // set becomes these two days.
        helper.insertWeather(weather("北京", "2/9℃", "2026-12-17", "2026-12-18"));
        List<Weather> rows = helper.queryWeather("北京");
        assertEquals(2, rows.size());
        Weather first = helper.queryWeatherByCD("北京", "2026-12-17").get(0);
        // Only the row for the first forecast day takes the realtime values: curtemp "5" and wid 1
        // parsed from "01", rather than its own day wid of 10.
        assertEquals("5", first.getCurtemp());
        assertEquals(1, first.getWid());
        assertEquals("2/9℃", first.getTemp());
        assertEquals("北风", first.getDirectdet());
        Weather second = helper.queryWeatherByCD("北京", "2026-12-18").get(0);
        // Later days have no current temperature and keep their own wid, 10 + 1 = 11.
        assertNull(second.getCurtemp());
        assertEquals(11, second.getWid());
        // The day dropped by the replacing insert can no longer be found.
        assertEquals(0, helper.queryWeatherByCD("北京", "2026-12-16").size());

        helper.removeWeatherByCity("北京");
        assertEquals(0, helper.queryWeather("北京").size());
    }

    @Test
    public void queryWeatherGivesEarliestRowPerCity() {
        helper.insertWeather(weather("北京", "1/8℃", "2026-12-17", "2026-12-16"));
        helper.insertWeather(weather("上海", "6/12℃", "2026-12-16", "2026-12-17"));
        // Without a city argument, the test expects one row per city, each holding that city's
        // earliest stored date, even when that date was inserted second, as it is for 北京.
        List<Weather> rows = helper.queryWeather();
        assertEquals(2, rows.size());
        assertEquals("上海", rows.get(0).getCity());
        assertEquals("2026-12-16", rows.get(0).getDate());
        assertEquals("北京", rows.get(1).getCity());
        assertEquals("2026-12-16", rows.get(1).getDate());
    }

    @Test
    public void todayInHisIsKeptForItsDayOnly() {
        List<TodayInHisBean> beans = new Gson().fromJson("[{\"title\":\"a\",\"des\":\"d1\",\"lunar\":\"l\",\"pic\":\"p\"},"
                + "{\"title\":\"b\",\"des\":\"d2\",\"lunar\":\"l\",\"pic\":\"p\"}]", new TypeToken<List<TodayInHisBean>>() {}.getType());
        helper.insertTodayInHis("2026-12-16", beans);
        List<TodayInHis> rows = helper.queryTodayInHisList("2026-12-16");
        assertEquals(2, rows.size());
        assertEquals("d2", rows.get(1).getDes());

        // Asking for another day returns null, and after that the first day's rows are gone as
        // well, so the table holds only one day at a time.
        assertNull(helper.queryTodayInHisList("2026-12-17"));
        assertNull(helper.queryTodayInHisList("2026-12-16"));
    }

    @Test
    public void cityAndDateIsUpdatedReplacedAndRemoved() {
        // Both update methods keep one row per city: a second call for the same city overwrites
        // its last date, which leaves two rows for the two cities.
        helper.updateRequestCityDate(new CityAndDate(null, "北京", "2026-12-15"));
        helper.updateRequestCityDate(new CityAndDate(null, "北京", "2026-12-16"));
        helper.updateCityAndDate(new CityAndDate(null, "上海", "2026-12-14"));
        helper.updateCityAndDate(new CityAndDate(null, "上海", "2026-12-16"));
        List<CityAndDate> rows = helper.queryCityAndDate();
        assertEquals(2, rows.size());
        assertEquals("2026-12-16", helper.queryCityAndDate("北京").getLastDate());
        assertEquals("2026-12-16", helper.queryCityAndDate("上海").getLastDate());

        helper.removeCityAndDate("北京");
        assertNull(helper.queryCityAndDate("北京"));
    }
}
