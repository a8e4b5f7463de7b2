/*
 * Requests runtime permissions one task group at a time over a list of IPermissionTask objects.
 * Each request goes through XXPermissions, and a PermissionFragment found by tag handles the trip
 * to the settings screen. Callers build an instance with with(...), add tasks with the fluent
 * methods, may set a listener, then call start. start goes straight to granted handling when every
 * permission is already held; otherwise the listener's rationale decides whether execute runs now.
 * execute moves currentTaskIndex forward and requests that task's group, calling itself again on a
 * full grant until the index reaches the list size, then reports onGranted and may launch a
 * package install.
 */
package com.zenberix;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;

import com.zenberix.listener.OnPermissionListener;
import com.zenberix.task.IPermissionDialogDeploy;
import com.zenberix.task.IPermissionTask;
import com.zenberix.task.PermissionAudio;
import com.zenberix.task.PermissionCamera;
import com.zenberix.task.PermissionContacts;
import com.zenberix.task.PermissionInstall;
import com.zenberix.task.PermissionLocation;
import com.zenberix.task.PermissionNotification;
import com.zenberix.task.PermissionStorage;
import com.zenberix.xx.OnPermission;
import com.zenberix.xx.XXPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SoonPermission implements RequestExecutor{

    /**
     * A single tag lets each fragment manager reuse one PermissionFragment instead of adding a new
     * one per instance.
     */
    private final String TAG_SOON_PERMISSION_FRAGMENT =
            "TAG_SOON_PERMISSION_FRAGMENT";
    private FragmentActivity mActivity;
    private PermissionFragment mSoonPermissionFragment;
    private ArrayList<IPermissionTask> mPermissionTaskList;
    private OnPermissionListener onPermissionCallback;
    /**
     * Starts at -1 so that the first increment in execute selects task 0; onDenied moves it back
     * one so a later execute retries the same task.
     */
    public int currentTaskIndex = -1;
    /**
     * Set by install(File); only the last file passed is kept, and when it is non-null onGranted
     * starts the installer.
     */
    private File installFile = null;

    /**
     * A null activity counts as finishing.
     */
    private boolean isNotFinish(Activity act){
        return act != null && !act.isFinishing();
    }

    static public SoonPermission with(FragmentActivity activity){
        return new SoonPermission(activity, activity.getSupportFragmentManager());
    }

    static public SoonPermission with(Fragment fragment){
        // Uses the fragment's child manager but its host activity; with no host activity no
        // fragment is attached and start returns early.
        return new SoonPermission(fragment.getActivity(),
                fragment.getChildFragmentManager());
    }

    private void findSoonPermissionFragment(FragmentActivity activity, FragmentManager fragmentManager){
        if(activity==null || fragmentManager == null)  return;
        Fragment findFragment = fragmentManager.findFragmentByTag(TAG_SOON_PERMISSION_FRAGMENT);
        if(findFragment == null){
            mSoonPermissionFragment = new PermissionFragment();
            fragmentManager.beginTransaction()
                    .add(mSoonPermissionFragment, TAG_SOON_PERMISSION_FRAGMENT)
                    .commitAllowingStateLoss();
            // Runs the add at once, so a later findFragmentByTag on this manager already sees the
            // fragment.
            fragmentManager.executePendingTransactions();
        }else if( findFragment instanceof PermissionFragment){
            mSoonPermissionFragment = ((PermissionFragment ) findFragment);
        }
    }

    private SoonPermission(FragmentActivity activity, FragmentManager manager){
        // For a finishing activity no fragment is looked up or added, but the activity and an
        // empty task list are still stored.
        if(isNotFinish(activity)){
            findSoonPermissionFragment(activity, manager);
        }
        mActivity = activity;
        mPermissionTaskList = new ArrayList<>();
    }


    public SoonPermission setPermissionListener(OnPermissionListener listener){
        onPermissionCallback = listener;
        // The listener is kept here even when no fragment exists; execute passes it to the
        // fragment again before each request.
        if(mSoonPermissionFragment != null){
            mSoonPermissionFragment.setCallback(onPermissionCallback);
        }
        return this;
    }

    private boolean hasPermissionTask(IPermissionTask task ){
        // Duplicates are found with equals, so whether calling location() twice adds one task or
        // two depends on how the task class defines equals.
        for(IPermissionTask IPermissionTask: mPermissionTaskList )
            if(IPermissionTask.equals(task) )return true;
        return false;
    }

    public void addPermissionTask(IPermissionTask task){
        if(!hasPermissionTask(task) )
            mPermissionTaskList.add(task);
    }

    public SoonPermission location(){
        IPermissionTask task = new PermissionLocation();
        addPermissionTask(task);
        return this;
    }

    public SoonPermission storage(){
        IPermissionTask task = new PermissionStorage();
        addPermissionTask(task);
        return this;
    }

    public SoonPermission camera(){
        IPermissionTask task = new PermissionCamera();
        addPermissionTask(task);
        return this;
    }

    public SoonPermission contacts(){
        IPermissionTask task = new PermissionContacts();
        addPermissionTask(task);
        return this;
    }

    public SoonPermission audio(){
        IPermissionTask task = new PermissionAudio();
        addPermissionTask(task);
        return this;
    }

    public SoonPermission notification(){
        IPermissionTask task = new PermissionNotification();
        addPermissionTask(task);
        return this;
    }

    public SoonPermission install(File file){
        installFile = file;
        IPermissionTask task = new PermissionInstall();
        addPermissionTask(task);
        return this;
    }

    public void start(){
        // Does nothing for a null or finishing activity or an empty task list.
        if(!isNotFinish(mActivity) ) return ;
        if(mPermissionTaskList.isEmpty() ) return ;
        // hasAllPermission merges the groups of all tasks into one check, so the listener's
        // rationale is skipped entirely when nothing is missing.
        if(hasAllPermission()){
            onGranted();  //直接放行
        }else{
            // 直接申请权限
            if(onPermissionCallback != null){
                // This instance is passed as the RequestExecutor; a true return means requesting
                // waits until something calls execute on it.
                boolean show = onPermissionCallback.rationale(this);
                if( !show ){
                    execute();
                }
            }else{
                execute();
            }

        }
    }

    private void onGranted(){
        // With no listener nothing happens here, and the pending install is not started either.
        if(onPermissionCallback != null){
            onPermissionCallback.onGranted();
            if(installFile != null){
                toInstall();
            }
        }
    }

    private boolean hasAllPermission(){
        ArrayList<String> permissionGroup = new ArrayList<>();
        for(IPermissionTask permissionTask: mPermissionTaskList)
            permissionGroup.addAll(permissionTask.permissionGroup());
        return XXPermissions.hasPermission(mActivity, permissionGroup);
    }

    @Override
    public void execute(){
        int size = mPermissionTaskList.size();
        currentTaskIndex++ ;
        // With two tasks: -1 becomes 0 and task 0 is requested; a full grant gives 1 and task 1 is
        // requested; the next grant gives 2, which equals the size, so onGranted runs.
        if(currentTaskIndex == size){
            onGranted();
            return ;
        }
        final IPermissionTask task = mPermissionTaskList.get(currentTaskIndex);
        // Injected before each request so that a settings round trip returns to this instance and
        // its listener.
        mSoonPermissionFragment.setCallback(onPermissionCallback);
        mSoonPermissionFragment.setSoonPermission(this);
        XXPermissions.with(mActivity)
                .permission(task.permissionGroup())
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // Only a full grant of the group moves the chain forward.
                        if(isAll) execute();
                    }
                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // A quick denial goes to the dialog that offers the settings screen; any
                        // other denial goes to the listener, which can retry.
                        if(quick){
                            showNeverNoPermissionDialog(task); //提示异常
                        }else{
                            onDenied(task);
                        }
                    }
                });
    }

    public void onDenied(IPermissionTask task){
        if(onPermissionCallback != null){
            // Moving back one makes the next execute request the same task again, for example 1 to
            // 0, then back to 1; without a listener the index is left unchanged.
            currentTaskIndex -- ;
            onPermissionCallback.onDenied(this, task);
        }
    }

    private void onCancel(){
        if(onPermissionCallback != null){
            onPermissionCallback.onCancel();
        }
    }

    private void showNeverNoPermissionDialog(final IPermissionTask task) {
        // Made non-cancelable, so the user has to pick either cancel, which reports onCancel, or
        // the settings screen.
        PermissionDialogAlert.create(mActivity)
                .setCancel(false)
                .setMessage(task.deniedMessage())
                .setCancelText(IPermissionDialogDeploy.CANCEL)
                .setCancelListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss() ; onCancel();
                    }
                })
                .setConfirmText(IPermissionDialogDeploy.TO_SETTING)
                .setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The task must be set first because startPermissionActivity reads the
                        // fragment's task straight away.
                        mSoonPermissionFragment.setTask(task);
                        mSoonPermissionFragment.startPermissionActivity();
                    }
                })
                .show();
    }

    private void toInstall(){
        if(installFile == null) return ;
        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        // setFlags replaces any existing flags before the add calls; the read grant lets the
        // installer open the content URI.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String type =  "application/vnd.android.package-archive";
        intent.setDataAndType(getFileUri(mActivity, installFile), type);
        mActivity.startActivity(intent);
    }

    public Uri getFileUri(Context context, File file) {
        if( Build.VERSION.SDK_INT>= 24 ){
            return FileProvider.getUriForFile(
                    context,
                    context.getPackageName() + ".file.path.share",
                    file);
        }else{
            return Uri.fromFile(file);
        }
    }

}
