package com.galraria.csdn.shimiso.eim.util;

import android.util.Base64;

/**
 * Base64 text of bytes (the counterpart of Decoder.BASE64Decoder).
 */
public class BASE64Encoder {

	/** On one line. */
	public String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/** In lines of 76 characters, each ended by a line break. */
	public String encodeBuffer(byte[] data) {
		return Base64.encodeToString(data, Base64.DEFAULT);
	}
}
