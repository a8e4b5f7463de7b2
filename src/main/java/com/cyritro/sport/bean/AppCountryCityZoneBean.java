/*
 * Models a three-level region tree: a country holds City entries, each City holds Zone entries,
 * and Street stands apart with the same fields. Every level implements IAppCountry through
 * getName, which returns areaName, so code can show any level through that interface.
 */
package com.cyritro.sport.bean;

import com.cyritro.sport.interfacedefine.IAppCountry;

import java.io.Serializable;
import java.util.List;

public class AppCountryCityZoneBean implements Serializable, IAppCountry {
    private static final long serialVersionUID = 1L;
    /**
     * 国家名称
     */
    public String             areaName;
    public int                areaId;
    public int                areaLevel;
    /**
     * 省
     */
    public List<City>         children;


    @Override
    public String getName() {
        return areaName;
    }

    public static class City implements Serializable, IAppCountry {
        private static final long serialVersionUID = 1L;
        public String             areaName;
        public int                areaId;
        public int                areaLevel;
        public List<Zone>         children;

        /**
         * Zone is an inner, non-static class, so each instance is tied to an enclosing City.
         */
        public class Zone implements Serializable, IAppCountry {
            private static final long serialVersionUID = 1L;
            public String             areaName;
            public int                areaId;
            public int                areaLevel;

            @Override
            public String getName() {
                return areaName;
            }

        }

        @Override
        public String getName() {
            return areaName;
        }
    }

    /**
     * No children list in this class holds Street entries.
     */
    public static class Street implements Serializable, IAppCountry {
        private static final long serialVersionUID = 1L;
        public String             areaName;
        public int                areaId;
        public int                areaLevel;

        @Override
        public String getName() {
            return areaName;
        }
    }
}
