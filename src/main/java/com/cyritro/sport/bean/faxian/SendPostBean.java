/*
 * Holds a new post's default forum and the topic's vote count.
 */
package com.cyritro.sport.bean.faxian;

import java.io.Serializable;

public class SendPostBean implements Serializable {
	public int defaultForumId;
	public int voteCount;//一个话题帖子内创建投票的个数，用于判断是否显示“添加投票”按钮
	public String defaultForumTitle;
}
