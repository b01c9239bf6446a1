package com.library.common.analytics.receiver;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.library.common.analytics.beans.AppOperationInfo;
import com.library.common.analytics.dao.AppOperationDao;
import com.library.common.analytics.service.AnalyticsService;
import com.library.common.analytics.service.NetRegisterService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void connectivityChangeStartsAnalyticsServiceAgain() {
        Robolectric.buildService(NetRegisterService.class).create().startCommand(0, 1);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AnalyticsService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void packageAddedIsStored() throws InterruptedException {
        // Delivered as the system does to the manifest receiver (an app's implicit one would not be).
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.added"))
                .setClass(app, AppOperationReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        AppOperationDao dao = new AppOperationDao(app);
        List<AppOperationInfo> stored = dao.getAll();
        for (int i = 0; i < 50 && stored.isEmpty(); i++) {
            Thread.sleep(100);
            stored = dao.getAll();
        }
        assertEquals(1, stored.size());
        assertEquals("com.example.added", stored.get(0).packageName);
        assertEquals(AppOperationReceiver.OPERATION_ADDED, stored.get(0).operation);
    }
}
