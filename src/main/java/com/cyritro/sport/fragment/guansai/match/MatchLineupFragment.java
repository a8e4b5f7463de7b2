/*
 * Loads the match's line-up page into a WebView, taking the URL from the match info held by the
 * hosting MatchStateActivity.
 */
package com.cyritro.sport.fragment.guansai.match;

import android.webkit.WebView;

import com.cyritro.sport.R;
import com.cyritro.sport.fragment.BaseFragment;
import com.cyritro.sport.ui.MatchStateActivity;

/**
 * 阵容: the line-up page of the match's base info (lineupUrl).
 */
public class MatchLineupFragment extends BaseFragment {

	@Override
	public int setLayoutId() {
		return R.layout.guansai_yuzhan_lineup;
	}

	@Override
	public void initView() {
		WebView wv_lineup = (WebView) view.findViewById(R.id.wv_lineup);
		// The cast requires this fragment to be hosted by MatchStateActivity.
		wv_lineup.loadUrl(((MatchStateActivity) getActivity()).matchInfo.lineupUrl);
	}
}
