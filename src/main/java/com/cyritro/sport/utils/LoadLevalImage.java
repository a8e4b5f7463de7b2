/*
 * Sets an ImageView to one of eight level icon drawables chosen by a level number.
 */
package com.cyritro.sport.utils;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import com.cyritro.sport.R;

public class LoadLevalImage {
	@SuppressLint("NewApi")
	public static void addImage(ImageView img, int leval) {
		// Any exception from setting the resource is printed and ignored.
		try {

			String string = "lv" + String.valueOf(leval) + "_icon";
			// Levels outside 1 to 8 match no branch and leave the view's current image unchanged.
			if (leval == 1) {
				img.setImageResource(R.drawable.lv1_icon);
			} else if (leval == 2) {
				img.setImageResource(R.drawable.lv2_icon);
			} else if (leval == 3) {
				img.setImageResource(R.drawable.lv3_icon);
			} else if (leval == 4) {
				img.setImageResource(R.drawable.lv4_icon);
			} else if (leval == 5) {
				img.setImageResource(R.drawable.lv5_icon);
			} else if (leval == 6) {
				img.setImageResource(R.drawable.lv6_icon);
			} else if (leval == 7) {
				img.setImageResource(R.drawable.lv7_icon);
			} else if (leval == 8) {
				img.setImageResource(R.drawable.lv8_icon);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
