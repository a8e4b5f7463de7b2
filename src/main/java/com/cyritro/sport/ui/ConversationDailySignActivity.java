/*
 * Shows a monthly sign-in calendar grid and a list of sign-in rewards, fed by three server
 * requests: month status, sign today and claim reward. initView records today's year, month and
 * day, requests the current month's status and binds the views. The arrow handlers move a shown
 * year/month pair back by up to three months and forward to the current month, requesting status
 * again each time. onSuccess routes each response by its URL: a status reply rebuilds the grid
 * adapter and refills the reward list, a successful sign marks the tapped cell and requests status
 * again, and a reward claim requests status again and then either opens another screen or shows a
 * toast. The grid adapter compares today's fields with the shown-month fields to decide which cell
 * can be tapped.
 */
package com.cyritro.sport.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.dating.ConventionGiftBean;
import com.cyritro.sport.bean.dating.ConventionSignRecordBean;
import com.cyritro.sport.bean.dating.ConventionSignStutasBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.dating.CustomGridView;
import com.cyritro.sport.fragment.dating.CustomListView;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class ConversationDailySignActivity extends BaseActivity implements
		OnClickListener  {

	private CustomListView mCustomListView;
	private ListViewItemsAdapter mListAdapter;
	private GridItemsAdapter mAdapter;
	private ImageView iv_signed_img, iv_turn_left, iv_turn_right,iv_sign_img_bg;
	private CustomGridView mGvPuzzleMainDetail;
	public static int WIDTH = 4;
	public static int HEIGHT = 8;
	private View view_blank;
	private TextView tv_gift,tv_title,tv_date,txt_title;
	private LinearLayout  ll_date;
	private RelativeLayout rl_sign;//内容布局
	/**
	 * day is today's day of the month and never changes after initView. MaxDay is the number of
	 * days in the shown month, and grid positions at or past it are treated as padding.
	 */
	private int day,MaxDay;//当前天数
	/**
	 * Holds the year's digits followed by the month with no zero padding. getMaxDay reads the
	 * first four characters as the year and the rest as the month, and the grid compares this
	 * value with year+""+month to detect the current month.
	 */
	private String currentDate;//记录当前显示页面的日期
	private CustomProgressDialog dialogContact;
	private ImageButton  imgbtn_left;
	/**
	 * Months here are 1-based, matching month rather than Calendar.MONTH.
	 */
	private int showDateMonth = 0;//记录日期
	private int showDateYear = 0;//记录年份
	private int year,month;
	private boolean isShowDialog = false;//是否显示dialog
	/**
	 * When true, the grid draws today's cell as signed even before a fresh status reply says so.
	 * The right arrow clears it on arriving back at the current month.
	 */
	private boolean isClicked=false;//点击递加后记录该参数为true
	/**
	 * Set from the status of the last server day entry, or by updateView when today is the month's
	 * last day. When true, padding cells past MaxDay are hidden entirely.
	 */
	private boolean isLstSigned = false;//最后一天是否已签过到
	/**
	 * Grid position of the cell tapped for signing. The sign response and a failed status request
	 * both pass it to updateView.
	 */
	private int curPos = 0;
	private boolean IsTodaySign = false;
	/**
	 * Intent extra that defaults to 0. WaistNavSelect sends its tracking request only when it is
	 * nonzero.
	 */
	private int id;
	@Override
	public void initView() {

          // Calendar.MONTH is zero-based, so one is added to get the 1-based month used in the
          // request strings and comparisons.
          Calendar a = Calendar.getInstance(Locale.CHINA);  
	      year = a.get(Calendar.YEAR);
	      month = a.get(Calendar.MONTH)+1;
	      day = a.get(Calendar.DAY_OF_MONTH);
	      MaxDay = getMaxDay(year+""+month);
	      dialogContact = CustomProgressDialog.createDialog(ConversationDailySignActivity.this);
	      // Set before the request so that requestSignStatus shows the progress dialog for the
	      // first load.
	      isShowDialog = true;
	      requestSignStatus(year+"年"+month+"月");
	      showDateYear = year;
	      showDateMonth = month;
	      currentDate = year+""+month;
	      a.set(Calendar.YEAR,year);
	      a.set(Calendar.MONTH,month-1);
		  initViews();
		  init();
		  id = getIntent().getIntExtra("id",0);
		  WaistNavSelect();
	}

	//腰部点击跳转統计
	public void WaistNavSelect(){
		HashMap<String,Object> params = new HashMap<String,Object>();
		// An id of 0, the default when the extra is absent, skips the request.
		if(id!=0) {
			params.put("id",id);
			postRequest(Constant.WAIST_NAV_SELECT, params, Constant.WAIST_NAV_SELECT);
		}
	}
	
	
	/**
	 * Splits the concatenated year/month string and asks Calendar for that month's length. For
	 * example, a year followed by "2" gives 28 or 29, depending on whether it is a leap year. The
	 * day is set to 1 first, so that today's day, such as 31, cannot roll the date into the
	 * following month when the target month is shorter.
	 */
	private int getMaxDay(String current) {  
        int year = Integer.parseInt(current.substring(0, 4));  
        int month = Integer.parseInt(current.substring(4)); 
	    Calendar a = Calendar.getInstance(Locale.CHINA);  
	    a.set(Calendar.YEAR,year);
	    a.set(Calendar.DAY_OF_MONTH,1);
	    a.set(Calendar.MONTH,month-1);
        int amount = a.getActualMaximum(Calendar.DAY_OF_MONTH);
        return amount;
	}
	  
	
	private void initViews() {
		rl_sign = (RelativeLayout) findViewById(R.id.rl_sign);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_date = (TextView) findViewById(R.id.tv_date);
		imgbtn_left = (ImageButton) findViewById(R.id.imgbtn_left);
		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_title.setText("签到");
		imgbtn_left.setVisibility(View.VISIBLE);
		mCustomListView = (CustomListView) findViewById(R.id.lv_gift);
		iv_turn_left = (ImageView) findViewById(R.id.iv_turn_left);
		iv_turn_right = (ImageView) findViewById(R.id.iv_turn_right);
		
		// The right arrow starts disabled because the first shown month is the current month, and
		// later months may not be browsed.
		iv_turn_right.setBackgroundResource(R.drawable.right_icon_select);
		iv_turn_right.setEnabled(false);
		iv_turn_right.setClickable(false);
		
		
		iv_signed_img = (ImageView) findViewById(R.id.iv_sign_img_big);
		iv_sign_img_bg = (ImageView) findViewById(R.id.iv_sign_img_bg);
		mGvPuzzleMainDetail = (CustomGridView) findViewById(R.id.gv_puzzle_main_detail);
		view_blank = (View) findViewById(R.id.view_blank);
		tv_gift = (TextView) findViewById(R.id.tv_gift);
		ll_date = (LinearLayout) findViewById(R.id.ll_date);
	}

	@Override
	public void setListener() {
		iv_turn_left.setOnClickListener(this);
		iv_turn_right.setOnClickListener(this);
		imgbtn_left.setOnClickListener(this);
		
	}
	
	@Override
	public int setLayoutId() {
		return R.layout.conversation_daily_sign_activity;
	}
	

	private void init() {
		tv_date.setText(year+"年"+month+"月");
		mListAdapter = new ListViewItemsAdapter(ConversationDailySignActivity.this);
		mCustomListView.setAdapter(mListAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_left:
			finish();
			break;
		case R.id.iv_turn_left:
			
			if (NetWorkStateUtils.isNetworkConnected(ConversationDailySignActivity.this)) {
				/**
				 * 点击左箭头要处理 月份和年份
				 */
				iv_turn_right.setEnabled(true);
				iv_turn_right.setClickable(true);
				iv_turn_right.setBackgroundResource(R.drawable.turn_right);
				iv_signed_img.setVisibility(View.INVISIBLE);
				// Moving back from January wraps to December of the previous year.
				if (showDateMonth != 1) {
					showDateMonth--;
				} else {
					showDateYear--;
					showDateMonth = 12;
				}
				currentDate = showDateYear+""+showDateMonth;
				
				// The left arrow locks once the shown month is three months before the current
				// month, or when the shown month is "201511", so browsing back stops there.
				if ((((year * 12 + month) - (showDateYear * 12 + showDateMonth)) == 3) || currentDate.equals("201511")) {
					iv_turn_left.setEnabled(false);
					iv_turn_left.setClickable(false);
					iv_turn_left.setBackgroundResource(R.drawable.left_icon_select);
				} 

				// MaxDay is recomputed before the request so that the next grid bind cuts off
				// padding at the new month's length.
				MaxDay = getMaxDay(currentDate);
				String time = showDateYear+"年"+showDateMonth+"月";
				isShowDialog = true;
				requestSignStatus(time);
				tv_date.setText(time);
				
			} else {
				toast("网络不可用");
			}
			
			break;
		case R.id.iv_turn_right:
			if (NetWorkStateUtils.isNetworkConnected(ConversationDailySignActivity.this)) {
				// Moving forward always leaves an earlier month to return to, so the left arrow is
				// shown and enabled again.
				iv_turn_left.setVisibility(View.VISIBLE);
				iv_turn_left.setEnabled(true);
				iv_turn_left.setClickable(true);
				/**
				 * 箭头控制，颜色为灰色的时候不可点击
				 */
				iv_turn_left.setBackgroundResource(R.drawable.turn_left);
				// Moving forward from December wraps to January of the next year.
				if (showDateMonth != 12) {
					showDateMonth++;
				} else {
					showDateYear++;
					showDateMonth = 1;
				}
				// Reaching the current month disables the right arrow again, so browsing never
				// goes past today's month.
				if (showDateYear == year && showDateMonth >= month) {
					iv_turn_right.setBackgroundResource(R.drawable.right_icon_select); 
					iv_turn_right.setEnabled(false);
					iv_turn_right.setClickable(false);
				}
				
				if(showDateMonth==month){
					if(mGvPuzzleMainDetail!=null){
						mGvPuzzleMainDetail.setClickable(true);
						mGvPuzzleMainDetail.setEnabled(true);
					}
				}

				currentDate = showDateYear+""+showDateMonth;
				// Back on the current month, the local signed flag is dropped and the fresh status
				// reply decides how today's cell looks.
				if (currentDate.equals(year+""+month)) {
					isClicked = false;
				}
				MaxDay = getMaxDay(currentDate);
				String time = showDateYear+"年"+showDateMonth+"月";
				isShowDialog = true;
				requestSignStatus(time);
				tv_date.setText(time);
			} else {
				toast("网络不可用");
			}
			
			break;
		default:
			break;
		}
	}

	/**
	 * Binds reward rows. Status 0 gives an enabled red "领取" button, status 1 a disabled "已领取"
	 * button, and any other value a disabled grey-styled "领取" button.
	 */
	public class ListViewItemsAdapter extends BaseAdapter {
		private Context mContext;
		private List<ConventionSignRecordBean.Reward> giftLists = new ArrayList<ConventionSignRecordBean.Reward>();
		private LayoutInflater mInflater;

		public ListViewItemsAdapter(Context context) {
			this.mContext = context;
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return giftLists.size();
		}

		@Override
		public Object getItem(int pos) {
			return giftLists.get(pos);
		}

		/**
		 * Replaces the whole list with the new rewards and tells the list to redraw.
		 */
		private void addAll(ArrayList<ConventionSignRecordBean.Reward> lists) {
			if (giftLists.size() > 0) {
				giftLists.clear();
			}
			giftLists.addAll(lists);
			notifyDataSetChanged();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Shared across getView calls; it holds only the item most recently bound.
		 */
		ConventionSignRecordBean.Reward reward;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MyHolder holder = null;
			View inflater = convertView;
			// A new row is inflated only when no recycled view is passed in. Otherwise the holder
			// stored in the tag is reused.
			if (inflater == null) {
				inflater = mInflater.inflate(
						R.layout.conversation_gift_listview_item, parent, false);
				holder = new MyHolder();
				holder.iv_img = (ImageView) inflater.findViewById(R.id.iv_img);
				holder.tv_gift_days = (TextView) inflater.findViewById(R.id.tv_gift_days);
				holder.tv_gift_into = (TextView) inflater.findViewById(R.id.tv_gift_into);
				holder.btn_get = (Button) inflater.findViewById(R.id.btn_get);
				
				inflater.setTag(holder);
			} else {
				holder = (MyHolder) inflater.getTag();
			}
			reward = (ConventionSignRecordBean.Reward) getItem(position);
			if (reward!=null) {
				holder.tv_gift_days.setText(reward.name);
				holder.tv_gift_into.setText(reward.descript);
				if (reward.status == 0) {
					holder.btn_get.setText("领取");
					holder.btn_get.setTextSize(16);
					holder.btn_get.setClickable(true);
					holder.btn_get.setEnabled(true);
					holder.iv_img.setImageResource(R.drawable.sign_icon_normal_new);
					holder.tv_gift_days.setTextColor(getResources().getColor(R.color.Text));
					holder.btn_get.setBackgroundResource(R.drawable.btn_red_bg);
					holder.btn_get.setTextColor(getResources().getColor(R.color.red));
				} else {
					if (reward.status == 1) {
						holder.btn_get.setText("已领取");
						holder.btn_get.setTextSize(13);
						holder.btn_get.setBackgroundResource(R.drawable.btn_red_selected_bg);
					} else {
						holder.btn_get.setText("领取");
						holder.btn_get.setTextSize(16);
						holder.btn_get.setBackgroundResource(R.drawable.btn_red_select_bg);
					}
					holder.iv_img.setImageResource(R.drawable.sign_icon_select_new);
					holder.tv_gift_days.setTextColor(getResources().getColor(R.color.Hint_Text));
					holder.btn_get.setTextColor(getResources().getColor(R.color.Hint_Text));
					holder.btn_get.setClickable(false);
					holder.btn_get.setEnabled(false);
				}
				
			
				// The row position is stored on the button, so the listener reads the position at
				// click time rather than capturing it.
				holder.btn_get.setTag(position);
				final MyHolder myHolder = holder;
				holder.btn_get.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Object obj = v.getTag();
						if (obj!=null) {
							// The tag is turned back into the row position through its string
							// form.
							int curpsotion = Integer.parseInt(obj.toString());
							// The button is disabled before the request to block repeated taps. It
							// is re-enabled when the network is unavailable.
							myHolder.btn_get.setClickable(false);
							myHolder.btn_get.setEnabled(false);
							ConventionSignRecordBean.Reward rewardBean = (ConventionSignRecordBean.Reward) getItem(curpsotion);
							if (NetWorkStateUtils.isNetworkConnected(mContext)) {
								isShowDialog = true;
								// The dialog flag is set first, but getSignReward shows its dialog
								// whatever the flag says.
								getSignReward(rewardBean.prizeId);
							} else {
								myHolder.btn_get.setClickable(true);
								myHolder.btn_get.setEnabled(true);
								toast("网络不可用");
							}
						}
						
					}
				});
			}
			return inflater;
		}

		class MyHolder {
			ImageView iv_img;
			TextView tv_gift_days;
			TextView tv_gift_into;
			Button btn_get;
		}

	}

	/**
	 * Draws one calendar cell per day entry. signDay is today's day of the month, passed in by
	 * parseSignData.
	 */
	public class GridItemsAdapter extends BaseAdapter {
		public GridItemsAdapter(Context context,int day) {
			this.mContext = context;
			signDay = day;
		}

		ConventionSignStutasBean sStatus;
		private List<ConventionSignStutasBean> mSignLists = new ArrayList<ConventionSignStutasBean>();
		private Context mContext;
		private int signDay;
		@Override
		public int getCount() {
			return mSignLists.size();
		}

		@Override
		public Object getItem(int pos) {
			return mSignLists.get(pos);
		}
		
		/**
		 * Pads the given list in place up to 32 entries, so the grid always has 32 cells. All
		 * padding entries are the same object, named "32" with status 0. For example, 30 server
		 * days gain two padding entries. Lists of 32 or more are left as they are, and no redraw
		 * is requested, so the caller sets the adapter afterwards.
		 */
		public void addAll(ArrayList<ConventionSignStutasBean> datas) {
			if(datas.size()<32){
				ConventionSignStutasBean sStutasBean = new ConventionSignStutasBean();
				sStutasBean.name = "32";
				sStutasBean.status = 0;
				int length = 32-datas.size();
				for (int i = 0; i < length; i++) {
					datas.add(sStutasBean);
				}
			}
			if (mSignLists.size() > 0) {
				mSignLists.clear();
			}
			mSignLists.addAll(datas);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			SignHolder holder = null;
			final View convert;
			if (convertView == null) {
				holder = new SignHolder();
				convert = LayoutInflater.from(mContext).inflate(
						R.layout.conversation_custom_titleview, parent, false);
				holder.iv_pic_item = (ImageView) convert.findViewById(R.id.iv_sign_img);
				holder.tv_sign_num = (TextView) convert.findViewById(R.id.custom_view);
				holder.mprogressBar = (ProgressBar) convert.findViewById(R.id.mprogressBar);
				convert.setTag(holder);
			} else {
				holder = (SignHolder) convertView.getTag();
				convert = convertView;
			}
			
			sStatus = (ConventionSignStutasBean) getItem(position);
			
			// In the current month, days after today get the darker pink. Days before today, and
			// every day of other months, get the lighter pink. Today's own cell keeps its
			// background here.
			if (Integer.parseInt(sStatus.name) >= signDay
					&& currentDate.equals(year+""+month)) {
				if (Integer.parseInt(sStatus.name) > signDay) {
					holder.tv_sign_num.setBackgroundColor(Color.parseColor("#ff919c"));
				}
			} else {
				holder.tv_sign_num.setBackgroundColor(Color.parseColor("#ffcdd2"));
			}
			// Today's unsigned cell in the current month becomes a red, tappable cell with its
			// number moved to the top-left.
			if(currentDate.equals(year+""+month)&&sStatus.name.equals(signDay+"")&&sStatus.status != 1)
			{
				holder.tv_sign_num.setClickable(true);
				holder.tv_sign_num.setEnabled(true);
				holder.tv_sign_num.setTextColor(getResources().getColor(R.color.white));
				holder.tv_sign_num.setBackgroundColor(Color.parseColor("#f44336"));
				holder.tv_sign_num.setGravity(Gravity.TOP);
				holder.tv_sign_num.setPadding(20, 10, 0, 0);
			}
			
			// Positions at or past MaxDay are padding cells. They are blanked, and the whole cell
			// is hidden once the last day is signed.
			if (position>=MaxDay)
			{
				holder.tv_sign_num.setText(" ");
				holder.iv_pic_item.setVisibility(View.INVISIBLE);
				if(isLstSigned==true){
					convert.setVisibility(View.INVISIBLE);
				}
			}
			else 
			{
				holder.tv_sign_num.setText(sStatus.name);
				
			    // Today's cell counts as signed if it was signed locally or the server says so. In
			    // that case the large signed image is shown and the cell is collapsed. Otherwise a
			    // sign icon is drawn on the cell.
			    if(position+1 == day && currentDate.equals(year+""+month))
			    {
			    	if(isClicked || sStatus.status == 1)
			    	{
			    		iv_signed_img.setVisibility(View.VISIBLE);
			    		setProgressWhenHideConvertView(convert,holder);
			    	}else{
			    		holder.iv_pic_item.setVisibility(View.VISIBLE);
			    		holder.iv_pic_item.setPadding(0, 0, 15, 15);
			    		holder.mprogressBar.setVisibility(View.GONE);
			    	}
			    }else{
			    	// Any other signed day is made invisible, which keeps its grid slot so the
			    	// layout does not shift.
			    	holder.iv_pic_item.setVisibility(View.INVISIBLE);
			    	if(sStatus.status == 1){
			    		convert.setVisibility(View.INVISIBLE);
			    	}
			    }
				
			}

			// Only a tap on today's cell in the current month sends a sign request, with no dialog
			// and with curPos recorded for updateView. Taps on later days of the current or a
			// later month show a toast, and taps on past days do nothing.
			holder.tv_sign_num.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (NetWorkStateUtils.isNetworkConnected(ConversationDailySignActivity.this)) {
						if(currentDate.equals(year+""+month)&&day==position+1)
						{
							isShowDialog = false;
							curPos =position;
							requestClickToSign();
						}else if ((showDateYear * 100 + showDateMonth) >= (year * 100 + month) && (position+1)>day){
							toast("别着急，您选择的日子还没到呢");
						}
					} else {
						toast("网络不可用");
					}
					
				}
			});
			return convert;
		}

		/**
		 * 隐藏当天已签到的条目，1.5秒后改为不可见占位
		 */
		private void setProgressWhenHideConvertView(final View finalConvertView, final SignHolder holder) {
			// The cell is first removed from layout with GONE, and after 1500 ms it returns to
			// INVISIBLE as an empty placeholder.
			holder.mprogressBar.setVisibility(View.GONE);
	    	holder.iv_pic_item.setVisibility(View.GONE);
	    	holder.tv_sign_num.setVisibility(View.INVISIBLE);
			finalConvertView.setVisibility(View.GONE);
			// A new Timer is created for each call. Its task runs on a timer thread, so it posts
			// the visibility change back to the UI thread.
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							finalConvertView.setVisibility(View.INVISIBLE);
						}
					});
				}
			}, 1500);
		}

		public class SignHolder {
			ImageView iv_pic_item;
			TextView tv_sign_num;
			ProgressBar mprogressBar;
		}

	}

	/**
	 * 发送签到后调用更新签到状态
	 */
	private void updateView(int position, boolean isClickedResource) {
		// Adapter positions are converted to child indexes by subtracting the first visible
		// position. For example, with position 3 visible first and curPos 14, child 11 is updated.
		// A cell that is off screen is left alone.
		int i = position;
		// first visible item in the grid
		int firstListItemPosition = mGvPuzzleMainDetail.getFirstVisiblePosition();
		// last visible item in the grid
		int lastListItemPosition = mGvPuzzleMainDetail.getLastVisiblePosition();
		// only update the item if it is currently visible
		if ((i >= firstListItemPosition) && (i <= lastListItemPosition))
		{
			// Gets a reference
			// to the item view
			View item = mGvPuzzleMainDetail.getChildAt(i- firstListItemPosition);
			// Only cells bound by GridItemsAdapter carry a SignHolder tag, so other tags are
			// skipped.
			if (item.getTag() instanceof GridItemsAdapter.SignHolder) {
				GridItemsAdapter.SignHolder holder = (GridItemsAdapter.SignHolder) item.getTag();
				// On a successful sign the cell shows its progress bar and the signed flags are
				// set. When today is also the month's last day, the padding cells will hide on the
				// next bind. On failure the icon and number come back.
				if (isClickedResource) {
					isClicked = true;
					if(day == MaxDay){
						isLstSigned=true;
					}
					holder.mprogressBar.setVisibility(View.VISIBLE);
					holder.iv_pic_item.setVisibility(View.GONE);
					holder.tv_sign_num.setVisibility(View.GONE);
				} else {
					holder.mprogressBar.setVisibility(View.GONE);
					holder.iv_pic_item.setVisibility(View.VISIBLE);
					holder.tv_sign_num.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	/**
	 * 请求签到记录
	 */
	private void requestSignStatus(String datetime) {
		// Whether the dialog is shown depends on the flag set by the caller. datetime uses the
		// year"年"month"月" form built by the callers.
		if(isShowDialog){
			if (dialogContact!=null) {
				dialogContact.show();
			}
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		if (!TextUtils.isEmpty(Constant.MONTH_SIGN_STATUS)) {
			params.put("datetime", datetime);
			postRequest(Constant.MONTH_SIGN_STATUS, params, Constant.MONTH_SIGN_STATUS);
		}
	}

	//点击签到
	private void requestClickToSign() {
		if (!TextUtils.isEmpty(Constant.CLICK_TO_SIGN)) {
			// Signing sends no parameters, so the server decides which day is signed.
			postRequest(Constant.CLICK_TO_SIGN, null, Constant.CLICK_TO_SIGN);
		}
	}

	//领取礼物
	private void getSignReward(int id) {
		// Unlike requestSignStatus, this always shows the dialog when one exists.
		if (dialogContact!=null) {
			dialogContact.show();
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		if (!TextUtils.isEmpty(Constant.SIGN_REWARD)) {
			params.put("id", id);
			postRequest(Constant.SIGN_REWARD, params, Constant.SIGN_REWARD);
		}
	}
	
	
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String url) {
		super.onSuccess(responseInfo, url);
		if (dialogContact!=null && dialogContact.isShowing()) {
			dialogContact.dismiss();
		}
		// These sections are revealed after any successful reply, whichever request it was.
		view_blank.setVisibility(View.VISIBLE);
		tv_gift.setVisibility(View.VISIBLE);
		ll_date.setVisibility(View.VISIBLE);
		if (url.equals(Constant.MONTH_SIGN_STATUS)) {
			parseSignData(responseInfo.result);
		} else if (url.equals(Constant.CLICK_TO_SIGN)) {//签到
			BaseDataBean baseData = JsonUtil.parseDataObject(responseInfo.result,Object.class);
			if (baseData.code==100) {
				// The tapped cell gets a progress bar at once. The status request that follows
				// runs without a dialog, because the tap cleared the flag, and its reply rebuilds
				// the grid.
				updateView(curPos, true);
				String datetime = showDateYear+"年"+showDateMonth+"月";
				requestSignStatus(datetime);
			} else if (baseData.code==400) {
				toast(baseData.msg);
			}
		} else if (url.equals(Constant.SIGN_REWARD)) {//领取
			String datetime = showDateYear+"年"+showDateMonth+"月";
			// The status is reloaded silently to update the reward buttons, and the claim reply is
			// then parsed for its follow-up action.
			isShowDialog = false;
			requestSignStatus(datetime);
			parseGiftData(responseInfo.result);
		}
	}
	
	@Override
	public void onFailure(HttpException error, String msg, String url) {
		if (dialogContact!=null && dialogContact.isShowing()) {
			dialogContact.dismiss();
		}
		if (url.equals(Constant.MONTH_SIGN_STATUS)) {
			// Only a failed status request restores the cell at curPos. Failures of the other
			// requests just dismiss the dialog.
			updateView(curPos, false);
		}
		super.onFailure(error, msg, url);
	}
	
	/**
	 * A successful claim opens MineFuliAct when isWeal is true. Otherwise it shows the inf text as
	 * a toast.
	 */
	private void parseGiftData(String result) {
		BaseDataBean baseData = JsonUtil.parseDataObject(result,ConventionGiftBean.class);
		if (baseData.code==100) {
			ConventionGiftBean gift = (ConventionGiftBean) baseData.data;
			if (gift!=null) {
				if(gift.isWeal==true){
					startActivity(new Intent( this, MineFuliAct.class));
				}else {
					toast(gift.inf);
				}
			}
		}
	}

	
	/**
	 * Each successful status reply builds a new grid adapter for today's day and rebinds the
	 * background image, title and reward list.
	 */
	private void parseSignData(String result)
	{
		BaseDataBean baseData = JsonUtil.parseDataObject(result,ConventionSignRecordBean.class);
		if (baseData.code == 100) {
			ConventionSignRecordBean record = (ConventionSignRecordBean) baseData.data;
			if (record!=null) {
				IsTodaySign = record.todayRegistration;//今天是否已签到
				rl_sign.setVisibility(View.VISIBLE);
				mAdapter = new GridItemsAdapter(this,day);
				// The last server entry is read before addAll pads the list. Reading it afterwards
				// would see a padding entry, whose status is 0.
				if(record.dayList.get(record.dayList.size()-1).status==1){
					isLstSigned=true;
				}else{
					isLstSigned=false;
				}
				mAdapter.addAll(record.dayList);
				mGvPuzzleMainDetail.setAdapter(mAdapter);
				iv_sign_img_bg.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(record.bkimg)) {
					ImageLoader.getInstance().displayImage(record.bkimg, iv_sign_img_bg);
				} else {
					iv_sign_img_bg.setImageResource(R.drawable.jianye);
				}
				tv_title.setText(record.reward);
				
				ArrayList<ConventionSignRecordBean.Reward> dataList = record.rewardList;
				// Recreates the list adapter if needed. initView normally creates it through init.
				if (mListAdapter == null) {
					mListAdapter = new ListViewItemsAdapter(ConversationDailySignActivity.this);
				}
				mListAdapter.addAll(dataList);
			}
		}
	}

}
