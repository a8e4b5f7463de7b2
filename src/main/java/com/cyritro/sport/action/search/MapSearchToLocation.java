/*
 * Shows places on a map. When the "state" extra is 1, it reads "dataList" (maps of label to
 * [longitude, latitude]), marks every point, centres on the entry at index "posShow" and opens its
 * label. A tap on the map then opens the label of a marker whose coordinates equal the tap.
 * Otherwise it marks one point from the "latitude"/"longitude" extras, using fixed defaults when
 * they are absent, and shows any "address" text in a popup. MapView lifecycle calls are forwarded
 * from onResume, onPause and onDestroy.
 */
package com.cyritro.sport.action.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 地图显示
 */
public class MapSearchToLocation extends Activity {


    private MapView bmapView;
    private BaiduMap mBaiduMap;
    private LocationClient locationClient;
    private String address;
    /**
     * Index into dataList to centre on and label; 0 when the extra is absent.
     */
    private int posShow;
    /**
     * Set only in multi-point mode; showInfor searches it on each map tap.
     */
    private ArrayList<HashMap<String, double[]>> hashMapList;
    private LatLng point;
    private MapSearchToLocation mMapSearchToLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMapSearchToLocation = this;

        String deviceBUDAND = Build.BRAND;// 手机品牌
        String deviceModel = Build.MODEL;//获取手机型号
        // The SDK is initialized with the application instance before a layout holding a MapView
        // is inflated.
        SDKInitializer.initialize(MyApplication.getInstance());
        setContentView(R.layout.baidu_demo);
        TextView center = (TextView) findViewById(R.id.txt_title);
        center.setText("地图定位");
        ImageButton back = (ImageButton) findViewById(R.id.imgbtn_left);
        bmapView = (MapView) findViewById(R.id.bmapView);
        double latitude;
        double longitude;
        bmapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = bmapView.getMap();
        // 普通地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        Intent intent = getIntent();
        int intExtra = intent.getIntExtra("state", 0);
        posShow = intent.getIntExtra("posShow", 0);
        // A "state" of 1 selects multi-point mode; any other value, including a missing extra,
        // shows a single point.
        if (intExtra == 1) {// 多个数据的接受
            hashMapList = (ArrayList<HashMap<String, double[]>>) getIntent().getSerializableExtra("dataList");
            onLocation(hashMapList);
        } else {// 单个数据的接收
            address = getIntent().getStringExtra("address");
            // Fallback coordinates used when the caller sends no latitude or longitude extra.
            latitude = getIntent().getDoubleExtra("latitude", 39.963175);
            longitude = getIntent().getDoubleExtra("longitude", 116.400244);
            point = new LatLng(latitude, longitude); // 默认点
            // Centres the map on the point at zoom level 15.
            mBaiduMap.setMapStatus(MapStatusUpdateFactory
                    .newMapStatus(new MapStatus.Builder().target(point)
                            .zoom(15).build()));


            // 往地图上添加图层
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                    .fromResource(R.drawable.location);
            OverlayOptions optionMarker = new MarkerOptions().position(point).icon(
                    bitmapDescriptor);
            mBaiduMap.addOverlay(optionMarker);
            if (!TextUtils.isEmpty(address)) {
                // 地点选中以后再进行弹窗出现
                TextView textView = new TextView(MapSearchToLocation.this);
                textView.setText("地点详细信息："+address+"");
                // The popup is 150 px wide and wraps its height; InfoWindow places it with a y
                // offset of -95 from the point.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(150, ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(layoutParams);
                textView.setPadding(5, 5, 5, 5);
                textView.setTextColor(Color.parseColor("#000000"));
                textView.setBackgroundColor(Color.parseColor("#ffffff"));
                InfoWindow infoWindow = new InfoWindow(textView, point, -95);
                mBaiduMap.showInfoWindow(infoWindow);// 展示地点的详细信息
            }

        }

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

	/*
     * 对外暴露的接口
	 */

    public void onLocation(List<HashMap<String, double[]>> list) {
        // Public entry that marks each point in the list; onCreate calls it in multi-point mode.
        getDataLoaction(list);
    }

    /**
     * 遍历地址数据，逐个在地图上标出
     *
     * @param list
     */
    private void getDataLoaction(List<HashMap<String, double[]>> list) {
        // Index i is the list position, passed on so onLocationDoing can compare it with posShow;
        // all entries of one map share that index.
        for (int i = 0; i < list.size(); i++) {
            HashMap<String, double[]> hashMap = list.get(i);
            Set<Map.Entry<String, double[]>> entrySet = hashMap.entrySet();
            for (Map.Entry<String, double[]> entry : entrySet) {
                String key = entry.getKey();
                double[] value = entry.getValue();
                onLocationDoing(key, value, i);
            }
        }
    }

    /**
     * 定位到传递回来的点
     *
     * @param key
     * @param value 经度、纬度
     * @param i
     */
    public void onLocationDoing(String key, double[] value, int i) {
        // The array holds longitude first, then latitude: {113.6, 34.7} gives LatLng(34.7, 113.6).
        double latitude = value[1];
        double longitude = value[0];
        LatLng point = new LatLng(latitude, longitude);

        // 定位到具体的某个点
        if (i == posShow) {
            mBaiduMap.setMapStatus(MapStatusUpdateFactory
                    .newMapStatus(new MapStatus.Builder().target(point)
                            .zoom(15).build()));
        }

        // 往地图上添加图层
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                .fromResource(R.drawable.location);
        OverlayOptions optionMarker = new MarkerOptions().position(point).icon(
                bitmapDescriptor);
        mBaiduMap.addOverlay(optionMarker);
        // The listener is set again for every point; each copy does the same thing, and the last
        // one set is the active one.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng latlngOut) {
                showInfor(null, latlngOut, false);
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
        // 弹窗
        if (!TextUtils.isEmpty(key) && (i == posShow)) {
            // At start, only the posShow entry, and only when its label is non-empty, gets its
            // popup.
            showInfor(key, point, true);// 点击之后显示详细信息
        }
    }

    /**
     * 根据传递的需求展示的地点信息内容
     *
     * @param key
     * @param latlngValue
     * @param p
     */
    public void showInfor(String key, LatLng latlngValue, boolean p) {
        // Map taps pass p false and no key. The label is found by exact double equality between
        // the tap and a stored point; if none matches, key stays null and no popup appears.
        if (!p) {
            for (int i = 0; i < hashMapList.size(); i++) {
                LatLng latlngOut = null;
                String keyValue = null;
                HashMap<String, double[]> m = hashMapList.get(i);
                Set<Map.Entry<String, double[]>> entrySet = m.entrySet();
                for (Map.Entry<String, double[]> e : entrySet) {
                    keyValue = e.getKey();
                    double[] value = e.getValue();
                    latlngOut = new LatLng(value[1], value[0]);
                }
                // For a map with several entries, only the last entry read is compared.
                if (latlngValue.longitude == latlngOut.longitude
                        && latlngValue.latitude == latlngOut.latitude) {
                    key = keyValue;
                    break;
                }
            }
        }

        // A null or empty key means no popup.
        if (TextUtils.isEmpty(key)) {
            return;
        } else {
            // 地点选中以后再进行弹窗出现
            TextView textView = new TextView(MapSearchToLocation.this);
            textView.setText("地点详细信息："+key+"");
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(150, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
            textView.setPadding(5, 5, 5, 5);
            textView.setTextColor(Color.parseColor("#000000"));
            textView.setBackgroundColor(Color.parseColor("#ffffff"));
            InfoWindow infoWindow = new InfoWindow(textView, latlngValue, -95);
            mBaiduMap.showInfoWindow(infoWindow);// 展示地点的详细信息
        }

    }



    /**
     * MapView must follow the activity lifecycle, so each callback forwards to it after super.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        bmapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bmapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bmapView.onPause();
    }


}
