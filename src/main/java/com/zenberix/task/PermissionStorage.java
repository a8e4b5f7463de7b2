/*
 * The task for reading and writing external storage; it is held only when both are granted.
 */
package com.zenberix.task;

import android.Manifest;

public class PermissionStorage extends IPermissionTask {
    public PermissionStorage() {
        super("存储权限已被禁止，请在设置中开启存储权限",
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
