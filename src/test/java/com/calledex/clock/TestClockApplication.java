/*
 * Extends ClockApplication with Robolectric's per-test hooks; only beforeTest does any work.
 */
package com.calledex.clock;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.TestLifecycleApplication;

/**
 * The app under test (robolectric.properties names it). ButterKnife's click debounce is static and
 * is re-enabled by a runnable on the main looper, which Robolectric drops between tests; each test
 * starts with clicks enabled again, whatever the test before it left.
 */
public class TestClockApplication extends ClockApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
        try {
            // The flag is a private static field, so it is reached by reflection and set with a
            // null instance.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // If the library no longer has that field, every test fails here at once rather than
            // later.
            throw new AssertionError(e);
        }
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
    }
}
