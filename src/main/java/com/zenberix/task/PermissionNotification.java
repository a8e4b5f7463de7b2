/*
 * The task for posting notifications, which XXPermissions prompts for at runtime only from API 33.
 */
package com.zenberix.task;

import android.Manifest;

public class PermissionNotification extends IPermissionTask {
    public PermissionNotification() {
        super("通知权限已被禁止，请在设置中开启通知权限",
                Manifest.permission.POST_NOTIFICATIONS);
    }
}
