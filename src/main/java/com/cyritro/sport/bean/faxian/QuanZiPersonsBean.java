/*
 * Holds a forum follower's profile twice: the top-level fields and the nested UserInfo carry the
 * same set of identity, contact, role, certification and avatar fields.
 */
package com.cyritro.sport.bean.faxian;

import java.io.Serializable;

/**
 * 圈子关注人bean
 */
public class QuanZiPersonsBean implements Serializable {

	public Avatar avatar;
	public int userId;
	public String intro;
	public int certStatus;
	public String nickname;
	public String group;
	public int rank;
	public String realname;
	public int sex;
	public String showName;
	public String title;
	public String userSignature;
	public String username;
	public String huanxinId;
	public String mobilephone;
	public String qq;
	public String email;
	public String weibo;
	public boolean isPhoneVerified;
	public String manageGroup;
	public boolean isManager;
	public boolean isProhibit;
	public int credits;
	public int point;
	public boolean isSubmitCert;
	public boolean isCert;
	public static class Avatar implements Serializable {
		public String picUrl;
		public String smallPicUrl;
	}
	/**
	 * Nothing here copies values between userInfo and the top-level fields, so either copy may be
	 * filled while the other stays at default values.
	 */
	public UserInfo userInfo;
	public static class UserInfo implements Serializable {
		public String mobilephone;
		public String qq;
		public String email;
		public String weibo;
		public boolean isPhoneVerified;
		public String manageGroup;
		public boolean isManager;
		public boolean isProhibit;
		public int credits;
		public int point;
		public boolean isSubmitCert;
		public boolean isCert;
		public String huanxinId;

		/**
		 * Uses the outer Avatar class, so both copies share one avatar type.
		 */
		public Avatar avatar;
		public int userId;
		public String intro;
		public int certStatus;
		public String nickname;
		public String group;
		public int rank;
		public String realname;
		public int sex;
		public String showName;
		public String title;
		public String userSignature;
		public String username;
	}
}
