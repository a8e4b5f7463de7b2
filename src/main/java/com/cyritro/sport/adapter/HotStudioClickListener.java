/*
 * Sends the user to login when no user id is stored; otherwise it logs an analytics event and
 * opens the match state screen for the match held in HotspotAdapterHome's static matchLive field.
 */
package com.cyritro.sport.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.cyritro.sport.MyApplication;
import com.cyritro.sport.ui.JYLoginActivity;
import com.cyritro.sport.ui.MatchStateActivity;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * The adapter supplies only the context used to start activities, so matchLive must be set through
 * setMatchLive before a logged-in user clicks.
 */
class HotStudioClickListener implements View.OnClickListener {
    final HotspotAdapterHome adapter;

    HotStudioClickListener(HotspotAdapterHome hotspotAdapterHome) {
        adapter = hotspotAdapterHome;
    }

    @Override
    public void onClick(View view) {
        // An empty or missing stored user id counts as logged out, and the click ends at the login
        // screen without logging the event.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(adapter.mContext))) {
            Intent intent = new Intent(adapter.mContext, JYLoginActivity.class);
            adapter.mContext.startActivity(intent);
        } else {
            Map<String, String> map2 = new HashMap<>();
            map2.put("Hot_studio", "Hot_studio");
            MobclickAgent.onEventValue(MyApplication.getInstance(), "Hot_studio", map2, 0);
            Intent intent = new Intent(adapter.mContext, MatchStateActivity.class);
            intent.putExtra("the_matchid", HotspotAdapterHome.matchLive.matchId);
            adapter.mContext.startActivity(intent);
        }
    }
}
