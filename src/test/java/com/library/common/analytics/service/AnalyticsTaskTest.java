/*
 * Runs AnalyticsTask against a local AnalyticsServer whose URL is written into the analytics
 * preferences before the service is built, so that the task posts there. The main test checks for
 * a single post that carries the encrypted mid, that the stored records are cleared after
 * delivery, and that the server's answer lands in preferences. It also checks that exactly one
 * alarm is scheduled and that the service stops itself. With the server stopped, the one stored
 * record must stay.
 */
package com.library.common.analytics.service;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.app.mid.Mid;
import com.calledex.stubs.AnalyticsServer;
import com.library.common.analytics.store.AnalyticsStore;
import com.library.common.analytics.utils.AnalyticsConfig;
import com.library.common.analytics.utils.DesCrypto;
import com.library.common.analytics.utils.PackageUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTaskTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;
    private AnalyticsServer server;
    private AnalyticsService service;

    @Before
    public void setUp() throws Exception {
        // The answer given to every post; the test expects dc_app "1#30" to give 1 and 30, and
        // mobiledc and mobileupload to be stored as sent.
        server = new AnalyticsServer(0, "{\"json\":{\"mobiledc\":30,\"mobileupload\":48,\"dc_app\":\"1#30\",\"dc_use\":\"0#5\"}}");
        prefs = app.getSharedPreferences(AnalyticsConfig.PREFS_NAME, 0);
        // commit writes synchronously, so the URL is in place before the service is created and
        // the task runs.
        prefs.edit().putString(AnalyticsConfig.KEY_SERVER_URL, server.url()).commit();
        service = Robolectric.buildService(AnalyticsService.class).create().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void runDeliversReportAppliesAnswerAndSchedulesOnce() throws InterruptedException {
        long start = System.currentTimeMillis();
        new AnalyticsTask(service).run();

        assertEquals(1, server.posts().size());
        Map<String, String> post = server.posts().get(0);
        assertEquals(DesCrypto.encryptWithDefaultKey(Mid.getMid(app)), post.get("mid"));
        assertFalse(post.get("status").isEmpty());
        assertTrue(new AnalyticsStore(app).getAll().isEmpty());
        assertEquals(1, prefs.getInt(AnalyticsConfig.KEY_DC_APP, -1));
        assertEquals(30, prefs.getInt(AnalyticsConfig.KEY_DC_APP_INTERVAL, -1));
        assertEquals(24, prefs.getInt(AnalyticsConfig.KEY_DC_USE_INTERVAL, -1));
        assertEquals(30, prefs.getInt(AnalyticsConfig.KEY_MOBILE_DC, -1));
        assertEquals(48, prefs.getInt(AnalyticsConfig.KEY_MOBILE_UPLOAD, -1));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        long at = alarms.peekNextScheduledAlarm().getTriggerAtMs();
        // The next alarm must fall at least ALARM_INTERVAL after the moment the run started.
        assertTrue(at >= start + AnalyticsConfig.ALARM_INTERVAL);
        assertTrue(shadowOf(service).isStoppedBySelf());
        // The short sleep moves the clock on, so a second scheduleAlarm that added an alarm or
        // reset the trigger time would show up in the two checks below.
        Thread.sleep(5);
        AnalyticsService.scheduleAlarm(app);
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(at, alarms.peekNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void basebandVersionIsRead() {
        assertFalse(PackageUtils.getBasebandVersion().isEmpty());
    }

    @Test
    public void serverDownKeepsTheRecords() {
        server.stop();
        new AnalyticsTask(service).run();
        // The post fails while the server is down, and one record must remain in the store.
        assertEquals(1, new AnalyticsStore(app).getAll().size());
    }
}
