/*
 * Runs the whole app in Robolectric. start wires the local analytics and content servers into the
 * app. launch walks from SplashActivity through every activity it starts. settle advances the main
 * looper and runs any started services, and show prints and draws each screen. Both servers are
 * stopped in a finally block, so a failing screen never leaves them running.
 */
package com.calledex.clock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calledex.clock.model.RetrofitUitl;
import com.calledex.clock.server.ContentServer;
import com.calledex.clock.ui.SplashActivity;
import com.calledex.stubs.AnalyticsServer;
import com.library.common.analytics.utils.AnalyticsConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.Reader;
import java.time.Duration;

/**
 * The start command (README): `mvn -q test -Dtest=StartApp`. Starts the stand-in servers, launches
 * the launcher activity twice (a first run, then the next one), lets the splash time pass, follows
 * each started activity and service, and prints each screen's class and visible texts; a PNG per
 * screen goes to target/start/. The privacy policy's start button is tapped as a user would.
 * -Dcontent.data=FILE gives the content server data (ContentServer's file form).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts the screens shown across both runs; its value prefixes each PNG name, as in
     * 1-SplashActivity.png.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        AnalyticsServer analytics = new AnalyticsServer(0, "{}");
        ContentServer content = new ContentServer(0);
        String data = System.getProperty("content.data");
        if (data != null) {
            // The data is loaded before content.start(), and try-with-resources closes the file
            // even if loading throws.
            try (Reader in = new FileReader(data)) {
                content.load(in);
            }
        }
        content.start();
        // commit writes synchronously, so the analytics URL is already stored under KEY_SERVER_URL
        // in PREFS_NAME before the first activity is built.
        app.getSharedPreferences(AnalyticsConfig.PREFS_NAME, 0).edit()
                .putString(AnalyticsConfig.KEY_SERVER_URL, analytics.url()).commit();
        // Points RetrofitUitl at the content server's actual port, which is known only after
        // start.
        RetrofitUitl.setBaseUrl("http://127.0.0.1:" + content.getPort() + "/");
        // The build merges no library manifests, so the Umeng SDK's services are not in the app's
        // and binding one fails, as it would on a device with this manifest.
        for (String service : new String[]{"com.taobao.accs.ChannelService", "com.umeng.message.UmengIntentService"}) {
            shadowOf(app).declareComponentUnbindable(new ComponentName(app, service));
        }
        try {
            // Both runs share one application and its preferences, so the second run sees whatever
            // the first run stored.
            for (int run = 1; run <= 2; run++) {
                System.out.println("=== run " + run);
                launch(new Intent(app, SplashActivity.class));
            }
        } finally {
            content.stop();
            analytics.stop();
        }
    }

    private void launch(Intent intent) throws Exception {
        // Follows the chain of started activities until a screen starts nothing and has no start
        // button to tap.
        while (intent != null) {
            // The class named in the intent's component is built and taken through setup; a class
            // that is not an Activity makes asSubclass throw ClassCastException.
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            settle(activity);
            show(activity);
            // Takes the next intent off the shadow's queue, so later calls see only activities
            // started after this point.
            Intent next = shadowOf(activity).getNextStartedActivity();
            View start = activity.findViewById(R.id.tv_start);
            // The tap happens only when the screen has not moved on by itself, which is the case
            // for the privacy policy on the first run.
            if (next == null && start != null) {
                System.out.println("(tap \"" + ((TextView) start).getText() + "\")");
                start.performClick();
                next = shadowOf(activity).getNextStartedActivity();
            }
            intent = next;
        }
    }

    /** Runs the main looper for the splash time and the servers' answers, and started services. */
    private void settle(Activity activity) throws Exception {
        // 100 rounds of 20 ms give about 2 s of real time, so server threads can answer, and about
        // 2 s of looper time, so posted delays fire.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent service;
            // Drains every service started during this round, not just the first.
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                // resolveService finds only services the manifest declares; an undeclared one is
                // reported and skipped, and the loop moves on to the next.
                if (app.getPackageManager().resolveService(service, 0) == null) { // as on a device
                    System.out.println("(service " + service + " is not in the manifest, not started)");
                    continue;
                }
                System.out.println("(service " + service.getComponent().getShortClassName() + ")");
                // Calls create, then startCommand with flags 0 and start id 1.
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                        .create().startCommand(0, 1);
            }
        }
    }

    private void show(Activity activity) throws Exception {
        System.out.println("--- " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println(texts.toString().trim());
        // A decor view that was never laid out has a size of 0, so drawing falls back to 480 by
        // 800.
        int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start/" + (++screens) + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(" + file + ")");
    }

    private void collect(View view, StringBuilder texts) {
        // A hidden or fully clipped view is skipped along with all its children, so only text a
        // user could see is printed.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty TextViews add nothing; every collected text is followed by " | ".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
