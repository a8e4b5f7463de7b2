/*
 * Runs the app's opening screen: it plays an intro video with mute and replay controls, shows an
 * ad image, and then sends the user on to the main screen. processLogic stores device details,
 * shows the cached ad, and fires the ad, third-party-info, first-run and count requests. It then
 * calls dismissGuide, which schedules guideRunnable five seconds later. That runnable messages
 * handler1, which routes through the MLink deep-link data or checkYYB. The skip buttons and the ad
 * image use the same routing. isTiaozhuanle is the shared flag that stops a second navigation once
 * any of these paths has run. initView must run before setListener and processLogic, because both
 * use the views it looks up.
 */
package com.cyritro.sport.ui;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.toolsfinal.StringUtils;
import cn.magicwindow.MLink;
import cn.magicwindow.MLinkAPIFactory;
import cn.magicwindow.MWConfiguration;
import cn.magicwindow.MagicWindowSDK;
import cn.magicwindow.mlink.YYBCallback;
import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSON;
import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.GuideAdapter;
import com.cyritro.sport.bean.AppCheckVersionBean;
import com.cyritro.sport.bean.AppFetchadsBean;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.Comments;
import com.cyritro.sport.bean.VersionUpdataBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.utils.AppInfoUtils;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.mabeijianxi.smallvideorecord2.DeviceUtils;
import com.mabeijianxi.smallvideorecord2.SurfaceVideoView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class GuideAct extends BaseActivity implements ViewPager.OnPageChangeListener,
		SurfaceVideoView.OnPlayStateListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, View.OnClickListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener {
	private RelativeLayout rl_guide;
	private RelativeLayout rl_new;

	GuideAdapter adapter;
	private ViewPager vp_pager;
	private LinearLayout ll_dots;

	private TextView tv_in;

	@Deprecated
	private static final String SECOND_AD = "SECOND_AD";
	/**
	 * Video surface for the intro. onCompletion releases and hides it, and the tv_repeat click
	 * shows it and reopens it.
	 */
	private SurfaceVideoView mVideoView;
	private ImageView cb_voice;
	private ImageView tv_video_tiaoguo;
	private RelativeLayout ll_complete;
	private boolean mNeedResume;
	/**
	 * True while the user has muted the video. onPrepared reads it, so the mute choice still holds
	 * when tv_repeat replays the video.
	 */
	private boolean isChecked = false;
	private TextView tiaoguo;
	private ImageView iv_news;
	/**
	 * Static handle to the live activity. setLayoutId sets it and onDestroy clears it, so it is
	 * null once the activity is destroyed.
	 */
	public static GuideAct instance;
	private TextView tv_repeat;
	private String versionName;
	@Override
	public int setLayoutId() {
		instance=this;
		return R.layout.guideact;
	}

	@Override
	public void initView() {
		// The MagicWindow SDK is initialised here, before any MLinkAPIFactory.createAPI call made
		// later by the clicks or handler1.
		MWConfiguration config = new MWConfiguration(this);
		config.setLogEnable(false);
		MagicWindowSDK.initSDK(config);
		ShareSDK.initSDK(this);
		// getVersionName also stores the name in shared preferences. The cached value is later
		// sent as appversion in the FIRST_RUN request.
		versionName = getVersionName(this);
		iv_news = (ImageView) findViewById(R.id.iv_news);
		vp_pager = (ViewPager) findViewById(R.id.vp_pager);
		mVideoView = (SurfaceVideoView) findViewById(R.id.videoview);
		cb_voice = (ImageView) findViewById(R.id.cb_voice);
		tv_video_tiaoguo = (ImageView) findViewById(R.id.tv_video_tiaoguo);
		ll_complete = (RelativeLayout) findViewById(R.id.ll_complete);
		tiaoguo = (TextView) findViewById(R.id.tiaoguo);
		tv_in = (TextView) findViewById(R.id.tv_in);
		tv_repeat = (TextView) findViewById(R.id.tv_repeat);
		rl_guide = (RelativeLayout) findViewById(R.id.rl_guide);
		ll_dots = (LinearLayout) findViewById(R.id.ll_dots);
		// t2 is found by the same id as tiaoguo, so it is the same view, and the skip click is
		// handled in onClick.
		TextView t2 = (TextView) findViewById(R.id.tiaoguo);

		tv_video_tiaoguo.setOnClickListener(this);
		tv_in.setOnClickListener(this);
		
		t2.setOnClickListener(this);
		tv_repeat.setOnClickListener(this);
	}

	@Override
	public void setListener() {
		cb_voice.setOnClickListener(this);
	}


	@Override
	protected void onDestroy() {
		instance=null;
		if (rl_guide != null) {
			// Removing the pending guideRunnable and then any queued message 0 means neither can
			// start MainActivity after this activity is gone.
			rl_guide.removeCallbacks(guideRunnable);
		}
		handler1.removeMessages(0);
		super.onDestroy();

	}
	@Override
	public void onPrepared(MediaPlayer mp) {
		// Hides the completion panel and applies the current mute choice before playback starts,
		// both on first open and after reOpen.
		ll_complete.setVisibility(View.INVISIBLE);
		if (isChecked) {
			mVideoView.setVolume(0);
		} else {
			mVideoView.setVolume(SurfaceVideoView.getSystemVolumn(this));
		}
		mVideoView.start();
	}

	/**
	 * 播放出错
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		finish();
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cb_voice:
			// Flips the mute state, swaps the icon and sets the volume to 0 or to the system
			// volume.
			if (isChecked) {
				isChecked = false;
				cb_voice.setImageResource(R.drawable.guide_on_icon_normal);
				mVideoView.setVolume(SurfaceVideoView.getSystemVolumn(this));
			} else {
				isChecked = true;
				cb_voice.setImageResource(R.drawable.guide_off_icon_normal);
				mVideoView.setVolume(0);
			}
			break;
		case R.id.tiaoguo:
		case R.id.tv_video_tiaoguo:
		case R.id.tv_in:
			// Marks first_use so that later launches skip the appMynum request in sourceLogic.
			SharedPreferencesUtil.saveStringData(this, "first_use", "1");
			Map<String, String> map = new HashMap<>();
			map.put("Start", "Start");
			MobclickAgent.onEventValue(this, "Start", map,
					0);
			// With deep-link data, MainActivity is started first and the link is then routed on
			// top of it. Without data, checkYYB decides: onFailed opens MainActivity, and
			// onSuccess only finishes. The flag is set in every branch so handler1 does nothing
			// afterwards.
			if (getIntent().getData() != null) {
				isTiaozhuanle = true;
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
				MLinkAPIFactory.createAPI(this).router(this, getIntent().getData());
				finish();
			} else {
				MLinkAPIFactory.createAPI(this).checkYYB(this, new YYBCallback() {
					@Override
					public void onFailed(Context context) {
						isTiaozhuanle = true;
						Intent intent = new Intent(GuideAct.this, MainActivity.class);
						startActivity(intent);
						finish();
					}
					@Override
					public void onSuccess() {
						isTiaozhuanle = true;
						finish();
					}
				});
			}
			break;
		case R.id.tv_repeat:
			ll_complete.setVisibility(View.INVISIBLE);
			mVideoView.setVisibility(View.VISIBLE);
			// reOpen is skipped while finishing, so a replay tap during teardown does not restart
			// the player.
			if (!isFinishing()) {
				mVideoView.reOpen();
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Releases the player and slides the completion panel down from above over 200 ms. For a
		// panel 300 px tall, the animation starts at y = -300 and ends at 0. The panel was
		// INVISIBLE rather than GONE, so it has been laid out and getHeight is valid.
		mVideoView.release();
		mVideoView.setVisibility(View.GONE);
		ll_complete.setVisibility(View.VISIBLE);
		TranslateAnimation ta = new TranslateAnimation(0,0,-ll_complete.getHeight(),0);
		ta.setDuration(200);
		ll_complete.startAnimation(ta);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
			case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START://播放器开始渲染
				// Clears the placeholder background once the first frame renders. setBackground
				// needs API 16, so older devices use setBackgroundDrawable.
				if (DeviceUtils.hasJellyBean()) {
					mVideoView.setBackground(null);
				} else {
					mVideoView.setBackgroundDrawable(null);
				}
				break;
			case MediaPlayer.MEDIA_INFO_BUFFERING_START://MediaPlayer暂时不播放，以缓冲更多的数据
				// Pauses while the player buffers and resumes at BUFFERING_END. Both steps are
				// skipped if the activity is finishing.
				if (!isFinishing()) {
					mVideoView.pause();
				}
				break;
			case MediaPlayer.MEDIA_INFO_BUFFERING_END://填充缓冲区后，MediaPlayer恢复播放/暂停
				if (!isFinishing()) {
					mVideoView.start();
				}
				break;
			case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
				break;
			case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
				break;
			case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
				break;
		}
		return false;
	}

	@Override
	public void onStateChanged(boolean isPlaying) {

	}

	/**
	 * Returns an empty string if the package lookup fails. The result is saved under the key
	 * "versionName:", colon included, so readers must use that exact key.
	 */
	public String getVersionName(Context mContext) {
		String versionName = "";
		PackageManager packageManager = mContext.getPackageManager();
		PackageInfo packageInfo;
		try {
			packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		SharedPreferencesUtil.saveStringData(mContext, "versionName:", versionName);
		return versionName;
	}

	@Override
	public void processLogic() {
		recordPhoneInfo();
	}


	/**
	 * 是否已经跳转
	 */
	public boolean isTiaozhuanle = false;
	/**
	 * Handler created in a field initializer, so it is bound to the thread that builds the
	 * activity. It repeats the skip-button routing, but only if no other path has navigated yet.
	 */
	Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!isTiaozhuanle) {
				if (getIntent().getData() != null) {
					isTiaozhuanle = true;
					Intent intent = new Intent(GuideAct.this, MainActivity.class);
					startActivity(intent);
					MLinkAPIFactory.createAPI(GuideAct.this).router(GuideAct.this, getIntent().getData());
					finish();
				} else {
					MLinkAPIFactory.createAPI(GuideAct.this).checkYYB(GuideAct.this, new YYBCallback() {
						@Override
						public void onFailed(Context context) {
							isTiaozhuanle = true;
							Intent intent = new Intent(GuideAct.this, MainActivity.class);
							startActivity(intent);
							finish();
						}

						@Override
						public void onSuccess() {
							isTiaozhuanle = true;

							finish();
						}
					});
				}
			}
		}
	};

	private final Runnable guideRunnable = new Runnable() {
		@Override
		public void run() {
			// Posted by dismissGuide with a 5000 ms delay. It hands off to handler1 so that the
			// navigation runs through the isTiaozhuanle check.
			handler1.sendEmptyMessage(0);
		}
	};

	public static String getStringDate() {
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String dateString = formatter.format(currentTime);
		return dateString;
	}

	private void appMynum() {
		// A null parameter map is passed, and the response is matched in onSuccess by the APPMYNUM
		// tag.
		postRequest(Constant.APPMYNUM, null, Constant.APPMYNUM);
	}

	private void thirdpartyinfo() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("androidFlag", "1");
		postRequest(Constant.THIRDPARTYINFO, params, Constant.THIRDPARTYINFO);
	}

	private void appFetchads() {
		// 得到当前屏幕的像素比例
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float density = metrics.density;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("osType", "1");
		if (density == 0.75) {
			params.put("size", "ldpi");
		} else if (density == 1.0) {
			params.put("size", "mdpi");
		} else if (density == 1.5) {
			params.put("size", "hdpi");
		} else if (density == 2.0) {
			params.put("size", "xhdpi");
		} else if (density == 3.0) {
			params.put("size", "xxhdpi");

		} else {
			params.put("size", "xhdpi");

		}
		postRequest(Constant.APPFETCHADS, params, Constant.APPFETCHADS);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// On the last page the dots are hidden. On any other page they are rebuilt from scratch
		// with the current page highlighted. For example, with 4 pages and position 1, dots 0 to 3
		// are added and dot 1 gets the footboll drawable.
		ll_dots.setVisibility(View.GONE);
		if (position == vp_pager.getAdapter().getCount() - 1) {
			ll_dots.setVisibility(View.GONE);
		} else {
			ll_dots.setVisibility(View.VISIBLE);
			ll_dots.removeAllViews();
			for (int i = 0; i < vp_pager.getAdapter().getCount(); i++) {
				View vdot = LayoutInflater.from(this).inflate(
						R.layout.one_dot, null);
				ImageView iv_dot = (ImageView) vdot.findViewById(R.id.iv_dot);
				if (i == position) {
					iv_dot.setBackgroundResource(R.drawable.footboll);
				} else {
					iv_dot.setBackgroundResource(R.drawable.white_circle);
				}
				ll_dots.addView(vdot, i);
			}
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> response, String tag) {
		super.onSuccess(response, tag);
		// Any parse or cast failure is swallowed here, so the count is simply not set.
		if (tag.equals(Constant.APPMYNUM)) {
			try {

				BaseDataBean bean = JsonUtil.parseDataObject(response.result,
						Comments.class);
				adapter.setNum(((Comments) bean.data).num);
			} catch (Exception e) {

			}
		} else if (tag.equals(Constant.APPFETCHADS)) {
			// Caches the raw ad JSON, which sourceLogic shows at the next launch before the
			// network answers, and then displays it now.
			SharedPreferencesUtil.saveStringData(this, Constant.APPFETCHADS,
					response.result);
			showNews(response.result);
		} else if (tag.equals(Constant.THIRDPARTYINFO)) {
			BaseDataBean bean = JsonUtil.parseDataObject(response.result,
					AppCheckVersionBean.class);
			if (bean != null && bean.data != null) {
				try {
					// BWIN_SIGN becomes true only when the installed versionCode equals
					// appAndroidCheckVersion as text, ignoring case. For example, code 25 against
					// "25" gives true, and against "26" gives false.
					SharedPreferencesUtil.saveBoolean("BWIN_SIGN",
							("" + AppInfoUtils.getVersionCode(MyApplication.getInstance()))
									.equalsIgnoreCase(((AppCheckVersionBean) bean.data).appAndroidCheckVersion));

				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}
		// A separate if, not part of the chain above, so it is tested for every tag. It prompts
		// only when the server versionCode is strictly higher than the installed one, for example
		// 31 > 30. Any error while building the dialog is ignored.
		if(tag.equals(Constant.APP_CHECKUODATE)){
			final BaseDataBean json = JsonUtil.parseDataObject(response.result, VersionUpdataBean.class);
			int versionCode = getVerCode(this);
			if(json.data!=null&&((VersionUpdataBean) json.data).versionCode>versionCode){
				try{
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("软件升级")
							.setMessage("发现新版本,建议立即更新使用.")
							.setPositiveButton("更新", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Opens the update URL in whatever app handles ACTION_VIEW,
									// then closes this screen.
									Uri uri = Uri.parse(((VersionUpdataBean) json.data).url);
									Intent intent = new Intent(Intent.ACTION_VIEW, uri);
									startActivity(intent);
									GuideAct.this.finish();


								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							dialog.dismiss();
						}
					});
					builder.create().show();
				}catch (Exception e){

				}


			}
		}
	}

	@Override
	public void onFailure(HttpException error, String tag, String msg) {
		super.onFailure(error, tag, msg);
	}

	/**
	 * Looks up a fixed package name and returns 0 if it is not found. With 0, any positive server
	 * versionCode triggers the update dialog.
	 */
	public int getVerCode(Context context) {
		int verCode = 0;
		try {
			verCode = context.getPackageManager().getPackageInfo("com.cyritro.sport", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {

		}
		return verCode;

	}
	private void showNews(String json){
		// Parses with fastjson, and only the first entry of data is used for both the image and
		// the click target. An exception, such as from an empty list, is swallowed, so no image or
		// click handler is set.
		final AppFetchadsBean parseObject = JSON.parseObject(json,
				AppFetchadsBean.class);
		try{
			if(parseObject.data!=null) {
				ImageLoader.getInstance().displayImage(parseObject.data.get(0).imgUrl,
						iv_news);
				//点击跳转到广告页面
				iv_news.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (getIntent().getData() != null) {
							isTiaozhuanle = true;
							Intent intent = new Intent(GuideAct.this, MainActivity.class);
							startActivity(intent);
							MLinkAPIFactory.createAPI(GuideAct.this).router(GuideAct.this, getIntent().getData());
							finish();
						} else {
							MLinkAPIFactory.createAPI(GuideAct.this).checkYYB(GuideAct.this, new YYBCallback() {
								@Override
								public void onFailed(Context context) {
									isTiaozhuanle = true;
									// isGoGoods wins over isGoNews. MainActivity is started before
									// the detail screen, so it sits beneath it once this activity
									// finishes.
									if (parseObject.data.get(0).isGoGoods) {
										Intent intent = new Intent(
												GuideAct.this,
												CommodityDetailAct.class);
										if (!StringUtils
												.isEmpty(parseObject.data.get(
														0).goodsId
														+ "")) {
											isTiaozhuanle = true;
											intent.putExtra(
													"goodsId",
													parseObject.data.get(0).goodsId);
											startActivity(new Intent(
													GuideAct.this,
													MainActivity.class));
											startActivity(intent);
											finish();
										}
									} else if (parseObject.data.get(0).isGoNews) {
										isTiaozhuanle = true;
										Intent intent = new Intent(
												GuideAct.this,
												NewsDetailActivity.class);
										// The news detail screen gets the ad link URL and
										// isMyxiaoxi set to true.
										intent.putExtra("isMyxiaoxi", true);
										intent.putExtra(
												"url",
												parseObject.data.get(0).adLinkUrl);
										startActivity(new Intent(
												GuideAct.this,
												MainActivity.class));
										startActivity(intent);
										finish();
									} else {
										startActivity(new Intent(
												GuideAct.this,
												MainActivity.class));
										finish();
									}
								}

								@Override
								public void onSuccess() {
									isTiaozhuanle = true;
									finish();
								}
							});
						}

					}
				});
			}
		}catch (Exception e){

		}
	}
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent().getData() calls in the click, handler and ad paths see
		// the new link. Without link data, the MLink instance runs its own checkYYB.
		setIntent(intent);
		if (intent.getData() == null) {
			MLink.getInstance(this).checkYYB();
		}
	}
	public void dismissGuide() {
		// Besides hiding the guide, this writes first_use and SECOND_AD and starts the five-second
		// countdown to automatic navigation. The user's clicks can pre-empt it through
		// isTiaozhuanle.
		SharedPreferencesUtil.saveStringData(this, "first_use", "1");
        SharedPreferencesUtil.saveStringData(this, SECOND_AD, SECOND_AD);
		if (rl_guide!=null)
       	{
            rl_guide.setVisibility(View.GONE);
			rl_guide.postDelayed(guideRunnable,5000);
       	}
	}
	private void recordPhoneInfo() {
		// Device details are stored before sourceLogic runs, because the FIRST_RUN request reads
		// "mime", the ANDROID_ID saved here, back as clientid.
		String deviceOSName = System.getProperty("os.name");
		String versionRelease = android.os.Build.VERSION.RELEASE;
		String versionSdk = android.os.Build.VERSION.SDK;
		int versionSdkInt = android.os.Build.VERSION.SDK_INT;
		SharedPreferencesUtil.saveStringData(this, "deviceOSName", deviceOSName);
		SharedPreferencesUtil.saveStringData(this, "versionSdk", versionSdk);
		SharedPreferencesUtil.saveStringData(this, "versionSdkInt", versionSdkInt + "");
		SharedPreferencesUtil.saveStringData(this, "versionRelease", versionRelease);
		SharedPreferencesUtil.saveStringData(this, "mime", Settings.Secure.getString(
				getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID));
		sourceLogic();
		// The skip control appears only after all startup requests have been fired.
		tiaoguo.setVisibility(View.VISIBLE);

	}

	private void sourceLogic() {
		String secondad = SharedPreferencesUtil.getStringData(this, SECOND_AD,
				"");
		String issecondshow = SharedPreferencesUtil.getStringData(this,
				"gengxinshuju", "");
		String tag = SharedPreferencesUtil.getStringData(this,
				Constant.APPFETCHADS, "");
		try{
			// Shows the cached ad from the last launch right away. The fresh appFetchads response
			// later replaces both the cache and the image.
			showNews(tag);
		}catch(Exception e){

		}
		appFetchads();
		thirdpartyinfo();
			// FIRST_RUN is sent only when the network is connected and the stored flag is empty.
			// Once set, the flag is kept, so the request is not sent again.
			if (NetWorkStateUtils.isNetworkConnected(getApplicationContext())
					&& TextUtils.isEmpty(SharedPreferencesUtil.getStringData(
						this, "FIRST_RUN", ""))) {
					SharedPreferencesUtil.saveStringData(this, "FIRST_RUN",
							"FIRST_RUN");
					String mime = SharedPreferencesUtil.getStringData(this,
							"mime", "");
					HashMap<String, Object> params = new HashMap<String, Object>();
					params.put("clientid", mime);
					params.put("appversion", versionName);

					postRequest(Constant.FIRST_RUN, params, Constant.FIRST_RUN);
			}
			getStringDate();

		// first_use is read before dismissGuide writes it below, so appMynum is sent only on a
		// launch where no earlier run or skip click has set the flag.
		String first_use = SharedPreferencesUtil.getStringData(this, "first_use", "");
		if (TextUtils.isEmpty(first_use)) {
			appMynum();
		}
		dismissGuide();
	}
}
