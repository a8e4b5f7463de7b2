/*
 * Shows a bottom-aligned dialog holding two WheelViews filled from string lists, plus two logo
 * images. The constructor builds the whole dialog at once, so setDatas or set, setLogo and
 * setOnSelected all work on views that already exist. Tapping the confirm button passes both
 * wheels' current indices to the OnWheelViewSelected listener and then dismisses. show and dismiss
 * act only when the context is an Activity that is not finishing.
 */
package com.cyritro.sport.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.widget.WheelView;

import java.util.List;

/**
 * 竞彩投注时的提示对话框
 */
public class GuessBifenDialog implements View.OnClickListener {
	private Dialog customDialog;
	/**
	 * Used as the window's x offset and subtracted from the layout's minimum width; nothing in
	 * this class assigns it, so it holds the int default of 0 unless it is set elsewhere.
	 */
	static int outsideMenuWidth;
	private boolean scrolling = false;
	public List<String> firstDatas;
	public List<String> secondDatas;
	private WheelView country;
	private WheelView city;
	private OnWheelViewSelected wheelViewSelected;
	private Context context;
	ImageView iv_zhudui,iv_kedui;
	public GuessBifenDialog(Context context) {
		this.context = context;
		// 加载样式
		createDialog(context, R.style.custom_dialog);
		
	}

	/**
	 * Selects index 0 on the country wheel. updateCities always resets the city wheel to index 0.
	 */
	public void setDatas(List<String> firstDatas, List<String> secondDatas) {
		this.firstDatas = firstDatas;
		this.secondDatas = secondDatas;
		CountryAdapter countryAdapter = new CountryAdapter(context);
		countryAdapter.setDatas(firstDatas);
		country.setViewAdapter(countryAdapter);
		country.setCurrentItem(0);

		updateCities(city, secondDatas);

	}
	/**
	 * Same as setDatas, except that the country wheel starts at index 1, so firstDatas needs at
	 * least two entries for that index to exist.
	 */
	public void set(List<String> firstDatas, List<String> secondDatas) {
		this.firstDatas = firstDatas;
		this.secondDatas = secondDatas;
		CountryAdapter countryAdapter = new CountryAdapter(context);
		countryAdapter.setDatas(firstDatas);
		country.setViewAdapter(countryAdapter);
		country.setCurrentItem(1);

		updateCities(city, secondDatas);

	}

	public void setOnSelected(OnWheelViewSelected wheelViewSelected) {
		this.wheelViewSelected = wheelViewSelected;
	}

	private Dialog createDialog(Context context, int style) {
		// The context is later cast to Activity for its display, so this constructor needs an
		// Activity context.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 填充对话框的布局
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.caibifendialog, null);
		// 初始化控件
		
		
		iv_zhudui = (ImageView) layout.findViewById(R.id.iv_zhudui);
		iv_kedui = (ImageView) layout.findViewById(R.id.iv_kedui);
		customDialog = new Dialog(context, style);
		// 获取Dialog窗口的属性
		WindowManager.LayoutParams lp = customDialog.getWindow().getAttributes();
		// Example: a display 1080 wide with outsideMenuWidth 0 gives the layout a minimum width of
		// 1080, so the dialog spans the screen from the bottom-left corner.
		lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
		lp.x = lp.x = outsideMenuWidth;
		lp.y = 0;
		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		int width = display.getWidth();

		initView(layout);

		layout.setMinimumWidth(width - outsideMenuWidth);
		// 属性设置在窗口上
		customDialog.onWindowAttributesChanged(lp);
		customDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// The later call with true replaces this one, so touching outside the dialog cancels it.
		customDialog.setCanceledOnTouchOutside(false);
		customDialog.setCancelable(true);
		customDialog.setCanceledOnTouchOutside(true);
		customDialog.setContentView(layout);

		return customDialog;
	}

	/*
	 * 初始化ui
	 */
	private void initView(View view) {
		country = (WheelView) view.findViewById(R.id.country);
		// Both wheels show seven rows at a time.
		country.setVisibleItems(7);

		city = (WheelView) view.findViewById(R.id.city);
		
		Button button=(Button) view.findViewById(R.id.bt_queding);
		button.setOnClickListener(this);
		
		city.setVisibleItems(7);
	}

	/**
	 * 更新城市
	 */
	private void updateCities(WheelView city, List<String> secondDatas) {
		CountryAdapter cityAdapter = new CountryAdapter(context);
		cityAdapter.setDatas(secondDatas);
		// Only the city wheel sets a text size of 16; the country adapter keeps its default size.
		cityAdapter.setTextSize(16);
		city.setViewAdapter(cityAdapter);
		city.setCurrentItem(0);
	}

	/**
	 * 显示dialog
	 */
	public void show() {
		// Calls made for a finishing Activity, or with a context that is not an Activity, do
		// nothing.
		if (context instanceof Activity) {
			if (!((Activity) context).isFinishing()) {
				customDialog.show();
			}
		}

	}

	/**
	 * 销毁dialog
	 */
	public void dismiss() {
		if (context instanceof Activity) {
			if (!((Activity) context).isFinishing()) {
				customDialog.dismiss();
			}
		}
	}

	@Override
	public void onClick(View v) {
		
		// The listener is called without a null check, so setOnSelected must be called before the
		// button can be tapped.
		wheelViewSelected.onSelected(country.getCurrentItem(), city
				.getCurrentItem());
		dismiss();
	}
	public void setLogo(String url1,String url2){
		// url1 is loaded into iv_zhudui and url2 into iv_kedui.
		ImageLoader.getInstance().displayImage(url1, iv_zhudui);
		ImageLoader.getInstance().displayImage(url2, iv_kedui);
	}
}
