/*
 * Groups an image type with large, middle and small image URLs; it does not implement
 * Serializable.
 */
package com.cyritro.sport.ui.orderPerson.bean;

public class PicUrlData {
    public String imageType;
    // 大图
    public String bigImageUrl  ;
    // 中图
    public String middleImageUrl  ;
    // 小图
    public String smallImageUrl  ;
}
