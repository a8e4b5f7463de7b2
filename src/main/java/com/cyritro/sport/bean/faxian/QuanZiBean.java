package com.cyritro.sport.bean.faxian;

import java.io.Serializable;
import java.util.List;

public class QuanZiBean implements  Serializable{
	
	/**
	 * Null until set. Each category's forums list can also be null.
	 */
	public List<Categories> categories;
	public  ConcernFansCategory concernFansCategory;
	/**
	 * Each of these forum sections reads null when absent.
	 */
	public CommonDiscoverCircle hallForum;
	public CommonDiscoverCircle concernFansForum;
	public CommonDiscoverCircle concernPlayerForum;
	public ActivityForum activityForum;
	/**
	 * These counts are separate fields and are not computed from any list here.
	 */
	public int concernPlayerCount;
	public int activityCount;
	public boolean circleSigned;
	public List<CommonDiscoverCircle> concernOtherForums;
	public static class Categories implements Serializable {
		/*categoryId	INT	分类id
		title	STRING	分类名称
		forums INR A Y 论坛集合 论坛详情字端请参考*/
		public int categoryId;
		public String title ;
		public List<Forums> forums ;
	}
	public static class Forums implements Serializable {
		public int forumId;
		public int userCount;
		public int topicTotal;
		public int topicToday;
		public String title ;
		public String descript ;
		public ForumLogoPic forumLogo;

	}
	//未关注选手（赛事等入口类型：分类标题）
	/*	title	STRING	分类名称
	    categoryId	INT	分类id*/
	public static class ConcernFansCategory implements Serializable {
		public  int categoryId;
		public  String title;
	}

	//热门圈子 未关注选手的头部圈子
	/*forumId	INT	论坛id
		title	STRING	论坛标题
		 forumPic Object 圈子大图
	descript	STRING	论坛介绍
		userCount	INT	用户数量
		topicTotal	INT	帖子总计
		topicToday	INT	帖子（当天）
		forumLogo	Object	圈子小图*/
	public static class CommonDiscoverCircle implements Serializable {
		public int forumId;
		public int userCount;
		public int topicToday;
		public int topicTotal;
		public String title;
		public String descript;
		public ForumLogoPic forumLogo;
		public ForumLogoPic forumPic;
	}

	/**
	 * AssociationsBean uses this type for forumPic and forumLogo, so field changes affect both
	 * beans.
	 */
	public static class ForumLogoPic implements Serializable {
		public String picUrl;
		public String smallPicUrl;
	}

	/*forumId INT  论坛id
		title	STRING	论坛标题
		descript	STRING	论坛介绍
		userCount	INT	用户数量
		topicTotal	INT	帖子总计
		topicToday	INT	帖子（当天）
		flag	INT	0:赛事已经结束 1:赛事正在进行
		forumLogo	Object	圈子小图*/
	public static class ActivityForum  implements Serializable{
		public String descript;
		public String title;
		public int flag;
		public int forumId;
		public int topicToday;
		/**
		 * Typed ForumLogo, not ForumLogoPic, even though the fields match.
		 */
		public ForumLogo forumLogo;
		public int topicTotal;

	}
	/**
	 * Same fields as ForumLogoPic but a separate type, so values can't be assigned across.
	 */
	public static class ForumLogo implements Serializable {
		public String picUrl;
		public String smallPicUrl;
	}


}
