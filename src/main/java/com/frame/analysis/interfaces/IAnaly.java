/*
 * Contract for the analytics backend Analy delegates to: binding a user id, page show and hide
 * notices, four ways to start an event, and a forced upload.
 */
package com.frame.analysis.interfaces;

public interface IAnaly {

    void bindUser(String distinctIdentifier);

    void onPageVisible(IAnalysisPageView IAnalysisPageView);

    void onPageInVisible(IAnalysisPageView IAnalysisPageView);

    IAnalysisEvent createEvent(String name, String pageName);

    IAnalysisEvent createEvent(String name, IAnalysisPageView IAnalysisPageView);

    IAnalysisEvent createEvent(String name, IAnalysisPageView IAnalysisPageView, String label);

    IAnalysisEvent createEvent(String name, String pageName, String label);

    /**
     * 强制上传数据
     */
    void flush();
}
