/*
 * Wraps the comment returned after creation; CommentsCreate is an inner, non-static class, so each
 * instance needs an enclosing CommentsCreateBean, and createTime is a string here.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

public class CommentsCreateBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public CommentsCreate comment;

	public class CommentsCreate implements Serializable {

		private static final long serialVersionUID = 1L;

		public int commentId;
		public String createTime;
		public String createTimeFormat;
		public String userId;
		public String userName;
		public String userAvatar;
		public String commentText;
	}

}
