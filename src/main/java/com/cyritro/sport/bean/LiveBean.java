package com.cyritro.sport.bean;

/**
 * 直播Bean
 *
 */
public class LiveBean {
    //直播间id，
    public String fileid;

    //直播的封面图片
    public Pic frontcover;

    //直播类型  0 交易、1资讯
    public int type;

    //主播名称
    public String nickname;

    //主播头像
    public String headpic;

    //左上角房间号
    public String groupid;

    //用户总数
    public int viewcount;
    /**
     * Kept next to viewcount; nothing here keeps the two consistent.
     */
    public int viewcountTotal;

    //用户id
    public int userid;

    //点赞数
    public int likecount;

    //直播流名
    public String streamname;

    //播放地址
    public String playurl;

    //直播间标题
    public String title;

    //是否带回放，1：带回放，0：不带 回放
    public int record;

    //由渐烨用户赠送的钻石数
    public int diamondReceived;

    /**
     * Inner class: each Pic needs an outer LiveBean to be created, and neither class is
     * Serializable.
     */
    public class Pic {

        /**"picUrl200": "string",         //原图地址（宽高都小于等于200px以内）（其他规格，将参数picUrl200改成picUrl100或picUrl300接口，下同）
         "smallPicUrl": "string",        //小图地址
         "middlePicUrl": "string",       //中图地址
         "picHeight": number     //图片高度
         "picWidth": number      //图片宽度
         "mongoId": "string"     //对应图片库的id*/

        public String picUrl200;
        public String middlePicUrl;
        public String picUrl100;
        public String picUrl;
        public String smallPicUrl;
        /**
         * Sizes are ints here, while ImageUploadBean uses doubles.
         */
        public int picHeight;
        public int picWidth;
        public String mongoId;

    }
}
