/*
 * Tests the city search page, opened from either the clock page or settings; the intent extra
 * decides what a tap does. The page's list is read back from the BaseQuickAdapter's data, and rows
 * are tapped after a forced layout. The first test compares the list with the bundled JSON asset.
 * It also adds a Latin-named entry to the city list held by the shared TimeZoneUtils instance to
 * test case handling, and removes it in finally so it does not leak into later tests. The tap
 * tests check preferences and the EventBus event for each source page.
 */
package com.calledex.clock.ui.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calledex.clock.R;
import com.calledex.clock.bean.CityTimeZoneBean;
import com.calledex.clock.message.CustomMessageInfo;
import com.calledex.clock.utils.PreferenceUtils;
import com.calledex.clock.utils.TimeZoneUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class AddCityTimeActivityTest {

    /**
     * The come-from value is the only extra; it decides whether a tap adds to the city list or
     * sets the home city.
     */
    private AddCityTimeActivity launch(String comeFrom) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCityTimeActivity.class)
                .putExtra("common_extra_key_add_city_time_come_from", comeFrom);
        return Robolectric.buildActivity(AddCityTimeActivity.class, intent).setup().get();
    }

    /**
     * Reads the adapter's backing data rather than child views, so every filtered row is listed
     * even when it is not laid out.
     */
    private static List<String> rows(AddCityTimeActivity activity) {
        RecyclerView rv = activity.findViewById(R.id.rv_city_time);
        List<String> cities = new ArrayList<>();
        for (Object bean : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            cities.add(((CityTimeZoneBean) bean).getCity());
        }
        return cities;
    }

    private static void clickRow(AddCityTimeActivity activity, int position) {
        RecyclerView rv = activity.findViewById(R.id.rv_city_time);
        // An exact 480x800 measure and layout creates the view holders; without it,
        // findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void listsAssetCitiesAndSearchNarrowsIgnoringCaseUntilCleared() throws Exception {
        InputStream in = RuntimeEnvironment.getApplication().getAssets().open(TimeZoneUtils.CITY_TIME_ZONE);
        // The \A delimiter makes next() return the whole stream as one token.
        JSONArray json = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        // The bundled names are Chinese; a Latin name shows the letter case is ignored.
        List<CityTimeZoneBean> all = TimeZoneUtils.getInstance().getCityTimeZoneBean();
        // all is the same list object the page shows, as the later count of json.length() + 1
        // proves.
        assertEquals(json.length(), all.size());
        CityTimeZoneBean latin = new CityTimeZoneBean();
        latin.setCity("Europe/Lisbon");
        latin.setTimeZone("0");
        all.add(latin);
        try {
            AddCityTimeActivity activity = launch(AddCityTimeActivity.COME_FROM_CLOCK_PAGE);
            List<String> shown = rows(activity);
            // The first row's city equals the first JSON object's timezone field. So the list
            // keeps asset order, and the displayed name comes from that field.
            assertEquals(json.getJSONObject(0).getString("timezone"), shown.get(0));
            assertEquals(json.length() + 1, shown.size());

            EditText search = activity.findViewById(R.id.et_search);
            // Matching ignores letter case: the mixed-case query still finds exactly the one Latin
            // entry.
            search.setText("eUROPE/lis");
            assertEquals(Collections.singletonList("Europe/Lisbon"), rows(activity));
            search.setText("欧洲");
            for (String city : rows(activity)) {
                assertTrue(city, city.contains("欧洲"));
            }
            // The substring filter must keep more than one row but fewer than all of them.
            assertTrue(rows(activity).size() > 1 && rows(activity).size() < shown.size());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_cancel).getVisibility());

            // The cancel icon clears the query, restores the full list in its original order, and
            // then hides itself.
            activity.findViewById(R.id.iv_cancel).performClick();
            assertEquals(shown, rows(activity));
            assertEquals(View.GONE, activity.findViewById(R.id.iv_cancel).getVisibility());
        } finally {
            // Removed even on failure, since the list outlives this test.
            all.remove(latin);
        }
    }

    @Test
    public void tapFromClockPageAddsCity() {
        AddCityTimeActivity activity = launch(AddCityTimeActivity.COME_FROM_CLOCK_PAGE);
        ((EditText) activity.findViewById(R.id.et_search)).setText("东京");
        // Row 0 is the first match for the query typed above.
        clickRow(activity, 0);
        // From the clock page, a tap appends the city to the saved list and leaves the home city
        // at 亚洲/北京.
        assertEquals(Collections.singletonList("亚洲/东京"), PreferenceUtils.getCityList());
        assertEquals("亚洲/北京", PreferenceUtils.getHomeCity());
        assertTrue(activity.isFinishing());
    }

    public static class Receiver {
        final List<CustomMessageInfo> events = new ArrayList<>();

        @Subscribe
        public void onEvent(CustomMessageInfo info) {
            events.add(info);
        }
    }

    @Test
    public void tapFromSettingsPageSetsHomeCityAndSendsEvent7() {
        Receiver receiver = new Receiver();
        // Registered before launch so events posted during the tap are caught. It is unregistered
        // in finally because the default bus is shared.
        EventBus.getDefault().register(receiver);
        try {
            AddCityTimeActivity activity = launch(AddCityTimeActivity.COME_FROM_SETTINGS_PAGE);
            ((EditText) activity.findViewById(R.id.et_search)).setText("纽约");
            clickRow(activity, 0);
            assertEquals("美洲/纽约", PreferenceUtils.getHomeCity());
            // From settings the city list stays empty; only the home city changes.
            assertTrue(PreferenceUtils.getCityList().isEmpty());
            // The last event is used, since earlier ones may also have been posted.
            CustomMessageInfo event = receiver.events.get(receiver.events.size() - 1);
            assertEquals(7, event.getMessageCode());
            // assertSame shows the event carries the exact bean instance that TimeZoneUtils holds.
            assertSame(TimeZoneUtils.getInstance().getCityTimeZoneBeanByCityName("美洲/纽约"), event.getData());
            assertTrue(activity.isFinishing());
        } finally {
            EventBus.getDefault().unregister(receiver);
        }
    }
}
