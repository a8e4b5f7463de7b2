/*
 * Pairs one content id with the URLs of its images.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 内容的图片数据
 */
public class GetContentImgBean implements Serializable{

	public int contentId;
	public List<String> imgUrls;
}
