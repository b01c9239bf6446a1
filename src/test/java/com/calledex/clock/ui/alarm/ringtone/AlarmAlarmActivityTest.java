/*
 * Runs the whole ringing path. An alarm is stored, enabled and scheduled through AlarmController.
 * The ringing activity is then built from the intent inside the PendingIntent that the shadow
 * AlarmManager holds. Shadow media players are recorded as they are created, so tests can check
 * which sound started and whether it ended; speech and vibration are read through their shadows.
 * The tests cover snooze, dismissing a recurring alarm, a failed speech engine falling back to a
 * player, and auto-silencing after a set time.
 */
package com.calledex.clock.ui.alarm.ringtone;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.view.View;

import com.calledex.clock.R;
import com.calledex.clock.ui.alarm.data.Alarm;
import com.calledex.clock.ui.alarm.data.AlarmCursor;
import com.calledex.clock.ui.alarm.data.AlarmsTableManager;
import com.calledex.clock.ui.alarm.misc.AlarmController;
import com.calledex.clock.ui.alarm.misc.AlarmPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmAlarmActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarmManager = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        // Every media source gets a 600000 ms length and no preparation delay, so playback can
        // start without real files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        // Collects each player's shadow in creation order, so players.get(0) is the first sound
        // the activity started.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void tearDown() {
        // Clears the static media provider and create listener so they do not carry over into
        // other tests.
        ShadowMediaPlayer.resetStaticState();
    }

    /** Saves and schedules the alarm, then opens what its PendingIntent opens. */
    private AlarmAlarmActivity ring(Alarm alarm) {
        // The row is inserted first so the alarm is stored. Enabling and persisting it then
        // schedules it, and that is what peekNextScheduledAlarm reads next.
        new AlarmsTableManager(context).insertItem(alarm);
        alarm.setEnabled(true);
        new AlarmController(context, null).persistUpdatedAlarm(alarm, false);
        // The intent saved inside the scheduled PendingIntent is used as it is, so the test covers
        // the extras the controller really packs.
        Intent intent = shadowOf(alarmManager.peekNextScheduledAlarm().operation).getSavedIntent();
        return Robolectric.buildActivity(AlarmAlarmActivity.class, intent).setup().get();
    }

    private Alarm alarm(String ringtone, boolean recurring) {
        Alarm alarm = Alarm.builder().hour(7).minutes(30).vibrates(true).ringtone(ringtone).label("起床").build();
        alarm.setSnoozeMinute(5);
        if (recurring) alarm.setRecurring(1, true);
        return alarm;
    }

    @Test
    public void ringsAndSnoozeSchedulesItAgainAfterTheSnoozeMinutes() {
        AlarmAlarmActivity activity = ring(alarm("content://media/internal/audio/media/7", false));
        assertEquals("起床", activity.mHeaderTitle.getText().toString());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertTrue(shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // Vibration also relies on the VIBRATE permission being in the package's requested list,
        // which is checked here from the package info.
        assertTrue(Arrays.asList(shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).requestedPermissions).contains(android.Manifest.permission.VIBRATE));

        // before and the later currentTimeMillis call bracket the snooze click, so the new trigger
        // time must fall five minutes after a moment inside that window.
        long before = System.currentTimeMillis();
        activity.findViewById(R.id.btn_left).performClick();
        assertTrue(activity.isFinishing());
        // Snooze takes the player all the way to END, not just to a pause.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        long at = alarmManager.peekNextScheduledAlarm().triggerAtTime;
        assertTrue(at >= before + 5 * 60000L && at <= System.currentTimeMillis() + 5 * 60000L);
    }

    @Test
    public void dismissSetsARecurringAlarmForItsNextDayAndEndsTheSpeech() {
        AlarmAlarmActivity activity = ring(alarm("123456", true)); // spoken weather
        activity.findViewById(R.id.btn_right).performClick();
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertTrue(speech.isShutdown());
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS); // the engine answers late, without Chinese
        // Even after the late init callback, the first player stays at END.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(alarmManager.peekNextScheduledAlarm().triggerAtTime);
        // setRecurring(1, true) is expected to land on a Monday, at the alarm's 7:30.
        assertEquals(Calendar.MONDAY, next.get(Calendar.DAY_OF_WEEK));
        assertEquals(7, next.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, next.get(Calendar.MINUTE));
        // Dismissing a recurring alarm leaves its stored row enabled.
        AlarmCursor row = new AlarmsTableManager(context).queryItems();
        row.moveToNext();
        assertTrue(row.getItem().isEnabled());
        row.close();
    }

    @Test
    public void speechThatCannotStartRingsTheDefaultSound() {
        ring(alarm("123456", false));
        // An ERROR from the engine must make the activity start a fallback player. The last player
        // created is the one checked.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.ERROR);
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
    }

    @Test
    public void silenceAfterStopsTheSoundAndSaysSo() {
        // Set before ringing, so the activity reads five minutes when it starts.
        AlarmPreferences.setMinutesToSilenceAfter(context, 5);
        AlarmAlarmActivity activity = ring(alarm("", false)); // 静音: no sound, vibration only
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // An empty ringtone creates no player at all.
        assertTrue(players.isEmpty());
        assertTrue(shadowOf(vibrator).isVibrating());
        // Advancing the main looper by five minutes fires the silence timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals(View.VISIBLE, activity.mAutoSilencedContainer.getVisibility());
        assertEquals(View.GONE, activity.mButtonsContainer.getVisibility());
        // The message includes the number of minutes set above.
        assertEquals("闹钟已响铃 5 分钟，已自动静音", activity.mAutoSilencedText.getText().toString());
        // OK on the auto-silenced panel finishes the activity the way a dismiss would.
        activity.mOkButton.performClick();
        assertTrue(activity.isFinishing());
        assertNull(alarmManager.peekNextScheduledAlarm()); // a one-time alarm that has rung is off
    }
}
