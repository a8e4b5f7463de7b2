/*
 * Detail of one picture set: a title, a comment count, a picture count and a list of
 * PictureSetBean.PictureList entries.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 组图的详情
 *
 */
public class PictureSetDetaiBean implements Serializable{

	private static final long serialVersionUID = 1L;

	public PinterestPicture picture;
	
	/**
	 * Inner, not static; pictureCount is stored separately from the size of pictures.
	 */
	public class PinterestPicture implements Serializable{

		/**
		 * 序列化id
		 */
		private static final long serialVersionUID = 1L;
		
		/**
		 * 描述
		 */
		public String title;
		
		/**
		 * 评论的数量
		 */
		public int commentCount;
		
		
		public int pictureCount;
		
		public List<PictureSetBean.PictureList> pictures;
	}
}
