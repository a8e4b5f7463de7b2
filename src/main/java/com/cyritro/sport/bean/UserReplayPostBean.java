/*
 * Describes one reply in a topic: ids, content, title, time, order index, author, praise summary,
 * delete permission and image attachments. The author is a CreatUserPost with an AvatarPost
 * avatar, and attachments reuses AvatarPost for images. ReplayComments and CommentPost have the
 * same three fields: a total, an array of names and a hidden count. All nested types are
 * non-static inner classes.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.util.List;

public class UserReplayPostBean implements Serializable {
    /**
     * 评论回复key
     */
    public int postId;

    /**
     * 话题id
     */
    public int topicId;
    /**
     * 创建内容
     */
    public String postContent;
    /**
     * 标题
     */
    public String postTitle;
    /**
     * 创建时间
     */
    public long createTime;
    /**
     * Display text paired with the long createTime; not derived from it here.
     */
    public String createTimeShow;
    /**
     * 是否有附件
     */
    public boolean isAffix;
    /**
     * 排序,评论的序数
     */
    public int indexCount;
    /**
     * 账号id
     */
    public CreatUserPost createUser;
    /**
     * 评论id key
     */
    public ReplayComments comments;
    //删除权限
    public boolean canDelete;

    /**
     * The three fields are set independently; nothing here checks that the list length plus
     * unShown equals total.
     */
    public class ReplayComments implements Serializable {

        /**
         * 总的点赞数
         */
        public int total;
        /**
         * 点赞人的用户昵称拼音
         */
        public String[] list;
        /**
         * 隐藏点赞数
         */
        public int unShown;
    }

    //用户赞
    public class CommentPost implements Serializable {

        /**
         * 总的点赞数
         */
        public int total;

        /**
         * 点赞人的用户昵称拼音
         */
        public String[] list;

        /**
         * 隐藏点赞数
         */
        public int unShown;
    }

    /**
     * isTopicCreater is an int flag while isCert is a boolean, so the two are tested differently.
     */
    public class CreatUserPost implements Serializable {
        /**
         * 排名
         */
        public int rank;
        /** 是否认证 */
        public boolean isCert;
        /**
         * 积分
         */
        public int point;
        /**
         * 评论人的用户id
         */
        public int userId;

        /**
         * 评论人的用户昵称
         */
        public String nickname;

        /**
         * 评论人的用户昵称
         */
        public String showName;

        /** 
         * 评论人的真实姓名
         */
        public String realname;

        /**
         * 评论人的用户昵称的拼音
         */
        public String username;

        /** 1:女 2:男 3:保密*/
        public int sex;
        /**
         * 评论头像
         */
        public AvatarPost avatar;
        /**
         * 评论人的头衔
         */
        public String group;
        /**
         * 0 否 1是
         */
        public int isTopicCreater;

        public String userSignature;
    }

    /**
     * Serves both as the author's avatar and as the type of each attachment entry.
     */
    public class AvatarPost implements Serializable {
        /**
         * 图片
         */
        public String picUrl;

        /**
         * 缩略图
         */
        public String smallPicUrl;
    }

    /**
     * 图片集合
     */
    public List<AvatarPost> attachments;

}
