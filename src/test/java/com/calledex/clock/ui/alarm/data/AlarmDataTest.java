package com.calledex.clock.ui.alarm.data;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.calledex.clock.message.CustomMessageInfo;
import com.calledex.clock.message.EventBusUtil;
import com.calledex.clock.ui.alarm.misc.AlarmController;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmDataTest {

    private static final long HOUR = 3600000L;
    private final Context context = RuntimeEnvironment.getApplication();
    private final TimeZone savedZone = TimeZone.getDefault();
    public final List<CustomMessageInfo> events = new ArrayList<>();

    @Subscribe
    public void onEvent(CustomMessageInfo info) {
        events.add(info);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(savedZone);
        EventBusUtil.unRegister(this);
    }

    private static Alarm alarm(int hour, int minutes) {
        return Alarm.builder().hour(hour).minutes(minutes).vibrates(true).ringtone("content://r/1").label("Work").build();
    }

    @Test
    public void alarmIsSavedAndReadBackWithAllFields() {
        AlarmsTableManager table = new AlarmsTableManager(context);
        Alarm alarm = alarm(7, 45);
        alarm.setEnabled(true);
        alarm.setRecurring(1, true);
        alarm.setRecurring(6, true);
        alarm.setSnoozeMinute(15);
        alarm.snooze();
        long id = table.insertItem(alarm);

        AlarmCursor cursor = table.queryItems();
        assertTrue(cursor.moveToNext());
        Alarm read = cursor.getItem();
        assertFalse(cursor.moveToNext());
        cursor.close();
        assertEquals(id, read.getId());
        assertEquals(7, read.hour());
        assertEquals(45, read.minutes());
        assertTrue(read.vibrates());
        assertEquals("content://r/1", read.ringtone());
        assertEquals("Work", read.label());
        assertTrue(read.isEnabled());
        assertArrayEquals(new boolean[]{false, true, false, false, false, false, true}, read.recurringDays());
        assertEquals(15, read.getSnoozeMinute());
        assertEquals(alarm.snoozingUntil(), read.snoozingUntil());
    }

    @Test
    public void ringsInHonoursTimeOfDayRecurringDaysAndSnooze() {
        // Local time is now 12:00:00 (plus the few ms the test takes).
        long now = System.currentTimeMillis();
        TimeZone.setDefault(new SimpleTimeZone((int) (12 * HOUR - now % (24 * HOUR)), "noon"));
        assertRingsIn(2 * HOUR, alarm(14, 0));   // later today
        assertRingsIn(23 * HOUR, alarm(11, 0));  // passed: tomorrow

        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        Alarm recurring = alarm(11, 0);
        recurring.setRecurring(today, true);            // passed today
        recurring.setRecurring((today + 3) % 7, true);  // next ring, skipping two days
        assertRingsIn(3 * 24 * HOUR - HOUR, recurring);

        recurring.setSnoozeMinute(5);
        recurring.snooze();
        assertRingsIn(5 * 60000L, recurring);
        recurring.stopSnoozing();
        assertRingsIn(3 * 24 * HOUR - HOUR, recurring);
    }

    private static void assertRingsIn(long expected, Alarm alarm) {
        long ringsIn = alarm.ringsIn();
        assertTrue("rings in " + ringsIn + ", expected " + expected, ringsIn <= expected && ringsIn > expected - 10000);
    }

    @Test
    public void deletePostsTheAlarmAndUndoInsertsItAgain() throws InterruptedException {
        EventBusUtil.register(this);
        AlarmsTableManager table = new AlarmsTableManager(context);
        AlarmController controller = new AlarmController(context, null);
        AsyncAlarmsTableUpdateHandler handler = new AsyncAlarmsTableUpdateHandler(context, null, null, controller);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Alarm alarm = alarm(6, 30);
        alarm.setEnabled(true);
        table.insertItem(alarm);
        controller.scheduleAlarm(alarm, false);

        handler.asyncDelete(alarm);
        CustomMessageInfo deleted = awaitEvent(2);
        assertEquals(0, countRows(table));
        assertNull(shadowOf(am).peekNextScheduledAlarm());
        Alarm posted = (Alarm) deleted.getData();
        assertEquals(alarm.getId(), posted.getId());
        assertTrue(posted.isEnabled());

        events.clear();
        handler.asyncInsert(posted);
        awaitEvent(0);
        assertEquals(1, countRows(table));
        AlarmCursor cursor = table.queryItems();
        cursor.moveToNext();
        Alarm back = cursor.getItem();
        cursor.close();
        assertEquals(Arrays.asList(6, 30, true), Arrays.asList(back.hour(), back.minutes(), back.isEnabled()));
        assertEquals(posted.ringsAt(), shadowOf(am).peekNextScheduledAlarm().triggerAtTime);
    }

    private CustomMessageInfo awaitEvent(int code) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (CustomMessageInfo info : events) {
                if (info.getMessageCode() == code) return info;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no event " + code);
    }

    private static int countRows(AlarmsTableManager table) {
        AlarmCursor cursor = table.queryItems();
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
