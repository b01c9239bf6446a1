/*
 * Checks the TimeZoneUtils city lookup: the home city read from preferences must resolve to a bean
 * whose offset text is +8, and 美洲/纽约 must show a time text that differs from the home city's.
 */
package com.calledex.clock.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.calledex.clock.bean.CityTimeZoneBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeZoneUtilsTest {

    @Test
    public void homeCityIsFoundWithItsOffset() {
        CityTimeZoneBean home = TimeZoneUtils.getInstance().getCityTimeZoneBeanByCityName(PreferenceUtils.getHomeCity());
        assertEquals("+8", home.getTimeZoneStr());
        CityTimeZoneBean newYork = TimeZoneUtils.getInstance().getCityTimeZoneBeanByCityName("美洲/纽约");
        assertNotEquals(home.getTimeStr(), newYork.getTimeStr());
    }
}
