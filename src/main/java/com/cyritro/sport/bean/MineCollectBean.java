/*
 * Paged result with page number, page size and total count, plus a list of collected items. Each
 * item has a title, page URL, description, image, ids, a comment count, an isPictures flag with a
 * picture list, and a TitleImgInfo.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.util.List;

public class MineCollectBean {

	public int pageNo;
	public int pageSize;
	public int totalCount;

	public List<list> list;

	public static class list implements Serializable{
		public String title;
		public String pageUrl;
		public String descript;
		public String titleImg;
		public int contentId;
		public int commentCount;
		public boolean isPictures;
		/**
		 * Reuses PictureSetBean.PictureList for the entries.
		 */
		public List<PictureSetBean.PictureList> pictureList;
		public TitleImgInfo titleImgInfo;
		
	}
	public static class TitleImgInfo implements Serializable{

		public String picUrl;
		public String smallPicUrl;
		public String middelPicUrl;
		public String picUrl100;
		public String picUrl200;
		/**
		 * Width and height are Strings here, not numbers.
		 */
		public String picWidth;
		public String picHeight;
	}
}
