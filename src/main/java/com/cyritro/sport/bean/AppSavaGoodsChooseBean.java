/*
 * Holds a cart checkout summary: the goods, the delivery address, and three kinds of deduction
 * (jybean, credits and jycoin). Each deduction has a balance, an amount needed, a money value and
 * display text, and the summary adds totals and flags for which deductions are used. Nested types
 * describe the address, the deduction rule, and each goods line with its picture, notice, tip and
 * specs.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.util.List;

public class AppSavaGoodsChooseBean implements Serializable {
    public List<Good> goods;
    public int        goodsCartId;
    public Address    address;
    /**
     * This flag is separate from address, and this class does not keep the two in step.
     */
    public boolean    hasAddress;
    public int        userAccountJybean;
    public int        jybeanNeed;
    public String     jybeanMoneyShow;
    public float      jybeanMoney;
    public int        exchangedCredits;
    public float      exchangedMoney;
    // 用户金币需要兑换的钱数
    public float userAccountJycoin;
    public float jycoinNeed;
    public float jycoinMoney;
    public String jycoinMoneyShow;
    public float goodsAmount;
    /**
     * Money amounts come as floats, each paired with a preformatted Show string.
     */
    public float totalPrice;
    public String exchangedMoneyShow;
    public String totalPriceShow;
    // 是否使用金币抵现
    public boolean   useJycoin;
    /**
     * The use flags are plain fields with no check against the balances above.
     */
    public boolean useCredits;
    public boolean   useJybean;
    public DeductionRule deductionRule;

    public class DeductionRule implements Serializable {
        public String content;
        public String title;
    }

    /**
     * Address, DeductionRule, Notice and Tip are inner, non-static classes, so constructing one
     * needs an enclosing instance, as AppConsigneeInfor does with a new AppSavaGoodsChooseBean.
     * transfee here is a float, while the top-level Address bean uses an int.
     */
    public class Address implements Serializable {
        private static final long serialVersionUID = 1L;
        public int  addressId  = -1;
        public int    provinceId = -1;
        public int    cityId     = -1;
        public int    countyId   = -1;
        public String provinceName;
        public String cityName;
        public String countyName;
        public String detailAddress;
        public String receiverName;
        public String mobile;
        public float  transfee;
        public String transfeeShow;
    }

    /**
     * Good, Spec and PicMap are static nested classes, so unlike Address they can be created
     * without an outer instance.
     */
    public static class Good implements Serializable {
        private static final long serialVersionUID = 1L;
        public PicMap             picMap;
        public long               goodsId;
        // 是否自取，1为自取，否则配送
        public int                isPickup;
        public float              goodsPrice;
        public String             goodsPriceShow;
        public int                goodsNum;
        public String             goodsName;
        public int                goodsType;
        // 场次
        public String seat;
        // 购买须知
        public Notice notice;
        // 温馨提示
        public Tip    tip;
        /**
         * Each Spec is a param name and value pair for this line.
         */
        public List<Spec> goodsSpecList;

        public class Notice implements Serializable {
            public String content;
            public String title;
        }

        public class Tip implements Serializable {
            // 内容
            public String content;
            // 标题
            public String title;
        }

        public static class Spec implements Serializable {
            private static final long serialVersionUID = 1L;
            public String             param;
            public String             paramValue;
        }

        /**
         * Holds three sizes of the same picture as separate URLs, plus its accessory id.
         */
        public static class PicMap implements Serializable {


            private static final long serialVersionUID = 1L;
            public int                accessoryId;
            public String             picUrl;
            public String             middlePicUrl;
            public String             smallPicUrl;

        }
    }

}
