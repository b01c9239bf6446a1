/*
 * Maps Hl objects to the three text columns d, y and j of the hl table for greenDAO. The table has
 * no primary key: the key type is Void and every key method returns null or false. As a result,
 * rows cannot be loaded, updated or deleted by key, and the identity scope has nothing to index.
 * Binding and reading use the same column order: property ordinals 0 to 2 match statement indexes
 * 1 to 3 and cursor offsets plus 0 to 2.
 */
package com.calledex.clock.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class HlDao extends AbstractDao<Hl, Void> {

    public static final String TABLENAME = "hl";

    /**
     * Query properties used in where clauses, such as matching d against a day string.
     */
    public static class Properties {
        public final static Property D = new Property(0, String.class, "d", false, "d");
        public final static Property Y = new Property(1, String.class, "y", false, "y");
        public final static Property J = new Property(2, String.class, "j", false, "j");
        
    }


    public HlDao(DaoConfig config) {
        super(config);
    }
    
    public HlDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Hl entity) {
        // Clearing first matters because a reused statement would otherwise keep a previous row's
        // value wherever this entity's field is null. Fields that are skipped are then bound as
        // SQL NULL.
        stmt.clearBindings();
 
        String d = entity.getD();
        if (d != null) {
            stmt.bindString(1, d);
        }
 
        String y = entity.getY();
        if (y != null) {
            stmt.bindString(2, y);
        }
 
        String j = entity.getJ();
        if (j != null) {
            stmt.bindString(3, j);
        }
    }

    /**
     * Same binding as above for a raw Android SQLite statement; the two overloads must stay in
     * step if the columns change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Hl entity) {
        stmt.clearBindings();
 
        String d = entity.getD();
        if (d != null) {
            stmt.bindString(1, d);
        }
 
        String y = entity.getY();
        if (y != null) {
            stmt.bindString(2, y);
        }
 
        String j = entity.getJ();
        if (j != null) {
            stmt.bindString(3, j);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public Hl readEntity(Cursor cursor, int offset) {
        Hl entity = new Hl( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // d
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // y
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // j
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Hl entity, int offset) {
        entity.setD(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setY(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJ(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(Hl entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(Hl entity) {
        return null;
    }

    @Override
    public boolean hasKey(Hl entity) {
        return false;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
