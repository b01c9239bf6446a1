/*
 * Maps CityAndDate to the CITY_AND_DATE table. Column order must agree across Properties,
 * createTable, bindValues and readEntity, with _id at 0, CITY at 1 and LAST_DATE at 2. Statement
 * parameters count from 1 while cursor columns count from the offset, so the same field is
 * parameter 2 but column offset+1. After an insert, the row id SQLite generated is written back
 * into the entity, where it serves as the key for later updates and deletes.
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
 * DAO for the CITY_AND_DATE table. Rows are keyed by _id, which SQLite assigns on insert.
 */
public class CityAndDateDao extends AbstractDao<CityAndDate, Long> {

    public static final String TABLENAME = "CITY_AND_DATE";

    public static class Properties {
        /**
         * The boolean marks the primary key, and the last argument is the column name in the
         * table.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property City = new Property(1, String.class, "city", false, "CITY");
        public final static Property LastDate = new Property(2, String.class, "lastDate", false, "LAST_DATE");
    }


    public CityAndDateDao(DaoConfig config) {
        super(config);
    }

    public CityAndDateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, calling this on a table that already exists does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"CITY_AND_DATE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + //
                "\"CITY\" TEXT ," + //
                "\"LAST_DATE\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CITY_AND_DATE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CityAndDate entity) {
        // Statements are reused, so clearing is needed: a null field skips its bind and would
        // otherwise keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns the next id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(2, city);
        }

        String lastDate = entity.getLastDate();
        if (lastDate != null) {
            stmt.bindString(3, lastDate);
        }
    }

    /**
     * The same binding for the platform SQLiteStatement; both versions must bind the same columns
     * in the same order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CityAndDate entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(2, city);
        }

        String lastDate = entity.getLastDate();
        if (lastDate != null) {
            stmt.bindString(3, lastDate);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the entity start at any column of a wider cursor; with offset 3, _id is
        // read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CityAndDate readEntity(Cursor cursor, int offset) {
        CityAndDate entity = new CityAndDate( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // city
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // lastDate
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CityAndDate entity, int offset) {
        // Fills an existing entity in place, reading the same columns as the readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCity(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLastDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(CityAndDate entity, long rowId) {
        // rowId is the id SQLite gave the inserted row; storing it makes hasKey true from then on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CityAndDate entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CityAndDate entity) {
        // An entity is keyed once its id is set, by the caller or after insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
