/*
 * Lets the user enter an average per-team cost, normalizes the number, and returns it to the
 * caller as the "cost" extra with result code 2 when the title-bar button is tapped.
 */
package com.cyritro.sport.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyritro.sport.R;

import java.math.BigDecimal;

/**
 * 设置平均用度
 */
public class ConventionYQcostActivity extends BaseActivity {

	private EditText ed_teamcost;// 队均费用
	private TextView tv_right;

	@Override
	public void processLogic() {

	}

	@Override
	public void initView() {
		ed_teamcost = (EditText) this.findViewById(R.id.ed_teamcost);
		TextView textView = (TextView) findViewById(R.id.txt_title);
		tv_right = (TextView) findViewById(R.id.tv_right);
		textView.setText("添加队均费用");
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("完成");
	}

	@Override
	public void setListener() {
		tv_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_right:
			// Both empty input and text that fails to parse show the same toast and leave the
			// screen open.
			if (TextUtils.isEmpty(ed_teamcost.getText().toString())) {
				toast("请填写队均费用");
				return;
			}
			Intent intent = new Intent();
			String prettyNumber;
			try {
				prettyNumber = getPrettyNumber(ed_teamcost.getText().toString());
			} catch (NumberFormatException e) {
				toast("请填写队均费用");
				return;
			}
			intent.putExtra("cost", prettyNumber);
			setResult(2, intent);
			finish();
			break;

		}

	}
	/**
	 * 处理小数点问题
	 * @param oneText
	 * @return
	 */
	public static String getPrettyNumber(String oneText) {
		BigDecimal douBigDecimal = BigDecimal.valueOf(Double
				.parseDouble(oneText));
		oneText = douBigDecimal.stripTrailingZeros() // 去掉无意义的零
				.toPlainString().toString();
		return oneText;
	}

	@Override
	public int setLayoutId() {
		return R.layout.convention_yqcost;
	}
}
