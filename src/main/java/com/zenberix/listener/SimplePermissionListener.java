package com.zenberix.listener;

import com.zenberix.RequestExecutor;
import com.zenberix.task.IPermissionTask;

/**
 * Requests at once and ends quietly on a refusal; callers only say what to do once granted.
 */
public abstract class SimplePermissionListener implements OnPermissionListener {

    @Override
    public boolean rationale(RequestExecutor executor) {
        return false;
    }

    @Override
    public void onDenied(RequestExecutor executor, IPermissionTask task) {
    }

    @Override
    public void onCancel() {
    }
}
