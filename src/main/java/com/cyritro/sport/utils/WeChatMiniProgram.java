/*
 * Builder for opening a WeChat mini program: userName starts a request, setters chain to set app
 * id, page path and build type, and toOpen creates an IWXAPI for the app id against the
 * application instance and sends a launch request. setAppId should come before toOpen, since appId
 * stays empty otherwise.
 */
package com.cyritro.sport.utils;

import com.cyritro.sport.MyApplication;
import com.mabeijianxi.smallvideorecord2.StringUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatMiniProgram {

    /**
     * Entry point of the chain; the constructor is private, so this is the only way to create an
     * instance.
     */
    public static WeChatMiniProgram userName(String userName) {
        return new WeChatMiniProgram(userName);
    }

    /**
     * 需要跳转的微信开放平台应用 id
     */
    private String appId = "";
    /**
     * 需要跳转的小程序原始 ID
     */
    private String userName;
    /**
     * 打开的页面路径，如果为空则打开首页
     */
    private String path = "";
    /**
     * 跳转小程序类型 0-正式版, 1-开发版, 2-体验版
     */
    private int type = 0;

    private WeChatMiniProgram(String userName) {
        this.userName = userName;
    }

    public WeChatMiniProgram setAppId(String appId) {
        // An empty or null app id is replaced by a fixed default string rather than kept empty.
        if (StringUtils.isNotEmpty(appId)) {
            this.appId = appId;
        } else {
            this.appId = "YOUR_WECHAT_APP_ID";
        }
        return this;
    }

    public WeChatMiniProgram setPath(String path) {
        this.path = path;
        return this;
    }

    public WeChatMiniProgram releaseType() {
        type = 0;
        return this;
    }

    public WeChatMiniProgram testType() {
        type = 1;
        return this;
    }

    public WeChatMiniProgram previewType() {
        type = 2;
        return this;
    }

    public WeChatMiniProgram setType(int type) {
        // Example: 1 selects the development build, while 5 or any other unknown value falls back
        // to release (0).
        switch (type) {
            case 0:
                releaseType();
                break;
            case 1:
                testType();
                break;
            case 2:
                previewType();
                break;
            default:
                releaseType();
                break;
        }

        return this;
    }

    public void toOpen() {
        IWXAPI mWxApi = WXAPIFactory.createWXAPI(MyApplication.getInstance(), appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 填小程序原始id
        // The path goes on the request only when non-empty; otherwise the request's own default is
        // left in place.
        if (StringUtils.isNotEmpty(path)) {
            req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        }


        req.miniprogramType = type;// 可选打开 开发版，体验版和正式版
        mWxApi.sendReq(req);

        String format = String.format("跳转小程序：appId=%s,userName=%s,path=%s,miniType=%s", appId, userName, path, type);
    }

}
