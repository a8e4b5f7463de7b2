/*
 * Holds a category with goods count, two ImageInfor pictures, a default goods list and an exist
 * flag, and prints them by reflection.
 */
package com.cyritro.sport.ui.orderPerson.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class YouXuanBean implements Serializable {
    /** classId : 15 */
    public int classId;
    /** classType : 1 */
    public int classType;
    /** className : 品质旅游 */
    public String className;
    /** des : null */
    public String des;
    /** goodsCount : 2 */
    public int goodsCount;
    /** image : */
    public ImageInfor image;
    /** newImage : */
    public ImageInfor newImage;
    /**
     * Null until assigned, unlike PurchaseBean's list; goodsCount (sample 2) is a separate field
     * not derived from this list.
     */
    public ArrayList<CommodityBean> defaultGoodsList;
    /** exist : 1 */
    public int exist;

    @Override
    public String toString() {
        // Unlike NecessaryBean, the images here are ImageInfor, which has its own toString, so
        // their URLs appear nested in this output.
        Field[] fields = this.getClass().getFields();
        StringBuffer str = new StringBuffer();
        str.append("[NAME]:" + this.getClass().getName() + "\n");
        for (int i = 0; i < fields.length; i++) {
            try {
                str.append(fields[i].getName() + ":" + fields[i].get(this)
                        + "\n--->");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return str.toString();
    }

}
