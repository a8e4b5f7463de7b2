/*
 * Describes one shop order in detail: its goods, status, money values with display strings,
 * countdowns, return and shipping data, a delivery address or pickup info, and ticket holders.
 * Address, Goods, PickupInfo and BuyPerson are non-static inner classes, and Goods nests Notice,
 * PicMap and GoodsSpecList in turn. There is no logic; numeric fields such as totalPrice sit
 * beside String Show fields, and nothing here keeps the two consistent. Boxed Long and Integer
 * fields stay null when unset, while primitives default to 0 or false.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.util.List;

public class ShangChengGoodDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<Goods> goods;

    /**
     * Ids are boxed Long, so an absent id stays null rather than 0.
     */
    public class Address implements Serializable{
        private static final long serialVersionUID = 1L;
        public Long addressId;
        public String receiverName;
        public Long provinceId;
        public String provinceName;
        public Long cityId;
        public String cityName;
        public Long countyId;
        public String countyName;
        /**
         * streetName starts as an empty string and streetId as -1, so an address with no street
         * still reads as non-null text and an id that is not 0.
         */
        public String streetName = "";//街道
        public int streetId = -1;
        public String detailAddress;
        public String mobile;
        /** 0 = 否，1 = 是 */
        public String isdefault;
        /**
         * transfee is a float amount; transfeeShow is its display text, set separately.
         */
        public float transfee;
        public String transfeeShow;
    }

    /**
     * goodsType is an int, so the documented codes 001 and 002 are held as 1 and 2.
     */
    public class Goods implements Serializable {
		private static final long serialVersionUID = 1L;
		/** 001表示 商品, 002表示 门票 */
		public int goodsType;
		public Long goodsId;
		public String goodsName;
		public int goodsNum;
		public float goodsPrice;
		public String goodsPriceShow;
		public PicMap picMap;
		public List<GoodsSpecList> goodsSpecList;

        public String seat;

        public Notice notice;

        /**
         * Notice, PicMap and GoodsSpecList are inner classes of Goods, so each needs an enclosing
         * Goods instance.
         */
        public class Notice implements Serializable{
            public String content;
            public String title;
        }

		public class PicMap implements Serializable {
			private static final long serialVersionUID = 1L;
			public Long accessoryId;
			public String picUrl;
			public String smallPicUrl;
			public String middlePicUrl;
		}

		public class GoodsSpecList implements Serializable {
			private static final long serialVersionUID = 1L;
			/** 规格项 (形状,颜色...) */
			public String param;
			public String paramValue;
		}

	}

    public int orderStatus;

    public int exchangedCredits;
    public int exchangedMoney;
    public String exchangedMoneyShow;
    public String orderNo;
    // 实付金额
    public float totalPrice;
    public String totalPriceShow;

    // 商品总价
    public String goodsTotalPrice;
    public String goodsTotalPriceShow;

    /**
     * diffTime is a boxed Long with preformatted diffTimeStr; returnDiffTime pairs with
     * returnDiffTimeStr the same way.
     */
    public Long diffTime;
    public String diffTimeStr;

    public Long returnDiffTime;
    public String returnDiffTimeStr;

    /** 退货审核人联系电话 */
    public String returnDeliveryTel;
    /** 退货地址 */
    public String returnDeliveryAddress;
    /** 退货收货人审核人姓名 */
    public String returnDeliveryReceiverName;
    /** 快递名称 */
    public String returnECName;
    /** 退货快递号 */
    public String returnShipCode;
    /**
     * The isShow flags are separate booleans, not derived from whether returnInfo, shipCode or
     * similar fields are set.
     */
    public boolean isShowReturnRequest;
    public boolean isShowReturn;
    public String returnInfo;
    public String returnStatusMsg;

    public String returnRequestMsg;
    public String returnCueMsg;
    public boolean isShowShip;
    public String shipCode;
    public String shipComName;

    public String addtime;

    /**
     * hasAddress is its own flag and is not computed from whether address is null.
     */
    public boolean hasAddress;
    // prov city county 3个id 一起传递
    public Address address;

    // 线下取货
    public String takeWay;
    public PickupInfo pickupInfo;

    public class PickupInfo implements Serializable {
        // 自提点名称
        public String name;
        // 自提时间
        public String pickupDate;
        public String timeRange;
        // 门店所在地点
        public String address;
        // 自提点ID
        public String id;
        public String phone;
        public double[] coordinates;
    }

    // 购票人信息
    public List<BuyPerson> ticketholderInfo;

    public class BuyPerson implements Serializable {
        public int id;
        public String name;
        public String ticketNo;
        public String sitNum;
    }

    /**
     * jycoinMoney and jybeanMoney are float amounts with no display-string counterparts here.
     */
    public float jycoinMoney;

    public float jybeanMoney;


    //是否过期
    public boolean isPayOverdue;
    //运费
    public String transport;
    // 可以退货的商品
    public boolean canReturn;

    public String msg;

    /**
     * Boxed Integer, so it stays null when unset, unlike the int fields.
     */
    public Integer orderId;

    /** 退货类型  1表示 退货   0  表示不退货 */
    public int returnType = -1;

}
