package com.cyritro.sport.ui.getPretence;

import java.io.Serializable;

/**
 * 获取我的福利信息
 */

public class WealInfoBean implements Serializable {
    /**
     * Must be 2 for GetPretenceAct to enable claiming.
     */
    public int certStatus;//int	认证状态 0：未认证1：认证中2：已认证3：认证失败
    /**
     * Null when the server omits the field; a null address or one with an empty areaNameDetail
     * counts as not set.
     */
    public WealInfoBean.Address address;//object	地址信息(没有address字段则没有设置过)
    public  WealInfoBean.Weal weal;//object	福利信息
    public  WealInfoBean.ExpressInfo expressInfo;//object	快递情况(没有expressInfo字段时，无快递信息)

    public static class Address implements Serializable {
        public int addressId;
        public int county;//县或县级区的code
        public String areaNameDetail;//	String	收件人地址(省市区)
        public String receiverMobile;//	String	收件人手机号
        public String receiverName;//	String	收件人姓名
        public String address;//	String	收件人详细地址


    }

    public static class Weal implements Serializable {
        public String title;//String	福利标题
        public int type;//	int	福利类型
        /**
         * Only the value 1 counts as shared.
         */
        public int isShared;//	int	是否已分享 0：否 1：是
        public String checkTimeShow;//String	审核时间
        /**
         * True once claimed, which keeps the claim button disabled.
         */
        public boolean isCheck;//	boolean	是否已申领

        public int wealId;
    }

    public static class ExpressInfo implements Serializable {
        public String shipTimeShow;
        public String expressCompany;
        public String shipCode;
    }
}
