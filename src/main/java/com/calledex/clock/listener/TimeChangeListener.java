/*
 * Callback interface that hands implementers a Calendar through onTimeChange.
 */
package com.calledex.clock.listener;

import java.util.Calendar;

public interface TimeChangeListener {

    void onTimeChange(Calendar calendar);
}
