/*
 * Non-serializable pairing of one team's details with a list of VsList option entries. Each entry
 * holds a name, value, type, dicId and id. All nested classes are inner.
 */
package com.cyritro.sport.bean.dating;

import java.util.List;

public class ConventionPutBall {


    public TeamInfo teamInfo;
    public class TeamInfo{
        public int teamId;
        public String teamName;
        public class Logo{
            public String picUrl;
            public String smallPicUrl;
        }
        public Logo logo;
        public int logoId;
        public String phone;
        public String color;
        public String colorValue;
        public String colorName;
        public String des;
    }

    public List<VsList> vsList;

    /**
     * Inner class, so each entry needs a ConventionPutBall instance to be created.
     */
    public class VsList{
        public String name;
        public String value;
        public String type;
        public int dicId;
        public int id;
    }


}
