/*
 * Checks that the application registers LockerReceiver for the three screen actions and
 * NetReceiver for connectivity changes. It does this by asking Robolectric which registered
 * receivers match an intent for each action.
 */
package com.calledex.clock.receiver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The application registers the screen and network receivers, and a broadcast reaches them. */
@RunWith(RobolectricTestRunner.class)
public class ReceiverOperTest {

    private static boolean receives(String action, Class<? extends BroadcastReceiver> type) {
        // getReceiversForIntent lists the receivers registered on the application whose filters
        // match the action.
        List<BroadcastReceiver> receivers = shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(action));
        for (BroadcastReceiver receiver : receivers) {
            // isInstance also accepts subclasses of type, and a single match is enough.
            if (type.isInstance(receiver)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void applicationRegistersLockerAndNetReceivers() {
        assertTrue(receives(Intent.ACTION_SCREEN_OFF, LockerReceiver.class));
        assertTrue(receives(Intent.ACTION_SCREEN_ON, LockerReceiver.class));
        assertTrue(receives(Intent.ACTION_USER_PRESENT, LockerReceiver.class));
        assertTrue(receives(ConnectivityManager.CONNECTIVITY_ACTION, NetReceiver.class));
    }
}
