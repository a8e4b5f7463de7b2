package com.cyritro.sport.ui.orderPerson.submitphote;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * A popup window whose subclass sets itself up through init, initViews and initEvents.
 */
public abstract class BasePopupWindow extends PopupWindow {
    public BasePopupWindow(Context context) {
        super(context);
    }

    public abstract void init();

    public abstract void initViews();

    public abstract void initEvents();
}
