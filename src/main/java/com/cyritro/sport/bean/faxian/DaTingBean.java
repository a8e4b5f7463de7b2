package com.cyritro.sport.bean.faxian;

import com.cyritro.sport.bean.FindPostDetailBean;

import java.io.Serializable;
import java.util.List;

public class DaTingBean implements Serializable {
	/**
	 * Fixed serialVersionUID for this outer class only; the nested types declare none.
	 */
	private static final long serialVersionUID = 1L;
	
	/*
		affixType	TINYINT	类型说明：<li> 0: 混合（既有视频又有图片） <li> 1: 普通图片 <li> 2: 大图片 <li> 3: 视频 <li> 4: 动态页面外连 <li> 5: 话题页面外连
		attachments	LIST<ARRAY>	非视频附件
		conntent	STRING	详情的信息描述信息
		createTime	LONG	发布时间
		createTimeShow	STRING	返回格式化时间
		createUser	CLASS	
		 
		externalLink	CLASS	外链信息 affixType为4、5时才会有此参数
		firstPostId	INTEGER	楼层Id（排序大小）
		forumId	INTEGER	所属圈子Id
		forumTitle	STRING	圈子标题
		title	STRING	发布的标题信息。
		topicId	INTEGER	主题Id 
	 */
	public DaTingBean(){}
	/**
	 * The field and the nested class are both named list. Java keeps field and type names apart,
	 * so both resolve.
	 */
	public List<list> list;
	public static class list implements Serializable {
		public String conntent;
		/**
		 * The header notes say this value orders posts.
		 */
		public int firstPostId;
		public int forumId;
		public String forumTitle;
		public String title;
		public int topicId;
		public String uuid;
		public int shareCount;
		/**
		 * Raw time as a long; createTimeShow carries the text for display.
		 */
		public long createTime;
		public String createTimeShow;
		public int isSuccess;
		public int praiseCount;
		public int viewCount;
		public int replyCount;
		public FindPostDetailBean.Vote vote;
		//0: 混合（既有视频又有图片） <li> 1: 普通图片 <li> 2: 大图片 <li> 3: 视频
		public int affixType;
		public String replyCountShow;
		public String praiseCountShow;
		public String topicUrl;
		//话题权限 topic相关
		public Perms perms;
		//代表话题所跳文章外链 topic相关
		public ExternalLink externalLink;
		//给跳转端使用   topic相关
		public int jumpType;
		//跳转端使用   topic相关
		public String jumpParams;
		//是否加精   topic相关
		public boolean isAffix;
		//是否置顶   topic相关
		public int topicType;
		//0为非置顶，非0为置顶。   topic相关
		public int topLevel;
		//是否删除权限   topic相关
		public boolean canDelete;

		/**
		 * Null until set, so check before iterating.
		 */
		public List<AttachmentsBean> attachments;
		//1:表示热门  0:表示正常   topic相关
		public int  isHot;
		//是否点赞  1:是      topic相关
		public int isPraised;

		public CreateUser createUser;

	}
	public static class AttachmentsBean implements Serializable{

		public String picUrl;
		public String fileType;
		/**
		 * Width and height are ints that read 0 when unset, so guard before dividing one by the
		 * other.
		 */
		public int picWidth;
		public String fileUrl;
		public String smallPicUrl;
		public int picHeight;
		public String mp4Url;
		public String videoDuration;
		public int affixType;
		public String picUrl100;
		public String picUrl200;
		//大图      topic
		public String middelPicUrl;
		//图片宽高比     topic
		public float picWHRate;
		//视频第一帧      topic
		public String thumbnail;
		//视频url  topic
		public String flvUrl;
		public String fileName;


	}

	/*
	"perms":{
		"editTopic":true，//编辑话题权限
		"deleteTopic":true，//删除话题权限
		"prohibit": true，//禁言/解禁权限
		"topicTop": true，//置顶权限
		"deletePost": true，//删除回帖权限
		"editPost": true, //编辑回帖权限
		"deleteComment": true,//删除回帖下评论
		"editComment": true，//编辑回帖下评论
		"viewMember": 查看HP对话权限
	}
	 */
	public static class Perms implements Serializable{

		public boolean editTopic;
		public boolean deleteTopic;
		public boolean prohibit;
		public boolean topicTop;
		public boolean deletePost;
		public boolean editPost;
		public boolean deleteComment;
		public boolean editComment;
		public boolean viewMember;

		public boolean isManager;

	}

	/*   topic
	"externalLink":{
		"url": //需要跳转url时必填, 不需要跳转时不返回该参数
		"imgSrc":""//未提取到图片时不返回该参数
		"title": ,
		"postId":0, //不需要跳转到post时不返回该参数
		"topicId":0 //不需要跳转到关联话题时不返回该参数
	}			topic
	 */
	public static class ExternalLink implements Serializable{
		/**
		 * url and imgSrc are left out when not needed, so they stay null.
		 */
		public String url;
		public String imgSrc;
		public String title;
		/**
		 * Left out when there is no jump target, so it stays 0; treat 0 as "none".
		 */
		public int postId;
		public int topicId;

	}
	public static class CreateUser implements Serializable{
		public String realname;
		public String username;
		public String nickname;
		public int sex;
		public String group;
		//1: 已认证为本圈子协会成员 2:待认证为本圈子成员 0:其他
		public int isAssociation;
		public int rank;
		public int point;
		public String userSignature;
		public int userId;
		public String showName;
		public Avatar avatar;
		public int certStatus;
		public int roleFlag;
		public boolean isConcerned;

		/**
		 * The same name appears in Perms. The two are separate fields and need not agree.
		 */
		public boolean isManager;

	}
	/**
	 * Same fields as the other Avatar and logo types, but a distinct type, so it can't be assigned
	 * across.
	 */
	public static class Avatar implements Serializable{
		public String picUrl;
		public String smallPicUrl;
	}

	


}
