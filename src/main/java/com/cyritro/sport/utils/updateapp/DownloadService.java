/*
 * Checks the start intent, then downloads on a new background thread and returns to the main
 * thread through a Handler, either to install or to report a failure. Each request stops the
 * service by its own startId. stopSelf(startId) does not stop the service while a later start is
 * pending, so an earlier download finishing does not end a newer one.
 */
package com.cyritro.sport.utils.updateapp;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.cyritro.sport.utils.DownNews;

import java.io.File;
import java.io.IOException;

/**
 * Update download: action "updateMessage" with extra "url" fetches the new apk into the external
 * cache and opens the package installer on it.
 */
public class DownloadService extends Service {

    public static final String ACTION_UPDATE = "updateMessage";

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String url = intent == null ? null : intent.getStringExtra("url");
        // A null intent, a different action or a missing url ends this request at once, with no
        // download.
        if (!ACTION_UPDATE.equals(intent == null ? null : intent.getAction()) || url == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        Toast.makeText(this, "正在下载新版本", Toast.LENGTH_SHORT).show();
        // The file name is fixed, so every request writes to the same file in the app's external
        // cache.
        final File apk = new File(getExternalCacheDir(), "update.apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = true;
                try {
                    DownNews.save(url, apk);
                } catch (IOException e) {
                    ok = false;
                }
                final boolean done = ok;
                // Toasts and activity starts happen on the main thread, so the result is posted
                // back through the Handler on the main looper.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (done) {
                            install(apk);
                        } else {
                            Toast.makeText(DownloadService.this, "下载失败", Toast.LENGTH_SHORT).show();
                        }
                        stopSelf(startId);
                    }
                });
            }
        }).start();
        return START_NOT_STICKY;
    }

    private void install(File apk) {
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(this, getPackageName() + ".file.path.share", apk)
                : Uri.fromFile(apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is required to start an activity from a service, and the read grant lets the
        // installer open the content Uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
