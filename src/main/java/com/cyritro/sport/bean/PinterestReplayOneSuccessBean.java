/*
 * Holds the single reply returned after posting: avatar, text, raw and formatted time, user name,
 * comment id and user id.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

public class PinterestReplayOneSuccessBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public PinterestReplayItem reply;
	
	/**
	 * Inner, not static, so it needs an enclosing bean instance.
	 */
	public class PinterestReplayItem implements Serializable{

		private static final long serialVersionUID = 1L;
		public String userAvatar;
		public String replyText;
		public String replyTime;
		public String replyTimeFormat;
		public String userName;
		public int commentId;
		public int userId;
	}

}
