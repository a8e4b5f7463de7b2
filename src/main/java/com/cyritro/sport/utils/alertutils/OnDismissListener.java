/*
 * Receives an AlertView's dismissal and is passed that AlertView.
 */
package com.cyritro.sport.utils.alertutils;

public interface OnDismissListener {

    void onDismiss(Object o);
}
