/*
 * Holds a list of videos with season, group and cid strings. Each VideoItem has text, counts and a
 * link, plus a TitleImgInfo with image sizes and URLs at several sizes.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.util.List;

public class VideoBean implements Serializable {

	private static final long serialVersionUID = 1L;
	public List<VideoItem> videos;
    public String season;
    public String group;
    public String cid;

    /**
     * VideoItem is an inner class that needs an enclosing VideoBean, while TitleImgInfo is static
     * and can stand alone.
     */
    public class VideoItem implements Serializable {
        public String titleImg;
        public String titleImgLarge;
        public String contentId;
        public String title;
        public int commentCount;
        public String descript;
        /** 视频蹦出的时间 */
        public String videoTime;
        public String pageUrl;

        public TitleImgInfo titleImgInfo;
    }
    public static class TitleImgInfo  implements Serializable{
        /**
         * picHeight and picWidth are strings, so they must be parsed before use as numbers.
         */
        public String picHeight;
        public String picWidth;
        public String picUrl100;
        public String picUrl200;
        public String middelPicUrl;
        public String smallPicUrl;
        public String picUrl;
    }
}
