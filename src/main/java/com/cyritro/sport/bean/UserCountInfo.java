/*
 * Holds four int counts for collections, posts, comments and messages; not Serializable.
 */
package com.cyritro.sport.bean;

public class UserCountInfo {
    /** 我的收藏 */
    public int collectionCount;
    /** 我的帖子 */
    public int postCount;
    /** 我的评论 */
    public int commentCount;
    /** 消息数,用于个人中心的未读消息提示 */
    public int messageCount;

}
