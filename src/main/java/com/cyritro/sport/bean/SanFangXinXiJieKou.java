/*
 * Holds app ids and keys for weixin, qq, sina and umeng, two payment strings and one int flag, all
 * as public fields.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

/**三方信息接口*/
public class SanFangXinXiJieKou implements Serializable{

	public String weixinID;
	public String weixinKey;
	public String qqID;
	public String qqKey;
	public String sinaID;
	public String sinaKey;
	public String paySenderUrl;
	public String payAsyncReceiver;
    public String umengIOSKey;
    public String umengAndroidKey;
	public int isShowVideoGuide;  //是否展示视频导播


}
