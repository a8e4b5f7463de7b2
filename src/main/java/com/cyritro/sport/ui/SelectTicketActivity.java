/*
 * Lets the user add ticket buyers, give each one a ticket region and confirm an order with a
 * captcha. processLogic reads the match info from the intent. Each onResume reloads the captcha
 * and requests the ticket details. onSuccess then fills the grid and builds the labels for the
 * selection dialog. Grid taps and dialog choices copy a region's fields onto buyers and lock a
 * region's last ticket through isSelectedLocked. ticketOrder posts the joined ticket ids. The
 * clickable state of tv_createOrders blocks double submission until a response or resume turns it
 * back on.
 */
package com.cyritro.sport.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.footballlibrary.universalimageloader.core.assist.FailReason;
import com.cyritro.footballlibrary.universalimageloader.core.listener.ImageLoadingListener;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.TicketAdapter;
import com.cyritro.sport.adapter.TicketSelectAdapter;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.OrderTicketsBean;
import com.cyritro.sport.bean.TicketConcactsListBean.TicketConcactsList;
import com.cyritro.sport.bean.TicketDetailBean;
import com.cyritro.sport.bean.TicketDetailBean.TicketDetail;
import com.cyritro.sport.bean.TicketIndexBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.utils.DisplayUtils;
import com.cyritro.sport.utils.FastClick;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.view.MyGridView;
import com.cyritro.sport.view.SelecteTicket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectTicketActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, OnWheelViewSelected {
	/**
	 * 显示门票
	 */
	private MyGridView gv_tickets;
	/**
	 * Grid adapter; it gets its data from each ticket-detail response.
	 */
	TicketAdapter adapter;
	/**
	 * 显示已经选中的门票
	 */
	private ListView lv_ticket_info;
	private ProgressBar pull_to_refresh_progress;
	private ImageView iv_qiuchang;
	private ImageView iv_yanzhengma;
	private TextView tv_createOrders;
	/**
	 * Buyers shared by the list adapter, grid taps, the dialog and the order. type 0 means no
	 * ticket is assigned yet, and 1 means the region fields and ticketId are filled.
	 */
	List<TicketConcactsList> selectedPersion = new ArrayList<TicketConcactsList>();

	private EditText et_yanzhengma;
	/**
	 * Match data from the intent: canBuyNum caps the buyer count, and matchId drives the detail
	 * request and goes into the order result.
	 */
	BaseDataBean<TicketIndexBean> parseDataObject;
	/**
	 * Null until the first TICKETDETAIL success, and replaced by every later one.
	 */
	BaseDataBean<TicketDetailBean> ticketDetails;
	TicketSelectAdapter ticketSelectAdapter;
	private RelativeLayout rl_add;

	@Override
	public void initView() {
		gv_tickets = (MyGridView) findViewById(R.id.gv_tickets);
		adapter = new TicketAdapter(this);
		lv_ticket_info = (ListView) findViewById(R.id.lv_ticket_info);
		pull_to_refresh_progress = (ProgressBar) findViewById(R.id.pull_to_refresh_progress);
		iv_qiuchang = (ImageView) findViewById(R.id.iv_qiuchang);
		iv_yanzhengma = (ImageView) findViewById(R.id.iv_yanzhengma);
		rl_add = (RelativeLayout) findViewById(R.id.rl_add);
		tv_createOrders = (TextView) findViewById(R.id.tv_createOrders);
		findViewById(R.id.imgbtn_left).setVisibility(View.VISIBLE);
		initTitle("选票");
		gv_tickets.setAdapter(adapter);
		ticketSelectAdapter = new TicketSelectAdapter(this);
		lv_ticket_info.setAdapter(ticketSelectAdapter);
		et_yanzhengma = (EditText) findViewById(R.id.et_yanzhengma);
		Constant.activity = this;
	}

	@Override
	public void setListener() {
		rl_add.setOnClickListener(this);
		gv_tickets.setOnItemClickListener(this);
		tv_createOrders.setOnClickListener(this);
		iv_yanzhengma.setOnClickListener(this);
		// iv_reload is shown only when a captcha load fails or is cancelled; tapping it retries.
		findViewById(R.id.iv_reload).setOnClickListener(this);
		// The grid and the list share onItemClick, which tells them apart by parent id.
		lv_ticket_info.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.rl_add) {
			if (!FastClick.isFastClick()) {
				Intent toSelectPerson = new Intent(this,
						SelectPersonActivity.class);
				toSelectPerson.putExtra(SelectPersonActivity.maxSelected,
						parseDataObject.data.ticketInfo.canBuyNum);
				// Builds the ids of buyers already chosen with a trailing comma, e.g. "12,15,", so
				// the picker can mark them.
				String selected = "";
				for (TicketConcactsList t : selectedPersion) {
					selected += t.concactId + ",";
				}
				toSelectPerson.putExtra(SelectPersonActivity.selectedPersonTag,
						selected);
				// Request code 1 is the one onActivityResult checks for.
				startActivityForResult(toSelectPerson, 1);
			}
		} else if (v.getId() == R.id.tv_createOrders) {
			ticketOrder();
		} else if (v.getId() == R.id.iv_yanzhengma
				|| v.getId() == R.id.iv_reload) {
			loadYanzhengma();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs again on every return to this screen, including from the person picker, so the
		// captcha and the ticket counts are refreshed.
		loadYanzhengma();
		ticketDetail();
		tv_createOrders.setClickable(true);
	}

	private void ticketOrder() {
		String captcha = et_yanzhengma.getText().toString();
		if (!TextUtils.isEmpty(captcha)) {
			HashMap<String, Object> sParamsMap = new HashMap<String, Object>();
			sParamsMap.put("captcha", captcha);
			// This check is reached only with a non-empty captcha; an empty one is rejected first.
			if (selectedPersion.size() == 0) {
				toast("请选择购票人");
				tv_createOrders.setClickable(true);
				return;
			}
			boolean checkIsHasTicket = true; // 检查是否都关联了门票
			for (TicketConcactsList t : selectedPersion) {
				if (t.type == 0) {
					checkIsHasTicket = false;
					break;
				}
			}
			String ticketIds = "";
			for (TicketConcactsList t : selectedPersion) {
				ticketIds += "," + t.ticketId;
			}
			// Ids 5 and 9 give ",5,9", and removing the first comma leaves "5,9".
			ticketIds = ticketIds.replaceFirst(",", "");
			if (checkIsHasTicket) {
				// Stays disabled until a response arrives; a non-100 code, onFailure or onResume
				// enables it again.
				tv_createOrders.setClickable(false);
				sParamsMap.put("ticketIds", ticketIds);
				postRequest(Constant.TICKETORDERCONFIRM, sParamsMap,
						Constant.TICKETORDERCONFIRM);
			} else {
				toast("请选票");
				tv_createOrders.setClickable(true);
			}
		} else {
			toast("请输入验证码");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When the picker returns without data, the exception is caught and the list is left
		// unchanged.
		if (requestCode == 1) {// 选择购票人返回
			try {
				@SuppressWarnings("unchecked")
				List<TicketConcactsList> selected = (List<TicketConcactsList>) data
						.getSerializableExtra("selected");
				if (selected != null) {
					// Appends to the existing buyers instead of replacing them.
					selectedPersion.addAll(selected);
					updateSelected();
				}
			} catch (Exception e) {
			}
		}
	}

	private void updateSelected() {
		ticketSelectAdapter.setData(selectedPersion);
		DisplayUtils.setListViewHeightBasedOnChildren(lv_ticket_info);
		// With canBuyNum 4, the add row hides once the list holds 4 buyers and shows again after a
		// deletion.
		if (ticketSelectAdapter.getCount() >= parseDataObject.data.ticketInfo.canBuyNum) {
			rl_add.setVisibility(View.GONE);
		} else {
			rl_add.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public int setLayoutId() {
		return R.layout.guansai_ticket_select_ticket;
	}

	@Override
	public void processLogic() {
		// Must run before any use of parseDataObject; rl_add clicks, updateSelected, ticketDetail
		// and a successful order all dereference it.
		parseDataObject = (BaseDataBean<TicketIndexBean>) getIntent()
				.getExtras().getSerializable("TicketIndexBean");
	}

	private void loadYanzhengma() {
		try {
			String imageUri = Constant.BASE_URL + "captcha.svl?&access_token="+MainActivity.acceccTokenInfo;
			if (!TextUtils.isEmpty(imageUri)) {
				// The captcha URL never changes, so both caches are cleared to force a new image
				// instead of a cached one.
				ImageLoader.getInstance().clearMemoryCache();
				ImageLoader.getInstance().clearDiskCache();
				ImageLoader.getInstance().displayImage(imageUri,
						iv_yanzhengma, new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String arg0, View v) {
								pull_to_refresh_progress
										.setVisibility(View.VISIBLE);
								iv_yanzhengma.setVisibility(View.GONE);
								findViewById(R.id.iv_reload).setVisibility(
										View.GONE);
							}

							@Override
							public void onLoadingFailed(String arg0, View arg1,
									FailReason arg2) {
								pull_to_refresh_progress
										.setVisibility(View.GONE);
								iv_yanzhengma.setVisibility(View.GONE);
								findViewById(R.id.iv_reload).setVisibility(
										View.VISIBLE);
							}

							@Override
							public void onLoadingComplete(String arg0,
									View arg1, Bitmap arg2) {
								pull_to_refresh_progress
										.setVisibility(View.GONE);
								iv_yanzhengma.setVisibility(View.VISIBLE);
								findViewById(R.id.iv_reload).setVisibility(
										View.GONE);
							}

							@Override
							public void onLoadingCancelled(String arg0,
									View arg1) {
								pull_to_refresh_progress
										.setVisibility(View.GONE);
								iv_yanzhengma.setVisibility(View.GONE);
								findViewById(R.id.iv_reload).setVisibility(
										View.VISIBLE);
							}
						});
			}
		} catch (Exception e) {
		}
	}

	private void ticketDetail() {
		try {
			HashMap<String, Object> sParamsMap = new HashMap<String, Object>();
			// If the match data is missing, the exception is swallowed and no request is sent.
			sParamsMap.put("matchId", parseDataObject.data.ticketInfo.matchId);
			postRequest(Constant.TICKETDETAIL, sParamsMap, Constant.TICKETDETAIL);
		} catch (Exception e) {
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0, String tag) {
		super.onSuccess(arg0, tag);
		try {
			// Responses are told apart by the tag, which is the same constant as the request URL.
			if (tag.equals(Constant.TICKETDETAIL)) {
				ticketDetails = JsonUtil.parseDataObject(arg0.result,
						TicketDetailBean.class);
				toast(ticketDetails.msg);
				// 更新数据
				try {
					// The inner catch lets processing go on to the dialog setup.
					adapter.setData(ticketDetails.data.tickets);
				} catch (Exception e) {
				}
				// The dialog labels are built from the first response only; later refreshes update
				// the grid but not these labels.
				if (dialogUtils == null) {
					dialogUtils = new SelecteTicket(this);
					// 监听选择的票
					dialogUtils.setOnSelected(this);
					List<String> data = new ArrayList<String>();
					for (TicketDetail ticketDetail : ticketDetails.data.tickets) {
						// Label format: "regionCode regionNo remineCount ¥price", e.g. "A 3 20
						// ¥180".
						data.add(ticketDetail.regionCode + " "
								+ ticketDetail.regionNo + " "
								+ ticketDetail.remineCount + " ¥"
								+ ticketDetail.price);
					}
					dialogUtils.setDatas(data);
				}
			} else if (tag.equals(Constant.TICKETORDERCONFIRM)) {
				BaseDataBean<OrderTicketsBean> newOrder = JsonUtil
						.parseDataObject(arg0.result, OrderTicketsBean.class);
				toast(newOrder.msg);
				// Code 100 counts as success: the order, the matchId and the buyers go to
				// MyTicketsAct, and this screen closes.
				if (newOrder.code == 100) {
					Intent toMyTicket = new Intent(this, MyTicketsAct.class);
					newOrder.data.matchId = parseDataObject.data.ticketInfo.matchId;
					newOrder.data.selectedPersion = selectedPersion;
					toMyTicket.putExtra(MyTicketsAct.NOTPAYORDERTICKETTAG,
							newOrder);
					toMyTicket.putExtra("JIFEN", newOrder.data.userCredits);
					startActivity(toMyTicket);
					finish();
				} else {
					tv_createOrders.setClickable(true);
				}
			}
		} catch (Exception e) {
		}
	}
	@Override
	public void onFailure(HttpException arg0, String arg1, String tag) {
		super.onFailure(arg0, arg1, tag);
		// Only a failed order enables the button again; a failed detail request leaves the grid as
		// it was.
		if (tag.equals(Constant.TICKETORDERCONFIRM)) {
			tv_createOrders.setClickable(true);
		}
	}

	/**
	 * 删除购票人
	 */
	public void deleItem(int postion) {
		// Removes the buyer, frees any last-ticket lock it held, then refreshes the list and the
		// add row.
		unlockTicket(selectedPersion.remove(postion));
		updateSelected();
	}

	private void unlockTicket(TicketConcactsList t) {
		// Only buyers with type 1 hold a ticket. Ids are compared as strings, so the two fields'
		// numeric types don't matter.
		if (t == null || t.type != 1 || ticketDetails == null) {
			return;
		}
		for (TicketDetail d : ticketDetails.data.tickets) {
			if (String.valueOf(d.ticketId).equals(String.valueOf(t.ticketId))) {
				d.isSelectedLocked = false;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps on the selected-ticket list do nothing here.
		if (parent.getId() != R.id.lv_ticket_info) {
			if (selectedPersion == null || selectedPersion.size() == 0) {
				toast("请先添加购票人");
				return;
			}
			TicketDetail td = ticketDetails.data.tickets.get(position);
			if (td.remineCount == 0) {
				toast("亲，没票了，选别的票吧！");
			} else if (td.remineCount == 1) {// 只剩最后一张
				if (!td.isSelectedLocked) {
					// 选中当前要选的
					for (TicketConcactsList t : selectedPersion) {
						if (t.type == 0) {
							t.type = 1;
							t.regionCode = td.regionCode;
							t.regionNo = td.regionNo;
							t.price = td.price;
							t.ticketId = td.ticketId;
							t.type = 1;
							td.isSelectedLocked = true;
							break;
						}
					}
				}
			} else if (td.remineCount > 1) {// 大于1的情况下
				// 重置
				resetState();
				// 选中当前要选的
				for (TicketConcactsList t : selectedPersion) {
					// After the reset every buyer has type 0, so all of them get this region; e.g.
					// 3 buyers and 5 remaining gives all 3 the same region.
					if (t.type == 0) {
						t.type = 1;
						t.regionCode = td.regionCode;
						t.regionNo = td.regionNo;
						t.price = td.price;
						t.type = 1;
						t.ticketId = td.ticketId;
					}
				}
			}
			// Refreshes the list after any of the three cases.
			ticketSelectAdapter.setData(selectedPersion);
		}
	}

	/**
	 * 重置门票状态
	 */
	private void resetState() {
		// Only type and the locks are reset; region fields and ticketId keep their old values
		// until the next assignment.
		for (TicketConcactsList t : selectedPersion) {
			t.type = 0;
		}
		for (TicketDetail d : ticketDetails.data.tickets) {
			d.isSelectedLocked = false;
		}

	}

	
	
	/**
	 * Created lazily and shared by onSuccess and selecteItem, so the first of them to run builds
	 * it.
	 */
	SelecteTicket dialogUtils;
	/**
	 * The buyer whose ticket the dialog is changing; set in selecteItem and read in onSelected.
	 */
	TicketConcactsList ticketConcactsList2;

	public void selecteItem(int postion) {
		// Stored before the dialog opens so that onSelected knows which buyer to update.
		ticketConcactsList2 = selectedPersion.get(postion);
		if (dialogUtils == null) {
			dialogUtils = new SelecteTicket(this);
			// 监听选择的票
			dialogUtils.setOnSelected(this);
			List<String> data = new ArrayList<String>();
			for (TicketDetail ticketDetail : ticketDetails.data.tickets) {
				data.add(ticketDetail.regionCode + " " + ticketDetail.regionNo
						+ " " + ticketDetail.remineCount + " ¥"
						+ ticketDetail.price);
			}
			dialogUtils.setDatas(data);
		}
		dialogUtils.show();
	}

	@Override
	public void onSelected(int postion, int type) {
		try {
			// The position indexes tickets in the same order the dialog labels were built.
			TicketDetail td = ticketDetails.data.tickets.get(postion);
			// The last ticket of a region can only be taken while it is not locked.
			if (td.remineCount > 1 || (td.remineCount == 1 && !td.isSelectedLocked)) {// 大于零时可以选票
				// Frees the buyer's old lock before taking the new region. Example: a buyer
				// holding the last A1 ticket switches to B2 with 5 left, so A1 unlocks and B2
				// stays unlocked.
				unlockTicket(ticketConcactsList2);
				if (td.remineCount == 1) {
					td.isSelectedLocked = true;
				}
				ticketConcactsList2.type = 1;
				ticketConcactsList2.regionCode = td.regionCode;
				ticketConcactsList2.regionNo = td.regionNo;
				ticketConcactsList2.price = td.price;
				ticketConcactsList2.type = 1;
				ticketConcactsList2.ticketId = td.ticketId;
				ticketSelectAdapter.setData(selectedPersion);
			}
		} catch (Exception e) {
		}
	}

}
