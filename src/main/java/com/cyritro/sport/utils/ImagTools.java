/*
 * Static helpers that decode images from files, resources, streams, byte arrays or bitmaps into
 * smaller bitmaps, turn them upright by EXIF angle and write them out compressed. The size-limited
 * loaders share one pattern. A bounds-only decode fills Options with the source size,
 * caculateInSampleSize turns that into a power-of-two sample size, and a second decode reads the
 * pixels. The public static format and quality fields are shared mutable state read by the
 * writers, so changing them affects every later call on any thread.
 */
package com.cyritro.sport.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import com.cyritro.sport.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;

/**
 * 压缩类的工具类
 */
public class ImagTools {
    /**
     * Read only by saveBitmap; the other writers use fixed qualities of 70 or 100, or the stepped
     * values of the size-limited loop.
     */
    public static int quality = 60;//图片压缩程度
    /**
     * Used by saveBitmap, the cache-writing variant and both bitmap re-encoding variants, so
     * swapping it changes all of them.
     */
    public static CompressFormat format = CompressFormat.JPEG;

    /**
     * 读取照片exif信息中的旋转角度
     *
     * @param path 照片路径
     * @return 角度
     */
    public static final int getDegress(final String path) {
        // Stays 0 when EXIF cannot be read or holds anything but the three plain rotations, so
        // mirrored orientations also give 0.
        int digree = 0;
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
            exif = null;
        }
        if (exif != null) {
            // 读取图片中相机方向信息
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    digree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    digree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    digree = 270;
                    break;

            }
        }
        return digree;
    }

    /**
     * 将图片旋转指定角度
     *
     * @param bitmap 原始图片
     * @param degree 旋转角度
     * @return 旋转后图片
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        if (bitmap != null) {
            // 根据旋转角度，生成旋转矩阵
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);

            // createBitmap returns a new bitmap with the rotation applied and filtering on; 90 or
            // 270 degrees swaps its width and height.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    /**
     * 计算缩放比例。添加特殊比例的判断
     *
     * @param options   位图解码工厂
     * @param reqWidth  压缩后的宽
     * @param reqHeight 压缩后的高
     * @return 压缩值
     */
    public static final int caculateInSampleSize(Options options,
                                                 int reqWidth, int reqHeight) {
        int height, width, _s;

        // Normalises orientation so height is always the longer side and width the shorter.
        if (options.outHeight > options.outWidth) {
            height = options.outHeight;
            width = options.outWidth;
        } else {
            width = options.outHeight;
            height = options.outWidth;
        }


        // Checked before the zero-limit test, so extreme aspect ratios decode at full size even
        // when limits are given.
        if (isSpecialImg(options.outWidth, options.outHeight)) {//特殊的图片类型。没必要压缩。只加载
            _s = 1;
            return _s;
        }

        _s = 1;
        // A 0 for either limit means no limit.
        if (reqWidth == 0 || reqHeight == 0) {
            return _s;
        }


        // The longer side is divided by reqWidth and the shorter by reqHeight, and the larger
        // rounded ratio wins. Example: 3000x4000 with limits 800x600 gives round(4000/800)=5 and
        // round(3000/600)=5, so ratio 5.
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height
                    / (float) reqWidth);
            final int widthRatio = Math.round((float) width
                    / (float) reqHeight);
            final int ratio = heightRatio > widthRatio ? heightRatio
                    : widthRatio;
            // Rounds up to a power of two: ratio 5 gives log2 5 ≈ 2.32, ceiling 3, sample size 8,
            // so the example decodes at 375x500. If both ratios round to 0, log(0) is negative
            // infinity and the result is 0, which the decoder treats as 1.
            _s = (int) Math.pow(2, Math.ceil(Math.log(ratio) / Math.log(2)));
        }

        return _s;
    }

    /**
     * 压缩原图到手机缓存文件夹供上传使用
     *
     * @param res
     * @param id
     * @param maxWidth
     * @param maxHeight
     * @param quality   未使用
     * @param destFile
     */
    public static void doExample(final Resources res, final int id,
                                 final int maxWidth, final int maxHeight, final int quality,
                                 final File destFile) {
        // Runs on a new thread and returns nothing, so the caller cannot learn when or whether
        // destFile was written; saveBitmap's static quality decides the output quality.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = compressBitmap(res, id, maxWidth, maxHeight);
                if (bitmap != null) {
                    saveBitmap(destFile, bitmap);
                }
            }
        }).start();

    }

    /**
     * 根据给定的位图路径返回一张指定宽高的位图
     *
     * @param uri
     * @param maxWidth  设定的最大压缩宽度。可传入0
     * @param maxHeight 设定的最大压缩高度。可传入0
     * @return
     */
    public static final Bitmap compressBitmap(String uri, int maxWidth,
                                              int maxHeight) {
        Options options = new Options();
        // First pass only fills outWidth and outHeight without allocating pixels; decodeFile
        // returns null here.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uri, options);

        // The same Options carries the sample size into the second pass, so inJustDecodeBounds
        // must be reset before it.
        options.inSampleSize = caculateInSampleSize(options, maxWidth,
                maxHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(uri, options);

        return bitmap;
    }

    /**
     * 返回缓存的建立的路径
     *
     * @return
     */
    public static String getSDPath() {
        String path = MyApplication.getInstance().getExternalCacheDir().getAbsolutePath();

        return path;
    }

    /**
     * 保存修改后的图片
     *
     * @param file   原有的图片
     * @param bitmap 要保存的位图。
     */
    public static void saveBitmap(File file, Bitmap bitmap) {
        // An existing file at the destination is removed before the new one is written with the
        // shared format and quality.
        if (file.exists()) {
            Log.e("AAA", "file--00--");
            file.delete();
        }
        OutputStream out;
        // Failures are printed and swallowed, so the caller gets no signal that the file is absent
        // or incomplete.
        try {
            out = new FileOutputStream(file);
            bitmap.compress(format, quality, out);
            out.flush();
            out.close();
            Log.e("AAA", "file--ok--");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes uri sampled to the limits, rotates by its EXIF angle, and writes it at fixed quality
     * 70 into the cache directory under the source file name. For example, /x/a.jpg becomes
     * <cache>/a.jpg. The context argument is not read.
     */
    public static final String compressBitmap(Context context, String uri,
                                              int maxWidth, int maxHeight, boolean sign) {
        Bitmap bm = compressBitmap(uri, maxWidth, maxHeight);
        File file = new File(uri);
        String path = getSDPath() + File.separator + file.getName();

        // BitmapFactory decodes pixels without applying EXIF orientation, so the angle is read
        // from the source and applied here.
        int degrees = getDegress(uri);// 获取旋转角度
        try {
            if (degrees != 0) {
                bm = rotateBitmap(bm, degrees);
            }
            File compress = new File(path);
            FileOutputStream out = new FileOutputStream(compress);
            // If compress throws, including on a null bm from a failed decode, written stays false
            // and the finally block removes the partial file.
            boolean written = false;
            try {
                bm.compress(format, 70, out);
                written = true;
            } finally {
                out.close();
                if (!written) {
                    compress.delete();
                }
            }
            // The original file is deleted once the compressed copy has been written.
            if (sign) {
                // Reached only when the write did not throw.
                file.delete();
            }
        } catch (Exception e) {
            // 写入失败时仍返回目标路径
        }

        return path;
    }


    /**
     * 根据给定的图片流返回位图
     *
     * @param file      图片流资源
     * @param maxWidth  压缩设定宽度
     * @param maxHeight 压缩设定高度
     * @param ratio     是否按原本的宽高比压缩。
     * @return
     */
    @Deprecated
    public static final Bitmap compressBitmap(InputStream file, int maxWidth,
                                              int maxHeight, boolean ratio) {

        // Decodes the whole stream at full size before scaling, so memory follows the source
        // dimensions, not the limits.
        Bitmap in = BitmapFactory.decodeStream(file);

        return compressBitmap(in, maxWidth, maxHeight, ratio);
    }

    /**
     * 根据给定的输入流返回一张指定宽高的位图
     *
     * @param is
     * @param maxWidth  设定的最大压缩宽度。可传入0
     * @param maxHeight 设定的最大压缩高度。可传入0
     * @return
     */
    public static final Bitmap compressBitmap(InputStream is, int maxWidth,
                                              int maxHeight) {
        Bitmap result = null;
        try {

            // The two-pass decode reads the data twice and a stream is consumed by the first pass,
            // so the bytes are first copied into memory.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ReadableByteChannel inChannel = Channels.newChannel(is);
            ByteBuffer buffer = ByteBuffer.allocate(1024);
            // flip exposes the bytes just read, they are written one by one, and clear readies the
            // buffer until the channel reports end of stream.
            while (inChannel.read(buffer) != -1) {
                // prepare the buffer to be drained
                buffer.flip();
                while (buffer.hasRemaining()) {
                    baos.write(buffer.get());
                }
                buffer.clear();
            }
            result = compressBitmap(baos.toByteArray(), maxWidth, maxHeight);
            is.close();
            inChannel.close();
            baos.close();

        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    /**
     * 根据给定的字节数组流返回一张指定宽高的位图
     *
     * @param is
     * @param maxWidth  设定的最大压缩宽度。可传入0
     * @param maxHeight 设定的最大压缩高度。可传入0
     * @return
     */
    public static final Bitmap compressBitmap(byte[] is, int maxWidth,
                                              int maxHeight) {

        Options options = new Options();
        options.inJustDecodeBounds = true;
        // A null array throws NullPointerException here, since is.length is evaluated before the
        // decode.
        BitmapFactory.decodeByteArray(is, 0, is.length, options);

        options.inSampleSize = caculateInSampleSize(options, maxWidth,
                maxHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(is, 0, is.length,
                options);

        return bitmap;
    }

    /**
     * 根据给定的图片==做二次的等比压缩
     *
     * @param in        要压缩的图片
     * @param maxWidth  压缩最大的宽度
     * @param maxHeight 压缩最大的高度
     * @param ratio     是否按比例压缩
     * @return
     */
    @Deprecated
    public static final Bitmap compressBitmap(Bitmap in, int maxWidth,
                                              int maxHeight, boolean ratio) {
        Bitmap result = in;
        // A null bitmap, a zero limit or an image already within both limits is returned as the
        // same object.
        if (in != null && maxWidth != 0 && maxHeight != 0) {
            int bitmapWidth = in.getWidth();
            int bitmapHeight = in.getHeight();
            if (bitmapWidth > maxWidth || bitmapHeight > maxHeight) {
                // Factors are divided to four decimals and rounded toward zero: 400/1000 gives
                // 0.4000.
                float scaleWidth = new BigDecimal(maxWidth).divide(new BigDecimal(bitmapWidth), 4, RoundingMode.DOWN).floatValue();
                float scaleHeight = new BigDecimal(maxHeight).divide(new BigDecimal(bitmapHeight), 4, RoundingMode.DOWN).floatValue();
                // With ratio, both axes take the smaller factor to keep the aspect. Example:
                // 1000x500 with limits 400x400 gives 0.4 and 0.8, so both become 0.4 and the
                // result is 400x200. Without ratio it would be 400x400.
                if (ratio) {// 比例压缩
                    if (scaleWidth < scaleHeight) {
                        scaleHeight = scaleWidth;
                    } else {
                        scaleWidth = scaleHeight;
                    }
                }
                // 创建操作图片用的Matrix 对象
                Matrix matrix = new Matrix();
                matrix.postScale(scaleWidth, scaleHeight);
                // 生成新的图片
                result = Bitmap.createBitmap(in, 0, 0, bitmapWidth, bitmapHeight,
                        matrix, true);
            }
        }

        return result;
    }

    /**
     * 根据给定的图片==做二次的等比压缩
     *
     * @param in        要压缩的图片
     * @param maxWidth  压缩最大的宽度
     * @param maxHeight 压缩最大的高度
     * @return
     */
    public static final Bitmap compressBitmap(Bitmap in, int maxWidth, int maxHeight) {

        Bitmap result = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            // Re-encodes at quality 100 so the byte-array loader can do its sampled two-pass
            // decode. The result shrinks by a power of two, not exactly to the limits.
            in.compress(format, 100, baos);
            result = compressBitmap(baos.toByteArray(), maxWidth, maxHeight);
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Only close declares IOException here; if it were thrown the input bitmap would be
            // returned.
            result = in;
        }

        return result;
    }

    /**
     * 根据给定信息大小压缩。
     *
     * @param in
     * @param maxFileSize 目标压缩的目标大小。单位：字节
     * @return
     */
    public static final Bitmap compressBitmap(Bitmap in, long maxFileSize) {

        ByteArrayOutputStream baos = null;
        Bitmap result;
        try {
            baos = new ByteArrayOutputStream();
            in.compress(format, 100, baos);
            // Each pass re-encodes the original at options, then lowers it by 10: it tries 90, 80,
            // down to 0 and stops at the first size within maxFileSize. If quality 0 is still too
            // large, those bytes are kept. Quality only changes size for lossy formats such as the
            // default JPEG.
            int options = 90;
            Log.e("AAA", "===00=baos.toByteArray().length==" + baos.toByteArray().length + "---maxBytes---" + maxFileSize);
            // 质量不能低于0
            while (baos.toByteArray().length > maxFileSize && options >= 0) {
                Log.e("AAA", "===11=baos.toByteArray().length==" + baos.toByteArray().length + "---maxBytes---" + maxFileSize);
                baos.reset();
                in.compress(format, options, baos);
                options -= 10;
            }
            byte[] bts = baos.toByteArray();
            Log.e("AAA", "===22=bts.toByteArray().length==" + bts.length + "---maxBytes---" + maxFileSize);
            // The decoded bitmap has the input's pixel dimensions; only the encoding artefacts
            // differ.
            result = BitmapFactory.decodeByteArray(bts, 0, bts.length);
            baos.close();

        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        }


        return result;
    }


    /**
     * 根据给定的图片资源做二次的等比压缩
     *
     * @param resources 资源
     * @param id        图片资源ID
     * @param maxWidth  压缩最大的宽度
     * @param maxHeight 压缩最大的高度
     * @param ratio     是否按比例压缩
     * @return
     */
    @Deprecated
    public static final Bitmap compressBitmap(Resources resources, int id,
                                              int maxWidth, int maxHeight, boolean ratio) {

        // Full-size decode then matrix scaling, unlike the four-argument resource loader, which
        // samples during decode.
        Bitmap in = BitmapFactory.decodeResource(resources, id);

        return compressBitmap(in, maxWidth, maxHeight, ratio);
    }

    /**
     * 根据给定的图片ID返回一张指定宽高的位图
     *
     * @param maxWidth  设定的最大压缩宽度。可传入0
     * @param maxHeight 设定的最大压缩高度。可传入0
     * @return
     */
    public static final Bitmap compressBitmap(Resources resources, int id,
                                              int maxWidth, int maxHeight) {

        Options options = new Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, id, options);

        options.inSampleSize = caculateInSampleSize(options, maxWidth,
                maxHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeResource(resources, id, options);

        return bitmap;
    }

    /**
     * 获取位图工厂
     *
     * @param path
     * @return
     */
    public static final Options getBitmapOptions(final String path) {
        Options options = new Options();
        options.inJustDecodeBounds = true;
        // Only bounds are decoded: outWidth, outHeight and outMimeType are set, and no pixels are
        // allocated. A decode error sets the sizes to -1.
        BitmapFactory.decodeFile(path, options);

        return options;
    }

    /**
     * 是否处理过（有限特殊）的图片。。。
     * <p>
     * 当图片的宽高比大于3/1或者小于1/3的时候就不得进行压缩了。
     *
     * @param w 原始图片的宽
     * @param h 原始图片的高
     * @return
     */
    public static boolean isSpecialImg(int w, int h) {
        // w/h is integer division, so a width of at least three heights counts: 900x300 gives 3.
        // The float test catches heights of at least three widths: 100x400 gives 0.25. h must be
        // nonzero, since 0 makes the integer division throw ArithmeticException.
        if (Math.abs(w / h) >= 3
                || Math.abs(((float) w / h)) <= 1 / 3f)
            return true;
        return false;
    }
}
