/*
 * Models a product's detail: total inventory, the selectable parameters with their values, and
 * per-combination inventory rows. Param, Prop and ItemInventory are inner (non-static) classes, so
 * each Param and ItemInventory is tied to an enclosing GoodDetailBean and each Prop to an
 * enclosing Param. Both outer lists start empty rather than null, so they can be iterated before
 * data arrives unless later reassigned. Every class dumps its public fields by reflection, and the
 * outer dump reaches nested objects through the lists' own toString.
 */
package com.cyritro.sport.ui.orderPerson.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 名称: 商品详情<br>
 * 功能: <br>
 */
public class GoodDetailBean implements Serializable {

    /**
     * inventory : 50
     * detailInventory : []
     * params : [{"paramId":1,"paramName":"颜色","props":[{"propId":1,"propValue":"黑色","propSeq":0},{"propId":2,"propValue":"白色","propSeq":1}]},{"paramId":2,"paramName":"尺寸","props":[{"propId":3,"propValue":"500L","propSeq":0},{"propId":4,"propValue":"1000L","propSeq":1}]}
     */


    public int inventory;
    /**
     * paramId : 1
     * paramName : 颜色
     * props : [{"propId":1,"propValue":"黑色","propSeq":0},{"propId":2,"propValue":"白色","propSeq":1}]
     */

    public List<Param> params = new ArrayList<Param>();
    /**
     * Starts empty, matching the empty array in the sample above; each ItemInventory keeps price
     * and count as strings, unlike CommoditySpecs, which holds them as numbers.
     */
    public List<ItemInventory> detailInventory = new ArrayList<ItemInventory>();


    /**
     * Creating one needs an existing GoodDetailBean, e.g. outer.new Param(); serializing a Param
     * also carries its enclosing instance.
     */
    public class Param implements Serializable {
        public int paramId;
        public String paramName;
        /**
         * propId : 1
         * propValue : 黑色
         * propSeq : 0
         */

        public List<Prop> props;

        /**
         * One level deeper, so a Prop needs an enclosing Param; props has no initializer, unlike
         * the outer lists, so it stays null until assigned.
         */
        public class Prop implements Serializable {
            public int propId;
            public String propValue;
            /**
             * In the sample, propSeq runs 0, 1 within each param while propId keeps rising across
             * params (1, 2, then 3, 4); no code here sorts by or checks either.
             */
            public int propSeq;

            @Override
            public String toString() {
                // The hidden reference to the enclosing Param is not a public field, so getFields
                // leaves it out of the output.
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
        @Override
        public String toString() {
            // props prints through the list's toString, so each Prop's reflective dump appears
            // nested inside this one.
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

    /**
     * One inventory row whose price and count are strings, so they must be parsed before any
     * arithmetic.
     */
    public class ItemInventory implements Serializable {
        public String id;
        public String price;
        public String count;

        @Override
        public String toString() {
            // Same reflective format; the enclosing-instance reference is not public and so is not
            // printed.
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

    @Override
    public String toString() {
        // Prints inventory, params and detailInventory in getFields order; an empty list prints as
        // [].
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
