/*
 * Runs the screen for publishing an activity: acInitView looks up the views and builds the image
 * grid, acSetListener wires every tap, and onResume fetches the sign-up field configuration each
 * time the screen shows. A single date picker listener fills the start, end and sign-up-end times,
 * with field x choosing the target, and a map search result fills the address and coordinates.
 * Chosen images enter the grid through setData and pohotos, behind a fixed "add" tile at position
 * 0, while sendList keeps the matching file paths. On submit, requestFabu marks each missing or
 * inconsistent field red, compresses the images into the external cache and posts the form only
 * when every check passes. Several values are static and shared across instances (pathList,
 * setTime, the three formatted times, createDialog, postData, actionFabuFragment), and acInitView
 * must run before setData because it creates imageItem and the adapter.
 */
package com.cyritro.sport.action;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.SimpleAdapter.ViewBinder;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.action.javabean.PeiZhiBean;
import com.cyritro.sport.action.search.MapSearchActivity;
import com.cyritro.sport.action.search.MapSearchToLocation;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.emoji.EmojiParseUtils;
import com.cyritro.sport.interfacedefine.ActivityEnventBase;
import com.cyritro.sport.pictrue_utils.ImageCompressUtils;
import com.cyritro.sport.pictrue_utils.ImageLoadingUtils;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.utils.FastClick;
import com.cyritro.sport.utils.JianPanUtils;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.time.SlideDateTimeDialogFragment;
import com.cyritro.sport.utils.time.SlideDateTimeListener;
import com.cyritro.sport.utils.time.SlideDateTimePicker;
import com.cyritro.sport.view.CustomProgressDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ActionFabuFragment extends ActivityEnventBase implements OnItemClickListener,
		OnItemLongClickListener {
	/**
	 * name, phone, idcard, age and job are the five sign-up field chips that setPeiZhi fills from
	 * config entries 0 to 4; line1 to line3 are dividers shown and hidden together with the three
	 * switches.
	 */
	private TextView name, phone, age, job, idcard, line1, line2,
			line3, actionsignstoptext, actionstoptext,action_starttext;
	private RelativeLayout tell, inputmoney, relativelayout1, relativelayout2,
			relativelayout3, relativelayout5, relativelayout6,
			relativelayout8,xianzhi;
	private LinearLayout relativelayout4, row1, row2, row3, row4, addview,linearlayout,ifsigndetails;
	// 列表项的图片
	private ArrayList<HashMap<String, Object>> imageItem;
	// 列表项图片适配器
	private SimpleAdapter simpleAdapter;
	// 图片来自本地
	private String pathImage,dizhi;
	// 列表项上传图片链表
	private static List<String> pathList = new ArrayList<String>();
	/**
	 * Paths of the images actually added, in grid order: sendList index i belongs to grid position
	 * i + 1, because position 0 is the add tile. dialog relies on this offset when removing, and
	 * requestFabu compresses these paths.
	 */
	private List<String> sendList = new ArrayList<String>();
	// 开关
	private ImageView back1, swicth1, swicth2, switch3, locate_icon,
			add1, add2, add3, zidingyi;
	GridView addpicture;
	// 选择位置识别字段
	int x = 0;
	// 手机代号
	private String phonewhere = "2";
	/**
	 * isClose1 to isClose3 are true while the matching switch is off. isadd1_click to isadd3_click
	 * are true while the next custom row is hidden. add is true while the custom rows are
	 * collapsed. zidingyi only expands rows while h is true. isname to isjob record which sign-up
	 * chips are selected, and getPeiZhi reads them.
	 */
	Boolean isClose1 = true, isClose2 = true, isClose3 = true,
			isadd1_click = true, isadd2_click = true, isadd3_click = true,
			add = true, h = true,isname=false,isphone=false,isidcard=false,isage=false,isjob=false;
	//  设置最大、小报名人数，输入充值信息变量
	private String xinxi1, xinxi2, xinxi3, xinxi4, initEndDateTime,
			phonenumber, islimit, ischarge, isadd1_click1,phonenum;
	// 定义变量获取设置的时间
	static public Date setTime=null;
	// 定义三个全局的变量存储三个时间
	static String getCalendar1, getCalendar2, getCalendar3;
	// 位置
	private double latitude, longitude;
	private int maxlimit;

	//定义输入
	private EditText activityname, activity_details, up,  money,
			telephone,  xinxitext1, xinxitext2,
			xinxitext3, xinxitext4;
	private ImageView pic1, pic2, pic3, pic4, pic5;
	private TextView action_start, acstop, acsignstop, address, telephonetext,
			limitpeoplenunm, peoplemoney;
	private LinearLayout gridviewbujv;
	private TextView choicetext;
	// dialog
	public static CustomProgressDialog createDialog;
	// 请求网络
	private BaseDataBean<PeiZhiBean> parseDataObject;
	// 配置
	private PeiZhiBean p;
	/**
	 * Static handle to the most recently initialised instance, assigned in acInitView.
	 */
	public static  ActionFabuFragment  actionFabuFragment;
	/**
	 * The submit button; its click handler runs requestFabu.
	 */
	public static TextView postData;
	public ActionFabuFragment(){
		
	}
	/**
	 * Hides the soft keyboard; most taps on the form call this first so the keyboard does not
	 * cover the next control.
	 */
	private void yincang() {
		JianPanUtils.hideIme(getActivity());
	}
	// 增加序列
	public void setData(List<String> list){
		pathList.clear();
		pathList=list;
		pohotos();
	}
	/**
	 * The config is requested on every resume, so the sign-up chips follow the latest server
	 * settings after the user returns from the camera or the map.
	 */
	@Override
	public void onResume() {
		super.onResume();
		requestPeizhi();
	}
//	请求配置
	public void requestPeizhi(){
		// The URL constant doubles as the request flag, which is how onSuccess recognises this
		// response.
		postRequest(Constant.ACTION_FABU_CONFIG_DETAILS, null,Constant.ACTION_FABU_CONFIG_DETAILS);
	}
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String flag) {
		if(flag.equals(Constant.ACTION_FABU_CONFIG_DETAILS)){
			String t = responseInfo.result;
			if (!TextUtils.isEmpty(t)) {
				parse(t);
				createDialog.dismiss();
			}
		}
	}
	@Override
	public void onFailure(HttpException error, String strMsg, String flag) {
		if(createDialog!=null){
			if(createDialog.isShowing()){
				createDialog.dismiss();
			}
		}
	}
	/**
	 * Only response code 100 with non-null data updates p and the chips; any other code leaves the
	 * previous configuration and the view untouched.
	 */
	private void parse(String t) {
		parseDataObject = JsonUtil.parseDataObject(t, PeiZhiBean.class);
		switch (parseDataObject.code) {
		case 100:
			if (parseDataObject.data != null) {
				p = parseDataObject.data;
				setPeiZhi();
			}
			break;
		}

	}

	/**
	 * signup "off" hides the sign-up section and its divider. signup "on" with at least one entry
	 * shows them and labels chips by position: entry 0 goes to name, 1 to phone, 2 to idcard, 3 to
	 * age and 4 to job, and entries past 4 are ignored. For example, a config with three entries
	 * shows the name, phone and idcard chips with the server's names, while age and job keep their
	 * layout visibility. Any other signup value changes nothing.
	 */
	public void setPeiZhi() {
		if (p != null) {
			if (p.signup.equals("off")) {// 活动没有配置开闭项
				relativelayout6.setVisibility(View.GONE);
				lineline.setVisibility(View.GONE);
			} else if (p.signup.equals("on")) {
				if (p.signupConf.size() > 0) {
					if (ifsigndetails != null) {
						relativelayout6.setVisibility(View.VISIBLE);
						lineline.setVisibility(View.VISIBLE);
						for (int i = 0; i < p.signupConf.size(); i++) {
							PeiZhiBean.SignupConf s = p.signupConf.get(i);
							if (i == 0) {
								if (name != null) {
									name.setVisibility(View.VISIBLE);
									name.setText(s.confName);
								}
							} else if (i == 1) {
								if (phone != null) {
									phone.setVisibility(View.VISIBLE);
									phone.setText(s.confName);
								}
							} else if (i == 2) {
								if (idcard != null) {
									idcard.setVisibility(View.VISIBLE);
									idcard.setText(s.confName);
								}
							} else if (i == 3) {
								if (age != null) {
									age.setVisibility(View.VISIBLE);
									age.setText(s.confName);
								}
							} else if (i == 4) {
								if (job != null) {
									job.setVisibility(View.VISIBLE);
									job.setText(s.confName);
								}
							}
						}
					}
				}

			}
		}
	}
	private TextView lineline;
	//报名配置
	public  String getPeiZhi(){
		StringBuffer sb=new StringBuffer();
		if(p!=null){
			if(p.signupConf.size()>0){
				if(ifsigndetails!=null){
					for(int i=0;i<p.signupConf.size();i++){
						PeiZhiBean.SignupConf s = p.signupConf.get(i);
						if(i==0){
							if(name!=null){
								if(isname){
									sb.append(s.confName+"|");
								}
							}
						}else if(i==1){
							if(phone!=null){
								if(isphone){
									sb.append(s.confName+"|");
								}
							}
						}else if(i==2){
							if(idcard!=null){
								if(isidcard){
									sb.append(s.confName+"|");
								}
							}
						}else if (i==3) {
							if(age!=null){
								if(isage){
									sb.append(s.confName+"|");
								}
							}
						}else if(i==4){
							if(job!=null){
								if(isjob){
									sb.append(s.confName+"|");
								}
							}
						}
					}
				}
			}
		}
		if(row1.getVisibility()==View.VISIBLE){
			String s = xinxitext1.getText().toString();
			if(!TextUtils.isEmpty(s)){
				sb.append(s+"|");
			}
		}
		if(row2.getVisibility()==View.VISIBLE){
			String s = xinxitext2.getText().toString();
			if(!TextUtils.isEmpty(s)){
				sb.append(s+"|");
			}
		}
		if(row3.getVisibility()==View.VISIBLE){
			String s = xinxitext3.getText().toString();
			if(!TextUtils.isEmpty(s)){
				sb.append(s+"|");
			}
		}
		if(row4.getVisibility()==View.VISIBLE){
			String s = xinxitext4.getText().toString();
			if(!TextUtils.isEmpty(s)){
				sb.append(s);
			}
		}
		return sb.toString();
	}
	/**
	 * Adds the whole batch only if imageItem (add tile included) plus the new paths stays under 7,
	 * which means at most five images. For example, with 3 images there are 4 entries: adding 2
	 * gives 6 and is accepted, while adding 3 gives 7 and is rejected with a toast. Each accepted
	 * path is recorded in sendList, decoded to a Bitmap and appended, and the adapter is rebuilt
	 * around imageItem.
	 */
	public void pohotos() {
		if (pathList.isEmpty()) {
		} else {
			if ((imageItem.size() + pathList.size()) < 7) {
				sendList.addAll(pathList);
				for (int i = 0; i < pathList.size(); i++) {
					pathImage = pathList.get(i);
					Bitmap bm = new ImageLoadingUtils(MyApplication.getInstance())
							.decodeBitmapFromPath(pathImage);
					// 生成动态数组，并且转入数据
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("itemImage", bm);
					imageItem.add(map);
					// 生成适配器的Item和动态数组对应的元素
					simpleAdapter = new SimpleAdapter(MyApplication.getInstance(),
							imageItem, R.layout.griditem_addpic,
							new String[] { "itemImage" },
							new int[] { R.id.imageView1 });
					// 添加并且显示
					simpleAdapter.setViewBinder(new ViewBinder() {
						@Override
						public boolean setViewValue(View view, Object data,
								String textRepresentation) {
							// Bitmap entries are drawn here. Returning false lets SimpleAdapter's
							// default binding show the add tile, whose value is a drawable
							// resource id.
							if (view instanceof ImageView && data instanceof Bitmap) {
								ImageView i = (ImageView) view;
								i.setImageBitmap((Bitmap) data);
								return true;
							}
							return false;
						}
					});
					if (addpicture != null) {
						addpicture.setAdapter(simpleAdapter);
						// More than 4 entries (the add tile plus four images) no longer fit the
						// default grid height, so the grid is raised to 200dp; dialog lowers it
						// back to 100dp.
						if (imageItem.size() > 4) {
							int height = dip2px(getActivity().getApplicationContext(),
									200);
							ViewGroup.LayoutParams layoutParams = addpicture
									.getLayoutParams();
							LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
							params.height = height;
							addpicture.setLayoutParams(params);
							simpleAdapter.notifyDataSetChanged();
						}
					}

				}

				simpleAdapter.notifyDataSetChanged();
				// pathImage only serves as the loop's current path and is cleared once the batch
				// is added.
				pathImage = null;
			} else {
				Toast.makeText(MyApplication.getInstance(),
						"选择图片总数超过5张，请重新选择~", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Converts dp to pixels, rounding to the nearest pixel by adding 0.5 before the cast. For
	 * example, 200dp at density 2.0 gives 400.5, which becomes 400; at density 1.5 it gives 300.5,
	 * which becomes 300.
	 */
	public int dip2px(Context context, float dpValue) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * density + 0.5F);
	}
	@Override
	public void acInitView() {
		super.acInitView();
		createDialog = CustomProgressDialog.createDialog(getActivity());
		sendList.clear();
		// 获取当前时间
		initEndDateTime = new SimpleDateFormat("yyyy年MM月dd日 HH:mm")
				.format(new Date());
		actionFabuFragment=ActionFabuFragment.this;
		lineline = (TextView) view.findViewById(R.id.lineline);
		relativelayout1 = (RelativeLayout) view.findViewById(R.id.relativelayout1);
		relativelayout2 = (RelativeLayout) view.findViewById(R.id.relativelayout2);	
		relativelayout3 = (RelativeLayout) view.findViewById(R.id.relativelayout3);
		relativelayout4 = (LinearLayout) view.findViewById(R.id.relativelayout4);
		relativelayout5 = (RelativeLayout) view.findViewById(R.id.relativelayout5);
		relativelayout6 = (RelativeLayout) view.findViewById(R.id.relativelayout6);
		relativelayout8 = (RelativeLayout) view.findViewById(R.id.relativelayout8);
		tell = (RelativeLayout) view.findViewById(R.id.tell);

		gridviewbujv = (LinearLayout) view.findViewById(R.id.gridview1);

		// 请输入标题
		activityname = (EditText) view.findViewById(R.id.activity_name);
		activityname.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Shows the warning on every change while the title is 40 characters or longer;
				// the text itself is left as typed.
				int length = activityname.getText().length();
				if (length >= 40) {
					toast("您输入的文字过多，最多输入40个字~");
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
		// 请输入详情
		activity_details = (EditText) view.findViewById(R.id.activity_details);
		activity_details.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Warns only once the details exceed 1000 characters, that is from the 1001st
				// character on.
				int length = activity_details.getText().toString().length();
				if (length > 1000) {
					toast("已经1000字了,不能再多喽~~");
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
		action_start = (TextView) view.findViewById(R.id.action_start);
		action_starttext = (TextView) view.findViewById(R.id.action_starttext);
		up = (EditText) view.findViewById(R.id.up);
		swicth1 = (ImageView) view.findViewById(R.id.switch1);
		swicth2 = (ImageView) view.findViewById(R.id.switch2);
		switch3 = (ImageView) view.findViewById(R.id.switch3);
		
		// 活动人数控制
		xianzhi = (RelativeLayout) view.findViewById(R.id.xianzhi);
		line1 = (TextView) view.findViewById(R.id.line1);
		line2 = (TextView) view.findViewById(R.id.line2);
		line3 = (TextView) view.findViewById(R.id.line3);

		// 活动设置控制
		ifsigndetails = (LinearLayout) view.findViewById(R.id.ifsigndetails);
		money = (EditText) view.findViewById(R.id.money);

		// back:返回按钮initview
		back1 = (ImageView) view.findViewById(R.id.activity_back1);
		// 报名截止时间与活动截止时间
		acsignstop = (TextView) view.findViewById(R.id.actionsignstop);
		actionsignstoptext = (TextView) view.findViewById(R.id.actionsignstoptext);
		acstop = (TextView) view.findViewById(R.id.actionstop);
		actionstoptext = (TextView) view.findViewById(R.id.actionstoptext);
		// initview联系方式
		
		locate_icon = (ImageView) view.findViewById(R.id.locate_icon);
		telephone = (EditText) view.findViewById(R.id.telephone);
		telephonetext = (TextView) view.findViewById(R.id.telephonetext);
		// Gaining focus restores the normal label and hint colours, undoing the red that a failed
		// validation applied.
		telephone.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					telephonetext
							.setTextColor(Color.parseColor("#505050"));
					telephone
							.setHintTextColor(Color.parseColor("#e5e5e5"));
				} else {
					System.out.println("df");
				}
			}
		});
		address = (TextView) view.findViewById(R.id.choice);
		choicetext = (TextView) view.findViewById(R.id.choicetext);
		// The "phonenum" extra takes precedence over "phonenumber"; acSetLayoutId reads both from
		// the launching intent.
		if (phonenum == null) {
			telephone.setText(phonenumber);
		} else {
			telephone.setText(phonenum);
		}
		postData = (TextView) view.findViewById(R.id.postData);

		zidingyi = (ImageView) view.findViewById(R.id.addrow);
		addview = (LinearLayout) view.findViewById(R.id.addview);
		row1 = (LinearLayout) view.findViewById(R.id.item1);
		row2 = (LinearLayout) view.findViewById(R.id.item2);
		row3 = (LinearLayout) view.findViewById(R.id.item3);
		row4 = (LinearLayout) view.findViewById(R.id.item4);

		add1 = (ImageView) view.findViewById(R.id.add1);
		add2 = (ImageView) view.findViewById(R.id.add2);
		add3 = (ImageView) view.findViewById(R.id.add3);

		name = (TextView) view.findViewById(R.id.name1);
		phone = (TextView) view.findViewById(R.id.phone1);
		idcard = (TextView) view.findViewById(R.id.idcard1);
		age = (TextView) view.findViewById(R.id.age1);
		job = (TextView) view.findViewById(R.id.job1);

		// 上传图片
		addpicture = (GridView) view.findViewById(R.id.addpicture);
		// picGet must run before the item listeners are attached, because both listeners read
		// imageItem, which picGet creates.
		picGet();
		addpicture.setOnItemClickListener(this);
		addpicture.setOnItemLongClickListener(this);
		// 文字输入
		inputmoney = (RelativeLayout) view.findViewById(R.id.inputmoney);

		xinxitext1 = (EditText) view.findViewById(R.id.xinxitext1);
		xinxitext2 = (EditText) view.findViewById(R.id.xinxitext2);
		xinxitext3 = (EditText) view.findViewById(R.id.xinxitext3);
		xinxitext4 = (EditText) view.findViewById(R.id.xinxitext4);
	}

	/**
	 * Resets the path lists and rebuilds imageItem with a single entry holding the add-tile
	 * drawable id. This entry always stays at position 0, and every later position is an image.
	 */
	private void picGet() {
		pathList = new ArrayList<String>();
		sendList = new ArrayList<String>();
		imageItem = new ArrayList<HashMap<String, Object>>();
		// 生成动态数组，加入数据
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("itemImage", R.drawable.fatie_tianjiatupian);
		imageItem.add(map);
		simpleAdapter = new SimpleAdapter(MyApplication.getInstance(), imageItem,
				R.layout.griditem_addpic, new String[] { "itemImage" },
				new int[] { R.id.imageView1 });
		// 添加并且显示
		simpleAdapter.setViewBinder(new ViewBinder() {
			@Override
			public boolean setViewValue(View view, Object data,
					String textRepresentation) {
				if (view instanceof ImageView && data instanceof Bitmap) {
					ImageView i = (ImageView) view;
					try {
						Bitmap b = (Bitmap) data;
						i.setImageBitmap(b);
						if ((!b.isRecycled()) && b != null) {
							b.recycle();
						}
					} catch (Exception e) {
					}
					return true;
				}
				return false;
			}
		});
		if (addpicture != null) {
			addpicture.setAdapter(simpleAdapter);
		}

	}

	public void button() {
		// Six entries means the add tile plus five images, which blocks opening the camera.
		if (imageItem.size() < 6) {
			// The camera is opened through the hosting activity's static reference; while that
			// reference is null the tap does nothing.
			if(ActionFabuActivity.actionActivity!=null){
				ActionFabuActivity.actionActivity.Camera();
			}
		} else {
			Toast.makeText(MyApplication.getInstance(), "图片数5张已满",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public int acSetLayoutId() {
		Intent intent = getActivity().getIntent();
		phonenumber = intent.getStringExtra("phonenumber");
		phonenum = intent.getStringExtra("phonenum");
		return R.layout.action_xinxi;
	}

	/**
	 * Validates the whole form in one pass, marking each problem red and closing the progress
	 * dialog, then compresses the images and posts the form only if every condition in the final
	 * gate holds. The title is passed through EmojiParseUtils before it is checked and sent.
	 */
	private void requestFabu() {
		String p = "";
		HashMap<String, Object> params = new HashMap<String, Object>();
		p = activityname.getText().toString();
		p = EmojiParseUtils.sendToServer(p,getActivity());
		int upLoadPicsize = sendList.size();
		// 是否收费
		if (money.getText().toString().equals("0")
				|| TextUtils.isEmpty(money.getText().toString())) {
			ischarge = "1";
		} else {
			ischarge = "0";
		}
		if (TextUtils.isEmpty(p)) {
			if(createDialog!=null){
				if(createDialog.isShowing()){
					createDialog.dismiss();
				}
			}
			activityname.setHintTextColor(Color.parseColor("#EE0000"));
		}
		if (TextUtils.isEmpty(activity_details.getText().toString())) {
			if(createDialog!=null){
				if(createDialog.isShowing()){
					createDialog.dismiss();
				}
			}
			activity_details.setHintTextColor(Color.parseColor("#EE0000"));
		}
		if (acsignstop.getText().toString().equals("请点击选择")) {
			if(createDialog!=null){
				if(createDialog.isShowing()){
					createDialog.dismiss();
				}
			}
			acsignstop.setTextColor(Color.parseColor("#EE0000"));
			actionsignstoptext.setTextColor(Color.parseColor("#EE0000"));
		}
		if (action_start.getText().toString().equals("请点击选择")) {
			if(createDialog!=null){
				if(createDialog.isShowing()){
					createDialog.dismiss();
				}
			}
			action_start.setTextColor(Color.parseColor("#EE0000"));
			action_starttext.setTextColor(Color.parseColor("#EE0000"));
		}
		if (acstop.getText().toString().equals("请点击选择")) {
			if(createDialog!=null){
				if(createDialog.isShowing()){
					createDialog.dismiss();
				}
			}
			acstop.setTextColor(Color.parseColor("#EE0000"));
			actionstoptext.setTextColor(Color.parseColor("#EE0000"));
		}

		// The times are parsed back from the label texts. A placeholder label throws
		// ParseException, and the Calendar then keeps the current time. result compares the
		// sign-up end with the start; for example, a sign-up end of 18:00 and a start of 17:00 on
		// the same day gives result > 0, and the start is marked red.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// 报名截止时间
		Calendar c3 = Calendar.getInstance();
		Calendar c6 = Calendar.getInstance();
		try {
			c3.setTime(sdf.parse(acsignstop.getText().toString()));
			c6.setTime(sdf.parse(action_start.getText().toString()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		int result = c3.compareTo(c6);
		if (result > 0) {
			action_start.setTextColor(Color.parseColor("#EE0000"));
			action_starttext.setTextColor(Color.parseColor("#EE0000"));
		} else
		{
			System.out.println("yes");
		}
		// 活动截至时间
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		try {
			c1.setTime(sdf2.parse(acstop.getText().toString()));
			c2.setTime(sdf2.parse(action_start.getText().toString()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// result2 compares the activity end with the start. A negative value marks the end red
		// here, but the final gate needs result2 > 0, so equal times also block publishing.
		int result2 = c1.compareTo(c2);
		if (result2 < 0) {
			acstop.setTextColor(Color.parseColor("#EE0000"));
			actionstoptext.setTextColor(Color.parseColor("#EE0000"));
		} else
		{
			System.out.println("yes");
		}
		// 获取当前的时间
		SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// The current time is formatted and parsed again, so it is compared with the sign-up end
		// at minute precision. result3 <= 0 means the sign-up end is not after now.
		String hehe = sdf3.format(new Date(System.currentTimeMillis()));

		SimpleDateFormat sdf4 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Calendar c4 = Calendar.getInstance();
		Calendar c5 = Calendar.getInstance();
		try {
			c4.setTime(sdf4.parse(acsignstop.getText().toString()));
			c5.setTime(sdf4.parse(hehe));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		int result3 = c4.compareTo(c5);
		if (result3 <= 0) {
			acsignstop.setTextColor(Color.parseColor("#EE0000"));
			actionsignstoptext.setTextColor(Color.parseColor("#EE0000"));
		} else
		{
			System.out.println("yes");
		}
		// In this else-if chain at most one toast appears. The missing-photo message comes first
		// and is only shown when the title is not empty; the time messages are skipped while their
		// fields still show the placeholder.
		if (!TextUtils.isEmpty(p) && upLoadPicsize < 1) {
			if(createDialog!=null){
				if(createDialog.isShowing()){
					createDialog.dismiss();
				}
			}
			toast("照片不能少于一张");
		} else if (result3 <= 0 && !acsignstop.getText().toString().equals("请点击选择")) {
			acsignstop.setTextColor(Color.parseColor("#EE0000"));
			actionsignstoptext.setTextColor(Color.parseColor("#EE0000"));
			toast("报名截止时间必须晚于当前时间");
		} else if (result >= 0
				&& !acsignstop.getText().toString().equals("请点击选择")
				&& !action_start.getText().toString().equals("请点击选择")) {
			action_start.setTextColor(Color.parseColor("#EE0000"));
			action_starttext.setTextColor(Color.parseColor("#EE0000"));
			toast("活动开始时间必须晚于报名截止时间");

		} else if (result2 <= 0
				&& !action_start.getText().toString().equals("请点击选择")
				&& !acstop.getText().toString().equals("请点击选择")) {
			acstop.setTextColor(Color.parseColor("#EE0000"));
			actionstoptext.setTextColor(Color.parseColor("#EE0000"));
			toast("活动截止时间必须晚于活动开始时间");
		}
		// 选择地点
		if (address.getText().toString().equals("请点击选择")) {
			if(createDialog!=null){
				if(createDialog.isShowing()){
					createDialog.dismiss();
				}
			}
			address.setTextColor(Color.parseColor("#EE0000"));
			choicetext.setTextColor(Color.parseColor("#EE0000"));
		}
		// 判断输入了联系方式没有
		if (TextUtils.isEmpty(telephone.getText().toString())) {
			if(createDialog!=null){
				if(createDialog.isShowing()){
					createDialog.dismiss();
				}
			}
			telephone.setHintTextColor(Color.parseColor("#EE0000"));
			telephonetext.setTextColor(Color.parseColor("#EE0000"));
		}
		// 判断是不是人限制人数
		if (up.getText().toString().equals("0")) {
			if(createDialog!=null){
				if(createDialog.isShowing()){
					createDialog.dismiss();
				}
			}
			toast("人数最少为1~");
		} else {
			List<String> list = new ArrayList<String>();
			ImageCompressUtils imageCompressUtils = new ImageCompressUtils();
			String averatarPath = getActivity().getExternalCacheDir()
					.getAbsolutePath();
			for (int i = 0; i < sendList.size(); i++) {
				imageCompressUtils.setFilename(averatarPath + "/"
						+ i + ".JPG");
				String s = sendList.get(i);
				if (!TextUtils.isEmpty(s)) {
					String compressImage = imageCompressUtils.compressImage(s);
					list.add(compressImage);
				   }else{
					   list.add("");
				   }
				}
			// The times sent come from the getCalendar fields, not from the labels, and minLimit
			// is always 1. isCharge and chargeRule are included only while the charge switch is
			// on.
			params.put("title", p);
			params.put("detailInfo", activity_details.getText().toString());
			params.put("startTime", getCalendar1);
			params.put("endTime", getCalendar2);
			params.put("isLimit", islimit);
			params.put("minLimit", 1);
			params.put("maxLimit", up.getText().toString());
			params.put("activetyAdress", isadd1_click1);
			params.put("latitude", latitude);
			params.put("longitude", longitude);
			params.put("contact", telephone.getText().toString());
			if (!isClose3) {
				params.put("isCharge", ischarge);
				params.put("chargeRule", money.getText().toString());
			}
			params.put("signupEndtime", getCalendar3);
			params.put("upload", list);
			String s = getPeiZhi();
			if(!TextUtils.isEmpty(s)){
				params.put("signupConf", s);
			}
			// The final gate repeats every check strictly: the sign-up end must be before the
			// start (result < 0), the end after the start (result2 > 0), the sign-up end after now
			// (result3 > 0), and at least one photo must be present. If any condition fails,
			// nothing is posted.
			if (!TextUtils.isEmpty(Constant.ACTION_FABU)
					&& !TextUtils.isEmpty(p)
					&& !TextUtils.isEmpty(activity_details.getText()
							.toString())
					&& !acsignstop.getText().toString().equals("请点击选择")
					&& !action_start.getText().toString().equals("请点击选择")
					&& !acstop.getText().toString().equals("请点击选择")
					&& result < 0 && result2 > 0 && result3 > 0
					&& !address.getText().toString().equals("请点击选择")
					&& !TextUtils.isEmpty(telephone.getText().toString())
					&& upLoadPicsize >= 1) {
				// 显示圆形加载框
				createDialog.show();
				if (!TextUtils.isEmpty(Constant.ACTION_FABU)) {
					// The request goes through the static BaseActivity reference with the
					// ACTION_FABU flag; this fragment's onSuccess only reacts to the config flag.
					BaseActivity.baseActivity.postRequest(
							Constant.ACTION_FABU, params,Constant.ACTION_FABU);
				}

			}
		}
	}

	/**
	 * 判断是否为数字
	 */
	public static boolean isNum(String str) {
		// Scans from the last character towards the first and stops at the first non-digit; for
		// example, "12a" fails at index 2. An empty string returns true. Character.isDigit also
		// accepts non-ASCII digits.
		boolean flag = true;
		int len = str.length();
		while (--len >= 0) {
			if (!(Character.isDigit(str.charAt(len)))) {
				flag = false;
				break;
			}
		}
		return flag;
	}

	@Override
	public void acSetListener() {
		super.acSetListener();
		relativelayout1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				yincang();
			}
		});
		relativelayout2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				yincang();
			}
		});
		relativelayout3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				yincang();
			}
		});
		relativelayout4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				yincang();
			}
		});
		relativelayout5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				yincang();
			}
		});
		relativelayout6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				yincang();
			}
		});
		relativelayout8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				yincang();
			}
		});
		ifsigndetails.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				yincang();
			}
		});
		gridviewbujv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				yincang();
			}
		});
		
		postData.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// FastClick filters out repeated taps, so one burst of clicks starts at most one
				// validation and post.
				if(!FastClick.isFastClick()){
					yincang();
					requestFabu();
				}
			}
		});

		swicth1.setOnClickListener(new OnClickListener() {// 活动人数切换
					// 这里是是限制 还是不限制控制
					@Override
					public void onClick(View v) {
						yincang();
						// The first tap switches the participant limit on and shows the limit row
						// with islimit "1"; the next tap hides the row with islimit "0". The
						// maximum is still sent from the up field either way.
						if (isClose1) {
							swicth1.setImageResource(R.drawable.switch_open);
							xianzhi.setVisibility(View.VISIBLE);
							line1.setVisibility(View.VISIBLE);
							isClose1 = false;
							islimit = "1";
						} else {
							swicth1.setImageResource(R.drawable.switch_close);
							xianzhi.setVisibility(View.VISIBLE);
							line1.setVisibility(View.VISIBLE);
							xianzhi.setVisibility(View.GONE);
							line1.setVisibility(View.GONE);
							isClose1 = true;
							islimit = "0";
						}
					}
				});

		swicth2.setOnClickListener(new OnClickListener() {// 活动设置切换
					@Override
					public void onClick(View v) {
						yincang();
						// Closing the sign-up settings also collapses every custom row and resets
						// their add buttons, so getPeiZhi no longer picks up row text. Chip
						// selections are not cleared.
						if (isClose2) {
							swicth2.setImageResource(R.drawable.switch_open);
							ifsigndetails.setVisibility(View.VISIBLE);
							line2.setVisibility(View.VISIBLE);
							isClose2 = false;
							h = true;
						} else {
							swicth2.setImageResource(R.drawable.switch_close);
							ifsigndetails.setVisibility(View.GONE);
							line2.setVisibility(View.GONE);
							addview.setVisibility(View.GONE);
							isClose2 = true;
							h = false;
							zidingyi.setImageResource(R.drawable.zidingyi);
							row1.setVisibility(View.GONE);
							row2.setVisibility(View.GONE);
							row3.setVisibility(View.GONE);
							row4.setVisibility(View.GONE);
							resetRowView();
							add = true;
						}
					}
				});

		switch3.setOnClickListener(new OnClickListener() {// 充值控件
					// 这里是是收费 还是不收费控制
					@Override
					public void onClick(View v) {
						yincang();
						// isClose3 also decides in requestFabu whether isCharge and chargeRule are
						// posted.
						if (isClose3) {
							inputmoney.setVisibility(view.VISIBLE);
							switch3.setImageResource(R.drawable.switch_open);
							line3.setVisibility(view.VISIBLE);
							isClose3 = false;
						} else {
							inputmoney.setVisibility(View.GONE);
							switch3.setImageResource(R.drawable.switch_close);
							line3.setVisibility(View.GONE);
							isClose3 = true;
						}
					}
				});

		back1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaving asks for confirmation first; only the positive button finishes the
				// activity, and the negative button just closes the dialog.
				AlertDialog.Builder b = new AlertDialog.Builder(getActivity()).setTitle(
						"温馨提示").setMessage("是否放弃本次编辑？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								getActivity().finish();
							}
						}).setNegativeButton("返回", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {

							}
						});
				b.show();
			}
		});

		// This replaces the listener set above for relativelayout1. The tap sets x to 1 so the
		// shared listener writes the start time, and it hands the last picked date to the picker
		// through a static field.
		relativelayout1.setOnClickListener(new OnClickListener() {// 开始时间的选择
					@Override
					public void onClick(View v) {
						x = 1;
						if (setTime != null) {
							SlideDateTimeDialogFragment.mInitialDate = setTime;
						}
						new SlideDateTimePicker.Builder(getFragmentManager())
								.setListener(listener)
								.setInitialDate(new Date()).setIs24HourTime(true)
								.build().show();
						// The label colour is reset before a new choice: grey while it shows the
						// placeholder, dark once it holds a time. This clears the red from an
						// earlier validation.
						if (action_start.getText().toString().equals("请点击选择")) {
							action_start.setTextColor(Color
									.parseColor("#e5e5e5"));
						} else {
							action_start
									.setTextColor(Color.parseColor("#505050"));
						}
					}
				});
		relativelayout3.setOnClickListener(new OnClickListener() {// 报名截止时间的选择
					@Override
					public void onClick(View v) {
						// x = 3 routes the picked date to the sign-up end field.
						x = 3;
						if (setTime != null) {
							SlideDateTimeDialogFragment.mInitialDate = setTime;
						}
						new SlideDateTimePicker.Builder(getFragmentManager())
								.setListener(listener)
								.setInitialDate(new Date()).setIs24HourTime(true)
								.build().show();
						if (acsignstop.getText().toString().equals("请点击选择")) {
							acsignstop.setTextColor(Color
									.parseColor("#e5e5e5"));
						} else {
							acsignstop
									.setTextColor(Color.parseColor("#505050"));
						}
					}
				});
		relativelayout2.setOnClickListener(new OnClickListener() {// 活动截止时间的选择
					@Override
					public void onClick(View v) {
						// x = 2 routes the picked date to the activity end field.
						x = 2;
						if (setTime != null) {
							SlideDateTimeDialogFragment.mInitialDate = setTime;
						}
						new SlideDateTimePicker.Builder(getFragmentManager())
								.setListener(listener)
								.setInitialDate(new Date()).setIs24HourTime(true)
								.build().show();
						if (acstop.getText().toString().equals("请点击选择")) {
							acstop.setTextColor(Color.parseColor("#e5e5e5"));
						} else {
							acstop.setTextColor(Color.parseColor("#505050"));
						}
					}
				});

		address.setOnClickListener(new OnClickListener() {// 活动地点的选择
					@Override
					public void onClick(View v) {
						choicetext.setTextColor(Color.parseColor("#505050"));
						// Opens the map search with request code 0; onActivityResult stores the
						// chosen address and coordinates.
						Intent intent = new Intent(getActivity(),
								MapSearchActivity.class);
						startActivityForResult(intent, 0);
					}
				});

		locate_icon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 根据经纬度定位
				Intent it = new Intent(getActivity(),
						MapSearchToLocation.class);
				it.putExtra("address", isadd1_click1);
				it.putExtra("latitude", latitude);
				it.putExtra("longitude", longitude);
				startActivity(it);

			}
		});
		zidingyi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				yincang();
				// With sign-up settings open, the first tap shows row1 and the second hides all
				// four rows and resets their add buttons. With them closed, only row1 is hidden.
				if (h) {
					if (add) {
						zidingyi.setImageResource(R.drawable.zidingyi_click);
						addview.setVisibility(View.VISIBLE);
						row1.setVisibility(View.VISIBLE);
						add = false;
						xinxi1 = xinxitext1.getText().toString();
					} else {
						zidingyi.setImageResource(R.drawable.zidingyi);
						addview.setVisibility(View.GONE);
						row1.setVisibility(View.GONE);
						row2.setVisibility(View.GONE);
						row3.setVisibility(View.GONE);
						row4.setVisibility(View.GONE);
						resetRowView();
						add = true;
					}
				} else {
					zidingyi.setImageResource(R.drawable.zidingyi);
					row1.setVisibility(View.GONE);
				}
			}
		});

		add1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				yincang();
				// Hiding row2 also hides rows 3 and 4 and resets their buttons, so the visible
				// rows always run in order from row1 to the last one shown.
				if (isadd1_click) {
					add1.setImageResource(R.drawable.deletepic);
					row2.setVisibility(View.VISIBLE);
					isadd1_click = false;
					xinxi2 = xinxitext2.getText().toString();
				} else {
					add1.setImageResource(R.drawable.addrowpic);
					add2.setImageResource(R.drawable.addrowpic);
					add3.setImageResource(R.drawable.addrowpic);
					row2.setVisibility(View.GONE);
					row3.setVisibility(View.GONE);
					row4.setVisibility(View.GONE);
					isadd1_click = true;
					isadd2_click = true;
					isadd3_click = true;
				}
			}
		});

		add2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				yincang();
				// Hiding row3 also hides row4, for the same reason as add1.
				if (isadd2_click) {
					add2.setImageResource(R.drawable.deletepic);
					row3.setVisibility(View.VISIBLE);
					isadd2_click = false;
					xinxi3 = xinxitext3.getText().toString();
				} else {
					add2.setImageResource(R.drawable.addrowpic);
					add3.setImageResource(R.drawable.addrowpic);
					row3.setVisibility(View.GONE);
					row4.setVisibility(View.GONE);
					isadd2_click = true;
					isadd3_click = true;
				}
			}
		});

		add3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				yincang();
				if (isadd3_click) {
					add3.setImageResource(R.drawable.deletepic);
					row4.setVisibility(View.VISIBLE);
					isadd3_click = false;
					xinxi4 = xinxitext4.getText().toString();
				} else {
					add3.setImageResource(R.drawable.addrowpic);
					row4.setVisibility(View.GONE);
					isadd3_click = true;
				}
			}
		});

		name.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
					yincang();
					// Each chip toggles between selected (white text on the checked background)
					// and unselected (red text); getPeiZhi includes only the selected ones.
					if(!isname){
						name.setTextColor(Color.parseColor("#FFFFFF"));
						name.setBackgroundResource(R.drawable.ckecked);
						isname=true;
					}else{
						isname=false;
						name.setTextColor(Color.parseColor("#FF0000"));
						name.setBackgroundResource(R.drawable.unchecked);
					}
			}
		});
		phone.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
					yincang();
					if(!isphone){
						phone.setTextColor(Color.parseColor("#FFFFFF"));
						phone.setBackgroundResource(R.drawable.ckecked);
						isphone=true;
					}else{
						isphone=false;
						phone.setTextColor(Color.parseColor("#FF0000"));
						phone.setBackgroundResource(R.drawable.unchecked);
					}
			}
		});
		idcard.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
					yincang();
					if(!isidcard){
						idcard.setTextColor(Color.parseColor("#FFFFFF"));
						idcard.setBackgroundResource(R.drawable.ckecked);
						isidcard=true;
					}else{
						idcard.setTextColor(Color.parseColor("#FF0000"));
						idcard.setBackgroundResource(R.drawable.unchecked);
						isidcard=false;
					}
			}
		});
		age.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
					yincang();
					if(!isage){
						age.setTextColor(Color.parseColor("#FFFFFF"));
						age.setBackgroundResource(R.drawable.ckecked);
						isage=true;
					}else{
						age.setTextColor(Color.parseColor("#FF0000"));
						age.setBackgroundResource(R.drawable.unchecked);
						isage=false;
					}
			}
		});
		job.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
					yincang();
					if(!isjob){
						job.setTextColor(Color.parseColor("#FFFFFF"));
						job.setBackgroundResource(R.drawable.ckecked);
						isjob=true;
					}else{
						job.setTextColor(Color.parseColor("#FF0000"));
						job.setBackgroundResource(R.drawable.unchecked);
						isjob=false;
					}
			}
		});
		
	}

	/**
	 * Puts the three add buttons back in the "add" state so the next expansion starts again from
	 * row1 alone.
	 */
	private void resetRowView() {
		add1.setImageResource(R.drawable.addrowpic);
		add2.setImageResource(R.drawable.addrowpic);
		add3.setImageResource(R.drawable.addrowpic);
		isadd1_click = true;
		isadd2_click = true;
		isadd3_click = true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			isadd1_click1 = data.getExtras().getString("dz");
			latitude = data.getExtras().getDouble("latitude");
			longitude = data.getExtras().getDouble("longitude");
			int length = isadd1_click1.length();
			if (length > 7) {
				dizhi = isadd1_click1.substring(0, 7);
				dizhi = dizhi + "..";
				address.setText(dizhi);
				address.setTextColor(Color.parseColor("#505050"));
			} else {
				address.setText(isadd1_click1);
				address.setTextColor(Color.parseColor("#505050"));
			}
		} else {
			address.setText("请点击选择");
			address.setTextColor(Color.parseColor("#e5e5e5"));
		}
	}

	// 日期选择的关键部分
	private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private SlideDateTimeListener listener = new SlideDateTimeListener() {
		@Override
		public void onDateTimeSet(Date date) {
			// setTime is updated for every pick, whichever field x selects, so the next picker
			// starts from the most recent choice.
			setTime = date;
			if (x == 1) {
				setTime = date;
				getCalendar1 = mFormatter.format(date);
				action_start.setText(getCalendar1);
				action_start.setTextColor(Color.parseColor("#505050"));
				action_starttext.setTextColor(Color.parseColor("#505050"));
			} else if (x == 2) {
				getCalendar2 = mFormatter.format(date);
				acstop.setText(getCalendar2);
				acstop.setTextColor(Color.parseColor("#505050"));
				actionstoptext.setTextColor(Color.parseColor("#505050"));
			} else if (x == 3) {
				getCalendar3 = mFormatter.format(date);
				acsignstop.setText(getCalendar3);
				acsignstop.setTextColor(Color.parseColor("#505050"));
				actionsignstoptext.setTextColor(Color.parseColor("#505050"));
			}
		}

		@Override
		public void onDateTimeCancel() {}
	};

	@Override
	public void acProcessLogic() {
		super.acProcessLogic();
	}

	/**
	 * Removes the image at its grid position and the path at position - 1, keeping the two lists
	 * aligned. Dropping below 5 entries shrinks the grid back to 100dp; for example, removing one
	 * image from 5 entries leaves 4 and the grid shrinks.
	 */
	protected void dialog(final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("确认移除已添加图片吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						imageItem.remove(position);
						sendList.remove(position - 1);
						if (imageItem.size() < 5) {
							int height = dip2px(getActivity()
									.getApplicationContext(), 100);
							ViewGroup.LayoutParams layoutParams = addpicture
									.getLayoutParams();
							LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
							params.height = height;
							addpicture.setLayoutParams(params);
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the add tile and opens the camera through button while fewer than 7
		// entries exist; button itself refuses at 6. Any other position is an image and asks
		// whether to remove it.
		if (position == 0) {
			if (imageItem.size() < 7) {
				button();
			} else {
				Toast.makeText(MyApplication.getInstance(), "选择图片总数不能超过5张~",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			if (imageItem.size() >= 2) {
				dialog(position);
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (position == 0) {
			if (imageItem.size() < 7) {
				button();
			} else {
				Toast.makeText(MyApplication.getInstance(), "选择图片总数不能超过5张~",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			if (imageItem.size() >= 2) {
				dialog(position);
			}
		}
		// Long press acts like a tap; returning true consumes the event, so no click follows it.
		return true;
	}
	/**
	 * setDate1 to setDate3 update only the values sent with the request. The labels, and so the
	 * ordering checks in requestFabu, still read the picker's text.
	 */
	public static void setDate1(String date) {
		getCalendar1 = date;

	}

	public static void setDate2(String date) {
		getCalendar2 = date;

	}

	public static void setDate3(String date) {
		getCalendar3 = date;

	}
	
}
