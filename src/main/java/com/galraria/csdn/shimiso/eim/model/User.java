package com.galraria.csdn.shimiso.eim.model;

import java.io.Serializable;

/**
 * A chat contact, known by its JID.
 */
public class User implements Serializable {
	private String JID;

	public String getJID() {
		return JID;
	}

	public void setJID(String JID) {
		this.JID = JID;
	}
}
