/*
 * List of related content entries. Each has an id, title, URL, image, a String isnewline, a
 * description and an optional list of PictureSetBean.PictureList pictures.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.util.List;

public class NewsRelatedBean implements Serializable{

	public List<NewsRelated> contentList;

	/**
	 * Inner, not static, so each entry needs an enclosing NewsRelatedBean instance.
	 */
	public class NewsRelated implements Serializable{

		public int contentId;
		
		public String title;

		public String pageUrl;
		
		public String titleImg;
		
		public String isnewline;
		
		public boolean isPictures;
		
		public String descript;
		
		public List<PictureSetBean.PictureList> pictureList;
	}
}
