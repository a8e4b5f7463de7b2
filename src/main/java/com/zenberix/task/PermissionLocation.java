/*
 * The task for both fine and coarse location; hasPermission needs both to be granted.
 */
package com.zenberix.task;

import android.Manifest;

public class PermissionLocation extends IPermissionTask {
    public PermissionLocation() {
        super("定位权限已被禁止，请在设置中开启定位权限",
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }
}
