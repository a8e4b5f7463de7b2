package com.cyritro.sport.bean;

import java.io.Serializable;

/** 设置消息推送的几个必要的参数 */
public class UserSettings implements Serializable {
	/**
	 * push_others, savedatamode and push_sound have no counterpart in SavaPushMsgState, which
	 * holds only five switches.
	 */
	private static final long serialVersionUID = 1L;
	/** 接收推送消息 (0为无接收1为接收)信息接收	int 否 */
	public int push;// 新闻消息总开关
	/** 推送赛事 (0为无接收1为接收)热点赛事int 否 */
	public int push_match;// 热点新闻推送开关
	/** 推送资讯/娱乐信息(0为无接收1为接收)关注消息 int 否 */
	public int push_news;// 关注消息推送开关
	/** 推送订购信息 (0为无接收1为接收)购票消息 int 否 */
	public int push_ticket;// 购票消息推送开关
	/** 推送社交信息 (0为无接收1为接收)社交消息 int 否 */
	public int push_sns;// 社交消息推送开关
	/** 推送其它信息 (0为无接收1为接收)其它消息 int 否 */
	public int push_others;// 其它消息推送开关
	/** 是否加载图片 0 0:无图模式 1:有图模式 int 否 */
	public int savedatamode;// 是否加载图片
	/** 是否提示声音 0 1表示允许提示声音,0表示不允许 int 否 */
	public int push_sound;// 是否提示声音
	
	
	
	
}
