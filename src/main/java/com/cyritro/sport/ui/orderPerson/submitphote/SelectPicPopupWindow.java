/*
 * Shows a bottom popup with take-photo, pick-photo and cancel buttons over a translucent backdrop.
 * The constructor does all the setup: it inflates the menu layout and gives the caller's listener
 * to both photo buttons. Cancel, or a release above the inner panel, dismisses the window. The
 * three lifecycle overrides are empty.
 */
package com.cyritro.sport.ui.orderPerson.submitphote;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;

import com.cyritro.sport.R;

public class SelectPicPopupWindow extends BasePopupWindow {

    private Button mbtnTakePhoto, mbtnPickPhoto, mBtnCancel;

    private View mMenuView;

    /**
     * Both photo buttons share one listener, so the caller must tell them apart by the clicked
     * view's id.
     */
    public SelectPicPopupWindow(Activity context, View.OnClickListener listener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.setAnimationStyle(R.style.Popup_Animation_Alpha);
        // The layout is inflated without a parent, so the window's own width and height, set
        // below, decide its size.
        mMenuView = inflater.inflate(R.layout.alert_dialog1, null);
        mbtnTakePhoto = (Button) mMenuView.findViewById(R.id.btn_take_photo);
        mbtnPickPhoto = (Button) mMenuView.findViewById(R.id.btn_pick_photo);
        mBtnCancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
        // 取消按钮
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 销毁弹出框
                dismiss();
            }
        });
        // 设置按钮监听
        mbtnPickPhoto.setOnClickListener(listener);
        // 设置按钮监听
        mbtnTakePhoto.setOnClickListener(listener);
        // 设置SelectPicPopupWindow的View
        this.setContentView(mMenuView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(LayoutParams.FILL_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // The panel's top and the touch y are both measured within mMenuView. With the
                // panel at 600 px, a release at y=300 lands on the backdrop and dismisses; one at
                // 700 does not.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch reaching the root view, not just the
                // dismissing release.
                return true;
            }
        });

    }

    @Override
    public void init() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initEvents() {

    }

}
