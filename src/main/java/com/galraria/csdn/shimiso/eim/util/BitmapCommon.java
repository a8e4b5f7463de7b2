package com.galraria.csdn.shimiso.eim.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapCommon {
	/**
	 * 将Drawable转为Bitmap
	 * @param drawable
	 * @return
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {  
		//取drawable的长宽  
		int w = drawable.getIntrinsicWidth();  
		// Drawables without an intrinsic size report -1, so one pixel is used for that side.
		int h = drawable.getIntrinsicHeight();  
		w = Math.max(w, 1);
		h = Math.max(h, 1);

		//取drawable的颜色格式  
		Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888  
				: Bitmap.Config.RGB_565;  
		//建立对应bitmap  
		Bitmap bitmap = Bitmap.createBitmap(w, h, config);  
		//建立对应bitmap的画布  
		Canvas canvas = new Canvas(bitmap);  
		// The bounds must match the bitmap so the drawing fills it exactly.
		drawable.setBounds(0, 0, w, h);  
		//把drawable内容画到画布中 
		drawable.draw(canvas);  
		return bitmap;  
	} 

	/**
	 * 将字节数组转换为base64字符串
	 * @param data
	 * @return
	 */
	public static String getBase64(byte[] data){
		// Returns an empty string when encoding throws.
		String icon = "";
		try {
			icon = new BASE64Encoder().encodeBuffer(data).trim();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return icon;
	}
	/**
	 * 将获得的图像字节流转换为Drawable
	 * @param bit
	 * @return
	 */
	public static Drawable getDrawable(byte[] bit){
		Drawable drawable = null;
		if (bit!=null) {
			// decodeByteArray returns null for undecodable data, and that null is then wrapped.
			Bitmap bitmap = BitmapFactory.decodeByteArray(bit, 0, bit.length);
			drawable = new BitmapDrawable(bitmap);
		}
		return drawable;
	}

	/**
	 * 取得默认图标
	 * @param bitmap
	 * @return
	 */
	public static byte[] getDefaultIcon(Bitmap bitmap) {
		byte[] icon = null;
		if (bitmap != null) {
			icon = getByteByBitmap(bitmap);
		}
		return icon;
	}
	/**
	 * 将Bitmap 按比例缩放成宽150像素 转换为byte数组
	 * @param bit
	 * @return
	 */
	private static byte[] getByteByBitmap(Bitmap bit) {
		// The height keeps the aspect ratio with integer division: 300x200 becomes 150x100. The
		// source is recycled if a new bitmap was made, so the caller must not use it afterwards.
		Bitmap tmpBitmap = Bitmap.createScaledBitmap(bit, 150, (150 * bit
				.getHeight()) / bit.getWidth(), true);
		if (bit != tmpBitmap) {
			bit.recycle();

		}
		byte[] icon = null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			try {
				// PNG is lossless, so the quality value of 100 has no effect.
				tmpBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (Exception e) {
				e.printStackTrace();
			}
			icon = out.toByteArray();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return icon;
	}
	/**
	 * 将Bitmap设置成指定大小
	 * @param bitmap
	 * @param width
	 * @param height
	 * @return
	 */
	public static Bitmap setBitmapSize(Bitmap bitmap,int width,int height){
		/* 取图片的长宽 */
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		/* 建立 matrix */
		Matrix matrix = new Matrix();
		/* 设定缩放比例 */
		float scaleWidth = ((float)width / w);
		float scaleHeight = ((float)height / h);
		/* 指定缩放比例 */
		matrix.postScale(scaleWidth, scaleHeight);
		/* 产生新的图片 */
		Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
		return newbmp;
	}
	/**
	 * 将图片设置成指定大小
	 * @param path
	 * @param width
	 * @param height
	 * @return
	 */
	public static Bitmap setBitmapSize(String path,int width,int height){
		/* 取图片 */
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			return null;
		}
		/* 取图片的长宽 */
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		/* 建立 matrix */
		Matrix matrix = new Matrix();
		/* 设定缩放比例 */
		float scaleWidth = ((float)width / w);
		float scaleHeight = ((float)height / h);
		/* 指定缩放比例 */
		matrix.postScale(scaleWidth, scaleHeight);
		/* 产生新的图片 */
		Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
		return newbmp;
	}
	/**
	 * 读取图片并按原大小生成新图片
	 * @param path
	 * @return
	 */
	public static Bitmap setBitmapSize(String path){
		/* 取图片 */
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			return null;
		}
		/* 取图片的长宽 */
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		/* 建立 matrix */
		Matrix matrix = new Matrix();
		/* 设定缩放比例 */
		float scaleWidth = ((float)w / w);
		float scaleHeight = ((float)h / h);
		/* 指定缩放比例 */
		matrix.postScale(scaleWidth, scaleHeight);
		/* 产生新的图片 */
		Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
		return newbmp;
	}
}
