/*
 * Drives the ringtone picker the way a caller would. A plain host activity calls the static
 * starter, and the intent it fires is captured and used to build the picker. Each test then
 * presses Back and reads the result the picker set before finishing. One test taps a list row
 * after forcing a layout so the RecyclerView has children. The other recreates the picker first,
 * to check that the incoming ringtone survives a configuration change.
 */
package com.calledex.clock.ui.alarm;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.calledex.clock.R;
import com.calledex.clock.bean.RingtoneBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RingtoneListActivityTest {

    @After
    public void tearDown() {
        // Runs any tasks left on the main looper so that nothing posted by one test's activity
        // spills into the next.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The picker is built from the intent captured off the host, not a hand-made one, so its
     * extras are exactly what startForResult packs.
     */
    private ActivityController<RingtoneListActivity> open(String uri) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RingtoneListActivity.startForResult(host, uri, 1);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(RingtoneListActivity.class, intent).setup();
    }

    private RingtoneBean result(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Asserts that the picker finished with RESULT_OK, then reads the bean under the extra key
        // the test expects. A missing extra yields null, and the caller's getters would then
        // throw.
        return shadow.getResultIntent().getParcelableExtra("common_extra_key_ringtone_bean");
    }

    @Test
    public void tappedEntryIsReturned() {
        RingtoneListActivity activity = open("123456").get();
        RecyclerView list = activity.findViewById(R.id.rv_system_ringtone_list);
        // Without a measure and layout pass the RecyclerView has no child views, so getChildAt
        // would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // TTS, silence, then the three cuckoo sounds
        list.getChildAt(1).performClick();
        // Back is sent as a key-down event. The picker is expected to finish and hand back the
        // current selection as its result.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        RingtoneBean picked = result(activity);
        // The silence row may carry either a null or an empty URI; both are accepted.
        assertTrue(picked.getUri() == null || picked.getUri().isEmpty());
        assertEquals("静音", picked.getTitle());
        // The row count is read after the tap, which also shows that tapping does not change the
        // list.
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void backWithoutTapReturnsTheIncomingRingtoneAlsoAfterARotation() {
        // recreate() runs the destroy-and-create cycle of a rotation before Back is pressed, so
        // the picker has to keep the incoming URI across it.
        RingtoneListActivity activity = open(String.valueOf(R.raw.cuckoo_two)).recreate().get();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        RingtoneBean kept = result(activity);
        // For bundled sounds, the URI is expected to be the raw resource id written as a decimal
        // string.
        assertEquals(String.valueOf(R.raw.cuckoo_two), kept.getUri());
        assertEquals("布谷鸟二", kept.getTitle());
    }
}
