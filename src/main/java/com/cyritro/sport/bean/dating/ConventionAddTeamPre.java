/*
 * Serializable pair of option lists, colors and logos. Each uses a static nested type, so it can
 * be created without an outer instance. A logo wraps an Image holding two picture URLs and a
 * mongoId.
 */
package com.cyritro.sport.bean.dating;

import java.io.Serializable;
import java.util.List;

public class ConventionAddTeamPre implements Serializable {
    private static final long serialVersionUID = 1L;
    public List<Colors> colors;
    public List<Logos> logos;

    public static class Logos implements Serializable {
        private static final long serialVersionUID = 1L;
        public int logoId;
        public Image image;

        public static class Image implements Serializable {
            public String picUrl;
            public String smallPicUrl;
            public String mongoId;

        }
    }

    /**
     * Each color carries both dicId and id, with type, icon, name and value as strings.
     */
    public static class Colors implements Serializable {
        private static final long serialVersionUID = 1L;
        public int dicId;
        public String type;
        public String icon;
        public String name;
        public String value;

        public int  id;


    }
}
