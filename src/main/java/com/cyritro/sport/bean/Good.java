package com.cyritro.sport.bean;

/**
 * A goods line with a picture resource and a count the user changes.
 */
public class Good {
    private String name;
    private float price;
    private int imgRes;
    private int count;

    public Good(String name, float price, int imgRes) {
        this.name = name;
        this.price = price;
        this.imgRes = imgRes;
    }

    public String getName() {
        return name;
    }

    public float getPrice() {
        return price;
    }

    public int getImgRes() {
        return imgRes;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
