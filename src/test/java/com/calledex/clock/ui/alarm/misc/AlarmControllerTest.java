package com.calledex.clock.ui.alarm.misc;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.calledex.clock.message.CustomMessageInfo;
import com.calledex.clock.message.EventBusUtil;
import com.calledex.clock.ui.alarm.data.Alarm;
import com.calledex.clock.ui.alarm.data.AlarmCursor;
import com.calledex.clock.ui.alarm.data.AlarmsTableManager;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmControllerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    public final List<CustomMessageInfo> events = new ArrayList<>();

    @Subscribe
    public void onEvent(CustomMessageInfo info) {
        events.add(info);
    }

    @After
    public void tearDown() {
        EventBusUtil.unRegister(this);
    }

    @Test
    public void enablingSchedulesTheRingingScreenAndCancellingRemovesIt() {
        EventBusUtil.register(this);
        AlarmsTableManager table = new AlarmsTableManager(context);
        AlarmController controller = new AlarmController(context, null);
        ShadowAlarmManager am = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        Alarm alarm = Alarm.builder().hour(8).minutes(5).build();
        table.insertItem(alarm);

        alarm.setEnabled(true);
        controller.persistUpdatedAlarm(alarm, true);
        ShadowAlarmManager.ScheduledAlarm scheduled = am.peekNextScheduledAlarm();
        assertEquals(alarm.ringsAt(), scheduled.triggerAtTime);
        assertEquals(AlarmManager.RTC_WAKEUP, scheduled.type);
        assertEquals(0, scheduled.getWindowLengthMs());
        Intent ring = shadowOf(scheduled.operation).getSavedIntent();
        assertEquals("com.calledex.clock.ui.alarm.ringtone.AlarmAlarmActivity", ring.getComponent().getClassName());
        assertEquals(alarm.getId(), ((Alarm) ring.getParcelableExtra(AlarmController.EXTRA_ALARM)).getId());
        assertEquals(1, events.get(0).getMessageCode());
        assertTrue(((String) events.get(0).getData()).startsWith("闹钟将在"));
        assertEquals(0, events.get(1).getMessageCode());

        alarm.setEnabled(false);
        controller.cancelAlarm(alarm, true, false);
        assertNull(am.peekNextScheduledAlarm());
        AlarmCursor cursor = table.queryItems();
        cursor.moveToNext();
        assertFalse(cursor.getItem().isEnabled());
        cursor.close();
    }

    @Test
    public void cancelKeepsARecurringAlarmOnForItsNextDayWhenAsked() {
        AlarmController controller = new AlarmController(context, null);
        ShadowAlarmManager am = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        Alarm oneTime = Alarm.builder().hour(9).minutes(0).build();
        oneTime.setEnabled(true);
        controller.scheduleAlarm(oneTime, false);
        controller.cancelAlarm(oneTime, false, true);
        assertFalse(oneTime.isEnabled());
        assertNull(am.peekNextScheduledAlarm());

        Alarm recurring = Alarm.builder().hour(9).minutes(0).build();
        recurring.setEnabled(true);
        recurring.setRecurring(3, true);
        recurring.setSnoozeMinute(10);
        recurring.snooze();
        controller.scheduleAlarm(recurring, false);
        controller.cancelAlarm(recurring, false, true);
        assertTrue(recurring.isEnabled());
        assertEquals(recurring.ringsAt(), am.peekNextScheduledAlarm().triggerAtTime);
        assertFalse(recurring.isSnoozed());
    }
}
