/*
 * Serializable team record with logo, phone, color and description, plus the creator's id, name
 * and avatar. Logo and TeamCreatorInfo are inner classes tied to their enclosing instances.
 */
package com.cyritro.sport.bean.dating;

import java.io.Serializable;

public class ConventionMyTeamBean implements Serializable{


    public int teamId;
    public String teamName;
    public class Logo implements Serializable{
        public String picUrl;
        public String smallPicUrl;
    }
    public Logo logo;
    public int logoId;
    public String phone;
    public String color;
    public String colorName;
    public String des;
    public TeamCreatorInfo teamCreatorInfo;
    public class TeamCreatorInfo implements Serializable{
        /**
         * This Logo is distinct from the team's Logo type but has the same two URLs; it types the
         * avatar field.
         */
        public class Logo implements Serializable{
            public String picUrl;
            public String smallPicUrl;
        }
        public Logo avatar;
        public String showName;
        public int userId;
    }


}
