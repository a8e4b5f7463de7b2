/*
 * Collects the properties of one custom event and sends them through AnalysysAgent.track when
 * over() is called. The constructor always puts "cur_page" and "lable", so the map exists from the
 * start. put turns numbers into strings and null into "", while putAll copies values unchanged.
 * over checks the page key and the event name, requires AnalysisApp.init to succeed, then merges
 * the common params from Analy's config over the event's own and tracks. over changes the map
 * itself, and calling it twice sends the event twice.
 */
package com.frame.analysis.yiguan;

import android.content.Context;

import com.analysys.AnalysysAgent;
import com.frame.analysis.Analy;
import com.frame.analysis.interfaces.IAnalysisEvent;
import com.frame.analysis.util.NumberUtils;
import com.frame.analysis.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class YGEventBuilder implements IAnalysisEvent {
    public Context mContext;
    private String eventName;
    /**
     * Created lazily; put adds only String values, while putAll can add any Object.
     */
    private Map<String, Object> mMap;

    public YGEventBuilder(Context context, String eventName, String pageName,
            String label) {
        mContext = context;
        this.eventName = eventName;
        // Runs inside the constructor, so the map always exists and holds "cur_page" before any
        // other put.
        setCurrentPage(pageName);
        setLable(label);
    }

    private void initParamsMap() {
        if (mMap == null) {
            mMap = new HashMap<>();
        }
    }

    /**
     * 设置页面名称
     * @param pageName
     */
    @Override
    public IAnalysisEvent setCurrentPage(String pageName) {
        return put("cur_page", pageName);
    }

    /**
     * 设置标签
     * @param label
     */
    @Override
    public IAnalysisEvent setLable(String label) {
        return put("lable", label);
    }

    /**
     * 添加字段
     * @param key
     * @param value
     */
    @Override
    public IAnalysisEvent put(String key, Object value) {
        // A null or empty key is ignored; the builder is still returned for chaining.
        if (StringUtils.isNotEmpty(key)) {
            initParamsMap();
            // Only null, String and the six boxed number types are stored; for example,
            // put("flag", true) adds nothing.
            if (value == null) {
                // Null becomes "" so the key still counts as present, which matters for the
                // "cur_page" check in over.
                mMap.put(key, "");
            } else if (value instanceof Integer) {
                mMap.put(key, String.valueOf(value));
            } else if (value instanceof String) {
                mMap.put(key, value);
            } else if (value instanceof Double) {
                // Double and Float go through NumberUtils.toString; the other number types use
                // String.valueOf.
                mMap.put(key, NumberUtils.toString((Double) value));
            } else if (value instanceof Long) {
                mMap.put(key, String.valueOf(value));
            } else if (value instanceof Byte) {
                mMap.put(key, String.valueOf(value));
            } else if (value instanceof Short) {
                mMap.put(key, String.valueOf(value));
            } else if (value instanceof Float) {
                mMap.put(key, NumberUtils.toString((Float) value));
            }
        }
        return this;
    }

    /**
     * 添加事件
     * @param params
     */
    @Override
    public IAnalysisEvent putAll(Map<String, Object> params) {
        if (params != null && !params.isEmpty()) {
            initParamsMap();
            // Values are kept as given, not converted, and overwrite keys already set by put,
            // including "cur_page".
            mMap.putAll(params);
        }
        return this;
    }

    /**
     * 完成事件
     */
    @Override
    public void over() {
        // cur_page，必填
        if (mMap == null || !mMap.containsKey("cur_page")) {
            return;
        }
        // eventName，必填
        if (!StringUtils.isNotEmpty(eventName)) {
            return;
        }
        // 初始化运营统计
        if (!AnalysisApp.init(mContext)) {
            return;
        }
        initParamsMap();
        if (Analy.get(mContext).getConfig() != null) {
            Map<String, Object> commonParams = Analy.get(mContext).getConfig().commonParams();
            if (commonParams != null && !commonParams.isEmpty()) {
                // Common params are added last, so they override event keys with the same name,
                // including "cur_page".
                mMap.putAll(commonParams);
            }
        }
        AnalysysAgent.track(mContext, eventName, mMap);
    }

}
