package com.cyritro.sport.selectPortrait;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.cyritro.sport.MyApplication;
import com.cyritro.sport.ui.orderPerson.MyCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Portrait picking. Results come back to the activity with request 0 (gallery), 1 (camera) and
 * 2 (crop).
 */
public class PhotoUtils {

    private static final int REQUEST_GALLERY = 0;
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_CROP = 2;

    /** Pictures wider or higher than this go through cropping first. */
    private static final int LARGE_SIDE = 480;

    public static void selectPhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * Starts the camera writing to a new file and returns that file's path.
     */
    public static String takePicture(Activity activity) {
        File file = newPictureFile();
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".file.path.share", file)
                : Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
        return file.getAbsolutePath();
    }

    public static boolean bitmapIsLarge(Bitmap bitmap) {
        return bitmap != null && (bitmap.getWidth() > LARGE_SIDE || bitmap.getHeight() > LARGE_SIDE);
    }

    /** Opens the crop screen on path; the result arrives as request 2. */
    public static void cropPhoto(Context context, Activity activity, String path) {
        Intent intent = new Intent(context, MyCropActivity.class);
        intent.putExtra("path", path);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /** Decodes path sampled down so that it is not much larger than width x height. */
    public static Bitmap createBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= width
                || options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Saves bitmap as a JPEG in the app's picture folder and returns its path (null on failure). */
    public static String savePhotoToSDCard(Bitmap bitmap) {
        File file = newPictureFile();
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static File newPictureFile() {
        File dir = new File(MyApplication.getInstance().getExternalCacheDir(), "portrait");
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }
}
