/*
 * An immutable snapshot of the notification state, plus a short constructor for pages that show no
 * time.
 */
package com.calledex.clock.bean;

/**
 * 通知栏数据: the page the foreground notification shows (0 alarm, 1 clock, 2 timer, 3 stopwatch)
 * and, for the timer and stopwatch, the time text and their reset and started flags.
 */
public class NotificationBean {

    private int selectedItem;
    private String timeStr;
    private boolean isReset;
    private boolean isStart;

    /**
     * Pages without a running display, such as the alarm page 0, get an empty time string and both
     * flags false.
     */
    public NotificationBean(int selectedItem) {
        this(selectedItem, "", false, false);
    }

    public NotificationBean(int selectedItem, String timeStr, boolean isReset, boolean isStart) {
        this.selectedItem = selectedItem;
        this.timeStr = timeStr;
        this.isReset = isReset;
        this.isStart = isStart;
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public boolean isReset() {
        return isReset;
    }

    public boolean isStart() {
        return isStart;
    }
}
