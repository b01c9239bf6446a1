/*
 * Drives the menu screens through Robolectric: settings rows that open list dialogs or the city
 * picker, about-us links that open pages in WebViewActivity, the setting-tip rows that appear only
 * for resolvable system screens, and the help pages. clickDialogRow is public and static so other
 * test classes can pick rows in the same list dialogs. Results are checked where the app keeps
 * them, through AlarmPreferences and PreferenceUtils, and in the labels the screens show.
 */
package com.calledex.clock.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.calledex.clock.ClockApplication;
import com.calledex.clock.R;
import com.calledex.clock.ui.WebViewActivity;
import com.calledex.clock.ui.alarm.misc.AlarmPreferences;
import com.calledex.clock.ui.clock.AddCityTimeActivity;
import com.calledex.clock.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MenuActivitiesTest {

    /** Clicks row pos of the list in the latest dialog. */
    public static void clickDialogRow(int pos) {
        // Uses the dialog the last click opened, so call this straight after the click that shows
        // it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rv = dialog.findViewById(R.id.rv_dialog_list);
        // A RecyclerView binds no rows until it is measured and laid out; without these two calls
        // findViewHolderForAdapterPosition returns null.
        rv.measure(0, 0);
        // 600 by 2000 pixels is tall enough to bind the first rows that the tests tap.
        rv.layout(0, 0, 600, 2000);
        rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
        // Runs the work the row click posted, so the dismissal has happened before isShowing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void snoozeDialogStoresAndShowsTheLength_screenSaverSwitchIsStored() throws Exception {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        activity.findViewById(R.id.rl_snooze_length).performClick();
        clickDialogRow(3); // snooze_array: 1, 5, 10, 15
        // Row 3 of the four-item array is 15, and it is stored as the snooze length in minutes.
        assertEquals(15, AlarmPreferences.snoozeDuration(activity));
        assertEquals("15 分钟", ((TextView) activity.findViewById(R.id.tv_snooze_length)).getText().toString());

        ToggleButton tb = activity.findViewById(R.id.tb_screen_saver);
        // The switch starts checked in a fresh test preference store.
        assertTrue(tb.isChecked());
        tb.performClick();
        // One click turns the switch off and writes that straight to the preference.
        assertFalse(PreferenceUtils.getScreenSaverSwitch());
    }

    @Test
    public void homeCityPickedInAddCityTimeUpdatesTheLabel() throws Exception {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        TextView label = activity.findViewById(R.id.tv_home_time_zone);
        // Kept so the final check proves that the label actually changed.
        String before = label.getText().toString();
        activity.findViewById(R.id.rl_home_time_zone).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddCityTimeActivity.class.getName(), intent.getComponent().getClassName());

        // The picker is built from the exact intent the settings row sent, extras included.
        AddCityTimeActivity add = Robolectric.buildActivity(AddCityTimeActivity.class, intent).setup().get();
        RecyclerView rv = add.findViewById(R.id.rv_city_time);
        rv.measure(0, 0);
        rv.layout(0, 0, 600, 2000);
        // Tapping row 0 picks the first city in the list as the home city.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(add.isFinishing());
        String city = PreferenceUtils.getHomeCity();
        // The settings label is updated without the test delivering any activity result, and it
        // ends with the city that was stored.
        assertTrue(label.getText().toString(), label.getText().toString().endsWith(city));
        // Fails if row 0 was already the home city, since the label would then stay the same.
        assertFalse(before.equals(label.getText().toString()));
    }

    /**
     * Finds the first ClickableSpan that covers the phrase's first character, clicks it, builds
     * WebViewActivity from the intent that starts and returns the URL its WebView loaded.
     */
    private static String openLink(Activity activity, String phrase) {
        TextView tip = activity.findViewById(R.id.tv_privacy_policy);
        Spanned text = (Spanned) tip.getText();
        int at = text.toString().indexOf(phrase);
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(tip);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        return shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void aboutUsLinksOpenTheirLocalPages() {
        AboutUsActivity activity = Robolectric.setupActivity(AboutUsActivity.class);
        ClockApplication app = ClockApplication.getInstance();
        // Only the file name at the end of each URL is compared, so the check does not depend on
        // the folder the pages are loaded from.
        assertTrue(openLink(activity, app.getString(R.string.privacy_policy_tip_privacy_policy)).endsWith("/ys.html"));
        assertTrue(openLink(activity, app.getString(R.string.privacy_policy_tip_user_agreement)).endsWith("/xy.html"));

        // a link followed inside the page loads that link
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, new Intent()).setup().get();
        WebView view = web.findViewById(R.id.web_view);
        Uri next = Uri.parse("file:///android_asset/ys.html");
        // The request is built by hand around a page that exists in assets;
        // shouldOverrideUrlLoading is called with it directly.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, new WebResourceRequest() {
            public Uri getUrl() { return next; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        });
        // The client loads the link in the same WebView instead of passing it on.
        assertEquals(next.toString(), shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void settingTipRowOpensItsScreenOnlyWhereItExists() {
        // Only the battery-optimization settings intent gets a resolver here, so the page can show
        // that row and hide the auto-start row.
        Intent doze = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.settings";
        info.activityInfo.name = "DozeSettings";
        shadowOf(ClockApplication.getInstance().getPackageManager()).addResolveInfoForIntent(doze, info);
        SettingTipActivity activity = Robolectric.setupActivity(SettingTipActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.auto_start).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.battery_optimiza).getVisibility());
        activity.findViewById(R.id.btn_closeDoze).performClick();
        // The doze button starts an intent with the same action that was registered.
        assertEquals(doze.getAction(), shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void helpDetailListsHwStepsAndHelpClosesWithoutItsAssets() {
        // The json extra names the steps to list, and the title extra is the heading.
        Intent intent = new Intent(ClockApplication.getInstance(), HelpNoteDetailActivity.class)
                .putExtra("json", "hw").putExtra("title", "华为");
        HelpNoteDetailActivity detail = Robolectric.buildActivity(HelpNoteDetailActivity.class, intent).setup().get();
        RecyclerView rv = detail.findViewById(R.id.recycler_view);
        assertFalse(detail.isFinishing());
        assertEquals(4, rv.getAdapter().getItemCount());
        rv.measure(0, 0);
        rv.layout(0, 0, 600, 2000);
        // The first step's text is read from row 0 once the list has been laid out.
        assertEquals("打开“手机管家”", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView).getText().toString());

        // Without json and title extras, HelpNoteActivity is already finishing when setup returns.
        assertTrue(Robolectric.setupActivity(HelpNoteActivity.class).isFinishing());
    }
}
