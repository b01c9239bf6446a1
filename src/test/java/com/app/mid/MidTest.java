/*
 * Checks that Mid.getMid returns a non-empty id on the application context, and returns the very
 * same id on a second call.
 */
package com.app.mid;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class MidTest {

    @Test
    public void secondCallReturnsTheStoredId() {
        Context context = RuntimeEnvironment.getApplication();
        String first = Mid.getMid(context);
        assertFalse(first.isEmpty());
        assertEquals(first, Mid.getMid(context));
    }
}
