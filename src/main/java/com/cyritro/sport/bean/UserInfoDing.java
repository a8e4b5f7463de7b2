/*
 * Bundles a login flag with a UserBaseInfo and a UserCountInfo; both objects stay null until set.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

public class UserInfoDing implements Serializable {
	private static final long serialVersionUID = 1L;

	public boolean isLogin;

	public UserBaseInfo baseInfo;
	public UserCountInfo countInfo;

}
