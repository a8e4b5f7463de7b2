/*
 * Holds an event's sign-up flag as a raw string plus its display text.
 */
package com.cyritro.sport.bean.event;

import java.io.Serializable;

/**
 * 赛事报名页面bean
 */
public class EventIsSignupBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 是否报名
	 */
	public String isSignup;
	/**
	 * 是否报名show
	 */
	public String isSignupShow;
}
