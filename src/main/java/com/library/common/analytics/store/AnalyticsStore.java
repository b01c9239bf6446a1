package com.library.common.analytics.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.library.common.analytics.beans.MobileStatus;

import java.util.ArrayList;
import java.util.List;

/** Device reports waiting to be sent, in the library's database. */
public class AnalyticsStore {
    private static final String TABLE = "mobile_status";
    private static DbHelper sHelper;
    private static Context sHelperContext;
    private final Context context;

    public AnalyticsStore(Context context) {
        this.context = context;
    }

    /** The library's database through one helper per application, shared by every thread. */
    public static synchronized SQLiteDatabase openDatabase(Context context) {
        Context app = context.getApplicationContext();
        if (sHelper == null || sHelperContext != app) {
            sHelper = new DbHelper(app);
            sHelperContext = app;
        }
        return sHelper.getWritableDatabase();
    }

    public void save(MobileStatus obj) {
        ContentValues values = new ContentValues();
        values.put("device_id", obj.deviceId);
        values.put("uuid", obj.uuid);
        values.put("storage_usage", obj.storageUsage);
        values.put("memory_usage", obj.memoryUsage);
        values.put("sd_usage", obj.sdUsage);
        values.put("rom_usage", obj.romUsage);
        values.put("cpu_usage", obj.cpuUsage);
        values.put("report_time", obj.reportTime);
        openDatabase(context).insert(TABLE, null, values);
    }

    public List<MobileStatus> getAll() {
        List<MobileStatus> list = new ArrayList<>();
        try (Cursor c = openDatabase(context).query(TABLE, null, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                MobileStatus obj = new MobileStatus();
                obj.id = c.getLong(c.getColumnIndexOrThrow("_id"));
                obj.deviceId = c.getString(c.getColumnIndexOrThrow("device_id"));
                obj.uuid = c.getString(c.getColumnIndexOrThrow("uuid"));
                obj.storageUsage = c.getString(c.getColumnIndexOrThrow("storage_usage"));
                obj.memoryUsage = c.getString(c.getColumnIndexOrThrow("memory_usage"));
                obj.sdUsage = c.getString(c.getColumnIndexOrThrow("sd_usage"));
                obj.romUsage = c.getString(c.getColumnIndexOrThrow("rom_usage"));
                obj.cpuUsage = c.getString(c.getColumnIndexOrThrow("cpu_usage"));
                obj.reportTime = c.getString(c.getColumnIndexOrThrow("report_time"));
                list.add(obj);
            }
        }
        return list;
    }

    /** Removes the reports up to and including the given id (those that were sent). */
    public void deleteUpTo(long id) {
        openDatabase(context).delete(TABLE, "_id <= ?", new String[] { String.valueOf(id) });
    }

    /** The library's database: device reports and package operations. */
    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            super(context, "analytics.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE mobile_status (_id INTEGER PRIMARY KEY AUTOINCREMENT, device_id TEXT, uuid TEXT,"
                    + " storage_usage TEXT, memory_usage TEXT, sd_usage TEXT, rom_usage TEXT, cpu_usage TEXT, report_time TEXT)");
            db.execSQL("CREATE TABLE app_operation (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT,"
                    + " apk_crc TEXT, operation INTEGER, time TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
