/*
 * Holds one page of shop orders: totalCount, pageNo and pageSize describe the paging, and list
 * carries this page's Info entries. Each Info summarises an order with money values, display
 * strings, a countdown, a status and its own Goods list, and Goods nests PicMap and GoodsSpecList.
 * All nested types are non-static inner classes. Unlike in ShangChengGoodDetail, goodsNum and
 * goodsPrice are Strings here and exchangedMoney is a float.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.util.List;

public class ShangChengOrderListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int totalCount;
    public int pageNo;
    public int pageSize;
    public List<Info> list;

    public class Info implements Serializable {
        private static final long serialVersionUID = 1L;
        public int exchangedCredits;
        public float exchangedMoney;

        /* 为空就不显示 */
        public String exchangedMoneyShow;

        public String orderNo;
        // 实付金额
        public float totalPrice;
        public String totalPriceShow;

        // 商品总价
        public float goodsTotalPrice;
        public String goodsTotalPriceShow;

        public String addtime;
        public List<Goods> goods;
        public int orderStatus;
        /**
         * diffTime is a primitive long here, so it defaults to 0 rather than null.
         */
        public long diffTime;
        public String diffTimeStr;
        public boolean isOverdue;
        /**
         * Boxed but initialised to -1, so an Info built without an id reads -1, not null.
         */
        public Integer orderId = -1;

        public boolean isShowReturnRequest;

        public class Goods implements Serializable {
            private static final long serialVersionUID = 1L;
            /** 001表示 商品, 002表示 门票 */
            public int goodsType;
            public Long goodsId;
            public String goodsName;
            public String goodsNum;
            public String goodsPrice;
            public String goodsPriceShow;
            public PicMap picMap;
            public List<GoodsSpecList> goodsSpecList;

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
    }

}
