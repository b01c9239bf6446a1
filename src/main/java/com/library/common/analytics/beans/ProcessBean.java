package com.library.common.analytics.beans;

/** A storage volume as StorageUtil lists it. */
public class ProcessBean {
    public String path;
    public boolean removable;

    public ProcessBean(String path, boolean removable) {
        this.path = path;
        this.removable = removable;
    }
}
