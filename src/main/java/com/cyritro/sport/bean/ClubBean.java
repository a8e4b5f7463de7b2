/*
 * Holds a team's link, image paths, name, description, id and a club flag; unlike the other beans
 * it is not Serializable.
 */
package com.cyritro.sport.bean;

public class ClubBean {
    public String link_url;
    public String img_path;
    public String logo_pic;
    public String team_name;
    public String team_desc;
    public int team_id;
    public boolean is_club;
}
