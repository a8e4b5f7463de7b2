/*
 * Serializable list of comments. Each comment has author data, text, a raw creation time and a
 * formatted one, level and label, like count and like state. It also carries its own list of
 * ReplayItem replies plus a replyNum total.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.util.List;

public class NewsVideoPinterestListBean implements Serializable{

	private static final long serialVersionUID = 1L;

	public List<CommentListItem> comments;

	public static class CommentListItem implements Serializable{

		private static final long serialVersionUID = 1L;
		
		public int  userId;
		
		public int commentId;
		
		public String commentText;
		
		public long createTime;
		
		public String createTimeFormat;
		
		public String userName;
		
		public String userAvatar;
		/**用户等级*/
		public int userLevel;
		/**用户等级标签 0 普通 1 大V*/
		public int userlable;
		/**点赞数*/
		public int likeCount;
		/**是否赞了*/
		public boolean isLike;
		/**
		 * Holds the replies sent along with the comment; replyNum below is a separate value and is
		 * not computed from this list.
		 */
		public List<ReplayItem> reply;
		/**回复的总数*/
		public int replyNum;
	}
	
	public static class ReplayItem implements Serializable{

		private static final long serialVersionUID = 1L;
		
		public int commentId;
		
		public int userId;
		
		public String replyText;
		
		/**
		 * The reply being answered and its author are named by id only.
		 */
		public int replyCommentId;
		
		public int replyToUserId;
		
		public String replyTime;//回复时间
		
		public String userName;
		
		public String replyToUserName;
		
		public String userAvatar;
		
		/**
		 * Present here, but absent from ReplayListItem in NewsVideoPinterestReplayItem.
		 */
		public int parentCommentId;
	}
	
}
