/*
 * RecyclerView adapter with a header row at position 0, data rows at 1 to size, and a footer row
 * with a loading animation at the end; an empty list shows no rows at all. Like the footer
 * adapter, it records the position from getItemViewType in pos and uses it in onCreateViewHolder
 * to choose between the item layout and the footer. The nested SparseArrayViewHolder caches child
 * views and offers chained setters, and when its layout holds a TextureVideoView it also drives
 * video rows: onVideoBind starts a Glide download of the video file, videoResourceReady receives
 * the local path, setActive and deactivate start and stop playback, and videoBeginning and
 * videoStopped swap the cover image and the video by alpha.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.fragment.BaseFragment;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.view.smallvideo.SmallVideoImage;
import com.cyritro.sport.view.smallvideo.VideoListGlideModle;
import com.cyritro.sport.view.smallvideo.VideoLoadTarget;
import com.cyritro.sport.view.smallvideo.VideoProgressTarget;
import com.cyritro.sport.view.smallvideo.ViewVideoLoadMvp;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.lormelio.videolist.visibility.items.ListItem;
import com.lormelio.videolist.widget.TextureVideoView;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The header row uses the item layout and is bound with a null element; the footer is created but
 * never passed to convert.
 */
public abstract class BaseRecyclerAdapterHead<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context cxt;
    protected final int mItemLayoutId;
    /**
     * Last position given to getItemViewType; onCreateViewHolder reads it to tell the footer from
     * other rows.
     */
    public int pos = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_ITEM = 0;
    protected boolean isScrolling;
    private OnItemClickListener<T> listener;

    public void setRecyclerViewFootListener(RecyclerViewFootListener recyclerViewFootListener) {
        this.recyclerViewFootListener = recyclerViewFootListener;
    }

    public RecyclerViewFootListener recyclerViewFootListener;

    /**
     * A null list is replaced by an empty ArrayList, which makes getItemCount return 0.
     */
    public BaseRecyclerAdapterHead(RecyclerView recyclerView,
                                   List<T> datas, int itemLayoutId) {
        if (datas == null) {
            realDatas = new ArrayList<>();
        } else if (datas instanceof List) {
            realDatas = datas;
        } else {
            realDatas = new ArrayList<T>(datas);
        }
        mItemLayoutId = itemLayoutId;
        cxt = recyclerView.getContext();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With 3 elements getItemCount is 5: pos 0 (header) to 3 inflate the item layout and pos 4
        // builds the footer.
        if (pos + 1 != getItemCount()) {
            View view;
            LayoutInflater mInflater = LayoutInflater.from(cxt);
            view = mInflater.inflate(mItemLayoutId, parent, false);
            SparseArrayViewHolder holder = new SparseArrayViewHolder(
                    view);
            return holder;
        } else if (pos + 1 == getItemCount()) {
            // Inflated without a parent, so explicit layout params are set below to fill the
            // width.
            View view = LayoutInflater.from(cxt).inflate(R.layout.footerview, null);
            ImageView loadingView = (ImageView) view.findViewById(R.id.animate);
            loadingView.setBackgroundResource(R.drawable.newloading);
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingView.getBackground();
            // 开始动画。
            animationDrawable.start();

            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            SparseArrayViewHolder myViewHolder = new SparseArrayViewHolder(view);
            return myViewHolder;
        } else
            return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Position 0 is the header and gets a null element; position p from 1 up maps to
        // realDatas.get(p - 1), so position 2 binds element 1.
        if (position + 1 != getItemCount()) {
            if (position >= 1) {
                convert(holder, realDatas.get(position - 1), position, isScrolling);
            } else {
                convert(holder, null, position, isScrolling);
            }
        }
        // The click listener is set on every row, footer included; getOnClickListener's range
        // check keeps header and footer clicks from reaching the item listener.
        holder.itemView.setOnClickListener(getOnClickListener(position));
    }


    @Override
    public int getItemCount() {
        // Header and footer are left out when there is no data; otherwise 3 elements give 3 + 2 =
        // 5 rows.
        if (realDatas.size() == 0) {
            return 0;
        } else {
            return realDatas.size() + 2;
        }
    }

    @Override
    public int getItemViewType(int position) {
        pos = position;
        if (pos + 1 == getItemCount())
            return TYPE_FOOTER;
        else
            return TYPE_ITEM;
    }

    public abstract void convert(RecyclerView.ViewHolder holder, T t, int position, boolean isScrolling);

    public interface OnItemClickListener<T> {
        public void onItemClick(View view, T object, int position);
    }

    protected List<T> realDatas;

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }

    public View.OnClickListener getOnClickListener(final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(@Nullable View v) {
                // Only data rows pass: with 3 elements positions 1 to 3 report
                // realDatas.get(position - 1), while 0 (header) and 4 (footer) are ignored.
                if (listener != null && v != null && position >= 1 && position <= realDatas.size()) {
                    listener.onItemClick(v, realDatas.get(position - 1), position);

                }
            }
        };
    }

    public List<T> getList() {
        return realDatas;
    }

    /**
     * Null becomes an empty list; a List argument is kept by reference, not copied.
     */
    public BaseRecyclerAdapterHead<T> refresh(Collection<T> datas) {
        if (datas == null) {
            realDatas = new ArrayList<T>();
        } else if (datas instanceof List) {
            realDatas = (List<T>) datas;
        } else {
            realDatas = new ArrayList<T>(datas);
        }
        return this;
    }


    /**
     * Tags its item view with itself; the video fields are only set up when the layout contains
     * the view with id videoview_quanzi, otherwise they stay null.
     */
    public static class SparseArrayViewHolder extends RecyclerView.ViewHolder implements ListItem, ViewPropertyAnimatorListener, TextureVideoView.ViedoViewDetachedListener, ViewVideoLoadMvp {
        private View mConvertView;
        private final SparseArray<View> views;
        private Context context;
        private String videoLocalPath;

        private static final int STATE_IDLE = 0;
        private static final int STATE_ACTIVED = 1;
        private static final int STATE_DEACTIVED = 2;
        /**
         * One of STATE_IDLE, STATE_ACTIVED or STATE_DEACTIVED; only STATE_ACTIVED lets
         * videoResourceReady start playback.
         */
        private int videoState = 0;
        /**
         * Set when the video view leaves its window, cleared again by setActive, and read through
         * getDestroySurfaceState.
         */
        private boolean isDestroy;
        private TextureVideoView videoView;
        private SmallVideoImage videoCover;
        private VideoProgressTarget progressTarget;

        public SparseArrayViewHolder(View itemView) {
            super(itemView);
            views = new SparseArray<>();
            mConvertView = itemView;
            mConvertView.setTag(this);
            videoView = getView(R.id.videoview_quanzi);
            if (videoView != null) {
                videoCover = getView(R.id.iv_pic_video);
                CircularProgressBar pbLoad = getView(R.id.video_progress);
                videoView.setmViedoViewDetachedListener(this);
                // The video starts invisible so the cover shows until videoBeginning sets its
                // alpha to 1; it is also muted.
                videoView.setAlpha(0f);
                VideoLoadTarget videoLoadTarget = new VideoLoadTarget(this);
                // Download progress for the video goes to this target, which also gets the
                // progress bar and the cover image.
                progressTarget = new VideoProgressTarget(videoLoadTarget, pbLoad, videoCover);
                videoView.mute();
            }
        }

        /**
         * The first request for an id searches itemView and stores the result in views; the cast
         * is unchecked, so asking for the wrong view type fails with ClassCastException where the
         * result is assigned.
         */
        public <T extends View> T getView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (T) view;
        }

        public SparseArrayViewHolder setText(int viewId, String text) {
            TextView view = getView(viewId);
            view.setText(text);
            return this;
        }

        public SparseArrayViewHolder setTextColor(int viewId, int color) {
            TextView view = getView(viewId);
            view.setTextColor(color);
            return this;
        }

        public SparseArrayViewHolder setTextColor(int viewId, String color) {
            TextView view = getView(viewId);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            view.setTextColor(Color.parseColor(color));
            return this;
        }

        public SparseArrayViewHolder setImageResource(int viewId, int resId) {
            ImageView view = getView(viewId);
            view.setImageResource(resId);
            return this;
        }

        public SparseArrayViewHolder setImageByUrl(int viewId, String icons, Context context) {
            ImageView simpleDraweeView = getView(viewId);
            return this;
        }

        public SparseArrayViewHolder setImageByUrl1(int viewId, String url, BaseFragment context) {
            SimpleDraweeView simpleDraweeView = getView(viewId);
            // 0x22000000 is black at low alpha, shown behind the picture.
            simpleDraweeView.setBackgroundColor(0x22000000);
            simpleDraweeView.setImageURI(Uri.parse(url));
            return this;
        }

        public SparseArrayViewHolder setImageByUrl2(int viewId, String url, BaseFragment context) {
            SimpleDraweeView simpleDraweeView = getView(viewId);
            simpleDraweeView.setBackgroundColor(0x22000000);
            // An empty or null url is replaced by a fixed fallback image address.
            if (!TextUtils.isEmpty(url)) {
                simpleDraweeView.setImageURI(Uri.parse(url));
            } else {
                simpleDraweeView.setImageURI(Uri.parse("http://img3.imgtn.bdimg.com/it/u=3504855682,3892807227&fm=11&gp=0.jpg"));
            }
            return this;
        }

        public SparseArrayViewHolder setImageByView1(SimpleDraweeView simpleDraweeView, String url, BaseFragment context) {
            simpleDraweeView.setImageURI(Uri.parse(url));
            return this;
        }

        public SparseArrayViewHolder setBackgroundColor(int viewId, int color) {
            View view = getView(viewId);
            view.setBackgroundColor(color);
            return this;
        }

        public SparseArrayViewHolder setBackgroundResource(int viewId, int backgroundRes) {
            View view = getView(viewId);
            view.setBackgroundResource(backgroundRes);
            return this;
        }

        public SparseArrayViewHolder setVisible(int viewId, boolean visible) {
            View view = getView(viewId);
            // GONE rather than INVISIBLE, so a hidden view also takes no space in the layout.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }

        public SparseArrayViewHolder setOnClickListener(int viewId,
                                                        View.OnClickListener listener) {
            View view = getView(viewId);
            view.setOnClickListener(listener);
            return this;
        }

        public SparseArrayViewHolder setOnTouchListener(int viewId,
                                                        View.OnTouchListener listener) {
            View view = getView(viewId);
            view.setOnTouchListener(listener);
            return this;
        }

        public SparseArrayViewHolder setOnLongClickListener(int viewId,
                                                            View.OnLongClickListener listener) {
            View view = getView(viewId);
            view.setOnLongClickListener(listener);
            return this;
        }

        public SparseArrayViewHolder setTag(int viewId, Object tag) {
            View view = getView(viewId);
            view.setTag(tag);
            return this;
        }

        /**
         * Returns to idle, stops playback, forgets the local file and shows the cover again;
         * assumes the video views exist.
         */
        private void reset() {
            videoState = STATE_IDLE;
            videoView.stop();
            videoLocalPath = null;
            videoStopped();
        }

        @Override
        public void setActive(View currentView, int newState, boolean isBindVideo) {
            isDestroy = false;
            boolean isWifiActive = NetWorkStateUtils.isWifiConnected(MyApplication.getInstance());
            if (isWifiActive) {
                videoState = STATE_ACTIVED;
            }
            if (videoLocalPath != null && (isBindVideo || isWifiActive)) {
                videoView.setVideoPath(videoLocalPath);
                videoView.start();
            }
        }


        @Override
        public void deactivate(View currentView, int position) {
            videoState = STATE_DEACTIVED;
            if (videoView != null) {
                videoView.stop();
                videoStopped();
            }

        }

        @Override
        public boolean getDestroySurfaceState() {
            return isDestroy;
        }

        @Override
        public void onAnimationStart(View view) {

        }

        @Override
        public void onAnimationEnd(View view) {
            if (videoView.isPlaying()) {
                view.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAnimationCancel(View view) {

        }


        public void onVideoBind(String url, String coverUrl) {
            reset();
            if (url.contains("file://")) {
                videoLocalPath = url;
                if (!TextUtils.isEmpty(coverUrl)) {
                    Uri coverUri = Uri.parse(coverUrl);
                    videoCover.setImageURI(coverUri);
                }
            } else {
                progressTarget.setModel(url);
                Glide.with(mConvertView.getContext())
                        .load(coverUrl)
                        .placeholder(new ColorDrawable(0xFFDCDCDC))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(videoCover);
                Glide.with(mConvertView.getContext())
                        .using(VideoListGlideModle.getOkHttpUrlLoader(), InputStream.class)
                        .load(new GlideUrl(url))
                        .as(File.class)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(progressTarget);
                // For the row at adapter position 1, the first data row after the header, playback
                // is requested 300 ms later with isBindVideo false, so it only begins on Wi-Fi.
                if (getPosition() == 1) {
                    videoView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setActive(videoView, 1, false);
                        }
                    }, 300);
                }
            }
        }

        @Override
        public void videoPrepared(MediaPlayer mediaPlayer) {

        }

        @Override
        public void onViedoViewDetachedFromWindow() {
            // Marks the surface as destroyed and restores the cover.
            this.isDestroy = true;
            videoStopped();
        }

        private void cancelAlphaAnimate(View view) {
            ViewCompat.animate(view).cancel();
        }

        private void startAlphaAnimate(View view) {
            // Fades the view to alpha 0 with this holder as listener, so onAnimationEnd can hide
            // it afterwards.
            ViewCompat.animate(view).setListener(this).alpha(0);
        }

        @Override
        public TextureVideoView getVideoView() {

            return videoView;
        }

        @Override
        public void videoBeginning() {
            // Shows the video and restarts the cover fade from wherever a previous fade stopped.
            videoView.setAlpha(1);
            cancelAlphaAnimate(videoCover);
            startAlphaAnimate(videoCover);

        }

        @Override
        public void videoStopped() {
            // Cancels any running fade so it cannot hide the cover again after it is made fully
            // visible.
            cancelAlphaAnimate(videoCover);
            videoView.setAlpha(0);
            videoCover.setAlpha(1.0f);
            videoCover.setVisibility(View.VISIBLE);

        }

        @Override
        public void videoResourceReady(String path) {
            // The path is always stored so a later setActive can play it; playback starts now,
            // muted, only if the row is already active.
            videoLocalPath = path;
            if (videoLocalPath != null) {
                videoView.setVideoPath(videoLocalPath);
                if (videoState == STATE_ACTIVED) {
                    videoView.mute();
                    videoView.start();
                }
            }
        }
    }
}
