/*
 * Drives the weather screens under Robolectric against a local ContentServer that setUp starts
 * fresh for each test. Each test seeds the app database with cities, builds activities through
 * detail or Robolectric.buildActivity, and asserts on pages, list rows, preferences and stored
 * weather. Every controller that is built goes into started, so tearDown destroys them all before
 * it stops the server. The first test also moves to the city manager and back, pausing and
 * stopping the detail activity first so that the return goes through restart and resume, as on a
 * device.
 */
package com.calledex.clock.ui.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calledex.clock.R;
import com.calledex.clock.bean.WeatherBean;
import com.calledex.clock.dao.CityAndDate;
import com.calledex.clock.dao.DbHelperImpl;
import com.calledex.clock.model.ContentTestServer;
import com.calledex.clock.server.ContentServer;
import com.calledex.clock.utils.CommonUtils;
import com.calledex.clock.utils.PreferenceUtils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeatherDetailActivityTest {
    private ContentServer server;
    /**
     * Every activity controller built here, in build order; tearDown destroys them all, and the
     * first test reaches its detail activity as started.get(0).
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = ContentTestServer.start();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : started) {
            c.destroy();
        }
        server.stop();
    }

    /**
     * Records the city as requested today through the DAO; the first test shows that each city
     * stored this way gets its own page on the detail screen.
     */
    private static void storeCity(String city) {
        new DbHelperImpl().updateRequestCityDate(new CityAndDate(null, city, CommonUtils.getQueryCurDate()));
    }

    /**
     * setup() takes the activity through create, start and resume before it is returned, and the
     * controller is kept so tearDown can destroy it.
     */
    private WeatherDetailActivity detail(Intent intent) {
        ActivityController<WeatherDetailActivity> c = Robolectric.buildActivity(WeatherDetailActivity.class, intent).setup();
        started.add(c);
        return c.get();
    }

    /**
     * Matches a page by the "city" argument of each fragment the activity's fragment manager
     * holds, and fails the test when none matches.
     */
    private static View page(WeatherDetailActivity activity, String city) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (city.equals(f.getArguments().getString("city"))) {
                return f.getView();
            }
        }
        throw new AssertionError("no page for " + city);
    }

    @Test
    public void showsAPagePerStoredCityWithTheServersWeather() throws Exception {
        // Only 北京 and 上海 are given server weather; 火星 is stored but the server has nothing for it,
        // so its page takes the failure path.
        server.putWeather("北京", ContentTestServer.weather("北京", "12", 0)).putWeather("上海", ContentTestServer.weather("上海", "18", 7));
        storeCity("北京");
        storeCity("上海");
        storeCity("火星");
        WeatherDetailActivity activity = detail(null);
        // Three stored cities give three pages, whether or not the server knows the city.
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewpage_weather)).getAdapter().getCount());
        final View shanghai = page(activity, "上海");
        // The page fills in after setup returns, so the test waits until the current temperature
        // text is non-empty before it reads the page.
        ContentTestServer.await(() -> ((TextView) shanghai.findViewById(R.id.text_currtemp)).length() > 0);
        assertEquals("18°", ((TextView) shanghai.findViewById(R.id.text_currtemp)).getText().toString());
        assertEquals("1～11", ((TextView) shanghai.findViewById(R.id.text_low)).getText().toString());
        assertEquals(1, ((RecyclerView) shanghai.findViewById(R.id.recycler)).getAdapter().getItemCount());
        // An unknown city with nothing stored shows the network layout.
        final View mars = page(activity, "火星");
        ContentTestServer.await(() -> mars.findViewById(R.id.network_layout).getVisibility() == View.VISIBLE);
        // The forecast list is hidden while the network layout is shown.
        assertEquals(View.GONE, mars.findViewById(R.id.recycler).getVisibility());

        // 城市管理 deletes 上海; back on this screen, 火星 has its own page again.
        started.get(0).pause().stop();
        // The detail activity has been paused and stopped before the manager opens, as when a user
        // leaves the screen.
        ActivityController<CityManagerActivity> manager = Robolectric.buildActivity(CityManagerActivity.class).setup();
        started.add(manager);
        ArrayList<View> rows = new ArrayList<>();
        // Finds the manager row that shows 上海 by its text; its delete button is looked up through
        // the parent of the matching view.
        manager.get().findViewById(R.id.recycler).findViewsWithText(rows, "上海", View.FIND_VIEWS_WITH_TEXT);
        ((View) rows.get(0).getParent()).findViewById(R.id.img_delete).performClick();
        // The same detail activity is restarted and resumed; idling the main looper then runs
        // whatever it posted, after which only 北京 and 火星 are left.
        started.get(0).restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpage_weather)).getAdapter().getCount());
        assertNotNull(page(activity, "火星"));
    }

    @Test
    public void cityListGroupsCitiesByLetterAndATapAddsACityPage() throws Exception {
        storeCity("北京");
        WeatherDetailActivity first = detail(null);
        // The city list opens while only 北京 is stored, so the detail screen started later should
        // show that city plus the tapped one.
        ActivityController<CityListActivity> c = Robolectric.buildActivity(CityListActivity.class).setup();
        started.add(c);
        RecyclerView list = c.get().findViewById(R.id.main_recycler);
        // The list must show one row per city that the DAO's queryCityList returns.
        assertEquals(new DbHelperImpl().queryCityList().size(), list.getAdapter().getItemCount());
        List<CityModel> models = CityModel.getCitys();
        int shanghai = -1;
        // Checks that CityModel.getCitys is ordered by index letter, each index no greater than
        // the next by String.compareTo, and notes where 上海 sits; if 上海 is absent, shanghai stays
        // -1 and the get below throws.
        for (int i = 0; i < models.size(); i++) {
            assertTrue(i == 0 || models.get(i - 1).getIndex().compareTo(models.get(i).getIndex()) <= 0);
            if ("上海".equals(models.get(i).getName())) {
                shanghai = i;
            }
        }
        assertEquals("S", models.get(shanghai).getIndex());
        // Scrolling and idling lay the row out, so that findViewHolderForAdapterPosition has a
        // holder to return for that position.
        list.scrollToPosition(shanghai);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(shanghai).itemView;
        row.findViewById(R.id.ll_item).performClick();

        // The tap must start WeatherDetailActivity; the captured intent is then run as a new
        // activity, which must show two pages, 北京 and 上海.
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(WeatherDetailActivity.class.getName(), next.getComponent().getClassName());
        WeatherDetailActivity second = detail(next);
        assertEquals(2, ((ViewPager) second.findViewById(R.id.viewpage_weather)).getAdapter().getCount());
        page(second, "上海");
    }

    @Test
    public void cityManagerListsStoredCitiesAndDeletesOne() {
        DbHelperImpl db = new DbHelperImpl();
        // Weather records are written straight into the database, with no server involved, so the
        // manager lists exactly these two cities.
        db.insertWeather(new Gson().fromJson(ContentTestServer.weather("北京", "12", 0), WeatherBean.class));
        db.insertWeather(new Gson().fromJson(ContentTestServer.weather("上海", "18", 7), WeatherBean.class));
        ActivityController<CityManagerActivity> c = Robolectric.buildActivity(CityManagerActivity.class).setup();
        started.add(c);
        RecyclerView list = c.get().findViewById(R.id.recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        // The assertion below expects 上海, which was inserted second, at position 0.
        View shanghai = list.getLayoutManager().findViewByPosition(0);
        assertEquals("上海", ((TextView) shanghai.findViewById(R.id.text_city)).getText().toString());
        // A tap on the row must store its city as the weather city in preferences, and a tap on
        // its delete icon must remove both the row and that city's stored weather.
        shanghai.performClick();
        assertEquals("上海", PreferenceUtils.getWeatherCity());
        shanghai.findViewById(R.id.img_delete).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(db.queryWeather("上海").isEmpty());
    }
}
