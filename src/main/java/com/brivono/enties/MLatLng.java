/*
 * Immutable, serializable coordinate pair whose components are cut, not rounded, to six decimal
 * places when constructed.
 */
package com.brivono.enties;

import java.io.Serializable;

public class MLatLng implements Serializable {

    public final double latitude;
    public final double longitude;

    public MLatLng(double lat,  double lng) {
        // The int cast truncates toward zero: 39.9087654 becomes 39908765 and then 39.908765, and
        // -1.2345678 becomes -1.234567.
        latitude =  (1.0 * (int) (lat * 1E6)) / 1E6;
        longitude =  (1.0 * (int) (lng * 1E6)) / 1E6;
    }
    @Override
    public String toString() {
        return new String("latitude: ")
                .concat(Double.toString(latitude))
                .concat(", longitude: ")
                .concat(Double.toString(longitude));
    }

}
