/*
 * Checks runtime permissions through EasyPermissions and starts PermissionsManageActivity to ask
 * for any that are missing. A single static slot, s_permissionCallback, carries the caller's
 * PermissionCallback to the result. requestPermissions fills it; permissionsGranted or
 * permissionDenied, called directly or by that activity, invoke it once and clear it. It also maps
 * permission names to display string resources.
 */
package com.calledex.clock.ui.permissions;

import android.Manifest;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.calledex.clock.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 权限工具类
 */
public class PermissionUtils {

    /**
     * Holds one pending callback only: a new request made before the previous one reports replaces
     * it, and the earlier caller then hears nothing.
     */
    public static PermissionCallback s_permissionCallback;

    /**
     * True when no permission is missing, including when every entry is null or blank and so
     * skipped.
     */
    public static boolean hasAllPermissions(@NonNull Context context, @NonNull String... mPermissions) {
        List<String> permissions = checkPermissions(context, mPermissions);
        return permissions.size() == 0;
    }

    /**
     * Returns the entries not yet granted, in input order. Null and whitespace-only names are
     * ignored, and a missing name repeated in the input appears repeatedly. Example: with CAMERA
     * held and RECORD_AUDIO not, (CAMERA, RECORD_AUDIO) gives [RECORD_AUDIO].
     */
    public static List<String> checkPermissions(@NonNull Context context, @NonNull String... mPermissions) {
        List<String> checkPermissionsList = new ArrayList<>();
        for (String item : mPermissions) {
            if (item == null || item.trim().length() == 0) {
                continue;
            }
            if (!EasyPermissions.hasPermissions(context, item)) {
                checkPermissionsList.add(item);
            }
        }
        return checkPermissionsList;
    }

    /**
     * Stores the callback before checking, so an already satisfied request reports synchronously
     * through permissionsGranted with the full input array. An unsatisfied one is reported later
     * by PermissionsManageActivity.
     */
    public static void requestPermissions(@NonNull Context context, boolean showOpenSettingDialog, @NonNull PermissionCallback permissionCallback, @NonNull String... permissionsArray) {
        s_permissionCallback = permissionCallback;
        boolean hasAll = hasAllPermissions(context, permissionsArray);
        if (hasAll) {
            permissionsGranted(Arrays.asList(permissionsArray));
        } else {
            PermissionsManageActivity.permissionsRequest(context, showOpenSettingDialog, permissionsArray);
        }
    }

    /**
     * Same flow as the overload above, with requestCode passed on to the activity launcher.
     */
    public static void requestPermissions(@NonNull Context context, boolean showOpenSettingDialog, int requestCode, @NonNull PermissionCallback permissionCallback, @NonNull String... permissionsArray) {
        s_permissionCallback = permissionCallback;
        boolean hasAll = hasAllPermissions(context, permissionsArray);
        if (hasAll) {
            permissionsGranted(Arrays.asList(permissionsArray));
        } else {
            PermissionsManageActivity.permissionsRequest(context, showOpenSettingDialog, requestCode, permissionsArray);
        }
    }

    /**
     * Calls the callback at most once, then clears it so a late or repeated report goes nowhere.
     */
    public static void permissionsGranted(List<String> permissionList) {
        if (s_permissionCallback != null) {
            s_permissionCallback.onPermissionsGranted(permissionList);
        }
        s_permissionCallback = null;
    }

    public static void permissionDenied(List<String> permissionList) {
        if (s_permissionCallback != null) {
            s_permissionCallback.onPermissionsDenied(permissionList);
        }
        s_permissionCallback = null;
    }

    /**
     * Maps a constant from Permission to its label resource; a name with no case, such as
     * WALLPAPER, gives -1.
     */
    public static @StringRes int getPermissionChineseStr(String permissionName) {
        switch (permissionName) {
            case Permission.CALENDAR: {
                return R.string.permission_calendar;
            }
            case Permission.CAMERA: {
                return R.string.permission_camera;
            }
            case Permission.CONTACTS: {
                return R.string.permission_contact;
            }
            case Permission.LOCATION: {
                return R.string.permission_location;
            }
            case Permission.MICROPHONE: {
                return R.string.permission_microphone;
            }
            case Permission.PHONE: {
                return R.string.permission_phone;
            }
            case Permission.SENSORS: {
                return R.string.permission_sensors;
            }
            case Permission.SMS: {
                return R.string.permission_sms;
            }
            case Permission.STORAGE: {
                return R.string.permission_storage;
            }
            case Permission.PHONESTATE: {
                return R.string.permission_phone_state;
            }
            case Permission.NOTIFY: {
                return R.string.permission_notification_policy;
            }
            default: {
                return -1;
            }
        }
    }

    /**
     * Manifest permission names used as keys for getPermissionChineseStr, one constant per
     * permission group.
     */
    public interface Permission {
        //日历模块
        String CALENDAR = Manifest.permission.READ_CALENDAR;
        //摄像头模块
        String CAMERA = Manifest.permission.CAMERA;
        //传感器模块
        String SENSORS = Manifest.permission.BODY_SENSORS;
        //联系人模块
        String CONTACTS = Manifest.permission.READ_CONTACTS;
        //地址模块
        String LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
        //麦克风
        String MICROPHONE = Manifest.permission.RECORD_AUDIO;
        //电话
        String PHONE = Manifest.permission.CALL_PHONE;
        //手机状态
        String PHONESTATE = Manifest.permission.READ_PHONE_STATE;
        //短信模块
        String SMS = Manifest.permission.SEND_SMS;
        //存储卡
        String STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;

        String NOTIFY = Manifest.permission.ACCESS_NOTIFICATION_POLICY;

        //壁纸
        String WALLPAPER = Manifest.permission.SET_WALLPAPER_HINTS;
    }
}
