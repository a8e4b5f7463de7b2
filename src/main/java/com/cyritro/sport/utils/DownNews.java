/*
 * downFile runs save on a background thread, and upApp later looks for the same file name and
 * hands it to SoonPermission's install request; PatchDownloadService also uses save. The names
 * agree only when the same number is passed: versionCode "12" and code 12 both give
 * 12jianyezuqiu.apk.
 */
package com.cyritro.sport.utils;

import android.support.v4.app.FragmentActivity;

import com.cyritro.sport.MyApplication;
import com.zenberix.SoonPermission;
import com.zenberix.listener.SimplePermissionListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Silent update: the apk is fetched in the background to
 * externalCacheDir/&lt;versionCode&gt;jianyezuqiu.apk, the file MainActivity looks for before
 * offering the install.
 */
public class DownNews {

    private static final String APK_NAME = "jianyezuqiu.apk";

    public static void downFile(final String url, final String versionCode) {
        final File target = new File(MyApplication.getInstance().getExternalCacheDir(), versionCode + APK_NAME);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    save(url, target);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void upApp(FragmentActivity activity, int code) {
        File file = new File(activity.getExternalCacheDir(), code + APK_NAME);
        // With no downloaded file the user is not prompted at all.
        if (!file.exists()) {
            return;
        }
        SoonPermission.with(activity).install(file).setPermissionListener(new SimplePermissionListener() {
            @Override
            public void onGranted() {
            }
        }).start();
    }

    /**
     * Writes the body of url to target through a .tmp file, so a broken download never stands
     * under the final name.
     */
    public static void save(String url, File target) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        con.setConnectTimeout(10000);
        con.setReadTimeout(30000);
        File tmp = new File(target.getPath() + ".tmp");
        target.getParentFile().mkdirs();
        // Opens the request; an HTTP error status makes getInputStream throw, so target is left
        // untouched.
        InputStream in = con.getInputStream();
        OutputStream out = null;
        try {
            out = new FileOutputStream(tmp);
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } finally {
            if (out != null) {
                out.close();
            }
            in.close();
            con.disconnect();
        }
        // Runs after both streams are closed, so the whole body is on disk before the file takes
        // its final name; a failed read leaves only the .tmp, which the next attempt overwrites.
        if (!tmp.renameTo(target)) {
            throw new IOException("cannot rename " + tmp);
        }
    }
}
