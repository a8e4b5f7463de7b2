/*
 * Draws a prize wheel: divider lines and prize names spaced evenly around the view center, under a
 * pointer bitmap that spins and then coasts to a stop. onGlobalLayout caches the sizes that onDraw
 * uses to center the pointer, and setData sets the sector count. startRotation starts a MyHandler
 * message chain that speeds the pointer up, slows it down, then calls ChoujiangFinish.
 */
package com.cyritro.sport.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.cyritro.sport.R;
import com.cyritro.sport.utils.DisplayUtils;

import java.util.List;

public class CopyOfChoujiangView extends View implements ViewTreeObserver.OnGlobalLayoutListener {

	/**
	 * Message codes for MyHandler: 1 drives the speed-up phase, 2 the slow-down phase.
	 */
	private int startRotateMessate = 1;
	private int stopRotateMessage = 2;
	ChoujiangFinish choujiangFinish;

	class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == startRotateMessate) {
				// speed up until maxStopTime is reached, then start slowing down
				if (rotationSpeed < maxRotation) {
					// jiasudu * 5 adds 0.5 degrees per step, so from rest the speed reaches
					// maxRotation 30 after 60 steps and then holds there.
					rotationSpeed += jiasudu * 5;
				}
				rotatePointerBmp();
				// Each step adds 10, so with maxStopTime 1000 the speed-up phase lasts 100 steps
				// before handing over to slow-down.
				currentStopTime += sleepTime * 10;
				if (currentStopTime >= maxStopTime) {
					stopRotation();
				} else {
					SystemClock.sleep(sleepTime);
					sendEmptyMessage(startRotateMessate);
				}
			} else {
				if (rotationSpeed > minRotation) {
					rotationSpeed -= jiasudu;
				}
				// Slowing by 0.1 per step takes about 300 steps from 30; float rounding can leave
				// the speed just below zero, so any value under minRotation is clamped to 0, which
				// ends the chain.
				if (rotationSpeed < minRotation) {
					rotationSpeed = 0;
				}
				rotatePointerBmp();
				if (rotationSpeed != 0) {
					SystemClock.sleep(sleepTime);
					sendEmptyMessage(stopRotateMessage);
				}else{
					// Reached only when speed is exactly 0, so the listener is told once per spin.
					if (choujiangFinish!=null) {
						choujiangFinish.choujiangFinish();
					}
				}
			}
		}
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the view, so every
	 * rotation step and the finish callback run there.
	 */
	MyHandler myHandler = new MyHandler();
	Matrix myPrizeBmpMatrix = new Matrix();
	Matrix mybgBmpMatrix = new Matrix();
	RectF oval;
	int viewWidth, viewHeight;
	int bmpWidth, bmpHeight;
	int bgWidth, bgHeight;
	float currentHeight;
	float px, py;
	private float rotationSpeed = 0f;
	private float maxRotation = 30;
	private float minRotation = 0;
	private float jiasudu = 0.1f;
	boolean isFirst = true;

	public CopyOfChoujiangView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	

	public double getJiasudu() {
		return 360 * 20 / Math.sqrt(5);
	}

	public CopyOfChoujiangView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CopyOfChoujiangView(Context context) {
		super(context);
		init();
	}

	private String winColor = "#ff4900";// 中奖区
	private Paint winPaint = new Paint();

	private String lineColor = "#fee5bc";
	private Paint linePaint = new Paint();

	private void init() {
		getViewTreeObserver().addOnGlobalLayoutListener(this);

		winPaint.setColor(Color.parseColor(winColor));
		linePaint.setColor(Color.parseColor(lineColor));
		winPaint.setAntiAlias(true);
		linePaint.setAntiAlias(true);
		winPaint.setStrokeWidth(20);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Removing before adding keeps the listener from being registered twice, since init has
		// already added it.
		getViewTreeObserver().removeGlobalOnLayoutListener(this);
		getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		getViewTreeObserver().removeGlobalOnLayoutListener(this);
		super.onDetachedFromWindow();
	}

	/**
	 * Field initializers run after the View constructor, so getResources is available here; the
	 * bitmap is decoded once per instance.
	 */
	private Bitmap myPrizePointerBmp = BitmapFactory.decodeResource(
			getResources(), R.drawable.bg_pointer_top);

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The first draw moves the pointer so its center sits on the view center, e.g. a 600x600
		// view and 200x200 bitmap give px = py = 200; later rotations build on this.
		if (isFirst) {
			px = viewWidth / 2f - bmpWidth / 2f;
			py = viewHeight / 2f - bmpHeight / 2f;
			myPrizeBmpMatrix.postTranslate(px, py);
			if (bgWidth > viewWidth) {
				float scal = ((float) viewWidth / bgWidth);

				mybgBmpMatrix.postScale(scal, scal);
				currentHeight = bgHeight * scal;
				mybgBmpMatrix.postTranslate(0, viewHeight / 2 - currentHeight
						/ 2);
			} else {
				// onGlobalLayout sets bgWidth equal to the view width, so this branch is taken and
				// divider lines reach half the view width.
				currentHeight = bgWidth;
			}
			isFirst = false;
		}
		// Text and lines are drawn first so the pointer bitmap covers them.
		drawText(canvas);
		drawLine(canvas);
		canvas.drawBitmap(myPrizePointerBmp, myPrizeBmpMatrix, null);
	}

	private void drawText(Canvas canvas) {

		canvas.save();

		linePaint
				.setTextSize(DisplayUtils.dip2px(getContext(), (float) (15)));
		linePaint.setStrokeWidth(DisplayUtils.dip2px(getContext(),
				(float) (3)));

		linePaint.setColor(Color.parseColor(winColor));
		linePaint.setStrokeWidth(DisplayUtils.dip2px(getContext(),
				(float) (2)));
		// With 4 prizes perAngle is 90 and i = 1 gives 45 degrees, halfway between dividers at 0
		// and 90; the text runs from half the pointer width out to half the view width.
		if (prizes != null && prizes.size() > 0){
			for (int i = 1; i <= prizes.size(); i++) {
				// each prize name is drawn along a radius through the middle of its sector
				float startX = (float) (viewWidth / 2+(bmpWidth/2f) * Math.cos((currentAngle - perAngle/2 + perAngle* i)
	                       * Math.PI / 180));
		        float startY = (float) (viewHeight / 2 + (bmpWidth/2f) * Math.sin((currentAngle - perAngle/2 + perAngle* i)
		                       * Math.PI / 180));
		         float endX = (float) (viewWidth / 2
		                       + (viewWidth / 2f) * Math.cos((currentAngle - perAngle/2 + perAngle* i) * Math.PI / 180));
		         float endY = (float) (viewHeight / 2
		                       + (viewWidth / 2f) * Math.sin((currentAngle - perAngle/2 + perAngle* i) * Math.PI / 180));
		         Path path = new Path();
		         path.moveTo(startX, startY);
		         path.lineTo(endX, endY);
		         path.close();
		         canvas.drawTextOnPath(prizes.get(i-1), path, 0, 0, linePaint);
			}
		}
	}

	private int currentAngle = 0;

	private List<String> prizes = null;

	/**
	 * perAngle = 360 / count, e.g. 6 prizes give 60 degrees; a null or empty list leaves perAngle
	 * unchanged and draws no sectors.
	 */
	public void setData(List<String> prizes) {
		this.prizes = prizes;
		if (prizes != null && prizes.size() > 0)
			perAngle = 360f / prizes.size();
		invalidate();
	}

	float perAngle = 0;

	private void drawLine(Canvas canvas) {

		linePaint.setColor(Color.parseColor(lineColor));
		linePaint.setStrokeWidth(DisplayUtils.dip2px(getContext(),
				(float) (2)));
		if (prizes != null && prizes.size() > 0)
			for (int i = 1; i <= prizes.size(); i++) {
				// Divider i sits at currentAngle + (i - 1) * perAngle degrees, converted to
				// radians; screen y grows downward, so angles advance clockwise.
				canvas.drawLine(viewWidth / 2, viewHeight / 2, (float) (viewWidth
						/ 2 + (currentHeight / 2 * Math.cos((currentAngle + (i - 1)
						* perAngle) * Math.PI / 180))), (float) (viewHeight
						/ 2 + (currentHeight / 2 * Math.sin((currentAngle + (i - 1)
						* perAngle) * Math.PI / 180))), linePaint);
			}
	}

	private float currentAngleWhenMaxSpeed = 0;// 当速度达到最大速度时，当前角度
	private float angle = 0;
	private int sleepTime = 1;

	private static final float maxStopTime = 1000;
	private float currentStopTime = 0;
	boolean flag = false;

	/**
	 * Clears pending steps and resets the elapsed counter but keeps rotationSpeed, so restarting
	 * during slow-down resumes from the current speed.
	 */
	public void startRotation() {
		removeAllMessage();
		currentStopTime = 0;
		flag = true;
		myHandler.sendEmptyMessage(startRotateMessate);
	}

	private void stopRotation() {
		removeAllMessage();
		flag = false;
		myHandler.sendEmptyMessage(stopRotateMessage);
	}

	private void removeAllMessage() {
		try {
			myHandler.removeMessages(stopRotateMessage);
		} catch (Exception e) {}
		try {
			myHandler.removeMessages(startRotateMessate);
		} catch (Exception e) {}
	}

	private void rotatePointerBmp() {
		if (flag) {
			angle = currentAngle + rotationSpeed;
		} else {
			angle = angle - rotationSpeed;
		}
		// Rotation accumulates in the matrix: each call turns the pointer a further rotationSpeed
		// degrees about the view center.
		myPrizeBmpMatrix.postRotate(rotationSpeed, viewWidth / 2f, viewHeight/2f);
		invalidate();
	}

	@Override
	public void onGlobalLayout() {
		bmpWidth = myPrizePointerBmp.getWidth();
		bmpHeight = myPrizePointerBmp.getHeight();
		bgWidth = getWidth();
		bgHeight = getHeight();
		viewWidth = getWidth();
		viewHeight = getHeight();
		invalidate();
	}
	public void setOnFinished(ChoujiangFinish choujiangFinish){
		this.choujiangFinish = choujiangFinish;
	}
	public interface ChoujiangFinish{
		public void choujiangFinish();
	}
}
