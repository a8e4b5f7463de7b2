/*
 * Collects a new team's name, phone, description, colour and logo and submits them to the
 * team-creation endpoint. While returning the layout it requests pre-add data. In initView and on
 * every onResume it requests the user profile, whose reply decides whether the phone field is
 * locked and whether Send submits directly or first opens phone binding. The picture and colour
 * pickers return through onActivityResult and fill fields that toaddteam later reads; the chosen
 * colour and default picture are also kept in SharedPreferences. Network replies come back through
 * onSuccess, routed by request tag, and a successful add closes the screen with result code 111
 * carrying the new team's details.
 */
package com.cyritro.sport.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.UserInfoDing;
import com.cyritro.sport.bean.dating.ConventionAddTeamBean;
import com.cyritro.sport.bean.dating.ConventionAddTeamPre;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.emoji.EmojiParseUtils;
import com.cyritro.sport.utils.FastClick;
import com.cyritro.sport.utils.JianPanUtils;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.view.CircularImage;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class ConventionAddTeamActivity extends BaseActivity {
	private ImageButton imgbtn_left;
	private TextView tv_right;
	private TextView tv_teamcolor;
	private TextView tv_teamcolor_des;
	private EditText ed_teamname, ed_des, ed_phone;
	private CircularImage iv_teampic;
	private TextView iv_teampic_des;
	private RelativeLayout re_pic, re_color;
	/**
	 * URL of a server-provided logo picked in the picture picker (result code 0); it is sent back
	 * to that picker as the PicUrl extra.
	 */
	private String teampicurl;
	private String teamcolorurl;
	private String colorname;
	/**
	 * Local file path of a user-supplied logo (result code 8). When set, toaddteam uploads this
	 * file instead of sending logoId; picking a server logo resets it to null.
	 */
	private String teampicurl2;
	private RelativeLayout re_none;
	private String teamname;
	private String phone;
	private List<ConventionAddTeamPre.Colors> colors;
	private String mobilephone;
	private TextView teamname1;
	/**
	 * Stays false until the profile reply sets it, so a Send tap before that reply arrives goes to
	 * BindingPhoneActivity rather than submitting.
	 */
	private boolean isPhoneVerified;
	/**
	 * Colour name from the launching intent, used by toaddteam only when no colour was picked on
	 * this screen (colorname empty).
	 */
	String putcolorName;
	String value;
	/**
	 * Server logo id sent with the add request; 0, the field default, is replaced by 1 in
	 * toaddteam.
	 */
	private int logoId;

	
	/**
	 * Fires the pre-add request as a side effect before returning the layout id.
	 */
	public int setLayoutId() {
		postpreadd();
		return R.layout.convention_addteam;
	}

	/**
	 * Posts an empty parameter map; the reply is routed by tag to parserpreadd, which stores the
	 * returned colour list.
	 */
	private void postpreadd() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(Constant.YQ_PREADD))
		{
			postRequest(Constant.YQ_PREADD, params, Constant.YQ_PREADD);
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the profile each time the screen returns to the foreground, for example after
		// BindingPhoneActivity, so isPhoneVerified and the locked phone number reflect the latest
		// state.
		PostUserMineInfo();
	}

	private void PostUserMineInfo() {
		if(!TextUtils.isEmpty(Constant.USER_MINE_INFO))
		{
			HashMap<String, Object> params = new HashMap<String, Object>();
			postRequest(Constant.USER_MINE_INFO, params, Constant.USER_MINE_INFO);
		}
		
	}
	
	/**
	 * 23 and 66 are KeyEvent.KEYCODE_DPAD_CENTER and KEYCODE_ENTER; both down and up events are
	 * consumed after hiding the keyboard, so Enter never reaches the focused EditText and inserts
	 * no line break.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keycode = event.getKeyCode();
		if (keycode == 23 || keycode == 66) {
			JianPanUtils.hideIme(ConventionAddTeamActivity.this);
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void initView() {
		// The default -1 marks a missing extra and leaves logoId at 0, so toaddteam later sends 1.
		// getExtras() is read directly, so this screen expects to be launched with extras.
		int logoIdExtra = getIntent().getExtras().getInt("logoid", -1);
		if (logoIdExtra != -1) {
			this.logoId = (logoIdExtra);
		}
		putcolorName = getIntent().getExtras().getString("colorName");
		String teamName = getIntent().getExtras().getString("teamName");
		String defPic = getIntent().getExtras().getString("defpic");
		// Stored even when null; onActivityResult later overwrites this key with a picked server
		// logo URL or empties it for a local file.
		SharedPreferencesUtil.saveStringData(this, "defpic", defPic);
		String colorValue = getIntent().getExtras().getString("colorValue");
		TextView txt_title = (TextView) findViewById(R.id.txt_title);
		imgbtn_left = (ImageButton) findViewById(R.id.imgbtn_left);
		tv_right = (TextView) findViewById(R.id.tv_right);
		iv_teampic_des = (TextView) findViewById(R.id.iv_teampic_des);
		tv_teamcolor = (TextView) findViewById(R.id.tv_teamcolor);
		ed_teamname = (EditText) findViewById(R.id.ed_teamname);
		if (!TextUtils.isEmpty(teamName)) {
			ed_teamname.setText(teamName);
		}
		ed_des = (EditText) findViewById(R.id.ed_des);
		String dess = getIntent().getExtras().getString("dess");
		if (!TextUtils.isEmpty(dess)) {
			ed_des.setText(dess);
		}

		ed_phone = (EditText) findViewById(R.id.ed_phone);
		re_pic = (RelativeLayout) findViewById(R.id.re_pic);
		re_color = (RelativeLayout) findViewById(R.id.re_color);
		iv_teampic = (CircularImage) findViewById(R.id.iv_teampic);
		re_none = (RelativeLayout) findViewById(R.id.re_none);
		// Colour text is cached per user under the user id with "1" appended, so an intent without
		// colorValue falls back to the colour last shown for this user.
		if (!TextUtils.isEmpty(colorValue)) {
			tv_teamcolor.setText(colorValue);
			SharedPreferencesUtil.saveStringData(this, SharedPreferencesUtil.getUserId(this)+"1", colorValue);

		} else {
			String color = SharedPreferencesUtil.getStringData(this, SharedPreferencesUtil.getUserId(this)+"1", "");
			if (!TextUtils.isEmpty(color)) {
				tv_teamcolor.setText(color);
			}
		}
		tv_teamcolor_des = (TextView) findViewById(R.id.tv_teamcolor_des);
		PostUserMineInfo();

		txt_title.setText("添加球队");
		tv_right.setVisibility(View.VISIBLE);

		if(!TextUtils.isEmpty(defPic)){
			ImageLoader.getInstance().displayImage(defPic, iv_teampic);

		}else{
			// With no default picture the stored photo key is emptied; pareadd empties it again
			// after a successful add.
			SharedPreferencesUtil.saveStringData(this, "myphoto", "");

		}

		// 输入达到1000个字符时提示
		ed_des.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Fires only when the length equals exactly 1000, so typing the thousandth
				// character shows the toast but a paste that jumps from 990 to 1005 does not.
				if (s.toString().length() == 1000) {
					toast("最多输入1000个字符");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	@Override
	public void setListener() {
		tv_right.setOnClickListener(this);
		re_pic.setOnClickListener(this);
		re_color.setOnClickListener(this);
		imgbtn_left.setOnClickListener(this);
		ed_teamname.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Same exact-length rule for the team name: reaching 11 characters shows the
				// toast, skipping past 11 does not.
				if (s.toString().length() == 11) {
					toast("最多输入11个字符");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any edit to the name hides the required-fields warning that a failed Send made
				// visible.
				re_none.setVisibility(View.GONE);
			}
		});

	}

	/**
	 * Back with any of name, phone or description filled asks for confirmation instead of leaving;
	 * the method returns false for every key, including back.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			teamname = ed_teamname.getText().toString();
			phone = ed_phone.getText().toString();
			// Back also counts the description, as does the title-bar back button.
			if (!(TextUtils.isEmpty(teamname)) || !(TextUtils.isEmpty(phone))
					|| !(TextUtils.isEmpty(ed_des.getText().toString()))) {
				Putballdialog();
			} else {
				finish();
			}
		}

		return false;
	}

	/**
	 * Accepts exactly 11 characters: a leading 1, one character from the bracketed class, then
	 * nine digits; for example 13812345678 matches, while a 10-digit string does not.
	 */
	private boolean isPhoneNum(String phoneNum) {
		String num = "^1[3|4|5|7|9|6|2|8][0-9]\\d{8}$";
		return phoneNum.matches(num);
	}

	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_right:
			if (!FastClick.isFastClick()) {

				teamname = ed_teamname.getText().toString();
				phone = ed_phone.getText().toString();
				// b gathers every validation outcome; each check runs regardless of earlier
				// failures, so both empty fields are highlighted in red at once.
				boolean b = true;
				if (TextUtils.isEmpty(teamname)) {
					ed_teamname.setHintTextColor(Color.parseColor("#EE0000"));
					b = false;
				}
				if (TextUtils.isEmpty(phone)) {
					ed_phone.setHintTextColor(Color.parseColor("#EE0000"));
					b = false;
				}
				// The warning banner reflects only the two emptiness checks; the phone-format and
				// emoji checks below report by toast instead.
				if (b) {
					re_none.setVisibility(View.GONE);
				} else {
					re_none.setVisibility(View.VISIBLE);
				}
				// An empty phone passes this format check because its emptiness was already
				// reported above.
				if (isPhoneNum(phone) || TextUtils.isEmpty(phone)) {
				} else {
					toast("电话号码不合法");
					b = false;
				}

				// The name is rejected when its server form contains both the [e] and [/e]
				// markers.
				String teamName = EmojiParseUtils.sendToServer(teamname, this);
				if (teamName.contains("[e]") && teamName.contains("[/e]")) {
					toast("球队名称不可输入特殊的字符及表情");
					b = false;
				}
				// Unverified users go to BindingPhoneActivity with the entered number; on return
				// onResume reloads the profile, and Send must be tapped again to submit.
				if (b) {
					if (isPhoneVerified) {
					toaddteam();
					} else {
					Intent intent = new Intent(this, BindingPhoneActivity.class);
					intent.putExtra("phone", phone);
					startActivity(intent);
					}
                }
			}
			break;
		case R.id.re_pic:
			// Both pickers use request code 0; onActivityResult tells their replies apart by
			// result code.
			Intent intent = new Intent(this, ConventionSelectteamPic.class);
			intent.putExtra("PicUrl", this.teampicurl);
			startActivityForResult(intent, 0);
			break;
		case R.id.re_color:
			startActivityForResult(new Intent(this, ConventionYQcolorActivity.class), 0);
			break;
		// The title-bar back button uses the same filled-field test as the hardware back key.
		case R.id.imgbtn_left:
			teamname = ed_teamname.getText().toString();
			phone = ed_phone.getText().toString();
			boolean b = true;
			if (!(TextUtils.isEmpty(teamname)) || !(TextUtils.isEmpty(phone))
					|| !(TextUtils.isEmpty(ed_des.getText().toString()))) {
				b = false;
			}
			if (b) {
				finish();
			} else {
				Putballdialog();
			}
			break;
		}
	}

	private void Putballdialog() {

		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setTitle("战神，不再编辑你的球队了吗？");
		ab.setPositiveButton("确定 ", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		ab.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		ab.create().show();

	}

	/**
	 * Reads teamname and phone as captured by the Send handler, so it must run only after that
	 * handler's validation.
	 */
	private void toaddteam() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		String des = ed_des.getText().toString();
		// An empty description is replaced by a fixed default text before sending.
		if(TextUtils.isEmpty(des)){
			des = "我们是一支王者之师~~";
		}
		
		if(!TextUtils.isEmpty(Constant.YQ_ADDTEAM)){
		    params.put("teamName", EmojiParseUtils.sendToServer(teamname, this));
		    params.put("phone", phone);
		    params.put("des", EmojiParseUtils.sendToServer(des, this));
		    if (TextUtils.isEmpty(colorname)) {
		        colorname = putcolorName;
		    }
		    params.put("color", colorname);
		    
		    // Logo precedence: a local file from result 8 is uploaded as logoFile; otherwise
		    // logoId is sent, with 0 mapped to 1. Exactly one of the two keys is put.
		    if (TextUtils.isEmpty(teampicurl2)) {
		        if (logoId == 0) {
		            params.put("logoId", (1));
		        } else {
		            params.put("logoId", logoId);
		        }
		    } else {
		        File teamlogo = new File(teampicurl2);
		        params.put("logoFile", teamlogo);
		    }
		    postRequest(Constant.YQ_ADDTEAM, params, Constant.YQ_ADDTEAM);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// Dispatches on resultCode rather than requestCode, since both launches use request 0:
			// 0 is a server logo, 8 a local image file, 3 a colour.
			switch (resultCode) {
			case 0:
				teampicurl = data.getExtras().getString("smallPicUrl");
				SharedPreferencesUtil.saveStringData(this,"defpic",teampicurl);
				// -2 is stored when the reply has no logoId; clearing teampicurl2 makes toaddteam
				// send this id instead of a file.
				logoId = data.getExtras().getInt("logoId", -2);
				teampicurl2 = null;
				ImageLoader.getInstance().displayImage(teampicurl, iv_teampic);
				break;
			case 8:
				teampicurl2 = data.getExtras().getString("smallPicUrl");
				ImageLoader.getInstance().displayImage("file://"+teampicurl2, iv_teampic);
				SharedPreferencesUtil.saveStringData(this,"defpic","");
				break;
			case 3:
				teamcolorurl = data.getExtras().getString("colorvalues");
				colorname = data.getExtras().getString("colorname");
				tv_teamcolor.setText(teamcolorurl);
				tv_teamcolor_des.setTextColor(Color.parseColor("#4d4d4d"));
				// Saved under the same per-user key initView reads, so the colour reappears on the
				// next launch without a colorValue extra.
				SharedPreferencesUtil.saveStringData(this, SharedPreferencesUtil.getUserId(this)+"1", teamcolorurl);
				break;
			}
		}
	}

	/**
	 * Applies only a code of 100 with data; any exception while reading the nested fields is
	 * swallowed, leaving the previous verification state.
	 */
	private void parserUserData(String result) {
		BaseDataBean parseDataObject = JsonUtil.parseDataObject(result, UserInfoDing.class);
		try {
			if (parseDataObject.code == 100) {
				if (parseDataObject.data != null) {
					isPhoneVerified = ((UserInfoDing) parseDataObject.data).baseInfo.isPhoneVerified;
					mobilephone = ((UserInfoDing) parseDataObject.data).baseInfo.mobilephone;
					// A known mobile number is filled in and made non-editable, so the submitted
					// phone is the account's number.
					if (!TextUtils.isEmpty(mobilephone)) {
						ed_phone.setText(mobilephone);
						ed_phone.setEnabled(false);
						ed_phone.setFocusable(false);
					}
				}
			}
		} catch (Exception e) {
		}

	}

	public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
		super.onSuccess(responseInfo, tag);
		// Tags are compared by reference against the same Constant strings passed to postRequest.
		if (tag == Constant.USER_MINE_INFO) {
			parserUserData(responseInfo.result);
		} else if (tag == Constant.YQ_PREADD) {
			parserpreadd(responseInfo.result);
		} else if (tag == Constant.YQ_ADDTEAM) {
			pareadd(responseInfo.result);
		}
	}

	/**
	 * On code 100 it returns the new team's logo URL, colour and id, plus the entered name and
	 * phone, with result code 111 and then closes; other codes leave the screen open with no
	 * message from here.
	 */
	private void pareadd(String result) {
		BaseDataBean parseDataObject = JsonUtil.parseDataObject(result, ConventionAddTeamBean.class);
		if (parseDataObject.code == 100) {
			String color = ((ConventionAddTeamBean) parseDataObject.data).color;
			int teamId = ((ConventionAddTeamBean) parseDataObject.data).teamId;
			String smallPicUrl = ((ConventionAddTeamBean) parseDataObject.data).logo.smallPicUrl;
			toast("添加球队成功");
			Intent data = new Intent();
			SharedPreferencesUtil.saveStringData(this,"myphoto","");
			data.putExtra("smallPicUrl", smallPicUrl);
			data.putExtra("colorname", color);
			data.putExtra("phone", phone);
			data.putExtra("teamName", teamname);
			data.putExtra("teamId", teamId);
			this.setResult(111, data);
			finish();
		}
	}

	/**
	 * A failed request of any tag only shows the message passed in.
	 */
	public void onFailure(HttpException error, String msg, String tag) {
		super.onFailure(error, msg, tag);
		toast(msg);
	}

	private void parserpreadd(String result) {
		BaseDataBean parseDataObject = JsonUtil.parseDataObject(result, ConventionAddTeamPre.class);
		if (parseDataObject.code == 100) {
			colors = ((ConventionAddTeamPre) parseDataObject.data).colors;
		}
	}
}
