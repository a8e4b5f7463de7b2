/*
 * Builder for one tracked event. Each setter returns the event so calls can chain, and over ends
 * the chain.
 */
package com.frame.analysis.interfaces;

import java.util.Map;

public interface IAnalysisEvent {

    //可以在点击是修改pageName
    IAnalysisEvent setCurrentPage(String pageName);

    //给Event添加一个点击信息
    IAnalysisEvent setLable(String label);

    //设置putVlaue,put的必须是能支持json的类型
    IAnalysisEvent put(String key, Object value);

    //putAll vlaue,Map的必须是能支持json的类型
    IAnalysisEvent putAll(Map<String, Object> map);

    //结束点击,此时将数据update
    void over();

}
