/*
 * Cuts a bitmap into a grid of pieces, fills GameUtil's shared piece list with them, and marks the
 * last piece as the blank. resizeBitmap scales a bitmap to a given width and height.
 */
package com.cyritro.sport.fragment.dating;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.List;

public class ImagesUtil {
	
	public ItemBean itemBean;
	

	/**
	 * 创建初始BitmapItem数组
	 *
	 * @param type 列数
	 * @param piece 行数
	 */
	public void createInitBitmaps(int type, int piece, Bitmap bitmap, Context context) {

		List<Bitmap> bitmapItems = new ArrayList<Bitmap>();

		/**
		 * *每一个图块的宽、高
		 */

		int itemWidth = bitmap.getWidth() / type;
		int itemHeight = bitmap.getHeight() / piece;

		// Clearing first keeps pieces from an earlier image out of the shared list.
		if ((GameUtil.mItemBeans != null) && (GameUtil.mItemBeans.size() > 0)) {
			GameUtil.mItemBeans.clear();
		}


		for (int i = 1; i <= piece; i++) {
			for (int j = 1; j <= type; j++) {
				Bitmap bmp = Bitmap.createBitmap(bitmap, (j - 1) * itemWidth, (i - 1) * itemHeight, itemWidth, itemHeight);
				bitmapItems.add(bmp);
				// Pieces are numbered from 1, row by row, and the same number is passed twice. For
				// example, with 3 columns, row 2 column 1 gets (2-1)*3+1 = 4.
				itemBean = new ItemBean(((i - 1) * type + j), ((i - 1) * type + j), bmp);
				GameUtil.mItemBeans.add(itemBean);
			}

		}


		//设置最后一个图片为空白项图片
		GameUtil.mBlankItemBean = GameUtil.mItemBeans.get(type * piece - 1);
	}


	/**
	 * 将图片缩放到指定宽高
	 */
	public Bitmap resizeBitmap(float NewWidth, float NewHeight, Bitmap bitmap) {
		//原图（缩放图片Bitmap）宽（高）
		int RealHeight = bitmap.getHeight();
		int RealWidth = bitmap.getWidth();

		//缩放矩阵对象
		Matrix matrix = new Matrix();
		//计算宽（高）的缩放率
		float scaleWidth = NewWidth / RealWidth;
		// For example, scaling a 200 pixel wide bitmap to 400 gives a factor of 2.0. The result is
		// a new bitmap built through the matrix with filtering on.
		float scaleHeigh = NewHeight / RealHeight;
		//缩放率填充到matrix里面去
		matrix.postScale(scaleWidth, scaleHeigh);

		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

		return bitmap;
	}


}
