/*
 * Holds a user's basic profile: names, sex, group, rank, signature, points, certification and
 * manager flags, plus an avatar with full and small picture URLs.
 */
package com.cyritro.sport.bean.faxian;

import java.io.Serializable;

/**
 * 基本信息
 */

public class JiBenXinXiBean implements  Serializable{
	public int certStatus;
	public String nickname;
	public String realname;
	public String showName;
	public int sex;
	public String title;
	public String group;
	public int rank;//等级
	public String userSignature;//签名
	public int userId;
	public String username;
	public Avatar avatar;
	public int point;
	public int roleFlag;
	public boolean isManager;

	public static  class  Avatar implements Serializable{
		public String picUrl;
		public String smallPicUrl;
	}

}
