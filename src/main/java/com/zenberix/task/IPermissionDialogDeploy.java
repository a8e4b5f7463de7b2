/*
 * Shared captions for the button that declines and the one that opens settings.
 */
package com.zenberix.task;

public interface IPermissionDialogDeploy {
    String CANCEL = "取消";
    String TO_SETTING = "去设置";
}
