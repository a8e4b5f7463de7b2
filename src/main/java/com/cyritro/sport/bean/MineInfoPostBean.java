/*
 * Paged list of posts. Each desc entry holds forum and topic ids, a jumpType paired with
 * jumpParams, reply, share and praise counts, and titles.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.util.List;

public class MineInfoPostBean {

	public int totalCount;
	public int pageNo;
	public int pageSize;

	public List<desc> list;
	public static class desc implements Serializable{
		public int forumId;
		public long createTime;
		public int topicId;
		/**
		 * 跳转类型1:贴吧3:直播
		 */
		public int jumpType;
		public int firstPostId;
		/**
		 * 目前存放matchId
		 */
		public String jumpParams;
		public int replyCount;
		public String title;
		public String forumTitle;
		public String createTimeShow;
		public int shareCount;
		public int praiseCount;
	}
}
