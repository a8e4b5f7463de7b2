/*
 * Static helpers for Android screens: reading the display size, setting a view's height, taking a
 * photo into an app cache folder, deleting files recursively, building cache folder paths, showing
 * toasts, opening the dialer and gating actions behind a stored user id. A photo capture first
 * builds a target file under the path from getFileAddress, keeps it in the static cameraFile field
 * for later reads, then asks for storage and camera permission before the camera app is launched.
 * The two isLogin overloads send the user to the login screen whenever no user id is stored.
 */
package com.cyritro.sport.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cyritro.sport.R;
import com.cyritro.sport.ui.JYLoginActivity;
import com.zenberix.SoonPermission;
import com.zenberix.listener.SimplePermissionListener;

import java.io.File;

public class Util {
    /**
     * Target of the latest camera capture, replaced on each selectPicFromCamera call; null until
     * the first call.
     */
    public static File cameraFile;

    /**
     * Request code passed to startActivityForResult when the camera app is launched.
     */
    public static final int CAMERA_PHOTO = 1;


    public static void netErrorMes(Context context, String msg) {
    }

    /** Whether url is on the host of other, so that the session may go with it. */
    public static boolean sameHost(String url, String other) {
        String host = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        return host != null && !TextUtils.isEmpty(other) && host.equalsIgnoreCase(Uri.parse(other).getHost());
    }

    /**
     * 获取屏幕的分辨率
     **/
    public static int[] getScreen(Context activity) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) activity).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int[] screen = new int[2];
        screen[0] = height;
        screen[1] = width;
        return screen;
    }


    /**
     * 修改布局参数
     */
    public static void setViewHeight2(View view, int height) {
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) view
                .getLayoutParams();
        para.height = height;
        view.setLayoutParams(para);
    }


    /**
     * 使用相机拍照
     */
    public static void selectPicFromCamera(final Context mContext) {
        // The name carries the current time in milliseconds, so each call yields a new file in the
        // default cache folder (which 0).
        cameraFile = new File(
                Util.getFileAddress(0, mContext.getResources().getString(R.string.app_name), mContext),
                "userface" + System.currentTimeMillis() + ".png");

        //每次选择图片前，先删除之前的，然后拍照
        try {
            Util.deleteFile(cameraFile);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally so the permission request and camera launch still happen when
            // deleting the old file throws; the context must be a FragmentActivity.
            SoonPermission.with((FragmentActivity) mContext).storage().camera().setPermissionListener(new SimplePermissionListener() {
                @Override
                public void onGranted() {
                    // Creates the folder again in case it was removed after getFileAddress made
                    // it, so the camera app has somewhere to write.
                    cameraFile.getParentFile().mkdirs();
                    ((Activity) mContext)
                            .startActivityForResult(
                                    new Intent(
                                            MediaStore.ACTION_IMAGE_CAPTURE)
                                            .putExtra(
                                                    MediaStore.EXTRA_OUTPUT,
                                                    FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".file.path.share", cameraFile)),
                                    CAMERA_PHOTO);
                }


            }).start();
        }

    }


    /****
     * 递归删除目录下的所有文件(包括自身)
     *
     * @param file 要删除的文件或目录
     */

    public static void deleteFile(File file) {

        if (file.exists()) {//判断文件是否存在

            if (file.isFile()) {//判断是否是文件

                file.delete();//删除文件

            } else if (file.isDirectory()) {//否则如果它是一个目录

                File[] files = file.listFiles();//声明目录下所有的文件 files[];

                for (int i = 0; i < files.length; i++) {//遍历目录下所有的文件

                    // Children are deleted depth-first before the directory itself, because a
                    // directory can only be deleted once it is empty.
                    deleteFile(files[i]);//把每个文件用这个方法进行迭代

                }

            }

            file.delete();//删除自身文件夹

        }

    }


    /**
     * Example: which 2 with name "App" gives "<external cache>/App/video/"; values other than 1 to
     * 5 fall to "cache". The returned path ends with a slash, and the folder is created if
     * missing.
     */
    public static String getFileAddress(int which, String name, Context context) {

        String filePath = null;

        switch (which) {
            case 1:
                filePath = context.getExternalCacheDir().getAbsolutePath()
                        + "/" + name
                        + "/cache1/";

                break;
            case 2:
                filePath = context.getExternalCacheDir().getAbsolutePath()
                        + "/" + name
                        + "/video/";

                break;
            case 3:
                filePath = context.getExternalCacheDir().getAbsolutePath()
                        + "/" + name
                        + "/voice/";

                break;
            case 4:
                filePath = context.getExternalCacheDir().getAbsolutePath()
                        + "/" + name
                        + "/file/";

                break;
            case 5:
                filePath = context.getExternalCacheDir().getAbsolutePath()
                        + "/" + name
                        + "/photos/";

                break;

            default:
                filePath = context.getExternalCacheDir().getAbsolutePath()
                        + "/" + name
                        + "/cache/";

                break;
        }

        File outputImage = new File(filePath);

        if (!outputImage.exists()) {

            outputImage.mkdirs();

        }

        return filePath;

    }


    public static void showToast(Context mContext, String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();


    }

    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        context.startActivity(intent);
    }

    public static boolean isLogin(Context context) {
        // Switching to the application context is why FLAG_ACTIVITY_NEW_TASK is needed below:
        // starting an activity from a non-activity context requires it.
        context = context.getApplicationContext();
        if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(context))) {
            Toast.makeText(context, "请登录", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(context, JYLoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return false;
        }
        return true;
    }

    /**
     * Chosen over the Context overload when the argument's static type is an Activity; it starts
     * the login screen for result with request code 999 so the caller can react when login
     * returns.
     */
    public static boolean isLogin(Activity context) {
        Context applicationContext = context.getApplicationContext();
        if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(applicationContext))) {
            Toast.makeText(applicationContext, "请登录", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(context, JYLoginActivity.class);
            context.startActivityForResult(intent, 999);
            return false;
        }
        return true;
    }
}
