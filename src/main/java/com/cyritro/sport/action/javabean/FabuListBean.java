/*
 * Plain serializable holder for one activity record: picture attachments, signup limits, charge
 * rule, share fields, times, creator, distance and praise count. It has no behaviour of its own.
 * Several values appear twice, once as a raw field and once as a String ending in Show, such as
 * startTime with startTimeShow or state with stateShow.
 */
package com.cyritro.sport.action.javabean;

import java.io.Serializable;
import java.util.List;

public class FabuListBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public List<Attachment> attachment;
    public int maxLimit;
    public long chargeRule;

    public String shareUrl;
    public String shareTitle;
    public String shareDesc;
    public String sharePic;


    /**
     * Serializable as well, because serializing the outer bean also writes each element held in
     * the attachment list.
     */
    public static class Attachment implements Serializable {
        private static final long serialVersionUID = 1L;
        public int activityId;
        public String imageId;
        public String imageUrl;
        public String smallImageUrl;
    }

    public String isLimit;
    public String isLimitShow;

    public String detailInfo;
    public String activetyAdress;
    public String isCharge;
    public String isChargeShow;

    public int activityId;

    public String type;
    public String typeShow;
    public String state;
    public int minLimit;
    public long signupEndtime;
    public String signupEndtimeShow;
    public long startTime;
    public String startTimeShow;
    public long endTime;
    public String endTimeShow;
    public String contact;
    public String title;
    public String stateShow;
    public long createTime;
    public String createTimeShow;
    public String createUser;
    public int createUserId;

    public String distance;
    public int praiseNum;


}
