/*
 * Describes a forum a topic can be moved to, with a membership flag.
 */
package com.cyritro.sport.bean.faxian;

import java.io.Serializable;

/**
 * 话题移动需要的bean
 */
public class MovePostBean implements Serializable {
	public int forumId;
	public String forumTitle;
	public boolean isBelong;//true：添加圈子，false：是否添加当前圈子（已添加，显示删除)
	
}
