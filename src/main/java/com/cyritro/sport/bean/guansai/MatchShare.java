/*
 * Holds share settings for a live page: a canShare switch plus the logo, title and url to share.
 */
package com.cyritro.sport.bean.guansai;

import java.io.Serializable;

/**
 * 直播页 分享
 * 
 * 
 */
public class MatchShare implements Serializable {
    public MatchLiveShare matchLiveShare;

    public class MatchLiveShare implements Serializable {
        public boolean canShare;
        public String matchLiveShareLogo;
        public String matchLiveShareTitle;
        public String matchLiveShareUrl;
    }

}
