/*
 * Reads and writes TodayInHis rows in the five-column TODAY_IN_HIS table, which has no primary
 * key. The Properties ordinals, the bind slots in both bindValues overloads and the cursor offsets
 * in both readEntity methods all follow one column order: title, des, lunar, pic, today. The key
 * hooks return null or false, so rows are only inserted, queried and deleted as plain rows, never
 * fetched or cached by key.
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
 * DAO for the TODAY_IN_HIS table. It has no primary key (key type Void), like the hl table.
 */
public class TodayInHisDao extends AbstractDao<TodayInHis, Void> {

    /**
     * Upper-case table name, unlike city; queries must use this exact name.
     */
    public static final String TABLENAME = "TODAY_IN_HIS";

    /**
     * Ordinal n binds to slot n + 1 and reads from offset + n. Reordering columns means changing
     * createTable, both bindValues overloads and both readEntity methods together.
     */
    public static class Properties {
        public final static Property Title = new Property(0, String.class, "title", false, "TITLE");
        public final static Property Des = new Property(1, String.class, "des", false, "DES");
        public final static Property Lunar = new Property(2, String.class, "lunar", false, "LUNAR");
        public final static Property Pic = new Property(3, String.class, "pic", false, "PIC");
        public final static Property Today = new Property(4, String.class, "today", false, "TODAY");
    }


    public TodayInHisDao(DaoConfig config) {
        super(config);
    }

    public TodayInHisDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column is nullable TEXT with no key or unique constraint, so inserting the same
        // entry twice stores two identical rows.
        db.execSQL("CREATE TABLE " + constraint + "\"TODAY_IN_HIS\" (" + //
                "\"TITLE\" TEXT ," + //
                "\"DES\" TEXT ," + //
                "\"LUNAR\" TEXT ," + //
                "\"PIC\" TEXT ," + //
                "\"TODAY\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TODAY_IN_HIS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TodayInHis entity) {
        // Clearing first matters because null fields skip their bind. After binding an entry with
        // a pic, the next entry with a null pic would otherwise be written with the old pic.
        stmt.clearBindings();

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(1, title);
        }

        String des = entity.getDes();
        if (des != null) {
            stmt.bindString(2, des);
        }

        String lunar = entity.getLunar();
        if (lunar != null) {
            stmt.bindString(3, lunar);
        }

        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(4, pic);
        }

        String today = entity.getToday();
        if (today != null) {
            stmt.bindString(5, today);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TodayInHis entity) {
        stmt.clearBindings();

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(1, title);
        }

        String des = entity.getDes();
        if (des != null) {
            stmt.bindString(2, des);
        }

        String lunar = entity.getLunar();
        if (lunar != null) {
            stmt.bindString(3, lunar);
        }

        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(4, pic);
        }

        String today = entity.getToday();
        if (today != null) {
            stmt.bindString(5, today);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so null is the only key.
        return null;
    }

    @Override
    public TodayInHis readEntity(Cursor cursor, int offset) {
        // Example: with offset 0, columns 0 to 4 map to title through today; a NULL column becomes
        // a null field rather than an empty string.
        TodayInHis entity = new TodayInHis( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // title
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // des
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // lunar
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pic
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // today
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TodayInHis entity, int offset) {
        // Refills an existing object in place, with the same column mapping as the
        // constructor-based readEntity.
        entity.setTitle(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDes(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLunar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPic(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setToday(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    @Override
    protected final Void updateKeyAfterInsert(TodayInHis entity, long rowId) {
        // The insert's row id is dropped; the entity stays the same after an insert.
        return null;
    }

    @Override
    public Void getKey(TodayInHis entity) {
        return null;
    }

    @Override
    public boolean hasKey(TodayInHis entity) {
        // Always false, so no TodayInHis counts as already saved.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
