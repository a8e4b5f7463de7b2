/*
 * Callback with a single method that receives the clicked view.
 */
package com.cyritro.sport.fragment.dating;

import android.view.View;

public interface EndViewOnClickListener {
	void onClick(View view);
}
