/*
 * Shows HomeFragment against a local ContentTestServer, started for each test and stopped
 * afterwards, so its weather, joke and history cards read canned answers. The first test walks the
 * calendar header to a chosen day and checks the lunar and almanac lines, with the almanac row
 * inserted into its table beforehand. The second checks the cards and the stored forecast for the
 * next day. It then checks that, with the server stopped, history is read from its table while the
 * failed cards hide.
 */
package com.calledex.clock.ui.home;

import static com.calledex.clock.model.ContentTestServer.day;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calledex.clock.ClockApplication;
import com.calledex.clock.R;
import com.calledex.clock.dao.Hl;
import com.calledex.clock.model.ContentTestServer;
import com.calledex.clock.server.ContentServer;
import com.calledex.clock.utils.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private ContentServer server;
    private ActivityController<AppCompatActivity> host;

    @Before
    public void setUp() throws Exception {
        server = ContentTestServer.start();
    }

    @After
    public void tearDown() {
        // host is only set by show(), so every test has to call it before tearDown runs.
        host.destroy();
        server.stop();
    }

    private View show() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        HomeFragment fragment = HomeFragment.newInstance();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    private static TextView text(View root, int id) {
        return root.findViewById(id);
    }

    /**
     * Clicks the first view whose text contains the given string, and throws if none is found.
     */
    private static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void lunarAndAlmanacLinesFollowTheSelectedDay() {
        // The row key uses the unpadded year-month-day form, the same form the calendar cells use
        // as view tags.
        ClockApplication.getInstance().daoSession.getHlDao().insert(new Hl("2026-2-17", "嫁娶 出行", "动土"));
        View root = show();
        // Header tap opens the year layout; go to 2026, February, then the 17th (Spring Festival).
        root.findViewById(R.id.tv_month_day).performClick();
        // Steps one year at a time from the current year, using the arrow labels, until the target
        // year is shown.
        for (int y = Integer.parseInt(day(0, "yyyy")); y != 2026; y += y < 2026 ? 1 : -1) {
            click(root, y < 2026 ? ">" : "<");
        }
        click(root, "2月");
        // Day cells are found by their tag, so the day must be in the month being shown.
        root.findViewWithTag("2026-2-17").performClick();
        assertEquals("正月 春节", text(root, R.id.text_oldday).getText().toString());
        assertEquals("宜：嫁娶 出行", text(root, R.id.text_yi).getText().toString());
        assertEquals("忌：动土", text(root, R.id.text_ji).getText().toString());

        root.findViewWithTag("2026-2-18").performClick();
        // A day without an almanac row hides both lines; going back to the inserted day shows them
        // again.
        assertEquals(View.GONE, root.findViewById(R.id.text_yi).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.text_ji).getVisibility());
        root.findViewWithTag("2026-2-17").performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.text_yi).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.lin_todayhis).getVisibility()); // no history on the server
    }

    @Test
    public void cardsShowTheServersAnswersAndHistoryIsFetchedOnce() throws Exception {
        // Sets a default city, that city's weather, two history items for today and one joke. The
        // history JSON uses single quotes as written.
        server.setDefaultCity("北京").putWeather("北京", ContentTestServer.weather("北京", "12", 0))
                .putTodayInHis(CommonUtils.getCurrDay(), "[{'title':'t1','des':'d1','lunar':'l1'},{'title':'t2','des':'d2','lunar':'l2'}]")
                .addJoke("j1");
        final View root = show();
        // Waits for all three asynchronous cards before reading them, since each one arrives
        // separately.
        ContentTestServer.await(() -> "j1".equals(text(root, R.id.text_joke).getText().toString())
                && "北京".equals(text(root, R.id.text_city).getText().toString())
                && text(root, R.id.text_today_des).length() > 0);
        assertEquals("12℃", text(root, R.id.text_weather_temp).getText().toString());
        assertEquals("晴", text(root, R.id.text_weather_des).getText().toString());
        // Only the first history item is shown, as its lunar and des fields joined by a comma.
        assertEquals("l1,d1", text(root, R.id.text_today_des).getText().toString());
        // Tomorrow's card comes from the stored forecast.
        root.findViewWithTag(day(1, "yyyy-M-d")).performClick();
        // The next day's card shows a temperature range taken from the forecast stored with the
        // weather answer.
        assertEquals("2/12", text(root, R.id.text_weather_temp).getText().toString());
        assertEquals("多云", text(root, R.id.text_weather_des).getText().toString());

        // With the server gone, history is read from its table and the failed cards hide.
        host.destroy();
        server.stop();
        final View again = show();
        // History shows at once, with no await, so it comes from storage and not from the network.
        assertEquals("l1,d1", text(again, R.id.text_today_des).getText().toString());
        ContentTestServer.await(() -> again.findViewById(R.id.lin_joke).getVisibility() == View.GONE
                && again.findViewById(R.id.rel_weather).getVisibility() == View.GONE);
    }
}
