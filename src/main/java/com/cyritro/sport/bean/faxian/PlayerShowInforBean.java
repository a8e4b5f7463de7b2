/*
 * Holds a list of posts with attachments, counts, title and timestamps. The nested Avatar and
 * createUser types are declared, but no post field refers to them.
 */
package com.cyritro.sport.bean.faxian;

import java.io.Serializable;
import java.util.List;

public class PlayerShowInforBean implements Serializable{
	public List<list> list;
	/**
	 * Inner and non-static, so creating one needs an enclosing PlayerShowInforBean.
	 */
	public class list implements Serializable{

		public List<AttachmentsBean> attachments;

		public Boolean isAffix;

		public String createTimeShow;

		public int shareCount;

		public String connect;

		public int firstPostId;

		public int createTime;

		public String title;

		public int praiseCount;

		public int topicId;

		/**
		 * A plain string, not the nested createUser type of the same name.
		 */
		public String createUser;

		public int forumId;

		public int topLevel;


	}
	public class AttachmentsBean implements Serializable{
		public String smallPicUrl;
		public String picUrl;
	}
	public class Avatar implements Serializable{
		public String smallPicUrl;
		public String picUrl;
	}
	 public class createUser{
		public Avatar avatar;
		public String username;
		public int userId;
		public String group;
		public int rank;
		public String userSignature;
		public String nickname;
		public int point;
		public int sex;
		public String realname;


	}
	
}
