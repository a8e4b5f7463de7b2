/*
 * Lets fragments send a Message to their host activity; O2BallBaseFragment casts its activity to
 * this type on attach.
 */
package com.cyritro.sport.interfacedefine;

import android.os.Message;

public interface OnFragmentInteractionListener {
	public void onFragmentInteraction(Message message);
}
