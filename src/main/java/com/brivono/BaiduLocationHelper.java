package com.brivono;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * One-shot location: start() asks the Baidu location client for a fix in bd09ll coordinates
 * (the ones the Baidu map's LatLng takes), hands the first answer to the callback and stops.
 */
public class BaiduLocationHelper {

    public interface BaiduLocationCallBack {
        void updateLocation(BDLocation location);
    }

    private final LocationClient client;
    private final BaiduLocationCallBack callBack;

    public BaiduLocationHelper(Context context, BaiduLocationCallBack callBack) {
        this.callBack = callBack;
        client = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        client.setLocOption(option);
    }

    public void start() {
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                client.unRegisterLocationListener(this);
                client.stop();
                if (location != null && callBack != null) {
                    callBack.updateLocation(location);
                }
            }
        });
        client.start();
    }
}
