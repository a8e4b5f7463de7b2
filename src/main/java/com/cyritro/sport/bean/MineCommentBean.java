/*
 * Nested record of a user's comment activity. The outer list holds data items, and each item has a
 * BaseInfo for the topic, a ForumInfo for its forum and a Posts page whose own list holds post
 * entries. BaseInfo carries the topic author as a full CreateUser with an Avatar, plus
 * attachments. Post entries use the lighter TheCreateUser, which has only a display name. Every
 * nested type is static and Serializable.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.util.List;

public class MineCommentBean implements Serializable{

	public List<data> list;

	public static class data implements Serializable{
		public BaseInfo baseInfo;
		public ForumInfo forumInfo;
		public Posts posts;
	}

	public static class Posts implements Serializable{
		/**
		 * A second level of paging, separate from the outer list of data items.
		 */
		public List<list> list;
		public int pageNo;
		public int pageSize;
		public int totalCount;

	}

	public static class list implements Serializable{
		/**
		 * Only a display name is carried per post author, unlike the full CreateUser on BaseInfo.
		 */
		public TheCreateUser createUser;
		public boolean isAffix;
		public long createTime;
		public int postId;
		public int topicId;
		public String postTitle;
		public String postContent;
		public String createTimeShow;
		
	}

	public static class TheCreateUser implements Serializable{
		public String showName;
	}

	public static class BaseInfo implements Serializable{
		public int topLevel;
		public List<Attachments> attachments;
		public CreateUser  createUser;
		public boolean isAffix;
		public long createTime;
		public int forumId;
		public int replyCount;
		public int topicId;
		public String title;
		public int praiseCount;
		public int shareCount;
		public int firstPostId;
		public String topicUrl;
		public String conntent;
		public String createTimeShow;
		/**
		 * An int, unlike the boolean isAffix above.
		 */
		public int isPraised;
	}


	public static class CreateUser implements Serializable{
		public int userId;
		public String username;
		public String nickname;
		public String realname;
		public String userSignature;
		public String group;
		/**用户积分*/
		public int point;
		/**威望*/
		public int credits;
		/**用户经验值*/
		public int rank;
		public int sex;
		public Avatar avatar;
		/**0: 未认证 1：已认证 2：已拒绝*/
		public int certStatus;

		/**
		 * A boolean kept apart from the int certStatus; nothing in this class keeps the two in
		 * agreement.
		 */
		public boolean isCert;

		public String showName;
		
	}

	public static class Avatar implements Serializable{
		public String picUrl;
		public String smallPicUrl;
	}

	public static class ForumInfo implements Serializable{
		public int forumId;
		public String title;
	}
	public static class Attachments implements Serializable{
		public String picUrl;
		public String smallPicUrl;
	}
}
