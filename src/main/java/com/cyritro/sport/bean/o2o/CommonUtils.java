/*
 * Static helpers for the shop screens, with no fields and no state kept between calls. They read a
 * manifest meta-data value, check the active network, convert dp to pixels, format prices to two
 * decimals or as a struck-through label, join chosen prop ids, drive a badge count, build a
 * rounded outlined drawable, and show two dialogs. The dialogs take the Activity they belong to:
 * the call dialog starts the dialer, and the password dialog starts the password screen for a
 * result.
 */
package com.cyritro.sport.bean.o2o;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.bean.AppGoodDetailBean;
import com.cyritro.sport.bean.AppGoodsChooseInfor;
import com.cyritro.sport.view.BadgeView;

import java.text.DecimalFormat;

/**
 * Small helpers of the shop screens.
 */
public class CommonUtils {

	/** Reads a meta-data value of the application from the manifest, or null. */
	public static String getMetaValue(Context context, String metaKey) {
		// A null context or key returns null before the package manager is touched.
		if (context == null || metaKey == null) {
			return null;
		}
		// A NameNotFoundException for the app's own package is swallowed, and the method then
		// falls through to null.
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// metaData is null when the manifest declares no meta-data for the application.
			if (ai.metaData != null) {
				Object value = ai.metaData.get(metaKey);
				// Values of any type are returned in string form, so an integer entry of 5 gives
				// "5".
				return value == null ? null : value.toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return null;
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and the absence of an active network both count as not connected.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
		// 0.5 = 5, where plain truncation would give 4.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int getScreenSizeWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** Two decimals: 3.1f gives "3.10". */
	public static String floatToTowDecima(float value) {
		// The "0.00" pattern keeps a leading zero and two places, so 0.5f gives "0.50". The
		// decimal separator follows the default locale.
		return new DecimalFormat("0.00").format(value);
	}

	/** The former price struck through, e.g. "￥99.00". */
	public static SpannableString addLine(float price) {
		SpannableString sp = new SpannableString("￥" + floatToTowDecima(price));
		// The span covers the whole text, the ￥ sign included. EXCLUSIVE_EXCLUSIVE keeps text
		// inserted at either end from being struck through.
		sp.setSpan(new StrikethroughSpan(), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sp;
	}

	/** Chosen prop ids joined with "_" in param order, "" when none. */
	public static String propsToString(AppGoodsChooseInfor infor) {
		StringBuilder sb = new StringBuilder();
		// The order is the iteration order of the map returned by getProps(). For example, props 3
		// and 7 give "3_7".
		for (AppGoodDetailBean.Param.Prop prop : infor.getProps().values()) {
			// The separator goes only between ids, so the result never starts or ends with "_".
			if (sb.length() > 0) {
				sb.append("_");
			}
			sb.append(prop.propId);
		}
		return sb.toString();
	}

	/** Shows the count on the badge, "99+" above 99; hides it at 0. */
	public static void setRedDotNum(BadgeView badge, int num) {
		if (badge == null) {
			return;
		}
		if (num > 0) {
			// For example, 42 shows "42" and 100 shows "99+".
			badge.setText(num > 99 ? "99+" : String.valueOf(num));
			badge.show();
		} else {
			// Zero and negative counts both hide the badge.
			badge.hide();
		}
	}

	public static void setTextViewDrawbleLeft(TextView textView, Drawable drawable) {
		if (drawable != null) {
			// setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
			// set to its minimum size first. A null drawable just clears the left slot.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		}
		textView.setCompoundDrawables(drawable, null, null, null);
	}

	/** A rounded rectangle filled with fillColor and outlined with strokeColor. */
	public static GradientDrawable creatRectangleStroke(String fillColor, String strokeColor) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		// The corner radius and the stroke width are raw pixels, not dp.
		drawable.setCornerRadius(8);
		// Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a known colour name, and throws
		// IllegalArgumentException for anything else.
		drawable.setColor(Color.parseColor(fillColor));
		drawable.setStroke(2, Color.parseColor(strokeColor));
		return drawable;
	}

	/** Asks to call the shop; confirming opens the dialer with the number. */
	public static void showPhoneDialog(final Activity context, final String phone) {
		// A null or empty number shows no dialog at all.
		if (TextUtils.isEmpty(phone)) {
			return;
		}
		new AlertDialog.Builder(context).setTitle("联系卖家").setMessage(phone)
				.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// ACTION_DIAL only opens the dialer with the number filled in; the user
						// still has to place the call.
						context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * Tells the user that no pay password is set; OK opens the password screen for a result with
	 * requestCode.
	 */
	public static AlertDialog createDialogToAddPsw(final Activity context, final int requestCode) {
		// The layout is inflated without a parent, because the dialog becomes its parent through
		// setView.
		View contextView = LayoutInflater.from(context).inflate(R.layout.dia_psd_input, null);
		final AlertDialog dialog = new AlertDialog.Builder(context).setView(contextView)
				.setTitle("提示").create();
		dialog.show();
		// The shared layout's password field is hidden, since this dialog only asks a yes/no
		// question.
		contextView.findViewById(R.id.et_psw_jycion).setVisibility(View.GONE);
		((TextView) contextView.findViewById(R.id.tv_reminder)).setText("您还没有设置过支付密码是否跳转设置密码？");
		contextView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The target is named by a class-name string, so the compiler does not check it.
				// The result returns to the activity's onActivityResult with requestCode.
				Intent intent = new Intent().setClassName(context, "com.cyritro.sport.ui.PursePsdManagerActivity");
				intent.putExtra("password_flag", "password_set");
				// The dialog is not dismissed here, so it is still showing when the user comes
				// back.
				context.startActivityForResult(intent, requestCode);
			}
		});
		// tv_forget_psd serves as the cancel button in this dialog and only dismisses it.
		contextView.findViewById(R.id.tv_forget_psd).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;
	}
}
