// Stand-in for the haibin CalendarView library (not served here).
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for com.haibin.calendarview.CalendarLayout: a vertical container of the calendar and
 * the content below it. The calendar is always shown at full month height, so it is expanded.
 */
public class CalendarLayout extends LinearLayout {
    private boolean expand = true;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isExpand() {
        return expand;
    }

    public void expand() {
        // Only sets the flag; the library's layout animates the calendar open.
        expand = true;
    }
}
