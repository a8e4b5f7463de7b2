/*
 * Carries the reply to a return request: a flag, an expected photo count and a message.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

public class ShenQingTuiHuoBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 0表示申请退货提交有等, 1表示无等待, 提交完成即可
     */
    public int returnFlag;
    /**
     * 用户上传照片张数
     */
    public int returnImgCount;

    public String returnMsg;
}
