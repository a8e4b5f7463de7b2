/*
 * The task for camera access alone, with its own refusal message.
 */
package com.zenberix.task;

import android.Manifest;

public class PermissionCamera extends IPermissionTask {
    public PermissionCamera() {
        super("相机权限已被禁止，请在设置中开启相机权限",
                Manifest.permission.CAMERA);
    }
}
