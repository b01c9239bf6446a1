/*
 * Receives the lists of permissions granted or denied by one request.
 */
package com.calledex.clock.ui.permissions;

import java.util.List;

public interface PermissionCallback {
    void onPermissionsGranted(List<String> perms);

    void onPermissionsDenied(List<String> perms);
}
