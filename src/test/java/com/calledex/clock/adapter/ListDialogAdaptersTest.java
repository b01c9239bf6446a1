/*
 * Tests the theme and snooze list adapters inside a real CustomDialog. Each test builds an adapter
 * from a row layout and values, and records what its listener reports. It then lays the dialog out
 * and reads texts, check marks and colors from the RecyclerView's child rows by position. Row i is
 * child i here because all rows fit within the measured height.
 */
package com.calledex.clock.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calledex.clock.R;
import com.calledex.clock.ui.widget.CustomDialog;
import com.calledex.clock.utils.ThemeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListDialogAdaptersTest {

    /** Shows the adapter the way the settings screens do and returns its laid-out rows. */
    private static RecyclerView showInDialog(RecyclerView.Adapter adapter) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        CustomDialog dialog = new CustomDialog.Builder(activity)
                .setMessage(R.string.app_name)
                .setNegativeButton(R.string.rate_us_cancel, null)
                .setRvAdapter(adapter)
                .create();
        dialog.show();
        // Runs whatever show() posted to the main looper before the window is measured.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = dialog.getWindow().getDecorView();
        // Width is fixed at 1080 and height capped at 1920. Without this measure and layout, the
        // RecyclerView has no child rows to read.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
        return dialog.findViewById(R.id.rv_dialog_list);
    }

    private static String text(RecyclerView rv, int row) {
        return ((TextView) rv.getChildAt(row).findViewById(R.id.tv_text)).getText().toString();
    }

    private static int checkMark(RecyclerView rv, int row) {
        return rv.getChildAt(row).findViewById(R.id.iv_checked).getVisibility();
    }

    @Test
    public void themeDialogListsThemesMarksCurrentAndReportsTap() {
        // The current theme is set before the adapter binds, so row 0, the classic theme, gets the
        // check mark.
        ThemeHelper.setTheme(ThemeHelper.THEME_CLASSIC);
        ThemeListRvAdapter adapter = new ThemeListRvAdapter(R.layout.layout_custom_dialog_rv_item,
                Arrays.asList(ThemeHelper.THEME_CLASSIC, ThemeHelper.THEME_CUCKOO));
        final List<Integer> picked = new ArrayList<>();
        adapter.setOnSelectedListener(picked::add);

        RecyclerView rv = showInDialog(adapter);

        assertEquals(2, rv.getChildCount());
        assertEquals("经典", text(rv, 0));
        assertEquals("布谷鸟", text(rv, 1));
        assertEquals(View.VISIBLE, checkMark(rv, 0));
        assertEquals(View.GONE, checkMark(rv, 1));
        // Tapping row 1 must report the THEME_CUCKOO value itself, not the row position.
        rv.getChildAt(1).findViewById(R.id.rl_item_root).performClick();
        assertEquals(Arrays.asList(ThemeHelper.THEME_CUCKOO), picked);
    }

    @Test
    public void snoozeDialogShowsZeroOneAndManyTextsAndMarksCurrentValue() {
        // The last argument, 5, is the current value. The row for "0" shows 关闭, and every other
        // value n shows "n 分钟".
        SnoozeListRvAdapter adapter = new SnoozeListRvAdapter(R.layout.layout_custom_dialog_rv_item,
                Arrays.asList("0", "1", "5"), 5);
        final List<Integer> picked = new ArrayList<>();
        adapter.setOnSelectedListener(picked::add);

        RecyclerView rv = showInDialog(adapter);

        assertEquals(3, rv.getChildCount());
        assertEquals("关闭", text(rv, 0));
        assertEquals("1 分钟", text(rv, 1));
        assertEquals("5 分钟", text(rv, 2));
        assertEquals(View.GONE, checkMark(rv, 1));
        assertEquals(View.VISIBLE, checkMark(rv, 2));
        // The current row's text must take the privacy_policy_tip_tv_light_color color.
        int highlight = rv.getContext().getResources().getColor(R.color.privacy_policy_tip_tv_light_color);
        assertEquals(highlight, ((TextView) rv.getChildAt(2).findViewById(R.id.tv_text)).getCurrentTextColor());
        rv.getChildAt(0).findViewById(R.id.rl_item_root).performClick();
        // The string "0" comes back as the Integer 0, so the listener receives parsed minutes.
        assertEquals(Arrays.asList(0), picked);
    }
}
