/*
 * Serializable pair of an isWeal flag and an inf string.
 */
package com.cyritro.sport.bean.dating;

import java.io.Serializable;

public class ConventionGiftBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public boolean isWeal;
	public String inf;
}
