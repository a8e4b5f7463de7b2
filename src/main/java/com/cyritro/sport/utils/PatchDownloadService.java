/*
 * Each start command gets its own download thread, and the service stops itself once save returns
 * or throws an IOException.
 */
package com.cyritro.sport.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cyritro.sport.data.Constant;

import java.io.File;
import java.io.IOException;

/**
 * Started by MainActivity when online: fetches the hot patch published at
 * Constant.APP_PATCH_URL into filesDir/patch/patch.apk, then stops itself.
 */
public class PatchDownloadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final File target = new File(new File(getFilesDir(), "patch"), "patch.apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DownNews.save(Constant.APP_PATCH_URL, target);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // stopSelf(startId) stops the service only if no later start has arrived, so a
                // newer download keeps it running.
                stopSelf(startId);
            }
        }).start();
        // If the process is killed, the system does not restart the service for this command.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
