/*
 * Alarm keeps its fixed fields in final members set only through Builder. Its id, on-off state,
 * recurring days and snooze state sit in plain members changed by setters. ringsAt turns these
 * into the next ring time, which AlarmController hands to AlarmManager. The Parcel constructor and
 * writeToParcel move all ten fields in one order, so the alarm survives being passed inside an
 * Intent extra.
 */
package com.calledex.clock.ui.alarm.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

/**
 * 闹钟: hour, minutes, vibrate, ringtone and label are fixed once built (change them through
 * toBuilder() and copyMutableFieldsTo); the table id, enabled state, recurring days, snooze length
 * and snoozing time can change in place. Recurring day index 0 is Sunday.
 */
public class Alarm implements Parcelable {

    private final int hour;
    private final int minutes;
    private final boolean vibrates;
    private final String ringtone;
    private final String label;

    private long id;
    private boolean enabled;
    /**
     * Always seven entries; ringsAt indexes it with Calendar.DAY_OF_WEEK minus 1, so 0 is Sunday
     * and 6 is Saturday.
     */
    private boolean[] recurringDays = new boolean[7];
    private int snoozeMinute;
    /**
     * Package-visible so AlarmCursor can restore it from a row; 0 means not snoozing.
     */
    long snoozingUntilMillis;

    /**
     * Only the fixed fields come from the builder. A new alarm starts with id 0, turned off, no
     * recurring days, a snooze length of 0 and no snooze.
     */
    private Alarm(Builder builder) {
        hour = builder.hour;
        minutes = builder.minutes;
        vibrates = builder.vibrates;
        ringtone = builder.ringtone;
        label = builder.label;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Carries over only the fixed fields; pair it with copyMutableFieldsTo to also keep the id,
     * state, days and snooze.
     */
    public Builder toBuilder() {
        return new Builder().hour(hour).minutes(minutes).vibrates(vibrates).ringtone(ringtone).label(label);
    }

    public int hour() {
        return hour;
    }

    public int minutes() {
        return minutes;
    }

    public boolean vibrates() {
        return vibrates;
    }

    public String ringtone() {
        return ringtone;
    }

    public String label() {
        return label;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The alarm's own array (not a copy), so a caller that edits it edits the alarm.
     */
    public boolean[] recurringDays() {
        return recurringDays;
    }

    /**
     * day must be 0 to 6, or the array access throws.
     */
    public void setRecurring(int day, boolean recurring) {
        recurringDays[day] = recurring;
    }

    public boolean hasRecurrence() {
        for (boolean day : recurringDays) {
            if (day) return true;
        }
        return false;
    }

    public int getSnoozeMinute() {
        return snoozeMinute;
    }

    public void setSnoozeMinute(int snoozeMinute) {
        this.snoozeMinute = snoozeMinute;
    }

    /**
     * Rings again after the alarm's snooze minutes, counted from now.
     */
    public void snooze() {
        // The long literal keeps the product in long arithmetic; e.g. a snooze length of 10 gives
        // now plus 600000 ms. With a length of 0 the end is now, which ringsAt no longer counts as
        // snoozing.
        snoozingUntilMillis = System.currentTimeMillis() + snoozeMinute * 60000L;
    }

    public long snoozingUntil() {
        return snoozingUntilMillis;
    }

    public void stopSnoozing() {
        snoozingUntilMillis = 0;
    }

    /**
     * Time of the next ring in milliseconds since the epoch: the snooze end while snoozing, else
     * the first hour:minutes after now on a recurring day (any day when none recurs).
     */
    public long ringsAt() {
        long now = System.currentTimeMillis();
        if (snoozingUntilMillis > now) {
            return snoozingUntilMillis;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minutes);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        boolean recurring = hasRecurrence();
        // Eight tries cover today and the next seven days, so a day that recurs only today but
        // whose time has passed is found a week later. Example: a Monday-only 08:00 alarm checked
        // on Monday at 09:00 fails at i = 0, skips Tuesday to Sunday, and stops at i = 7 on next
        // Monday at 08:00. Without recurrence the loop stops at i = 0 or 1.
        for (int i = 0; i < 8; i++) {
            boolean dayOk = !recurring || recurringDays[calendar.get(Calendar.DAY_OF_WEEK) - 1];
            // The time must be strictly later, so once the zero-second instant of the set minute
            // has passed, the ring moves to the next allowed day.
            if (dayOk && calendar.getTimeInMillis() > now) {
                break;
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }

    /**
     * Milliseconds until the next ring.
     */
    public long ringsIn() {
        return ringsAt() - System.currentTimeMillis();
    }

    public void copyMutableFieldsTo(Alarm target) {
        target.id = id;
        target.enabled = enabled;
        // The array itself is shared, not copied, so afterwards the target and this alarm see each
        // other's day changes.
        target.recurringDays = recurringDays;
        target.snoozeMinute = snoozeMinute;
        target.snoozingUntilMillis = snoozingUntilMillis;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other shifts every later field. readBooleanArray fills the existing seven-slot array.
     */
    private Alarm(Parcel in) {
        hour = in.readInt();
        minutes = in.readInt();
        vibrates = in.readInt() != 0;
        ringtone = in.readString();
        label = in.readString();
        id = in.readLong();
        enabled = in.readInt() != 0;
        in.readBooleanArray(recurringDays);
        snoozeMinute = in.readInt();
        snoozingUntilMillis = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(hour);
        dest.writeInt(minutes);
        dest.writeInt(vibrates ? 1 : 0);
        dest.writeString(ringtone);
        dest.writeString(label);
        dest.writeLong(id);
        dest.writeInt(enabled ? 1 : 0);
        dest.writeBooleanArray(recurringDays);
        dest.writeInt(snoozeMinute);
        dest.writeLong(snoozingUntilMillis);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Alarm> CREATOR = new Creator<Alarm>() {
        @Override
        public Alarm createFromParcel(Parcel in) {
            return new Alarm(in);
        }

        @Override
        public Alarm[] newArray(int size) {
            return new Alarm[size];
        }
    };

    public static class Builder {
        private int hour;
        private int minutes;
        private boolean vibrates;
        /**
         * Empty rather than null by default. AlarmAlarmActivity plays nothing for an empty
         * ringtone and shows a default title for an empty label.
         */
        private String ringtone = "";
        private String label = "";

        public Builder hour(int hour) {
            this.hour = hour;
            return this;
        }

        public Builder minutes(int minutes) {
            this.minutes = minutes;
            return this;
        }

        public Builder vibrates(boolean vibrates) {
            this.vibrates = vibrates;
            return this;
        }

        public Builder ringtone(String ringtone) {
            this.ringtone = ringtone;
            return this;
        }

        public Builder label(String label) {
            this.label = label;
            return this;
        }

        public Alarm build() {
            return new Alarm(this);
        }
    }
}
