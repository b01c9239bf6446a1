/*
 * Owns the alarms table. The constructor opens the database through the helper, which creates the
 * table on first open. The query, insert, update and delete methods map Alarm objects to rows with
 * toContentValues and back with AlarmCursor. Update and delete find the row by the alarm's id, so
 * the alarm must have been inserted or read back first.
 */
package com.calledex.clock.ui.alarm.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 闹钟表: the alarms, in a database of their own, ordered by time of day.
 */
public class AlarmsTableManager {

    /**
     * Package-visible so AlarmCursor can read the same columns through a static import.
     */
    static final String TABLE_ALARMS = "alarms";
    static final String COLUMN_ID = "_id";
    static final String COLUMN_HOUR = "hour";
    static final String COLUMN_MINUTES = "minutes";
    static final String COLUMN_VIBRATES = "vibrates";
    static final String COLUMN_RINGTONE = "ringtone";
    static final String COLUMN_LABEL = "label";
    static final String COLUMN_ENABLED = "enabled";
    static final String COLUMN_RECURRING_DAYS = "recurring_days";
    static final String COLUMN_SNOOZE_MINUTE = "snooze_minute";
    static final String COLUMN_SNOOZING_UNTIL = "snoozing_until_millis";

    private final SQLiteDatabase mDatabase;

    public AlarmsTableManager(Context context) {
        // getWritableDatabase opens or creates the file, and runs onCreate on first use, on the
        // calling thread.
        mDatabase = new AlarmsDbHelper(context.getApplicationContext()).getWritableDatabase();
    }

    /**
     * Sorted by time of day, with the id breaking ties so alarms at the same time keep insertion
     * order.
     */
    public AlarmCursor queryItems() {
        return new AlarmCursor(mDatabase.query(TABLE_ALARMS, null, null, null, null, null,
                COLUMN_HOUR + ", " + COLUMN_MINUTES + ", " + COLUMN_ID));
    }

    /**
     * Adds the alarm as a new row and gives it the row's id.
     */
    public long insertItem(Alarm alarm) {
        // SQLiteDatabase.insert returns -1 on failure, and that value is then stored as the
        // alarm's id.
        long id = mDatabase.insert(TABLE_ALARMS, null, toContentValues(alarm));
        alarm.setId(id);
        return id;
    }

    /**
     * Returns the number of rows changed, which is 0 when no row has the alarm's id.
     */
    public int updateItem(Alarm alarm) {
        return mDatabase.update(TABLE_ALARMS, toContentValues(alarm), COLUMN_ID + " = ?",
                new String[]{String.valueOf(alarm.getId())});
    }

    public int deleteItem(Alarm alarm) {
        return mDatabase.delete(TABLE_ALARMS, COLUMN_ID + " = ?",
                new String[]{String.valueOf(alarm.getId())});
    }

    private static ContentValues toContentValues(Alarm alarm) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_HOUR, alarm.hour());
        values.put(COLUMN_MINUTES, alarm.minutes());
        // Booleans are stored as 0 or 1, which AlarmCursor reads back with != 0.
        values.put(COLUMN_VIBRATES, alarm.vibrates());
        values.put(COLUMN_RINGTONE, alarm.ringtone());
        values.put(COLUMN_LABEL, alarm.label());
        values.put(COLUMN_ENABLED, alarm.isEnabled());
        int days = 0;
        boolean[] recurringDays = alarm.recurringDays();
        // Packs day n into bit n; e.g. Monday (1) and Friday (5) give 2 + 32 = 34.
        for (int day = 0; day < recurringDays.length; day++) {
            if (recurringDays[day]) days |= 1 << day;
        }
        values.put(COLUMN_RECURRING_DAYS, days);
        values.put(COLUMN_SNOOZE_MINUTE, alarm.getSnoozeMinute());
        values.put(COLUMN_SNOOZING_UNTIL, alarm.snoozingUntil());
        return values;
    }

    private static class AlarmsDbHelper extends SQLiteOpenHelper {

        AlarmsDbHelper(Context context) {
            super(context, "alarms.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows, so a re-inserted
            // alarm gets a new id.
            db.execSQL("CREATE TABLE " + TABLE_ALARMS + " ("
                    + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_HOUR + " INTEGER NOT NULL, "
                    + COLUMN_MINUTES + " INTEGER NOT NULL, "
                    + COLUMN_VIBRATES + " INTEGER NOT NULL, "
                    + COLUMN_RINGTONE + " TEXT, "
                    + COLUMN_LABEL + " TEXT, "
                    + COLUMN_ENABLED + " INTEGER NOT NULL, "
                    + COLUMN_RECURRING_DAYS + " INTEGER NOT NULL, "
                    + COLUMN_SNOOZE_MINUTE + " INTEGER NOT NULL, "
                    + COLUMN_SNOOZING_UNTIL + " INTEGER NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
