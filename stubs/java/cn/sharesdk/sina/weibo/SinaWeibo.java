// Stand-in for ShareSDK's SinaWeibo platform: its name, used with ShareSDK.getPlatform.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
