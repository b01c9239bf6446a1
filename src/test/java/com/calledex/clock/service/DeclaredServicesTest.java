/*
 * Confirms that the manifest declares NotificationMonitorService and DownloadNotificationService,
 * then runs both. A notification is posted while the listener is up, and the download service is
 * started and then has its task removed.
 */
package com.calledex.clock.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.ss.android.socialbase.downloader.notification.DownloadNotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The two handlers the manifest declares run: the notification listener and the download service. */
@RunWith(RobolectricTestRunner.class)
public class DeclaredServicesTest {

    @Test
    public void notificationListenerAndDownloadServiceRun() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // getServiceInfo throws NameNotFoundException for an undeclared service, so a missing
        // declaration fails here before the assert runs.
        assertNotNull(app.getPackageManager().getServiceInfo(new ComponentName(app, NotificationMonitorService.class), 0));
        assertNotNull(app.getPackageManager().getServiceInfo(new ComponentName(app, DownloadNotificationService.class), 0));

        // This builder takes a channel id, which requires API 26 or later.
        Notification notification = new Notification.Builder(app, "c").setContentTitle("title").setContentText("text").build();
        Robolectric.setupService(NotificationMonitorService.class);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted only after the listener service is set up, so that service is
        // already running when it arrives.
        manager.notify(7, notification);
        DownloadNotificationService download = Robolectric.buildService(DownloadNotificationService.class,
                new Intent("com.ss.android.downloader.action.DOWNLOAD_NOTIFICATION")).create().startCommand(0, 1).get();
        // Removing the task from recents clears the app's notifications.
        download.onTaskRemoved(new Intent());
        // The shadow manager's count includes the id 7 notification posted above, so a count of 0
        // means it was cleared.
        assertEquals(0, shadowOf(manager).size());
    }
}
