package com.cyritro.sport.ui.orderPerson.bean;

import java.io.Serializable;

/**
 * One goods item as the shop lists and the goods-info reply send it.
 */
public class CommodityBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public int goodsId;
    public String name;
    public String url;
    public float price;
    public String priceShow;
    public float currentPrice;
    public String currentPriceShow;
    public int isfree;
    public int ispraise;
    public int praiseNum;
    public String praiseNumShow;
    public int salenum;
    public int readNum;
    public int classType;
    public String supportcoin;
    public ImageInfor mainPhoto = new ImageInfor();
    /** Flash sale: seconds left and 1 while running, other values before it starts. */
    public long qiangSeconds;
    public int qiangStatus;
    public String storeTelephone;
    public ChatServiceUserBean serviceUserInfo;
}
