/*
 * Holds a video_group list of News items, each with title, view and comment counts, a link and a
 * TitleImgInfo.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.util.List;

public class VideoBeanNew implements Serializable {
    public List<News> video_group;

    public class News implements Serializable {
        private static final long serialVersionUID = 1L;

        public String titleImg;
        public String contentId;
        public String title;
        public int viewCount;
        public int commentCount;

        public String descript;
        public String pageUrl;
        public TitleImgInfo titleImgInfo;
    }

    /**
     * A separate static class from VideoBean.TitleImgInfo with the same fields, so an instance of
     * one type cannot be assigned to the other.
     */
    public static class TitleImgInfo  implements Serializable{
        public String picHeight;
        public String picWidth;
        public String picUrl100;
        public String picUrl200;
        public String middelPicUrl;
        public String smallPicUrl;
        public String picUrl;
    }
}
