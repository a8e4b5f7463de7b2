/*
 * Names a forum and whether the user should join or leave it.
 */
package com.cyritro.sport.bean.faxian;

import java.io.Serializable;

/**
 * 圈子列表
 */
public class QuanZiListBean implements Serializable {
	public int forumId;
	public String forumTitle;
	public boolean isBelong;//加入或退出当前圈子，true：添加圈子，false：删除圈子
	
}
