/*
 * Shows one match's detail screen: a header with team logos and score, a pager whose tabs depend
 * on the match state, and a live video area that plays inline or opens a separate page. initView
 * binds the views, setListener attaches the click and touch handlers, and processLogic reads the
 * intent extras and sets the video label. Each resume sends three requests, and their answers come
 * back through onSuccess, which picks a parser by tag. The video menu and the tabs depend on which
 * answers have arrived. Double-tapping the video area switches to landscape full screen until Back
 * restores portrait.
 */
package com.cyritro.sport.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.view.underlineindicator.PagerInterface;
import com.cyritro.footballlibrary.view.underlineindicator.UnderlinePageIndicator;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.MatchBaseInfoBean;
import com.cyritro.sport.bean.guansai.YumatchBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.guansai.match.MatchFragmentAdapter;
import com.cyritro.sport.utils.DialogUtil;
import com.cyritro.sport.utils.DisplayUtils;
import com.cyritro.sport.utils.JianPanUtils;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.view.PlayLiveVideoPager;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchStateActivity extends BaseActivity implements
		PagerInterface, DialogUtil.PopListViewOnItemClickListener, DialogInterface.OnClickListener {
	

	private Activity activity;
	private MatchFragmentAdapter mAdapter;
	ImageButton imgbtn_left;
	private UnderlinePageIndicator indicator;
	ViewPager mPager;
	SimpleDraweeView iv_match_team1;
	SimpleDraweeView iv_match_team2;
	TextView tv_score;
	TextView tv_match_peroid;
	/**
	 * Defaults to 1, so the video menu can open before base info arrives. parseMatchBaseInfo
	 * overwrites it, and 0, 1 and 2 select the not-started, live and finished branches in onClick
	 * and showTabs.
	 */
	int matchState = 1;
	/**
	 * Holds the last parsed header response. In expressions such as YumatchBean.data the name
	 * resolves to this field, not to the type.
	 */
	BaseDataBean<YumatchBean> YumatchBean;
	private  TextView indicator_txt_lineup;
	private  TextView indicator_txt_data;
	private  TextView indicator_txt_situation;
	private  TextView indicator_txt_helper;
	private  TextView indicator_txt_video;
	/**
	 * A value of 0 means no match id was passed in, and both request methods then leave matchId
	 * out of the request body.
	 */
	int the_matchid = 0;
	/**
	 * Returns the handler whose what == 1 messages set the score text from msg.obj.
	 */
	public Handler setHandler() {
	return handler;
	}
	/**
	 * Static reference to the newest instance; onDestroy clears it only while it still points to
	 * that instance.
	 */
	public static Context context;
	public static String matchStateTag = "matchStateTag";
	private RelativeLayout rl_live_video;
	private VideoView vv_thrid_party;
	/**
	 * Filled by parseLiveVideo, whose list order is also the order of the rows in the source menu,
	 * so a row position indexes this list directly.
	 */
	private List<YumatchBean.LiveBrocast> videolist;
	private RelativeLayout title_bar;
	private LinearLayout ll_contents;
	public String playMsgId;
	
	@Override
	public void initView() {
		context = this;
		activity = this;
		imgbtn_left = (ImageButton) findViewById(R.id.imgbtn_left);
		iv_match_team1 = (SimpleDraweeView) findViewById(R.id.iv_match_team1);
		iv_match_team2 = (SimpleDraweeView) findViewById(R.id.iv_match_team2);
		tv_score = (TextView) findViewById(R.id.tv_score);
		tv_match_peroid = (TextView) findViewById(R.id.tv_match_peroid);

		indicator = (UnderlinePageIndicator) findViewById(R.id.indicator);
		mPager = (ViewPager) findViewById(R.id.pager);
		indicator_txt_lineup= (TextView) findViewById(R.id.indicator_txt_lineup);
		indicator_txt_data = (TextView) findViewById(R.id.indicator_txt_data);
		indicator_txt_situation = (TextView) findViewById(R.id.indicator_txt_situation);
		indicator_txt_helper = (TextView) findViewById(R.id.indicator_txt_helper);
		indicator_txt_video = (TextView) findViewById(R.id.indicator_txt_video);
		vv_thrid_party =(VideoView) findViewById(R.id.vv_thrid_party);
		rl_live_video = (RelativeLayout) findViewById(R.id.rl_live_video);
		title_bar = (RelativeLayout) findViewById(R.id.title_bar);
		// Tapping the title bar only hides the soft keyboard.
		title_bar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				JianPanUtils.hideIme(activity);
				
			}
		});
		ll_contents = (LinearLayout) findViewById(R.id.ll_contents);
		chushihua();
	}
	/**
	 * 初始化
	 */
	private void chushihua() {
		
		String huanxinpasswordstring = SharedPreferencesUtil.getStringData(context, "huanxinPass", "");//获取环信的登陆密码
		String userId = SharedPreferencesUtil.getUserId(context);//获取环信的登陆账号

	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// If a newer instance has replaced the static context since this one was created, that
		// newer value is kept.
		if (context == this) {
			context = null;
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_left:
			finish();
			break;
		case R.id.tv_match_peroid:
			// The label acts as a toggle. While it shows the live-video text, matchState picks
			// between the source menu and a toast. Any other text, set when inline playback
			// starts, means a stream is showing, and a click closes it.
			if (tv_match_peroid.getText().equals("视频直播")&&matchState==1) {
				View showpop_view = getLayoutInflater().inflate(
						R.layout.guansai_yuzhan, null);
				List<Map<String, String>> list_menu = new ArrayList<Map<String, String>>();
				try {
					// Before the live-video answer arrives videolist is null; the exception that
					// follows is caught and printed, so the click does nothing. An empty list
					// shows the network-error toast.
					if (videolist.size()>0) {
						for (int i = 0; i < videolist.size(); i++) {
							YumatchBean.LiveBrocast liveBrocast = videolist.get(i);
							Map<String, String> map = new HashMap<String, String>();
							map.put("menuItemName", liveBrocast.tvName);
							list_menu.add(map);
						}
						// The "video_source" tag routes the chosen row back to
						// onPopListViewItemClick.
						DialogUtil.showpopupWindow1(tv_match_peroid, this,
								showpop_view, list_menu, this, "video_source");
					}else{
						toast("网络异常，请检查网络");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if (tv_match_peroid.getText().equals("视频直播")&&matchState==0) {
				toast("亲，比赛还未开始哦，请耐心等待~");
			}else if (tv_match_peroid.getText().equals("视频直播")&&matchState==2) {
				toast("亲，比赛已经结束了哦~");
			} else {
				// Hides both player views and restores the live-video text, so the next click
				// opens the menu again.
				rl_live_video.setVisibility(View.GONE);
				vv_thrid_party.setVisibility(View.GONE);
				tv_match_peroid.setText("视频直播");
			}
			break;
		}

	}
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
		super.onSuccess(responseInfo, tag);
		// Tags are compared with ==, so a branch matches only when the tag is the same String
		// object as the constant.
		if (tag == Constant.WATCH_LIVE_VIDEO) {
			// The raw response is cached under the same key before it is parsed.
			SharedPreferencesUtil.saveStringData(this, Constant.WATCH_LIVE_VIDEO,
					responseInfo.result);
			parseLiveVideo(responseInfo.result);
		}else if (tag == Constant.MATCH_BASE_INFO) {
			parseMatchBaseInfo(responseInfo.result);
		}  else if (tag == Constant.yumatch) {
			parseYuMatch(responseInfo.result);
		}
	}
	
	private void parseLiveVideo(String result) {
		BaseDataBean<YumatchBean> liveVideo = JsonUtil.parseDataObject(result,YumatchBean.class);
		// Each answer replaces the whole source list, so a later resume refreshes the menu.
		videolist = liveVideo.data.livebrocast;
	}


	private void requestLiveVideo() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		if (the_matchid > 0) {
			map.put("matchId", the_matchid);
		}
		postRequest(Constant.WATCH_LIVE_VIDEO, map,
				Constant.WATCH_LIVE_VIDEO);
	}
	
	
	

	/**
	 * All three requests go out on every resume and can answer in any order; only
	 * parseMatchBaseInfo changes matchState, and its first answer builds the tabs.
	 */
	@Override
	public void onResume() {
		super.onResume();
		requestYuMatch();
		requestLiveVideo();
		requestMatchBaseInfo();
	}

	private void requestMatchBaseInfo() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		if (the_matchid > 0) {
			map.put("matchId", the_matchid);
		}
		postRequest(Constant.MATCH_BASE_INFO, map,
				Constant.MATCH_BASE_INFO);
	}

	public MatchBaseInfoBean.MatchInfo matchInfo;

	private void parseMatchBaseInfo(String result) {
		BaseDataBean<MatchBaseInfoBean> dataObject = JsonUtil.parseDataObject(result, MatchBaseInfoBean.class);
		// matchState is set before showTabs runs, because showTabs reads it to choose tab
		// visibility and to build the adapter.
		matchState = dataObject.data.matchInfo.matchState;
		matchInfo = dataObject.data.matchInfo;
		// Publishes the text-broadcast URL through a static field on Constant for code outside
		// this class to read.
		Constant.IMAGEANDTEXT_LIVE_URL = matchInfo.textBrocastUrl;
		SharedPreferencesUtil.saveMatchId(this, matchInfo.matchId + "");
		// mAdapter is null only before the first parse, so the tabs are built once per activity
		// instance.
		if (mAdapter == null) {
			showTabs();
		}
	}


	@Override
	public void setListener() {
		imgbtn_left.setOnClickListener(this);
		tv_match_peroid.setOnClickListener(this);
		rl_live_video.setOnTouchListener(new onDoubleClick());
	}
	private int id;
	
	/**
	 * Sends the request only when the intent carried a nonzero "id"; with 0 it returns without a
	 * request.
	 */
	public void WaistNavSelect() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		if (id!=0) {
			map.put("id", id);
			postRequest(Constant.WAIST_NAV_SELECT, map, Constant.WAIST_NAV_SELECT);
		} else {
			return;
		}

	}
	@Override
	public void processLogic() {
		id = getIntent().getIntExtra("id", 0);
		WaistNavSelect();
		the_matchid = getIntent().getExtras().getInt("the_matchid", 0);
		// Starting with the live-video text in red makes the first click on the label go through
		// the source-menu branch.
		tv_match_peroid.setText("视频直播");
		tv_match_peroid.setTextColor(Color.parseColor("#ec2f33"));
	}

	/**
	 * The visible tabs and the adapter follow matchState of the first base info parsed; a later
	 * value does not rebuild them.
	 */
	private int tabsMatchState;

	private void showTabs() {
		tabsMatchState = matchState;
		// State 2 shows the data and video tabs and hides lineup and helper; states 0 and 1 do the
		// reverse. The situation tab is never changed, and any other state leaves visibility as
		// laid out but still builds the adapter.
		if (matchState == 2) {
			indicator_txt_data.setVisibility(View.VISIBLE);
			indicator_txt_video.setVisibility(View.VISIBLE);
			indicator_txt_lineup.setVisibility(View.GONE);
			indicator_txt_helper.setVisibility(View.GONE);
		} else if (matchState==0) {
			indicator_txt_data.setVisibility(View.GONE);
			indicator_txt_video.setVisibility(View.GONE);
			indicator_txt_lineup.setVisibility(View.VISIBLE);
			indicator_txt_helper.setVisibility(View.VISIBLE);
		} else if (matchState==1) {
			indicator_txt_data.setVisibility(View.GONE);
			indicator_txt_video.setVisibility(View.GONE);
			indicator_txt_lineup.setVisibility(View.VISIBLE);
			indicator_txt_helper.setVisibility(View.VISIBLE);
		}
		mAdapter = new MatchFragmentAdapter(getSupportFragmentManager(),
				matchState);
		mPager.setAdapter(mAdapter);
		indicator.underLineHeight = DisplayUtils.dip2px(this, 10);
		indicator.withTriangle=true;
		indicator.paintColor="#ffffff";
		indicator.rate=7;
		indicator.setPageSelected(this);
		indicator.setViewPager(mPager);
		// Opens on page 1, which onSelected highlights as the situation tab in both tab layouts.
		indicator.setCurrentItem(1);
		indicator.setFades(false);
		indicator.setSelectedColor(getResources().getColor(
				R.color.indicator_selector_color));
	}
	private void requestYuMatch() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Without a stored user id the request sends "0". This request carries no match id.
		if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this))) {
			map.put("userId", "0");
		} else {
			map.put("userId", SharedPreferencesUtil.getUserId(this));
		}
		postRequest(Constant.yumatch, map, Constant.yumatch);
	}
	private void parseYuMatch(String result) {

		YumatchBean = JsonUtil.parseDataObject(result,YumatchBean.class);
		// The logos load from URI strings in the response. The score joins the two goal counts,
		// e.g. 2 and 1 give "2 : 1".
		iv_match_team1.setImageURI(Uri.parse(YumatchBean.data.yuMatch.homeLogoPic));
		iv_match_team2.setImageURI(Uri.parse(YumatchBean.data.yuMatch.awayLogoPic));
		tv_score.setText(YumatchBean.data.yuMatch.homeTeamGoal + " : "
				+ YumatchBean.data.yuMatch.awayTeamGoal);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onSelected(int index) {
		// reset greys all five labels, then one label turns white. For a finished match, indexes
		// 0, 1 and 2 map to data, situation and video; otherwise they map to lineup, situation and
		// helper.
		reset();
		JianPanUtils.hideIme(MatchStateActivity.this);
		mPager.setCurrentItem(index);
		if (tabsMatchState == 2) {
			if (index == 0) {
				indicator_txt_data.setTextColor(Color.parseColor("#FFFFFF"));
			} else if (index == 1) {
				indicator_txt_situation.setTextColor(Color
						.parseColor("#FFFFFF"));
			} else if (index == 2) {
				indicator_txt_video
						.setTextColor(Color.parseColor("#FFFFFF"));
			}
		} else {
			if (index == 0) {
				indicator_txt_lineup.setTextColor(Color.parseColor("#FFFFFF"));
			} else if (index == 1) {
				indicator_txt_situation.setTextColor(Color
						.parseColor("#FFFFFF"));
			} else if (index == 2) {
				indicator_txt_helper.setTextColor(Color.parseColor("#FFFFFF"));
			}
		}
	}

	@SuppressLint("ResourceAsColor")
	private void reset() {
		indicator_txt_lineup.setTextColor(Color.parseColor("#A6A6A6"));
		indicator_txt_data.setTextColor(Color.parseColor("#A6A6A6"));
		indicator_txt_situation.setTextColor(Color.parseColor("#A6A6A6"));
		indicator_txt_helper.setTextColor(Color.parseColor("#A6A6A6"));
		indicator_txt_video.setTextColor(Color.parseColor("#A6A6A6"));
	}
	
	@Override
	public void onPopListViewItemClick(int position, String tag) {
		// Only selections from the video source menu are handled. Other tags are ignored.
		if (tag.equals("video_source")) {	
			// Positions 0 to 4 have their own cases; later sources go through default.
			switch (position) {
			case 0:
				showVideoFromNet(0);
				break;
			case 1:
				showVideoFromNet(1);
				break;
			case 2:
				showVideoFromNet(2);
				break;
			case 3:
				showVideoFromNet(3);
				break;
			case 4:
				showVideoFromNet(4);
				break;
			default:
				showVideoFromNet(position);
				break;
			}
			
			
		}
	}
	/**
	 * index is the menu row position. An m3u8 source plays inline and switches the label to the
	 * exit text, so the next label click closes the player. An html source with a non-empty URL
	 * opens PlayLiveVideoPager with it as the "url" extra. Other url types do nothing.
	 */
	private void showVideoFromNet(int index) {
		if (videolist.size()>0) {
			YumatchBean.LiveBrocast liveBrocast = videolist.get(index);
			String liveurl = liveBrocast.brocastUrl;
			if (liveBrocast.urlType.equals("m3u8")) {
				tv_match_peroid.setText("退出直播");
				rl_live_video.setVisibility(View.VISIBLE);
				vv_thrid_party.setVisibility(View.VISIBLE);
				vv_thrid_party.setVideoPath(liveurl);
				// A new MediaController is attached each time a source starts playing.
				vv_thrid_party.setMediaController(new MediaController(this));
				vv_thrid_party.requestFocus();
				vv_thrid_party.start();
			}else if (liveBrocast.urlType.equals("html")) {
				tv_match_peroid.setText("视频直播");
				if (!TextUtils.isEmpty(liveurl)) {
					Intent intent = new Intent(this,PlayLiveVideoPager.class);
					intent.putExtra("url",liveurl);
					startActivity(intent);
				}
			}
			
		} else {
			toast("播放失败,请重新尝试链接");
		}
		
	}
	
	
	/** 横竖屏切换 监听 **/
	private long firstClickTime;
	private long secondClickTime;
	/**
	 * count, firstClick and secondClick hold the double-tap state shared by onDoubleClick's
	 * touches.
	 */
	private int count = 0;
	private long firstClick = 0;  
	private long secondClick = 0; 
	/**
	 * Set by a double-tap and cleared by Back; while true, Back restores portrait instead of
	 * leaving the screen.
	 */
	private boolean full_screen;
    
	/** 双击事件处理 **/
	public class onDoubleClick implements View.OnTouchListener {
		
	    @SuppressLint("NewApi") @Override
	    public boolean onTouch(View view, MotionEvent motionEvent) {
	    	// Counts ACTION_DOWN events only. On the second down, a gap under 1000 ms goes full
	    	// screen, and the counter resets either way. For example, downs at 0 and 1500 ms do
	    	// nothing, and the third down starts a new pair.
	    	if(motionEvent.getAction()==MotionEvent.ACTION_DOWN){
	            count++;  
	            if(count==1){  
	                firstClick = System.currentTimeMillis();  
	            }else if(count==2){  
	                secondClick = System.currentTimeMillis();  
	                if(secondClick-firstClick<1000){
	                	// 横屏
                        title_bar.setVisibility(View.GONE);
                        ll_contents.setVisibility(View.GONE);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        
                        // The cast holds only while rl_live_video's parent is a LinearLayout;
                        // otherwise it throws ClassCastException.
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rl_live_video.getLayoutParams(); //取视频区域当前的布局参数 
                        linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                        linearParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                        rl_live_video.setLayoutParams(linearParams);
                        full_screen=true;
	                }  
	                count = 0;  
	                firstClick = 0;  
	                secondClick = 0; 
	            }  
	        }  
	    // Every touch is consumed, so the video area never passes touches on.
	    return true;
	}}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back event (repeat count 0) in full screen is handled. It restores the
		// bars, portrait mode and a 200 dp video height, and returning true keeps the activity
		// open.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0 &&full_screen) {
			full_screen =false;
			title_bar.setVisibility(View.VISIBLE);
			ll_contents.setVisibility(View.VISIBLE);
			rl_live_video.setVisibility(View.VISIBLE);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rl_live_video.getLayoutParams(); //取视频区域当前的布局参数 
      linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
      linearParams.height = DisplayUtils.dip2px(this,200);
      rl_live_video.setLayoutParams(linearParams);
        
			return true;
		}
		return super.onKeyDown(keyCode, event);
	} 
	private boolean isOK =true;
	/**
	 * 退出应用
	 */
	Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				finish();
			} catch (Exception e) {
			}
		}
	};
	private  Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only what == 1 is handled, and msg.obj must be a CharSequence or the cast throws.
			// Other codes are ignored.
			switch (msg.what) {
			case 1:
				tv_score.setText((CharSequence)msg.obj);
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String huanxinpasswordstring = SharedPreferencesUtil.getStringData(context, "huanxinPass", "");//获取环信的登陆密码
		String userId = SharedPreferencesUtil.getUserId(context);//获取环信的登陆账号
	}

	@Override
	public int setLayoutId() {
		return R.layout.guansai_yuzhan;
	}
}
