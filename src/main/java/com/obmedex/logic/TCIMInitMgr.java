package com.obmedex.logic;

import android.content.Context;

import com.tencent.TIMManager;

/**
 * Starts the instant-messaging SDK used by the live rooms.
 */
public class TCIMInitMgr {

    public static void init(Context context) {
        TIMManager.getInstance().init(context.getApplicationContext());
    }
}
