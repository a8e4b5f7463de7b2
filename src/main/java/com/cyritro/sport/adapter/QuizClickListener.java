/*
 * Logs an analytics event for joining a quiz and then calls setprocess on MainActivity's static mm
 * with "guess1".
 */
package com.cyritro.sport.adapter;

import android.view.View;

import com.cyritro.sport.MyApplication;
import com.cyritro.sport.ui.MainActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * The adapter reference is stored but not used in onClick.
 */
class QuizClickListener implements View.OnClickListener {
    final HotspotAdapterHome adapter;

    QuizClickListener(HotspotAdapterHome hotspotAdapterHome) {
        adapter = hotspotAdapterHome;
    }

    @Override
    public void onClick(View view) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("Participation_quiz", "Participation_quiz");
        MobclickAgent.onEventValue(MyApplication.getInstance(), "Participation_quiz", map, 0);
        MainActivity.mm.setprocess("guess1");
    }
}
