/*
 * Runs a CountDownTimer that drives a TextView used as a resend button. Each tick disables the
 * view and shows the remaining seconds, and onFinish re-enables it with endStrRid as its text.
 * Colors come from the constructors or the chained setters, which return this. state lets callers
 * check whether a countdown is running.
 */
package com.cyritro.sport.ui;

import android.os.CountDownTimer;
import android.widget.TextView;

public class MyCountTimer extends CountDownTimer	 {
	public static final int TIME_COUNT=121000;	//重新获取验证码的倒计时时间
	public static final int TIMING=1;			//倒计时进行中的状态
	public static final int FINISHI=2;			//倒计时结束的状态
	private int timingColor;
	private int normalColor;
	private TextView btn;
	private String endStrRid;
	private int timingBackgroundColor = -1;
	private int normalBackgroundColor = -1;
    /**
     * Starts as FINISHI and only becomes TIMING at the first onTick.
     */
    private int state=FINISHI;
    public int getState() {
        return state;
    }
    public MyCountTimer setNormalColor(int normalColor) {
		this.normalColor = normalColor;
		return this;
	}

	public MyCountTimer setTimingColor(int timingColor) {
		this.timingColor = timingColor;
		return this;
	}

	public MyCountTimer setTimingBackgroundColor(int timingBackgroundColor) {
		this.timingBackgroundColor = timingBackgroundColor;
		return this;
	}

	public MyCountTimer setNormalBackgroundColor(int normalBackgroundColor) {
		this.normalBackgroundColor = normalBackgroundColor;
		return this;
	}

	public MyCountTimer seTendStrRid(String endStrRid) {
		this.endStrRid = endStrRid;
		return this;
	}

	public MyCountTimer(long millisInFuture, long countDownInterval, TextView btn, String endStrRid) {
		super(millisInFuture, countDownInterval);
		this.btn=btn;
		this.endStrRid=endStrRid;
	}
	public MyCountTimer(TextView btn, String endStrRid) {
		// Ticks once a second for TIME_COUNT; the extra second over 120 lets the first tick, just
		// under 121000 ms, show 120s.
		super(TIME_COUNT, 1000);
		this.btn=btn;
		this.endStrRid=endStrRid;
	}
    public MyCountTimer(TextView btn, String endStrRid,int normalColor,int timingColor) {
        this(btn, endStrRid);
        this.normalColor = normalColor;
        this.timingColor = timingColor;
    }
	@Override
	public void onFinish() {
		// Any value but 0 is applied (opaque colors are negative ints); the default 0 leaves the
		// text color unchanged.
		if (normalColor!=0){
			btn.setTextColor(normalColor);
		}
		// -1 is the unset marker for both background fields and leaves the background as it is.
		if (normalBackgroundColor!=-1) {
			btn.setBackgroundColor(normalBackgroundColor);
		}
		btn.setText(endStrRid);
		btn.setEnabled(true);
		state=FINISHI;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (timingColor!=0){
			btn.setTextColor(timingColor);
		}
		if (timingBackgroundColor!=-1) {
			btn.setBackgroundColor(timingBackgroundColor);
		}
		state=TIMING;
		btn.setEnabled(false);
		// Integer division drops the fraction, so 45600 ms left shows 剩余45s.
		btn.setText("剩余"+millisUntilFinished/1000+"s");
	}

}
