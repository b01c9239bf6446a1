/*
 * Static lookups of package data and device facts for the analytics code. Package metadata comes
 * from PackageManager and settings from the analytics shared preferences. Hardware details come
 * from /proc files, system services, hidden system properties and display metrics. Most methods
 * catch failures and return a fallback value (0, null, "" or "unknown"), so callers check for
 * these values rather than catching exceptions. ReceiverRegistry uses isMainProcess to keep its
 * receivers in the main process only.
 */
package com.library.common.analytics.utils;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class PackageUtils {

    public static int getAppUid(Context context, String packageName) {
        // Returns 0 when the package is not installed.
        int uid = 0;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(packageName, 1);
            uid = ai.uid;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return uid;
    }

    public static PackageInfo getPackageInfo(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            PackageManager pm = context.getPackageManager();
            packageInfo = pm.getPackageInfo(packageName, 0);
            return packageInfo;
        } catch (Exception e) {
            LogUtil.wtf(e);
        }

        return packageInfo;
    }

    public static String getAppLabel(Context context, String pkgName) {
        // Returns null when the package is missing or its label cannot be loaded.
        String label = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            if (packageInfo != null) {
                PackageManager pm = context.getPackageManager();
                label = packageInfo.applicationInfo.loadLabel(pm).toString();
                return label;
            }
        } catch (Exception e) {
            LogUtil.wtf(e);
        }

        return label;
    }

    public static String getVersionName(Context context, String packageName) {
        String versionName = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                versionName = packageInfo.versionName;
            }
        } catch (Exception e) {
            LogUtil.wtf(e);
        }

        return versionName;
    }

    // Prefers a value stored in shared preferences over the manifest meta-data
    public static String getMetaValue(Context context, String metaKey) {
        try {
            // A non-empty preference overrides the manifest; an empty or absent preference falls
            // through to the meta-data lookup.
            if(!TextUtils.isEmpty(getSharedPrefValue(context, metaKey))){
                return getSharedPrefValue(context, metaKey);
            }
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString gives null when the key is absent. A failure such as missing
            // meta-data is logged instead and gives "unknown".
            return appInfo.metaData.getString(metaKey);
        } catch (Exception e) {
            LogUtil.wtf(e);
        }

        return "unknown";
    }

    public static String getSharedPrefValue(Context context, String key) {

        SharedPreferences sp = context.getSharedPreferences(AnalyticsConfig.PREFS_NAME, Context.MODE_PRIVATE);
        // Missing keys read as "".
        return sp.getString(key, "");
    }

    public static boolean isSystemApp(PackageInfo pi) {
        return (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public static boolean isUpdatedSystemApp(PackageInfo pi) {
        return (pi.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
    }

    public static boolean isThirdPartyApp(PackageInfo pi) {
        // A package counts as third-party only when it has neither the system flag nor the
        // updated-system flag.
        return (!isSystemApp(pi)) && (!isUpdatedSystemApp(pi));
    }

    // Sums the CRCs of all META-INF entries of the archive
    public static long getApkCrc(String apkPath) {
        // Entries outside META-INF do not affect the sum. If the archive cannot be opened, the
        // result is 0.
        long result = 0L;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(apkPath);
            Enumeration entries = zipFile.entries();

            while (entries.hasMoreElements()) {
                ZipEntry ze = (ZipEntry) entries.nextElement();
                String name = ze.getName();
                if (name.startsWith("META-INF/")) {
                    result += ze.getCrc();
                }
            }
            zipFile.close();
        } catch (IOException e) {
        }
        return result;
    }

    public static String[] getCpuInfo() {
        // Returns two elements. Element [0] is the first /proc/cpuinfo line from its third
        // whitespace-separated field on, each field followed by a space: "Processor : ARMv7 rev 2"
        // gives "ARMv7 rev 2 ". Element [1] is the third field of the second line. On IOException
        // both stay "".
        String[] cpuInfo = { "", "" };
        String[] fields;
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader reader = new BufferedReader(fr, 8192);
            fields = reader.readLine().split("\\s+");
            for (int i = 2; i < fields.length; i++) {
                cpuInfo[0] = (cpuInfo[0] + fields[i] + " ");
            }

            fields = reader.readLine().split("\\s+");
            cpuInfo[1] += fields[2];

            reader.close();
        } catch (IOException e) {
        }
        return cpuInfo;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static int getMemoryUsagePercent(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);

        // totalMem exists only from Jelly Bean onward, so older versions report 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                // The percentage of memory in use, computed in long. For example, totalMem 4000
                // and availMem 1000 give 3000*100/4000 = 75. A zero total throws
                // ArithmeticException, which is caught and gives 0.
                return (int) ((memoryInfo.totalMem - memoryInfo.availMem) * 100 / memoryInfo.totalMem);
            } catch (Exception e) {
            }
        }
        return 0;
    }

    public static String getBasebandVersion() {
        String value = "";
        try {
            // android.os.SystemProperties is hidden from the SDK, so its get(key, default) is
            // called by reflection. It returns "no message" when the property is unset, and the
            // method returns "" when reflection fails.
            Class cl = Class.forName("android.os.SystemProperties");
            Method m = cl.getMethod("get", new Class[]{
                    String.class, String.class
            });
            value = (String) m.invoke(null, "gsm.version.baseband", "no message");
        } catch (Exception e) {
        }
        return value;
    }

    // Screen diagonal in inches, one decimal place
    public static String getScreenSize(Context context) {
        String screenSize = "";
        DecimalFormat df = new DecimalFormat("0.0");
        try {
            // From Jelly Bean MR1 onward, getRealSize gives the full panel size including system
            // bars. Older versions use Display metrics, which leave out system decorations.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point point = new Point();
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                windowManager.getDefaultDisplay().getRealSize(point);
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                // Pixels divided by dots per inch give inches on each axis. For example, 1080x1920
                // at 480 dpi is 2.25 by 4.0 inches, and the diagonal sqrt(5.0625+16) ≈ 4.59 prints
                // as "4.6".
                double x = Math.pow(point.x / dm.xdpi, 2);
                double y = Math.pow(point.y / dm.ydpi, 2);

                screenSize = df.format(Math.sqrt(x + y));
            } else {
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = windowManager.getDefaultDisplay();
                int widthPixels = display.getWidth();
                int heightPixels = display.getHeight();
                DisplayMetrics dm = new DisplayMetrics();
                display.getMetrics(dm);
                double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
                double y = Math.pow(dm.heightPixels / dm.ydpi, 2);

                screenSize = df.format(Math.sqrt(x + y));
            }
            return screenSize;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenSize;
    }

    public static boolean isMainProcess(Context context) {
        // A process with a different name, such as "<package>:remote", does not match. A null
        // process name also gives false.
        return context.getPackageName().equals(getCurrentProcessName(context));
    }

    private static String getCurrentProcessName(Context context) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procList = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses can return null, and the caller then sees this as not being the
        // main process.
        if (procList == null) {
            return null;

        }
        int myPid = android.os.Process.myPid();

        for (ActivityManager.RunningAppProcessInfo info : procList) {
            if (info.pid == myPid && info.processName != null) {
                return info.processName;

            }
        }
        return null;
    }
}
