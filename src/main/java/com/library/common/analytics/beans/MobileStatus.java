package com.library.common.analytics.beans;

/** One device report of SystemInfoReporter; usages are "total:used" strings. */
public class MobileStatus {
    public long id;
    public String deviceId;
    public String uuid;
    public String storageUsage;
    public String memoryUsage;
    public String sdUsage;
    public String romUsage;
    public String cpuUsage;
    public String reportTime;
}
