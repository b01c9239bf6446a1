/*
 * A record with public fields, one per lap; the strings come already formatted, so nothing here
 * computes times.
 */
package com.calledex.clock.bean;

/**
 * 秒表记次: the lap number, the time since the previous lap and the total time, as shown.
 */
public class StopwatchDataBean {

    public int number;
    public String interval;
    public String duration;

    public StopwatchDataBean(int number, String interval, String duration) {
        this.number = number;
        this.interval = interval;
        this.duration = duration;
    }
}
