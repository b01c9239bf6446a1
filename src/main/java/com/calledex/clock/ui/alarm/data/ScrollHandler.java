/*
 * Lets the table updater have the list scroll to a row by its stable id, or to a position.
 */
package com.calledex.clock.ui.alarm.data;

/**
 * Implemented by the alarm list, told where to scroll after the table changed.
 */
public interface ScrollHandler {

    void setScrollToStableId(long stableId);

    void scrollToPosition(int top);
}
