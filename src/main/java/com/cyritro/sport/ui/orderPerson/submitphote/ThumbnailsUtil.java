/*
 * Keeps a process-wide static map from integer keys to strings. put adds or replaces an entry,
 * MapgetHashValue reads one with a fallback, and clear empties the map.
 */
package com.cyritro.sport.ui.orderPerson.submitphote;

import android.annotation.SuppressLint;

import java.util.HashMap;

public class ThumbnailsUtil {

	@SuppressLint("UseSparseArrays")
	private static HashMap<Integer, String> hash = new HashMap<Integer, String>();

	public static String MapgetHashValue(int key, String defaultValue) {
		// A key stored with a null value passes containsKey, so null is returned instead of the
		// default.
		if (hash != null && hash.containsKey(key)) {
			return hash.get(key);
		}
		return defaultValue;
	}

	public static void put(Integer key, String value) {
		hash.put(key, value);
	}

	public static void clear() {
		hash.clear();
	}

}
