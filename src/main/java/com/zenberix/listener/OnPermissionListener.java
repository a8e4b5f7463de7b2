package com.zenberix.listener;

import com.zenberix.RequestExecutor;
import com.zenberix.task.IPermissionTask;

public interface OnPermissionListener {

    /**
     * Called before the first request; return true to take over and call executor.execute() later.
     */
    boolean rationale(RequestExecutor executor);

    void onGranted();

    /**
     * The task was refused; executor.execute() asks for the same task again.
     */
    void onDenied(RequestExecutor executor, IPermissionTask task);

    void onCancel();
}
