/*
 * Holds one shop order: its status code, prices, seconds left to pay, contacts, each ordered goods
 * item with its specs, and each holder's name and seat. CommoditySettlementActivity reads
 * OderGoods for its goods lines.
 */
package com.cyritro.sport.ui.orderPerson.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One shop order. orderStatus: 0 closed, 10 unpaid, 11 payment being confirmed, 20 paid, 26
 * refund being confirmed, 30 shipped, 40 received, 43 refunding, 45 return to send, 46 return
 * sent, 47 refunded, 48 return refused, 50 finished. diffTime is the seconds left to pay.
 */
public class CommodityOrderBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public int orderId;
    public String orderNo;
    public int orderStatus;
    public float totalPrice;
    public float payPrice;
    public long diffTime;
    public boolean isShowReturnRequest;
    public String serviceStation;
    public String shopPhone;
    public String viewExpressUrl;
    public ChatServiceUserBean serviceUserInfo;
    /**
     * Starts empty, so a loop over goods runs zero times when nothing has been added.
     */
    public ArrayList<OderGoods> goods = new ArrayList<>();
    /**
     * Has no default and stays null unless set.
     */
    public List<BuyPerson> ticketholderInfo;

    public static class OderGoods implements Serializable {
        private static final long serialVersionUID = 1L;
        public long goodsId;
        public String goodsName;
        public int goodsNum;
        public float goodsPrice;
        public ImageInfor picMap;
        public boolean canEvaluate;
        public boolean canAddPic;
        /**
         * Starts empty. CommoditySettlementActivity appends each entry as " param:paramValue"
         * after the goods name.
         */
        public ArrayList<GoodsSpec> goodsSpecList = new ArrayList<>();

        public static class GoodsSpec implements Serializable {
            private static final long serialVersionUID = 1L;
            public String param;
            public String paramValue;
        }
    }

    public static class BuyPerson implements Serializable {
        private static final long serialVersionUID = 1L;
        public String name;
        public String seat;
    }
}
