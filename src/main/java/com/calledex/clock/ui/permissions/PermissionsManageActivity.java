/*
 * Asks the user for runtime permissions on behalf of PermissionUtils and reports the outcome
 * through its static callback. A caller starts it with permissionsRequest, putting the permission
 * list and the settings-dialog flag in the intent. On creation, initData reads them and request
 * asks EasyPermissions only for the ones still missing, keeping that subset in
 * mRequestPermissionsArray. EasyPermissions then calls onPermissionsGranted and
 * onPermissionsDenied, which shrink that subset, report, or open the app settings dialog whose
 * return lands in onActivityResult. Every reporting path ends with finishActivity, which closes
 * without a transition animation.
 */
package com.calledex.clock.ui.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.calledex.clock.R;
import com.calledex.clock.base.BaseAppCompatActivity;
import com.calledex.clock.base.BasePresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class PermissionsManageActivity extends BaseAppCompatActivity implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    public static final String EXTRA_KEY_PERMISSIONS = "extra_key_permissions";
    public static final String EXTRA_KEY_SHOW_OPEN_SETTING_DIALOG = "extra_key_show_open_setting_dialog";
    /**
     * Request code used for every EasyPermissions request here; onPermissionsGranted ignores
     * results carrying any other code.
     */
    public static final int REQUEST_CODE_APPLY_FOR_PERMISSIONS = 1;
    /**
     * mPermissions is the full list the caller asked for and is what a success reports;
     * mRequestPermissionsArray is the subset still missing and is what a failure reports.
     */
    private String[] mPermissions;
    private String[] mRequestPermissionsArray;
    /**
     * Whether a denial leads to the app settings dialog; read from the intent, and forced to true
     * when a permission is permanently denied.
     */
    private boolean showOpenSettingDialog = false;

    @Override
    protected boolean isAddCommonToolbar() {
        return false;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_permissions_manage;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        init();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void init() {
        initData();
        request();
    }

    private void request() {
        // Permissions may already be held by the time this runs, so they are rechecked. If none is
        // missing, success is reported with the caller's full list and the screen closes without
        // prompting.
        List<String> checkPermissionsList = PermissionUtils.checkPermissions(this, mPermissions);
        if (checkPermissionsList.size() == 0) {
            permissionsGranted(Arrays.asList(mPermissions));
            finishActivity();
            return;
        }
        mRequestPermissionsArray = new String[checkPermissionsList.size()];
        checkPermissionsList.toArray(mRequestPermissionsArray);
        PermissionRequest permissionRequest = new PermissionRequest.Builder(this, REQUEST_CODE_APPLY_FOR_PERMISSIONS, mRequestPermissionsArray)
                .build();
        EasyPermissions.requestPermissions(permissionRequest);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            finishActivity();
            return;
        }
        mPermissions = intent.getStringArrayExtra(EXTRA_KEY_PERMISSIONS);
        // A missing extra counts as true, so the settings dialog is shown on denial unless the
        // caller passed false.
        showOpenSettingDialog = intent.getBooleanExtra(EXTRA_KEY_SHOW_OPEN_SETTING_DIALOG, true);
        if (mPermissions == null || mPermissions.length == 0) {
            finishActivity();
        }
    }

    /**
     * 申请权限
     */
    public static void permissionsRequest(@NonNull Context context, boolean showOpenSettingDialog, int requestCode, @NonNull String... permissionArray) {
        // A null context returns without starting anything, so the stored callback is not called.
        if (context == null) {
            return;
        }
        start(context, showOpenSettingDialog, requestCode, permissionArray);
    }

    public static void permissionsRequest(@NonNull Context context, boolean showOpenSettingDialog, @NonNull String... permissionArray) {
        if (context == null) {
            return;
        }
        start(context, showOpenSettingDialog, -1, permissionArray);
    }

    /**
     * The context must be an Activity, since it is cast to turn off the opening animation.
     */
    private static void start(@NonNull Context context, boolean showOpenSettingDialog, int requestCode, String... permissionArray) {
        Intent intent = new Intent(context, PermissionsManageActivity.class);
        intent.putExtra(EXTRA_KEY_PERMISSIONS, permissionArray);
        intent.putExtra(EXTRA_KEY_SHOW_OPEN_SETTING_DIALOG, showOpenSettingDialog);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions sorts the results into granted and denied lists and calls
        // onPermissionsGranted and then onPermissionsDenied on this activity, each only when its
        // list is non-empty.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public void permissionsGranted(List<String> permissionList) {
        PermissionUtils.permissionsGranted(permissionList);
    }

    public void permissionDenied(List<String> permissionList) {
        PermissionUtils.permissionDenied(permissionList);
    }

    /**
     * Ignores order: the lists match when they have the same size and every element of list1 is
     * found in list2. Example: [A, B] and [B, A] are equal; [A, B] and [A] differ by size.
     */
    public static boolean isListEqual(List<?> list1, List<?> list2) {
        if (list1 == null && list2 == null) {
            return true;
        } else if (list1 == null || list2 == null) {
            return false;
        }
        if (list1 == list2) {
            return true;
        }
        if (list1.size() != list2.size()) {
            return false;
        }
        for (Object item : list1) {
            if (!list2.contains(item)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // When only part of the request is granted, the granted names are removed from
        // mRequestPermissionsArray so the denied callback that follows works with what is still
        // missing. Example: requesting [CAMERA, RECORD_AUDIO] with only CAMERA granted leaves
        // [RECORD_AUDIO].
        if (requestCode == REQUEST_CODE_APPLY_FOR_PERMISSIONS) {
            List<String> requestPermissionList = new ArrayList<>();
            Collections.addAll(requestPermissionList, mRequestPermissionsArray);
            boolean equal = isListEqual(requestPermissionList, perms);
            if (equal) {
                //如果申请的权限都申请成功,则直接回调授权成功
                permissionsGranted(Arrays.asList(mPermissions));
                finishActivity();
            } else {
                ArrayList<String> somePermissionList = new ArrayList<>();
                somePermissionList.addAll(perms);
                requestPermissionList.removeAll(somePermissionList);
                mRequestPermissionsArray = requestPermissionList.toArray(new String[requestPermissionList.size()]);
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A permanently denied permission can no longer be prompted for, so the settings dialog is
        // forced even if the caller turned it off.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, Arrays.asList(mRequestPermissionsArray))) {
            showOpenSettingDialog = true;
        }
        if (showOpenSettingDialog) {
            showOpenSettingActivityDialog(perms);
        } else {
            // Reports the still-missing subset, not the caller's full list.
            permissionDenied(Arrays.asList(mRequestPermissionsArray));
            finishActivity();
        }
    }

    /**
     * Builds the dialog text from the labels of the permissions in perms that are still not held,
     * joined by a one-character separator whose last copy is cut off by the substring. If none
     * qualifies, a fixed fallback word is used instead.
     */
    private void showOpenSettingActivityDialog(List<String> perms) {

        StringBuilder permissionsStringBuilder = new StringBuilder();
        for (String item : perms) {
            boolean hasPermissions = EasyPermissions.hasPermissions(this, item);
            if (!hasPermissions) {
                @StringRes int chineseStr = PermissionUtils.getPermissionChineseStr(item);
                permissionsStringBuilder.append(getResources().getString(chineseStr));
                permissionsStringBuilder.append("、");
            }
        }
        String permissionsStr;
        if (permissionsStringBuilder.toString().trim().length() > 0) {
            permissionsStr = permissionsStringBuilder.substring(0, permissionsStringBuilder.length() - 1);
        } else {
            permissionsStr = "必要";
        }
        String desc = getResources().getString(R.string.permission_setting_desc, permissionsStr);
        new AppSettingsDialog.Builder(this)
                .setRationale(desc)
                .setTitle(R.string.permission_setting_title)
                .setNegativeButton(R.string.common_cancel)
                .setPositiveButton(R.string.settings_title)
                .build()
                .show();
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        // Asks again for the still-missing subset, this time showing the rationale tip.
        EasyPermissions.requestPermissions(this, getResources().getString(R.string.permission_rationale_tip), REQUEST_CODE_APPLY_FOR_PERMISSIONS, mRequestPermissionsArray);
    }

    @Override
    public void onRationaleDenied(int requestCode) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes first, then reports. Only the settings dialog's request code leads to a report:
        // the caller's full list on success, or the still-missing subset on failure.
        finishActivity();
        if (AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE == requestCode) {
            boolean hasPermissions = EasyPermissions.hasPermissions(this, mRequestPermissionsArray);
            if (hasPermissions) {
                permissionsGranted(Arrays.asList(mPermissions));
            } else {
                permissionDenied(Arrays.asList(mRequestPermissionsArray));
            }
        }
    }

    /**
     * Finishes with no exit animation, matching the zero-animation start.
     */
    public void finishActivity() {
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPermissions = null;
        mRequestPermissionsArray = null;
    }
}
