/*
 * Serializable bean describing one navigation entry: channel, badge, H5 page and share settings,
 * icon, name and a forward target. Most data sits in public fields, with getter/setter pairs for
 * some of them. Extra forward data arrives as a JSON string in forwardExtra. getForwardExtra turns
 * that string into a ForwardExtra object on demand and also stores the result in forwardExtraBean.
 */
package com.cyritro.sport.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class WaistNavBean implements Serializable{
    public boolean badgeSwitch;
    public String badgeContent;
    public String badgeDefault;
    public int channelId;
    public String channelName;


    public String h5ShareContent;
    public String h5ShareTitle;
    public String h5ShareTitleImg;
    public String h5Title;
    public String h5Url;
    public String h5OpenType;
    
    public String buriedPoint;
    public int type;
    public String icon;
    public String name;

    public int h5CommentCount;
    public int h5ContentId;
    public int matchid;
    public String forward;
    public String forwardExtra;
	/**
	 * Last result of getForwardExtra; it stays null until that method parses a non-empty
	 * forwardExtra, and it is not set on the empty path.
	 */
	public ForwardExtra forwardExtraBean;
    public int forid;
    public boolean isH5;
    public int id;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getForward() {
        return forward;
    }

    public void setForward(String forward) {
        this.forward = forward;
    }

    public String getH5ShareContent() {
        return h5ShareContent;
    }

    public void setH5ShareContent(String h5ShareContent) {
        this.h5ShareContent = h5ShareContent;
    }

    public String getH5ShareTitle() {
        return h5ShareTitle;
    }

    public void setH5ShareTitle(String h5ShareTitle) {
        this.h5ShareTitle = h5ShareTitle;
    }

    public String getH5ShareTitleImg() {
        return h5ShareTitleImg;
    }

    public void setH5ShareTitleImg(String h5ShareTitleImg) {
        this.h5ShareTitleImg = h5ShareTitleImg;
    }


    public String getH5OpenType() {
		return h5OpenType;
	}

	public void setH5OpenType(String h5OpenType) {
		this.h5OpenType = h5OpenType;
	}

	public String getH5Title() {
        return h5Title;
    }

    public void setH5Title(String h5Title) {
        this.h5Title = h5Title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Reads and writes badgeContent under another name; there is no separate newContent field.
     */
    public String getNewContent() {
        return badgeContent;
    }

    public void setNewContent(String newContent) {
        this.badgeContent = newContent;
    }

    /**
     * Parses forwardExtra with fastjson on every call, so repeated calls return new objects. Null
     * or empty input yields a blank ForwardExtra and leaves forwardExtraBean as it was. Otherwise
     * the parsed object replaces forwardExtraBean and is returned.
     */
    public ForwardExtra getForwardExtra() {
    	if(TextUtils.isEmpty(forwardExtra)){
    		return new ForwardExtra();
    	}
    	forwardExtraBean=JSON.parseObject(this.forwardExtra, ForwardExtra.class);
        return forwardExtraBean;
    }




}
