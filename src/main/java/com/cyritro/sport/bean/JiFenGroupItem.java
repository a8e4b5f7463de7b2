/*
 * Wraps one standings row: the name constructor makes a type 1 group header, the bean constructor
 * a type 2 team row.
 */
package com.cyritro.sport.bean;

public class JiFenGroupItem {

	public JiFenGroupItem() {
		
	}
	public JiFenGroupItem(String name) {
		this.name = name;
		this.type = 1;
	}
	
	public JiFenGroupItem(JiFenBean bean,int rank) {
		// 分组积分榜用type区分
		this.type = 2;
		this.mJiFenBean = bean;
		this.rank = rank;
	}
	
	public String name;//分组名称
	public JiFenBean mJiFenBean;// 积分信息
	public int type;//类型
	public int rank;//位置
	
	
}
