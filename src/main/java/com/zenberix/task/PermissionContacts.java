/*
 * The task for both reading and writing contacts; it is held only when both are granted.
 */
package com.zenberix.task;

import android.Manifest;

public class PermissionContacts extends IPermissionTask {
    public PermissionContacts() {
        super("通讯录权限已被禁止，请在设置中开启通讯录权限",
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
    }
}
