/*
 * Serializable holder for one activity record as seen on a signup list. It keeps the fields of
 * FabuListBean and adds signupNum and per-image size and URL variants. Unlike there, chargeRule is
 * a String here, so values can't be copied between the two beans field for field. Raw values sit
 * beside String companions ending in Show, such as endTime with endTimeShow.
 */
package com.cyritro.sport.action.javabean;

import java.io.Serializable;
import java.util.List;

public class SignupListBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public List<Attachment> attachment;
    public int maxLimit;
    public String chargeRule;
    public int signupNum;

    public String shareUrl;
    public String shareTitle;
    public String shareDesc;
    public String sharePic;

    /**
     * Each attachment carries both flat imageUrl/smallImageUrl strings and a nested ImageInfo1
     * with dimensions and more URL sizes.
     */
    public static class Attachment implements Serializable {
        private static final long serialVersionUID = 1L;
        public int activityId;
        public String imageId;
        public ImageInfo1 imageInfo;
        public String imageUrl;
        public String smallImageUrl;

        /**
         * Must be Serializable, since Attachment holds one in imageInfo and serializing an
         * Attachment writes it too.
         */
        public static class ImageInfo1 implements Serializable {
            public int picHeight;
            public int picWidth;
            public String picUrl;
            public String smallPicUrl;
            public String middelPicUrl;
            public String picUrl100;
            public String picUrl200;
        }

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
