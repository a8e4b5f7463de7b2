// Stand-in for Baidu Map SDK's MapPoi: a point of interest on the map (none are shown here).
package com.baidu.mapapi.map;

public class MapPoi {
}
