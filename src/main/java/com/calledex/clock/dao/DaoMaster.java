/*
 * Builds the schema of the city, CITY_AND_DATE, hl, TODAY_IN_HIS and WEATHER tables, and opens DAO
 * sessions over one Database. OpenHelper.onCreate runs createAllTables and then seed, so a fresh
 * database starts with the city and hl rows read from assets. DevOpenHelper handles any version
 * change by dropping every table and running onCreate again. The constructor registers each DAO
 * class, and newSession hands the resulting config map to a DaoSession.
 */
package com.calledex.clock.dao;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs and creates their tables. A new database gets
 * the city and hl tables filled from the assets city.txt (one name a line) and hl.txt (d, y and j
 * separated by tabs).
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper; a database stored with another version triggers onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        CityDao.createTable(db, ifNotExists);
        CityAndDateDao.createTable(db, ifNotExists);
        // The hl table is created here with raw SQL, unlike the other tables. Its three TEXT
        // columns must match the insert in seed.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"hl\" (\"d\" TEXT ,\"y\" TEXT ,\"j\" TEXT);");
        TodayInHisDao.createTable(db, ifNotExists);
        WeatherDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        CityDao.dropTable(db, ifExists);
        CityAndDateDao.dropTable(db, ifExists);
        // Drops hl by the same name that createAllTables uses, so a drop and create cycle stays
        // consistent.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"hl\"");
        TodayInHisDao.dropTable(db, ifExists);
        WeatherDao.dropTable(db, ifExists);
    }

    /** Fills the city and hl tables from the seed assets. */
    public static void seed(Context context, Database db) {
        // All seed inserts share one transaction. If reading either asset throws IOException,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row, including
        // city rows already inserted, which leaves both tables empty.
        db.beginTransaction();
        try {
            for (String[] row : readAsset(context, "city.txt")) {
                // Only the first tab field is stored; a line without a tab is stored whole.
                db.execSQL("INSERT INTO \"city\" (\"name\") VALUES (?)", new Object[]{row[0]});
            }
            for (String[] row : readAsset(context, "hl.txt")) {
                // Each hl line needs at least two tabs. A shorter line throws
                // ArrayIndexOutOfBoundsException, which is not caught here: finally still rolls
                // the transaction back and the exception leaves seed.
                db.execSQL("INSERT INTO \"hl\" (\"d\",\"y\",\"j\") VALUES (?,?,?)", new Object[]{row[0], row[1], row[2]});
            }
            db.setTransactionSuccessful();
        } catch (IOException e) {
            Log.e("greenDAO", "Could not read the database seed", e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns the asset's non-empty lines read as UTF-8, each split on tabs. The limit of -1 keeps
     * trailing empty fields, so "a\tb\t" gives three fields with the last one "", not two.
     */
    private static List<String[]> readAsset(Context context, String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(name), "UTF-8"));
        String line;
        while ((line = reader.readLine()) != null) {
            if (line.length() > 0) {
                rows.add(line.split("\t", -1));
            }
        }
        reader.close();
        return rows;
    }

    /**
     * Registering HlDao gives hl a DAO config even though its table is created in this class.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(CityDao.class);
        registerDaoClass(CityAndDateDao.class);
        registerDaoClass(HlDao.class);
        registerDaoClass(TodayInHisDao.class);
        registerDaoClass(WeatherDao.class);
    }

    public DaoSession newSession() {
        // The Session identity scope lets the returned session cache entities that have keys;
        // among these DAOs only WeatherDao has one.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} and {@link #seed(Context, Database)} in
     * {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * Kept because onCreate(Database) gets no Context, and seed needs one to open the assets.
         */
        private final Context context;

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
            this.context = context;
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is right here because onCreate only runs on an empty database; seeding must
            // come after the tables exist.
            createAllTables(db, false);
            seed(context, db);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops every table, which loses all stored weather and history rows, then rebuilds
            // and re-seeds through onCreate.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
