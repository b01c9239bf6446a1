/*
 * Tests the broadcast receivers that NetRegisterService registers once it is created and started.
 * A connectivity change must start AnalyticsService, and a package-added broadcast must end up as
 * a stored AppOperationInfo. Each test creates and starts the service itself, and tearDown
 * destroys it after every test.
 */
package com.library.common.analytics.receiver;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.library.common.analytics.beans.AppOperationInfo;
import com.library.common.analytics.dao.AppOperationDao;
import com.library.common.analytics.service.AnalyticsService;
import com.library.common.analytics.service.NetRegisterService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();
    // Registers the receivers; they are kept in static fields until the service is destroyed.
    private final ServiceController<NetRegisterService> netRegister = Robolectric.buildService(NetRegisterService.class);

    @After
    public void tearDown() {
        netRegister.destroy();
    }

    @Test
    public void connectivityChangeStartsAnalyticsServiceAgain() {
        netRegister.create().startCommand(0, 1);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        // Idling the main looper delivers the broadcast to the registered receiver before the test
        // looks for the started service.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AnalyticsService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void packageAddedIsStored() throws InterruptedException {
        netRegister.create().startCommand(0, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.added")));
        shadowOf(Looper.getMainLooper()).idle();
        AppOperationDao dao = new AppOperationDao(app);
        List<AppOperationInfo> stored = dao.getAll();
        // The stored row may appear only after the idle returns, so the DAO is polled every 100 ms
        // for up to 50 tries, about five seconds, before the size is checked.
        for (int i = 0; i < 50 && stored.isEmpty(); i++) {
            Thread.sleep(100);
            stored = dao.getAll();
        }
        assertEquals(1, stored.size());
        assertEquals("com.example.added", stored.get(0).packageName);
        assertEquals(AppOperationReceiver.OPERATION_ADDED, stored.get(0).operation);
    }
}
