/*
 * Turns each bitmap the image loader delivers by the EXIF orientation of its file before it goes
 * into the ImageView.
 */
package com.cyritro.sport.ui.orderPerson.submitphote;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.io.IOException;

/**
 * Shows a loaded picture turned upright by the rotation stored in its file's EXIF data.
 */
public class RotateImageViewAware extends ImageViewAware {
    private final String path;

    public RotateImageViewAware(ImageView imageView, String path) {
        super(imageView);
        this.path = path;
    }

    @Override
    protected void setImageBitmapInto(Bitmap bitmap, View view) {
        int degrees = 0;
        try {
            int orientation = new ExifInterface(path.replace("file://", "")).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            // Only the three plain rotations are mapped, e.g. ROTATE_90 gives 90 degrees
            // clockwise; every other orientation value gives 0.
            degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (IOException e) {
            // An unreadable file keeps degrees at 0, so the bitmap is shown as loaded.
            e.printStackTrace();
        }
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // Makes a new bitmap whose width and height swap at 90 or 270, filtered to smooth the
            // turned pixels.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        super.setImageBitmapInto(bitmap, view);
    }
}
