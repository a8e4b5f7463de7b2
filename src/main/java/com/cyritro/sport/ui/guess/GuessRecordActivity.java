/*
 * Shows the user's quiz betting record: a header with bet count, wins, win rate and best earnings,
 * above a paged, swipe-refreshable list of quizzes. Pull-to-refresh and later resumes reload page
 * 1, and scrolling to the bottom asks for the next page. Both go through postGuessRecord and come
 * back to onSuccess or onFailure, keyed by the request constant. The flags ON_RE and ON_LO block a
 * second list request while one is in flight. Tapping an option in the adapter sends a message to
 * handler, which fetches the option's info and opens a GuessBetDialog; a successful bet then
 * patches the local list without reloading.
 */
package com.cyritro.sport.ui.guess;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.GuessRecordAdapter;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.GuessOptionAddBean;
import com.cyritro.sport.bean.GuessRecordBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.view.GuessBetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的竞猜 界面
 */
public class GuessRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

	private TextView txt_title;
	private TextView guess_all_count,guess_correct_count,guess_correct_probability,guess_correct_probability_zql;
	private SwipeRefreshLayout swipe_refresh_widget;
	private ListView pull_refresh_list;
	private View head_view;
	private View inflatefoot;
	private GuessRecordAdapter mGuessRecordAdapter;
	/**
	 * Holds only the quiz list of the latest response; mqz is the accumulated list actually shown.
	 */
	private List<GuessRecordBean.QuizBean> qz;
	/**
	 * ON_RE marks a refresh in flight and ON_LO a load-more; both are cleared when a list response
	 * succeeds or any request fails.
	 */
	private boolean ON_RE;
	private boolean ON_LO;
	/**
	 * Index into mqz of the quiz whose option was tapped, set from the handler message; while it
	 * is negative the bet callback ignores results.
	 */
	private int parentPosition = -1;
	private int optionId = 0;
	private GuessRecordBean.GuessQuizRecordBean mGuessQuizRecordBean;
	/**
	 * Total bet count shown in the header; set from each list response and raised by one on each
	 * successful bet from the dialog.
	 */
	int mbetCount;

	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler(){
		public void handleMessage(Message msg) {

			// The adapter sends what == 1 with the option id as an Integer in obj and the quiz
			// position in arg1; non-positive ids are ignored.
			if (msg.what == 1) {
				optionId = (Integer) msg.obj;  //竞猜项id
				parentPosition = msg.arg1;
				if (optionId > 0) {

					try {
						/**
						 * 弹竞猜项 dialog ：请求竞猜项信息 --弹出竞猜框 --竞猜后跳转到此界面
						 */
						requestGuessOptionInfo();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		};
	};
	public int PAGE_SINCEID;
	/**
	 * Page size sent as count; PAGE_NUMBER is 1-based.
	 */
	public int PAGE_COUNT = 5;
	public int PAGE_NUMBER = 1;
	private List<GuessRecordBean.QuizBean> mqz = new ArrayList<GuessRecordBean.QuizBean>();
	private boolean First;

	@Override
	public void initView() {
		txt_title = (TextView) findViewById(R.id.txt_title);
		guess_all_count = (TextView) findViewById(R.id.guess_all_count);//总局数
		guess_correct_count = (TextView) findViewById(R.id.guess_correct_count);
		guess_correct_probability = (TextView) findViewById(R.id.guess_correct_probability); //建豆数
		pull_refresh_list = (ListView) findViewById(R.id.pull_refresh_list);
		swipe_refresh_widget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
		guess_correct_probability_zql = (TextView) findViewById(R.id.guess_correct_probability_zql);//总命中率

		//底部加载
		inflatefoot = LayoutInflater.from(this).inflate(R.layout.footerview, null);
		ImageView animate = (ImageView) inflatefoot.findViewById(R.id.animate);
		animate.setBackgroundResource(R.drawable.newloading);
		AnimationDrawable frameAnimation = (AnimationDrawable) animate.getBackground();
		frameAnimation.start();
		//刷新
		pull_refresh_list.setDividerHeight(0);
		pull_refresh_list.addFooterView(inflatefoot);
		inflatefoot.setVisibility(View.GONE);
		swipe_refresh_widget.setOnRefreshListener(this);
		// Posted 100 ms later rather than run inline, so the spinner and the first request start
		// after initView has returned.
		new Handler().postDelayed(new Runnable() { @Override public void run() {
			swipe_refresh_widget.setRefreshing(true);
			onRefresh();
		} }, 100);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// First is false on the first resume, so the first load comes only from the delayed
		// refresh in initView. Later resumes refresh the list from page 1.
		if (First) {
			onRefresh();
		}
		First = true;
	};

	@Override
	public void setListener() {
		pull_refresh_list.setOnScrollListener(this);
	}

	@Override
	public void processLogic() {

		txt_title.setText("我的竞猜");
		// The adapter is built before any data arrives; parseGuessRecord later hands it mqz
		// through setData.
		mGuessRecordAdapter = new GuessRecordAdapter(qz, this, handler);
		pull_refresh_list.setAdapter(mGuessRecordAdapter);

	}


	private void postGuessRecord() {
		// 我的竞猜列表
		if (!TextUtils.isEmpty(Constant.GUESS_RECORD_LIST)) {

			HashMap<String, Object> postMap = new HashMap<String, Object>();
			postMap.put("count", PAGE_COUNT);  //查找条数
			postMap.put("pageNo", PAGE_NUMBER);   //页码

			postRequest(Constant.GUESS_RECORD_LIST, postMap, Constant.GUESS_RECORD_LIST);

		}
	}


	/**
	 * 请求竞猜项信息
	 * 参数：optionId
	 */
	private void requestGuessOptionInfo() {
		if (!TextUtils.isEmpty(Constant.GUESS_OPTION_INFO)) {
			HashMap<String, Object> postMap = new HashMap<String, Object>();
			postMap.put("optionId", optionId);
			postRequest(Constant.GUESS_OPTION_INFO, postMap, Constant.GUESS_OPTION_INFO);
		}
	}


	@Override
	public void onFailure(HttpException e, String msg, String errorMsg) {
		super.onFailure(e, msg, errorMsg);
		swipe_refresh_widget.setRefreshing(false);
		inflatefoot.setVisibility(View.GONE);
		// Only a failed load-more of the list rolls the page back; e.g. page 3 fails, PAGE_NUMBER
		// returns to 2, so the next bottom scroll asks for page 3 again. A failed refresh stays on
		// page 1.
		if (ON_LO && PAGE_NUMBER > 1 && Constant.GUESS_RECORD_LIST.equals(errorMsg)) {
			PAGE_NUMBER--;
		}
		ON_RE = false;
		ON_LO = false;
	}


	@Override
	public void onSuccess(ResponseInfo<String> arg0, String arg1) {
		super.onSuccess(arg0, arg1);
		swipe_refresh_widget.setRefreshing(false);
		inflatefoot.setVisibility(View.GONE);

		BaseDataBean bdb;

		// arg1 is the tag given as the third argument to postRequest, which tells list responses
		// from option-info responses.
		if (arg1.equals(Constant.GUESS_RECORD_LIST)) {
			parseGuessRecord(arg0.result);
			ON_RE = false;
			ON_LO = false;
		}else if (arg1.equals(Constant.GUESS_OPTION_INFO)) {
			try {
				bdb = JsonUtil.parseDataObject(arg0.result, GuessOptionAddBean.class);
				if (bdb.code == 100) {
					final GuessOptionAddBean gab = (GuessOptionAddBean) bdb.data;
					// The dialog opens only when the user holds beans; the bean count, option id
					// and rate from the response are passed to it.
					if (gab.jybeans>0) {

						String dtitle = gab.title;
						GuessBetDialog gdg = new GuessBetDialog(this, gab.jybeans, optionId,gab.rate);
						gdg.setDataTitle(dtitle);
						gdg.setDialogCallback(dialogcallback);
						gdg.show();

					}else {
						toast("您的建业豆数量不足，请充值");
					}
				}
			} catch (Exception e) {
			}

		}


	}


	GuessBetDialog.Dialogcallback dialogcallback = new GuessBetDialog.Dialogcallback() {

		/**
		 * 竞猜成功 回调
		 */
		@Override
		public void superadditionGuessOption(GuessRecordBean.GuessQuizRecordBean extraData) {
			mGuessQuizRecordBean = extraData;
			// Updates in place: the new record goes to the front of the tapped quiz's records and
			// its betTotal grows by the bet, e.g. 200 plus a 50 bet gives 250. The adapter is then
			// set again and given mqz.
			if (mGuessQuizRecordBean != null && parentPosition >= 0) {

				mbetCount++;
				guess_all_count.setText(mbetCount + "");
				GuessRecordBean.QuizBean quizBean = mqz.get(parentPosition);
				quizBean.betTotal += extraData.betCount;

				quizBean.record.add(0, mGuessQuizRecordBean);

				pull_refresh_list.setAdapter(mGuessRecordAdapter);
				mGuessRecordAdapter.setData(mqz);
			}
		}

		@Override
		public void dialogBetCountBeans(int bet_cout_beans) {
		}

		@Override
		public void dialogTodo(int todoWhat) {

		}
	};




	private void parseGuessRecord(String result) {
		BaseDataBean gab2 = JsonUtil.parseDataObject(result, GuessRecordBean.class);
		try {
			if (gab2.code == 100) {
				final GuessRecordBean guessRecordBeans = (GuessRecordBean) gab2.data;

				mbetCount = guessRecordBeans.betCount;  //局数
				int win = guessRecordBeans.winCount;
				String winRate = guessRecordBeans.winRate;
				guess_correct_probability_zql.setText(winRate);	
				guess_all_count.setText(mbetCount + "");
				guess_correct_count.setText(win + "");
				guess_correct_probability.setText(""+guessRecordBeans.bestEarnCount);


				qz = guessRecordBeans.quiz;
				// Page 1 replaces the shown list and later pages append; e.g. with count 5, after
				// pages 1 and 2 mqz holds up to 10 quizzes.
				if (PAGE_NUMBER == 1) {
					mqz.clear();
					mqz.addAll(qz);
				}else {
					mqz.addAll(qz);
				}
				mGuessRecordAdapter.setData(mqz);
			}
		} catch (Exception e) {
		}

	}



	@Override
	public void onRefresh() {
		// A request is already running, so none is sent; the post turns off the spinner that the
		// swipe gesture just started.
		if (ON_RE || ON_LO) { 
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					swipe_refresh_widget.setRefreshing(false);
				} });
		} else {

			ON_RE = true;
			// A refresh always restarts at page 1, which makes parseGuessRecord clear mqz before
			// adding.
			PAGE_NUMBER = 1;
			swipe_refresh_widget.setRefreshing(true);
			postGuessRecord();
		}
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		//底部自动加载回调

		if (scrollState ==  SCROLL_STATE_IDLE && view.getLastVisiblePosition()==(view.getCount()-1)) {

			// getCount includes the footer view, so this fires once the footer row is the last
			// visible one and scrolling has stopped; e.g. 5 adapter rows plus the footer give
			// count 6 and last index 5.
			if (!ON_RE && !ON_LO) {
				ON_LO = true;
				System.out.print("加载。。。。");
				// Moves to the next page, e.g. 1 to 2, before sending the request; onFailure
				// undoes it if that request fails.
				PAGE_NUMBER= ++PAGE_NUMBER;
				postGuessRecord();
				inflatefoot.setVisibility(View.VISIBLE);
			}
		}


	}


	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

	}


	@Override
	public int setLayoutId() {
		return R.layout.guess_record;
	}



}
