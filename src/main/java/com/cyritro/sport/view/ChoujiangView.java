/*
 * A prize wheel view that draws prize labels and divider lines around its centre, with a pointer
 * bitmap on top that a Handler spins step by step. startRotation queues a start message. The
 * handler then speeds the pointer up until it has turned 3600 degrees in total, and switches to
 * stop messages. Those slow it down until the total passes targetAngle plus 7200, then call the
 * finish callback. setData must run before setPrizeItem, and sizes come from onGlobalLayout.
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
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.cyritro.sport.R;
import com.cyritro.sport.utils.DisplayUtils;

import java.util.List;

public class ChoujiangView extends View implements
		ViewTreeObserver.OnGlobalLayoutListener {

	// 开始旋转的何时，what的值
	private int startRotateMessate = 1;

	// 停止的时候，what的值
	private int stopRotateMessage = 2;


	// 最大的转速度
	private final float maxSpeed = 20;

	// 当前的转速
	private float currentSpped = 0;

	// 旋转的总距离
	private float currentDistance = 0;


	// 最后要转的定位角度
	private float targetAngle = 0;

	// 加速的时候需要转动的最大角度
	private final float addMax = 360 * 10;


	// 每个单位需要转动多少角度
	float perAngle = 0;


	// 背景图片的宽度高度
	int bgWidth, bgHeight;

	// 指针图片的宽度高度
	int bmpWidth, bmpHeight;

	// 可用的高度和宽度
	int viewWidth, viewHeight;


	// 背景当前的高度，适配可能会用到
	float currentHeight;

	// 转盘当前的角度
	private int currentAngle = 0;

	// 画背景的外框
	RectF oval;

	/**
	 * Top-left corner that centres the pointer bitmap in the view; worked out once in onDraw.
	 */
	float px, py;

	/**
	 * The pointer is drawn only after setPointerVisiable sets this flag.
	 */
	private boolean visiableFlag = false;

	// 绘制用的矩阵
	Matrix myPrizeBmpMatrix = new Matrix();

	Matrix mybgBmpMatrix = new Matrix();

	/**
	 * Lets onDraw apply the pointer translation only once, since postTranslate adds to the matrix
	 * on every call.
	 */
	boolean isFirst = true;

	// 转盘的颜色
	private String winColor = "#ff4900";
	// 横线的颜色
	private String lineColor = "#fee5bc";

	private Paint winPaint = new Paint();

	private Paint linePaint = new Paint();


	// 获得中的文字
	private List<String> prizes = null;

	/**
	 * Decoded while the field is set up; its size is read in onGlobalLayout.
	 */
	private Bitmap myPrizePointerBmp = BitmapFactory.decodeResource(
			getResources(), R.drawable.bg_pointer_top);

	/**
	 * Returns a fixed value, 7200 divided by the square root of 5 (about 3220); nothing in this
	 * class calls it.
	 */
	public double getJiasudu() {
		return 7200.0 / Math.sqrt(5.0);
	}

	public ChoujiangView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ChoujiangView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ChoujiangView(Context context) {
		super(context);
		init();
	}

	MyHandler myHandler = new MyHandler();

	private void init() {
		// Registers for layout callbacks, because the sizes needed for drawing are known only
		// after layout.
		getViewTreeObserver().addOnGlobalLayoutListener(this);
		winPaint.setColor(Color.parseColor(winColor));
		linePaint.setColor(Color.parseColor(lineColor));
		winPaint.setAntiAlias(true);
		linePaint.setAntiAlias(true);
		winPaint.setStrokeWidth(20);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isFirst) {
			px = viewWidth / 2f - bmpWidth / 2f;
			py = viewHeight / 2f - bmpHeight / 2f;
			myPrizeBmpMatrix.postTranslate(px, py);
			// bgWidth and viewWidth both come from getWidth, so the else branch runs and
			// currentHeight becomes the view width.
			if (bgWidth > viewWidth) {
				float sx = (float) viewWidth / (float) bgWidth;
				mybgBmpMatrix.postScale(sx, sx);
				currentHeight = sx * bgHeight;
				mybgBmpMatrix.postTranslate(0, viewHeight / 2 - currentHeight
						/ 2);
			} else {
				currentHeight = bgWidth;
			}
			isFirst = false;
		}
		// Text runs first and sets linePaint to winColor, then drawLine resets it to lineColor,
		// since both share one paint.
		drawText(canvas);
		drawLine(canvas);
		if (visiableFlag) {
			canvas.drawBitmap(myPrizePointerBmp, myPrizeBmpMatrix, null);
		}


	}

	public void setPointerVisiable() {
		this.visiableFlag = true;
		invalidate();
	}

	private void drawText(Canvas canvas) {
		canvas.save();
		linePaint.setTextSize(DisplayUtils.dip2px(getContext(), 15));
		linePaint.setStrokeWidth(DisplayUtils.dip2px(getContext(), 3));
		linePaint.setColor(Color.parseColor(winColor));
		linePaint.setStrokeWidth(DisplayUtils.dip2px(getContext(), 2));
		if (prizes != null && prizes.size() > 0) {
			for (int i = 1; i <= prizes.size(); i++) {
				// Sets the label halfway between divider i-1 and divider i. Example: with 4 prizes
				// (perAngle 90) and i = 1, the angle is 0 - 45 + 90 = 45.
				float angle = currentAngle
						- (perAngle / 2f) + perAngle * i;
				// Each label path starts at half the pointer width from the centre and runs out to
				// half the view width.
				float x1 = (float) ((viewWidth / 2) + bmpWidth / 2f * Math
						.cos((angle) * Math.PI / 180));
				float y1 = (float) ((viewHeight / 2) + bmpWidth / 2f
						* Math.sin((angle) * Math.PI / 180));
				float x2 = (float) ((viewWidth / 2) + viewWidth / 2f * Math
						.cos((angle) * Math.PI / 180));
				float y2 = (float) ((viewHeight / 2) + viewWidth / 2f
						* Math.sin((angle) * Math.PI / 180));
				Path p = new Path();
				p.moveTo(x1, y1);
				p.lineTo(x2, y2);
				p.close();
				// Only the part of the entry before the first ";" is shown.
				canvas.drawTextOnPath(prizes.get(i - 1).split(";")[0], p, 0, 0, linePaint);
			}
		}
	}


	// 抽奖结束的回调
	public interface ChoujiangFinish {
		void choujiangFinish();
	}

	ChoujiangFinish choujiangFinish;


	public void setData(List<String> data) {
		this.prizes = data;
		if (data != null && data.size() > 0) {
			// Each prize gets an equal sector, e.g. 6 prizes give 60 degrees. On an empty or null
			// list, perAngle keeps its old value.
			perAngle = (float) 360 / (float) data.size();
		}
		invalidate();
	}

	private void drawLine(Canvas canvas) {
		linePaint.setColor(Color.parseColor(lineColor));

		linePaint.setStrokeWidth(DisplayUtils.dip2px(getContext(), 2));
		if (prizes == null || prizes.size() <= 0) {
			return;
		}
		for (int i = 1; i <= prizes.size(); i++) {
			// Dividers sit at multiples of perAngle from currentAngle, e.g. 0, 90, 180 and 270 for
			// 4 prizes, each half the view width long.
			float angle = currentAngle
					+ perAngle * (i - 1);
			float x2 = (float) ((viewWidth / 2) + ((currentHeight / 2) * Math
					.cos((angle) * Math.PI / 180)));
			float y2 = (float) ((viewHeight / 2) + ((currentHeight / 2) * Math
					.sin((currentAngle + perAngle * (i - 1)) * Math.PI / 180)));
			canvas.drawLine(viewWidth / 2, viewHeight / 2, x2, y2, linePaint);

		}

	}


	// 开始旋转
	public void startRotation() {
		// Only the first call starts a spin; nothing in this class sets isCanStart back to true.
		if (isCanStart) {
			// Clears any queued step, so only one message chain drives the pointer.
			removeAllMessage();
			myHandler.sendEmptyMessage(startRotateMessate);
			isCanStart = false;
		}

	}

	private boolean isCanStart = true;


	// 停止旋转
	private void stopRotation() {
		removeAllMessage();
		myHandler.sendEmptyMessage(stopRotateMessage);
	}

	private void removeAllMessage() {

		try {
			myHandler.removeMessages(stopRotateMessage);
		} catch (Exception ex) {

		}
		try {
			myHandler.removeMessages(startRotateMessate);
		} catch (Exception ex) {

		}
	}

	// 旋转指针并重绘
	private void rotatePointerBmp() {
		// Turns by the current speed in degrees around the view centre, adding to earlier
		// rotations kept in the matrix.
		myPrizeBmpMatrix.postRotate(currentSpped, viewWidth / 2f,
				viewHeight / 2f);
		invalidate();
	}

	// 处理旋转的消息
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == startRotateMessate) {
				// Speeds up by 1 per step up to 20, so the first 20 steps cover 210 degrees and
				// later ones 20 each.
				if (currentDistance < addMax) {
					if (currentSpped < maxSpeed) {
						currentSpped++;
					}
					currentDistance += currentSpped;
					if (currentDistance > addMax) {

						currentSpped = currentDistance - addMax;

					}
					rotatePointerBmp();
					// Each step queues the next one right away with no delay, so the spin moves
					// once per message loop pass.
					sendEmptyMessage(startRotateMessate);
				} else {
					sendEmptyMessage(stopRotateMessage);
					// The slowdown starts from full speed.
					currentSpped = maxSpeed;
				}
			} else {
				if (currentDistance < targetAngle + addMax * 2) {
					// Drops by 0.5 per step until the speed reaches 5, which takes 30 steps from
					// 20.
					if (currentSpped > maxSpeed / 4) {
						currentSpped -= 0.5f;
					}
					currentDistance += currentSpped;
					rotatePointerBmp();
					sendEmptyMessage(stopRotateMessage);
				} else {
					// Stop messages are no longer queued, so the chain ends after this callback.
					if (choujiangFinish != null) {
						choujiangFinish.choujiangFinish();
					}
				}
			}
		}
	}

	// 布局完成后获取尺寸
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

	public void setOnFinished(ChoujiangFinish choujiangFinish) {
		this.choujiangFinish = choujiangFinish;
	}

	public void setPrizeItem(String title) {
		int positon = 0;
		// The position is 1-based, and it stays 0 if no entry equals the title.
		for (int i = 1; i <= prizes.size(); i++) {
			if (prizes.get(i - 1).equals(title)) {
				positon = i;
				break;
			}
		}
		if (prizes.size() == 8) {
			// Example: 8 prizes (perAngle 45) and position 3 give 22.5 + 45 * 4 = 202.5. Sizes not
			// listed here leave targetAngle unchanged.
			targetAngle = perAngle / 2 + perAngle
					* (positon + 1);
		} else if (prizes.size() == 6 || prizes.size() == 7 || prizes.size() == 5) {
			targetAngle = perAngle * (positon + 1);
		} else if (prizes.size() == 4 || prizes.size() == 3) {
			targetAngle = perAngle
					* (positon + 1) - perAngle / 2;
		} else if (prizes.size() == 2) {
			targetAngle = perAngle * (positon);
		}
	}
}
