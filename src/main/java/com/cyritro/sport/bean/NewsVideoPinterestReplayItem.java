/*
 * Serializable list of replies. Each ReplayListItem has comment and user ids, the reply text, the
 * id and user of the reply it answers, raw and formatted times, names and an avatar.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.util.List;

public class NewsVideoPinterestReplayItem implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public List<ReplayListItem> replys;
	
	/**
	 * Matches ReplayItem in NewsVideoPinterestListBean except that it adds replyTimeFormat and
	 * lacks parentCommentId.
	 */
	public static class ReplayListItem implements Serializable{

		private static final long serialVersionUID = 1L;
		
		public int commentId;
		
		public int userId;
		
		public String replyText;
		
		public int replyCommentId;
		
		public int replyToUserId;
		
		public String replyTime;
		
		public String replyTimeFormat;
		
		public String userName;
		
		public String replyToUserName;
		
		public String userAvatar;
	}

}
