package com.frame.analysis.interfaces;

import java.util.Map;

public interface AnalysisConfig {

    String clientId();//clientid

    String channel();//渠道号

    /**
     * When false, Analy.log prints messages; when true, logging is off.
     */
    boolean isAppOnline();//是否是线上版本

    int debugMode();//debug模式

    //用户上送数据时,必要的一些参数
    Map<String, Object> commonParams();//一些通用的数据

}
