// Stand-in for Baidu Map SDK's BitmapDescriptor: names a marker image resource.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
