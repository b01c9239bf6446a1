/*
 * Hosts ClockFragment in a bare AppCompatActivity and checks the world-clock list built from
 * cities saved in PreferenceUtils. Each row's time is compared with the current time in a
 * fixed-offset zone. A delete tap removes the city from storage and from the list. A pause and
 * resume pair reloads cities added elsewhere, and the host is always torn down in finally.
 */
package com.calledex.clock.ui.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calledex.clock.R;
import com.calledex.clock.utils.PreferenceUtils;
import com.calledex.clock.utils.TimeFormatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ClockFragmentTest {

    /**
     * Formats the current wall time for a zone id. GMT+9 and GMT-5 are fixed offsets, so the test
     * expects the rows to show no daylight-saving shift.
     */
    private static String hhmm(String zone) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone(zone));
        return format.format(new Date());
    }

    /**
     * Forces an exact 480x800 layout on every call so a view holder exists at the position, then
     * returns its item view.
     */
    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void savedCitiesShowTheirOffsetTimeAndDeleteAddAndReloadWork() {
        PreferenceUtils.addCity("亚洲/东京");
        PreferenceUtils.addCity("美洲/纽约");
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = controller.get();
        ClockFragment fragment = ClockFragment.newInstance();
        // commitNow attaches the fragment synchronously, so getView is ready on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        try {
            View root = fragment.getView();
            // The header time must equal what TimeFormatUtils produces for this activity.
            assertEquals(TimeFormatUtils.getClockLocalTimeText(activity), ((TextView) root.findViewById(R.id.tv_time_text)).getText().toString());
            RecyclerView rv = root.findViewById(R.id.rv_world_clock);
            // Two rows, one per saved city, in the order the cities were added.
            assertEquals(2, rv.getAdapter().getItemCount());
            // Each expected time is taken before and after binding, in case a minute turns between.
            String tokyo = hhmm("GMT+9"), newYork = hhmm("GMT-5");
            String tokyoRow = ((TextView) row(rv, 0).findViewById(R.id.tv_time)).getText().toString();
            String newYorkRow = ((TextView) row(rv, 1).findViewById(R.id.tv_time)).getText().toString();
            assertEquals("亚洲/东京", ((TextView) row(rv, 0).findViewById(R.id.tv_city_name)).getText().toString());
            // The row time may match either reading, the one taken before binding or the one taken
            // after.
            assertTrue(tokyoRow, Arrays.asList(tokyo, hhmm("GMT+9")).contains(tokyoRow));
            assertTrue(newYorkRow, Arrays.asList(newYork, hhmm("GMT-5")).contains(newYorkRow));

            // Delete removes the city from preferences and from the adapter at once.
            row(rv, 0).findViewById(R.id.iv_delete).performClick();
            assertEquals(Arrays.asList("美洲/纽约"), PreferenceUtils.getCityList());
            assertEquals(1, rv.getAdapter().getItemCount());

            // The FAB opens the add page for the clock page; a city added there shows on return.
            fragment.onFabClick(null);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(AddCityTimeActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(AddCityTimeActivity.COME_FROM_CLOCK_PAGE, started.getStringExtra("common_extra_key_add_city_time_come_from"));
            // pause followed by resume is what makes the fragment re-read the saved cities; the
            // city is added while paused so the reload on resume is what shows it.
            fragment.pause();
            PreferenceUtils.addCity("欧洲/伦敦");
            fragment.resume();
            assertEquals(2, rv.getAdapter().getItemCount());
            assertTrue(((TextView) row(rv, 1).findViewById(R.id.tv_city_name)).getText().toString().contains("伦敦"));
        } finally {
            // Destroys the host even if an assertion fails.
            controller.pause().stop().destroy();
        }
    }
}
