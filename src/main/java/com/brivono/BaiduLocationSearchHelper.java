/*
 * Runs one keyword search for places in a city per call. Each call creates its own PoiSearch and
 * registers a listener on it. That listener passes the answer to the callback and then destroys
 * that search object.
 */
package com.brivono;

import android.content.Context;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyword search for places in a city; the callback always gets a list, empty when nothing was
 * found.
 */
public class BaiduLocationSearchHelper {

    public interface BaiduSearchResultCallBack {
        void searchResults(List<PoiInfo> locationinfo);
    }

    private final BaiduSearchResultCallBack callBack;

    /**
     * The context is not used; only the callback is kept, and it must be non-null because the
     * result listener calls it without a check.
     */
    public BaiduLocationSearchHelper(Context context, BaiduSearchResultCallBack callBack) {
        this.callBack = callBack;
    }

    public void startSearch(String keyword, String city) {
        // A new PoiSearch per call, so overlapping searches each get their own listener and are
        // released independently after their own answer.
        final PoiSearch poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                // A null result and a result without places are both turned into an empty
                // ArrayList on the next line, so the callback never has to check for null.
                List<PoiInfo> pois = result == null ? null : result.getAllPoi();
                callBack.searchResults(pois == null ? new ArrayList<PoiInfo>() : pois);
                // Destroyed only after the callback has returned, so the callback runs while the
                // search object is still alive.
                poiSearch.destroy();
            }
        });
        poiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(keyword));
    }
}
