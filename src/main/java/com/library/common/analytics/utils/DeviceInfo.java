/*
 * Gathers device facts for analytics: an id taken from Mid.getMid, and CPU load sampled from
 * /proc/stat. getCpuUsage reads the aggregate counters twice, 360 ms apart, and compares the
 * differences. readCpuTimes does the parsing and always closes its reader.
 */
package com.library.common.analytics.utils;

import android.content.Context;

import com.app.mid.Mid;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class DeviceInfo {

    public static String getUuid(Context context) {
        return Mid.getMid(context);
    }

    /** Busy share of all CPU time, in percent, over two reads of /proc/stat; "0" when unreadable. */
    public static String getCpuUsage() {
        try {
            long[] first = readCpuTimes();
            Thread.sleep(360);
            long[] second = readCpuTimes();
            long total = second[0] - first[0];
            long idle = second[1] - first[1];
            // If no ticks elapsed between the reads, the percentage would divide by zero, so the
            // method reports "0" instead.
            if (total <= 0) {
                return "0";
            }
            // The result is an integer percent, truncated: 1000 ticks elapsed with 250 of them
            // idle gives 750 * 100 / 1000 = 75.
            return String.valueOf((total - idle) * 100 / total);
        } catch (Exception e) {
            LogUtil.wtf(e);
        }
        return "0";
    }

    // {total, idle + iowait} from the "cpu" line
    private static long[] readCpuTimes() throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"), 1024);
        try {
            String[] fields = reader.readLine().trim().split("\\s+");
            long total = 0;
            // fields[0] is the "cpu" label, so summing starts at index 1.
            for (int i = 1; i < fields.length; i++) {
                total += Long.parseLong(fields[i]);
            }
            // A line with only four counters has no iowait column, so iowait counts as 0.
            long idle = Long.parseLong(fields[4]) + (fields.length > 5 ? Long.parseLong(fields[5]) : 0);
            return new long[] { total, idle };
        } finally {
            reader.close();
        }
    }
}
