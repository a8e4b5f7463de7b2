/*
 * Click callback that reports only the id of the clicked view.
 */
package com.cyritro.sport.interfacedefine;

public interface OnViewClickListener {
	public void viewClick(int vId);
}
