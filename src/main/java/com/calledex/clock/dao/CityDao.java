/*
 * Reads and writes City rows in the single-column city table, which has no primary key.
 * createTable and dropTable build the raw SQL for the table. The bindValues overloads copy an
 * entity's name into statement slot 1, and the readEntity pair builds or refills a City from the
 * cursor column at the given offset. Every key hook returns null or false, so rows are never
 * looked up, cached or refreshed by key.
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
 * DAO for the city table. It has no primary key (key type Void), like the hl table.
 */
public class CityDao extends AbstractDao<City, Void> {

    /**
     * Table name used in the raw SQL below; the seed insert in DaoMaster also uses "city".
     */
    public static final String TABLENAME = "city";

    /**
     * Name has ordinal 0, so it binds at slot 1 and reads from cursor column offset + 0. The false
     * flag marks it as not a primary key.
     */
    public static class Properties {
        public final static Property Name = new Property(0, String.class, "name", false, "name");
    }


    public CityDao(DaoConfig config) {
        super(config);
    }

    public CityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, createTable can run on an existing database without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"city\" (" + //
                "\"name\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"city\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, City entity) {
        // Clears the previous row's value first, because a null name skips the bind below; an
        // unbound slot is written as NULL.
        stmt.clearBindings();

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, City entity) {
        stmt.clearBindings();

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so there is no key to read.
        return null;
    }

    @Override
    public City readEntity(Cursor cursor, int offset) {
        // The offset is the cursor column where this entity's columns start; the name is the first
        // and only column.
        City entity = new City( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // name
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, City entity, int offset) {
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }

    @Override
    protected final Void updateKeyAfterInsert(City entity, long rowId) {
        // The SQLite row id is discarded, so the entity gets no key after an insert.
        return null;
    }

    @Override
    public Void getKey(City entity) {
        return null;
    }

    @Override
    public boolean hasKey(City entity) {
        // Returning false means no City is treated as already stored under a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
