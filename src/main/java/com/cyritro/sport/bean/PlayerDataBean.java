/*
 * Serializable set of six int player statistics; PlayerHistoryDataBean extends it and redeclares
 * five of them.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

/**
 * 队员的数据
 *
 */
public class PlayerDataBean implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * 出场次数 
	 */
	public int match_num;
	
	/**
	 * 首发率
	 */
	public int on_time;
	
	/**
	 * 进球数数 
	 */
	public int goal;
	
	/**
	 * 助攻数
	 */
	public int assist;
	
	/**
	 * 黄牌数
	 */
	public int yellowcard;
	
	/**
	 * 红牌数量
	 */
	public int redcard;
	
}
