/*
 * Runs TimerFragment on the main looper's clock and checks presets, the countdown, the looping
 * alarm at zero, pause and resume, and reset. Clicks, NumberPicker values and EventBus actions
 * drive the timer. idle() advances looper time, and lastBean keeps the last NotificationBean sent
 * with event code 5. The default alarm ringtone is registered with ShadowMediaPlayer before the
 * fragment is created, so the alarm at zero can be prepared and played.
 */
package com.calledex.clock.ui.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calledex.clock.R;
import com.calledex.clock.bean.NotificationBean;
import com.calledex.clock.message.CustomMessageInfo;
import com.calledex.clock.message.EventBusUtil;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The timer page hosted in a plain activity, shown as the pager shows it. */
@RunWith(RobolectricTestRunner.class)
public class TimerFragmentTest {
    private ActivityController<AppCompatActivity> controller;
    private View root;
    private NotificationBean lastBean;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = controller.get();
        // ShadowMediaPlayer cannot prepare an unregistered source; the entry gives this one a 1000
        // ms length that starts at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        TimerFragment fragment = TimerFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The call the pager makes when the page is shown.
        fragment.resume();
        root = fragment.getView();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        controller.destroy();
    }

    @Subscribe
    public void onEvent(CustomMessageInfo info) {
        if (info.getMessageCode() == 5) {
            lastBean = (NotificationBean) info.getData();
        }
    }

    private void click(int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    private NumberPicker picker(int id) {
        return root.findViewById(id);
    }

    /**
     * Joins the hour, minute and second texts into "hh:mm:ss".
     */
    private String time() {
        return ((TextView) root.findViewById(R.id.tv_hour)).getText() + ":" + ((TextView) root.findViewById(R.id.tv_minute)).getText()
                + ":" + ((TextView) root.findViewById(R.id.tv_second)).getText();
    }

    private int visibility(int id) {
        return root.findViewById(id).getVisibility();
    }

    @Test
    public void presetFillsPickers() {
        click(R.id.layout_zpx);
        assertEquals(0, picker(R.id.np_hour).getValue());
        // This preset fills the pickers with 0 h 15 min 0 s.
        assertEquals(15, picker(R.id.np_minute).getValue());
        assertEquals(0, picker(R.id.np_second).getValue());
    }

    @Test
    public void countsDownAlertsAtZeroUntilReset() {
        picker(R.id.np_second).setValue(3);
        click(R.id.btn_start);
        // Starting swaps the picker panel for the running countdown.
        assertEquals(View.GONE, visibility(R.id.ll_timer_select));
        assertEquals(View.VISIBLE, visibility(R.id.ll_timer));
        assertEquals("00:00:03", time());
        idle(1000);
        assertEquals("00:00:02", time());
        // The timer reports itself as item 2, and its notification time uses the same "hh:mm:ss"
        // text.
        assertEquals(2, lastBean.getSelectedItem());
        assertEquals("00:00:02", lastBean.getTimeStr());
        assertTrue(lastBean.isStart());
        idle(2000);
        assertEquals("00:00:00", time());
        // The ringtone loop is read from a private field of time_view.
        Object loop = ReflectionHelpers.getField(root.findViewById(R.id.time_view), "mRingtoneLoop");
        MediaPlayer player = ReflectionHelpers.getField(loop, "mMediaPlayer");
        // At zero the alarm plays and loops until the user acts.
        assertTrue(player.isPlaying() && player.isLooping());

        click(R.id.btn_reset);
        // Reset releases the player and clears the loop's reference to it.
        assertNull(ReflectionHelpers.getField(loop, "mMediaPlayer"));
        assertEquals(View.VISIBLE, visibility(R.id.ll_timer_select));
        // The pickers keep the last duration, so the same countdown can be run again.
        assertEquals(3, picker(R.id.np_second).getValue());
        assertTrue(lastBean.isReset());
    }

    @Test
    public void pauseHoldsTheTime() {
        picker(R.id.np_minute).setValue(1);
        click(R.id.btn_start);
        idle(1500);
        click(R.id.btn_start);
        // The display counts down in whole seconds: 60 s minus 1.5 s elapsed still reads 59.
        assertEquals("00:00:59", time());
        idle(5000);
        assertEquals("00:00:59", time());
        // While paused, the start button shows the resume label.
        assertEquals("继续", ((TextView) root.findViewById(R.id.btn_start)).getText().toString());
        click(R.id.btn_start);
        idle(500);
        // 1.5 s before the pause plus 0.5 s after it makes 2 s elapsed, so the display reads 58.
        assertEquals("00:00:58", time());
    }

    @Test
    public void notificationActionsToggleAndReset() {
        picker(R.id.np_second).setValue(5);
        EventBusUtil.sendEvent(3, "action_call_on_start");
        idle(1000);
        assertEquals("00:00:04", time());
        EventBusUtil.sendEvent(3, "action_call_on_stop");
        idle(2000);
        assertEquals("00:00:04", time());
        // The timer ignores the reset action sent with code 4 and keeps counting.
        EventBusUtil.sendEvent(4, "action_call_on_reset");
        assertEquals(View.VISIBLE, visibility(R.id.ll_timer));
        EventBusUtil.sendEvent(3, "action_call_on_reset");
        // With code 3 the reset takes effect and shows the picker panel again.
        assertEquals(View.VISIBLE, visibility(R.id.ll_timer_select));
    }
}
