package com.cyritro.sport.bean;

public class UserSignBean {
    public String sig;// 签名
    public long expireTime;// 过期时间
    /**
     * broadAuth is noted as always 1, but the field itself is not fixed and defaults to 0.
     */
    public int broadAuth;// 1固定
}
