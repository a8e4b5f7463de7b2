/*
 * Describes one page of comments on a post: the post itself, paging counters and the comment
 * entries. Each comment names its author and target user and carries its own permission flags, as
 * does the post. The user and permission types here are separate from the same-named ones in
 * FindPostDetailBean, though avatars borrow that bean's Picture and attachments use DaTingBean's
 * attachment type.
 */
package com.cyritro.sport.bean;

import com.cyritro.sport.bean.faxian.DaTingBean;

import java.io.Serializable;
import java.util.List;

public class FindPostAllCommentBean {

	public PostInfo postInfo;//帖子的详细信息
	public int pageNo;
	public int pageSize;
	public int totalCount;
	/**
	 * Entries of the current page; nothing here checks their number against pageSize or
	 * totalCount.
	 */
	public List<CommentList> list;

	public static class PostInfo implements Serializable{

		public boolean canDelete;//是否可删除
		public int postId;
		public int topicId;
		public boolean isAffix;                //是否是附件
		public CommentUser createUser; // 发帖者具体信息
		public String postTitle;
		public String postContent;
		public List<DaTingBean.AttachmentsBean> attachments; // 帖子包含的图片
		public int indexCount;
		public String createTimeShow;
		public long createTime;
		public Perms perms;

	}

	public static class CommentList implements Serializable{

		public Perms perms;//评论权限
		public boolean canDelete;//是否可删除
		public int commentId;
		public int postId;
		public int commentToCommentId; // 被评论的问答ID
		public int commentToPost; // 被评论的帖子ID
		public String commentContent; // 评论的内容
		public long commentTime; // 评论发表时间
		public String commentTimeShow;
		public CommentUser commentUser; // 评论者
		public CommentToUser commentToUser;// 评论的目标用户

	}

	/**
	 * CommentUser and CommentToUser list the same fields but are distinct types, so one cannot be
	 * assigned to the other; the top-level Comments bean reuses both.
	 */
	public static class CommentUser implements Serializable{
		
		public String username;
		public String nickname;
		public FindPostDetailBean.Picture avatar;
		public String group;
		public String realname;
		public String userSignature;
		public boolean isCert;
		public int sex;
		public int point;
		public int rank;
		public int credits;
		public int userId;
		public String showName; // 展示姓名
		public int isTopicCreater;
		public int isPostCreater;

	}

	public static class CommentToUser implements Serializable{
		
		public String username;
		public String nickname;
		public FindPostDetailBean.Picture avatar;
		public String group;
		public String realname;
		public String userSignature;
		public boolean isCert;
		public int sex;
		public int point;
		public int rank;
		public int credits;
		public int userId;
		public String showName; // 展示姓名
		public int isTopicCreater;
		public int isPostCreater;

	}

	/**
	 * Permission flags for the current viewer on a post or comment; any flag not set stays at the
	 * boolean default of false.
	 */
	public static class Perms implements Serializable{
		public boolean deleteTopic; // 是否可以删除主题
		public boolean editComment; // 是否可以 编辑评论
		public boolean editPost; // 是否可以 编辑贴子
		public boolean editTopic; // 是否可以 编辑主题
		public boolean topicTop; //是否可以 置顶主题
		public boolean prohibit;  // 是否可以禁言
		public boolean viewMember;// 是否可以 查看成员
		public boolean isManager;// 是否可以 管理员
		public boolean deletePost;//是否可以 删除帖子
		public boolean deleteComment;//是否可以 删除回复评论

	}

}
