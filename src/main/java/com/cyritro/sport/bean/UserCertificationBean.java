/*
 * Holds two phone strings, mobilephone and starphone, as public serializable fields.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

public class UserCertificationBean implements Serializable {

    /**
     * 手机号
     */
    public String mobilephone;

    /**
     * 没有就传空
     */
    public String starphone;

}
