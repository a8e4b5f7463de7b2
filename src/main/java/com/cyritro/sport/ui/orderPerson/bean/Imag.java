/*
 * Serializable image record of width, height and two URLs, with no toString of its own.
 */
package com.cyritro.sport.ui.orderPerson.bean;

import java.io.Serializable;

/**
 * 功能: 图片相关信息<br>
 */
public class Imag implements Serializable {
    public int picWidth;
    public int picHeight;
    public String picUrl;
    public String smallPicUrl;

}
