/*
 * Describes one comment and whom it answers, with FindPostAllCommentBean.CommentList's fields
 * minus perms and canDelete, plus num, and reuses that bean's user types.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

public class Comments implements Serializable {
	public int num;
	public int commentId;
	public int postId;
	public int commentToCommentId; // 被评论的问答ID
	public int commentToPost; // 被评论的帖子ID
	public String commentContent; // 评论的内容
	public long commentTime; // 评论发表时间
	public String commentTimeShow;
	public FindPostAllCommentBean.CommentUser commentUser; // 评论者
	public FindPostAllCommentBean.CommentToUser  commentToUser;// 评论的目标用户

}
