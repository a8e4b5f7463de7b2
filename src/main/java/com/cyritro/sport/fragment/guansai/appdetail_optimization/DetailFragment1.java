/*
 * Shows the match analysis web page for one match in a WebView, and hides a placeholder image when
 * the page finishes loading. The match id comes from the arguments that newInstance sets and
 * onCreate reads; onCreateView then inflates the layout and starts the load. The WebView is also
 * returned as the scrollable view for the scroll helper.
 */
package com.cyritro.sport.fragment.guansai.appdetail_optimization;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import com.cyritro.sport.R;
import com.cyritro.sport.data.DataPost;

public class DetailFragment1 extends ScrollAbleFragment implements ScrollableHelper.ScrollableContainer  {
	private WebView webView;
	private ListView listView;
	private ScrollView scrollView;
	private AppDetailFragment.StickyScrollCallBack scrollListener;
	private ListAdapter adapter;
	private ImageView id_image;

	private int matchId;

	/**
	 * The value goes straight to the field and is not stored in the arguments; if arguments exist,
	 * onCreate replaces it with the value stored there.
	 */
	public void setMatchId(int matchId) {
		this.matchId = matchId;
	}

	/** The match id is kept in the arguments, so a fragment the system recreates loads the same match. */
	public static final DetailFragment1 newInstance(int matchId) {
		DetailFragment1 fragment = new DetailFragment1();
		Bundle args = new Bundle();
		args.putInt("matchId", matchId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// Bundle.getInt returns 0 when the key is missing.
			matchId = getArguments().getInt("matchId");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null parent, the layout parameters of the XML root are not resolved against the
		// container.
		final View view = inflater.inflate(R.layout.main_detail1, null);
		initView(view);
		return view;
	}

	private void initView(View view) {
		id_image = (ImageView) view.findViewById(R.id.id_image);
		webView = (WebView) view.findViewById(R.id.mywebview);
		proLogic();
	}

	public void proLogic() {
		// matchId is read here, during onCreateView; newInstance puts it in the arguments, which
		// onCreate reads back, also when the system recreates the fragment.
		webView.loadUrl(DataPost.BASE_URL + "/matchinteraction/matchanalysis/" + matchId + ".jhtml");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link in this same view and returning true keeps link navigation
				// inside this WebView instead of passing it to another app.
				view.loadUrl(url);
				return true;
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// hide the placeholder image once the page has loaded
				id_image.setVisibility(View.GONE);
			}
		});
		webView.setWebChromeClient(new WebChromeClient());
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (listView != null && adapter != null) {
			if (scrollView == null)
				return;
		}
	}

	@Override
	public View getScrollableView() {
		return webView;
	}

}
