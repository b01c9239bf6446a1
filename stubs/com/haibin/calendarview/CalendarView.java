// Stand-in for the haibin CalendarView library (not served here; cn.6tail:lunar does the lunar work).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for com.haibin.calendarview.CalendarView: a month grid (six weeks from Sunday, days of
 * the neighbouring months in grey and selectable) and a year layout of twelve months with arrows
 * that change the year. Each day cell carries its Calendar's "y-m-d" text as tag.
 */
public class CalendarView extends LinearLayout {

    /**
     * This stub never calls onCalendarOutOfRange, since it keeps no date range; the library calls
     * it for a day outside its set range.
     */
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    private static final String WEEK = "日一二三四五六";
    private final LinearLayout monthLayout;
    private final LinearLayout yearLayout;
    private Calendar current;
    private Calendar selected;
    private int year;
    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        monthLayout = new LinearLayout(context);
        monthLayout.setOrientation(VERTICAL);
        yearLayout = new LinearLayout(context);
        yearLayout.setOrientation(VERTICAL);
        yearLayout.setVisibility(GONE);
        addView(monthLayout);
        addView(yearLayout);
        updateCurrentDate();
        selected = current;
        showMonth();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearListener = listener;
    }

    /**
     * Takes today's date from the clock again.
     */
    public void updateCurrentDate() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        current = new Calendar(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1, now.get(java.util.Calendar.DAY_OF_MONTH));
    }

    public int getCurYear() {
        return current.getYear();
    }

    public int getCurMonth() {
        return current.getMonth();
    }

    public int getCurDay() {
        return current.getDay();
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void scrollToCurrent() {
        select(current, false);
    }

    public boolean isYearSelectLayoutVisible() {
        return yearLayout.getVisibility() == VISIBLE;
    }

    public void showYearSelectLayout(int year) {
        this.year = year;
        yearLayout.removeAllViews();
        LinearLayout row = row(yearLayout);
        cell(row, "<", null).setOnClickListener(v -> changeYear(-1));
        cell(row, String.valueOf(year), null);
        cell(row, ">", null).setOnClickListener(v -> changeYear(1));
        for (int m = 1; m <= 12; m++) {
            if (m % 3 == 1) {
                row = row(yearLayout);
            }
            final int month = m;
            cell(row, m + "月", null).setOnClickListener(v -> {
                yearLayout.setVisibility(GONE);
                monthLayout.setVisibility(VISIBLE);
                select(new Calendar(this.year, month, 1), true);
            });
        }
        monthLayout.setVisibility(GONE);
        yearLayout.setVisibility(VISIBLE);
    }

    private void changeYear(int by) {
        showYearSelectLayout(year + by);
        if (yearListener != null) {
            yearListener.onYearChange(year);
        }
    }

    private void select(Calendar day, boolean isClick) {
        selected = day;
        showMonth();
        if (selectListener != null) {
            selectListener.onCalendarSelect(day, isClick);
        }
    }

    private void showMonth() {
        monthLayout.removeAllViews();
        LinearLayout row = row(monthLayout);
        for (int i = 0; i < WEEK.length(); i++) {
            cell(row, WEEK.substring(i, i + 1), null);
        }
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(selected.getYear(), selected.getMonth() - 1, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, 1 - c.get(java.util.Calendar.DAY_OF_WEEK));
        for (int i = 0; i < 42; i++) {
            if (i % 7 == 0) {
                row = row(monthLayout);
            }
            Calendar day = new Calendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH));
            // Cells show only the day number; the library's default month view also draws lunar
            // text below it.
            TextView cell = cell(row, String.valueOf(day.getDay()), day);
            if (day.getMonth() != selected.getMonth()) {
                cell.setTextColor(Color.LTGRAY);
            } else if (day.isSameDay(current)) {
                cell.setTextColor(Color.RED);
            }
            if (day.isSameDay(selected)) {
                cell.setBackgroundColor(0xFFBBDEFB);
            }
            cell.setOnClickListener(v -> select(day, true));
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
    }

    private LinearLayout row(LinearLayout parent) {
        LinearLayout row = new LinearLayout(getContext());
        parent.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView cell(LinearLayout row, String text, Calendar tag) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        cell.setPadding(0, pad, 0, pad);
        if (tag != null) {
            cell.setTag(tag.toString());
        }
        row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return cell;
    }
}
