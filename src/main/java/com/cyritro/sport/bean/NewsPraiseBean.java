/*
 * Praise state of one item: a count and whether it is praised.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

public class NewsPraiseBean implements Serializable{

	public int count;
	
	/**
	 * 是否赞了
	 */
	public boolean isLike;

}
