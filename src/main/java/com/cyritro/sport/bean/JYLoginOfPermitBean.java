package com.cyritro.sport.bean;

/**
  	pageTitle	string	页面标题
	pageUrl	string	h5地址
 */
public class JYLoginOfPermitBean {
	/**
	 * Both stay null until set.
	 */
	public String pageTitle;
	public String pageUrl;
}
