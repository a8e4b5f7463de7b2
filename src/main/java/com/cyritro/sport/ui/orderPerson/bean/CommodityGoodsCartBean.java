package com.cyritro.sport.ui.orderPerson.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * My shopping cart.
 */
public class CommodityGoodsCartBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public ArrayList<GoodsCart> list = new ArrayList<>();

    /** One cart line: goods with the chosen spec, count and whether it is ticked for settling. */
    public static class GoodsCart implements Serializable {
        private static final long serialVersionUID = 1L;
        public int cartId;
        public int count;
        public String specInfo;
        public float price;
        public boolean selected;
        public CommodityBean goods = new CommodityBean();
        public List<SeatDetailList> seatDetailList;

        public static class SeatDetailList implements Serializable {
            private static final long serialVersionUID = 1L;
            public String seatArea;
        }
    }
}
