/*
 * Describes a sale category: name, description and two ImageInfor pictures, display strings and
 * long values for begin and end, a status code, and the goods taking part, all dumped by
 * reflection. The class only carries these values; nothing here computes one field from another,
 * so whoever fills it keeps them consistent.
 */
package com.cyritro.sport.ui.orderPerson.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 名称: <br>
 * 功能: 特卖商品相关bean<br>
 */
public class PurchaseBean implements Serializable {

    /**
     * classId : 14
     * className : 特惠商品
     * classType : 1
     * des : null
     * image : {"picHeight":0,"picWidth":0,"picUrl":null,"smallPicUrl":null}
     * newImage : {"picHeight":0,"picWidth":0,"picUrl":null,"smallPicUrl":null}
     * qiangBeginTimeShow : 20.11:20
     * qiangEndTimeShow : 21.11:50
     * qiangStatus : 0
     * qiangBeginTime : 1448023200000
     * qiangEndTime : 1448029350000
     * qiangSeconds : 6150000
     */

    /**
     * 特卖id
     */
    public int classId;
    public String className;
    public int classType;
    public String des;
    public int exist;
    public ImageInfor image ;
    public ImageInfor newImage ;
    /**
     * Preformatted display text, held apart from the long begin and end values below; nothing here
     * derives one from the other.
     */
    public String qiangBeginTimeShow ;
    public String qiangEndTimeShow ;
    /** 活动状态:0等待(即将开始),1开抢(进行中),2完抢(已结束),3不存在 */
    public int qiangStatus;
    public long qiangBeginTime;
    public long qiangEndTime;
    /**
     * In the sample, 1448029350000 minus 1448023200000 gives 6150000, matching qiangSeconds; this
     * class never computes or checks that relation.
     */
    public long qiangSeconds;
    /** 参与特卖的具体商品列表 */
    public ArrayList<CommodityBean> defaultGoodsList = new ArrayList<>();

	/**
	 * Supplied alongside defaultGoodsList and not tied to its size; that list starts as an empty
	 * ArrayList, so it is non-null unless reassigned.
	 */
	public int goodsCount;

    @Override
	public String toString() {
		Field[] fields = this.getClass().getFields();
		StringBuffer str = new StringBuffer();
		str.append("[NAME]:" + this.getClass().getName() + "\n");
		for (int i = 0; i < fields.length; i++) {
			try {
				// Dumps every public field, including defaultGoodsList, whose elements print
				// through their own toString, and the two ImageInfor pictures, which expand to
				// their URLs.
				str.append(fields[i].getName() + ":" + fields[i].get(this)
						+ "\n--->");
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return str.toString();
	}



}
