package com.cyritro.sport.bean;

import java.io.Serializable;

/**
 * 图片上传后的数据Bean
 * 
 * 图片ID
 * 中图路径
 * 图片路径
 * 图片高度
 * 图片宽度
 * 缩略图路径
 */
public class ImageUploadBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public String picId;                            
	public String middlePicUrl;
	public String picUrl;
	
	/**
	 * Height and width are doubles; cast them before using them as int pixel sizes.
	 */
	public double picHeight;
	public double picWidth;
	public String smallPicUrl;  //缩略图

}
