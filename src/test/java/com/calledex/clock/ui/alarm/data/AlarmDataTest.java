/*
 * Checks Alarm.ringsIn against a clock pinned to local noon by swapping the default time zone. It
 * covers one-time alarms, weekday recurrence, and snooze and its cancellation. The saved zone is
 * restored after each test.
 */
package com.calledex.clock.ui.alarm.data;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AlarmDataTest {

    private static final long HOUR = 3600000L;
    private final TimeZone savedZone = TimeZone.getDefault();

    @After
    public void tearDown() {
        TimeZone.setDefault(savedZone);
    }

    private static Alarm alarm(int hour, int minutes) {
        return Alarm.builder().hour(hour).minutes(minutes).vibrates(true).ringtone("content://r/1").label("Work").build();
    }

    @Test
    public void ringsInHonoursTimeOfDayRecurringDaysAndSnooze() {
        // Local time is now 12:00:00 (plus the few ms the test takes).
        long now = System.currentTimeMillis();
        // The offset is chosen so that now plus the offset lands on 12:00. For example, if now is
        // 03:15 UTC, now % day is 3.25 h and the offset becomes +8.75 h.
        TimeZone.setDefault(new SimpleTimeZone((int) (12 * HOUR - now % (24 * HOUR)), "noon"));
        assertRingsIn(2 * HOUR, alarm(14, 0));   // later today
        assertRingsIn(23 * HOUR, alarm(11, 0));  // passed: tomorrow

        // Calendar days run 1 to 7; subtracting 1 gives the 0-to-6 index the test passes to
        // setRecurring.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        Alarm recurring = alarm(11, 0);
        recurring.setRecurring(today, true);            // passed today
        recurring.setRecurring((today + 3) % 7, true);  // next ring, skipping two days
        // From noon, 11:00 three days ahead is 72 h minus 1 h.
        assertRingsIn(3 * 24 * HOUR - HOUR, recurring);

        recurring.setSnoozeMinute(5);
        recurring.snooze();
        // While snoozed, the snooze time overrides the weekly schedule; after stopSnoozing, the
        // weekly time comes back.
        assertRingsIn(5 * 60000L, recurring);
        recurring.stopSnoozing();
        assertRingsIn(3 * 24 * HOUR - HOUR, recurring);
    }

    private static void assertRingsIn(long expected, Alarm alarm) {
        long ringsIn = alarm.ringsIn();
        // The window allows up to 10 s below the expected value, since time has passed since now
        // was read. ringsIn must never exceed the expected value.
        assertTrue("rings in " + ringsIn + ", expected " + expected, ringsIn <= expected && ringsIn > expected - 10000);
    }
}
