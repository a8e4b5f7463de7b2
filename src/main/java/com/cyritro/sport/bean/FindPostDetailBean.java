/*
 * Models a topic detail page: the topic's base info, one page of posts (floors) with their
 * replies, and the forum it belongs to. BaseInfo carries the topic body, author, attachments,
 * vote, praise and share counts, while each post carries its own author, attachments, external
 * link, replies and permission flags. Picture serves every avatar and logo here and is borrowed by
 * other beans. Nested names such as Comments, CommentUser and Perms shadow same-named types
 * elsewhere, so inside this file they resolve to the nested ones.
 */
package com.cyritro.sport.bean;

import com.cyritro.sport.bean.faxian.DaTingBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情的数据bean
 */
public class FindPostDetailBean implements Serializable{
	public BaseInfo baseInfo;
	public Posts posts;
	public ForumInfo forumInfo;
	/**
	 * Topic-level data for the header; several int fields hold small state codes rather than
	 * booleans.
	 */
	public static class BaseInfo implements Serializable{
		public int topicId;
		public int firstPostId;
		public String topicUrl;
		public String title;
		public String conntent;
		public int topicType;
		public CreateUser createUser;
		public int forumId;
		public List<DaTingBean.AttachmentsBean> attachments;              // 帖子的图片
		public ExternalLink externalLink;
		public int affixType; // 0是没有、1是大图展示、2是混合显示、3是顶部Banner展示
		public boolean isAffix; // 是否有置顶的帖子

		public int replyCount; // 该帖子的回复总数量
		public int praiseCount; // 被赞的总数，-1为未知数
		/**
		 * praisedUserDetails and the praisedUserNames array are filled independently; nothing here
		 * keeps them in step.
		 */
		public List<CreateUser> praisedUserDetails;
		public String[] praisedUserNames;
		public long createTime;
		public boolean canDelete;//是否可删除
		public String createTimeShow;// 发表时间的显示数据
		public int isPraised; // 当前用户是否已赞，-1为未知状态，0为未赞，1为已赞
		public int topLevel; // 置顶
		public boolean isHot; // 是否热门
		public Vote vote;
		public int shareCount; // 分享的数量
		public Perms perms;
	}

	/**
	 * Post-author type; unlike CreateUser it has isTopicCreater but no isConcerned, so the two are
	 * not interchangeable.
	 */
	public static class PostCreateUser implements Serializable{
		
		public String username;
		public String nickname;
		public Picture avatar;
		public String group;
		public String realname;
		public int isAssociation;
		public String userSignature;
		public boolean isCert;
		public int sex;
		public int point;
		public int rank;
		public int credits;
		public int userId;
		public String showName; // 展示姓名
		public int isTopicCreater;
		public int roleFlag;// 用户类型 ( 1 用户 , 3 直播员）
		public int certStatus;//直播员认证状态(0:其他状态,1:认证状态)
	}

	public static class Posts implements Serializable{
		public List<PostListlist> list;
		public int pageNo;
		public int pageSize;
		public int totalCount;
		/**
		 * Returns a fresh empty ArrayList when list is null without storing it, so callers can
		 * loop without a null check, but anything added to that result is dropped: two calls on a
		 * null list give two different empty lists and list stays null.
		 */
		public List<PostListlist> getList() {
			if (list == null) {
				List<PostListlist> 	mlist = new ArrayList<>();
				return mlist;
			}
			return list;
		}
	}

	/**
	 * One floor of the topic, with its own author, body, attachments, replies and permission
	 * flags.
	 */
	public static class PostListlist implements Serializable{
		public int postId;
		public int topicId;
		public PostCreateUser createUser;
		public List<DaTingBean.AttachmentsBean> attachments; //帖子的图片

		public String postTitle,postContent ;//帖子的内容
		public long createTime;
		public String createTimeShow; //评论时间
		public boolean isAffix;                //是否是附件
		public int indexCount;//楼层
		public ExternalLink externalLink;
		/**
		 * This is the nested FindPostDetailBean.Comments type, not the top-level
		 * com.cyritro.sport.bean.Comments class.
		 */
		public Comments comments; // 列表
		public Perms perms;
	}

	/**
	 * Summary of the forum the topic sits in; it has the same counts as DiscoverForumDetailsBean
	 * but uses Picture for the logo.
	 */
	public static class ForumInfo implements Serializable{
		public  String title;
		public  String descript;
		public  Picture forumLogo;
		public  int isBinding; // 是否关联 0 未关联 1 已关联
		public  int topicToday; // 问答数量
		public  int topicTotal; // 累计帖子
		public  int userCount; // 成员人数
		public  int flag; // 标记
		public  int forumId;
	}

	public static class ExternalLink implements Serializable{
		public String imgSrc;
		public String type; // 帖子类型
		public String url; // 页面url
		public String title; // 链接标题
		public int postId; // 文章ID
		public int topicId; // 主题ID
	}

	public static class Perms implements Serializable {
		public boolean viewMember;    // 是否可以查看成员
		public boolean isManager; // 是否可以 管理员
		public boolean deleteTopic;   // 是否可以删除主题
		public boolean deletePost;    // 是否可以删除帖子
		public boolean deleteComment; //是否可以 删除回复评论
		public boolean editTopic;      // 是否可以编辑主题
		public boolean editPost;      // 是否可以编辑贴子
		public boolean editComment;     // 是否可以编辑评论
		public boolean topicTop;      // 是否可以置顶主题
		public boolean prohibit;      // 是否可以 禁言
	}

	/**
	 * voteItem entries carry each option's count, ratio and isSelected flag; the totals here are
	 * stored as sent, not summed from them.
	 */
	public static class Vote implements Serializable {
		public int voteTopicId;    // 投票id
		public int voteTotalCount; // 总投票数
		public int voteType;       // 投票主题类型(0：单选1：多选)
		public int voteUserCount; // 参与投票总人数
		public List<VoteItem> voteItem; // 投票选项
		public boolean isVoted; //是否已投票
		public String voteTitle;
	}

	public static class VoteItem implements Serializable {
		public int priority; // voteItem参数
		public float voteRatio; // voteItem参数
		public int voteItemCount; // voteItem参数
		public int voteItemId; // voteItem参数
		public boolean isSelected; // 是否选中
		public String voteItemTitle;
	}

	public static class CreateUser implements Serializable {
		public String nickname;
		public String realname;
		public String showName; // 展示姓名
		public String userSignature;
		public Picture avatar;
		public boolean isCert;
		public String username;
		public String group;
		public int isAssociation;
		public int sex;            // 0：保密      1：男    2：女
		public int point;
		public int rank;
		public int credits;
		public int userId;
		public boolean isConcerned;
		public int certStatus; //直播员认证状态(0:其他状态,1:认证状态)
		public int roleFlag;                //用户类型  ( 1 用户  ,3 直播员）

	}
	
	public static class Picture implements Serializable {
		public String picUrl;
		public String smallPicUrl;
		public float picWHRate;
	}
	
	//评论列表
	public static class Comments implements Serializable {
		/**
		 * total and unShown are plain counts sent with the list; nothing here ties the list's size
		 * to either.
		 */
		public int total;
		public int unShown;
		//评论数据
		public List<ReplayList> list;
	}
	//评论
	public static class ReplayList implements Serializable {
		/**
		 * Same fields as FindPostAllCommentBean.CommentList minus perms and canDelete, but typed
		 * with this file's user classes.
		 */
		public int commentId;
		public int postId;
		public int commentToCommentId; // 被评论的问答ID
		public int commentToPost; // 被评论的帖子ID
		public String commentContent; // 评论的内容
		public long commentTime; // 评论发表时间
		public String commentTimeShow; //评论发表显示时间
		public CommentUser commentUser; // 评论者
		public CommentToUser  commentToUser;// 评论的目标用户
	}
	
	//评论者数据
	public static class CommentUser implements Serializable {
		public String username;
		public String nickname;
		public String realname;
		public String showName; // 展示姓名
		public String userSignature;
		public Picture avatar;
		public boolean isCert;
		public String group;
		public int  isTopicCreater;
		public int sex;
		public int point;
		public int rank;
		public int credits;
		public int userId;
		public int  isPostCreater;
		
	}
	/**
	 * Keeps only nickname, showName and the two creator flags for the target user, far fewer than
	 * CommentUser.
	 */
	public static class CommentToUser implements Serializable {
		public String nickname;
		public String showName; // 展示姓名
		public int isTopicCreater;
		public int isPostCreater;
	}
	
}
