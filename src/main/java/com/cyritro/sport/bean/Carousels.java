/*
 * One carousel entry with a content id, title and text, an image, and where a tap should go.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

public class Carousels implements Serializable {
    private static final long serialVersionUID = 1L;
    public int                contentId;
    public String             title;
    public String             descript;
    public String             titleImg;
    /** 在该类中的字段titleImg没有值,具体为titleImgInfo->中获取 */
    public TitleImgInfo       titleImgInfo;
    /** 跳转的位置 */
    public int                jumpModel;
    /** 跳转的参数，用‘,’隔开，goods_id,pageUrl */
    public String jumpModelParam;
    /** 跳转到的网页地址 */
    public String pageUrl;

    /**
     * Picture URLs in several sizes; height and width arrive as strings, so they must be parsed
     * before use in layout math.
     */
    public static class TitleImgInfo implements Serializable  {
        public String picUrl100;
        public String picUrl200;
        public String picUrl;
        public String picHeight;
        public String picWidth;
        public String smallPicUrl;
        public String middelPicUrl;
    }
}
