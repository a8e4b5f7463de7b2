/*
 * Fragment with no view that SoonPermission adds under a tag so it can open the permission
 * settings screen and receive its result. SoonPermission injects itself, the listener and the
 * task. startPermissionActivity opens settings through XXPermissions and keeps the returned
 * request code. onActivityResult rechecks the task's permissions, then either resumes the chain
 * with execute or reports onDenied.
 */
package com.zenberix;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.zenberix.listener.OnPermissionListener;
import com.zenberix.task.IPermissionTask;
import com.zenberix.xx.XXPermissions;

import java.util.List;

public class PermissionFragment extends Fragment {

    private SoonPermission mSoonPermission;
    /**
     * Must be set through setTask before startPermissionActivity, which reads it right away.
     */
    private IPermissionTask mTask;
    private OnPermissionListener mCallback;
    private int mRequestCode;
    private boolean hasJump = false;

    public void setSoonPermission(SoonPermission soonPermission){
        this.mSoonPermission = soonPermission;
    }

    public void setTask(IPermissionTask task){
        this.mTask = task;
    }

    public void setCallback(OnPermissionListener callback){
        this.mCallback = callback;
    }

    public void startPermissionActivity(){
        List<String> permissions = mTask.permissionGroup();
        hasJump = true;
        // The returned code is kept so that onActivityResult can ignore results from other
        // requests.
        mRequestCode = XXPermissions.startPermissionActivity(this, permissions);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // hasJump is set when the settings screen is opened, so only a result that follows that
        // jump is handled.
        if(hasJump){
            // A result with a different code leaves hasJump set, so the real settings result can
            // still be handled later.
            if (mRequestCode == requestCode) {
                // Cleared before handling, so a repeated result with the same code is not
                // processed a second time.
                hasJump = false;
                // The settings screen reports no grant data, so the task's permissions are queried
                // again.
                boolean hasPermission = mTask.hasPermission(getActivity());
                if (hasPermission) {
                    mSoonPermission.execute() ;
                } else {
                    mSoonPermission.onDenied(mTask);
                }
            }
        }
    }

    private void removeSoonPermissionFragment(){
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

}
