/*
 * Drives the app's top-level container. An outer ViewPager holds the main page, whose inner
 * ViewPager switches between the alarm, clock, timer and stopwatch pages, which share one add
 * button. setUp waits for the default alarm row, which is inserted off the main thread. await
 * polls by sleeping and idling the main looper. The tests cover which screen the button opens on
 * each page, switching an alarm on and off against AlarmManager, delete with undo, recreation, and
 * picking a page from a launch intent.
 */
package com.calledex.clock.ui.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calledex.clock.R;
import com.calledex.clock.ui.alarm.AlarmDetailActivity;
import com.calledex.clock.ui.clock.AddCityTimeActivity;
import com.calledex.clock.ui.main.MainFragment;
import com.calledex.clock.ui.menu.AboutUsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ContainerActivityTest {
    /**
     * Rebuilt in setUp for every test; recreatedContainerKeepsItsPagesWorking swaps activity after
     * recreating.
     */
    private ActivityController<ContainerActivity> controller;
    private ContainerActivity activity;
    private ViewPager pages;
    private RecyclerView alarms;

    @Before
    public void setUp() throws Exception {
        controller = Robolectric.buildActivity(ContainerActivity.class).setup();
        activity = controller.get();
        ((ViewPager) activity.findViewById(R.id.container_viewpager)).setCurrentItem(ContainerActivity.PAGE_MAIN);
        // pages is the inner ViewPager, looked up after the outer one is set to PAGE_MAIN.
        pages = activity.findViewById(R.id.viewpager);
        alarms = activity.findViewById(R.id.rv_alarm_data);
        await(() -> alarms.getChildCount() == 1); // the default alarm, inserted off the main thread
    }

    @After
    public void tearDown() {
        controller.destroy(); // its pages leave the shared EventBus for the next tests
    }

    /**
     * Sleeps 10 ms and runs main-looper tasks up to 2000 times, about 20 s in all, so background
     * work can post its results. It fails if the condition is still false afterwards.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns the next alarm clock the AlarmManager service reports, or null when none is set.
     */
    private AlarmManager.AlarmClockInfo scheduled() {
        return ((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextAlarmClock();
    }

    private String startedActivity() {
        // Idling first lets a posted start request run before the shadow is asked for it; the
        // intent is consumed by this call.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void mainPageSeedsDefaultAlarm_fabOpensEachPagesNewItem_hiddenOnTimerAndStopwatch() {
        // The seeded alarm starts switched off.
        assertFalse(((CompoundButton) alarms.getChildAt(0).findViewById(R.id.tb_enable)).isChecked());
        View fab = activity.findViewById(R.id.fab_add);
        fab.performClick();
        assertEquals(AlarmDetailActivity.class.getName(), startedActivity());
        pages.setCurrentItem(MainFragment.PAGE_CLOCK);
        fab.performClick();
        assertEquals(AddCityTimeActivity.class.getName(), startedActivity());
        for (int page : new int[]{MainFragment.PAGE_TIMER, MainFragment.PAGE_STOPWATCH}) {
            pages.setCurrentItem(page);
            // One second of looper time lets the button settle before its visibility is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(fab.getVisibility() != View.VISIBLE);
        }
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The about row lives in MainFragment's view, so it is clicked through that fragment.
            if (f instanceof MainFragment) f.getView().findViewById(R.id.tv_about_us).performClick(); // a drawer row
        }
        assertEquals(AboutUsActivity.class.getName(), startedActivity());
    }

    @Test
    public void switchSchedulesAndCancels_deleteShowsUndoThatRestoresTheRow() throws Exception {
        activity.findViewById(R.id.fab_add).performClick(); // a new alarm, deleted unsaved: no undo
        // The detail page is built from the intent the button fired, and delete is pressed on an
        // alarm that was never saved.
        Robolectric.buildActivity(AlarmDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get().findViewById(R.id.ll_delete).performClick();
        // A fixed half-second of idling instead of await, because the check is that no snackbar
        // appears.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(activity.findViewById(R.id.snackbar_action));

        View toggle = alarms.getChildAt(0).findViewById(R.id.tb_enable);
        // Switching on must register an alarm clock with AlarmManager; switching off clears it
        // again.
        toggle.performClick();
        assertNotNull(scheduled());
        await(() -> activity.findViewById(R.id.ll_latest_alarm).isShown()); // the time until the soonest alarm
        toggle.performClick();
        assertNull(scheduled());

        // Clicking the row opens the detail page for the stored alarm. Deleting there removes the
        // row and, once the background delete finishes, shows the undo snackbar.
        alarms.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        Robolectric.buildActivity(AlarmDetailActivity.class, detail).setup().get().findViewById(R.id.ll_delete).performClick();
        await(() -> alarms.getAdapter().getItemCount() == 0 && activity.findViewById(R.id.snackbar_action) != null);
        TextView undo = activity.findViewById(R.id.snackbar_action);
        assertEquals("撤销", undo.getText().toString());
        // Undo puts the row back; await also waits for the list to be shown again.
        undo.performClick();
        await(() -> alarms.getAdapter().getItemCount() == 1 && alarms.isShown());
    }

    @Test
    public void recreatedContainerKeepsItsPagesWorking() {
        // recreate replaces the activity object, so the field has to be refreshed.
        controller.recreate();
        activity = controller.get();
        // A new intent with a page extra, sent to the recreated activity, must switch the inner
        // pager.
        controller.newIntent(new Intent(activity, ContainerActivity.class).putExtra("common_extra_key_selected_page", MainFragment.PAGE_CLOCK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainFragment.PAGE_CLOCK, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        // The button now opens the clock page's add screen, which shows the recreated pages are
        // still wired to it.
        activity.findViewById(R.id.fab_add).performClick();
        assertEquals(AddCityTimeActivity.class.getName(), startedActivity());
    }

    @Test
    public void appOpenedAnewFromANotificationShowsItsPage() {
        // A separate container launched with the extra must show the main page and the requested
        // inner page. It is destroyed here because tearDown only handles the shared one.
        ActivityController<ContainerActivity> freshController = Robolectric.buildActivity(ContainerActivity.class, new Intent(activity, ContainerActivity.class)
                .putExtra("common_extra_key_selected_page", MainFragment.PAGE_STOPWATCH)).setup();
        ContainerActivity fresh = freshController.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ContainerActivity.PAGE_MAIN, ((ViewPager) fresh.findViewById(R.id.container_viewpager)).getCurrentItem());
        assertEquals(MainFragment.PAGE_STOPWATCH, ((ViewPager) fresh.findViewById(R.id.viewpager)).getCurrentItem());
        freshController.destroy();
    }
}
