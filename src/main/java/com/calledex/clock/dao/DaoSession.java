/*
 * Builds one DAO for each of the five entity tables and keeps them together for a single database
 * connection. The constructor copies each shared table config, gives the copy an identity scope of
 * the requested type, wraps it in its DAO, and registers the DAO under its entity class so the
 * base session can route generic entity calls. clear() empties those per-session caches without
 * touching the database. The getters hand out the same DAO instances for the session's whole life.
 */
package com.calledex.clock.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig cityDaoConfig;
    private final DaoConfig cityAndDateDaoConfig;
    private final DaoConfig hlDaoConfig;
    private final DaoConfig todayInHisDaoConfig;
    private final DaoConfig weatherDaoConfig;

    private final CityDao cityDao;
    private final CityAndDateDao cityAndDateDao;
    private final HlDao hlDao;
    private final TodayInHisDao todayInHisDao;
    private final WeatherDao weatherDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same map. If the map has no entry for any of the five DAO classes, get returns null and
        // the constructor fails here.
        cityDaoConfig = daoConfigMap.get(CityDao.class).clone();
        cityDaoConfig.initIdentityScope(type);

        cityAndDateDaoConfig = daoConfigMap.get(CityAndDateDao.class).clone();
        cityAndDateDaoConfig.initIdentityScope(type);

        hlDaoConfig = daoConfigMap.get(HlDao.class).clone();
        hlDaoConfig.initIdentityScope(type);

        todayInHisDaoConfig = daoConfigMap.get(TodayInHisDao.class).clone();
        todayInHisDaoConfig.initIdentityScope(type);

        weatherDaoConfig = daoConfigMap.get(WeatherDao.class).clone();
        weatherDaoConfig.initIdentityScope(type);

        cityDao = new CityDao(cityDaoConfig, this);
        cityAndDateDao = new CityAndDateDao(cityAndDateDaoConfig, this);
        hlDao = new HlDao(hlDaoConfig, this);
        todayInHisDao = new TodayInHisDao(todayInHisDaoConfig, this);
        weatherDao = new WeatherDao(weatherDaoConfig, this);

        // Registration maps each entity class to its DAO, which the inherited generic methods such
        // as insert(entity) rely on.
        registerDao(City.class, cityDao);
        registerDao(CityAndDate.class, cityAndDateDao);
        registerDao(Hl.class, hlDao);
        registerDao(TodayInHis.class, todayInHisDao);
        registerDao(Weather.class, weatherDao);
    }
    
    public void clear() {
        cityDaoConfig.clearIdentityScope();
        cityAndDateDaoConfig.clearIdentityScope();
        hlDaoConfig.clearIdentityScope();
        todayInHisDaoConfig.clearIdentityScope();
        weatherDaoConfig.clearIdentityScope();
    }

    public CityDao getCityDao() {
        return cityDao;
    }

    public CityAndDateDao getCityAndDateDao() {
        return cityAndDateDao;
    }

    public HlDao getHlDao() {
        return hlDao;
    }

    public TodayInHisDao getTodayInHisDao() {
        return todayInHisDao;
    }

    public WeatherDao getWeatherDao() {
        return weatherDao;
    }

}
