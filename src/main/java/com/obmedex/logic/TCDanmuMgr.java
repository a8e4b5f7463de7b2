/*
 * Collects danmu lines as "nickname: text" strings. While paused, lines go to a pending list, and
 * resume appends them in arrival order to the shown list, so lines that arrive during a pause are
 * kept. destroy empties both lists and hides and releases the view.
 */
package com.obmedex.logic;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.IDanmakuView;

/**
 * The flying comments over the video: queued while paused, shown again on resume.
 */
public class TCDanmuMgr {

    private IDanmakuView mDanmakuView;
    private final List<String> mShown = new ArrayList<>();
    private final List<String> mPending = new ArrayList<>();
    private boolean mPaused;

    public TCDanmuMgr(Context context) {
    }

    public void setDanmakuView(IDanmakuView view) {
        mDanmakuView = view;
    }

    public void addDanmu(String headPic, String nickname, String text) {
        // The avatar is not part of the line; for example, "Ann" and "hi" give "Ann: hi".
        String line = nickname + ": " + text;
        if (mPaused) {
            mPending.add(line);
        } else {
            mShown.add(line);
        }
    }

    public void pause() {
        mPaused = true;
    }

    public void resume() {
        mPaused = false;
        mShown.addAll(mPending);
        mPending.clear();
    }

    public void destroy() {
        mShown.clear();
        mPending.clear();
        if (mDanmakuView != null) {
            mDanmakuView.setVisibility(View.GONE);
            mDanmakuView = null;
        }
    }
}
