/*
 * Holds two image URL strings, full-size and small, used as a user avatar.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

public class UserPhoto implements Serializable {
	public String picUrl;
	public String smallPicUrl;
}
