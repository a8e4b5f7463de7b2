// Stand-in for Baidu Location SDK's location listener.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
