/*
 * Fluent builder that stores dialog texts, button listeners and cancelability in public fields,
 * then builds and shows a support AlertDialog. Callers get an instance from create, chain the
 * setters in any order, and finish with show. Each setter only stores its value and returns the
 * same instance, so nothing is checked until show runs.
 */
package com.zenberix;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

public class PermissionDialogAlert {

    /**
     * Defaults to true, so the dialog can be dismissed without pressing a button unless
     * setCancel(false) is called.
     */
    public boolean cancel = true;
    public String title;
    public String message;
    public final Context mContext;
    public String confirmText;
    public String cancelText;
    public DialogInterface.OnClickListener confirmListener;
    public DialogInterface.OnClickListener cancelListener;

    private PermissionDialogAlert(Context context){
        this.mContext = context;
    }

    public static PermissionDialogAlert create(Context context){
        return new PermissionDialogAlert(context);
    }


    public PermissionDialogAlert setCancel(boolean cancel){
        this.cancel = cancel;
        return this;
    }

    public PermissionDialogAlert setConfirmText(String confirmText){
        this.confirmText = confirmText;
        return this;
    }

    public PermissionDialogAlert setCancelText(String cancelText){
        this.cancelText = cancelText;
        return this;
    }

    public PermissionDialogAlert setConfirmListener(DialogInterface.OnClickListener listener){
        confirmListener = listener;
        return this;
    }
    public PermissionDialogAlert setCancelListener(DialogInterface.OnClickListener listener){
        cancelListener = listener;
        return this;
    }


    public PermissionDialogAlert setTitle(String title){
        this.title = title;
        return this;
    }
    public PermissionDialogAlert setMessage(String message){
        this.message = message;
        return this;
    }

    private String getTitle(){
        // A null or empty title falls back to a fixed default string, so the dialog always has a
        // title.
        if(TextUtils.isEmpty(title) ) return "提示";
        return title;
    }

    public String getMessage(){
        // A null message becomes an empty string rather than being passed on as null.
        if(TextUtils.isEmpty(message) ) return "";
        return message;
    }



    public void show(){
        // Without a context nothing is built and the call returns silently.
        if(mContext == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(getTitle());
        builder.setMessage(getMessage());
        // A button is added only when its text is non-empty, so a listener set without matching
        // text is never attached.
        if(!TextUtils.isEmpty(confirmText)){
            builder.setPositiveButton(confirmText,
                    confirmListener);
        }
        if(!TextUtils.isEmpty(cancelText)){
            builder.setNegativeButton(cancelText,
                    cancelListener);
        }
        // Applied last from the cancel field, which holds true unless setCancel changed it.
        builder.setCancelable(cancel);
        builder.create().show();
    }



}
