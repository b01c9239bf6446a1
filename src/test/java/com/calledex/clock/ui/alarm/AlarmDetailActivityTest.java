/*
 * Drives AlarmDetailActivity with a new alarm, an existing alarm and no alarm, and reads the
 * results back from AlarmsTableManager and the shadow AlarmManager. The activity changes the table
 * on a worker and then schedules on the main thread, so each check first polls with
 * rowsAfterTableWork. The first click in each test works without an idle because
 * TestClockApplication re-enables ButterKnife's debounce before every test.
 */
package com.calledex.clock.ui.alarm;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calledex.clock.R;
import com.calledex.clock.ui.alarm.data.Alarm;
import com.calledex.clock.ui.alarm.data.AlarmCursor;
import com.calledex.clock.ui.alarm.data.AlarmsTableManager;
import com.calledex.clock.ui.alarm.misc.AlarmPreferences;
import com.calledex.clock.utils.CommonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmDetailActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Reads and writes the alarm table through the application context.
     */
    private final AlarmsTableManager table = new AlarmsTableManager(context);

    /**
     * AlarmDetailActivity.start is called from a plain host activity so that the intent it builds,
     * carrying the alarm and type, is captured and then used to build the activity.
     */
    private ActivityController<AlarmDetailActivity> openController(Alarm alarm, int type) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AlarmDetailActivity.start(host, alarm, type);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(AlarmDetailActivity.class, intent).setup();
    }

    private AlarmDetailActivity open(Alarm alarm, int type) {
        return openController(alarm, type).get();
    }

    /** Waits for the worker's table change and for the scheduling it then posts to the main thread. */
    private List<Alarm> rowsAfterTableWork(int expected, boolean scheduledAfter) throws InterruptedException {
        List<Alarm> rows = new ArrayList<>();
        // Polls up to 1000 rounds of 10 ms, about 10 s. Each round runs main-looper posts,
        // re-reads all rows, and stops once both the row count and whether an alarm is scheduled
        // match what was expected.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            rows.clear();
            AlarmCursor cursor = table.queryItems();
            while (cursor.moveToNext()) rows.add(cursor.getItem());
            cursor.close();
            if (rows.size() == expected && (scheduled() != null) == scheduledAfter) break;
            Thread.sleep(10);
        }
        // One more idle makes sure the posts queued in the final round have run. On timeout the
        // last rows read are returned and the asserts fail.
        shadowOf(Looper.getMainLooper()).idle();
        return rows;
    }

    @After
    public void tearDown() {
        // Runs any main-looper work the test left over before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShadowAlarmManager.ScheduledAlarm scheduled() {
        // Returns null when nothing is scheduled, which is what the delete case expects.
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
    }

    @Test
    public void newAlarmSavesThePickedValuesAndSchedulesIt() throws Exception {
        // the alarm AlarmClockFragment's FAB hands over (type 0)
        Alarm fabAlarm = Alarm.builder().hour(CommonUtils.getHour()).minutes(CommonUtils.getMin())
                .vibrates(true).ringtone("123456").build();
        for (int day = 1; day <= 5; day++) fabAlarm.setRecurring(day, true);
        fabAlarm.setSnoozeMinute(AlarmPreferences.snoozeDuration(context));
        fabAlarm.setEnabled(true);
        AlarmDetailActivity activity = open(fabAlarm, 0);

        activity.npHour.setValue(6);
        activity.npMinute.setValue(42);
        // vibrates starts out true, so this single toggle produces the false asserted below.
        activity.mTbVibrate.performClick(); // rebuilds the alarm before the days are tapped
        activity.mEtAlarmLabel.setText("起床");
        RecyclerView days = activity.findViewById(R.id.rv_recurring_days);
        // The days list has no children until it is measured and laid out. Then child 0 is checked
        // and child 1 cleared, which together with the builder's days 2 to 5 gives {true, false,
        // true, true, true, true, false}.
        days.measure(0, 0);
        days.layout(0, 0, 2000, 200);
        ((CheckBox) days.getChildAt(0).findViewById(R.id.cb_day_of_week)).setChecked(true);
        ((CheckBox) days.getChildAt(1).findViewById(R.id.cb_day_of_week)).setChecked(false);

        activity.findViewById(R.id.ll_alarm_snooze).performClick();
        RecyclerView snoozeList = ShadowDialog.getLatestDialog().findViewById(R.id.rv_dialog_list);
        snoozeList.measure(0, 0);
        snoozeList.layout(0, 0, 1000, 2000);
        snoozeList.getChildAt(4).findViewById(R.id.rl_item_root).performClick(); // "20"
        // The picked value shows on the screen at once as "20 分钟".
        assertEquals("20 分钟", ((TextView) activity.findViewById(R.id.tv_alarm_snooze)).getText().toString());

        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debounce
        activity.findViewById(R.id.tv_save).performClick();
        assertTrue(activity.isFinishing());
        // Saving finishes the activity at once; the row and the schedule only appear later.
        Alarm saved = rowsAfterTableWork(1, true).get(0);
        assertEquals(6, saved.hour());
        assertEquals(42, saved.minutes());
        assertArrayEquals(new boolean[]{true, false, true, true, true, true, false}, saved.recurringDays());
        assertEquals(20, saved.getSnoozeMinute());
        assertFalse(saved.vibrates());
        assertEquals("起床", saved.label());
        assertTrue(saved.isEnabled());
        // The scheduled trigger time must equal what the saved alarm reports from ringsAt.
        assertEquals(saved.ringsAt(), scheduled().triggerAtTime);
    }

    @Test
    public void existingAlarmIsUpdatedInPlaceAfterARotationAndDeleteRemovesIt() throws Exception {
        Alarm alarm = Alarm.builder().hour(7).minutes(0).ringtone("").label("起床").build();
        table.insertItem(alarm);
        // recreate() builds a new activity instance as a rotation would; the label still shows, so
        // the alarm carries over.
        AlarmDetailActivity activity = openController(alarm, 1).recreate().get();
        assertEquals("起床", activity.mEtAlarmLabel.getText().toString());
        activity.npMinute.setValue(30);
        activity.findViewById(R.id.tv_save).performClick();
        List<Alarm> rows = rowsAfterTableWork(1, true);
        assertEquals(1, rows.size());
        // The id is unchanged and there is still only one row, so saving an existing alarm updates
        // it instead of inserting a new one.
        assertEquals(alarm.getId(), rows.get(0).getId());
        assertEquals(30, rows.get(0).minutes());
        // Saving enables the alarm, even though it was built without being enabled.
        assertTrue(rows.get(0).isEnabled());
        assertNotNull(scheduled());

        // Delete is tapped on a freshly opened activity for the stored row, and it must both
        // remove the row and cancel the schedule.
        open(rows.get(0), 1).findViewById(R.id.ll_delete).performClick();
        assertEquals(0, rowsAfterTableWork(0, false).size());
        assertNull(scheduled());
    }

    @Test
    public void openedWithoutAnAlarmSnoozeDoesNothingAndSaveOnlyCloses() {
        AlarmDetailActivity activity = Robolectric.buildActivity(AlarmDetailActivity.class,
                new Intent(context, AlarmDetailActivity.class)).setup().get();
        // With no alarm in the intent, the snooze click opens no dialog.
        activity.findViewById(R.id.ll_alarm_snooze).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debounce
        activity.findViewById(R.id.tv_save).performClick();
        assertTrue(activity.isFinishing());
    }
}
