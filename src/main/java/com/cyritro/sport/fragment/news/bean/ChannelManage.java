/*
 * Rebuilds ChannelFragment's shared channel lists from the server's two channel lists, keeping the
 * server's order. Each entry gets its id, name and H5 extra, and its template text is parsed into
 * the list style.
 */
package com.cyritro.sport.fragment.news.bean;

import com.cyritro.sport.bean.faxian.CheckLanMuBean;
import com.cyritro.sport.fragment.news.ChannelFragment;
import com.cyritro.sport.ui.MainActivity;

import java.util.List;

/**
 * 频道管理: turns the server's channel lists into the home tab's ChannelItems.
 */
public class ChannelManage {

    public static void setData(List<CheckLanMuBean.UserChannel> userChannel,
                               List<CheckLanMuBean.RemainChannel> remainChannel, MainActivity activity) {
        // Each list is cleared before it is filled, so a second call replaces the entries rather
        // than adding to them.
        ChannelFragment.userChannelList.clear();
        for (CheckLanMuBean.UserChannel c : userChannel) {
            ChannelFragment.userChannelList.add(item(c.channel_id, c.channel_name, c.expTemplate, c.expExtraH5));
        }
        ChannelFragment.otherChannelList.clear();
        for (CheckLanMuBean.RemainChannel c : remainChannel) {
            ChannelFragment.otherChannelList.add(item(c.channel_id, c.channel_name, c.expTemplate, c.expExtraH5));
        }
    }

    private static ChannelItem item(int id, String name, String template, String h5) {
        ChannelItem item = new ChannelItem();
        item.requestId = id;
        item.name = name;
        item.expExtraH5 = h5;
        try {
            // A template that is not a whole number, or is null, throws NumberFormatException and
            // gives style 0; "22" gives 22.
            item.dataStyle = Integer.parseInt(template);
        } catch (NumberFormatException e) {
            item.dataStyle = 0;
        }
        return item;
    }
}
