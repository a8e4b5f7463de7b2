package com.cyritro.sport.bean.faxian;

/*signVersion	STRING	签名版本ID
name	STRING	小标题名称
code	STRING	小板块CODE码
detailUrl	STRING	跳转详细页面的URL
orderIndex	INTEGER	排序的值
coverPicSmall	STRING	封面小图片(iphone使用)
coverPicMiddle	STRING	封面中图片(pc端使用)
coverPicBig	STRING	封面大图片(安卓使用)
coverPicWHRate	FLOAT	封面图片宽高比(高/宽)
descPage	STRING	描述
isShowNewTag	BOOL	是否显示NewTag红点
isUpdate	INT	是否有更新 0：没有  1：更新
 */
public class FindBean {
	public String name;
	public String code;
	public String detailUrl;
	/**
	 * Sort value, per the header notes.
	 */
	public int orderIndex;
	public String coverPicSmall;
	public String coverPicMiddle;
	public String coverPicBig;
	public int id;
	public boolean isShowNewTag;
	public int isUpdate;
	/**
	 * A boxed Float, so it can be null, and unboxing a null throws NullPointerException. For a 300
	 * wide, 150 high cover, the ratio is 150 / 300 = 0.5.
	 */
	public Float coverPicWHRate;//coverPicWHRate	FLOAT	封面图片宽高比(高/宽)
	public String descPage;//descPage	STRING	描述
 }
