/*
 * Shared helpers for tests that talk to the content server. start launches it and aims
 * RetrofitUitl at its port. day and weather build date strings and weather JSON relative to today.
 * await polls a condition while letting main-looper callbacks run.
 */
package com.calledex.clock.model;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calledex.clock.server.ContentServer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/**
 * Test helper: starts the content server on a free port for RetrofitUitl, builds weather data,
 * waits for network answers while running the main looper.
 */
public class ContentTestServer {

    public static ContentServer start() throws Exception {
        // The port is read back after start, since 0 is passed in.
        ContentServer server = new ContentServer(0).start();
        RetrofitUitl.setBaseUrl("http://127.0.0.1:" + server.getPort() + "/");
        return server;
    }

    /** Today plus days, as "yyyy-MM-dd" or, with the calendar's pattern, "yyyy-M-d". */
    public static String day(int days, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        // Calendar rolls over month and year boundaries, so adding 1 on the last day of a month
        // gives the first day of the next.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(c.getTime());
    }

    /** Weather of city: now curtemp, wid; forecast today and tomorrow with temps "1/11" and "2/12". */
    public static String weather(String city, String curtemp, int wid) {
        // The JSON uses single quotes; future(0) and future(1) give the entries for today and
        // tomorrow.
        return "{'city':'" + city + "','realtime':{'temperature':'" + curtemp + "','humidity':'40','info':'晴','wid':" + wid
                + ",'direct':'北风','power':'3级'},'future':[" + future(0) + "," + future(1) + "]}";
    }

    private static String future(int i) {
        return "{'date':'" + day(i, "yyyy-MM-dd") + "','temperature':'" + (i + 1) + "/" + (i + 11) + "','weather':'多云','wid':{'day':1},'direct':'南风'}";
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // Waits at most 750 rounds of 20 ms, about 15 s, idling the main looper each time so the
        // callbacks that set the condition can run.
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked again because the loop also ends when the rounds run out.
        if (!done.getAsBoolean()) {
            throw new AssertionError("no answer in time");
        }
    }
}
