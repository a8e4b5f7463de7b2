/*
 * The task for installing unknown apps, which XXPermissions treats as settings-only and never
 * prompts for.
 */
package com.zenberix.task;

import android.Manifest;

public class PermissionInstall extends IPermissionTask {
    public PermissionInstall() {
        super("安装应用权限已被禁止，请在设置中允许安装未知应用",
                Manifest.permission.REQUEST_INSTALL_PACKAGES);
    }
}
