/*
 * An endlessly paging image carousel: the adapter reports Integer.MAX_VALUE pages and maps each
 * position onto the image list with a modulo, so the pager can keep moving forward. Callers supply
 * the image URLs with initImgUrl, a title view with initTilte, and the dot container with initDot.
 * The image list must be set before initDot runs or any page is shown, because those paths read
 * its size. startRoll installs the adapter on first use and schedules a task eight seconds ahead.
 * That task posts a message whose handler advances one page and calls startRoll again, so the
 * cycle repeats until the view is detached. Each page change updates the title and rebuilds the
 * indicator dots.
 */
package com.cyritro.sport.view;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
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
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class RollViewPager extends ViewPager {
    /**
     * Runs on the thread that created the view. Each message moves the pager one page forward and
     * re-arms the timer, which together with RunnableTask forms the auto-scroll loop.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // 移动ViewPage中得页面 setCurrentItem(int)
            RollViewPager.this.setCurrentItem(RollViewPager.this.getCurrentItem() + 1);
            startRoll();
        }
    };
    LinearLayout dots_ll;
    /**
     * List index kept by the timer task and by setCurrentPosition; page clicks report the
     * adapter's own field of the same name instead.
     */
    private int currentPosition = 0;
    private RollViewPagerAdapter rollViewPagerAdapter;
    private RunnableTask task;
    private OnViewClickListener viewClickListener;
    private List<String> imgUrlList;
    private List<String> titleList;
    private TextView top_news_title;
    private List<View> dotList;
    /**
     * Read once from the default display at construction; none of the methods here read it.
     */
    private final int screenWidth;
    private int downX;
    private int downY;
    private boolean you;
    private boolean dong;

    public RollViewPager(final Context context, List<View> dots, final OnViewClickListener listener) {
        super(context);
        dotList = dots;
        viewClickListener = listener;
        // 设置内部循环
        task = new RunnableTask();

        // 得到屏幕的宽
        WindowManager windowService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowService.getDefaultDisplay();
        screenWidth = defaultDisplay.getWidth();
        setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(final int state) {

            }

            @Override
            public void onPageScrolled(final int arg0, final float arg1, final int arg2) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Folds the virtual page into a list index; e.g. position 7 with 3 images gives 2.
                // An empty list maps to 0.
                int index = imgUrlList.size() == 0 ? 0 : position % imgUrlList.size();
                // top_news_title is set only when initTilte got a non-empty list, so titles change
                // only in that case.
                if (top_news_title != null) top_news_title.setText(titleList.get(index));
                initDot(index);
            }

        });
    }

    public void setCurrentPosition(final int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * 初始化标题
     *
     * @param titles 用于显示标题的列表
     */
    public void initTilte(final List<String> titles, final TextView textView) {
        // Null or empty titles leave any earlier title setup untouched.
        if (titles != null && textView != null && titles.size() > 0) {
            textView.setText(titles.get(0));
            titleList = titles;
            top_news_title = textView;
        }
    }

    /**
     * 初始化下方导航栏
     *
     * @param dot_ll 指示栏容器
     */
    public void initDot(final LinearLayout dot_ll) {
        dots_ll = dot_ll;
        initDot(0);

    }

    /**
     * 显示几个指示圆点
     */
    private void initDot(final int position) {
        // Rebuilds the dots from scratch: the shared list and the container are emptied, then one
        // 5dp square view per image is added with 5dp right spacing. The view at position gets the
        // selected background.
        dotList.clear();
        dots_ll.removeAllViews();
        for (int i = 0; i < imgUrlList.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            if (i == position) {
                imageView.setBackgroundResource(R.drawable.type_selected);
            } else {
                imageView.setBackgroundResource(R.drawable.type_normal);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dip2px(getContext(), 5.0F),
                    DisplayUtils.dip2px(getContext(), 5.0F));
            params.setMargins(0, 0, DisplayUtils.dip2px(getContext(), 5.0F), 0);
            dots_ll.addView(imageView, params);
            dotList.add(imageView);
        }

    }

    /**
     * 初始化UrlIMG
     *
     * @param imgUrlList 图片列表
     */
    public void initImgUrl(final List<String> imgUrlList) {
        this.imgUrlList = imgUrlList;
    }

    /**
     * viewpage开始滚动
     */
    public void startRoll() {
        // The adapter is created only once; later calls just schedule another tick.
        if (rollViewPagerAdapter == null) {
            rollViewPagerAdapter = new RollViewPagerAdapter();
            setAdapter(rollViewPagerAdapter);
        }
        // Schedules one tick eight seconds from now. The loop goes on because each handled message
        // calls this method again.
        handler.postDelayed(task, 8000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 释放资源
        handler.removeCallbacksAndMessages(null);
        handler.removeCallbacks(task);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the timer again each time the view is attached.
        startRoll();
    }

    class RollViewPagerAdapter extends PagerAdapter {
        /**
         * List index of the page last made primary. The page click listener reads this field, and
         * its starting -1 keeps clicks silent until a page becomes primary.
         */
        int currentPosition = -1;

        @Override
        public void setPrimaryItem(final ViewGroup container, final int position, final Object object) {
            super.setPrimaryItem(container, position, object);
            this.currentPosition = imgUrlList.size() == 0 ? 0 : position % imgUrlList.size();
        }

        @Override
        public int getCount() {

            // An effectively unbounded page count, so forward swipes and auto-advance never reach
            // an end.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(final View arg0, final Object arg1) {

            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // Same modulo mapping as onPageSelected. With an empty list the page is inflated
            // without an image.
            int index = imgUrlList.size() == 0 ? 0 : position % imgUrlList.size();
            View view = View.inflate(getContext(), R.layout.viewpager_item, null);
            RelativeLayout rl_image = (RelativeLayout) view.findViewById(R.id.rl_image);
            SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.image);
            if (imgUrlList.size() > 0) {
                imageView.setImageURI(Uri.parse(imgUrlList.get(index)));
            }

            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(final View v) {
                    if (viewClickListener != null) {
                        if (currentPosition >= 0) {
                            viewClickListener.viewClick(currentPosition);
                        }
                    }
                }
            });
            // The inflated view itself serves as the page key, matching the identity check in
            // isViewFromObject and the removal in destroyItem.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * 开启轮询
     */
    class RunnableTask implements Runnable {

        @Override
        public void run() {
            /**
             * currentPosition++ currentPositon=4 4/5=0 ! currentPositon 1/5=1 !
             * 应该在当执行到imgUrlList.size()-1时,将position置为0
             */
            if (imgUrlList != null && imgUrlList.size() != 0) {
                // Wraps with a modulo; e.g. at 4 with 5 images it returns to 0. The handler, not
                // this index, steps the pager by one page.
                currentPosition = (currentPosition + 1) % imgUrlList.size();
                handler.obtainMessage().sendToTarget();
            }
        }
    }

}
