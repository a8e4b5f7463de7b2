/*
 * Auto-scrolling image carousel. Its adapter reports Integer.MAX_VALUE pages and maps each page to
 * an image by position modulo the URL count. A daemon Timer ticks once a second and counts time
 * down from 8. When the count runs out, the tick is posted through handler2 to handler, which
 * advances one page and starts a fresh timer. Selecting any page resets the countdown to 8 and
 * redraws the title and dots, so a manual swipe delays the next automatic move. The timer starts
 * when the view is attached to a window and is cancelled when it is detached.
 */
package com.cyritro.sport.fragment.jianye;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.interfacedefine.OnViewClickListener;
import com.cyritro.sport.utils.DisplayUtils;
import com.cyritro.sport.utils.HeightUpdateBaseRate;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RollViewPager extends ViewPager {
	private RollViewPagerAdapter rollViewPagerAdapter;
	private int currentPosition = 0;
	private Timer timer;
	private int time;
	private RunnableTask task;
	/**
	 * 图片的路径集合
	 */
	private List<String> imgUrlList;

	private OnViewClickListener viewClickListener;
	private boolean FIRST = true;
	/**
	 * Runs each automatic advance and then restarts the countdown. RunnableTask sends to it only
	 * when imgUrlList is non-empty.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (FIRST) {
				FIRST = false;
				// 首次从靠近1000且与第一张图对齐的位置开始
				int startPosition = 1000-1000%imgUrlList.size();
				setCurrentItem(startPosition+1);
			} else {
				// 切换到下一页
				RollViewPager.this.setCurrentItem(RollViewPager.this.getCurrentItem() + 1);
			}
			startRoll();// 开始下一次滚动
		};
	};

	private final int screenWidth;

	private List<View> dotList;

	/**
	 * Carries timer ticks onto this handler's thread. what 1 is an ordinary tick and is ignored;
	 * any other value posts the advance task.
	 */
	private Handler handler2 = new Handler() {
		@Override
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			if (msg.what != 1) {
				handler.post(task);
			}
		}
	};
	private List<String> titleList;
	private TextView top_news_title;
	LinearLayout dots_ll;

	public RollViewPager(Context context, List<View> dotList, OnViewClickListener viewClickListener) {
		super(context);
		this.dotList = dotList;// 小图点集合
		this.viewClickListener = viewClickListener;
		task = new RunnableTask();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();

		this.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {

				// 根据切换画面ID的不同，对小点进行选择更新
				int tempId = 0;
				// Maps the unbounded page index to an image index. For example, page 1004 with 3
				// images gives 1004 % 3 = 2.
				if (imgUrlList != null && imgUrlList.size() != 0) {
					tempId = position % imgUrlList.size();
				}
				// Needs initTilte to have been given a label and a list at least as long as
				// imgUrlList, and initDot(LinearLayout) to have been called before any page is
				// selected.
				top_news_title.setText(titleList.get(tempId));
				initDot(tempId);
				synchronized (RollViewPager.this) {
					// Restarts the countdown under the same lock the timer thread uses, so a swipe
					// postpones the next automatic advance.
					time = 8;
				}
			}
		});

	}

	public void setCurrentPosition(int currentPosition2) {
		currentPosition = currentPosition2;
	}

	/**
	 * 初始化标题集合及标题控件
	 * 
	 * @param titleList
	 *            标题集合
	 * @param top_news_title
	 *            显示标题的控件
	 */
	public void initTilte(List<String> titleList, TextView top_news_title) {
		// A null or empty title list, or a null label, is ignored, and any earlier title list is
		// kept.
		if (titleList != null && top_news_title != null && titleList.size() > 0) {
			top_news_title.setText(titleList.get(0));
			this.titleList = titleList;

			this.top_news_title = top_news_title;
		}
	}

	/**
	 * 初始化小圆点的外部实例容器
	 */
	public void initDot(LinearLayout dots_ll) {
		this.dots_ll = dots_ll;
		initDot(0);
	}

	/**
	 * 初始化小圆点的选择 0~imgUrlList.size()
	 * 
	 * @param tempId
	 *            0~imgUrlList.size()
	 */
	private void initDot(int tempId) {
		// Every call rebuilds all the dots from scratch, clearing the caller-supplied dotList and
		// refilling it. Each dot is 5 dp square with a 5 dp right margin.
		dotList.clear();
		dots_ll.removeAllViews();
		for (int i = 0; i < imgUrlList.size(); i++) {
			ImageView dot_im = new ImageView(getContext());
			if (i == tempId) {
				dot_im.setBackgroundResource(R.drawable.type_selected);
			} else {
				dot_im.setBackgroundResource(R.drawable.type_normal);

			}
			LinearLayout.LayoutParams layout_dot = new LinearLayout.LayoutParams(DisplayUtils.dip2px(getContext(), 5), DisplayUtils.dip2px(getContext(), 5));
			layout_dot.setMargins(0, 0, DisplayUtils.dip2px(getContext(), 5), 0);

			dots_ll.addView(dot_im, layout_dot);
			dotList.add(dot_im);
		}
	}

	/**
	 * 初始化图片路径集合
	 * 
	 * @param imgUrlList
	 *            图的路径
	 */
	public void initImgUrl(List<String> imgUrlList) {
		this.imgUrlList = imgUrlList;
	}

	/**
	 * 开始滚动
	 */
	public void startRoll() {
		if (rollViewPagerAdapter == null) {
			rollViewPagerAdapter = new RollViewPagerAdapter();
			this.setAdapter(rollViewPagerAdapter);
		}
		resetTimer();
	}

	/**
	 * 重置倒计时，计时结束后切换到下一页
	 */
	private void resetTimer() {
		// With time at 8, ticks at 0 to 6 s count down to 1 and send what 1. The tick at 7 s sends
		// what 2 and cancels the timer, so an advance comes about 7 s after each reset.
		time = 8;
		timer = new Timer(true);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message tempMsg = new Message();
				// Locked against onPageSelected, which also writes time from the UI thread.
				synchronized (RollViewPager.this) {
					if (time > 1) {
						tempMsg.what = 1;
					} else {
						tempMsg.what = 2;
						if (timer != null) {
							timer.cancel();
							timer = null;
						}
					}
					time--;
				}
				RollViewPager.this.handler2.sendMessage(tempMsg);
			}
		}, 0, 1000);
	}

	/**
	 * onDetachedFromWindow:进行计时器的停止和内存的释放
	 * 
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removes queued advances and ticks and stops the timer, so nothing moves the pager while
		// it is off screen. onAttachedToWindow starts rolling again.
		handler.removeCallbacksAndMessages(null);
		handler.removeCallbacks(task);
		handler2.removeCallbacksAndMessages(null);

		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * onAttachedToWindow:Viewpager可见开始滚动
	 * 
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startRoll();
	}

	// 给父容器设置是否拦截
	private int downX, downY, dX, dY;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int moveX = 0;
		int moveY = 0;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) ev.getX();
			downY = (int) ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			moveX = (int) ev.getX();
			moveY = (int) ev.getY();
			dX = moveX - downX;
			dX = Math.abs(dX);
			dY = moveY - downY;
			dY = Math.abs(dY);
			// Compares distances from the down point: with dX 30 and dY 10 the pager keeps the
			// gesture, while a mostly vertical drag lets the parent intercept it for scrolling.
			if (dX > dY) {
				// 横向滑动时父容器不拦截事件
				this.getParent().requestDisallowInterceptTouchEvent(true);
			} else {
				// 纵向滑动时父容器可以拦截事件
				this.getParent().requestDisallowInterceptTouchEvent(false);
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean dong;

	private boolean you;

	/**
	 * 无限循环的轮播图适配器
	 */
	class RollViewPagerAdapter extends PagerAdapter {
		/**
		 * Shadows the outer currentPosition. It holds the image index of the primary page and
		 * stays -1 until the first setPrimaryItem, so clicks before then are ignored.
		 */
		int currentPosition;

		public RollViewPagerAdapter() {
			currentPosition = -1;
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			super.setPrimaryItem(container, position, object);
			currentPosition = imgUrlList.size() == 0 ? 0 : position % imgUrlList.size();
		}

		@Override
		public int getCount() {
			// An effectively endless count lets swiping continue in both directions; image indices
			// repeat through the modulo.
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			// An empty URL list maps every page to index 0, and the image is left unset.
			final int diWei = imgUrlList.size()==0?0:position%imgUrlList.size();//实际图片位置
			View view = View.inflate(getContext(), R.layout.viewpager_item, null);

			RelativeLayout rl_image = (RelativeLayout) view.findViewById(R.id.rl_image);

			SimpleDraweeView image = (SimpleDraweeView) view.findViewById(R.id.image);
			HeightUpdateBaseRate.updateHeight(image, screenWidth, 0.472f);
			if (imgUrlList.size() > 0) {
				image.setImageURI(Uri.parse(imgUrlList.get(diWei)));
			}
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reports the primary page's image index, not the position of the page that
					// was built.
					if (viewClickListener != null && currentPosition >= 0) {
						viewClickListener.viewClick(currentPosition);
					}
				}
			});
			container.addView(view);
			return view;
		}
	}

	class RunnableTask implements Runnable {
		@Override
		public void run() {
			if (imgUrlList != null && imgUrlList.size() != 0) {
				// Advances the outer currentPosition within the image range, then triggers
				// handler. An empty list skips both, so no advance happens.
				currentPosition = (currentPosition + 1) % imgUrlList.size();
				handler.obtainMessage().sendToTarget();
			}
		}
	}
}
