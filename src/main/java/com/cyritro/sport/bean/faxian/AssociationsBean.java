/*
 * Holds a coded response whose data is a list of forums with counts, title and pictures.
 */
package com.cyritro.sport.bean.faxian;

import java.io.Serializable;
import java.util.List;

/**
 * 全部圈子
 */
public class AssociationsBean implements Serializable {
	public int code;
	public String msg;
	public List<Associations> data;

	/**
	 * Not static, so each instance needs an enclosing AssociationsBean.
	 */
	public class Associations implements Serializable {

		public QuanZiBean.ForumLogoPic forumPic;

		public String title;
		public String descript;
		public int userCount;
		public int topicTotal;
		public int topicToday;
		public int forumId;

		public QuanZiBean.ForumLogoPic forumLogo;
	}
}
