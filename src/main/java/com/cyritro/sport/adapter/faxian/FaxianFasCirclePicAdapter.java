/*
 * Lays out a post's pictures in a grid of cells that are width pixels tall. For 2, 4, 5, 7 or 8
 * pictures, getCount adds blank cells so the last row is full, and getView uses the count field it
 * set to tell pictures from blanks. Picture cells load through Fresco. GIFs autoplay only on
 * Wi-Fi, and a tap plays a paused GIF or opens TuPianLiuLan with every picture of the post. Blank
 * cells open AnswerPostActivity for the post. Long presses on any cell report the adapter's outer
 * position to OnLongPicListener.
 */
package com.cyritro.sport.adapter.faxian;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyritro.sport.R;
import com.cyritro.sport.adapter.ViewHolder;
import com.cyritro.sport.bean.faxian.DaTingBean;
import com.cyritro.sport.ui.AnswerPostActivity;
import com.cyritro.sport.ui.TuPianLiuLan;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子图片
 */
public class FaxianFasCirclePicAdapter extends BaseAdapter {

    private Context context;
    List<DaTingBean.AttachmentsBean> attachments;
    /**
     * Cell size in pixels: it is used as the cell height and as the square resize target for
     * decoding.
     */
    int width;
    /**
     * Comma-terminated string holding one entry per attachment: the URL, the literal KGBSHI, then
     * picWHRate. It is rebuilt by the constructor and setData.
     */
    private String url = "";
    /**
     * Set as a side effect of getCount and read by getView, so the layout relies on getCount
     * having run for the current attachments first.
     */
    private int count;
    private Intent intent;

    /**
     * attachments must be non-empty, since the first item's picWHRate picks the URL field. If it
     * is 0.0, every entry uses picUrl; otherwise every entry uses middelPicUrl.
     */
    public FaxianFasCirclePicAdapter(Context context, List<DaTingBean.AttachmentsBean> attachments, int width, DaTingBean.list list) {
        this.context = context;
        this.width = width;
        this.attachments = attachments;
        this.list = list;
        if (!TextUtils.isEmpty(url)) {
            url = "";
        }
        if (attachments.get(0).picWHRate == 0.0) {
            for (int i = 0; i < attachments.size(); i++) {
                url += attachments.get(i).picUrl + "KGBSHI" + attachments.get(i).picWHRate + ",";
            }
        } else {
            for (int i = 0; i < attachments.size(); i++) {
                url += attachments.get(i).middelPicUrl + "KGBSHI" + attachments.get(i).picWHRate + ",";
            }
        }

    }

    /**
     * The post's index in the outer list, which long-press callbacks report instead of the cell
     * index.
     */
    public int mPostion;

    public void setPostion(int postion) {
        mPostion = postion;
    }

    /**
     * Returns the number of cells, not of pictures. For example, 2 pictures give 3 cells (one
     * blank), 4 give 6 (two blanks), 5 give 6, 7 give 9 and 8 give 9. Any other count leaves count
     * at 0 and returns the size with no blanks.
     */
    @Override
    public int getCount() {
        count = 0;
        if (attachments == null) {
            return 0;
        }
        if (attachments.size() == 2) {
            count = 2;
            return 3;
        } else if (attachments.size() == 4) {
            count = 4;
            return 6;
        } else if (attachments.size() == 5) {
            count = 5;
            return 6;
        } else if (attachments.size() == 7) {
            count = 7;
            return 9;
        } else if (attachments.size() == 8) {
            count = 8;
            return 9;
        }

        return attachments.size();
    }

    @Override
    public Object getItem(int position) {
        return attachments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The shared ViewHolder helper reuses convertView when it can, so each cell resets its
        // image, overlay and listeners below.
        ViewHolder holder = ViewHolder.get(context, convertView, parent, R.layout.datingpicadapter, position);
        SimpleDraweeView iv_pic = holder.getView(R.id.iv_duojia);
        ImageView iv_duojia_gif = holder.getView(R.id.iv_duojia_gif);

        if (count == 2) {
            if (position < 2) {
                viewPrologic(position, iv_pic, iv_duojia_gif);
            } else {
                addView(iv_pic, iv_duojia_gif);
            }
        } else if (count == 4) {
            if (position < 2) {
                viewPrologic(position, iv_pic, iv_duojia_gif);
            } else if (position > 2 && position < 5) {
                viewPrologic(position - 1, iv_pic, iv_duojia_gif);
            } else {
                addView(iv_pic, iv_duojia_gif);
            }
        } else if (count == 5) {
            if (position < 5) {
                viewPrologic(position, iv_pic, iv_duojia_gif);
            } else {
                addView(iv_pic, iv_duojia_gif);
            }
        } else if (count == 7) {
            if (position < 7) {
                viewPrologic(position, iv_pic, iv_duojia_gif);
            } else {
                addView(iv_pic, iv_duojia_gif);
            }
        } else if (count == 8) {
            if (position < 8) {
                viewPrologic(position, iv_pic, iv_duojia_gif);
            } else {
                addView(iv_pic, iv_duojia_gif);
            }
        } else {
            viewPrologic(position, iv_pic, iv_duojia_gif);
        }


        return holder.getConvertView();
    }

    public DaTingBean.list list;

    /**
     * It needs a non-null topicUrl; otherwise it shows a toast saying the post is still being
     * sent. The "nagefragment" preference is saved as "1" before the activity starts.
     */
    private void intentToAnswePostActivity(DaTingBean.list list) {

        if (list.topicUrl != null) {
            SharedPreferencesUtil.saveStringData(context, "nagefragment", "1");
            Intent intent = new Intent(context, AnswerPostActivity.class);
            intent.putExtra("user_post_info", list);
            intent.putExtra("user_post_topicid", list.topicId);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "帖子发送中，请刷新试试~", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Blank filler cell. The white background and null controller clear any picture left from a
     * recycled cell, and a tap opens the post's answer page instead of the viewer.
     */
    private void addView(SimpleDraweeView iv_pic, ImageView iv_duojia_gif) {
        iv_pic.setBackgroundColor(Color.parseColor("#ffffff"));
        iv_pic.setController(null);
        iv_duojia_gif.setVisibility(View.GONE);
        iv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentToAnswePostActivity(list);
            }
        });
        iv_pic.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onLongPicListener != null) {
                    onLongPicListener.OnLongPic(mPostion, v);
                }
                return true;
            }
        });
        // Gives the blank cell the same height as picture cells so the grid rows line up.
        reSetpara(iv_pic);
    }

    /**
     * position here is the attachment index, not the cell index. On mobile data the GIF overlay is
     * shown and autoplay is off; on Wi-Fi the GIF plays on load.
     */
    private void viewPrologic(final int position, final SimpleDraweeView iv_pic, final ImageView iv_duojia_gif) {
        Boolean isWifiOrMobile = false;
        if (NetWorkStateUtils.isWifiConnected(context)) {
            isWifiOrMobile = true;
        }

        final DaTingBean.AttachmentsBean attachmentsBean = attachments.get(position);
        DraweeController mDraweeController = null;
        ViewGroup.LayoutParams params = iv_pic.getLayoutParams();
        // The height is set on the existing params object without calling setLayoutParams.
        params.height = width;

        final Uri uri = Uri.parse(attachmentsBean.smallPicUrl);
        // Whether the picture is a GIF is judged only by "gif" appearing anywhere in smallPicUrl.
        if (uri.toString().contains("gif")) {//是gif动图
            if (!isWifiOrMobile) {
                iv_duojia_gif.setVisibility(View.VISIBLE);
            }
            // Resizing to width by width decodes the picture at cell size, not at full resolution.
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(width, width))
                    .build();
            mDraweeController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(iv_pic.getController())
                    .setAutoPlayAnimations(isWifiOrMobile)
                    .setControllerListener(new BaseControllerListener<ImageInfo>())
                    .build();
            iv_pic.setController(mDraweeController);
        } else {
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(width, width))
                    .build();
            mDraweeController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(iv_pic.getController())
                    .setAutoPlayAnimations(false)
                    .setControllerListener(new BaseControllerListener<ImageInfo>())
                    .build();
            iv_pic.setController(mDraweeController);
            iv_duojia_gif.setVisibility(View.GONE);
        }

        // The tag key is offset by the attachment index, and the value is url without its last
        // comma. For example, two entries "aKGBSHI0.0,bKGBSHI0.0," are stored as
        // "aKGBSHI0.0,bKGBSHI0.0".
        iv_pic.setTag(R.id.iv_pic + position, url.substring(0, url.lastIndexOf(",")));
        iv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SimpleDraweeView iv_pic_onclick = (SimpleDraweeView) v;
                String url = (String) v.getTag(R.id.iv_pic + position);
                // Only GIF controllers give an Animatable. A running GIF is stopped and opens the
                // viewer, a paused GIF starts playing instead of opening it, and a still picture
                // opens the viewer at once.
                Animatable animatable = iv_pic_onclick.getController().getAnimatable();
                if (animatable != null) {
                    if (animatable.isRunning()) {
                        if (!TextUtils.isEmpty(url)) {
                            // Each viewer entry keeps its KGBSHI ratio suffix, and the list order
                            // matches the attachments, so position selects the tapped picture.
                            String[] urls = url.split(",");
                            List<String> url_lists = new ArrayList<>();
                            for (int j = 0; j < urls.length; j++) {
                                url_lists.add(urls[j]);
                            }
                            animatable.stop();
                            iv_duojia_gif.setVisibility(View.VISIBLE);
                            Intent intent = new Intent(context, TuPianLiuLan.class);
                            intent.putStringArrayListExtra("picLists", (ArrayList<String>) url_lists);
                            startIntent(intent, position);
                        }
                    } else {
                        iv_duojia_gif.setVisibility(View.GONE);
                        animatable.start();
                    }
                } else {
                    if (!TextUtils.isEmpty(url)) {
                        String[] urls = url.split(",");
                        List<String> url_lists = new ArrayList<>();
                        for (int j = 0; j < urls.length; j++) {
                            url_lists.add(urls[j]);
                        }
                        Intent intent = new Intent(context, TuPianLiuLan.class);
                        intent.putStringArrayListExtra("picLists", (ArrayList<String>) url_lists);
                        startIntent(intent, position);
                    }
                }
            }
        });
        // Returning true consumes the long press, so the click handler does not also fire.
        iv_pic.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onLongPicListener != null) {
                    onLongPicListener.OnLongPic(mPostion, v);
                }
                return true;
            }
        });

    }

    /**
     * Callback for long presses on any cell; postion is the value set through setPostion, not the
     * cell index.
     */
    public interface OnLongPicListener {
        void OnLongPic(int postion, View v);
    }

    public OnLongPicListener onLongPicListener;

    public void setOnLongPicListener(OnLongPicListener onLongPicListener1) {
        this.onLongPicListener = onLongPicListener1;
    }


    private void reSetpara(SimpleDraweeView view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = width;
        view.setLayoutParams(params);
    }

    /**
     * The viewer reads "position" to choose which entry of picLists to show first.
     */
    protected void startIntent(Intent intent, int position) {
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * Rebuilds url the same way as the constructor and refreshes. attachments must be non-empty,
     * because the first item's picWHRate is read. The next getCount call recomputes count.
     */
    public void setData(List<DaTingBean.AttachmentsBean> attachments, int width, DaTingBean.list list) {
        this.attachments = attachments;
        this.list = list;
        this.width = width;
        if (!TextUtils.isEmpty(url)) {
            url = "";
        }
        if (attachments.get(0).picWHRate == 0.0) {
            for (int i = 0; i < attachments.size(); i++) {
                url += attachments.get(i).picUrl + "KGBSHI" + attachments.get(i).picWHRate + ",";
            }
        } else {
            for (int i = 0; i < attachments.size(); i++) {
                url += attachments.get(i).middelPicUrl + "KGBSHI" + attachments.get(i).picWHRate + ",";
            }
        }

        notifyDataSetChanged();
    }
}
