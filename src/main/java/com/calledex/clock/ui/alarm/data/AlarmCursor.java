/*
 * Builds an Alarm from the current row: the fixed fields go through the builder, then the id,
 * enabled flag, recurring days, snooze length and snooze end are set afterwards. Columns are found
 * by name, so a missing column throws.
 */
package com.calledex.clock.ui.alarm.data;

import android.database.Cursor;
import android.database.CursorWrapper;

import static com.calledex.clock.ui.alarm.data.AlarmsTableManager.*;

/**
 * Rows of the alarms table, each read back as an Alarm.
 */
public class AlarmCursor extends CursorWrapper {

    public AlarmCursor(Cursor cursor) {
        super(cursor);
    }

    public Alarm getItem() {
        Alarm alarm = Alarm.builder()
                .hour(getInt(getColumnIndexOrThrow(COLUMN_HOUR)))
                .minutes(getInt(getColumnIndexOrThrow(COLUMN_MINUTES)))
                .vibrates(getInt(getColumnIndexOrThrow(COLUMN_VIBRATES)) != 0)
                .ringtone(getString(getColumnIndexOrThrow(COLUMN_RINGTONE)))
                .label(getString(getColumnIndexOrThrow(COLUMN_LABEL)))
                .build();
        alarm.setId(getLong(getColumnIndexOrThrow(COLUMN_ID)));
        alarm.setEnabled(getInt(getColumnIndexOrThrow(COLUMN_ENABLED)) != 0);
        // Bit n set means day n recurs, the same mask AlarmsTableManager writes; e.g. 34 (bits 1
        // and 5) gives Monday and Friday.
        int days = getInt(getColumnIndexOrThrow(COLUMN_RECURRING_DAYS));
        for (int day = 0; day < 7; day++) {
            alarm.setRecurring(day, (days & (1 << day)) != 0);
        }
        alarm.setSnoozeMinute(getInt(getColumnIndexOrThrow(COLUMN_SNOOZE_MINUTE)));
        // No setter exists for the snooze end, so the package-visible field is written directly.
        alarm.snoozingUntilMillis = getLong(getColumnIndexOrThrow(COLUMN_SNOOZING_UNTIL));
        return alarm;
    }
}
