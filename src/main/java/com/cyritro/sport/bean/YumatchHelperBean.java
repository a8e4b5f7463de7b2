/*
 * Serializable wrapper for a list of helper entries, each with id, title, image, description and
 * page URL.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.util.List;

public class YumatchHelperBean implements Serializable {
	private static final long serialVersionUID = -5073294050495634045L;
	public List<YumatchHelper> helper;
	/**
	 * Inner class: Java serialization of an entry also writes its enclosing YumatchHelperBean.
	 */
	public class YumatchHelper implements Serializable{
		private static final long serialVersionUID = 1L;
		public int contentId;
		public String title;
		public String titleImg;
		public String descript;
		public String pageUrl;
	}
}
