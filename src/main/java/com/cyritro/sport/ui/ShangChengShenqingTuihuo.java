/*
 * Collects a return reason, a phone number and up to nine picked images, then submits them with
 * the order id taken from the launching intent. initView builds a grid whose position 0 is a fixed
 * add tile. Tapping that tile asks for storage and camera permission and opens ImageSelector with
 * picList. onActivityResult copies the selection into pathList, and onResume turns pathList into
 * thumbnails and into sendList. Tapping a thumbnail removes it from the grid, sendList and picList
 * at the same offset. postTuihuo sends the form, onSuccess routes the reply by tag, and onFailure
 * resends the params once.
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

public class ShangChengShenqingTuihuo extends BaseActivity {

	private TextView tv_tuihuo;

	private EditText et_post_content;
	private EditText et_phone;
	/**
	 * Grid rows, each a map with the key itemImage. Row 0 holds the add-picture drawable id and
	 * rows 1..n hold decoded Bitmaps, so row p matches index p-1 in sendList and picList.
	 */
	private ArrayList<HashMap<String, Object>> imageItem;

	private GridView gridView1;

	private SimpleAdapter simpleAdapter;

	/**
	 * Handed to the image selector config as the current selection, read back in onActivityResult
	 * and trimmed in dialog.
	 */
	private List<String> picList = new ArrayList<String>();
	private String pathImage;
	/**
	 * Carries paths from onActivityResult to onResume; it is replaced on each result and emptied
	 * after each redraw.
	 */
	private List<String> pathList;
	/**
	 * Local file paths sent as attachments; each onResume redraw replaces its whole contents.
	 */
	private List<String> sendList;
	/**
	 * Last submitted request body; onFailure reads it and sets it to null before its one resend.
	 */
	private HashMap<String, Object> params;
	private String orderId;

	private int precode;

	private String premsg;

	@Override
	public int setLayoutId() {
		Intent intent = getIntent();
		// Read here, before the layout is set, so orderId is ready for postTuihuo; a missing extra
		// leaves it null.
		orderId = intent.getStringExtra("orderId");
		String returnImgCount = intent.getStringExtra("returnImgCount");

		return R.layout.shangcheng_shenqingtuihuo;
	}

	@Override
	public void processLogic() {

	}

	@Override
	public void initView() {
		((TextView) findViewById(R.id.txt_title)).setText("申请退货");
		tv_tuihuo = (TextView) findViewById(R.id.tv_tuihuo);
		et_post_content = (EditText) findViewById(R.id.et_post_content);
		et_phone = (EditText) findViewById(R.id.et_phone);

		imageItem = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();

		pathList = new ArrayList<String>();
		sendList = new ArrayList<String>();
		// The add tile is stored as a drawable resource id, which SimpleAdapter's default binding
		// can show in an ImageView.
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
				// Position 0 is the add tile, since neither initView nor onResume puts anything
				// before it; any other position is a picked image.
				if (position == 0) {
					// The size counts the add tile too, so under 10 means fewer than nine images;
					// for example, nine images give size 10 and show the toast.
					if(imageItem.size() < 10){
						button();
					}else{
						Toast.makeText(ShangChengShenqingTuihuo.this, "图片数9张已满", Toast.LENGTH_SHORT).show();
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
						// The image lists are offset by one because of the add tile, so tapping
						// position 2 removes index 1 from sendList and picList; each guard keeps
						// its removal in range.
						if (imageItem.size() > position) {
							imageItem.remove(position);
						}
						if (sendList.size() > position - 1) {
							sendList.remove(position - 1);
						}
						if (picList.size() > position - 1) {
							picList.remove(position - 1);
						}
						// The adapter reads imageItem directly, so notifying it is enough to
						// redraw the grid.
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
					// picList is handed to the selector config so the earlier selection goes back
					// in with each open.
					ImageSelector
					.open(ShangChengShenqingTuihuo.this, ImageSelectorConfig
							.ImageConfigSetting(ShangChengShenqingTuihuo.this, (ArrayList<String>) picList, 0, 9));
				}
			})
			.start();
			
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A fresh list is made each time, so a result that is not request 0, has no data, or comes
		// with an empty picList leaves nothing for onResume to redraw.
		pathList = new ArrayList<String>();
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0) {
			if (picList.size() > 0 && data != null) {
				pathList.addAll(picList);
				int select_type = data.getIntExtra("select_type", -1);
				if (select_type == 1) {
					// Removed only from picList and after the copy, so pathList, and through it
					// the grid and sendList, still include that last path.
					picList.remove(picList.size() - 1);
				}
			}
		}

	}

	@Override
	protected void onResume() {

		super.onResume();
				// Returning from the selector runs onActivityResult before onResume, so the new
				// pathList is picked up here. pathList is cleared afterwards, so a later resume
				// leaves the grid alone.
				if (!pathList.isEmpty()) {

					// The grid and sendList are rebuilt from pathList as a whole rather than
					// appended to.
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
						// Decodes at a quarter of the width and height, a sixteenth of the pixels;
						// for example, a 4000x3000 image becomes 1000x750.
						options.inSampleSize = 4;
						Bitmap broMap = BitmapFactory.decodeFile(pathImage,
								options);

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
						// SimpleAdapter's default binding handles resource ids and strings, not
						// Bitmaps. This binder draws Bitmap rows and returns false for the add
						// tile's Integer, so the default binding still draws that tile.
						simpleAdapter
								.setViewBinder(new SimpleAdapter.ViewBinder() {

									@Override
									public boolean setViewValue(View view,
											Object data,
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
						// Only the adapter made in the final pass stays on the grid; each adapter
						// reads the same imageItem list.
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

	public void postTuihuo() {

		final String content = et_post_content.getText().toString();
		final String phone = et_phone.getText().toString();

		if (!TextUtils.isEmpty(Constant.TIJIAO_TUIHUOSHENQING)) {

			params = new HashMap<String, Object>();
			params.clear();
			// Returns silently only when the reason, the attachments and the phone are all empty;
			// any one of them filled is enough to submit.
			if (TextUtils.isEmpty(et_post_content.getText().toString())
					&& sendList.isEmpty()
					&& TextUtils.isEmpty(et_phone.getText().toString())) {
				return;
			}

			params.put("returnReason", content);
			// Integer.parseInt throws NumberFormatException if the orderId extra was missing or
			// not a number.
			params.put("orderId", Integer.parseInt(orderId));
			params.put("returnTel", phone);
			params.put("attachments", sendList);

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

		// Both branches show the server message: code 100 uses a plain Toast, and other codes use
		// the base class toast helper.
		if (errcode == 100) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}else{
			toast(msg);
		}

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
		super.onSuccess(responseInfo, tag);
		// == compares references, so this matches only the identical String object passed as the
		// tag.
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
		// Keeps the message and code from a PREPARETUIGOOD reply.
		premsg = baseDate.msg;
		precode = baseDate.code;
	}

	@Override
	public void onFailure(HttpException error, String tag, String message) {
		super.onFailure(error, tag, message);
		// A failure resends the last submitted params to the submit endpoint once, whatever the tag.
		if (params != null && params.size() > 0) {
			HashMap<String, Object> retry = params;
			params = null;
			postRequest(Constant.TIJIAO_TUIHUOSHENQING, retry,
					Constant.TIJIAO_TUIHUOSHENQING);
		}
	}
	@Override
	public void finish() {
		// Every exit hands the launching intent back with RESULT_OK, whether or not a submission
		// succeeded.
		setResult(RESULT_OK, getIntent());
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


}
