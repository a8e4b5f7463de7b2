/*
 * Wraps one posted comment with its text, author details and creation time, kept as a raw long and
 * as formatted text; the nested class is static, so it stands alone.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

public class CommentPinterestBean implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	public PinterestComment comment;
	
	public static class PinterestComment implements Serializable{
		
		private static final long serialVersionUID = 1L;
		
		public int commentId;
		public String commentText; // 评论内容
		public long createTime; // 创建评论的时间
		public String createTimeFormat;
		public String userId;
		public String userName;
		public String userAvatar;
	}
}
