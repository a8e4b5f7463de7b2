/*
 * Tracks a buyer's current choice for one goods item, meaning its id, quantity and one chosen
 * property per index, along with booking and praise counts.
 */
package com.cyritro.sport.bean;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AppGoodsChooseInfor implements Serializable {


	private static final long serialVersionUID = 1L;
	/**
	 * -1 means no goods id has been set.
	 */
	private int goodsId = -1;
	public int isfree;
	// 商品已预约人数
	public String yuyueNumShow;
	// 商品已预约数量
	public int    yuyueNum;
	public int    ispraise;
	public int    praiseNum;
	public String praiseNumShow;
	public String storeTelephone;
	/** 需要购买的数量 */
	private int count = 1;
	@SuppressLint("UseSparseArrays")
	private Map<Integer, AppGoodDetailBean.Param.Prop>        props   = new HashMap<Integer, AppGoodDetailBean.Param.Prop>();

	public int getGoodsId() {
		return goodsId;
	}
	
	public void setGoodsId(int goodId) {
		this.goodsId = goodId;
	}
	public int getCount() {
		return count;
	}
	
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Returns the live map, so a caller's changes affect this object.
	 */
	public Map<Integer, AppGoodDetailBean.Param.Prop> getProps() {
		return props;
	}

	/**
	 * A null prop is ignored; a second prop for the same index replaces the first, so each index
	 * keeps one choice.
	 */
	public void addProps(int index, AppGoodDetailBean.Param.Prop prop) {
		if (prop != null) {
			props.put(index, prop);
		}
	}
}
