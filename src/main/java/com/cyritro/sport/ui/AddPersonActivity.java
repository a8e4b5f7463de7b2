/*
 * Form for adding a ticket buyer: it loads the ID types from the server, lets the user pick one in
 * a dialog, checks the entered name, ID number and phone, and posts them as a new contact. Both
 * calls go through postRequest with the request constant reused as the action tag, and onSuccess
 * branches on that tag. The chosen type is kept as an index into cardtype, so the list and index
 * must stay in step.
 */
package com.cyritro.sport.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.CommentCountBean;
import com.cyritro.sport.bean.TicketConcactDataBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.utils.JsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddPersonActivity extends BaseActivity {

	TextView txt_title, tv_id_type, tv_sure;

	ImageButton imgbtn_left, imgbtn_right;

	/**
	 * ID types from the server; each item's value is shown to the user and its name is what gets
	 * sent.
	 */
	List<TicketConcactDataBean.TicketConcactData> cardtype;

	EditText et_person_name;

	EditText et_id_num;

	EditText et_phone_num;

	/**
	 * Position of the chosen item in cardtype; -1 means nothing has been picked yet.
	 */
	private int index = -1;

	@Override
	public void initView() {
		imgbtn_left = (ImageButton) findViewById(R.id.imgbtn_left);
		imgbtn_right = (ImageButton) findViewById(R.id.imgbtn_right);
		txt_title = (TextView) findViewById(R.id.txt_title);
		tv_id_type = (TextView) findViewById(R.id.tv_id_type);
		tv_sure = (TextView) findViewById(R.id.tv_sure);

		et_person_name = (EditText) findViewById(R.id.et_person_name);
		et_id_num = (EditText) findViewById(R.id.et_id_num);
		et_phone_num = (EditText) findViewById(R.id.et_phone_num);

	}

	@Override
	public void setListener() {
		imgbtn_left.setOnClickListener(this);
		tv_id_type.setOnClickListener(this);
		tv_sure.setOnClickListener(this);
	}

	@Override
	public void processLogic() {

		imgbtn_left.setVisibility(View.VISIBLE);
		imgbtn_right.setVisibility(View.GONE);
		txt_title.setText("添加购票人");

		ticketConcactData();

	}

	private void ticketConcactData() {
		postRequest(Constant.TICKETCONCACTDATA, null, Constant.TICKETCONCACTDATA);

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String action) {
		super.onSuccess(responseInfo, action);
		if (action.equals(Constant.TICKETCONCACTDATA)) {
			BaseDataBean ticketConcactDataBean = JsonUtil.parseDataObject(responseInfo.result,
					TicketConcactDataBean.class);

			cardtype = ((TicketConcactDataBean) ticketConcactDataBean.data).cardtype;
		} else if (action.equals(Constant.TICKETCREATECONCACTS)) {
			BaseDataBean commentCount = JsonUtil.parseDataObject(responseInfo.result, CommentCountBean.class);
			// Code 100 marks success: the form is cleared and the screen closes; any other code
			// only shows the server's message.
			if (commentCount.code == 100) {
				toast(commentCount.msg);
				et_person_name.setText("");
				tv_id_type.setText("");
				et_id_num.setText("");
				et_phone_num.setText("");
				index = -1;
				finish();
			} else {
				toast(commentCount.msg);
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_left:
			finish();
			break;
		case R.id.tv_id_type:
			// If the type list has not arrived yet, the tap reloads it instead of opening the
			// dialog, so a second tap is needed.
			if (cardtype == null || cardtype.size() == 0) {
				ticketConcactData();
			} else {
				dialog();
			}
			break;
		case R.id.tv_sure:
			ticketCreateConcacts();
			break;

		default:
			break;
		}
	}

	private void ticketCreateConcacts() {
		String name = et_person_name.getText().toString();
		String idtype = tv_id_type.getText().toString();
		String id_num = et_id_num.getText().toString();
		String phone = et_phone_num.getText().toString();
		if (TextUtils.isEmpty(name)) {
			toast("名字不能为空");
		} else if (TextUtils.isEmpty(idtype)) {
			toast("请选择证件类型!");
		} else if (TextUtils.isEmpty(id_num)) {
			toast("请输入证件号码!");
		} else if (TextUtils.isEmpty(phone)) {
			toast("请输入手机号码!");
		} else if (index == -1) {
			toast("请选择证件类型!");
		} else {
			// Only the type whose shown text is "身份证" gets a length check: the trimmed number must
			// have 15 or 18 characters, so 17 is rejected.
			if (idtype.equals("身份证")) {
				if (id_num.trim().length() != 15 && id_num.trim().length() != 18) {
					toast("请输入合法的身份证号");
					return;
				}
			}
			// Phone is checked by trimmed length alone; "138 0000 000" has 12 characters and is
			// rejected.
			if (phone.trim().length() != 11) {
				toast("请输入正确的手机号!");
				return;
			}
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("name", name);
			params.put("address", "");
			params.put("phone", phone);
			params.put("postcard", "");
			params.put("cardno", id_num);
			// Sends the name of the chosen type while the form shows its value; picking item 2
			// sends cardtype.get(2).name.
			params.put("cardtype", cardtype.get(index).name);
			postRequest(Constant.TICKETCREATECONCACTS, params, Constant.TICKETCREATECONCACTS);
		}

	}

	private void dialog() {

		String[] items = new String[cardtype.size()];
		for (int i = 0; i < cardtype.size(); i++) {
			items[i] = cardtype.get(i).value;
		}
		// Item 0 appears preselected, but index changes only when an item is tapped, so Cancel
		// leaves it at -1 or the earlier choice.
		new AlertDialog.Builder(this).setTitle("证件类型")
				.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						index = which;
						tv_id_type.setText(cardtype.get(which).value);
						dialog.dismiss();
					}
				}).setNegativeButton("取消", null).show();

	}

	@Override
	public int setLayoutId() {
		return R.layout.guansai_ticket_add_person;
	}

}
