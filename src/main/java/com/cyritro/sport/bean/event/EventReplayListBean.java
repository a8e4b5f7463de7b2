/*
 * Holds a list of event comments, each with its author, a raw and a formatted timestamp, a reply
 * total and an optional list of replies. Each reply points back to the comment it answers and
 * names both the replier and the person replied to.
 */
package com.cyritro.sport.bean.event;

import java.io.Serializable;
import java.util.List;

/**
 * 赛事评论回复listBean
 * 
 */
public class EventReplayListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public List<EventComments> comments;

	/**
	 * Declares no serialVersionUID, so Java derives one from this class's fields.
	 */
	public static class EventComments implements Serializable {
		/**
		 * 评论id
		 */
		public int commentId;
		/**
		 * 评论发布时间
		 */
		public String createTimeFormat;
		/**
		 * 评论发布时间(时间戳)
		 */
		public long createTime;
		/**
		 * 评论内容
		 */
		public String commentText;
		/**
		 * 评论用户头像
		 */
		public String userAvatar;
		/**
		 * 评论用户名
		 */
		public String userName;
		/**
		 * 评论用户id
		 */
		public int userId;
		/**
		 * 评论回复列表 (可能为null)
		 */
		public List<Reply> reply;
		/**
		 * 评论回复总数
		 */
		public int replyNum;

		/**
		 * Both userName and replyUserName exist here; nothing in this class keeps them equal.
		 */
		public static class Reply implements Serializable {
			private static final long serialVersionUID = 1L;
			/**
			 * 所回复评论id
			 */
			public int commentId;
			/**
			 * 回复评论id
			 */
			public int replyCommentId;
			/**
			 * 回复内容
			 */
			public String replyText;
			/**
			 * 回复时间
			 */
			public String replyTime;
			/**
			 * 回复用户名
			 */
			public String replyUserName;
			/**
			 * 被回复人用户名
			 */
			public String replyToUserName;
			/**
			 * 回复者头像
			 */
			public String userAvatar;
			/**
			 * 回复者userid
			 */
			public int userId;
			/**
			 * 回复者username
			 */
			public String userName;
			/**
			 * 父评论id
			 */
			public int parentCommentId;
		}
	}
}
