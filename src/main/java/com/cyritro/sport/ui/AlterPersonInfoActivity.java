/*
 * Lets the user edit one profile field (nickname, email or address), chosen by an intent extra.
 * processLogic reads the field type and the starting text, sets the character limit and attaches a
 * watcher that keeps the remaining-count label up to date. Confirming sends the edited value back
 * as the activity result, updates the passed-in user bean, posts the change and closes the screen.
 * A success code from the server asks the main screen to reload the user's info. Nickname length
 * counts each emoji tag as one character, while the other fields strip disallowed characters as
 * they are typed.
 */
package com.cyritro.sport.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.CommentCountBean;
import com.cyritro.sport.bean.UserBaseInfo;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.emoji.EmojiParseUtils;
import com.cyritro.sport.utils.EmojiUtils;
import com.cyritro.sport.utils.JsonUtil;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 修改用户信息界面
 */
public class AlterPersonInfoActivity extends BaseActivity {

	TextView btn_confirm_true;
	ImageView btn_confirm_false;
	EditText et_alter_info;
	TextView tv_alter_value;
	TextView tv_warning;
	
	
	/**
	 * On message 1 this puts beforeAlterText back into the edit box and focuses it; any other what
	 * value is ignored.
	 */
	Handler hander = new Handler(){
		public void handleMessage(android.os.Message msg) {
			if(msg.what == 1){
				et_alter_info.setText(beforeAlterText);
				et_alter_info.setFocusable(true);
				et_alter_info.setFocusableInTouchMode(true);
				et_alter_info.requestFocus();
			}
		};
	};
	
	/**
	 * Starts empty, so a reset through the handler clears the box unless something assigns this
	 * field first.
	 */
	String beforeAlterText = "";
	/**
	 * Holds the field key from the intent; processLogic, meChange and the watcher call equals on
	 * it, so the extra must be present.
	 */
	String type_name;
	String showText;

	/**
	 * 用户个人信息对象
	 */
	private UserBaseInfo userInfoDing;

	@Override
	public void initView() {
		btn_confirm_true = (TextView) findViewById(R.id.btn_confirm_true);
		btn_confirm_false = (ImageView) findViewById(R.id.btn_confirm_false);
		et_alter_info = (EditText) findViewById(R.id.et_alter_user_info);
		tv_alter_value = (TextView) findViewById(R.id.tv_alter_value);
		tv_warning = (TextView) findViewById(R.id.tv_warning);
	}

	@Override
	public void setListener() {
		btn_confirm_true.setOnClickListener(this);
		btn_confirm_false.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_confirm_false:
			finish();
			break;
		case R.id.btn_confirm_true:
			meChange();
			break;
		default:
			break;
		}
	}

	//个人信息项修改
	protected void meChange() {
		HashMap<String, Object> map = new HashMap();
		String text = et_alter_info.getText().toString();
		// Converts the text to server form first, so the request map, the activity result and the
		// local bean all get the converted text.
		text = EmojiParseUtils.sendToServer(text, this);
		if(type_name.equals("user_nickname")){			//修改昵称
			if(TextUtils.isEmpty(text)){
				// An empty field is sent to the server as the literal string "null", but the
				// result and the bean still get the empty text.
				map.put("nickname", "null");
			}else{
				map.put("nickname", text);
			}
			invokesetResult("user_nickname", text);
			if(userInfoDing != null){					//更新本地的昵称
				userInfoDing.nickname = text;
			}
		}else if(type_name.equals("user_email")){		//修改邮箱
			if(TextUtils.isEmpty(text)){
				map.put("email", "null");
			}else{
				map.put("email", text);
			}
			invokesetResult("user_email", text);
			if(userInfoDing != null){					//更新本地的邮箱
				userInfoDing.email = text;
			}
		}else if(type_name.equals("user_address")){		//修改地址
			if(TextUtils.isEmpty(text)){
				map.put("address", "null");
			}else{
				map.put("address", text);
			}
			invokesetResult("user_address", text);
			if(userInfoDing != null){					//更新本地的地址
				userInfoDing.address = text;
			}
		}
		// This runs even when type_name matches none of the three keys, in which case it posts an
		// empty map; finish follows at once without waiting for the reply.
		postRequest(Constant.MECHANGE, map, Constant.MECHANGE);
		finish();
	}

	private void invokesetResult(String type , String result) {
		Intent intent = new Intent();
		intent.putExtra("the_type", type);
		intent.putExtra("alter_person", result);
		// The caller gets result code 1, with the field key under "the_type" and the new value
		// under "alter_person".
		this.setResult(1, intent);
	}
	
	@Override
	public void processLogic() {
		Intent i = getIntent();
		type_name = i.getStringExtra("com.cyritro.sport.data.action_update_type");
		showText = i.getStringExtra("showText");				//需要设置的初始值
		if (!TextUtils.isEmpty(showText)) {
			showText = EmojiUtils.parseServer(showText);
		}
		
		if(type_name.equals("user_nickname")){				
			tv_alter_value.setText("修改昵称");
			tv_warning.setText("限定输入字符数：20");
			total = 20;
		}else if(type_name.equals("user_email")){
			tv_alter_value.setText("修改邮箱");
			tv_warning.setText("限定输入字符数：30");
			total = 30;
		}else if(type_name.equals("user_address")){
			tv_alter_value.setText("修改地址");
			tv_warning.setText("限定输入字符数：40");
			total = 40;
		}
		
		// total is still 0 if type_name matches no known key, so this filter would allow no input
		// at all.
		InputFilter[] filters = {new InputFilter.LengthFilter(total)}; 
		et_alter_info.setFilters(filters);
		
		if(TextUtils.isEmpty(showText) || showText.equals("null")){
			et_alter_info.setHint("请输入信息");
		}else{
			et_alter_info.setText(showText);
			// Puts the caret at the end of the text, but never past position 40.
			if(et_alter_info.getText().length() > 40){
				et_alter_info.setSelection(40);
			}else{
				et_alter_info.setSelection(et_alter_info.getText().length());
			}
			int wrongLength = total - getStringLength(EmojiParseUtils.sendToServer(showText, this));
			tv_warning.setText("剩余字符数量：" + wrongLength);
		}
		
		et_alter_info.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String text = et_alter_info.getText().toString();
				if(!type_name.equals("user_nickname")){								//过滤为非表情的情况
					// If the filtered text differs, setText fires this listener again with text
					// that is already clean, so the second pass changes nothing.
					String trim = stringFilter(text);
					int wrongLength = total - trim.length();
					// When over the limit only a toast is shown and the counter label keeps its
					// previous value.
					if(wrongLength < 0){
						toast("输入已超过数量限制");
					}
					if(!trim.equals(text)){
						et_alter_info.setText(trim);
						et_alter_info.setSelection(trim.length());
					}
					if(wrongLength >= 0){
						tv_warning.setText("剩余字符数量：" +  (total - trim.length()));
					}
				}else{							//表情状态
					// Nicknames keep emoji, so their length is counted in server form with each
					// emoji tag as one character.
					int wrongLength = total - getStringLength(EmojiParseUtils.sendToServer(text, AlterPersonInfoActivity.this));
					// Only a negative remainder shows the over-limit text; zero shows a count of 0.
					if(wrongLength < 0){
						tv_warning.setText("超过字数限制");
					}else{
						tv_warning.setText("剩余字符数量：" + wrongLength);
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
			
		});

		// 获取用户bean对象
		userInfoDing = (UserBaseInfo) i.getExtras().getSerializable("user_data");
	}
	

	@Override
	public void onFailure(HttpException error, String msg, String type) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String requestTag) {
		super.onSuccess(responseInfo, requestTag);
		BaseDataBean<CommentCountBean> simpleResult = JsonUtil.parseDataObject(responseInfo.result, CommentCountBean.class);
		// Only code 100 triggers the refresh, and only while MainActivity.mm is set; onFailure
		// ignores errors.
		if (simpleResult.code == 100) {
			if (MainActivity.mm != null) {
				MainActivity.mm.PostUserMineInfo();
			}
		}
	}
		
		//获取表情的真是长度
		public static int getStringLength(String msgstring){
			if(msgstring == null || msgstring.equals("")){
				return 0;
			}
			// Only text containing "[e]" and a later-starting "[/e]" goes through the regex;
			// anything else is measured by plain length.
			if (msgstring.indexOf("[e]") >= 0 && msgstring.indexOf("[/e]") > 0) {
				int countTotal = 0;
				Matcher m = Pattern.compile("\\[[\\s]*?e[^\\]]*?\\][\\s\\S]*?\\[[\\s]*?\\/[\\s]*?e[\\s]*?\\]").matcher(msgstring);
				// 每个[e][/e]表情按一个字符计算
				while (m.find()) {
					countTotal++;
				}
				// Example: "hi[e]smile[/e]" has one match, which is removed to leave "hi" (length
				// 2); adding the one match gives 3.
				return msgstring.replaceAll("\\[[\\s]*?e[^\\]]*?\\][\\s\\S]*?\\[[\\s]*?\\/[\\s]*?e[\\s]*?\\]", "").length() + countTotal;
			}
			return msgstring.length();
		}
		

		/**
		 * * 字符串过滤 *
		 * 
		 * @param str
		 *            * @return String * @throws PatternSyntaxException
		 */
		public static String stringFilter(String str)
				throws PatternSyntaxException {
			// 清除掉所有特殊字符
			String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5\\.@]";
			Pattern p = Pattern.compile(regEx);
			Matcher m = p.matcher(str);
			return m.replaceAll("").trim();
		}
		
		/**
		 * The limit set by processLogic: 20 for nickname, 30 for email and 40 for address.
		 */
		private int total;
		
		@Override
		public int setLayoutId() {
			return R.layout.activity_alter_person_info;
		}
		
		public class MyInputFilter implements InputFilter{

			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				// Returning null tells the framework to accept the typed input unchanged.
				return null;
			}
		}
	}
