/*
 * Measures how long each page stays visible and reports that time as a page-view event.
 * onPageResume stores an uptime timestamp keyed by the page's view id. onPagePause removes that
 * entry, computes the elapsed milliseconds, adds the page params as strings and then the common
 * params, and sends them with the page name through AnalysysAgent.pageView. A pause with no
 * earlier resume for the same id sends nothing, so calls must come in resume-then-pause order.
 */
package com.frame.analysis.yiguan;

import android.content.Context;
import android.os.SystemClock;

import com.analysys.AnalysysAgent;
import com.frame.analysis.Analy;
import com.frame.analysis.interfaces.IAnalysisPageView;
import com.frame.analysis.util.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class AnalysisPage {

    /**
     * Keyed by view id, not by page name, so two pages with the same name are timed separately; a
     * second resume for an id overwrites its start time.
     */
    private static ConcurrentMap<String, Long> currentPageMap = new ConcurrentHashMap<>();

    public static void onPageResume(IAnalysisPageView pageView) {
        if (pageView != null && StringUtils.isNotEmpty(pageView.analysisPageViewId())) {
            final long currentTimeMillis = SystemClock.uptimeMillis();
            currentPageMap.put(pageView.analysisPageViewId(), currentTimeMillis);
        }
    }

    public static void onPagePause(Context context, IAnalysisPageView pageView) {
        // An empty page name returns here before the entry is removed, so that page's start time
        // stays in the map.
        if (pageView == null
                || !StringUtils.isNotEmpty(pageView.analysisPageName())
                || !StringUtils.isNotEmpty(pageView.analysisPageViewId())
                || !currentPageMap.containsKey(pageView.analysisPageViewId())) {
            return;
        }
        // remove both reads and clears the entry, so a second pause after one resume sends
        // nothing.
        final Long startTime = currentPageMap.remove(pageView.analysisPageViewId());
        final long duration = SystemClock.uptimeMillis() - startTime;
        // 构造参数
        Map<String, Object> properties = new HashMap<>();
        // The cast truncates to int; for example, 1500 ms between resume and pause gives duration
        // 1500.
        properties.put("duration", (int) duration);
        Map<String, ?> params = pageView.analysisPageParams();
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                // Values are turned into strings, so a null value becomes "null".
                properties.put(key, String.valueOf(params.get(key)));
            }
        }
        if (Analy.get(context).getConfig() != null) {
            Map<String, Object> commonParams = Analy.get(context).getConfig().commonParams();
            if (commonParams != null && !commonParams.isEmpty()) {
                // Common params are added last, so a common key overwrites a page param, or
                // "duration", that has the same name.
                properties.putAll(commonParams);
            }
        }
        AnalysysAgent.pageView(context, pageView.analysisPageName(), properties);
    }

}
