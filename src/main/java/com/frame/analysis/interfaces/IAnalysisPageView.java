/*
 * Implemented by a page to supply its name, parameters and id for page tracking.
 */
package com.frame.analysis.interfaces;

import java.util.Map;

public interface IAnalysisPageView {

    //获取页面名称
    String analysisPageName();
    //获取页面针对part4页面参数
    Map analysisPageParams();
    //获取当前页面id：比如订单详情的id(用户暂时无法获取)
    String analysisPageViewId();
}
