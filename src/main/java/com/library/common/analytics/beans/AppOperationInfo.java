package com.library.common.analytics.beans;

/** An install, removal or replacement of a package (operation: AppOperationReceiver's codes). */
public class AppOperationInfo {
    public long id;
    public String packageName;
    public String apkCrc;
    public int operation;
    public String time;
}
