/*
 * Serializable data for one page of shop goods: the page number and its items. Each item carries
 * prices, praise and sales counts and a MainPhoto holding a picture url.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the shop's goods list.
 */
public class AppGoodsListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int pageNo;
	public List<AppGoodsList> list;

	/**
	 * A non-static inner class, so each item keeps a reference to its enclosing page. Serializing
	 * an item therefore also serializes that page.
	 */
	public class AppGoodsList implements Serializable {
		private static final long serialVersionUID = 1L;
		public int goodsId;
		public String name;
		public float price;
		public float currentPrice;
		public String url;
		public int isfree;
		public int ispraise;
		public int praiseNum;
		public String praiseNumShow;
		public int salenum;
		public String supportcoin;
		public MainPhoto MainPhoto;

		/**
		 * Assigns the field that shares its name with its type.
		 */
		public void setMainPhoto(MainPhoto mainPhoto) {
			MainPhoto = mainPhoto;
		}
	}

	public static class MainPhoto implements Serializable {
		private static final long serialVersionUID = 1L;
		public String middlePicUrl;
	}
}
