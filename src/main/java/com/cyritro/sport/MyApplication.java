/*
 * Application subclass that publishes itself through a static getter, installs MultiDex in
 * attachBaseContext so secondary dex classes load before onCreate, and hands third-party setup to
 * a ThirdSdk instance. That setup runs in onCreate only when the stored ISAGREESTRATEGYPROTOCAL
 * flag is already true; otherwise initSdk has to be called later.
 */
package com.cyritro.sport;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;

import com.cyritro.sport.mipush.MiPushMessageReceiver;
import com.cyritro.sport.utils.SharedPreferencesUtil;

public class MyApplication extends Application {
    private static MyApplication application;
    private ThirdSdk mThirdSdk = new ThirdSdk();
    private DisplayMetrics dm = new DisplayMetrics();


    public static MyApplication getInstance() {
        return application;
    }


    public DisplayMetrics getDisplayMetrics() {
        return dm;
    }


    public void setDisplayMetrics(DisplayMetrics dm) {
        this.dm = dm;
    }

    public MiPushMessageReceiver.DemoHandler getHandler() {
        return ThirdSdk.getHandler();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public void execRunnable(Runnable runnable) {
        // es is created in ThirdSdk.onCreate, so before setup has run this throws
        // NullPointerException; getHandler likewise returns null until then.
        mThirdSdk.es.execute(runnable);
    }

    public ThirdSdk getThirdSdk() {
        return mThirdSdk;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = MyApplication.this;
        if(SharedPreferencesUtil.getBoolean("ISAGREESTRATEGYPROTOCAL",false)){
            mThirdSdk.onCreate(this);
        }
    }

    public void initSdk() {
        mThirdSdk.onCreate(this);
    }
}
