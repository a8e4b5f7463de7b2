/*
 * Carries unread-badge data: per-forum topic counts, several totals each with a display string, a
 * new-version flag and URL, and a flag for the discover button's dot.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.util.List;

public class LittleRedBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<mTopic> forumTopicList;
	public int totalMeCount; //我的消息数量
	public int totalMyMsgCount; //我的主题数量
	public int totalTopicCount;
	public int total;
	public int uncheckWealCount; //渐烨福利的未读标记，0没有新通知，1有新通知
	public String totalShow;
	public String totalMeCountShow;
	public String totalTopicCountShow;
	public String totalMyMsgCountShow;
	public boolean hasNewVersion;
	public String versionUrl;
	//发现按钮上小红点逻辑
	public boolean isDiscoverNewTag;

	/**
	 * One forum's count, with countShow as its display text.
	 */
	public static class mTopic implements Serializable {

		private static final long serialVersionUID = 1L;

		public int count;
		public int forumId;
		public String countShow;
	}
}
