/*
 * Feed payload: a list of News items plus three TicketIndexBean.TicketInfo blocks, named
 * matchLive, quizInfo and ticketInfo. Each News item holds a title, image and URL, type and
 * content ids, a TitleImgInfo, a ContentExtra, display flags, label text and colour, counts, an
 * optional picture list and a jump parameter string.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.util.List;

public class NewsBean implements Serializable {

    public List<News> contents;
    
    public TicketIndexBean.TicketInfo matchLive;
    
    public TicketIndexBean.TicketInfo quizInfo;
    
    public TicketIndexBean.TicketInfo ticketInfo;
    
	/**
	 * Inner, not static, so each News needs an enclosing NewsBean instance.
	 */
	public class News implements Serializable {

		private static final long serialVersionUID = 1L;

		public String title;

		public String titleImg;

		public String pageUrl;

		public String date;

		public String type;

		public int flag;

		/**
		 * A String, not a boolean.
		 */
		public String isnewline;

		public String contentType;

		public String contentId;

		public TitleImgInfo titleImgInfo;

		public ContentExtra extra;

		/**
		 * These two show flags are ints, not booleans.
		 */
		public int isShowViewCount;
		
		public int isShowCommentCount;
		
		/**
		 * 状态标签的名称
		 */
		public String lableName;
		
		/**
		 * 状态标签字体的颜色
		 */
		public String lableColor;
		
		/**
		 * 话题简称
		 */
		public String topicShortname;
		
		/**
		 * 评论数
		 */
		public int commentCount;
	
		public String descript;

		public boolean isPictures;

		public List<PictureSetBean.PictureList> pictureList;

		public int viewCount;
		
		/**参数列表*/
		public String jumpModelParam;
	}

	public static class TitleImgInfo implements Serializable{
		public String picUrl;
		public String smallPicUrl;
		public String middelPicUrl;
		public String picUrl100;
		public String picUrl200;
		public String picWidth;
		public String picHeight;
	}
	public static class ContentExtra implements Serializable{
		/**
		 * An int flag rather than a boolean.
		 */
		public int isHall;
		/**
		 * 话题id
		 */
		public int topicId;
	}
}
