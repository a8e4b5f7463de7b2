/*
 * Plain team record: id, name, nested Logo URLs, phone, color name and value, and description;
 * Logo is an inner class.
 */
package com.cyritro.sport.bean.dating;

public class ConventionAddTeamBean {
    public int teamId;
    public String teamName;
    public class Logo{
        public String picUrl;
        public String smallPicUrl;
    }
    public Logo logo;
    public String phone;
    public String color;
    public String colorName;
    public String colorValue;
    public String des;
}
