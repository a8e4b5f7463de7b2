// Stand-in for Baidu Location SDK's BDLocation: a location report; this host knows no position, so reports carry TypeNone.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

public class BDLocation {
    public static final int TypeNone = 0;
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;

    public int getLocType() {
        return TypeNone;
    }

    public double getLatitude() {
        return Double.MIN_VALUE;
    }

    public double getLongitude() {
        return Double.MIN_VALUE;
    }

    public List<String> getPoiList() {
        return new ArrayList<>();
    }
}
