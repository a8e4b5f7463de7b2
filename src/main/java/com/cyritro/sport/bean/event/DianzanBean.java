package com.cyritro.sport.bean.event;

/**
 * 点赞bean
 */
public class DianzanBean {
	//所有用户点赞数量（不包括自己）
	public int ispraise;
}
