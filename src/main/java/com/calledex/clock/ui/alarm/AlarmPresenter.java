/*
 * Declares an empty presenter class with no state or behaviour.
 */
package com.calledex.clock.ui.alarm;

public class AlarmPresenter {}
