/*
 * Serializable holders for a server response. The envelope carries code, msg, now and success, and
 * data points to an Attachment. Attachment keeps a list of Details image records and declares a
 * nested activeInfo type describing one activity. All the inner classes are non-static, so each
 * instance is tied to an enclosing instance.
 */
package com.cyritro.sport.action;

import java.io.Serializable;
import java.util.List;

public class ActionFabu implements Serializable {

    public String code;
    public Attachment data;
    public String msg;
    public long now;
    public boolean success;

    public class Details implements Serializable {

        public long createTime;
        public boolean deleteStatus;
        public int entityId;
        public String entityType;
        public String imageId;
        /**
         * Each record carries both a full-size and a small image URL.
         */
        public String imageUrl;
        public String smallImageUrl;
        public long updateTime;
        public int version;


    }

    public class Attachment implements Serializable{
        /**
         * The list of image records, each one linked to an entity through entityId and entityType.
         */
        public List<Details>  attachment;

        public class activeInfo implements Serializable{

            public String activetyAdress;
            public int activityId;
            public String contact;
            public long createTime;
            public int createUser;
            public boolean deleteStatus;
            public String detailInfo;
            public long endTime;
            public String isCharge;
            public String isLimit;
            public String isRecommend;
            /**
             * The coordinates are boxed Double, so they can be null when no location is set,
             * unlike the int and long fields.
             */
            public Double latitude;
            public Double longitude;
            public int maxLimit;
            public int minLimit;
            public int praiseNum;
            public String signupConfig;
            public long signupEndtime;
            public int signupNum;
            public long startTime;
            public String state;
            public String summaryInfo;
            public String title;
            public String type;
            public int uid;
            public long updateTime;
            public int version;


        }
    }
}
