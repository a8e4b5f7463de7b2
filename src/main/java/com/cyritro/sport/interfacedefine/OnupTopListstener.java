/*
 * Standalone copy of the nested OnuoTopInterface.OnupTopListstener; the two are separate types and
 * cannot be used in place of each other.
 */
package com.cyritro.sport.interfacedefine;

public interface OnupTopListstener {
    void onUpTop(int position);
}
