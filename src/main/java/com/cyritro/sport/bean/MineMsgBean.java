/*
 * Paged message list. Each msg_list entry merges fields used by different message kinds: title
 * variants, picture, content, times, sender and read state, ids and URLs of linked content,
 * sharing tags and comment ids.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.util.List;

public class MineMsgBean {

	public int pageNo;
	public int pageSize;
	public int totalCount;

	public List<msg_list> list;

	public static class msg_list implements Serializable{

		public String messageTitle;
		public String messageTitleFull;
		public String messagePic;
		public String messageContent;
		/**
		 * The raw time as a long; the two Show fields below hold ready-made text forms of it.
		 */
		public long messageTime;
		public String messageTimeShow;
		public String messageTimeFullShow;
		
		public int userId;
		public int activityId;
		public int messageType;
		/**
		 * Unlike the other ids in this entry, messageId is a String.
		 */
		public String messageId;
		public String messageTitleLong;
		public String messageCreater;
		public int isRead;
		
		public int unreadCount;
		public int topicId;
		public int postId;
		public int contentId;
		public int contentType;
		public String pageUrl;
		public String detailsUrl;
		
		/**correctRecord需要使用的参数*/
		public String shareTitleTag;
		public String shareContentTag;
		public int matchId;
		public String topTitle;
		public String activity_title_top;
		/**爆料评论需要使用的参数*/
		public int commentCount;
		public int commentId;
	}
}
