/*
 * Serializable record of one video: title, description, image, media path, page URL, channel path,
 * videoTime, comment count and a String content id.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

/**
 * 球员的视频
 *
 */
public class PlayerVideo implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public String title;
	
	public String descript;
	
	public String titleImg;
	
	public String media_path;
	
	public String pageUrl;
	
	public String channelPath;
	
	public String videoTime;
	
	public int commentCount;
	
	public String contentId;
}
