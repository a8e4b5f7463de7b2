/*
 * Carries one boolean outcome, result, in a serializable object with a fixed version id.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

public class RedpacketResultBean implements Serializable {
	private static final long serialVersionUID = 1134929266724402050L;
	/** true / false */
	public boolean result;
}
