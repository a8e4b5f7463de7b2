/*
 * Starts the app's third-party libraries in one fixed sequence from onCreate, from Smack and a
 * task pool through native video, image caches, MiPush and analytics to a crash handler. initSDK
 * prepares an aliyun folder in the external cache directory, seeds videolist.txt and
 * accesstoken.txt from assets when absent, then reads the access key pair from the token file for
 * the player. The static handler is shared through getHandler, and MyApplication.execRunnable
 * submits to the public es pool.
 */
package com.cyritro.sport;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.alivc.player.AccessKey;
import com.alivc.player.AccessKeyCallback;
import com.alivc.player.AliVcMediaPlayer;
import com.cyritro.footballlibrary.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.footballlibrary.universalimageloader.core.ImageLoaderConfiguration;
import com.cyritro.footballlibrary.universalimageloader.core.assist.QueueProcessingType;
import com.cyritro.sport.bean.o2o.CommonUtils;
import com.cyritro.sport.mipush.MiPushMessageReceiver;
import com.cyritro.sport.sharelibrary.Share;
import com.cyritro.sport.utils.CrashHandler;
import com.duanqu.qupai.jni.ApplicationGlue;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.frame.analysis.Analy;
import com.frame.analysis.interfaces.AnalysisConfig;
import com.obmedex.base.TCHttpEngine;
import com.obmedex.logic.TCIMInitMgr;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jivesoftware.smack.SmackAndroid;

public class ThirdSdk {
    private static final String APP_ID = "YOUR_MIPUSH_APP_ID";
    private static final String APP_KEY = "YOUR_MIPUSH_APP_KEY";
    private static final String TAG = "com.cyritro.sport";
    private SmackAndroid init;
    public ExecutorService es;
    public static MiPushMessageReceiver.DemoHandler handler;
    private static int screenWidth;
    public void onCreate(Application application) {
        closeAndroidPDialog();
        init = SmackAndroid.init(application);
        // A fixed pool of 3 threads: with 4 tasks submitted at once, the 4th waits for a free
        // thread. es stays null until this line runs.
        es = Executors.newFixedThreadPool(3);
        // Cache name, a size of 30 * 1024 * 1024 = 31,457,280 bytes and a folder under the
        // external cache dir; getExternalCacheDir() returns null when shared storage is
        // unavailable, and this line then throws NullPointerException.
        Share.init("cahche", 30 * 1024 * 1024, application.getExternalCacheDir().getAbsolutePath() + "/NewDiskCahche");
        initSDK(application);
        initImageLoader(application);
        // Fresco's main disk cache lives in an images folder under the external cache dir, capped
        // at 10 * 1024 * 1024 = 10,485,760 bytes.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(application)
                .setMainDiskCacheConfig(DiskCacheConfig.newBuilder(application)
                        .setBaseDirectoryPath(application.getExternalCacheDir())
                        .setBaseDirectoryName("images")
                        .setMaxCacheSize(10 * 1024 * 1024)
                        .build())
                .build();
        Fresco.initialize(application, config);
        //小米推送
        MiPushClient.registerPush(application, APP_ID, APP_KEY);
        // After push registration, MiPush log output goes to Logcat at debug level under the fixed
        // TAG; whatever the SDK passes to setTag is dropped.
        Logger.setLogger(application, new com.xiaomi.channel.commonutils.logger.LoggerInterface() {
            @Override
            public void setTag(String tag) {
                // ignore
            }

            @Override
            public void log(String content, Throwable t) {
                Log.d(TAG, content, t);
            }

            @Override
            public void log(String content) {
                Log.d(TAG, content);
            }
        });
        // The null check keeps one static handler across repeated onCreate calls; it holds the
        // application context, not an Activity.
        if (handler == null)
            handler = new MiPushMessageReceiver.DemoHandler(application.getApplicationContext());
        //获取屏幕的宽度
        WindowManager vm = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = vm.getDefaultDisplay().getWidth();
        // The CrashHandler set after this covers the current thread only, which is the main thread
        // when reached from Application.onCreate.
        setAnalysis(application);
        // 捕获全局异常
        Thread.currentThread().setUncaughtExceptionHandler(new CrashHandler(application));
    }

    public void initSDK(Application app) {
        // 初始化SDK
        TCIMInitMgr.init(app.getApplicationContext());
        TCHttpEngine.getInstance().initContext(app.getApplicationContext());
        Log.w("TCLog", "app init sdk");

        // System.loadLibrary throws UnsatisfiedLinkError if a library is missing; nothing here
        // catches it, so it ends the whole onCreate setup.
        System.loadLibrary("gnustl_shared");
        System.loadLibrary("qupai-media-thirdparty");
        System.loadLibrary("qupai-media-jni");
        ApplicationGlue.initialize(app);

        String sd_root = app.getExternalCacheDir().getAbsolutePath();

        File f = new File(sd_root + "/aliyun");
        // mkdir creates only this last level and its result is just printed; if it fails,
        // createNewFile below throws IOException, which is caught and printed.
        if (!f.exists()) {
            Boolean ret = f.mkdir();
            System.out.println("" + ret);
        }

        File videolist = new File(f, "videolist.txt");
        // The file is created empty, then filled from the asset of the same name; if the copy
        // throws, the empty file remains and the exists check skips the copy on later launches.
        if (!videolist.exists()) {
            try {
                videolist.createNewFile();
                copyAssetsToSD(app, "videolist.txt", videolist.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        File f1 = new File(f, "accesstoken.txt");
        if (!f1.exists()) {
            try {
                f1.createNewFile();
                copyAssetsToSD(app, "accesstoken.txt", f1.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Same path as f1; the first line is read as the key id and the second as the secret, and
        // readLine yields null for a missing line. Throwable is caught, so player init errors are
        // printed, not thrown.
        File file1 = new File(sd_root + "/aliyun" + "/accesstoken.txt");
        if (file1.exists()) {
            try {
                BufferedReader reader = new BufferedReader(new FileReader(file1));
                final String accessKeyId = reader.readLine();
                final String accessKeySecret = reader.readLine();
                reader.close();

                AliVcMediaPlayer.init(app.getApplicationContext(), "video_live", new AccessKeyCallback() {
                    @Override
                    public AccessKey getAccessToken() {
                        return new AccessKey(accessKeyId, accessKeySecret);
                    }
                });
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(app.getApplicationContext(), "accesstoken.txt not exists.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1 at end of stream, so a 2500-byte asset is
     * written as 1024, 1024 and 452 bytes. Streams are closed only on success; an IOException goes
     * to the caller's catch.
     */
    private void copyAssetsToSD(Application app, String srcFile, String destFile) throws IOException {
        OutputStream myOutput = new FileOutputStream(destFile);

        InputStream myInput = app.getAssets().open(srcFile);
        byte[] buffer = new byte[1024];
        int length = myInput.read(buffer);
        while (length > 0) {
            myOutput.write(buffer, 0, length);
            length = myInput.read(buffer);
        }
        myOutput.flush();
        myInput.close();
        myOutput.close();
    }

    public static MiPushMessageReceiver.DemoHandler getHandler() {
        return handler;
    }

    /**
     * 初始化ImageLoader
     *
     * @param context
     */
    @TargetApi(9)
    public static void initImageLoader(Context context) {
        // Image loading runs on one thread at priority 5 - 2 = 3, in LIFO order so the newest
        // request loads first, with disk file names from an MD5 of the image URI and only one
        // decoded size per image kept in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).threadPoolSize(1)
                .writeDebugLogs()
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    /**
     * android 9以上POP弹窗
     */
    private void closeAndroidPDialog() {
        try {
            // Looks up the hidden PackageParser$Package(String) constructor and marks it
            // accessible; nothing is constructed, and a lookup failure is only printed.
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);

            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Fetches the current ActivityThread through its static currentActivityThread() and
            // sets its mHiddenApiWarningShown flag to true, so the Android 9+ warning counts as
            // already shown; a member absent on some version only prints the exception.
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The config callbacks give debug mode 0, the device ANDROID_ID as client id, a channel from
     * CommonUtils.getMetaValue, and false for isAppOnline.
     */
    private void setAnalysis(final Application application) {
		/*--------------数据统计--------------*/
        Analy.get(application).setConfig(new AnalysisConfig() {
            @Override
            public int debugMode() {
                return 0;
            }

            @Override
            public String clientId() {
                return Settings.System.getString(
                        application.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }

            @Override
            public String channel() {
                return CommonUtils.getMetaValue(
                        application.getApplicationContext(), "UMENG_CHANNEL");
            }

            @Override
            public Map<String, Object> commonParams() {
                // A new map on each call: lng and lat are sent as empty strings, plus a fixed app
                // code and display name.
                Map<String, Object> map = new HashMap<>();
                map.put("lng", "");
                map.put("lat", "");
                map.put("app_code", "jyft_android");
                map.put("app_name", "示例足球安卓");
                return map;
            }

            @Override
            public boolean isAppOnline() {
                return false;
            }
        });
        // Sets the analytics key plus one HTTPS endpoint and two WebSocket endpoints, the last two
        // identical.
        Analy.get(application.getApplicationContext()).
                setYgDeploy("YOUR_ANALYSIS_APP_KEY",
                        "https://pushdata.example/",
                        "ws://pushdata.example:9091",
                        "ws://pushdata.example:9091");
    }
}
