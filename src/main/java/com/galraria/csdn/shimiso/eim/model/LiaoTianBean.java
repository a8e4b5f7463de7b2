package com.galraria.csdn.shimiso.eim.model;

import java.io.Serializable;
import java.util.List;

public class LiaoTianBean implements Serializable {
    public int type;
    public int genere;
    public int toUser;
    public int bubbleMessageType;
    public int quizBetJybeans;
    public String chatName;
    public String messageId;
    public String messageContent;
    public String messageFrom;
    public String messageTo;
    public String messageDate;
    public String fileUrl;
    public String picUrl;
    public String smallPicUrl;
    public String roomName;

    public String quizTopMessage;

    public ReceiveUser receiveUser;
    // 发送者信息，对应 JSON 中的 "u"
    public U u;
    public Quiz quiz;
    public List<PicItem> picList;

    public Vote vote;

    public static class PicItem implements Serializable {
        public String imgPath;
        public String smallImgPath;
    }

    public static class QuizOpion implements Serializable {
        public int optionId;
        public int optionCount;
        public float rate;
        public String optionTitle;
        public String supportRate;
        public boolean isEnd;
    }

    public static class Quiz implements Serializable {
        public int itemId;
        public int itemCount;
        public String itemTitle;
        public boolean isEnd;
        public List<QuizOpion> option;
    }

    public static class U implements Serializable {
        public String userName;
        public String showName;
        public String avatarUrl;
        public String fileUrl;
        public int userId;
        public int sex;
        public Integer isLive;
        public Integer certStatus;
    }

    public static class ReceiveUser implements Serializable {
        public String avatarUrl;
        public String showName;
        public String userName;
        public int receiveUserId;
    }

    public int upvoteNum;

    public static class Vote implements Serializable {
        public int voteId;
        public String voteTitle;
        public int duration;
        public int beans;

        public List<VoteOption> option;
    }

    public static class VoteOption implements Serializable {
        public int optionId;
        public String optionTitle;
        public String voteRate;
    }
}
