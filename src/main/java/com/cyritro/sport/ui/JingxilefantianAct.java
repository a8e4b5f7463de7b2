/*
 * Runs a prize-wheel draw for one match. On start it posts a prize-info request and a winner-list
 * request for a match id taken from the intent or from storage. Every response comes back through
 * onSuccess, keyed by the constant passed as the third argument to postRequest. The prize-info
 * response fills the wheel and chooses between the draw view and a result panel. A tap on the draw
 * button posts an award request, whose response spins the wheel, and the wheel's finish callback
 * shows the drawn result; the share and info buttons then read the draw result first and the prize
 * info second.
 */
package com.cyritro.sport.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.guansai.RedPacketActAdapter;
import com.cyritro.sport.bean.BaseBean;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.RedPacketBean;
import com.cyritro.sport.bean.guansai.MatchGuessAwardsBean;
import com.cyritro.sport.bean.guansai.MatchGuessPrizeBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.utils.DisplayUtils;
import com.cyritro.sport.utils.FastClick;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.ShareSDKConfigUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.utils.UmShareUtils;
import com.cyritro.sport.view.ChoujiangView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Listens for the wheel's finish callback and for share platform callbacks; the three platform
 * callbacks at the end have empty bodies, so share outcomes change nothing on this screen.
 */
public class JingxilefantianAct extends BaseActivity implements ChoujiangView.ChoujiangFinish,
	ShareSDKConfigUtil.MPlatformActionListener {

    private ListView pull_refresh_list;

    private RelativeLayout rl_choujiang;
    private ImageView iv_bg;
    private ImageView iv_zhezhao;
    private ChoujiangView choujiangview;
    private Button iv_choujiang;
    private RelativeLayout rl_tanguang;
    private LinearLayout ll_jiangpin_detail;
    private TextView tv_prizename;
    private TextView tv_tishiinfo;
    private Button bt_wanshaninfo;
    private Button bt_sharexiyue;
    private TextView tv_gongxitag;
    private TextView tv_zhongjiang;
    
    /**
     * Created in processLogic and filled only from the winner-list response.
     */
    RedPacketActAdapter actAdapter;
    
    /**
     * Paging values sent with the winner request; nothing in this class changes them, so only the
     * first page of 20 is requested.
     */
    private int page = 1;
    private int count = 20;
    /**
     * Wheel segment texts, each in the form "title;id", built by fillPrizeItemsInfo and handed
     * whole to the wheel.
     */
    private List<String> prizes=new ArrayList<String>();

    @Override
    public void initView() {
    	findViewById(R.id.imgbtn_left).setVisibility(View.VISIBLE);
    	TextView title = (TextView) findViewById(R.id.txt_title);
    	tv_zhongjiang = (TextView) findViewById(R.id.tv_zhongjiang);
    	title.setText("惊喜乐翻天");
    	findViewById(R.id.imgbtn_right).setVisibility(View.GONE);
    	findViewById(R.id.imgbtn_left).setOnClickListener(this);
    	pull_refresh_list = (ListView) findViewById(R.id.pull_refresh_list);
    	rl_choujiang=(RelativeLayout) findViewById(R.id.rl_choujiang);
    	iv_bg=(ImageView) findViewById(R.id.iv_bg);
    	iv_zhezhao=(ImageView) findViewById(R.id.iv_zhezhao);
    	choujiangview=(ChoujiangView) findViewById(R.id.choujiangview);
    	iv_choujiang=(Button) findViewById(R.id.iv_choujiang);
    	rl_tanguang=(RelativeLayout) findViewById(R.id.rl_tanguang);
    	ll_jiangpin_detail=(LinearLayout) findViewById(R.id.ll_jiangpin_detail);
    	tv_prizename=(TextView) findViewById(R.id.tv_prizename);
    	tv_tishiinfo=(TextView) findViewById(R.id.tv_tishiinfo);
    	bt_wanshaninfo=(Button) findViewById(R.id.bt_wanshaninfo);
    	bt_sharexiyue=(Button) findViewById(R.id.bt_sharexiyue);
    	tv_gongxitag=(TextView) findViewById(R.id.tv_gongxitag);
    }
    @Override
	public void onClick(View v) {
    	super.onClick(v);
		switch (v.getId()) {
		case R.id.bt_sharexiyue://分享喜悦
			try {
				if (!FastClick.isFastClick()) {
					// Share source: when no draw result is held, or it has no share URL, the link
					// and title come from the prize-info response, and nothing is shared if that
					// URL is empty too. Example: after a draw with prizeId 5 and a share URL, the
					// text names prizeTitle and links that URL.
					if(currentPrize==null || TextUtils.isEmpty(currentPrize.data.winPrize.shareUrl)){
						if (!TextUtils.isEmpty(matchGuessPrize.data.prize.shareUrl)) {
							if(!TextUtils.isEmpty(matchGuessPrize.data.prize.winPrize.prizeTitle)){
								UmShareUtils.getInstance(this).shareText("猜比分，中大奖，快来建业足球......", "我获得了"+matchGuessPrize.data.prize.winPrize.prizeTitle, matchGuessPrize.data.prize.shareUrl, this);			
							}else{
								UmShareUtils.getInstance(this).shareText("猜比分，中大奖，快来建业足球......", "建业足球APP", matchGuessPrize.data.prize.shareUrl, this);			
							}
						}
					}else{
						// A prizeId of -1 is a draw without a prize, so the generic title is
						// shared instead of a prize title.
						if(currentPrize.data.winPrize.prizeId!=-1){
							UmShareUtils.getInstance(this).shareText("猜比分，中大奖，快来建业足球......", "我获得了"+currentPrize.data.winPrize.prizeTitle, currentPrize.data.winPrize.shareUrl, this);			
						}else{
							UmShareUtils.getInstance(this).shareText("猜比分，中大奖，快来建业足球......", "建业足球APP", currentPrize.data.winPrize.shareUrl, this);			
						}
					}
				}
			} catch (Exception e) {
				toast("网络异常，请稍后");
			}
			break;
		case R.id.bt_wanshaninfo://完善信息
			try {
				// The action is chosen by the button's current label. The literals here must match
				// the texts set in choujiangFinish and onSuccess exactly, or the tap does nothing.
				// After a draw the status comes from the draw result, as in choujiangFinish.
				int userCertStatus = currentPrize != null ? currentPrize.data.winPrize.userCertStatus : matchGuessPrize.data.prize.winPrize.userCertStatus;
				if (bt_wanshaninfo.getText().toString().equals("查看球票")) {
					// Only statuses 2 and 1 act on the ticket label; any other status does
					// nothing.
					if(userCertStatus==2){
						startActivity(new Intent(this, MineBookTicketActivity.class));
					}else if (userCertStatus==1) {
						toast("您的实名认证申请正在审核，通过后立即获得球票");
					}
				} else if (bt_wanshaninfo.getText().toString().equals("完善信息")) {
					if (userCertStatus==1) {
						toast("您的实名认证申请正在审核!");
					} else {
						// A stored last mobile number picks the concise certification screen and
						// passes the number along; without one, the full certification screen
						// opens.
						if (!TextUtils.isEmpty(SharedPreferencesUtil.getLastMobile(JingxilefantianAct.this))) {
							Intent intent = new Intent(this, UserCertificationActivityConcise.class);
							intent.putExtra("the_mobilephone", SharedPreferencesUtil.getLastMobile(JingxilefantianAct.this));
							Constant.HTML_REQUEST_ACTION=Constant.HTML_REQUEST_IDENTIFY;
							startActivity(intent);
						} else {
							Intent intent = new Intent(this, UserCertificationActivity.class);
							Constant.HTML_REQUEST_ACTION=Constant.HTML_REQUEST_IDENTIFY;
							startActivity(intent);
						}
					}
				}
			} catch (Exception e) {
			}
			break;
		case R.id.iv_choujiang://抽奖
			matchGuessAwards();
			break;
		case R.id.imgbtn_left://返回
			// With the boolean extra "tuisong" set, GuideAct is started before this screen
			// finishes; onKeyDown repeats the same steps for the hardware back key.
			if (getIntent().getBooleanExtra("tuisong", false)) {
				startActivity(new Intent(this, GuideAct.class));
			}
			finish();
			break;
		}
	}
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		if (getIntent().getBooleanExtra("tuisong", false)) {
    			startActivity(new Intent(this, GuideAct.class));
    		}
    		finish();
			// Returns false after finishing, so the back key never reaches the base class
			// handling.
			return false;
		}
    	return super.onKeyDown(keyCode, event);
    }
    /**
     * Result of the last award request; it stays null until one arrives, and the share and info
     * handlers then fall back to matchGuessPrize.
     */
    BaseDataBean<MatchGuessAwardsBean> currentPrize;
    private void matchGuessAwards() {
		// The button tag guards against repeated draws: an empty or null tag allows one post,
		// after which the tag stays set and later taps send nothing. Only a failure while building
		// the request clears it again.
		if (TextUtils.isEmpty((String)iv_choujiang.getTag())) {
			try {
				HashMap<String, Object> map = new HashMap<String, Object>();
				// guessId comes from the prize-info response, so a tap before that response
				// arrives throws here and lands in the catch, which leaves the draw enabled.
				map.put("guessId", matchGuessPrize.data.prize.guessId+"");
				map.put("userId", SharedPreferencesUtil.getUserId(JingxilefantianAct.this));
				map.put("matchId", SharedPreferencesUtil.getMatchId(JingxilefantianAct.this));
				postRequest(Constant.MATCHGUESSAWARDS, map, Constant.MATCHGUESSAWARDS);
				iv_choujiang.setTag("抽奖");
			} catch (Exception e) {
				iv_choujiang.setTag("");
			}
		}
	}
    @Override
    public void setListener() {
    		int screenWidth = DisplayUtils.getScreenWidth(JingxilefantianAct.this);
    		// The views used here are found in initView, which must run first. The wheel area is
    		// made square at screen width, and the background and wheel are each made 60dp
    		// smaller. Example: on a 1080px screen where 60dp gives 180px, the container is 1080px
    		// tall and both images are 900 by 900.
    		ViewGroup.LayoutParams layoutParams = rl_choujiang.getLayoutParams();
    		layoutParams.height=screenWidth;
    		rl_choujiang.setLayoutParams(layoutParams);
    		
    		int px2dip = DisplayUtils.dip2px(JingxilefantianAct.this, 60);
    		ViewGroup.LayoutParams layoutParams1 = iv_bg.getLayoutParams();
    		layoutParams1.height=screenWidth-px2dip;
    		layoutParams1.width=screenWidth-px2dip;
    		iv_bg.setLayoutParams(layoutParams1);
    		
    		ViewGroup.LayoutParams layoutParams3 = choujiangview.getLayoutParams();
    		layoutParams3.height=screenWidth-px2dip;
    		layoutParams3.width=screenWidth-px2dip;
    		choujiangview.setLayoutParams(layoutParams3);
    		
    		
    		iv_choujiang.setOnClickListener(this);
    		bt_sharexiyue.setOnClickListener(this);
    		
    		iv_zhezhao.setOnClickListener(this);
    		bt_wanshaninfo.setOnClickListener(this);
    		
	}
    @Override
    public void processLogic() {
    	// Starts both network requests; their results arrive in onSuccess.
    	matchGuessPrize();
    	actAdapter = new RedPacketActAdapter(JingxilefantianAct.this);
    	pull_refresh_list.setAdapter(actAdapter);
    }
    /**
     * Prize info from the first request. The share, info and draw handlers all read it and fail
     * inside their try blocks while it is still null.
     */
    BaseDataBean<MatchGuessPrizeBean> matchGuessPrize;
    private void matchGuessPrize() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// getExtras() must not be null here. The intent's matchId wins over the stored one and
		// becomes the stored match id, which the winner list and the draw request use.
		String stringExtra = getIntent().getExtras().getString("matchId");
		if (!TextUtils.isEmpty(stringExtra)) {
			SharedPreferencesUtil.saveMatchId(JingxilefantianAct.this, stringExtra);
			map.put("matchId", stringExtra);
		} else {
			map.put("matchId",SharedPreferencesUtil.getMatchId(JingxilefantianAct.this));
		}
		postRequest(Constant.MATCHGUESSPRIZE, map, Constant.MATCHGUESSPRIZE);
		// The winner request reads the match id from storage, so it has to run after the id above
		// has been saved.
		matchGuesswinners();
	}
	private void matchGuesswinners() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("matchId",SharedPreferencesUtil.getMatchId(JingxilefantianAct.this));
		// Page and count go in as Integer values, unlike the string ids.
		map.put("page", page);
		map.put("count", count);
		postRequest(Constant.MATCHGUESSWINNERS, map, Constant.MATCHGUESSWINNERS);
	}
    @Override
    public void choujiangFinish() {
		rl_tanguang.setVisibility(View.VISIBLE);
		pull_refresh_list.setVisibility(View.GONE);
		ll_jiangpin_detail.setVisibility(View.GONE);
		tv_zhongjiang.setVisibility(View.GONE);
		try {
			// A prizeId of -1 gives the no-prize layout, with the congratulation tag, hint and
			// info button hidden.
			if (currentPrize.data.winPrize.prizeId != -1) {
				bt_wanshaninfo.setVisibility(View.VISIBLE);
				// Ticket prizes: statuses 2 and 1 show the ticket label with no hint; any other
				// status shows the info label with its hint text.
				if (currentPrize.data.winPrize.isTicket) {
					bt_wanshaninfo.setVisibility(View.VISIBLE);
					if (currentPrize.data.winPrize.userCertStatus == 2) {
						bt_wanshaninfo.setText("查看球票");
						bt_sharexiyue.setText("分享喜悦");
						tv_tishiinfo.setVisibility(View.GONE);
						tv_prizename.setText("恭喜您获得" + currentPrize.data.winPrize.prizeTitle);
					} else if (currentPrize.data.winPrize.userCertStatus == 1) {
						bt_wanshaninfo.setText("查看球票");
						bt_sharexiyue.setText("分享喜悦");
						tv_tishiinfo.setVisibility(View.GONE);
						tv_prizename.setText("恭喜您获得" + currentPrize.data.winPrize.prizeTitle);
					} else {
						bt_wanshaninfo.setText("完善信息");
						bt_sharexiyue.setText("分享喜悦");
						tv_tishiinfo.setVisibility(View.VISIBLE);
						tv_tishiinfo.setText("球票需要实名认证，请在24小时内完善信息");
						tv_prizename.setText("恭喜您获得" + currentPrize.data.winPrize.prizeTitle);
					}
				} else {
					// Other prizes: status 2 hides the info button; any other status shows it with
					// the contact hint.
					if (currentPrize.data.winPrize.userCertStatus == 2) {
						bt_wanshaninfo.setVisibility(View.GONE);
						bt_sharexiyue.setText("分享喜悦");
						tv_tishiinfo.setVisibility(View.GONE);
						tv_prizename.setText("恭喜您获得" + currentPrize.data.winPrize.prizeTitle);
					} else if (currentPrize.data.winPrize.userCertStatus == 1) {
						bt_wanshaninfo.setText("完善信息");
						bt_sharexiyue.setText("分享喜悦");
						bt_wanshaninfo.setVisibility(View.VISIBLE);
						tv_tishiinfo.setVisibility(View.VISIBLE);
						tv_tishiinfo.setText("工作人员会与您取得联系，请尽快完善信息");
						tv_prizename.setText("恭喜您获得" + currentPrize.data.winPrize.prizeTitle);
					} else {
						bt_wanshaninfo.setText("完善信息");
						bt_sharexiyue.setText("分享喜悦");
						bt_wanshaninfo.setVisibility(View.VISIBLE);
						tv_tishiinfo.setVisibility(View.VISIBLE);
						tv_tishiinfo.setText("工作人员会与您取得联系，请尽快完善信息");
						tv_prizename.setText("恭喜您获得" + currentPrize.data.winPrize.prizeTitle);
					}
				}
			}else{
				tv_gongxitag.setVisibility(View.GONE);
				tv_tishiinfo.setVisibility(View.GONE);
				bt_wanshaninfo.setVisibility(View.GONE);
				tv_prizename.setText("手气差了点，下次再来");
			}
			
		} catch (Exception e) {
		}
    }
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String str) {
		super.onSuccess(responseInfo, str);
		if (str.equals(Constant.MATCHGUESSPRIZE)) {
			// 获取奖品信息
			matchGuessPrize=JsonUtil.parseDataObject(responseInfo.result, MatchGuessPrizeBean.class);
			try {
				fillPrizeItemsInfo();
				// With hasChance set, the draw view, prize details and winner list show, and the
				// wheel gets this activity as its click and finish listener. Otherwise the result
				// panel shows the earlier outcome at once, in the same layouts as choujiangFinish,
				// with isSuccess in place of the prizeId check.
				if(matchGuessPrize.data.prize.hasChance){
					choujiangview.setOnClickListener(this);
					choujiangview.setOnFinished(this);
					tv_zhongjiang.setVisibility(View.VISIBLE);
					ll_jiangpin_detail.setVisibility(View.VISIBLE);
					pull_refresh_list.setVisibility(View.VISIBLE);
					rl_tanguang.setVisibility(View.GONE);
				}else{
					rl_tanguang.setVisibility(View.VISIBLE);
					pull_refresh_list.setVisibility(View.GONE);
					ll_jiangpin_detail.setVisibility(View.GONE);
					tv_zhongjiang.setVisibility(View.GONE);
					// A false isSuccess gives the same no-prize text and hidden views as a prizeId
					// of -1 after a draw.
					if(matchGuessPrize.data.prize.isSuccess){
						bt_wanshaninfo.setVisibility(View.VISIBLE);
						if(matchGuessPrize.data.prize.winPrize.isTicket){
							bt_wanshaninfo.setVisibility(View.VISIBLE);
							if (matchGuessPrize.data.prize.winPrize.userCertStatus == 2) {
								bt_wanshaninfo.setText("查看球票");
								bt_sharexiyue.setText("分享喜悦");
								tv_tishiinfo.setVisibility(View.GONE);
								tv_prizename.setText("恭喜您获得" + matchGuessPrize.data.prize.winPrize.prizeTitle);
							} else if (matchGuessPrize.data.prize.winPrize.userCertStatus == 1) {
								bt_wanshaninfo.setText("查看球票");
								bt_sharexiyue.setText("分享喜悦");
								tv_tishiinfo.setVisibility(View.GONE);
								tv_prizename.setText("恭喜您获得" + matchGuessPrize.data.prize.winPrize.prizeTitle);
							} else {
								bt_wanshaninfo.setText("完善信息");
								bt_sharexiyue.setText("分享喜悦");
								tv_tishiinfo.setVisibility(View.VISIBLE);
								tv_tishiinfo.setText("球票需要实名认证，请在24小时内完善信息");
								tv_prizename.setText("恭喜您获得" + matchGuessPrize.data.prize.winPrize.prizeTitle);
							}
						}else{
							if (matchGuessPrize.data.prize.winPrize.userCertStatus == 2) {
								bt_wanshaninfo.setVisibility(View.GONE);
								bt_sharexiyue.setText("分享喜悦");
								tv_tishiinfo.setVisibility(View.GONE);
								tv_prizename.setText("恭喜您获得" + matchGuessPrize.data.prize.winPrize.prizeTitle);
							} else if (matchGuessPrize.data.prize.winPrize.userCertStatus == 1) {
								bt_wanshaninfo.setText("完善信息");
								bt_sharexiyue.setText("分享喜悦");
								bt_wanshaninfo.setVisibility(View.VISIBLE);
								tv_tishiinfo.setVisibility(View.VISIBLE);
								tv_tishiinfo.setText("工作人员会与您取得联系，请尽快完善信息");
								tv_prizename.setText("恭喜您获得" + matchGuessPrize.data.prize.winPrize.prizeTitle);
							} else {
								bt_wanshaninfo.setText("完善信息");
								bt_sharexiyue.setText("分享喜悦");
								bt_wanshaninfo.setVisibility(View.VISIBLE);
								tv_tishiinfo.setVisibility(View.VISIBLE);
								tv_tishiinfo.setText("工作人员会与您取得联系，请尽快完善信息");
								tv_prizename.setText("恭喜您获得" + matchGuessPrize.data.prize.winPrize.prizeTitle);
							}
						}
                        
					}else{
						tv_gongxitag.setVisibility(View.GONE);
						tv_tishiinfo.setVisibility(View.GONE);
						bt_wanshaninfo.setVisibility(View.GONE);
						tv_prizename.setText("手气差了点，下次再来");
					}
				}
			} catch (Exception e) {
				toast("网络异常，请稍后");
			}
		}else if(str.equals(Constant.MATCHGUESSWINNERS)){
			try {
				// Parses the winner list under the "winner" key and passes its data to the
				// adapter; a failure leaves the list unchanged.
				BaseBean guessWinner=JsonUtil.json(responseInfo.result, RedPacketBean.Winners.class, "winner");
				actAdapter.setData(guessWinner.data);
			} catch (Exception e) {
				
			}
		}else if(str.equals(Constant.MATCHGUESSAWARDS)){
			try {
				currentPrize=JsonUtil.parseDataObject(responseInfo.result, MatchGuessAwardsBean.class);
				// Only code 100 starts the spin. Any other code shows the server message, and
				// because the draw tag stays set, no further draw is posted.
				if(currentPrize.code==100){
					choujiangview.setPointerVisiable();
					// The drawn prize uses the same "title;id" form as the segments from
					// fillPrizeItemsInfo; for example, title A with id 3 becomes "A;3".
					choujiangview.setPrizeItem(currentPrize.data.winPrize.prizeTitle + ";" + currentPrize.data.winPrize.prizeId);
					choujiangview.startRotation();
					// choujiangFinish reads currentPrize, which is assigned above before the spin
					// starts.
					choujiangview.setOnFinished(this);
				}else{
					toast(currentPrize.msg);
				}
			} catch (Exception e) {
			}
		}else if(Constant.MATCHGUESSSHARE.equals(str)){
			
		}
	}
	/**
	 * Appends one "title;id" entry per prize item to prizes and hands the whole list to the wheel.
	 * A null prizeItem list throws, and the caller's catch turns that into the error toast.
	 */
	private void fillPrizeItemsInfo() {
		/** 奖品信息 */
		for (MatchGuessPrizeBean.PrizeItemBean bean : matchGuessPrize.data.prize.prizeItem) {
			prizes.add(bean.prizeTitle + ";" + bean.prizeId);
		}
		choujiangview.setData(prizes);
	}
    @Override
    public int setLayoutId() {
    	return R.layout.jingxilefantianact;
    }
    
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
    
    }
    
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
    
    }
    
    @Override
    public void onCancel(Platform platform, int i) {
    
    }
}
