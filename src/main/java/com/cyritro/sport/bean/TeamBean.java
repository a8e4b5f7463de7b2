/*
 * Holds a team id, a team name and an int named teams, as public fields.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

public class TeamBean implements Serializable {
    public int teamId;
    public String teamName;
    public int teams;
}
