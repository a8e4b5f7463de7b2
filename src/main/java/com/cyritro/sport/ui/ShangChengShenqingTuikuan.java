/*
 * Shows the return form layout and submits a return reason, a phone number and picked image paths
 * for the order id taken from the launching intent. The add tile at grid position 0 opens
 * ImageSelector after storage and camera permission are granted. onActivityResult passes the
 * selection to onResume through pathList, and onResume rebuilds the thumbnail grid and sendList.
 * Tapping a thumbnail removes it from the grid and from both path lists. postTuihuo posts the form
 * and clears retried, and onFailure reposts those params at most once before the next submission.
 */
package com.cyritro.sport.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.UserPostBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.utils.ImageSelectorConfig;
import com.cyritro.sport.utils.JsonUtil;
import com.zenberix.SoonPermission;
import com.zenberix.listener.SimplePermissionListener;
import com.yancy.imageselector.ImageSelector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShangChengShenqingTuikuan extends BaseActivity {

	private TextView tv_tuihuo;

	private EditText et_post_content;
	private EditText et_phone;
	/**
	 * Grid rows keyed itemImage. Row 0 is the add-tile drawable id and rows 1..n are Bitmaps, so
	 * row p matches index p-1 in sendList and picList.
	 */
	private ArrayList<HashMap<String, Object>> imageItem;

	private GridView gridView1;

	private SimpleAdapter simpleAdapter;

	/**
	 * Passed to the selector config as the current selection and read back in onActivityResult.
	 */
	private List<String> picList = new ArrayList<String>();
	private String pathImage;
	/**
	 * Paths handed from onActivityResult to onResume; they are emptied after each redraw.
	 */
	private List<String> pathList;
	/**
	 * Local file paths posted as attachments.
	 */
	private List<String> sendList;
	private HashMap<String, Object> params;

	private int precode;

	private String premsg;

	/**
	 * The raw orderId extra, sent as a String without parsing.
	 */
	private String stringExtra;

	/**
	 * onFailure sets this after its single repost, and postTuihuo clears it, so each new
	 * submission gets one retry.
	 */
	private boolean retried;

	@Override
	public int setLayoutId() {
		Intent intent = getIntent();
		// Read before the layout is set; it is null if the extra is absent.
		stringExtra = intent.getStringExtra("orderId");

		return R.layout.shangcheng_shenqingtuihuo;
	}

	@Override
	public void processLogic() {

	}

	@Override
	public void initView() {
		tv_tuihuo = (TextView) findViewById(R.id.tv_tuihuo);
		et_post_content = (EditText) findViewById(R.id.et_post_content);
		et_phone = (EditText) findViewById(R.id.et_phone);

		imageItem = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();

		pathList = new ArrayList<String>();
		sendList = new ArrayList<String>();
		map.put("itemImage", R.drawable.fatie_tianjiatupian);

		imageItem.add(map);
		simpleAdapter = new SimpleAdapter(this,
				imageItem,// 数据来源
				R.layout.griditem_addpic,

				// 动态数组与ImageItem对应的子项
				new String[] { "itemImage" },

				// ImageItem的XML文件里面的ImageView ID
				new int[] { R.id.imageView1 });
		// 添加并且显示
		gridView1 = (GridView) findViewById(R.id.fatie_gridView);
		gridView1.setAdapter(simpleAdapter);
		// 添加消息处理
		gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position == 0) {
					// The size includes the add tile, so nine images give 10 and show the full
					// toast instead of opening the selector.
					if (imageItem.size() < 10) {
						button();
					} else {
						Toast.makeText(ShangChengShenqingTuikuan.this,
								"图片数9张已满", Toast.LENGTH_SHORT).show();
					}
				} else {
					dialog(position);
				}
			}
		});

	}

	protected void dialog(final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认移除已添加图片吗？");

		builder.setTitle("提示");

		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Because of the add tile the offset is one: tapping position 3 removes
						// index 2 from sendList and picList, and each guard keeps its removal in
						// range.
						if (imageItem.size() > position) {
							imageItem.remove(position);
						}
						if (sendList.size() > position - 1) {
							sendList.remove(position - 1);
						}
						if (position - 1 < picList.size()) {
							picList.remove(position - 1);
						}
						simpleAdapter.notifyDataSetChanged();
					}
				});

		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builder.create().show();

	}

	public void button() {
		if (imageItem.size() < 10) {
			SoonPermission.with(this).storage().camera()
					.setPermissionListener(new SimplePermissionListener() {
						@Override
						public void onGranted() {
							// picList goes into the selector config so the current selection is
							// passed back in.
							ImageSelector
									.open(ShangChengShenqingTuikuan.this,
											ImageSelectorConfig
													.ImageConfigSetting(
															ShangChengShenqingTuikuan.this,
															(ArrayList<String>) picList,
															0, 9));
						}
					}).start();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Replaced on every result, so request codes other than 0, null data or an empty picList
		// leave pathList empty and onResume changes nothing.
		pathList = new ArrayList<String>();
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0) {
			if (picList.size() > 0 && data != null) {
				pathList.addAll(picList);
				int select_type = data.getIntExtra("select_type", -1);
				if (select_type == 1) {
					// Dropped from picList only after copying, so pathList still carries that last
					// path into the grid and sendList.
					picList.remove(picList.size() - 1);
				}
			}
		}

	}

	@Override
	protected void onResume() {

		super.onResume();
		// This runs after onActivityResult. pathList is emptied after the redraw, so a later resume
		// keeps the grid as it is.
		if (!pathList.isEmpty()) {

			// sendList and the grid are rebuilt from pathList as a whole rather than added to.
			sendList.clear();
			imageItem.clear();
			sendList.addAll(pathList);
			HashMap<String, Object> map = new HashMap<String, Object>();

			map.put("itemImage", R.drawable.fatie_tianjiatupian);

			imageItem.add(map);
			for (int i = 0; i < pathList.size(); i++) {
				pathImage = pathList.get(i);
				pathImage = pathList.get(i);
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Decodes each side at a quarter, so a 4000x3000 image becomes 1000x750 and uses a
				// sixteenth of the memory.
				options.inSampleSize = 4;
				Bitmap broMap = BitmapFactory.decodeFile(pathImage, options);

				HashMap<String, Object> map1 = new HashMap<String, Object>();

				map1.put("itemImage", broMap);

				imageItem.add(map1);
				simpleAdapter = new SimpleAdapter(this,
						imageItem,// 数据来源
						R.layout.griditem_addpic,

						// 动态数组与ImageItem对应的子项
						new String[] { "itemImage" },

						// ImageItem的XML文件里面的ImageView ID
						new int[] { R.id.imageView1 });
				// Draws Bitmap rows itself, because the default SimpleAdapter binding handles only
				// resource ids and strings; returning false lets the add tile's Integer use that
				// default binding.
				simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {

					@Override
					public boolean setViewValue(View view, Object data,
							String textRepresentation) {
						if ((view instanceof ImageView)
								&& (data instanceof Bitmap)) {
							ImageView image = (ImageView) view;
							Bitmap bmp = (Bitmap) data;
							image.setImageBitmap(bmp);
							return true;
						}
						return false;
					}
				});
				// The adapter from the last pass is the one left on the grid, and all of them
				// share imageItem.
				gridView1.setAdapter(simpleAdapter);
			}
			simpleAdapter.notifyDataSetChanged();
			pathImage = null;
			pathList.clear();

		}

	}

	@Override
	public void setListener() {
		tv_tuihuo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				postTuihuo();
			}
		});
	}

	protected void postprepareTuihuo() {
		if (!TextUtils.isEmpty(Constant.PREPARETUIGOOD)) {
			params.clear();
			params.put("orderId", "orderId");
			if (params.size() > 0) {
				postRequest(Constant.PREPARETUIGOOD, params,
						Constant.PREPARETUIGOOD);
			}
		}
	}

	public void postTuihuo() {

		final String content = et_post_content.getText().toString();
		final String phone = et_phone.getText().toString();

		if (!TextUtils.isEmpty(Constant.TIJIAO_TUIHUOSHENQING)) {

			params = new HashMap<String, Object>();
			params.clear();
			// Returns without posting only when the reason, the attachments and the phone are all
			// empty.
			if (TextUtils.isEmpty(et_post_content.getText().toString())
					&& sendList.isEmpty()
					&& TextUtils.isEmpty(et_phone.getText().toString())) {
				return;
			}

			params.put("returnReason", content);
			String xx = stringExtra;
			// The extra is sent as the String it arrived as, so no parse can fail here.
			params.put("orderId", xx);
			params.put("returnTel", phone);
			params.put("attachments", sendList);
			// Reset before posting so this submission's first failure may repost.
			retried = false;

			if (params.size() > 0) {
				postRequest(Constant.TIJIAO_TUIHUOSHENQING, params,
						Constant.TIJIAO_TUIHUOSHENQING);
			}
		}

	}

	// Parse json
	public void parseplayerPost(String json) {
		BaseDataBean<UserPostBean> basedata = JsonUtil.parseDataObject(json,
				UserPostBean.class);

		// 数据
		UserPostBean userpost = basedata.data;

		// 执行信息
		String msg = basedata.msg;
		int errcode = basedata.code;

		// Both branches show the server message, through a Toast for code 100 and the base toast
		// helper otherwise.
		if (errcode == 100) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		} else {
			toast(msg);
		}

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
		super.onSuccess(responseInfo, tag);
		// Reference comparison, so only the same String object used as the tag matches.
		if (tag == Constant.TIJIAO_TUIHUOSHENQING) {
			parseplayerPost(responseInfo.result);
		}
		if (tag == Constant.PREPARETUIGOOD) {
			parseprepareTuihuo(responseInfo.result);
		}
	}

	private void parseprepareTuihuo(String json) {
		BaseDataBean<UserPostBean> baseDate = JsonUtil.parseDataObject(json,
				UserPostBean.class);
		// Stores the PREPARETUIGOOD reply's message and code.
		premsg = baseDate.msg;
		precode = baseDate.code;
	}

	@Override
	public void onFailure(HttpException error, String tag, String message) {
		super.onFailure(error, tag, message);
		// retried is set before the repost is made, so a failure of the repost itself does not
		// start another one.
		if (params.size() > 0 && !retried) {
			retried = true;
			// A failure reposts the last params to the submit endpoint once per submission.
			postRequest(Constant.TIJIAO_TUIHUOSHENQING, params,
					Constant.TIJIAO_TUIHUOSHENQING);
		}
	}

}
