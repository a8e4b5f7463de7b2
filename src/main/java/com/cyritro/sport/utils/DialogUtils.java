/*
 * Provides a lazily created shared DialogUtils instance and a static helper that shows a
 * CustomDialog with a title, a message and fixed 确定 and 取消 buttons. Each button calls its
 * listener, if one was given, and then dismisses the dialog.
 */
package com.cyritro.sport.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.graphics.drawable.AnimationDrawable;

import com.cyritro.sport.view.CustomDialog;

public class DialogUtils {

    // 实例化DialogUtils
    private static DialogUtils mDialogUtils;
    // 动画
    private AnimationDrawable mAnimation;


    /**
     * 返回单例对象DialogUtils
     *
     * @return DialogUtils
     */
    public static DialogUtils getHandlerInstance() {
        // Locking on the class for the whole check means concurrent first calls still create only
        // one instance, at the cost of taking the lock on every call.
        synchronized (DialogUtils.class) {
            if (mDialogUtils == null) {
                mDialogUtils = new DialogUtils();
            }
            return mDialogUtils;
        }
    }


    /**
     * 封装弹出框
     *
     * @param context
     * @param title
     * @param message
     * @param confirmDialogListener
     * @param cancelDialogListener
     */
    public static void dialogShow(Context context, String title, String message,
                                  final ConfirmDialogListener confirmDialogListener, final CancelDialogListener cancelDialogListener) {

        CustomDialog.Builder Sbuilder = new CustomDialog.Builder(context);
        Sbuilder.setTitle(title).setMessage(message)
                .setPositiveButton("确定", new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Either listener may be null; the button then only dismisses the dialog.
                        if (null != confirmDialogListener) {
                            confirmDialogListener.confirmBtnEvent();
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (null != cancelDialogListener) {
                    cancelDialogListener.cancleBtnEvent();
                }
                dialog.dismiss();
            }
        });
        Dialog DialogClear = Sbuilder.create();
        // These two settings let the user close the dialog with the back key or a tap outside it
        // without choosing either button.
        DialogClear.setCancelable(true);
        DialogClear.setCanceledOnTouchOutside(true);
        DialogClear.show();
    }

    /**
     * 点击取消的监听器
     */
    public interface CancelDialogListener {
        void cancleBtnEvent();
    }

    /**
     * 点击确定的监听器
     */
    public interface ConfirmDialogListener {
        void confirmBtnEvent();
    }


}
