package com.cyritro.sport.bean;

import com.cyritro.sport.bean.faxian.QuanZiBean;

import java.io.Serializable;

public class DiscoverForumDetailsBean implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	public String title; // 社区名字
	public String descript; // 社区介绍
	/**
	 * Logo and header picture reuse QuanZiBean.ForumLogoPic rather than a local picture type.
	 */
	public QuanZiBean.ForumLogoPic forumLogo; // 论坛logo
	public QuanZiBean.ForumLogoPic forumPic; // 论坛头部背景
	/**
	 * perms stays null when not set, so check it before reading any flag.
	 */
	public Perms perms;
	
	public int  flag;
	public int forumId;
	/**
	 * Only 0 and 1 have a meaning; an unset value reads as 0, not bound.
	 */
	public int   isBinding; // 是否关联 0 未关联 1 已关联
	public int topicToday; // 问答数量
	public int topicTotal; // 累计帖子
	public int userCount; // 成员人数
	
	/**
	 * Each flag defaults to false. This type is separate from the other Perms classes, though they
	 * share the same flag set.
	 */
	public static class Perms implements Serializable{
		
		public boolean deleteTopic; // 是否可以删除主题 
		public boolean editComment; // 是否可以 编辑评论
		public boolean editPost; // 是否可以 编辑贴子
		public boolean editTopic; // 是否可以 编辑主题
		public boolean topicTop; //是否可以 置顶主题
		public boolean prohibit;  // 是否可以禁言
		public boolean viewMember;// 是否可以 查看成员
		public boolean isManager;// 是否是管理员
		public boolean deletePost;// 是否可以 删除帖子
		public boolean deleteComment;// 是否可以 删除评论
	}
}
