/*
 * Implements the storage interface on top of the application's shared greenDAO session, so every
 * instance reads and writes the same database and identity caches. Weather rows are replaced
 * wholesale per city: insertWeather deletes the city's rows and then writes one row per forecast
 * day. City request dates are kept to one row per city, either by delete-then-insert or by
 * updating the stored row. History entries are tied to a day string, and queryTodayInHisList
 * empties the whole table once no entry matches the requested day.
 */
package com.calledex.clock.dao;

import com.calledex.clock.ClockApplication;
import com.calledex.clock.bean.TodayInHisBean;
import com.calledex.clock.bean.WeatherBean;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DbHelperImpl implements DbHelp {
    private DaoSession daoSession;
    private TodayInHisDao todayInHisDao;
    private HlDao hlDao;
    private WeatherDao weatherDao;
    private CityAndDateDao cityAndDateDao;
    private CityDao cityDao;

    public DbHelperImpl() {
        // The application must have built its session before any instance is created, otherwise
        // this dereference fails.
        daoSession = ClockApplication.getInstance().daoSession;
        todayInHisDao = daoSession.getTodayInHisDao();
        hlDao = daoSession.getHlDao();
        weatherDao = daoSession.getWeatherDao();
        cityAndDateDao = daoSession.getCityAndDateDao();
        cityDao=daoSession.getCityDao();
    }

    @Override
    public Hl queryHlInDay(String day) {
        List<Hl> hlList = hlDao.queryBuilder().
                where(HlDao.Properties.D.eq(day)).
                build().
                list();
        // Returns the first row matching the day, or null when none match.
        return hlList!=null&& hlList.size()>0?hlList.get(0):null;
    }

    @Override
    public List<Weather> queryWeather(String city) {
        return weatherDao.queryBuilder()
                .where(WeatherDao.Properties.City.eq(city))
                .build().list();
    }

    @Override
    public List<Weather> queryWeatherByCD(String city, String day) {
        return weatherDao.queryBuilder()
                .where(WeatherDao.Properties.City.eq(city),
                        WeatherDao.Properties.Date.eq(day))
                .build().list();
    }

    @Override
    public List<Weather> queryWeather() {
        QueryBuilder<Weather> qb = weatherDao.queryBuilder();
        // The raw condition keeps a row only when no row of the same city has an earlier DATE,
        // which gives each city's first forecast day; T is the alias the query builder gives the
        // main table. The ORDER BY is carried inside the WHERE text, so results come back sorted
        // by city and then date. Dates compare as the column's stored values.
        qb.where(new WhereCondition.StringCondition(" (select count(*) from WEATHER as f where f.CITY=T.CITY and f.DATE < T.DATE)<1 order by T.CITY,T.DATE"));
        return qb.build().list();
    }

    @Override
    public void insertWeather(WeatherBean weatherBean) {
        //先查询天气是否已经存在
        List<Weather> weatherList=queryWeather(weatherBean.getCity());
        // Each pass reloads the city's rows and deletes the first one, so a city with three stored
        // rows takes three deletes and ends with none.
        if (weatherList!=null&&weatherList.size()>0){
            for (int i = 0; i < weatherList.size(); i++) {
                Weather weather=weatherDao.queryBuilder()
                        .where(WeatherDao.Properties.City.eq(weatherList.get(i).getCity())).list().get(0);
                if (weather!=null){
                    weatherDao.delete(weather);
                }
            }
        }
        // Writes one row per forecast entry. With five entries, row 0 gets the realtime fields
        // plus the first day's forecast, and rows 1 to 4 carry forecast fields only.
        for (int i = 0; i < weatherBean.getFuture().size(); i++) {
            Weather weather = new Weather();
            weather.setCity(weatherBean.getCity());
            if (i==0){
                WeatherBean.RealtimeBean realtime=weatherBean.getRealtime();
                weather.setCurtemp(realtime.getTemperature());
                weather.setDirect(realtime.getDirect());
                weather.setHumidity(realtime.getHumidity());
                weather.setInfo(realtime.getInfo());
                weather.setPower(realtime.getPower());
                weather.setWid(realtime.getWid());
            }
            WeatherBean.FutureBean future=weatherBean.getFuture().get(i);
            weather.setDate(future.getDate());
            weather.setDirectdet(future.getDirect());
            weather.setWeather(future.getWeather());
            weather.setTemp(future.getTemperature());
            if (i>0){
                // Row 0 keeps the realtime wid; later rows take the daytime wid of their own
                // forecast entry.
                weather.setWid(future.getWid().getDay());
            }
            weatherDao.insert(weather);
        }
    }

    @Override
    public List<CityAndDate> queryCityAndDate() {
        return cityAndDateDao.loadAll();
    }

    @Override
    public CityAndDate queryCityAndDate(String city) {
        return cityAndDateDao.queryBuilder()
                .where(CityAndDateDao.Properties.City.eq(city))
                .build().unique();
    }


    @Override
    public void updateCityAndDate(CityAndDate cd) {
        CityAndDate cityAndDate = queryCityAndDate(cd.getCity());
        if (cityAndDate!=null){
            // Deleting first keeps a single row per city, replaced by the caller's object with all
            // its fields.
            cityAndDateDao.delete(cityAndDate);
        }
        cityAndDateDao.insert(cd);
    }


    @Override
    public void updateRequestCityDate(CityAndDate cd) {
        CityAndDate cityAndDate = queryCityAndDate(cd.getCity());
        if (cityAndDate!=null){
            // Only the last date is copied onto the stored row, so the row's other saved fields
            // are kept.
            cityAndDate.setLastDate(cd.getLastDate());
            cityAndDateDao.insertOrReplace(cityAndDate);
        }else {
            cityAndDateDao.insert(cd);
        }

    }

    @Override
    public void removeWeatherByCity(String city) {
        List<Weather> weatherList=queryWeather(city);
        if (weatherList!=null&&weatherList.size()>0){
            for (int i = 0; i < weatherList.size(); i++) {
                Weather weather=weatherDao.queryBuilder()
                        .where(WeatherDao.Properties.City.eq(weatherList.get(i).getCity())).list().get(0);
                if (weather!=null){
                    weatherDao.delete(weather);
                }
            }
        }

    }

    @Override
    public void removeCityAndDate(String city){
        CityAndDate cityAndDate=cityAndDateDao.queryBuilder()
                .where(CityAndDateDao.Properties.City.eq(city)).unique();
        if (cityAndDate!=null){
            cityAndDateDao.delete(cityAndDate);
        }
    }

    @Override
    public List<City> queryCityList() {
        return cityDao.queryBuilder().list();
    }

    @Override
    public void insertTodayInHis(String today, List<TodayInHisBean> todayInHisBeanList) {
        TodayInHis todayInHis=new TodayInHis();
        for (int i = 0; i < todayInHisBeanList.size(); i++) {
            TodayInHisBean bean=todayInHisBeanList.get(i);
            todayInHis.setDes(bean.getDes());
            todayInHis.setLunar(bean.getLunar());
            todayInHis.setPic(bean.getPic());
            todayInHis.setTitle(bean.getTitle());
            todayInHis.setToday(today);
            todayInHisDao.insert(todayInHis);
        }
    }

    @Override
    public List<TodayInHis> queryTodayInHisList(String day) {
        List<TodayInHis>todayList=todayInHisDao.queryBuilder()
                .where(TodayInHisDao.Properties.Today.eq(day))
                .build().list();
        if (todayList!=null&&todayList.size()>0){
            return todayList;
        }else {
            // When there are no entries for this day, any stored entries belong to other days. The
            // whole table is emptied and null is returned rather than an empty list.
            todayInHisDao.deleteAll();
            return null;
        }
    }

}
