/*
 * Builds share requests for the ShareSDK library and hands them to it. shareText,
 * shareTextAndImage and shareTextAndImage1 fill a OnekeyShare panel, shareGame delegates to
 * shareTextAndImage, shareTextAndImageForNewsDetail sends straight to a platform picked by an int
 * code after checking for the client app, singleShare sends straight to a platform picked by name,
 * and login starts a third-party user fetch. Every share path cuts title and text to at most 30
 * characters and attaches the caller's listener, and most substitute fixed defaults for empty
 * input. All methods rely on the Application captured by getInstance, so getInstance must run
 * before any other call.
 */
package com.cyritro.sport.utils;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;
import java.util.List;

public class UmShareUtils {

    String user_nickname = "";
    /**
     * Application of the first activity passed to getInstance. It is the Context for panel
     * display, Toasts, installed-package lookup and SDK init, so no activity is held here.
     */
    Application mApplication;

    private UmShareUtils(FragmentActivity fragmentActivity) {
        mApplication = fragmentActivity.getApplication();
    }

    private static UmShareUtils utils;

    /**
     * Double-checked lazy creation of the one shared instance. After the first call the argument
     * is ignored, so every later caller gets the Application taken from that first activity.
     */
    public static UmShareUtils getInstance(FragmentActivity fragmentActivity) {
        if (utils == null) {
            synchronized (Object.class) {
                if (utils == null) {
                    utils = new UmShareUtils(fragmentActivity);
                }
            }
        }
        return utils;
    }


    /**
     * Opens the share panel with the fixed logo image. Each platform uses title, text and URL,
     * except Sina Weibo, whose text is rebuilt in the customize callback below.
     */
    public void shareText(final String text, final String title, final String targetUrl, ShareSDKConfigUtil.MPlatformActionListener listener) {

        OnekeyShare oks = new OnekeyShare();
        try {

            oks.setImageUrl("http://dfs.example:8090/group1/M00/02/A5/team_logo.jpg");

            if (!TextUtils.isEmpty(title)) {
                // Cuts to the first 30 characters: a 45-character title keeps characters 0 to 29,
                // while a 30-character one is kept whole. Null or empty falls back to a fixed
                // default title.
                if (title.length() > 30)
                    oks.setTitle(title.substring(0, 30));
                else oks.setTitle(title);
            } else {
                oks.setTitle("建业足球");
            }

            if (!TextUtils.isEmpty(text)) {
                if (text.length() > 30)
                    oks.setText(text.substring(0, 30));
                else oks.setText(text);
            } else {
                oks.setText("建业足球");
            }

            // An empty or null targetUrl puts the same fixed fallback address into all three URL
            // fields, so none of them is left unset.
            if (!TextUtils.isEmpty(targetUrl)) {
                oks.setTitleUrl(targetUrl);
                oks.setUrl(targetUrl);
                oks.setSiteUrl(targetUrl);
            } else {
                oks.setTitleUrl("www.baidu.com");
                oks.setUrl("www.baidu.com");
                oks.setSiteUrl("www.baidu.com");
            }
            oks.setSite("建业足球App");

            // 隐藏
            oks.setSilent(true);
            // Panel display settings shared with the other two panel methods. They are kept
            // identical so the three entry points look and behave alike.
            oks.setDialogMode();
            oks.disableSSOWhenAuthorize();
            oks.setEditPageBackground(null);

            // The share outcome is delivered to the caller's listener, not to this class.
            oks.setCallback(listener);

            // Called for each platform as it is shared to; only Sina Weibo is changed. Its text
            // becomes the clipped title with targetUrl appended with no separator, so title
            // "Derby" and url "u" give "Derbyu". A null targetUrl appends nothing, and an empty
            // title gives the fixed default text.
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams shareParams) {
                    if (platform.getName().equals(SinaWeibo.NAME)) {
                        Log.e("AAA", "sina on clicked");
                        if (!TextUtils.isEmpty(title)) {
                            if (title.length() > 30)
                                shareParams.setText(title.substring(0, 30) + (targetUrl == null ? "" : targetUrl));
                            else shareParams.setText(title + (targetUrl == null ? "" : targetUrl));
                        } else {
                            shareParams.setText("建业足球");
                        }
                    }
                }
            });
            // Uses the Application rather than an activity as the Context for showing the panel.
            oks.show(mApplication);
        } catch (Exception e) {
            // Any failure while building or showing is only printed; the listener receives no call
            // in that case.
            e.printStackTrace();
        }
    }


    /**
     * Same panel flow as shareText, but the image comes from imageUrl, and any stored Sina Weibo
     * login is cleared first.
     */
    public void shareTextAndImage(final String imageUrl, final String text, final String title, final String targetUrl, ShareSDKConfigUtil.MPlatformActionListener listener) {
        // Removes the saved Sina Weibo account and asks the SDK to drop cookies on authorization.
        // This runs before the try block, so an exception here is not caught by it.
        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        ShareSDK.removeCookieOnAuthorize(true);
        sina.removeAccount();
        OnekeyShare oks = new OnekeyShare();
        try {

            if (!TextUtils.isEmpty(title)) {
                if (title.length() > 30)
                    oks.setTitle(title.substring(0, 30));
                else oks.setTitle(title);
            } else {
                oks.setTitle("建业足球");
            }

            if (!TextUtils.isEmpty(text)) {
                if (text.length() > 30)
                    oks.setText(text.substring(0, 30));
                else oks.setText(text);
            } else {
                oks.setText("建业足球");
            }

            if (!TextUtils.isEmpty(targetUrl)) {
                oks.setTitleUrl(targetUrl);
                oks.setUrl(targetUrl);
                oks.setSiteUrl(targetUrl);
            } else {
                oks.setTitleUrl("www.baidu.com");
                oks.setUrl("www.baidu.com");
                oks.setSiteUrl("www.baidu.com");
            }

            if (!TextUtils.isEmpty(imageUrl)) {
                // The check is a substring test, so "a.png?x=1" and "pic.PNG" both get the fixed
                // logo, while "pic.Png" or a JPEG URL passes through unchanged. Null or empty also
                // gives the logo.
                if (imageUrl.contains(".png") || imageUrl.contains(".PNG"))
                    oks.setImageUrl("http://dfs.example:8090/group1/M00/02/A5/team_logo.jpg");
                else oks.setImageUrl(imageUrl);
            } else oks.setImageUrl("http://dfs.example:8090/group1/M00/02/A5/team_logo.jpg");

            oks.setSite("建业足球App");

            // 隐藏
            oks.setSilent(true);
            oks.setDialogMode();
            oks.disableSSOWhenAuthorize();
            oks.setEditPageBackground(null);

            oks.setCallback(listener);

            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams shareParams) {
                    if (platform.getName().equals(SinaWeibo.NAME)) {
                        Log.e("AAA", "sina on clicked");
                        if (!TextUtils.isEmpty(title)) {
                            if (title.length() > 30)
                                shareParams.setText(title.substring(0, 30) + (targetUrl == null ? "" : targetUrl));
                            else shareParams.setText(title + (targetUrl == null ? "" : targetUrl));
                        } else {
                            shareParams.setText("建业足球");
                        }
                    }
                }
            });
            oks.show(mApplication);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same as shareTextAndImage, but Sina Weibo additionally gets bigPic as its image, overriding
     * imageUrl for that platform only.
     */
    public void shareTextAndImage1(final String bigPic,final String imageUrl, final String text, final String title, final String targetUrl, ShareSDKConfigUtil.MPlatformActionListener listener) {
        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        ShareSDK.removeCookieOnAuthorize(true);
        sina.removeAccount();
        OnekeyShare oks = new OnekeyShare();
        try {

            if (!TextUtils.isEmpty(title)) {
                if (title.length() > 30)
                    oks.setTitle(title.substring(0, 30));
                else oks.setTitle(title);
            } else {
                oks.setTitle("建业足球");
            }

            if (!TextUtils.isEmpty(text)) {
                if (text.length() > 30)
                    oks.setText(text.substring(0, 30));
                else oks.setText(text);
            } else {
                oks.setText("建业足球");
            }

            if (!TextUtils.isEmpty(targetUrl)) {
                oks.setTitleUrl(targetUrl);
                oks.setUrl(targetUrl);
                oks.setSiteUrl(targetUrl);
            } else {
                oks.setTitleUrl("www.baidu.com");
                oks.setUrl("www.baidu.com");
                oks.setSiteUrl("www.baidu.com");
            }

            if (!TextUtils.isEmpty(imageUrl)) {
                if (imageUrl.contains(".png") || imageUrl.contains(".PNG"))
                    oks.setImageUrl("http://dfs.example:8090/group1/M00/02/A5/team_logo.jpg");
                else oks.setImageUrl(imageUrl);
            } else oks.setImageUrl("http://dfs.example:8090/group1/M00/02/A5/team_logo.jpg");

            oks.setSite("建业足球App");

            // 隐藏
            oks.setSilent(true);
            oks.setDialogMode();
            oks.disableSSOWhenAuthorize();
            oks.setEditPageBackground(null);

            oks.setCallback(listener);

            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams shareParams) {
                    if (platform.getName().equals(SinaWeibo.NAME)) {
                        // Only Sina Weibo reaches this branch; an empty bigPic falls back to the
                        // fixed logo rather than to imageUrl.
                        if(!TextUtils.isEmpty(bigPic)){
                            shareParams.setImageUrl(bigPic);
                        }else {
                            shareParams.setImageUrl("http://dfs.example:8090/group1/M00/02/A5/team_logo.jpg");
                        }
                        Log.e("AAA", "sina on clicked");
                        if (!TextUtils.isEmpty(title)) {
                            if (title.length() > 30)
                                shareParams.setText(title.substring(0, 30) + (targetUrl == null ? "" : targetUrl));
                            else shareParams.setText(title + (targetUrl == null ? "" : targetUrl));
                        } else {
                            shareParams.setText("建业足球");
                        }
                    }
                }
            });
            oks.show(mApplication);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Lists every installed package and tests for an exact package-name match. A null list from
     * the PackageManager yields false, as does any name not installed.
     */
    private boolean checkPackage(String packageName) {
        PackageManager pm = mApplication.getPackageManager();
        List<PackageInfo> availablePackages = pm.getInstalledPackages(0);
        List<String> availablePackageNames = new ArrayList<>();
        if (availablePackages != null) {
            for (int i = 0; i < availablePackages.size(); i++) {
                availablePackageNames.add(availablePackages.get(i).packageName);
            }
        }
        return availablePackageNames.contains(packageName);
    }

    /*判断qq是否可用*/
    private boolean hasQQ() {
        return checkPackage("com.tencent.mobileqq");
    }

    /*判断微信是否可用*/
    private boolean hasWechat() {
        return checkPackage("com.tencent.mm");
    }


    /**
     * Type codes are 0 for WeChat Moments, 1 for WeChat friends, 2 for QQ, 3 for QZone and 4 for
     * Sina Weibo. It shares directly without the panel, and the client-app check runs only for
     * codes 0, 1 and 2.
     */
    public void shareTextAndImageForNewsDetail(int type, final String imageUrl, final String text, final String title, final String targetUrl, ShareSDKConfigUtil.MPlatformActionListener listener) {

        if ((type == 0 || type == 1)) {
            if (!hasWechat()) {
                // Shows a Toast and returns before any SDK call, so the listener gets no callback
                // when WeChat is missing.
                Toast.makeText(mApplication, "未安装微信客户端！", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (type == 2) {
            if (!hasQQ()) {
                Toast.makeText(mApplication, "未安装QQ客户端！", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Initialises the SDK with the Application before any platform lookup in this method.
        ShareSDK.initSDK(mApplication);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        Platform platform = null;
        switch (type) {
            case 0://朋友圈
                platform = ShareSDK.getPlatform(WechatMoments.NAME);
                // Both WeChat codes share as a web page; QQ and QZone keep the default share type.
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                break;
            case 1://微信好友
                platform = ShareSDK.getPlatform(Wechat.NAME);
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                break;
            case 2://qq
                platform = ShareSDK.getPlatform(QQ.NAME);
                break;
            case 3://QZone
                platform = ShareSDK.getPlatform(QZone.NAME);
                break;
            case 4://新浪微博

                platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                // As in the panel methods, clears the stored Sina Weibo account so the share goes
                // through a fresh authorization.
                ShareSDK.removeCookieOnAuthorize(true);
                platform.removeAccount();
                break;
        }

        try {
            if (!TextUtils.isEmpty(title)) {
                if (title.length() > 30)
                    shareParams.setTitle(title.substring(0, 30));
                else shareParams.setTitle(title);
            } else {
                // Empty title uses a longer default than the panel methods use.
                shareParams.setTitle("做建业铁杆球迷，上建业足球APP");
            }

            if (!TextUtils.isEmpty(text)) {
                // For Sina Weibo a non-empty text is not used: text is clipped title plus
                // targetUrl. If the title is empty in this case, no text is set at all.
                if (platform.getName().equals(SinaWeibo.NAME)) {
                    if (!TextUtils.isEmpty(title)) {
                        if (title.length() > 30)
                            shareParams.setText(title.substring(0, 30) + (targetUrl == null ? "" : targetUrl));
                        else shareParams.setText(title + (targetUrl == null ? "" : targetUrl));
                    }
                } else {
                    if (text.length() > 30)
                        shareParams.setText(text.substring(0, 30));
                    else shareParams.setText(text);
                }
            } else {
                // Empty text gives a fixed slogan; Sina Weibo gets targetUrl appended to it
                // directly, and other platforms get the slogan alone.
                if (platform.getName().equals(SinaWeibo.NAME))
                    shareParams.setText("帅哥球星，美女球妹，尽在建业足球APP，球迷大趴，等你加入" + targetUrl);
                else shareParams.setText("帅哥球星，美女球妹，尽在建业足球APP，球迷大趴，等你加入");
            }

            if (!TextUtils.isEmpty(targetUrl)) {
                shareParams.setTitleUrl(targetUrl);
                shareParams.setUrl(targetUrl);
                shareParams.setSiteUrl(targetUrl);
            } else {
                shareParams.setTitleUrl("www.baidu.com");
                shareParams.setUrl("www.baidu.com");
                shareParams.setSiteUrl("www.baidu.com");
            }

            // Same ".png"/".PNG" substring rule as in the panel methods, with the fixed logo for
            // empty input.
            if (!TextUtils.isEmpty(imageUrl)) {
                if (imageUrl.contains(".png") || imageUrl.contains(".PNG"))
                    shareParams.setImageUrl("http://dfs.example:8090/group1/M00/02/A5/team_logo.jpg");
                else
                    shareParams.setImageUrl(imageUrl);
            } else
                shareParams.setImageUrl("http://dfs.example:8090/group1/M00/02/A5/team_logo.jpg");

            // The listener is attached before share so the share result reaches it.
            platform.setPlatformActionListener(listener);
            platform.share(shareParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Pure delegation, so game shares follow the shareTextAndImage rules, including the Sina Weibo
     * logout.
     */
    public void shareGame(final String icon_url, final String text, final String title, final String target_url, ShareSDKConfigUtil.MPlatformActionListener listener) {
        shareTextAndImage(icon_url, text, title, target_url, listener);
    }


    /**
     * 用于不同平台的点击分享
     */
    public void singleShare(String platformName, final String text, final String title, final String targetUrl, final ShareSDKConfigUtil.MPlatformActionListener listener) {

        // The platform is looked up by name, and its reported name picks one of five branches. A
        // name matching none of them shares nothing and never calls the listener. Unlike the other
        // methods, targetUrl has no fallback here and is passed through as given.
        Platform platform = ShareSDK.getPlatform(platformName);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        // QQ reads the link from titleUrl; the image is always the fixed logo in every branch.
        if (platform.getName().equals(QQ.NAME)) {
            if (!TextUtils.isEmpty(title)) {
                if (title.length() > 30)
                    shareParams.setTitle(title.substring(0, 30));
                else shareParams.setTitle(title);
            } else {
                shareParams.setTitle("做建业铁杆球迷，上建业足球APP");
            }
            if (!TextUtils.isEmpty(text)) {
                if (text.length() > 30)
                    shareParams.setText(text.substring(0, 30));
                else shareParams.setText(text);
            } else {
                shareParams.setText("帅哥球星，美女球妹，尽在建业足球APP，球迷大趴，等你加入");
            }
            shareParams.setImageUrl("http://dfs.example:8090/group1/M00/02/A5/team_logo.jpg");
            shareParams.setTitleUrl(targetUrl);
            Platform qq = ShareSDK.getPlatform(QQ.NAME);
            qq.setPlatformActionListener(listener);
            qq.share(shareParams);

        } else if (platform.getName().equals(QZone.NAME)) {
            if (!TextUtils.isEmpty(title)) {
                if (title.length() > 30)
                    shareParams.setTitle(title.substring(0, 30));
                else shareParams.setTitle(title);
            } else {
                shareParams.setTitle("做建业铁杆球迷，上建业足球APP");
            }
            if (!TextUtils.isEmpty(text)) {
                if (text.length() > 30)
                    shareParams.setText(text.substring(0, 30));
                else shareParams.setText(text);
            } else {
                shareParams.setText("帅哥球星，美女球妹，尽在建业足球APP，球迷大趴，等你加入");
            }
            shareParams.setImageUrl("http://dfs.example:8090/group1/M00/02/A5/team_logo.jpg");
            shareParams.setTitleUrl(targetUrl);
            shareParams.setSite("建业足球App");
            shareParams.setSiteUrl(targetUrl);
            Platform qzone = ShareSDK.getPlatform(QZone.NAME);
            qzone.setPlatformActionListener(listener);
            qzone.share(shareParams);
        } else if (platform.getName().equals(Wechat.NAME)) {

            if (!TextUtils.isEmpty(title)) {
                if (title.length() > 30)
                    shareParams.setTitle(title.substring(0, 30));
                else shareParams.setTitle(title);
            } else {
                shareParams.setTitle("做建业铁杆球迷，上建业足球APP");
            }
            if (!TextUtils.isEmpty(text)) {
                if (text.length() > 30)
                    shareParams.setText(text.substring(0, 30));
                else shareParams.setText(text);
            } else {
                shareParams.setText("帅哥球星，美女球妹，尽在建业足球APP，球迷大趴，等你加入");
            }
            shareParams.setImageUrl("http://dfs.example:8090/group1/M00/02/A5/team_logo.jpg");
            shareParams.setUrl(targetUrl);
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            Platform wchat = ShareSDK.getPlatform(Wechat.NAME);
            wchat.setPlatformActionListener(listener);
            wchat.share(shareParams);

        } else if (platform.getName().equals(WechatMoments.NAME)) {
            if (!TextUtils.isEmpty(title)) {
                if (title.length() > 30)
                    shareParams.setTitle(title.substring(0, 30));
                else shareParams.setTitle(title);
            } else {
                shareParams.setTitle("做建业铁杆球迷，上建业足球APP");
            }
            if (!TextUtils.isEmpty(text)) {
                if (text.length() > 30)
                    shareParams.setText(text.substring(0, 30));
                else shareParams.setText(text);
            } else {
                shareParams.setText("帅哥球星，美女球妹，尽在建业足球APP，球迷大趴，等你加入");
            }
            shareParams.setImageUrl("http://dfs.example:8090/group1/M00/02/A5/team_logo.jpg");
            shareParams.setUrl(targetUrl);
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            Platform wxMoments = ShareSDK.getPlatform(WechatMoments.NAME);
            wxMoments.setPlatformActionListener(listener);
            wxMoments.share(shareParams);
        } else if (platform.getName().equals(SinaWeibo.NAME)) {
            if (!TextUtils.isEmpty(title)) {
                if (title.length() > 30)
                    shareParams.setTitle(title.substring(0, 30) + targetUrl);
                else shareParams.setTitle(title + targetUrl);
            } else {
                shareParams.setTitle("做建业铁杆球迷，上建业足球APP" + targetUrl);
            }
            if (!TextUtils.isEmpty(text)) {
                if (text.length() > 30)
                    shareParams.setText(text.substring(0, 30) + targetUrl);
                else shareParams.setText(text + targetUrl);
            } else {
                shareParams.setText("帅哥球星，美女球妹，尽在建业足球APP，球迷大趴，等你加入" + targetUrl);
            }
            shareParams.setImageUrl("http://dfs.example:8090/group1/M00/02/A5/team_logo.jpg");
            Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
            sina.setPlatformActionListener(listener);
            sina.share(shareParams);

        }
    }

    /**
     * 登陆相关
     */
    public void login(String platformName, ShareSDKConfigUtil.MPlatformActionListener listener) {
        // Removes any valid saved account first, so each login starts a fresh authorization.
        // showUser with null requests the authorized user's own profile, which arrives at the
        // listener. On an exception the account is removed again, and the listener gets no
        // callback.
        Platform platform = ShareSDK.getPlatform(platformName);
        try {
            if (platform.isValid())
                platform.removeAccount(true);
            platform.SSOSetting(true);
            platform.setPlatformActionListener(listener);
            platform.showUser(null);
        } catch (Exception e) {
            platform.removeAccount();
        }
    }

}
