// Stand-in for ShareSDK's WXAppExtendObject: the app-extension content of a WeChat message.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
    public String extInfo;
}
