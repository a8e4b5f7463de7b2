/*
 * The task for microphone recording, with its own refusal message.
 */
package com.zenberix.task;

import android.Manifest;

public class PermissionAudio extends IPermissionTask {
    public PermissionAudio() {
        super("录音权限已被禁止，请在设置中开启录音权限",
                Manifest.permission.RECORD_AUDIO);
    }
}
