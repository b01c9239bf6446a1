/*
 * Checks that opening the main page starts LitreKeepLiveService and that its foreground
 * notification both follows the app and drives it. The notification marks the page being shown and
 * mirrors the timer's time, status and pause icon. Its buttons start intents that the test passes
 * back to ContainerActivity through newIntent. The service's screen-off receiver opens
 * ScreenSaverActivity only while the screen-saver preference is on. The service posts replacement
 * notifications under NOTIFICATION_ID, so later checks read them from NotificationManager rather
 * than from the first foreground notification.
 */
package com.calledex.clock.ui.keeplive;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calledex.clock.R;
import com.calledex.clock.ui.container.ContainerActivity;
import com.calledex.clock.ui.screensaver.ScreenSaverActivity;
import com.calledex.clock.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LitreKeepLiveServiceTest {

    /**
     * The Robolectric application; its shadow queues every activity and service started, and
     * getNextStarted* takes them off that queue one by one.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The notification's views as the status bar shows them; click() taps one and returns the intent it starts. */
    private View shown(Notification notification) {
        // Inflating contentView into a fresh FrameLayout each time gives a snapshot of that
        // Notification object's views; an updated notification must be fetched again before
        // calling this.
        return notification.contentView.apply(app, new FrameLayout(app));
    }

    private Intent click(Notification notification, int id) {
        shown(notification).findViewById(id).performClick();
        // Returns null when the tap started nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void mainPageStartsTheServiceWhoseNotificationOpensAndDrivesTheTimer() {
        ActivityController<ContainerActivity> controller = Robolectric.buildActivity(ContainerActivity.class).setup();
        // setup() only records the service start, so the test reads that intent and builds the
        // service itself with it.
        Intent serviceIntent = shadowOf(app).getNextStartedService();
        assertEquals(LitreKeepLiveService.class.getName(), serviceIntent.getComponent().getClassName());
        // create() alone is enough for the service to call startForeground, which the next lines
        // check.
        LitreKeepLiveService service = Robolectric.buildService(LitreKeepLiveService.class, serviceIntent).create().get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ((ViewPager) controller.get().findViewById(R.id.viewpager)).setCurrentItem(1); // the world clock page is marked
        // Lets the page change reach the service so it can post an updated notification before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView clockTab = shown(shadowOf(manager).getNotification(LitreKeepLiveService.NOTIFICATION_ID)).findViewById(R.id.iv_clock);
        assertEquals(R.mipmap.icon_notification_clock_blue, shadowOf(clockTab.getDrawable()).getCreatedFromResId());

        // The first notification's timer tab is still used here; the intent it starts makes the
        // activity move the pager to item 2.
        controller.newIntent(click(notification, R.id.ll_timer));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((ViewPager) controller.get().findViewById(R.id.viewpager)).getCurrentItem());

        controller.get().findViewById(R.id.layout_fqf).performClick(); // a 25-minute preset
        // Picking a preset already updates the notification, before any start.
        assertEquals("00:25:00", ((TextView) shown(shadowOf(manager).getNotification(LitreKeepLiveService.NOTIFICATION_ID)).findViewById(R.id.tv_time)).getText().toString());
        // The resume button is taken from the latest notification, not the first one.
        controller.newIntent(click(shadowOf(manager).getNotification(LitreKeepLiveService.NOTIFICATION_ID), R.id.iv_resume));
        shadowOf(Looper.getMainLooper()).idle();

        View views = shown(shadowOf(manager).getNotification(LitreKeepLiveService.NOTIFICATION_ID));
        TextView hours = controller.get().findViewById(R.id.tv_hour);
        // Only the hour prefix is compared, so the check does not depend on the minutes and
        // seconds at the moment each view is read.
        assertTrue(((TextView) views.findViewById(R.id.tv_time)).getText().toString().startsWith(hours.getText() + ":"));
        assertEquals(app.getString(R.string.notification_status_resume), ((TextView) views.findViewById(R.id.tv_status)).getText());
        assertEquals(R.mipmap.icon_notification_pause, shadowOf(((ImageView) views.findViewById(R.id.iv_resume)).getDrawable()).getCreatedFromResId());
        controller.destroy();
        // The service was built outside the activity controller, so its onDestroy is called
        // directly.
        service.onDestroy();
    }

    @Test
    public void screenOffOpensTheScreenSaverOnlyWithTheSwitchOn() {
        // setupService runs both onCreate and onStartCommand.
        LitreKeepLiveService service = Robolectric.setupService(LitreKeepLiveService.class);
        PreferenceUtils.setScreenSaverSwitch(true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling delivers the broadcast to the receiver the service registered.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ScreenSaverActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.ACTION_SCREEN_OFF, started.getStringExtra("common_extra_key_lock_screen_action"));

        PreferenceUtils.setScreenSaverSwitch(false);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // The switch is read when each broadcast arrives, not when the receiver is registered, so
        // turning it off stops the next launch.
        assertNull(shadowOf(app).getNextStartedActivity());
        service.onDestroy();
    }
}
