/*
 * Holds one topic summary for the user centre: counts with display strings, forum id and title,
 * first post id, topic id, time and title.
 */
package com.cyritro.sport.bean;

/**
 * 用户中心 话题
 */
public class UserTopic {

    /**
     * 回复数，仅限跟帖在用
     **/
    public int replyCount;

    /**
     * replyCountShow and praiseCountShow are text set apart from their int counts; nothing keeps
     * them equal.
     */
    public String replyCountShow;
    /**
     * 点赞数
     **/
    public int praiseCount;

    public String praiseCountShow;

    /**
     * 分类ID
     **/
    public int forumId;

    /**
     * 论坛帖子版块名称
     **/
    public String forumTitle;

    /** 话题所属第一个帖子id  **/
    public int firstPostId;

    /**
     * 话题id
     **/
    public int topicId;

    /**
     * 创建时间long
     **/
    public long createTime;
    public String createTimeShow;

    /**
     * 话题名称(帖子标题)
     **/
    public String title;

    /**
     * 分享数
     **/
    public int shareCount;

}
