/*
 * Reads and writes Weather rows in the WEATHER table, whose _id column is an autoincrement primary
 * key. The bindValues overloads write all twelve fields in column order. The readEntity pair maps
 * cursor columns back by the same offsets. updateKeyAfterInsert copies the new row id into the
 * entity, and getKey and hasKey read it back for updates, deletes and session caching. The
 * Properties ordinals, the bind slots and the cursor offsets must stay in step with createTable.
 */
package com.calledex.clock.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the WEATHER table. Rows are keyed by _id, which SQLite assigns on insert.
 */
public class WeatherDao extends AbstractDao<Weather, Long> {

    public static final String TABLENAME = "WEATHER";

    public static class Properties {
        /**
         * The true flag makes Id the primary key, stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property City = new Property(1, String.class, "city", false, "CITY");
        public final static Property Date = new Property(2, String.class, "date", false, "DATE");
        public final static Property Curtemp = new Property(3, String.class, "curtemp", false, "CURTEMP");
        public final static Property Direct = new Property(4, String.class, "direct", false, "DIRECT");
        public final static Property Humidity = new Property(5, String.class, "humidity", false, "HUMIDITY");
        public final static Property Info = new Property(6, String.class, "info", false, "INFO");
        public final static Property Power = new Property(7, String.class, "power", false, "POWER");
        /**
         * int.class matches the primitive wid field and the NOT NULL column.
         */
        public final static Property Wid = new Property(8, int.class, "wid", false, "WID");
        public final static Property Directdet = new Property(9, String.class, "directdet", false, "DIRECTDET");
        public final static Property Weather = new Property(10, String.class, "weather", false, "WEATHER");
        public final static Property Temp = new Property(11, String.class, "temp", false, "TEMP");
    }


    public WeatherDao(DaoConfig config) {
        super(config);
    }

    public WeatherDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With AUTOINCREMENT, SQLite gives each inserted row a new, higher _id and never reuses
        // the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"WEATHER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + //
                "\"CITY\" TEXT ," + //
                "\"DATE\" TEXT ," + //
                "\"CURTEMP\" TEXT ," + //
                "\"DIRECT\" TEXT ," + //
                "\"HUMIDITY\" TEXT ," + //
                "\"INFO\" TEXT ," + //
                "\"POWER\" TEXT ," + //
                "\"WID\" INTEGER NOT NULL ," + //
                "\"DIRECTDET\" TEXT ," + //
                "\"WEATHER\" TEXT ," + //
                "\"TEMP\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEATHER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Weather entity) {
        // Clears the slots because null fields are left unbound, and stale values from a previous
        // entity would otherwise be written.
        stmt.clearBindings();

        // A null id leaves slot 1 as NULL, so SQLite assigns a fresh _id. A set id is inserted as
        // given, and it conflicts if that _id already exists.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(2, city);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }

        String curtemp = entity.getCurtemp();
        if (curtemp != null) {
            stmt.bindString(4, curtemp);
        }

        String direct = entity.getDirect();
        if (direct != null) {
            stmt.bindString(5, direct);
        }

        String humidity = entity.getHumidity();
        if (humidity != null) {
            stmt.bindString(6, humidity);
        }

        String info = entity.getInfo();
        if (info != null) {
            stmt.bindString(7, info);
        }

        String power = entity.getPower();
        if (power != null) {
            stmt.bindString(8, power);
        }
        // wid is bound without a null check because an int cannot be null; an unset wid is stored
        // as 0.
        stmt.bindLong(9, entity.getWid());

        String directdet = entity.getDirectdet();
        if (directdet != null) {
            stmt.bindString(10, directdet);
        }

        String weather = entity.getWeather();
        if (weather != null) {
            stmt.bindString(11, weather);
        }

        String temp = entity.getTemp();
        if (temp != null) {
            stmt.bindString(12, temp);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Weather entity) {
        // Same bindings as the DatabaseStatement overload, for a raw SQLiteStatement; keep both in
        // step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(2, city);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }

        String curtemp = entity.getCurtemp();
        if (curtemp != null) {
            stmt.bindString(4, curtemp);
        }

        String direct = entity.getDirect();
        if (direct != null) {
            stmt.bindString(5, direct);
        }

        String humidity = entity.getHumidity();
        if (humidity != null) {
            stmt.bindString(6, humidity);
        }

        String info = entity.getInfo();
        if (info != null) {
            stmt.bindString(7, info);
        }

        String power = entity.getPower();
        if (power != null) {
            stmt.bindString(8, power);
        }
        stmt.bindLong(9, entity.getWid());

        String directdet = entity.getDirectdet();
        if (directdet != null) {
            stmt.bindString(10, directdet);
        }

        String weather = entity.getWeather();
        if (weather != null) {
            stmt.bindString(11, weather);
        }

        String temp = entity.getTemp();
        if (temp != null) {
            stmt.bindString(12, temp);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column at offset + 0, or null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Weather readEntity(Cursor cursor, int offset) {
        // wid is read with getInt and no null check, which relies on the NOT NULL constraint on
        // WID.
        Weather entity = new Weather( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // city
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // date
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // curtemp
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // direct
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // humidity
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // info
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // power
            cursor.getInt(offset + 8), // wid
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // directdet
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // weather
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // temp
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Weather entity, int offset) {
        // Refills an existing entity in place with the same offsets as the constructor-based
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCity(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCurtemp(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDirect(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHumidity(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setInfo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPower(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWid(cursor.getInt(offset + 8));
        entity.setDirectdet(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setWeather(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTemp(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }

    @Override
    protected final Long updateKeyAfterInsert(Weather entity, long rowId) {
        // Writing the row id back lets a later update or delete of the same object find its row.
        // Returning it gives the key to the caller.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Weather entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Weather entity) {
        // Unlike getKey, this reads the id directly, so the entity must be non-null. An entity not
        // yet inserted has a null id and returns false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows updates, which address rows by _id.
        return true;
    }

}
