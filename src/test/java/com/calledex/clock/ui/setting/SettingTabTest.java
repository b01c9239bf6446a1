/*
 * Exercises the settings tab: the theme dialog and the feedback screen. SettingsFragment is hosted
 * in a plain AppCompatActivity. The test registers itself on the shared EventBus to count
 * theme-refresh events, and the toast text is read from the toast's custom view. Feedback is sent
 * to a local ContentTestServer, which records what it received.
 */
package com.calledex.clock.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calledex.clock.R;
import com.calledex.clock.message.CustomMessageInfo;
import com.calledex.clock.message.EventBusUtil;
import com.calledex.clock.message.MessageCode;
import com.calledex.clock.model.ContentTestServer;
import com.calledex.clock.server.ContentServer;
import com.calledex.clock.ui.menu.MenuActivitiesTest;
import com.calledex.clock.utils.ThemeHelper;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingTabTest {
    /**
     * Codes of the theme-refresh events received while this test is registered.
     */
    private final List<Integer> codes = new ArrayList<>();

    @Subscribe
    public void onEvent(CustomMessageInfo info) {
        // The default bus is shared: clocks left running by earlier tests post their ticks (8) here.
        if (info.getMessageCode() == MessageCode.SWITCH_THEME_REFRESH_UI) {
            codes.add(info.getMessageCode());
        }
    }

    private static String toastText() {
        // Toasts use a custom view; its chapterName TextView holds the message.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.chapterName)).getText().toString();
    }

    @Test
    public void themeDialogStoresANewThemeAndSendsEvent10() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        // commitNow builds the fragment's views at once, so findViewById works on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, SettingsFragment.newInstance()).commitNow();
        TextView label = activity.findViewById(R.id.tv_theme);
        // The label shows the default theme before anything is picked.
        assertEquals("布谷鸟", label.getText().toString());
        // Registered only after setup, so only events caused by the dialog picks below are
        // counted.
        EventBusUtil.register(this);
        try {
            activity.findViewById(R.id.rl_theme).performClick();
            MenuActivitiesTest.clickDialogRow(1); // the current theme
            // Picking the theme already in use sends no event.
            assertEquals(Collections.emptyList(), codes);

            activity.findViewById(R.id.rl_theme).performClick();
            MenuActivitiesTest.clickDialogRow(0);
            assertEquals(ThemeHelper.THEME_CLASSIC, ThemeHelper.getTheme());
            assertEquals("经典", label.getText().toString());
            // Picking a different theme stores it, updates the label and sends event 10 exactly
            // once.
            assertEquals(Collections.singletonList(10), codes);
        } finally {
            // Unregistered in finally because the bus is shared with the tests that follow.
            EventBusUtil.unRegister(this);
        }
    }

    @Test
    public void feedbackRefusesEmptyTextAndDeliversARealOne() throws Exception {
        // The server is stopped in finally so a failed check does not leave it running.
        ContentServer server = ContentTestServer.start();
        try {
            FeedBackActivity activity = Robolectric.setupActivity(FeedBackActivity.class);
            activity.findViewById(R.id.tv_send).performClick();
            assertEquals(activity.getString(R.string.feedback_empty), toastText());
            // Runs pending work so the empty-text step is finished before real text is sent.
            shadowOf(Looper.getMainLooper()).idle();

            ((EditText) activity.findViewById(R.id.et_feedback)).setText("闹钟声音太小");
            activity.findViewById(R.id.tv_send).performClick();
            // The success toast is waited for rather than checked at once, because the send goes
            // through the server.
            ContentTestServer.await(() -> activity.getString(R.string.feedback_succ).equals(toastText()));
            // The server received exactly one entry, the exact text that was typed.
            assertEquals(Collections.singletonList("闹钟声音太小"), server.getFeedback());
        } finally {
            server.stop();
        }
    }
}
