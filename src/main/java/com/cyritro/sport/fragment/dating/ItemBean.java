package com.cyritro.sport.fragment.dating;

import android.graphics.Bitmap;

/**
 * One piece of the picture puzzle: its fixed place id, the id of the picture part it now shows
 * and that part's bitmap.
 */
public class ItemBean {
	private int itemId;
	private int bitmapId;
	private Bitmap bitmap;

	public ItemBean() {
	}

	public ItemBean(int itemId, int bitmapId, Bitmap bitmap) {
		this.itemId = itemId;
		this.bitmapId = bitmapId;
		this.bitmap = bitmap;
	}

	public int getBitmapId() {
		return bitmapId;
	}

	public void setBitmapId(int bitmapId) {
		this.bitmapId = bitmapId;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
