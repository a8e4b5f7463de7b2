package com.cyritro.sport.bean;

import java.util.List;

public class JiFenGroupBean {

	public String groupName;                  //分组名称 如 A、B
	/**
	 * May be null when unset; each entry also carries its own groupName.
	 */
	public  List<JiFenBean> data;             //数据 
	
}
