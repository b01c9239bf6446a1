/*
 * Gathers a snapshot of device status and saves it through AnalyticsStore. collectReport fills a
 * MobileStatus with the device uuid, memory usage, data-partition usage, per-volume storage, CPU
 * usage and a local timestamp. Size strings are built with DataUtils.formatSize in the form
 * "total:used". Each helper catches its own errors and falls back to 0, "0" or an empty string, so
 * one failing source does not stop the others.
 */
package com.library.common.analytics.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.library.common.analytics.store.AnalyticsStore;
import com.library.common.analytics.beans.MobileStatus;
import com.library.common.analytics.beans.ProcessBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SystemInfoReporter {

    public static void collectReport(Context context) {
        try{
            MobileStatus obj = new MobileStatus();
            obj.deviceId = "";
            obj.uuid = DeviceInfo.getUuid(context);
            obj.storageUsage = getStorageUsage();
            obj.memoryUsage = getMemoryUsage(context);

            // Local time to the second, formatted with the default locale.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            obj.reportTime = formatter.format(new Date());
            try {
                List<ProcessBean> storageVolumes = StorageUtil.getStorageVolumes();
                // Removable volumes fill sdUsage and the rest fill romUsage. When several volumes
                // are of the same kind, the last one listed wins.
                for (ProcessBean bean : storageVolumes) {
                    if (bean.removable) {
                        obj.sdUsage = getPathStorageUsage(bean.path);
                    } else {
                        obj.romUsage = getPathStorageUsage(bean.path);
                    }
                }
            } catch (Exception e) {
                LogUtil.wtf(e);
            }
            obj.cpuUsage = DeviceInfo.getCpuUsage();
            // If anything outside the inner try throws, the outer catch logs it and nothing is
            // saved.
            AnalyticsStore store = new AnalyticsStore(context);
            store.save(obj);
        } catch (Exception e){
            LogUtil.wtf(e);
        }

    }

    // Returns "total:used" memory, both formatted
    private static String getMemoryUsage(Context context) {
        StringBuffer mem = new StringBuffer();
        try {
            mem.append(DataUtils.formatSize(getTotalMemory()));
            mem.append(":");
            // Used memory is the /proc total minus ActivityManager's available memory. If reading
            // the total fails it is 0, and both parts then print "0B".
            mem.append(DataUtils.formatSize((getTotalMemory() - getAvailableMemory(context))));
        } catch (Exception e) {
            LogUtil.wtf(e);
        }

        return mem.toString();
    }

    private static long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            am.getMemoryInfo(mi);
        } catch (Exception e) {
            LogUtil.wtf(e);
        }

        // If the service call fails, availMem keeps its value from the freshly created MemoryInfo.
        return mi.availMem;
    }

    // Reads MemTotal (in kB) from the first line of /proc/meminfo
    private static long getTotalMemory() {
        long total = 0;
        try {
            FileReader fr = new FileReader("/proc/meminfo");
            BufferedReader reader = new BufferedReader(fr, 8192);
            String[] fields = reader.readLine().split("\\s+");
            // MemTotal is given in kB: "MemTotal: 3809260 kB" splits so that fields[1] is
            // "3809260", which yields 3809260 * 1024 bytes. The multiplication is done in long
            // because of 1024L.
            total = Integer.valueOf(fields[1]).intValue() * 1024L;
            reader.close();
        } catch (IOException e) {
            LogUtil.wtf(e);
        }

        return total;
    }

    // Returns "total:used" of the data partition, both formatted
    public static String getStorageUsage() {
        StringBuffer used = new StringBuffer();
        try {
            File file = Environment.getDataDirectory();
            StatFs statFs = new StatFs(file.getPath());
            long blockSize = statFs.getBlockSize();
            long availableBlocks = statFs.getAvailableBlocks();
            used.append(DataUtils.formatSize(getStorageTotal()));
            used.append(":");
            // Blocks not available to apps count as used, so reserved blocks end up in the used
            // part.
            used.append(DataUtils.formatSize(getStorageTotal() - blockSize * availableBlocks));
        } catch (Exception e) {
            LogUtil.wtf(e);
        }

        return used.toString();
    }

    public static long getStorageTotal() {
        long blockSize = 0;
        long blockCount = 0;
        try {
            File file = Environment.getDataDirectory();
            StatFs statFs = new StatFs(file.getPath());
            blockSize = statFs.getBlockSize();
            blockCount = statFs.getBlockCount();
        } catch (Exception e) {
            LogUtil.wtf(e);
        }

        // Returns 0 when the data directory cannot be examined.
        return blockSize * blockCount;
    }

    private static StatFs createStatFs(String path) {
        StatFs statFs = null;
        try {
            statFs = new StatFs(path);
        } catch (Exception e) {
            LogUtil.wtf(e);
        }

        return statFs;
    }

    /**
     * Uses the same "total:used" format for any mount path. Returns "0" rather than "0B" when the
     * path cannot be examined.
     */
    private static String getPathStorageUsage(String path) {
        try {
            StatFs statFs = createStatFs(path);
            if (statFs == null) {
                return "0";
            }
            long blockSize = statFs.getBlockSize();
            long blockCount = statFs.getBlockCount();
            long availableBlocks = statFs.getAvailableBlocks();

            StringBuilder result = new StringBuilder();
            result.append(DataUtils.formatSize(blockSize * blockCount));
            result.append(":");
            result.append(DataUtils.formatSize(blockSize * blockCount - blockSize * availableBlocks));
            return result.toString();
        } catch (Exception e) {
            LogUtil.wtf(e);
            return "0";
        }
    }
}
