/*
 * Wraps one comment and its replies; each reply links back to its comment and names the user it
 * answers.
 */
package com.cyritro.sport.bean.event;

import java.io.Serializable;
import java.util.List;

/**
 * Declares no serialVersionUID, so Java derives one from this class's fields.
 */
public class EventPinterestReplayItem implements Serializable{
	public Comments comments;
	public static class Comments implements Serializable{
		private static final long serialVersionUID = 1L;
		public  int commentId;
		public String  createTimeFormat;
		public String commentText;
		public String userAvatar;
		public int userLevel;
		public int userId;
		public String userName;
		/**
		 * A separate count; nothing here ties it to the size of reply.
		 */
		public int replyNum;
		public List<ReplayListItem1> reply;
		
		public static class ReplayListItem1 implements Serializable{
			private static final long serialVersionUID = 1L;
			public int commentId;
			public int replyCommentId;
			public String replyText;
			public String replyTime;
			public String replyTimeFormat;
			public String userName;
			public String userAvatar;
			public int userId;
			public int replyToUserId;
			public String replyToUserName;
		}
		
	}
}
