/*
 * Plain holder for one waterfall-layout tile: weight, width, picture count, title, comment amount,
 * view amount and image URL. It can be filled through the seven-argument constructor, or through
 * the empty one followed by setters, and toString prints all seven values.
 */
package com.cyritro.sport.bean;

/**
 * 瀑布流的bean
 *
 */
public class PinterestImgInfo {
    /**
     * 瀑布流的权重
     */
    public int weight;

    /**
     * 瀑布流的宽度
     */
    private int width;

    /**
     * 组图的数量
     */
    private int imgNumber;

    /**
     * 组图的描述
     */
    private String imgTitle;

    /**
     * 评论数量
     */
    private String imgCommentAmount;

    /**
     * 瀑布流的浏览数量
     */
    private int imgAmount;

    /**
     * 瀑布流的图片地址
     */
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * weight is also a public field, so it can be changed without this setter, unlike the six
     * private fields.
     */
    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getImgNumber() {
        return imgNumber;
    }

    public void setImgNumber(int imgNumber) {
        this.imgNumber = imgNumber;
    }

    public String getImgTitle() {
        return imgTitle;
    }

    public void setImgTitle(String imgTitle) {
        this.imgTitle = imgTitle;
    }

    /**
     * The comment amount is a String, while the view amount below is an int.
     */
    public String getImgCommentAmount() {
        return imgCommentAmount;
    }

    public void setImgCommentAmount(String imgCommentAmount) {
        this.imgCommentAmount = imgCommentAmount;
    }

    public int getImgAmount() {
        return imgAmount;
    }

    public void setImgAmount(int imgAmount) {
        this.imgAmount = imgAmount;
    }

    /**
     * Assigns all seven fields in parameter order; several parameters share a type, so swapped
     * arguments compile and go unnoticed.
     */
    public PinterestImgInfo(int weight, int width, int imgNumber,
                            String imgTitle, String imgCommentAmount, int imgAmount,
                            String imgUrl) {
        super();
        this.weight = weight;
        this.width = width;
        this.imgNumber = imgNumber;
        this.imgTitle = imgTitle;
        this.imgCommentAmount = imgCommentAmount;
        this.imgAmount = imgAmount;
        this.imgUrl = imgUrl;
    }

    /**
     * Leaves every field at its default, with zero ints and null Strings, until the setters run.
     */
    public PinterestImgInfo() {

    }

    @Override
    public String toString() {
        // The output starts with the label ImageInfoIntro, not the class name. For example, an
        // empty instance prints ImageInfoIntro [weight=0, width=0, imgNumber=0, imgTitle=null,
        // imgCommentAmount=null, imgAmount=0, imgUrl=null].
        return "ImageInfoIntro [weight=" + weight + ", width=" + width
                + ", imgNumber=" + imgNumber + ", imgTitle=" + imgTitle
                + ", imgCommentAmount=" + imgCommentAmount + ", imgAmount="
                + imgAmount + ", imgUrl=" + imgUrl + "]";
    }
}
