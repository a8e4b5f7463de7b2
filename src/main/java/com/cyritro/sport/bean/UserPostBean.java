/*
 * Describes one of a user's posts: title, ids, counts, time, author and image attachments. The
 * author is a CreatUser, and attachments holds AttachFile entries; CreatUser also uses AttachFile
 * for its avatar. UserPostBean itself is not Serializable, though its two inner classes are, and
 * both of them are non-static.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.util.List;

public class UserPostBean {
    public String title;
    /**
     * 帖子ID
     */
    public int topicId;
    /**
     * 副本ID(部分帖子的对应评论)
     */
    public int firstPostId;
    /**
     * 评论数量
     */
    public int replyCount;
    /**
     * createTime is a long and createTimeShow its display text; nothing here formats one from the
     * other.
     */
    public long createTime;
    public String createTimeShow;
    /**
     * 自己的评论点赞数量
     */
    public int praiseCount;
    /**
     * 是否有附件
     */
    public boolean isAffix;
    /**
     * 用户社区id
     */
    public int forumId;
    /**
     * 创建者
     */
    public CreatUser createUser;

    /**
     * 是否置顶
     */
    public int topLevel;

    /**
     * 分享
     */
    public int shareCount;

    /**
     * 评论内容
     */
    public String conntent;

    /**
     * 附件图片
     */
    public List<AttachFile> attachments;

    /**
     * Inner class, so each instance holds a reference to an enclosing UserPostBean.
     */
    public class CreatUser implements Serializable {
        /**
         * 推帖人ID
         */
        public int userId;
        /**
         * 推帖人昵称
         */
        public String nickname;
        /**
         * 推帖人姓名
         */
        public String realname;
        /**
         * 推帖人用户名
         */
        public String username;
        /**
         * 性别
         */
        public int sex;
        /**
         * 排名
         */
        public int rank;
        /**
         * 是否认证
         */
        public boolean isCert;
        /**
         * 等级
         */
        public String group;
        public int point;

        public String showName;
        /**
         * 用户签名
         */
        public String userSignature;

        /**
         * 用户头像
         */
        public AttachFile avatar;
    }

    /**
     * Used both for attachments and for CreatUser.avatar, holding a full and a small image URL.
     */
    public class AttachFile implements Serializable {
        public String picUrl;
        public String smallPicUrl;
    }

}
