package com.obmedex.base;

import android.content.Context;

/**
 * The live module's HTTP engine; it is given the application context once at start.
 */
public class TCHttpEngine {

    private static TCHttpEngine instance;
    private Context mContext;

    public static synchronized TCHttpEngine getInstance() {
        if (instance == null) {
            instance = new TCHttpEngine();
        }
        return instance;
    }

    public void initContext(Context context) {
        mContext = context.getApplicationContext();
    }
}
