/*
 * Plain holder for one content entry's id, counters, title, image, page link and description.
 */
package com.cyritro.sport.bean.guansai;

/**
 * 观赛 百科内容
 * 
 */
public class GenContentBean {
	public int contentId;
	public int commentCount;
	public int viewCount;
	public String title;
	public String titleImg;
	public String pageUrl;
	public String descript;
}
