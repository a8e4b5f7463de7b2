/*
 * Implements IAnaly on top of the analysys SDK classes in this package. Each user or page call
 * runs AnalysisApp.init with the stored context first; after the first success that call just
 * returns true, so callers need no separate startup step. Every createEvent overload ends in a
 * YGEventBuilder that holds the event type, page name and label, and nothing is sent until the
 * builder's over() runs. Overloads that take a page use its analysisPageName, and a null page
 * gives a null name.
 */
package com.frame.analysis.yiguan;

import android.content.Context;

import com.analysys.AnalysysAgent;
import com.frame.analysis.interfaces.IAnaly;
import com.frame.analysis.interfaces.IAnalysisEvent;
import com.frame.analysis.interfaces.IAnalysisPageView;
import com.frame.analysis.util.StringUtils;

public class YGAnalyImpl implements IAnaly {

    /**
     * This context is passed to every SDK call and to AnalysisApp.init.
     */
    public Context mContext;

    public YGAnalyImpl(Context context) {
        mContext = context;
    }

    @Override
    public void bindUser(String loginId) {
        // A null or empty login id does nothing.
        if (StringUtils.isNotEmpty(loginId)) {
            // The init result is ignored, so alias is called even when init returned false.
            AnalysisApp.init(mContext);
            // Passes the SDK's current distinct id as the second argument, so the login id is
            // linked to it.
            AnalysysAgent.alias(mContext, loginId, AnalysysAgent.getDistinctId(mContext));
        }
    }

    /**
     * 页面可见
     * @param page
     */
    @Override
    public void onPageVisible(IAnalysisPageView page) {
        if (page != null) {
            AnalysisApp.init(mContext);
            AnalysisPage.onPageResume(page);
        }
    }

    /**
     * 页面不可见
     * @param page
     */
    @Override
    public void onPageInVisible(IAnalysisPageView page) {
        if (page != null) {
            AnalysisApp.init(mContext);
            AnalysisPage.onPagePause(mContext, page);
        }
    }

    /**
     * 创建事件
     * @param eventType     事件类型
     * @param pageName      页面名称
     * @return
     */
    @Override
    public IAnalysisEvent createEvent(String eventType, String pageName) {
        // A null label is stored by the builder's put as "" under "lable".
        return createEvent(eventType, pageName, null);
    }

    /**
     * 创建事件
     * @param eventType     事件类型
     * @param page          页面
     * @return
     */
    @Override
    public IAnalysisEvent createEvent(String eventType, IAnalysisPageView page) {
        String pageName = null;
        if(page != null){
            pageName = page.analysisPageName();
        }
        // A null page leaves pageName null; the builder then stores "" under "cur_page", and
        // over() still sends the event.
        return createEvent(eventType, pageName, null);
    }

    /**
     * 创建事件
     * @param eventType         事件类型
     * @param pageName          页面名称
     * @param label             标签
     * @return
     */
    @Override
    public IAnalysisEvent createEvent(String eventType, String pageName, String label) {
        return new YGEventBuilder(mContext, eventType, pageName, label);
    }

    /**
     * 创建事件
     * @param eventType     事件类型
     * @param page          页面
     * @param label         标签
     * @return
     */
    @Override
    public IAnalysisEvent createEvent(String eventType, IAnalysisPageView page, String label) {
        String pageName = null;
        if(page != null){
            pageName = page.analysisPageName();
        }
        return new YGEventBuilder(mContext, eventType, pageName, label);
    }

    @Override
    public void flush() {
        // Unlike the page and user calls, flush does not run AnalysisApp.init first.
        AnalysysAgent.flush(mContext);
    }
}
