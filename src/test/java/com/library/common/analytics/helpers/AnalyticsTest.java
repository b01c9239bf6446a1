/*
 * Checks that Analytics.checkSales starts two services on the Robolectric application.
 * ShadowApplication records started service intents in order, and each getNextStartedService call
 * takes the next one, so NetRegisterService must be started before AnalyticsService.
 */
package com.library.common.analytics.helpers;

import android.app.Application;

import com.library.common.analytics.service.AnalyticsService;
import com.library.common.analytics.service.NetRegisterService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void checkSalesStartsBothServices() {
        Application app = RuntimeEnvironment.getApplication();
        Analytics.checkSales(app);
        ShadowApplication shadow = shadowOf(app);
        assertEquals(NetRegisterService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());
        assertEquals(AnalyticsService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());
    }
}
