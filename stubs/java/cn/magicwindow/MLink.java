// Stand-in for MagicWindow's MLink: routes a deep link to the app's screen registered for its key.
package cn.magicwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import cn.magicwindow.mlink.YYBCallback;
import cn.magicwindow.mlink.annotation.MLinkDefaultRouter;
import cn.magicwindow.mlink.annotation.MLinkRouter;

public class MLink {
    private static MLink instance;

    public static synchronized MLink getInstance(Context context) {
        if (instance == null) instance = new MLink();
        return instance;
    }

    /** No link is kept from the install here. */
    public void checkYYB() {
    }

    /**
     * This stub always answers onFailed, posted to the main thread, and never calls onSuccess, so
     * a caller waiting for an install-time link always takes the failure path; the SDK's interface
     * has onSuccess for when such a link exists.
     */
    public void checkYYB(final Context context, final YYBCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(context);
            }
        });
    }

    /** The link's key is its host or last path segment; a link no router claims goes to the default router. */
    public void router(Context context, Uri uri) {
        if (uri == null) return;
        List<String> key = Arrays.asList(uri.getHost(), uri.getLastPathSegment());
        Class<?> target = null, fallback = null;
        ActivityInfo[] activities = null;
        try {
            activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        for (ActivityInfo a : activities == null ? new ActivityInfo[0] : activities) {
            Class<?> c;
            try {
                c = Class.forName(a.name);
            } catch (ClassNotFoundException e) {
                continue;
            }
            MLinkRouter r = c.getAnnotation(MLinkRouter.class);
            if (target == null && r != null) {
                for (String k : r.keys()) if (key.contains(k)) target = c;
            }
            if (c.isAnnotationPresent(MLinkDefaultRouter.class)) fallback = c;
        }
        if (target == null) target = fallback;
        if (target == null) return;
        Intent intent = new Intent(context, target).setData(uri);
        for (String name : uri.isHierarchical() ? uri.getQueryParameterNames() : new HashSet<String>())
            intent.putExtra(name, uri.getQueryParameter(name));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
