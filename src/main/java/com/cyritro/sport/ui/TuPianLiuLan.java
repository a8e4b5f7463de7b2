/*
 * A full-screen image viewer that pages through image URLs passed in the launching intent,
 * starting at a given index. initView reads the intent extras and attaches MyPageAdapter to the
 * pager. A page listener moves the enabled dot as pages change. initData, reached through
 * processLogic, builds one dot per URL and the two long-press menu rows. Each page shows either an
 * auto-playing GIF sized to the screen width or a zoomable photo; a tap closes the viewer, and a
 * long press opens a popup menu whose first row downloads that page's image into the public DCIM
 * folder off the main thread, reporting the result as a toast through a Handler.
 */
package com.cyritro.sport.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Animatable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.cyritro.sport.R;
import com.cyritro.sport.adapter.TuPianLiuLanAdapter;
import com.cyritro.sport.pager.HackyViewPager;
import com.cyritro.sport.view.imageguan.OnViewTapListener;
import com.cyritro.sport.view.imageguan.PhotoDraweeView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片浏览的界面
 */
public class TuPianLiuLan extends BaseActivity {

    private static final String TAG = "PopupWindowActivity";
    private ListView menulist;
    private PopupWindow pop;
    /**
     * Menu rows, each a map with the single key "menuItemName", filled by initData and read by
     * both long-press menus; row order decides which action each menu position runs.
     */
    private List<Map<String, String>> list = new ArrayList<>();
    private Button myButton;
    private View layout;
    /**
     * Set to 1 when a popup menu is shown and back to 0 when a long press closes it. Closing by an
     * outside touch or an item click leaves it at 1, so the long-press handlers also check
     * pop.isShowing() before deciding to close rather than rebuild.
     */
    private int state;
    public static TuPianLiuLan tt;
    private PointF startPoint = new PointF();
    private LinearLayout ll_point, ll_parent_point;
    /**
     * Image entries from the "picLists" extra; each may carry a width-to-height ratio after the
     * marker "KGBSHI". The page count and the dot count both follow its size.
     */
    private ArrayList<String> picUrlList = null;
    private HackyViewPager imageliulan_view_pager;
    /**
     * Index from the "position" extra, default 0; it picks both the first page shown and the dot
     * that starts enabled.
     */
    private int startPosition;
    int x = 0;
    boolean is = true;
    //记录上一个点的位置
    private int lastPosition;
    /**
     * Holds 0 until the first page selection, because field initialisers run before initView reads
     * startPosition.
     */
    private int myindex = startPosition;// 当前位置
    private boolean isClose;
    /**
     * Static, so it outlives a single viewer until onDestroy resets it; the value "web" makes
     * saved files get a ".jpg" suffix.
     */
    private static String sourceType = "";

    /**
     * Because the field is static, a value set here applies to any viewer instance that saves
     * before its onDestroy resets it.
     */
    public static void setWeb(String www) {
        sourceType = www;
    }

    /**
     * Adds one 10 by 10 pixel dot with a 15 pixel left margin per entry, with only the
     * startPosition dot enabled, then appends the save and cancel menu rows; each call appends the
     * rows again, and a null list adds nothing, leaving both menus empty.
     */
    private void initData() {
        // tt points at the instance that last ran initData until that instance is destroyed.
        tt = this;
        if (null != picUrlList) {

            for (int i = 0; i < picUrlList.size(); i++) {
                ImageView point = new ImageView(this);
                point.setBackgroundResource(R.drawable.point_selector);//设置选择器作为背景图
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10,
                        10);
                params.leftMargin = 15;
                point.setLayoutParams(params);
                ll_point.addView(point);
                // Recorded so the page listener can disable this dot once another page is
                // selected.
                if (i == startPosition) {
                    lastPosition = startPosition;
                    point.setEnabled(true);// 选中这个点
                } else {
                    point.setEnabled(false);// 设置不可用状态
                }
            }
            // The save row must come first and the cancel row second, since the item click
            // handlers switch on positions 0 and 1.
            HashMap<String, String> savePic = new HashMap<String, String>();
            savePic.put("menuItemName", "保存到本地");
            list.add(savePic);

            HashMap<String, String> cancel = new HashMap<String, String>();
            cancel.put("menuItemName", "取消");
            list.add(cancel);

        }


    }

    @Override
    protected void onStop() {
        super.onStop();


    }

    @Override
    protected void onDestroy() {
        // Clearing in place also empties what the adapter reads, since getCount and
        // instantiateItem go through this same field.
        if (picUrlList != null) {
            picUrlList.clear();
        }
        if (tt == this) {
            tt = null;
        }
        // Resets the static suffix choice so a later viewer saves without ".jpg" unless setWeb is
        // called again.
        sourceType = "";
        super.onDestroy();
    }

    @Override
    public void setListener() {

    }

    /**
     * Builds one page per entry and also holds the image saving helpers and the Handler that turns
     * save results into toasts.
     */
    private class MyPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A missing list gives zero pages instead of a NullPointerException.
            return picUrlList == null ? 0 : picUrlList.size();
        }


        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The GIF branch is chosen by a ".gif" or ".GIF" substring anywhere in the entry, so
            // mixed case such as ".Gif" goes to the photo branch.
            if (picUrlList.get(position).contains(".gif") || picUrlList.get(position).contains(".GIF")) {


                View view = View.inflate(getApplicationContext(), R.layout.viewpager_item, null);
                final SimpleDraweeView image1 = (SimpleDraweeView) view.findViewById(R.id.image);
                RelativeLayout.LayoutParams rp1 = (RelativeLayout.LayoutParams) image1.getLayoutParams();
                DisplayMetrics dm = new DisplayMetrics();
                baseActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                // photo[0] is the image URL; photo[1], when present, is the width-to-height ratio
                // used for sizing.
                final String[] photo = picUrlList.get(position).split("KGBSHI");
                rp1.width = dm.widthPixels;
                if (photo.length > 1) {
                    // Example: on a 1080 pixel wide screen an entry ending in "KGBSHI1.5" gets
                    // height 1080 / 1.5 = 720. A ratio that does not parse throws
                    // NumberFormatException out of instantiateItem.
                    rp1.height = (int) ((float) rp1.width / Float.parseFloat(photo[1]));
                } else {
                    // With no marker, the whole entry is parsed as a ratio only when shorter than
                    // 8 characters; otherwise the height keeps the value from the inflated layout.
                    if (photo[0].length() < 8) {
                        rp1.height = (int) ((float) rp1.width / Float.parseFloat(photo[0]));
                    }
                }
                image1.setLayoutParams(rp1);

                /**
                 * 实现gif图的播放
                 */
                ImageRequest imageRequest = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(photo[0]))
                        .build();
                // Auto-play starts the animation as soon as the GIF is decoded, with no further
                // call needed.
                final DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(imageRequest)
                        .setAutoPlayAnimations(true)
                        .build();
                image1.setController(controller);
                container.addView(view, ViewPager.LayoutParams.MATCH_PARENT,
                        ViewPager.LayoutParams.MATCH_PARENT);
                image1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        controller.getAnimatable();
                        // Tapping a GIF page closes the viewer.
                        finish();
                    }
                });
                image1.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        // A long press while the menu is showing closes it; otherwise a new menu
                        // and popup are built, so pop always refers to the most recent popup.
                        if (state == 1 && pop.isShowing()) {//如果是菜单展示的状态，按下菜单就消失
                            state = 0;
                            pop.dismiss();
                        } else {
                            layout = getLayoutInflater().inflate(R.layout.menu_layout, null);
                            menulist = (ListView) layout.findViewById(R.id.menulist);
                            SimpleAdapter adapter = new SimpleAdapter(TuPianLiuLan.this, list, R.layout.menu_item, new String[]{"menuItemName"}, new int[]{R.id.menuitem});
                            menulist.setAdapter(adapter);
                            // The popup height comes from measuring each row unconstrained and
                            // adding one divider between each pair of rows; for example two 48
                            // pixel rows with a 1 pixel divider give 97.
                            int totalHeight = 0;
                            for (int i = 0; i < adapter.getCount(); i++) {
                                View tmpChild = adapter.getView(i, null, menulist);
                                tmpChild.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                                totalHeight += tmpChild.getMeasuredHeight();
                            }

                            //adapter.getCount()小于等于０的情况，不管它，还没处理
                            int heightx = totalHeight + menulist.getDividerHeight() * (adapter.getCount() - 1);
                            WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                            Display display = wm.getDefaultDisplay();
                            // The popup is half the display width and exactly as tall as the
                            // measured rows.
                            pop = new PopupWindow(layout, display.getWidth() / 2, heightx);
                            pop.update();
                            pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                            pop.setTouchable(true);
                            pop.setOutsideTouchable(true);
                            pop.setFocusable(true);
                            pop.showAtLocation(layout, Gravity.CENTER, 0, 0);
                            state = 1;
                            // Touches outside the popup close it; returning true consumes them so
                            // they do not reach the page beneath.
                            pop.setTouchInterceptor(new OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                        pop.dismiss();
                                        return true;
                                    }
                                    return false;
                                }
                            });

                            //保存操作
                            menulist.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    switch (position) {
                                        case 0:
                                            // photo is captured from the page that was
                                            // long-pressed, so this saves that page's image even
                                            // if the pager has moved since.
                                            saveImage(photo[0]);
                                            pop.dismiss();
                                            break;
                                        case 1:
                                            pop.dismiss();
                                            break;
                                    }
                                }
                            });

                        }
                        return true;
                    }


                });
                return view;
            } else {


                // Non-GIF entries get a zoomable view with a translucent white background.
                PhotoDraweeView photoView = new PhotoDraweeView(container.getContext());
                photoView.setBackgroundColor(0x33ffffff);

                RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
                        40, 40);
                // The progress bar is found in the activity layout, not in the page, so every
                // photo page shares one spinner: each page load shows it and each final image
                // hides it.
                ProgressBar progressBar = (ProgressBar) findViewById(R.id.pb_image);
                rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                progressBar.setLayoutParams(rlParams);
                progressBar.setIndeterminateDrawable(getResources().getDrawable(
                        R.drawable.aaprogress));
                progressBar.setVisibility(View.VISIBLE);
                String[] photo = picUrlList.get(position).split("KGBSHI");
                PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
                controller.setUri(Uri.parse(photo[0]));
                // Passing the old controller lets the drawee reuse it rather than start from
                // scratch.
                controller.setOldController(photoView.getController());
                controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, final ImageInfo imageInfo, Animatable anim) {
                        super.onFinalImageSet(id, imageInfo, anim);
                        progressBar.setVisibility(View.GONE);
                        // With no image info the spinner is still hidden, but no size is passed to
                        // the view.
                        if (imageInfo == null) {
                            return;
                        }
                        // Passes the decoded image's pixel width and height to the view.
                        photoView.update(imageInfo.getWidth(), imageInfo.getHeight());

                    }
                });

                photoView.setController(controller.build());
                photoView.setOnViewTapListener(new OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        // A single tap anywhere on a photo closes the viewer.
                        finish();
                    }
                });

                photoView
                        .setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                if (state == 1 && pop.isShowing()) {//如果是菜单展示的状态，按下菜单就消失
                                    state = 0;
                                    pop.dismiss();
                                } else {

                                    try {
                                        layout = getLayoutInflater().inflate(R.layout.menu_layout, null);

                                        menulist = (ListView) layout.findViewById(R.id.menulist);


                                        // Flattens every map's values into a plain list of labels;
                                        // each map has one key, so the labels keep the row order
                                        // of list.
                                        List list2 = new ArrayList();
                                        for (Map<String, String> map1 : list) {
                                            for (String key1 : map1.keySet()) {
                                                list2.add(map1.get(key1));
                                            }
                                        }

                                        TuPianLiuLanAdapter menuAdapter = null;
                                        // menulist was inflated just above, so it has no adapter
                                        // yet and a new TuPianLiuLanAdapter is created on each
                                        // long press.
                                        if (menulist.getAdapter() == null) {
                                            menuAdapter = new TuPianLiuLanAdapter(TuPianLiuLan.this, list2);
                                            menulist.setAdapter(menuAdapter);
                                        } else {
                                            menuAdapter.SetData(list2);
                                        }

                                        int totalHeight = 0;
                                        for (int i = 0; i < menuAdapter.getCount(); i++) {
                                            View tmpChild = menuAdapter.getView(i, null, menulist);
                                            tmpChild.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                                            totalHeight += tmpChild.getMeasuredHeight();
                                        }
                                        //adapter.getCount()小于等于０的情况，不管它，还没处理
                                        int heightx = totalHeight + menulist.getDividerHeight() * (menuAdapter.getCount() - 1);
                                        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                                        Display display = wm.getDefaultDisplay();
                                        pop = new PopupWindow(layout, display.getWidth() / 2, heightx);
                                        pop.update();
                                        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                                        pop.setTouchable(true);
                                        pop.setOutsideTouchable(true);
                                        pop.setFocusable(true);
                                        pop.showAtLocation(layout, Gravity.CENTER, 0, 0);
                                        state = 1;
                                        pop.setTouchInterceptor(new OnTouchListener() {
                                            @Override
                                            public boolean onTouch(View v, MotionEvent event) {
                                                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                                    pop.dismiss();
                                                    return true;
                                                }
                                                return false;
                                            }
                                        });
                                        //保存操作
                                        menulist.setOnItemClickListener(new OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                // Positions follow the row order from initData: 0
                                                // saves, 1 only closes.
                                                switch (position) {
                                                    case 0:
                                                        saveImage(photo[0]);

                                                        pop.dismiss();
                                                        break;
                                                    case 1:

                                                        pop.dismiss();

                                                        break;
                                                }
                                            }
                                        });

                                    } catch (Exception e) {
                                        // Any failure while building the menu is only printed; the
                                        // long press is still reported as handled.
                                        e.printStackTrace();
                                    }
                                }
                                // Returning true marks the long press as consumed, so no click is
                                // also delivered.
                                return true;
                            }
                        });
                container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT,
                        ViewPager.LayoutParams.MATCH_PARENT);
                return photoView;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key returned by instantiateItem is the page view itself, so it can be removed
            // directly.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity comparison works because each page's key object is its own view.
            return arg0 == arg1;
        }

        /**
         * Opens the URL and writes the file on a new thread, keeping network and disk work off the
         * caller's thread; success and failure come back only as messages to hand.
         */
        public void saveImage(final String picURL) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    InputStream is;
                    try {
                        URL url = new URL(picURL);

                        is = url.openStream();
                        if (sourceType.equals("web")) {
                            // The file name is the text after the last slash, so a URL ending in
                            // "/img/123" saves as "123.jpg" here and as "123" in the other branch;
                            // any query text stays part of the name.
                            String URLName = picURL.substring(picURL.lastIndexOf("/") + 1) + ".jpg";
                            saveFile(is, URLName);
                        } else {
                            String URLName = picURL.substring(picURL.lastIndexOf("/") + 1);
                            saveFile(is, URLName);
                        }
                    } catch (MalformedURLException e) {
                        // A malformed URL reports failure to the user. The message goes
                        // through hand so the toast is shown on the main thread.
                        hand.sendEmptyMessage(0);
                        e.printStackTrace();
                    } catch (Exception e) {
                        hand.sendEmptyMessage(0);
                        e.printStackTrace();
                    }
                }
            }).start();

        }

        /**
         * Copies the stream in 1 KB chunks into DCIM under the given name, posts message 1 on
         * success, then asks the media scanner to index the file so it appears in the gallery; an
         * IOException posts message 0.
         */
        public void saveFile(InputStream is, String URLName) {
            BufferedOutputStream bos = null;
            try {
                File dir_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);     //获取DCIM路径
                File path = new File(String.format("%s/%s", dir_path.getAbsolutePath(), URLName));
                // createNewFile only runs when the file is absent; an existing file is truncated
                // when the FileOutputStream opens.
                if (!path.exists()) {
                    path.createNewFile();
                }
                bos = new BufferedOutputStream(new FileOutputStream(path));
                byte b[] = new byte[1024];
                int j = 0;
                // The loop ends when read returns -1 at end of stream, or 0.
                while ((j = is.read(b)) > 0) {
                    bos.write(b, 0, j);
                }
                bos.flush();
                // The success toast is queued before the media scan starts, so it does not wait
                // for indexing.
                hand.sendEmptyMessage(1);

                //使图片更新到相册中
                MediaScannerConnection.scanFile(getApplicationContext().getApplicationContext(), new String[]{String.format("%s/%s", dir_path.getAbsolutePath(), URLName)}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
            } catch (IOException e) {
                hand.sendEmptyMessage(0);
                e.printStackTrace();
            } finally {
                {
                    if (is != null) {
                        try {
                            is.close();
                            bos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        //保存图片方法2
        public void saveFile(Bitmap bitmap, String URLName) {
            // Writes the bitmap as JPEG at quality 80 to the same DCIM location and has it
            // scanned; unlike the stream version, it posts no message, so the user sees no toast
            // either way.
            try {
                File dir_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);     //获取DCIM路径
                File path = new File(String.format("%s/%s", dir_path.getAbsolutePath(), URLName));
                if (!path.exists()) {
                    path.createNewFile();
                }
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(path));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                bos.flush();
                bos.close();

                //使图片更新到相册中
                MediaScannerConnection.scanFile(getApplicationContext().getApplicationContext(), new String[]{String.format("%s/%s", dir_path.getAbsolutePath(), URLName)}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        /**
         * what == 1 shows the success toast and any other value the failure toast. The Handler
         * binds to the looper of the thread that builds the adapter, which is where save results
         * arrive from the worker thread.
         */
        public Handler hand = new Handler() {
            public void handleMessage(android.os.Message msg) {
                Toast.makeText(getApplicationContext(), msg.what == 1 ? "保存成功" : "保存失败", Toast.LENGTH_SHORT).show();
            }

            ;
        };

    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // Empties the previous list before the field is replaced by the one from the intent.
        if (picUrlList != null) {
            picUrlList.clear();
        }
        // The extra may be absent, leaving the field null; getCount then reports no pages.
        picUrlList = intent.getStringArrayListExtra("picLists");
        startPosition = intent.getIntExtra("position", 0);
        imageliulan_view_pager = (HackyViewPager) findViewById(R.id.imageliulan_view_pager);
        imageliulan_view_pager.setAdapter(new MyPageAdapter());
        ll_parent_point = (LinearLayout) findViewById(R.id.ll_parent_point);
        // The start page is set before the page listener exists, so no selection event fires for
        // it; initData enables the starting dot instead.
        imageliulan_view_pager.setCurrentItem(startPosition);
        ll_point = (LinearLayout) findViewById(R.id.ll_point);
        imageliulan_view_pager.setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The new dot is enabled and the one at lastPosition disabled, then lastPosition
                // moves on, keeping exactly one enabled dot while the dot count matches the page
                // count.
                myindex = position;
                ll_point.getChildAt(myindex).setEnabled(true);// 选中这个点
                ll_point.getChildAt(lastPosition).setEnabled(false);
                lastPosition = position;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // The dot strip is hidden when there are zero or one images and shown for two or more.
        if (null != picUrlList && picUrlList.size() > 0) {
            if (picUrlList.size() == 1) {
                ll_parent_point.setVisibility(View.GONE);
            } else {
                ll_parent_point.setVisibility(View.VISIBLE);
            }
        } else {
            ll_parent_point.setVisibility(View.GONE);
        }
    }

    @Override
    public int setLayoutId() {
        // Supplies the layout that holds the pager, dot strip and progress bar used above.
        return R.layout.tupian_liulan;
    }

    @Override
    public void processLogic() {
        // Delegates to initData, which builds the page dots and the menu rows.
        initData();
    }

}
