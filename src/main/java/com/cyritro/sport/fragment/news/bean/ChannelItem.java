package com.cyritro.sport.fragment.news.bean;

import java.io.Serializable;

/**
 * 首页频道: requestId = channel_id, dataStyle = expTemplate (11/22 list styles, 33 H5 page).
 */
public class ChannelItem implements Serializable {
    public int requestId;
    public String name;
    public int dataStyle;
    public String expExtraH5;
}
