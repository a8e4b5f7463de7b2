/*
 * Holds one team member's ids, position, number, name, small avatar and role, using snake_case
 * field names.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

public class TeamPerson implements Serializable {
    private static final long serialVersionUID = 1L;

    public int player_id;
    public int team_id;
    public String position_name;
    public String position_code;
    public String team_no;
    public String username;

    public String small_head_pic;
    public String role;
}
