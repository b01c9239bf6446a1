/*
 * Runs StopWatchFragment on the main looper's clock and checks the time shown, the lap list and
 * the notification data the page posts. Clicks and EventBus actions drive the stopwatch. idle()
 * advances looper time, and lastBean keeps the last NotificationBean sent with event code 5. Setup
 * registers this test on the default bus after the fragment is resumed, and tearDown unregisters
 * it before destroying the activity.
 */
package com.calledex.clock.ui.stopwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calledex.clock.R;
import com.calledex.clock.adapter.StopwatchDataAdapter;
import com.calledex.clock.bean.NotificationBean;
import com.calledex.clock.bean.StopwatchDataBean;
import com.calledex.clock.message.CustomMessageInfo;
import com.calledex.clock.message.EventBusUtil;

import java.time.Duration;
import java.util.List;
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
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

/** The stopwatch page hosted in a plain activity, shown as the pager shows it. */
@RunWith(RobolectricTestRunner.class)
public class StopWatchFragmentTest {
    private ActivityController<AppCompatActivity> controller;
    private View root;
    /**
     * The latest NotificationBean from event code 5; it stays null until the page sends one.
     */
    private NotificationBean lastBean;

    @Before
    public void setUp() {
        // frames must not move the clock between the stopwatch ticks
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        StopWatchFragment fragment = StopWatchFragment.newInstance();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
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
        // Runs the work the click posted without moving time forward.
        ShadowLooper.idleMainLooper();
    }

    private void idle(long millis) {
        // Moves the looper clock forward by millis and runs every task that falls due, so elapsed
        // time here is exactly the requested amount.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    private String time() {
        // Joins the "mm:ss" text and the two-digit hundredths, for example "00:01" and "50" into
        // "00:01.50".
        return ((TextView) root.findViewById(R.id.tv_second)).getText() + "." + ((TextView) root.findViewById(R.id.tv_ms)).getText();
    }

    private List<StopwatchDataBean> laps() {
        return ((StopwatchDataAdapter) ((RecyclerView) root.findViewById(R.id.rv_data)).getAdapter()).getData();
    }

    private void assertLap(StopwatchDataBean lap, int number, String interval, String duration) {
        assertEquals(number, lap.number);
        assertEquals(interval, lap.interval);
        assertEquals(duration, lap.duration);
    }

    @Test
    public void countsAndRecordsLapsAtTheTop() {
        click(R.id.btn_start);
        idle(1500);
        assertEquals("00:01.50", time());
        // The stopwatch reports itself as item 3, and its notification time shows whole seconds
        // only.
        assertEquals(3, lastBean.getSelectedItem());
        assertEquals("00:01", lastBean.getTimeStr());
        assertTrue(lastBean.isStart());
        click(R.id.btn_record);
        idle(62700);
        click(R.id.btn_record);
        // 1.50 s before the first lap plus 62.70 s after it is 64.20 s, shown as 01:04.20.
        assertEquals("01:04.20", time());
        assertEquals(2, laps().size());
        // The newest lap is at index 0; its interval is the time since the previous lap and its
        // duration is the total time.
        assertLap(laps().get(0), 2, "01:02.70", "01:04.20");
        assertLap(laps().get(1), 1, "00:01.50", "00:01.50");
        // The lap header is shown once there are laps.
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_time).getVisibility());
        RecyclerView rv = root.findViewById(R.id.rv_data);
        TextView interval = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_interval);
        assertEquals("01:02.70", interval.getText().toString());
    }

    @Test
    public void pauseHoldsAndResetClears() {
        click(R.id.btn_start);
        idle(1000);
        click(R.id.btn_record);
        click(R.id.btn_start);
        idle(3000);
        // The second start click paused at 1.00 s, so the 3 s of idling added nothing.
        assertEquals("00:01.00", time());
        click(R.id.btn_start);
        idle(250);
        // Resuming continues from 1.00 s, so 250 ms later it reads 1.25 s.
        assertEquals("00:01.25", time());
        click(R.id.btn_reset);
        idle(1000);
        // Reset zeroes the time and keeps it at zero while time passes.
        assertEquals("00:00.00", time());
        assertTrue(laps().isEmpty());
        assertEquals(View.GONE, root.findViewById(R.id.ll_time).getVisibility());
        assertTrue(lastBean.isReset());
    }

    @Test
    public void notificationActionsToggleAndReset() {
        EventBusUtil.sendEvent(4, "action_call_on_start");
        idle(2000);
        EventBusUtil.sendEvent(4, "action_call_on_stop");
        idle(1000);
        // Started by event 4 and stopped after 2 s, the stopwatch keeps 2.00 s through the next
        // second.
        assertEquals("00:02.00", time());
        EventBusUtil.sendEvent(3, "action_call_on_reset");
        // The same action sent with code 3 is ignored by the stopwatch.
        assertEquals("00:02.00", time());
        EventBusUtil.sendEvent(4, "action_call_on_reset");
        // The reset shows right away, without idling.
        assertEquals("00:00.00", time());
    }
}
