/*
 * Holds account figures as strings plus a list of bound cards; both this type and its nested card
 * type render themselves through reflection for logging.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class AccountInfoBean implements Serializable {
    public String    cardNum;
    public String    balance;
    public String    jycoin;
    public List<ExtremeCard>    bindList;

    public static class ExtremeCard implements Serializable {
        public String bingKa;


        /**
         * Lists every public field from getFields, inherited public ones included, as name:value
         * with each entry followed by a newline and "--->", after a [NAME] line giving the runtime
         * class. A field that throws IllegalAccessException is skipped once its stack trace is
         * printed.
         */
        @Override
        public String toString() {
            Field[] fields = getClass().getFields();
            StringBuffer buffer = new StringBuffer();
            buffer.append("[NAME]:" + getClass().getName() + "\n");
            for (int i = 0; i < fields.length; i++) {
                try {
                    buffer.append(fields[i].getName() + ":" + fields[i].get(this) + "\n--->");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            return buffer.toString();
        }
    }
    /**
     * Uses the same format as ExtremeCard.toString; bindList is printed by the list's own
     * toString, which for standard lists calls ExtremeCard.toString on each card.
     */
    @Override
    public String toString() {
        Field[] fields = getClass().getFields();
        StringBuffer buffer = new StringBuffer();
        buffer.append("[NAME]:" + getClass().getName() + "\n");
        for (int i = 0; i < fields.length; i++) {
            try {
                buffer.append(fields[i].getName() + ":" + fields[i].get(this) + "\n--->");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return buffer.toString();
    }
}
