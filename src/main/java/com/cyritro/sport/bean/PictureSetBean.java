/*
 * Picture-set listing: a count and a list of PictureSet entries. Each entry has title images,
 * content id, URL, picture count, a width-to-height rate, a comment count, a favourite flag, its
 * PictureList items and a TitleImgInfo. PictureList is also used by the collect, news,
 * related-news and detail beans. ImgInfo holds one picture's URLs in several sizes.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 图片组
 *
 */
public class PictureSetBean implements Serializable{

	/**
	 * 序列化id
	 */
	private static final long serialVersionUID = 1L;
	
	public int count;
	public List<PictureSet> list;
	
	public static class PictureSet implements Serializable{
		/**
		 * 序列化id
		 */
		private static final long serialVersionUID = 1L;
		
		/**
		 * 标题
		 */
		public String title;
		/**
		 * 标题图片
		 */
		public String titleImg;
		/**
		 * 标题图片
		 */
		public String titleImgLarge;
		/**
		 * 内容id
		 */
		public int contentId;
		/**
		 * 跳转的Url
		 */
		public String pageUrl;
		/**
		 * 图片组中图片的数量
		 */
		public int pictureCount;

		/**
		 * A float ratio for the title image, stored as given.
		 */
		public float titleImgWHRate;
		
		/**
		 * 评论的条数
		 */
		public int commentCount;
		/**
		 * 是否收藏
		 */
		public boolean isFavorite;
		
		public List<PictureList> pictureList;
		
		public TitleImgInfo titleImgInfo;
		
	}
	public static class PictureList implements Serializable {

		private static final long serialVersionUID = 1L;
		public String descript;
		public String imgPath;
		public int contentId;
		public ImgInfo imgInfo;
		/**
		 * An int priority carried with each picture.
		 */
		public int priority;
	}
	
	public static class TitleImgInfo implements Serializable {
		public String picUrl;
		public String smallPicUrl;
		public String middelPicUrl;
		public String picUrl100;
		public String picUrl200;
		/**
		 * Width and height are Strings here, as in ImgInfo.
		 */
		public String picWidth;
		public String picHeight;
	}
	
	public static class ImgInfo implements Serializable {
		public String picUrl;
		public String smallPicUrl;
		public String middelPicUrl;
		public String picUrl100;
		public String picUrl200;
		public String picWidth;
		public String picHeight;
		/**
		 * Only ImgInfo carries this float ratio; TitleImgInfo has none.
		 */
		public float picWHRate;
	}
}
