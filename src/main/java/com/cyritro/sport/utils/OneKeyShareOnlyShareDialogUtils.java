/*
 * The constructor inflates the sheet, fills the platform grid, hides the font-size row, makes
 * cancel dismiss the dialog, pins the window full width to the bottom and shows it. Subclasses
 * therefore add their parts to a dialog that is already on screen. The public constructor passes
 * onlyShare true to the adapter; subclasses pass false.
 */
package com.cyritro.sport.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cyritro.sport.R;
import com.cyritro.sport.adapter.ShareUtilsAdapater;

import java.util.Arrays;

/**
 * Bottom share sheet, shown as soon as it is made. Grid positions follow
 * UmShareUtils.shareTextAndImageForNewsDetail: 0 WeChat Moments, 1 WeChat friends, 2 QQ,
 * 3 QZone, 4 Sina Weibo. Cancel closes it unless another listener is set.
 */
public class OneKeyShareOnlyShareDialogUtils {

    /**
     * A platform's index in this array is the position the grid listener receives.
     */
    private static final String[] PLATFORM_NAMES = {"朋友圈", "微信好友", "QQ", "QQ空间", "新浪微博"};

    protected final Dialog dialog;
    protected final View content;
    private final GridView platforms;

    public OneKeyShareOnlyShareDialogUtils(Context context) {
        this(context, true);
    }

    protected OneKeyShareOnlyShareDialogUtils(Context context, boolean onlyShare) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = View.inflate(context, R.layout.onekeyshare_dialog, null);
        dialog.setContentView(content);
        platforms = (GridView) content.findViewById(R.id.gv_share_platforms);
        ShareUtilsAdapater adapter = new ShareUtilsAdapater(context, Arrays.asList(PLATFORM_NAMES),
                R.layout.onekeyshare_item, onlyShare);
        adapter.setData(null, PLATFORM_NAMES);
        platforms.setAdapter(adapter);
        // Hidden by default; OneKeyShareCustomDialogUtils shows it again.
        content.findViewById(R.id.ll_share_font).setVisibility(View.GONE);
        setCancelButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window window = dialog.getWindow();
        // A transparent window background lets only the layout's own background show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * A platform tap does not close the sheet; the listener must call dismiss if it should go.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        platforms.setOnItemClickListener(listener);
    }

    /**
     * A new listener replaces the default dismiss, so it must close the sheet itself.
     */
    public void setCancelButtonOnClickListener(View.OnClickListener listener) {
        content.findViewById(R.id.tv_share_cancel).setOnClickListener(listener);
    }

    public void dismiss() {
        // The isShowing check lets dismiss be called more than once.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
