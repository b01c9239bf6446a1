/*
 * Lists storage volumes as ProcessBean entries, each holding a path and a removable flag. The
 * platform's primary storage always comes first, followed by any volumes named in an environment
 * variable.
 */
package com.library.common.analytics.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.library.common.analytics.beans.ProcessBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StorageUtil {

    /** The primary shared storage, then each readable volume SECONDARY_STORAGE names (removable). */
    public static List<ProcessBean> getStorageVolumes() {
        List<ProcessBean> volumes = new ArrayList<>();
        volumes.add(new ProcessBean(Environment.getExternalStorageDirectory().getPath(),
                Environment.isExternalStorageRemovable()));
        // The variable holds a colon-separated path list: for "/a:/b" where only /a is readable,
        // one extra entry is added.
        String secondary = System.getenv("SECONDARY_STORAGE");
        if (!TextUtils.isEmpty(secondary)) {
            for (String path : secondary.split(":")) {
                if (new File(path).canRead()) {
                    volumes.add(new ProcessBean(path, true));
                }
            }
        }
        return volumes;
    }
}
