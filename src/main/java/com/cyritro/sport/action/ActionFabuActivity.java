/*
 * Hosts the publish-activity screen: onCreate puts a new ActionFabuFragment into the test1
 * container and stores this activity in a static field for other code to reach. Camera asks for
 * storage and camera permissions, then opens the image selector with picList. When the result for
 * request code 0 comes back, a copy of picList goes to the fragment through its static instance.
 * Back press asks for confirmation before finishing, and onDestroy clears the shared static state.
 */
package com.cyritro.sport.action;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.cyritro.sport.R;
import com.cyritro.sport.utils.ImageSelectorConfig;
import com.cyritro.sport.utils.time.SlideDateTimeDialogFragment;
import com.zenberix.SoonPermission;
import com.zenberix.listener.SimplePermissionListener;
import com.yancy.imageselector.ImageSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布活动界面
 */
@SuppressLint("NewApi")
@TargetApi(11)
public class ActionFabuActivity extends FragmentActivity {
    private Context context;
    /**
     * Set in initView and cleared in onDestroy only when it still points to this instance.
     */
    public static ActionFabuActivity actionActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setContentView(R.layout.actionxinxi_mainactivity);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        ActionFabuFragment actionFragment = new ActionFabuFragment();
        fragmentTransaction.replace(R.id.test1, actionFragment);
        fragmentTransaction.commit();

    }

    public void initView() {
        context = this;
        actionActivity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets static values held by the fragment and the date picker so they don't carry over
        // into the next instance of this screen.
        ActionFabuFragment.setTime = null;
        SlideDateTimeDialogFragment.mInitialDate = null;
        // The guard keeps a newer instance's reference if one has already replaced this one.
        if (actionActivity == this) {
            actionActivity = null;
        }
    }

    /**
     * onActivityResult copies this list rather than reading the result intent, so selected images
     * reach the fragment only through picList.
     */
    private List<String> picList = new ArrayList<>();

    public void Camera() {
        try {
            if (actionActivity != null) {
                SoonPermission.with(this)
                        .storage()
                        .camera()
                        .setPermissionListener(new SimplePermissionListener() {
                            @Override
                            public void onGranted() {
                                // Runs only after both permissions are granted. picList is handed
                                // to the selector config along with 0 and Integer.MAX_VALUE.
                                ImageSelector.open(ActionFabuActivity.this, ImageSelectorConfig.ImageConfigSetting(ActionFabuActivity.this, (ArrayList<String>) picList, 0, Integer.MAX_VALUE));
                            }
                        })
                        .start();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed() {
        // The positive button finishes the screen. The negative button has an empty handler, so
        // the dialog just closes and editing continues.
        new AlertDialog.Builder(context)
                .setTitle("温馨提示")
                .setMessage("是否放弃本次编辑？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        finish();
                    }
                })
                .setNegativeButton("返回", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A fresh list is built each time, so the fragment receives a copy rather than the live
        // picList.
        List<String> fabuList = new ArrayList<>();
        // The result code is not checked, so a cancelled selection still sends the current picList
        // to the fragment.
        if (requestCode == 0) {
            fabuList.addAll(picList);
            ActionFabuFragment.actionFabuFragment.setData(fabuList);
            // When select_type is 1, the last path is removed only after the copy has been sent.
            // For example, with picList [a, b, c] the fragment gets [a, b, c] and picList becomes
            // [a, b].
            if (picList.size() > 0 && data != null && data.getIntExtra("select_type", -1) == 1) {
                picList.remove(picList.size() - 1);
            }
        }
    }
}
