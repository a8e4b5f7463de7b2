/*
 * Holds an event's sign-up total and the signed-up users, each with id, names, certification
 * status and avatar.
 */
package com.cyritro.sport.bean.event;

import java.io.Serializable;
import java.util.List;

/**
 * 赛事报名
 */
public class EventApplyBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int signupNum;
	public List<SignupsList> signupsList;

	/**
	 * Declares no serialVersionUID, so Java derives one from this class's shape.
	 */
	public static class SignupsList implements Serializable {
		/**
		 * 用户id
		 */
		public int userId;
		/**
		 * 用户名
		 */
		public String username;
		/**
		 * 用户展示名称
		 */
		public String showName;
		/**
		 * 0,未认证；1，已认证；2，审核中；3，不通过
		 */
		public int certStatus;
		/**
		 * 头像
		 */
		public String avatar;
	}
}
