/*
 * A process-wide singleton that queries the package manager through a stored application context.
 * getInstance must have received a non-null context at least once before the query methods are
 * used.
 */
package com.library.common.analytics.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PackageHelper {
    private static Context appContext;

    private PackageHelper() {}

    private static class InstanceHolder {
        private static PackageHelper INSTANCE = new PackageHelper();
    }

    /**
     * Only the first non-null context is kept, and it is stored as its application context, so
     * later calls cannot replace it and no activity is held.
     */
    public static PackageHelper getInstance(Context context) {
        if ((context != null) && (appContext == null)) {
            appContext = context.getApplicationContext();
        }
        return InstanceHolder.INSTANCE;
    }

    public List<PackageInfo> getInstalledPackages(int flags) {
        List<PackageInfo> packages = new ArrayList<>();
        // Locking on the class serializes package-manager queries from all callers. The result is
        // always a fresh list, and it is empty if the query fails.
        synchronized (PackageHelper.class) {
            try {
                List<PackageInfo> li = appContext.getPackageManager().getInstalledPackages(flags);
                if (li != null) {
                    packages.addAll(li);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return packages;
    }

    public PackageInfo getPackageInfo(String packageName, int flags) {
        PackageInfo info = null;
        synchronized (PackageHelper.class) {
            try {
                // An unknown package is logged and gives null.
                info = appContext.getPackageManager().getPackageInfo(packageName, flags);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return info;
        }
    }
}
