/*
 * Adds no behaviour to PopMenu; items and listener come from callers.
 */
package com.cyritro.sport.ui.orderPerson.view;

import android.content.Context;

/**
 * The shop's category menu.
 */
public class UserMenu extends PopMenu {
    public UserMenu(Context context) {
        super(context);
    }
}
