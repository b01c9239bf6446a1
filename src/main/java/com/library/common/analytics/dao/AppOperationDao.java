package com.library.common.analytics.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.library.common.analytics.beans.AppOperationInfo;

import java.util.ArrayList;
import java.util.List;

import static com.library.common.analytics.store.AnalyticsStore.openDatabase;

/** Package operations waiting to be sent, in the library's database. */
public class AppOperationDao {
    private static final String TABLE = "app_operation";
    private final Context context;

    public AppOperationDao(Context context) {
        this.context = context;
    }

    public void save(AppOperationInfo item) {
        ContentValues values = new ContentValues();
        values.put("package_name", item.packageName);
        values.put("apk_crc", item.apkCrc);
        values.put("operation", item.operation);
        values.put("time", item.time);
        openDatabase(context).insert(TABLE, null, values);
    }

    public List<AppOperationInfo> getAll() {
        List<AppOperationInfo> list = new ArrayList<>();
        try (Cursor c = openDatabase(context).query(TABLE, null, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                AppOperationInfo item = new AppOperationInfo();
                item.id = c.getLong(c.getColumnIndexOrThrow("_id"));
                item.packageName = c.getString(c.getColumnIndexOrThrow("package_name"));
                item.apkCrc = c.getString(c.getColumnIndexOrThrow("apk_crc"));
                item.operation = c.getInt(c.getColumnIndexOrThrow("operation"));
                item.time = c.getString(c.getColumnIndexOrThrow("time"));
                list.add(item);
            }
        }
        return list;
    }

    /** Removes the operations up to and including the given id (those that were sent). */
    public void deleteUpTo(long id) {
        openDatabase(context).delete(TABLE, "_id <= ?", new String[] { String.valueOf(id) });
    }
}
