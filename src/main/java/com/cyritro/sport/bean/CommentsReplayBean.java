/*
 * Wraps one reply with its text, author and time, kept as a string stamp and as formatted text;
 * ReplyBean is non-static, so it needs an enclosing CommentsReplayBean.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

public class CommentsReplayBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public ReplyBean reply;

	public class ReplyBean implements Serializable {

		private static final long serialVersionUID = 1L;

		public int commentId;
		public String replyTime; // 回复的时间戳
		public String replyText; // 回复内容
		public String replyTimeFormat; // 回复的时间
		public String userId;
		public String userName;
		public String userAvatar; // 用户头像

	}

}
