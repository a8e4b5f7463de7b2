/*
 * Long-press callback carrying the pressed view, its bound item and its position.
 */
package com.cyritro.sport.interfacedefine;

import android.view.View;

public interface OnItemLongClickListener {
	public void onLongItemClick(View view, Object obj, int position);
}
