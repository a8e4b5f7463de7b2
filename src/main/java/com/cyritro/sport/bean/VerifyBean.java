/*
 * Holds two phone strings, mobilephone and starphone, as public serializable fields.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

public class VerifyBean implements Serializable {
    /**
     * 手机号
     */
    public String mobilephone;

    public String starphone;
}
