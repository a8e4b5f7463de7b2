/*
 * Hosts the fan-circle discovery screen, which pairs a ViewPager of child pages with an underline
 * indicator and four tab labels, plus a header button that starts composing a post. initView wires
 * the views and publishes this instance and several views through static fields. When a user id is
 * stored, it also asks the server whether posting is allowed. The answer reaches onSuccess, which
 * caches it and hands it to parser; parser stores the default forum id and title, which decide
 * whether showSelectDialog can open. Choosing image or video in that dialog opens the composer.
 * onResume clears the posting flag and, when no user sign is cached, getUserSign fetches one and
 * logs in through TCLoginMgr.
 */
package com.cyritro.sport.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.network.util.SessionUtils;
import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.footballlibrary.view.underlineindicator.PagerInterface;
import com.cyritro.footballlibrary.view.underlineindicator.UnderlinePageIndicator;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.faxian.FaxianFragmentAdapter;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.UserBaseInfo;
import com.cyritro.sport.bean.UserCountInfo;
import com.cyritro.sport.bean.UserInfoDing;
import com.cyritro.sport.bean.UserPhoto;
import com.cyritro.sport.bean.UserSignBean;
import com.cyritro.sport.bean.faxian.QuanZiBean;
import com.cyritro.sport.bean.faxian.SendPostBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.faxian.FansCircleFoucus;
import com.cyritro.sport.fragment.faxian.FansCircleHotNews;
import com.cyritro.sport.mipush.MiPushMessageReceiver;
import com.cyritro.sport.okhttp.OkHttpUtils;
import com.cyritro.sport.okhttp.callback.StringCallback;
import com.cyritro.sport.okhttp.utils.Headers;
import com.cyritro.sport.sharelibrary.Share;
import com.cyritro.sport.ui.GuanZhuAndFenSi;
import com.cyritro.sport.ui.JYLoginActivity;
import com.cyritro.sport.ui.MineActivity;
import com.cyritro.sport.ui.PlayerSendPostActivity;
import com.cyritro.sport.utils.FastClick;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.OpenVedioUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.view.CircleImageView;
import com.cyritro.sport.view.SendSelectDialog;
import com.zenberix.SoonPermission;
import com.zenberix.listener.SimplePermissionListener;
import com.obmedex.logic.TCLiveInfo;
import com.obmedex.logic.TCLoginMgr;
import com.obmedex.ui.TCLivePlayerActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class FaxianFragment extends BaseFragment implements PagerInterface,
		View.OnClickListener {

	private UserInfoDing userInfoDing;
	private UserBaseInfo baseInfo_ding;
	private int userId;
	private Context context;
	private ImageButton imgbtn_left;
	public static RelativeLayout rrll;
	public static View include;
	public static FaxianFragment faxian;
	public static FaxianFragment ff;
	public static LinearLayout ll_discover_pager_top;
	private TextView tv_pass;

	public static RelativeLayout rl_send_post;
	public static ViewPager vp_faxian;
	private UnderlinePageIndicator indicator;
	private CircleImageView mine_photo;
	private RelativeLayout rl_right_textview;
	public boolean FANSNEWEST = false;
	public boolean FANSFOUCUS = false;
	public boolean FANSHOT = false;
	private TextView tv_hot_news;
	private TextView tv_newest;
	private TextView tv_attention;
	private TextView tv_quanzi;
	public boolean QUANZI = false;
	/**
	 * Stays true until a tap on the post button has to ask the server itself. While it is true,
	 * parser only stores the default forum, so the check sent from initView never pops up the
	 * dialog.
	 */
	private boolean isFirst = true;
	/**
	 * Armed by sendPost and consumed by the dialog's image option, so one post tap opens the
	 * composer at most once.
	 */
	private boolean isFa = false;
	private SendSelectDialog sendSelectDialog;
	/**
	 * Set to 1 only when the posting check was started by a tap, so that a refusal is shown as a
	 * toast once; parser resets it to -1 after showing it.
	 */
	private int fatieToast = -1;
	BaseDataBean<QuanZiBean> parseDataObject;
	boolean isDiscoverSign = false;
	/**
	 * Static, so the last page chosen through onSelected is shared by every instance.
	 */
	private static int page1;
	/**
	 * Together with an empty defaultForumTitle, -1 means no default forum is known yet. In that
	 * case sendPost queries the server again instead of opening the dialog.
	 */
	private int defaultForumId = -1;
	private String defaultForumTitle = "";
	private static TextView totalshow;
	private int totalMeCountShow;

	@Override
	protected boolean isMainFragment() {
		return true;
	}

	@Override
	public int setLayoutId() {
		return R.layout.discover_pager;
	}

	@Override
	public void processLogic() {

	}

	public boolean chongxin = false;
	/**
	 * sentFaTie sends an empty message here so that, after the composer activity has been started,
	 * the pager goes back to the first page. The message is handled on the thread that created the
	 * fragment, not inside sentFaTie's own call.
	 */
	Handler setCurr = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			chongxin = true;
			vp_faxian.setCurrentItem(0);
		}
	};

	@SuppressLint("NewApi")
	private void parserUserMineInfo(String json) {
		try {
			BaseDataBean bean = JsonUtil.parseDataObject(json, UserInfoDing.class);
			if (bean.code == 100 && bean.data != null) {
				userInfoDing = (UserInfoDing) bean.data;
				baseInfo_ding = userInfoDing.baseInfo;
				UserCountInfo countInfo = userInfoDing.countInfo;
				if (baseInfo_ding != null) {
					userId = baseInfo_ding.userId;
					UserPhoto avatar = baseInfo_ding.avatar;
					if (avatar != null) {
						if (!TextUtils.isEmpty(avatar.smallPicUrl)) {
							ImageLoader.getInstance().displayImage(avatar.picUrl, mine_photo);
						} else {
							mine_photo.setImageResource(R.drawable.head_portrait_icon);
						}
					} else {
						mine_photo.setImageResource(R.drawable.head_portrait_icon);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the stored device details, each defaulting to an empty string, and posts them tagged
	 * DEVICE_TOKEN. deviceOSName is always sent as the fixed value "android".
	 */
	private void addDevicesToken() {
		HashMap<String, String> params = new HashMap<>();
		Context appContext = getActivity().getApplicationContext();
		String mime = SharedPreferencesUtil.getStringData(appContext, "mime", "");
		SharedPreferencesUtil.getStringData(appContext, "deviceOSName", "");
		String devicetoken = SharedPreferencesUtil.getStringData(appContext, "devicetoken", "");
		String versionRelease = SharedPreferencesUtil.getStringData(appContext, "versionRelease", "");
		String versionSdk = SharedPreferencesUtil.getStringData(appContext, "versionSdk", "");
		String versionSdkInt = SharedPreferencesUtil.getStringData(appContext, "versionSdkInt", "");
		params.put("mime", mime);
		params.put("deviceOSName", "android");
		params.put("devicetoken", devicetoken);
		params.put("versionRelease", versionRelease);
		params.put("versionSdk", versionSdk);
		params.put("versionSdkInt", versionSdkInt);
		// Concatenating with an empty string turns a null registration id into the text "null"
		// rather than a missing value.
		params.put("regId", "" + MiPushMessageReceiver.reGID);
		postRequest(Constant.DEVICE_TOKEN, params, Constant.DEVICE_TOKEN);
	}

	@Override
	public void initView() {
		// ff and faxian both hold this instance statically, so other classes can reach the current
		// fragment.
		ff = this;
		fatieToast = -1;
		mTCLoginMgr = TCLoginMgr.getInstance();
		SessionUtils.getSessionId(getActivity().getApplicationContext());
		// isFirst is still true at this point, so the response only caches the default forum and
		// shows nothing.
		if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getActivity()))) {
			postRequest(Constant.SHI_FOU_KEYI_FATIE, null,
					Constant.SHI_FOU_KEYI_FATIE);
		}

		faxian = this;
		imgbtn_left = (ImageButton) view.findViewById(R.id.imgbtn_left);
		imgbtn_left.setVisibility(View.GONE);
		((TextView) view.findViewById(R.id.txt_title)).setText("球迷圈");

		tv_pass = (TextView) view.findViewById(R.id.tv_pass);
		rl_right_textview = (RelativeLayout) view
				.findViewById(R.id.rl_right_textview);
		rl_right_textview.setVisibility(View.VISIBLE);

		tv_pass.setVisibility(View.VISIBLE);
		tv_pass.setText("发帖");

		mine_photo = (CircleImageView) view.findViewById(R.id.mine_photo);
		mine_photo.setVisibility(View.VISIBLE);
		mine_photo.mBorderWidth = 0;
		totalshow = (TextView) view.findViewById(R.id.totalshow);
		context = getActivity().getApplicationContext();
		vp_faxian = (ViewPager) view.findViewById(R.id.vp_faxian);
		indicator = (UnderlinePageIndicator) view.findViewById(R.id.indicator);

		tv_hot_news = (TextView) view.findViewById(R.id.tv_hot_news);
		tv_newest = (TextView) view.findViewById(R.id.tv_newest);
		tv_attention = (TextView) view.findViewById(R.id.tv_attention);
		tv_quanzi = (TextView) view.findViewById(R.id.tv_quanzi);
		include = view.findViewById(R.id.include);
		include.setVisibility(View.GONE);
		rl_send_post = (RelativeLayout) view.findViewById(R.id.rl_send_post);
		rrll = (RelativeLayout) view.findViewById(R.id.rrll);
		vp_faxian.setAdapter(new FaxianFragmentAdapter(getChildFragmentManager()));
		// ViewPager keeps up to seven pages on each side of the current one alive, so switching
		// tabs does not rebuild their fragments.
		vp_faxian.setOffscreenPageLimit(7);
		indicator.underLineHeight = 8;
		indicator.paintColor = "#f44336";
		// This fragment is the PagerInterface, and its onSelected moves the pager and recolours
		// the tab labels.
		indicator.setPageSelected(this);
		indicator.setFades(false);
		indicator.setViewPager(vp_faxian);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Page 2 tells the live focus-page instance to run deleteYiBu, if one exists. Page
				// 0 logs the Title_Newest analytics event.
				if (position == 2) {

					if (FansCircleFoucus.fc1 != null) {

						FansCircleFoucus.fc1.deleteYiBu();
					}

				} else if (position == 0) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("Title_Newest", "Title_Newest");
					MobclickAgent.onEventValue(getActivity(), "Title_Newest",
							map, 0);
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// ViewPager does not fire onPageSelected for the page shown when the adapter is first set,
		// so the event for page 0 is logged here once.
		Map<String, String> map = new HashMap<String, String>();
		map.put("Title_Newest", "Title_Newest");
		MobclickAgent.onEventValue(getActivity(), "Title_Newest", map, 0);

		requestChat();
	}

	@Override
	public void setListener() {
		tv_hot_news.setOnClickListener(this);
		tv_newest.setOnClickListener(this);
		tv_attention.setOnClickListener(this);
		tv_quanzi.setOnClickListener(this);
		rl_right_textview.setOnClickListener(this);
		tv_pass.setOnClickListener(this);
		// Opens MineActivity whether or not a user is logged in.
		mine_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getActivity(), MineActivity.class);
				startActivity(intent);
			}

		});
	}

	@Override
	public void onSelected(int page) {
		vp_faxian.setCurrentItem(page);
		selected(page);
		page1 = page;

	}

	/**
	 * Every label is first reset to TextB and then only index i gets Common. An index outside 0 to
	 * 3 leaves all four labels unhighlighted. Index 1 also asks the live hot-news page, if any, to
	 * run chongxinVisble.
	 */
	public void selected(int i) {

		tv_hot_news.setTextColor(getResources().getColor(R.color.TextB));
		tv_newest.setTextColor(getResources().getColor(R.color.TextB));
		tv_attention.setTextColor(getResources().getColor(R.color.TextB));
		tv_quanzi.setTextColor(getResources().getColor(R.color.TextB));

		if (i == 0) {
			tv_hot_news.setTextColor(getResources().getColor(R.color.Common));
		} else if (i == 1) {

			tv_newest.setTextColor(getResources().getColor(R.color.Common));
			if (FansCircleHotNews.fc3 != null) {
				FansCircleHotNews.fc3.chongxinVisble();
			}
		} else if (i == 2) {
			tv_attention.setTextColor(getResources().getColor(R.color.Common));
		} else if (i == 3) {
			tv_quanzi.setTextColor(getResources().getColor(R.color.Common));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_pass:
			sendPost();
			break;
		case R.id.tv_quanzi:
			selected(3);
			vp_faxian.setCurrentItem(3);

			break;

		// When logged in, the stored user id is parsed as an int for GuanZhuAndFenSi, so a
		// non-numeric id throws NumberFormatException. Without a login, the login screen opens
		// instead.
		case R.id.iv_qipao:
			if (!TextUtils.isEmpty(SharedPreferencesUtil
					.getUserId(getActivity()))) {
				String sportUserLoginResultMessage = SharedPreferencesUtil
						.getUserId(context);
				GuanZhuAndFenSi.setUser(1);
				GuanZhuAndFenSi.setData(Integer.parseInt(sportUserLoginResultMessage));
				startActivity(new Intent(context,
						GuanZhuAndFenSi.class));
			} else {
				startActivity(new Intent(getActivity(), JYLoginActivity.class));
			}
			break;
		}
	}

	/**
	 * Checks run in this order: login, then FastClick debounce, then network. If a default forum
	 * is already known, the dialog opens at once. Otherwise the posting check is re-sent with
	 * fatieToast set to 1 and isFirst set to false, so parser either opens the dialog or shows the
	 * server's message.
	 */
	public void sendPost() {
		if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getActivity()))) {
			startActivity(new Intent(getActivity(), JYLoginActivity.class));
		} else {
			if (!FastClick.isFastClick()) {
				if (NetWorkStateUtils.isNetworkConnected(context)) {
					if (!TextUtils.isEmpty(Constant.SHI_FOU_KEYI_FATIE)) {

						// Sets the posting flag preference to "1" while the flow is in progress.
						// onResume, onSuccess and sentFaTie clear it again.
						SharedPreferencesUtil.saveStringData(context, "发帖1",
								"1");

						if (defaultForumId != -1
								&& !TextUtils.isEmpty(defaultForumTitle)) {
							isFa = true;
							showSelectDialog();
						} else {
							isFa = true;
							fatieToast = 1;
							isFirst = false;
							postRequest(Constant.SHI_FOU_KEYI_FATIE, null,
									Constant.SHI_FOU_KEYI_FATIE);

						}
					}
				} else {
					Toast.makeText(getActivity(), "请在联网状态下发帖~", Toast.LENGTH_SHORT)
							.show();
				}

			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		SharedPreferencesUtil.saveStringData(context, "发帖1", "");
		
		if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getActivity()))){
			mine_photo.setImageResource(R.drawable.head_portrait_icon);
		}
		
        if (TextUtils.isEmpty(SharedPreferencesUtil.getStringData(context ,"userSign",""))){
			getUserSign(context);
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> t, String tag) {
		if (tag == Constant.SHI_FOU_KEYI_FATIE) {
			SharedPreferencesUtil.saveStringData(getActivity(),
					Constant.SHI_FOU_KEYI_FATIE, t.result);
			SharedPreferencesUtil.saveStringData(context, "发帖1",
					"");

			parser(t.result);
		}
	}

	/**
	 * A code of 100 with null data changes nothing. Any other code shows bean.msg only when
	 * fatieToast is 1, so the silent check from initView never shows a toast.
	 */
	public void parser(String json) {
		BaseDataBean<SendPostBean> bean = JsonUtil.parseDataObject(json,
				SendPostBean.class);
		if (bean.code == 100) {
			if (bean.data != null) {
				SendPostBean sendPostBean = bean.data;
				defaultForumId = sendPostBean.defaultForumId;
				defaultForumTitle = sendPostBean.defaultForumTitle;
				if (!isFirst) {

					showSelectDialog();

				}
			}
		} else {
			if (fatieToast == 1) {
				fatieToast = -1;
				toast(bean.msg);
			}

		}
	}

	/**
	 * The dialog and its listeners are built once and then reused. The listeners read
	 * defaultForumId and defaultForumTitle when clicked, so later parser updates still reach them.
	 */
	private void showSelectDialog() {
		if (sendSelectDialog == null) {
			sendSelectDialog = new SendSelectDialog(getActivity());
			sendSelectDialog.getLl_image().setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Only acts while isFa is armed, which stops a second tap from opening
							// another composer before the dialog closes.
							if (isFa) {
								sentFaTie();
								isFa = false;

								sendSelectDialog.dismiss();
							}
						}
					});
			sendSelectDialog.getLl_video().setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								// Requests storage and camera permissions. Only when they are
								// granted is the forum passed to PlayerSendPostActivity through
								// its static fields and the video recorder started. The dialog
								// closes right after the request, whether or not permission is
								// granted.
								SoonPermission
										.with(getActivity())
										.storage()
										.camera()
										.setPermissionListener(
												new SimplePermissionListener() {
													@Override
													public void onGranted() {
														PlayerSendPostActivity.quanziId = defaultForumId;
														PlayerSendPostActivity.defaultForumTitle = defaultForumTitle;
														PlayerSendPostActivity.from = 0;

														// The isInitVedio flag makes initSmallVideo run once
														// per process, before the first recording.
														if (!OpenVedioUtils.isInitVedio) {
															OpenVedioUtils
																	.initSmallVideo();
															OpenVedioUtils.isInitVedio = true;
														}
														OpenVedioUtils
																.startVideo(getActivity());

													}

												}).start();
							} catch (Exception e) {
								e.printStackTrace();
							}

							sendSelectDialog.dismiss();
						}
					});
		}
		sendSelectDialog.show();
	}

	/**
	 * Logs the compose event and opens the composer with the forum id and title as extras. It then
	 * sets isTiaoZhuan to 11, queues setCurr to return the pager to page 0, and clears the posting
	 * flag.
	 */
	private void sentFaTie() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("compose", "compose");
		MobclickAgent.onEventValue(getActivity().getApplicationContext(),
				"compose", map, 0);

		Intent intent = new Intent(context, PlayerSendPostActivity.class);
		intent.putExtra("quanziid", defaultForumId);
		intent.putExtra("defaultForumTitle", defaultForumTitle);
		startActivity(intent);
		PlayerSendPostActivity.isTiaoZhuan = 11;
		setCurr.sendEmptyMessage(0);
		SharedPreferencesUtil.saveStringData(context, "发帖1", "");
	}

	/**
	 * An empty response, missing data, or a null userInfo leaves everything unchanged, and errors
	 * are ignored. Otherwise the sig is cached under userSign and used to log userInfo's id in
	 * through mTCLoginMgr.
	 */
	private class MyStringCallback extends StringCallback {
		@Override
		public void onResponse(String response) {
			if (!TextUtils.isEmpty(response)) {
				BaseDataBean<UserSignBean> dataBean = JsonUtil
						.parseDataObject(response, UserSignBean.class);
				UserSignBean userSignBean = dataBean.data;
				if (userSignBean != null) {
					if (userInfo != null) {
						String signId = userSignBean.sig;
						SharedPreferencesUtil.saveStringData(context,
								"userSign", signId);
						mTCLoginMgr.signLogin(userInfo.userId + "", signId);

					}
				}
			}

		}

		@Override
		public void onError(Call call, Exception e) {

		}
	}

	/**
	 * Snapshot of the shared yonghuxinxi object, taken when getUserSign runs and read later by
	 * MyStringCallback.
	 */
	private UserBaseInfo userInfo;
	/**
	 * Assigned in initView. MyStringCallback calls it, so it must be set before a sign response
	 * arrives.
	 */
	private TCLoginMgr mTCLoginMgr;

	/**
	 * 腾讯用户sign请求
	 *
	 * @param context
	 */
	public void getUserSign(final Context context) {
		userInfo = (UserBaseInfo) Share.getObject("yonghuxinxi");
		HashMap<String, String> params = new HashMap<>();
		params.put("access_token",
				SharedPreferencesUtil.getUserAccessToken(context));
		// Sends the stored access token with a connect timeout of 120000 ms, which is two minutes.
		OkHttpUtils.post().url(Constant.USER_SIGN).params(params)
				.headers(Headers.getHeader()).build().connTimeOut(120000)
				.execute(new MyStringCallback());
	}

	/**
	 * Request code under which startLivePlay launches the player, so a result can be matched to
	 * it.
	 */
	public static final int START_LIVE_PLAY = 100;

	/**
	 * Builds the player intent from liveinfo. The pusher name falls back to the user id when the
	 * nickname is null, play_type is true only when type is 0, and the heart and member counts are
	 * fixed at "1".
	 */
	private void startLivePlay(TCLiveInfo liveinfo) {
		UserBaseInfo sportUserLoginResultMessage = (UserBaseInfo) Share.getObject("yonghuxinxi");
		Intent intent = new Intent(context, TCLivePlayerActivity.class);
		intent.putExtra("pusher_id", liveinfo.userid);
		intent.putExtra(
				"play_url",
				"rtmp://2794.livepush2.myqcloud.com/live/2794_qq?bizid=2794&record=flv&txSecret=YOUR_TX_SECRET&txTime=582c61bf");
		intent.putExtra("pusher_name",
				liveinfo.userinfo.nickname == null ? liveinfo.userid
						: liveinfo.userinfo.nickname);
		intent.putExtra("pusher_avatar", liveinfo.userinfo.headpic);
		intent.putExtra("heart_count", "1");
		intent.putExtra("member_count", "1");
		intent.putExtra("group_id", "@TGS#aKZLJGIEB");
		intent.putExtra("play_type", liveinfo.type == 0);
		intent.putExtra("file_id", liveinfo.fileid);
		intent.putExtra("cover_pic", liveinfo.userinfo.frontcover);
		startActivityForResult(intent, START_LIVE_PLAY);
	}

	public static void setCount(int count) {

	}

	private void requestChat() {

	}
}
