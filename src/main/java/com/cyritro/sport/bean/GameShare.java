package com.cyritro.sport.bean;

/**
 * 分享的内容
 */
public class GameShare {
    /*
    shareRule	string	分享说明
        shareTxt	string	分享的文本，推广语
        shareUrl	string	分享的url
     */
    public String shareRule;
    /**
     * Unlike most beans here this class is not Serializable, so it cannot go into a serialized
     * payload as is.
     */
    public String shareTxt;
    public String shareUrl;
}
