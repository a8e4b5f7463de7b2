/*
 * Holds a comment count for one content item and whether it exists.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

public class CommentCountBean implements Serializable{

	private int content_id; // 内容ID
	public int  comment_count; // 评论数量；
	public boolean is_exist;           //判断当前是否存在
	
}
