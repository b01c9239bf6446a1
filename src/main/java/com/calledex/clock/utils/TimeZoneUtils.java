/*
 * Loads a list of cities and UTC offsets from a JSON asset into a cache held by a lazily created
 * singleton, then answers lookups by zone name. Each getter first loads the list if it is still
 * empty, so the asset is read on first use and read again after any load that produced nothing.
 * Offsets are stored as strings. For some zones they are raised by one hour when daylight saving
 * is in effect at load time, so a list loaded before a seasonal change keeps the old value.
 */
package com.calledex.clock.utils;

import android.text.TextUtils;

import com.calledex.clock.ClockApplication;
import com.calledex.clock.bean.CityTimeZoneBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimeZoneUtils {

    /**
     * File name under the app's assets folder.
     */
    public static final String CITY_TIME_ZONE = "city-timezone.json";

    private static TimeZoneUtils timeZoneUtils;
    /**
     * An empty list means not loaded yet. loadCityTimeZoneBean appends rather than replaces, so it
     * should run only while the list is empty, as the getters ensure.
     */
    private List<CityTimeZoneBean> cityTimeZoneBeanList = new ArrayList<>();

    public static TimeZoneUtils getInstance() {
        if (TimeZoneUtils.timeZoneUtils == null) {
            synchronized (TimeZoneUtils.class) {
                if (TimeZoneUtils.timeZoneUtils != null) {
                    return TimeZoneUtils.timeZoneUtils;
                }
                TimeZoneUtils.timeZoneUtils = new TimeZoneUtils();
            }
        }
        return TimeZoneUtils.timeZoneUtils;
    }


    /**
     * Returns the cached list itself, so any change made by the caller also affects later lookups.
     */
    public List<CityTimeZoneBean> getCityTimeZoneBean() {
        if (cityTimeZoneBeanList == null || cityTimeZoneBeanList.size() == 0) {
            loadCityTimeZoneBean();
        }
        return cityTimeZoneBeanList;
    }

    public void loadCityTimeZoneBean() {
        try {
            if (cityTimeZoneBeanList == null) {
                cityTimeZoneBeanList = new ArrayList<>();
            }
            // determine if daylight saving
            Calendar calendar = Calendar.getInstance();

            StringBuilder builder = new StringBuilder();
            InputStream inputStream = ClockApplication.getInstance().getAssets().open(CITY_TIME_ZONE);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream,
                    "UTF-8"));
            String line;
            // Lines are joined without separators. This works for JSON, because line breaks
            // between tokens are only whitespace.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            reader.close();

            // An empty file adds nothing and leaves the list empty.
            if (!TextUtils.isEmpty(builder.toString())) {
                JSONArray jsonArray = new JSONArray(builder.toString());
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject cityTimeZone = jsonArray.optJSONObject(i);
                        if (cityTimeZone != null) {
                            CityTimeZoneBean cityTimeZoneBean = new CityTimeZoneBean();
                            // optString gives an empty string and optInt gives 0 when a key is
                            // absent, so an entry missing either key is still added with those
                            // values.
                            String city = cityTimeZone.optString("timezone");
                            cityTimeZoneBean.setCity(city);
                            int timezone = cityTimeZone.optInt("offset");
                            // Zone ids containing Europe or America get one hour added while the
                            // zone observes daylight saving time.
                            if ((city.contains("Europe") || city.contains("America"))
                                    && TimeZone.getTimeZone(city).inDaylightTime(calendar.getTime())) {
                                timezone += 1;
                            }
                            // Example: an offset of 1 for a Europe zone in summer time is stored
                            // as "2".
                            cityTimeZoneBean.setTimeZone(String.valueOf(timezone));
                            cityTimeZoneBeanList.add(cityTimeZoneBean);
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Results follow the order of cityNameList and match case-insensitively. Names with no match
     * are skipped, and a name given twice appears twice. Null or empty input returns an empty list
     * without loading the asset.
     */
    public List<CityTimeZoneBean> getCityTimeZoneBeanListByCityName(List<String> cityNameList) {
        List<CityTimeZoneBean> cityTimeZoneBeanList = new ArrayList<>();

        if (cityNameList != null && cityNameList.size() > 0) {

            if (this.cityTimeZoneBeanList == null || this.cityTimeZoneBeanList.size() == 0) {
                loadCityTimeZoneBean();
            }

            for (String name : cityNameList) {
                for (CityTimeZoneBean cityTimeZoneBean : this.cityTimeZoneBeanList) {
                    if (cityTimeZoneBean.getCity().equalsIgnoreCase(name)) {
                        cityTimeZoneBeanList.add(cityTimeZoneBean);
                    }
                }
            }
        }
        return cityTimeZoneBeanList;
    }


    /**
     * Returns the first case-insensitive match, or null when none matches or the asset could not
     * be loaded.
     */
    public CityTimeZoneBean getCityTimeZoneBeanByCityName(String cityName) {

        if (this.cityTimeZoneBeanList == null || this.cityTimeZoneBeanList.size() == 0) {
            loadCityTimeZoneBean();
        }

        for (CityTimeZoneBean cityTimeZoneBean : this.cityTimeZoneBeanList) {
            if (cityTimeZoneBean.getCity().equalsIgnoreCase(cityName)) {
                return cityTimeZoneBean;
            }
        }
        return null;

    }

}
