/*
 * Third certification step: the user picks a document type from the list sent by the previous
 * step, types the number, picks one photo and submits all of them to Constant.USER_CERT_CARD.
 * processLogic reads the "type" bean and the "userphone" extra, fills the spinner with the bean's
 * data values and preselects the first entry's dicId; the spinner listener then keeps dicId and
 * value in step with the choice. Picking a photo asks for storage permission before opening
 * ImageSelector, and onActivityResult copies the selection into pathList, compresses the first
 * image into the external cache and previews it. Submit checks the type, the number, the photo
 * and, for the "身份证" type, the ID format, then shows a loading dialog and posts; a failure or a
 * reply dismisses the dialog, and a code of 100 saves the phone, sets certStatus to 1 in the
 * stored state and finishes. initView must run before processLogic, which uses iv_photo and the
 * spinner.
 */
package com.cyritro.sport.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.UserBaseInfo;
import com.cyritro.sport.bean.UserCertificationThreeBean;
import com.cyritro.sport.bean.UserCertificationTwoBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.pictrue_utils.ImageCompressUtils;
import com.cyritro.sport.utils.ImageSelectorConfig;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.RegExpValidatorUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.view.LoadingDialog;
import com.zenberix.SoonPermission;
import com.zenberix.listener.SimplePermissionListener;
import com.yancy.imageselector.ImageSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * 用户认证：第三步，选择证件类型并上传证件
 * 
 */
public class UserCertificationThreeActivity extends BaseActivity {

	private LoadingDialog loadingDialog;
	private EditText et_user_phone_retrieve;// 证件号码输入框
	private ImageView btn_confirm_false;
	private TextView tv_submit;
	View parent_view;
	private TextView tv_user_name_retrieve;

	/**
	 * Only a message whose what is 0 produces the timeout toast; any other value is ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				toast("网络请求超时");
				break;
			}
		};
	};
	private Timer timer;
	private View pop_view;
	private ImageView iv_photo;

	private Spinner userCertification = null;// 证件类型下拉框
	private RelativeLayout rl_certificate_type;// 证件类型
	private Spinner sp_certification;// 类型
	private ArrayAdapter<CharSequence> adapterCertification = null;
	private RelativeLayout rl_selectphoto;// 证件照

	/**
	 * -1 means no type is chosen. The submit listener rejects -1, and postUserCertificationThree
	 * also rejects 0 because it requires a value above 0.
	 */
	private int dicId = -1;

	private String value = "";// 证件类型名称
	private String userphone;
	private String cardno;// 证件号码
	private String compressImage;// 压缩后的照片路径
	private File cardpic;
	private int time = 20;
	/**
	 * picList is handed to the image selector as the selection list and read back in
	 * onActivityResult; pathList is the copy that submit checks.
	 */
	private List<String> picList = new ArrayList<>();
	/**
	 * Stays null until a result arrives, is replaced by a new list on every result, and is set to
	 * null if handling that result throws.
	 */
	private ArrayList<String> pathList = null;
	UserCertificationTwoBean parseDataObject;

	private class OnItemSelectedListenerImpl implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// position indexes parseDataObject.data directly, which works because processLogic
			// builds the adapter from that list in the same order.
			dicId = parseDataObject.data.get(position).dicId;// 得到项目
			// value is set only here, not in processLogic, so it keeps its initial empty string
			// until a selection event fires.
			value = parseDataObject.data.get(position).value;
			String msg = parent.getItemAtPosition(position).toString()
					+ "position:" + position;
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

	@Override
	public void initView() {

		tv_submit = (TextView) findViewById(R.id.tv_submit);
		et_user_phone_retrieve = (EditText) findViewById(R.id.et_user_phone_retrieve);
		parent_view = View.inflate(this, R.layout.activity_user_certification_three, null);// 获得父窗口的布局文件
		btn_confirm_false = (ImageView) findViewById(R.id.btn_confirm_false);
		iv_photo = (ImageView) findViewById(R.id.iv_photo);
		rl_certificate_type = (RelativeLayout) findViewById(R.id.rl_certificate_type);
		rl_selectphoto = (RelativeLayout) findViewById(R.id.rl_selectphoto);
		userCertification = (Spinner) super.findViewById(R.id.sp_certification);
		userCertification.setOnItemSelectedListener(new OnItemSelectedListenerImpl());
	}

	@Override
	public void setListener() {

		tv_submit.setOnClickListener(new View.OnClickListener() {// 提交

					@Override
					public void onClick(View v) {
						// The number is captured at click time; postUserCertificationThree checks
						// it again before sending.
						cardno = et_user_phone_retrieve.getText().toString();
						if (dicId == -1) {
							toast("请选择证件类型");
						} else if (TextUtils.isEmpty(cardno)) {
							toast("请输入证件号码");
						} else if (pathList != null && 0 != pathList.size()) {
					
							// Only when the selected type's name is "身份证" is the number checked
							// with RegExpValidatorUtils; other types skip the format check.
							if(value.equals("身份证")){// 验证身份证号是否正确
							   if(!RegExpValidatorUtils.IsIDcardTure(cardno)){
								toast("请输入合法的身份证号码");
								return;
							   }
							}
							// The dialog is shown before posting and is dismissed in onFailure or
							// parseData.
							showLoadingDialog();
							postUserCertificationThree();
						} else {
							toast("请上传证件");
						}

					}

				});
		btn_confirm_false.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserCertificationThreeActivity.this.finish();

			}
		});

		rl_selectphoto.setOnClickListener(new View.OnClickListener() {// 选择证件照

					@Override
					public void onClick(View v) {
						SoonPermission.with(UserCertificationThreeActivity.this)
								.storage()
								.setPermissionListener(
										new SimplePermissionListener() {
											@Override
											public void onGranted() {
												// The selector opens only from onGranted, that is,
												// after storage permission is granted.
												ImageSelector.open(UserCertificationThreeActivity.this, ImageSelectorConfig.ImageConfigSetting(UserCertificationThreeActivity.this,(ArrayList)picList,0, 1));
											}
										}).start();

					}
				});

	}

	public void showLoadingDialog() {
		// Created on first use and then reused for later submits.
		if (loadingDialog == null)
			loadingDialog = new LoadingDialog(this, "   提交申请中...");
		loadingDialog.show();
	}

	public void dissmisLoadingDialog() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// pathList is replaced on every result, even one for another request code, so an
			// earlier selection is dropped until a new one is copied in.
			pathList = new ArrayList<>();
			super.onActivityResult(requestCode, resultCode, data);
			if (requestCode == 0) {
				if (picList != null && picList.isEmpty() == false) {
					pathList.addAll(picList);
					ImageCompressUtils uti=new ImageCompressUtils();
					// A timestamped JPG is written to the external cache. Any exception in this
					// block empties the selection, so submit asks for a photo; the preview stays.
					uti.setFilename(getExternalCacheDir().getAbsolutePath()+"/"+System.currentTimeMillis()+".JPG");
					// compressImage holds the path of the compressed copy, and that copy is what
					// gets uploaded.
					compressImage = uti.compressImage(pathList.get(0));
					iv_photo.setScaleType(ImageView.ScaleType.FIT_XY);
					ImageLoader.getInstance().displayImage("file://" + pathList.get(0), iv_photo);
					if(picList.size() > 0){
						if ( null != data) {
							int select_type = data.getIntExtra( "select_type" ,  -1);
							// With select_type 1 the last picked entry is removed from picList,
							// but pathList keeps its copy: for example picList [a] becomes []
							// while pathList stays [a], so submit still finds a photo.
							if(select_type == 1){
								  picList.remove(picList.size()-1);//删除掉最后一个集合
							} 
						}
					}
				}
			}
		} catch (Exception e) {
			pathList = null;
		}

	}

	@Override
	public void processLogic() {
		iv_photo.setImageResource(R.drawable.bg_default);
		Bundle bundle = getIntent().getExtras();
		// Relies on the "type" and "userphone" extras put by UserCertificationActivityConcise.
		parseDataObject = (UserCertificationTwoBean) bundle.getSerializable("type");
		userphone = bundle.getString("userphone");

		// 创建ArrayAdapter
		String[] ItemArry = new String[parseDataObject.data.size()];// 存储证件的具体值
		for (int i = 0; i < parseDataObject.data.size(); i++) {
			ItemArry[i] = parseDataObject.data.get(i).value;
		}
		adapterCertification = new ArrayAdapter<CharSequence>(this,
				android.R.layout.simple_spinner_dropdown_item, ItemArry);
		userCertification.setAdapter(adapterCertification);
		// Preselecting the first entry keeps dicId from being -1 even if the spinner is never
		// touched; this needs data to hold at least one entry.
		dicId = parseDataObject.data.get(0).dicId;
	}

	private void postUserCertificationThree() {
		// The upload is gated on the compressed file path rather than on pathList.
		if (!TextUtils.isEmpty(compressImage)) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			if (dicId > 0) {
				if (!TextUtils.isEmpty(cardno)) {
					map.put("dicId", dicId);
					map.put("cardno", cardno);
					map.put("cardpic", new File(compressImage));
					postRequest(Constant.USER_CERT_CARD, map,
							Constant.USER_CERT_CARD);
				} else {
					toast("请输入证件号码！");
				}
			} else {
				toast("请选择证件类型！");
			}
		} else {
			toast("证件上传失败！");
		}
	}

	@Override
	public void onFailure(HttpException error, String msg, String method) {
		super.onFailure(error, msg, method);
		dissmisLoadingDialog();
		toast("请检查网络！");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String method) {
		super.onSuccess(responseInfo, method);
		if (method.equals(Constant.USER_CERT_CARD)) {
			parseData(responseInfo.result);
		}
	}

	private void parseData(String result) {
		dissmisLoadingDialog();
		BaseDataBean parseDataObject = JsonUtil.parseDataObject(result,
				UserCertificationThreeBean.class);
		toast(parseDataObject.msg);
		if (parseDataObject.code == 100) {// 成功
			// On success the phone from the previous step is saved as the last used mobile.
			SharedPreferencesUtil.saveLastMobile(this, userphone);
			BaseDataBean usercertbean = SharedPreferencesUtil.getUserCertState(this);
			if(null != usercertbean){
				// data in the stored state is cast to UserBaseInfo, so that state must have been
				// saved with that type.
				UserBaseInfo userBaseInfo = (UserBaseInfo)usercertbean.data;
				userBaseInfo.certStatus = 1;
				// The changed certStatus is written back as JSON under the key "com.cyritro.sport".
				SharedPreferencesUtil.saveStringData(this, "com.cyritro.sport", JSON.toJSONString(usercertbean));
			}
			// The screen closes only on code 100; any other code shows msg and leaves the form for
			// another try.
			finish();
		}

	}

	@Override
	public int setLayoutId() {
		return R.layout.activity_user_certification_three;
	}

}
