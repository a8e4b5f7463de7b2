/*
 * Binds a feed of posts into a RecyclerView and routes taps on each row to the right screen or
 * request. convert treats the last adapter position as a footer and hands it to
 * recyclerViewFootListener; every other position reads the matching entry of the list given to
 * setData and fills the avatar, badges, name, level, text, link preview, single image or GIF,
 * image grid or video, and the praise or vote and reply counts. Taps on a row open the post answer
 * screen, except posts with jumpType 1, which go through toLiveRoom to fetch live-stream details
 * over HTTP. Delete, stick, praise, follow, share reporting and list refresh are sent through the
 * owning FansCircleNewest fragment's postRequest, with static fields on that fragment recording
 * which post or user a response concerns. The popup menu acts on the row held in the_position, and
 * a share stores its URL and topic id so the ShareSDK callback can report it.
 */
package com.cyritro.sport.adapter.faxian;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.BaseRecyclerAdapterFoot;
import com.cyritro.sport.adapter.BaseRecyclerAdapterHead;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.LiveBean;
import com.cyritro.sport.bean.faxian.DaTingBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.faxian.FansCircleNewest;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.okhttp.OkHttpUtils;
import com.cyritro.sport.okhttp.callback.StringCallback;
import com.cyritro.sport.okhttp.utils.Headers;
import com.cyritro.sport.sharelibrary.Share;
import com.cyritro.sport.ui.AnswerPostActivity;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.ui.JYLoginActivity;
import com.cyritro.sport.ui.NewsDetailActivity;
import com.cyritro.sport.ui.TuPianLiuLan;
import com.cyritro.sport.ui.XiangQingActivity;
import com.cyritro.sport.utils.DialogUtil;
import com.cyritro.sport.utils.DisplayUtils;
import com.cyritro.sport.utils.EmojiUtils;
import com.cyritro.sport.utils.FastClick;
import com.cyritro.sport.utils.GetStringLength;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.LoadLevalImage;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.ShareSDKConfigUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.utils.UmShareUtils;
import com.cyritro.sport.video.VideoActivity;
import com.cyritro.sport.view.MyGridView;
import com.cyritro.sport.view.VerticalImageSpan;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.mabeijianxi.smallvideorecord2.StringUtils;
import com.obmedex.ui.TCLivePlayerActivity;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.rockerhieu.emojicon.EmojiconTextView1;
import com.umeng.analytics.MobclickAgent;
import com.lormelio.videolist.visibility.items.ListItem;
import com.lormelio.videolist.visibility.scroll.ItemsProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Adapter for the feed; it also receives popup-menu picks, share results and ItemsProvider lookups
 * for the video-list visibility library.
 */
public class FaXianFansCircleNewest extends BaseRecyclerAdapterFoot implements DialogUtil.PopListViewOnItemClickListener, ShareSDKConfigUtil.MPlatformActionListener, ItemsProvider {
    /**
     * The view fields below are reassigned on every convert call, so they only ever point at the
     * views of the row bound most recently; they are meant to be used inside that call.
     */
    MyGridView gv_fans_circle_images;
    EmojiconTextView item_name;
    SimpleDraweeView item_image;
    SimpleDraweeView iv_duojia;
    LinearLayout ll_top_divider;
    TextView tv_lv;
    RelativeLayout rl_fans_circle_comment;
    TextView tv_fans_circle_comment;
    RelativeLayout rl_fans_circle_page_view;
    RelativeLayout rl_fans_circle_publish_from;
    TextView tv_fans_circle_publish_from;
    TextView tv_fans_circle_comment_time;
    TextView tv_fans_circle_play_tour;
    TextView tv_fans_circle_page_view;
    Context context;
    RelativeLayout rl_fans_circle_news_item_top;
    /**
     * Owning fragment; every server request except the live-room lookup is sent through its
     * postRequest, so it must be set before any click handler runs.
     */
    public FansCircleNewest fcht;
    /**
     * Compared with Constant.DISCOVER_FORUM_FOCUS in convert to decide whether the follow button
     * is hidden on every row.
     */
    private String request_fans_circle_category = "";
    public RecyclerView mRecyclerView;
    EmojiconTextView1 tv_describle;
    /**
     * Scratch list of full-size picture URLs, cleared and refilled each time a single-image row is
     * bound.
     */
    List<String> ss = new ArrayList<String>();
    private boolean isAttach;

    /**
     * Replaces the rendered list and forum id and redraws all rows; convert and the click handlers
     * read this list, not the one passed to the constructor, so it must be called before rows are
     * bound.
     */
    public void setData(List<DaTingBean.list> topics, String formId) {
        this.list = topics;
        // An empty formId makes requestSalle ask for the hall feed instead of one forum.
        this.formId = formId;
        notifyDataSetChanged();

    }
    private List<DaTingBean.list> list;
    /**
     * Set while a live-room request is in flight so repeated taps in toLiveRoom are ignored until
     * a callback clears it.
     */
    private boolean isLoading = false;
    private String formId;

    /**
     * Besides wiring the fragment, category and resend listener, computes the cell width for the
     * three-column image grid from the current screen metrics.
     */
    public FaXianFansCircleNewest(Context context, FansCircleNewest fcht, String request_fans_circle_category, RecyclerView mRecyclerView, List<DaTingBean.list> mList, ReSendPostListener listener) {
        super(mRecyclerView,  mList, R.layout.activity_fans_circle_news_item1);
        this.context = context;
        this.fcht = fcht;
        this.request_fans_circle_category = request_fans_circle_category;
        this.mRecyclerView = mRecyclerView;
        this.reSendPostListener = listener;
        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕信息
        BaseActivity.baseActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen width minus the 42 dp of margins and spacing, split into three columns; for
        // example if dip2px returns 126 for 42 dp, a 1080-px screen gives (1080 - 126) / 3 = 318
        // px per cell.
        width = (dm.widthPixels - DisplayUtils.dip2px(context, 20 + 11 * 2)) / 3;
    }

    /**
     * Lets the visibility tracker get the row at a position; returns null when that row is not
     * laid out or its holder does not implement ListItem.
     */
    @Override
    public ListItem getListItem(int position) {
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (holder instanceof ListItem) {
            return (ListItem) holder;
        }
        return null;
    }

    /**
     * Counts only the data list, so the footer row is not offered to the visibility tracker.
     */
    @Override
    public int listItemSize() {
        return list.size();
    }

    /**
     * Every picture-viewer launch goes through here so the viewer gets the index of the picture to
     * open first under the "position" extra.
     */
    protected void startIntent(Intent intent, int position) {
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    private String contentNei = "";
    private TextView tv_url_enteral;
    private SimpleDraweeView image_url_enteral;
    private LinearLayout ll_url_enteral;
    private RelativeLayout rl_describle;

    /**
     * Dispatches a popup-menu pick for the row at the_position; the index meaning depends on
     * menuType, so each switch must match the order the menu for that role shows its items.
     */
    @Override
    public void onPopListViewItemClick(int position, String menuType) {
        // Own post: 0 share, 1 answer, 2 delete, 3 copy.
        if (menuType.equals("myself")) {//自己
            switch (position) {
                case 0://分享

                    shareFunction(list.get(the_position));

                    break;
                case 1://回答
                    // Posts with jumpType 1 go to the live room instead; the result of toLiveRoom
                    // is not used and the handler returns either way, so the answer screen is
                    // never opened for such posts.
                    if (list.get(the_position).jumpType==1) {
                        if(toLiveRoom(the_position)){
                        }
                        return;
                    }
                    commentFunction(list.get(the_position));

                    break;
                case 2://删除
                    deletePostFunction(the_position, list.get(the_position).topicId);
                    break;
                case 3://复制
                    // The raw content string is copied as is, including any markup it holds,
                    // unlike sharing, which strips it with Html.fromHtml.
                    contentNei = list.get(the_position).conntent;
                    ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clip.setText(contentNei);
                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                    break;
            }
        } else if (menuType.equals("general")) {//普通
            switch (position) {
                case 0://分享
                    shareFunction(list.get(the_position));

                    break;
                case 1://回答
                    if (list.get(the_position).jumpType==1) {
                        if(toLiveRoom(the_position)){
                        }
                        return;
                    }
                    commentFunction(list.get(the_position));
                    break;
                case 2://复制
                    contentNei = list.get(the_position).conntent;
                    ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clip.setText(contentNei);
                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                    break;
            }
        } else if (menuType.equals("manager")) {//管理员
            switch (position) {
                case 0:
                    //分享
                    shareFunction(list.get(the_position));

                    break;
                case 1:
                    if (list.get(the_position).jumpType==1) {
                        if(toLiveRoom(the_position)){
                        }
                        return;
                    }
                    //回复
                    commentFunction(list.get(the_position));
                    break;

                case 2:
                    //删除
                    deletePostFunction(the_position, list.get(the_position).topicId);
                    break;
                case 3://置顶
                    stickFunction(list.get(the_position).topicId);
                    break;
                case 4://取消置顶
                    stickCancelFunction(list.get(the_position).topicId);
                    break;
                case 5://加精
                    Toast.makeText(context, "加精", Toast.LENGTH_SHORT).show();
                    break;
                case 6://取消精品
                    Toast.makeText(context, "取消加精", Toast.LENGTH_SHORT).show();
                    break;
                case 7://复制
                    contentNei = list.get(the_position).conntent;
                    ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clip.setText(contentNei);
                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                    break;

            }
        }


    }

    /**
     * Opens the share panel for a post and remembers its URL and id for onComplete; a null
     * topicUrl means the post has no server URL yet, so only a toast is shown.
     */
    public void shareFunction(DaTingBean.list topic) {
        if (topic.topicUrl != null) {
            // Needs a network connection, a non-empty topic URL and a tap that FastClick does not
            // count as too quick; failing any of these shows the same network toast.
            if (NetWorkStateUtils.isNetworkConnected(context) && !TextUtils.isEmpty(topic.topicUrl) && !FastClick.isFastClick()) {
                if (topic.attachments != null && topic.attachments.size() > 0) {
                    // The first attachment's small picture becomes the share image; posts without
                    // attachments use a fixed image URL instead, and the content is passed through
                    // Html.fromHtml so the share text carries no markup.
                    UmShareUtils.getInstance((BaseActivity) context).shareTextAndImage(topic.attachments.get(0).smallPicUrl,"帅哥球星，美女球妹，尽在示例俱乐部APP，球迷大趴，等你加入", Html.fromHtml(topic.conntent == null ? "" : topic.conntent).toString(), topic.topicUrl,this);
                } else {
                    UmShareUtils.getInstance((BaseActivity) context).shareTextAndImage("http://dfs.example:8090/group1/M00/02/A5/Cqzw1FZn_FaAUWqzAAA5X27Qoqw883.jpg","帅哥球星，美女球妹，尽在示例俱乐部APP，球迷大趴，等你加入", Html.fromHtml(topic.conntent == null ? "" : topic.conntent).toString(), topic.topicUrl,this);
                }
                // Stored after the panel is opened; onComplete reads these, so a second share
                // started before the first finishes will report the newer values.
                shareUrl_share=topic.topicUrl;
                topicId_share=topic.topicId+"";
            } else {
                Toast.makeText(context, "请检查网络~", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "帖子发送中，请刷新试试~", Toast.LENGTH_SHORT).show();
        }

    }
    private String shareUrl_share;
    private String topicId_share;
    /**
     * 回帖
     */
    public void commentFunction(DaTingBean.list topic) {
        if (topic.topicUrl != null) {
            // Writes "0" under the nagefragment preference before each answer-screen launch; the
            // same write precedes every launch of that screen here.
            SharedPreferencesUtil.saveStringData(context, "nagefragment", "0");
            Intent intent_huifu = new Intent(context, AnswerPostActivity.class);
            intent_huifu.putExtra("user_post_info", topic);
            intent_huifu.putExtra("user_post_topicid", topic.topicId);
            intent_huifu.putExtra("huitie_btn", true);
            context.startActivity(intent_huifu);
        } else {
            Toast.makeText(context, "请刷新试试~", Toast.LENGTH_SHORT).show();
        }




    }

    /**
     * 删除帖子
     */
    private void deletePostFunction(int position, int topicId) {
        HashMap<String, Object> hashmap = new HashMap<String, Object>();
        hashmap.put("topicId", topicId);
        // Static field on the fragment, so the fragment can tell which topic its delete response
        // refers to.
        FansCircleNewest.post_delete_id = topicId;
        fcht.postRequest(Constant.DISCOVER_USER_DELETE_REPLAY, hashmap, Constant.DISCOVER_USER_DELETE_REPLAY);
        // Removing before serializing means the cached JSON already lacks the deleted post even if
        // the server request later fails.
        list.remove(position);
        String totalString = JSON.toJSONString(list);
        SharedPreferencesUtil.saveStringData(MyApplication.getInstance(), "yibudata", totalString);
        notifyDataSetChanged();

    }

    /**
     * 置顶帖子
     */
    private void stickFunction(int topicId) {
        HashMap<String, Object> hashmap = new HashMap<String, Object>();
        hashmap.put("topicId", topicId);
        fcht.postRequest(Constant.ZHI_DING, hashmap, Constant.ZHI_DING);
        // Blocks the calling thread for 500 ms between the stick request and the refresh request.
        SystemClock.sleep(500);
        requestSalle();
        notifyDataSetChanged();
    }

    /**
     * 取消置顶
     */
    private void stickCancelFunction(int topicId) {
        HashMap<String, Object> hashmap = new HashMap<String, Object>();
        hashmap.put("topicId", topicId);
        fcht.postRequest(Constant.QU_XIAO_ZHI_DING, hashmap, Constant.QU_XIAO_ZHI_DING);
        SystemClock.sleep(500);
        requestSalle();
        notifyDataSetChanged();
    }

    /**
     * 板块打赏
     */
    public void post_praise_port(int topicId) {
        if (!TextUtils.isEmpty(Constant.DISCOVER_UESR_PRAISE_POST)) {
            HashMap<String, Object> hashmap = new HashMap<String, Object>();
            try {
                hashmap.put("topicId", topicId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            fcht.postRequest(Constant.DISCOVER_UESR_PRAISE_POST, hashmap, Constant.DISCOVER_UESR_PRAISE_POST);
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Only QQ, Sina Weibo and WeChat set source; any other platform leaves the value from an
        // earlier share, or null if none.
        if (platform.getName().equals(QQ.NAME)) {
            source = "qq";
        } else if (platform.getName().equals(SinaWeibo.NAME)) {
            source = "sina";
        } else if (platform.getName().equals(Wechat.NAME)) {
            source = "weixin";
        }
        HashMap<String, Object> hashmap=new HashMap<>();
        hashmap.clear();
        // The report always carries four keys: the logged-in user id, platform tag, shared URL and
        // topic id.
        hashmap.put("userId", SharedPreferencesUtil.getUserId(context));
        hashmap.put("sharePlateform",source);
        hashmap.put("shareUrl",shareUrl_share);
        hashmap.put("topicId",topicId_share);
        if (hashmap.size() > 0) {
            fcht.postRequest(Constant.DISCOVER_SHARE_TIEZI, hashmap, Constant.DISCOVER_SHARE_TIEZI);
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {

        Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
    }



    /**
     * Asks for page 1 with 20 posts; isHall is 1 when formId is null or empty and 0 otherwise,
     * while forumId is sent either way.
     */
    public void requestSalle() {
        HashMap<String, Object> hashmap = new HashMap<String, Object>();
        if (TextUtils.isEmpty(formId)) {
            hashmap.put("isHall", 1);
        } else {
            hashmap.put("isHall", 0);
        }
        hashmap.put("forumId", formId);
        hashmap.put("pageNo", 1);
        hashmap.put("pageSize", 20);

        fcht.postRequest(Constant.DISCOVER_FORUM_HOT, hashmap, Constant.DISCOVER_FORUM_HOT);
    }


    /**
     * 获取文字高度
     */
    public int getFontHeight(float fontSize) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // top is negative, so the difference adds both parts; for example top -20.5 and descent
        // 5.2 give ceil(25.7) + 2 = 28.
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }

    /**
     * Shared target of most row taps: opens the answer screen for a post that has a server URL,
     * otherwise shows a toast asking to refresh.
     */
    private void intentToAnswePostActivity(DaTingBean.list topic) {
        if (topic.topicUrl != null) {
            SharedPreferencesUtil.saveStringData(context, "nagefragment", "0");
            Intent intent_huifu = new Intent(context, AnswerPostActivity.class);
            intent_huifu.putExtra("user_post_info", topic);
            intent_huifu.putExtra("user_post_topicid", topic.topicId);
            context.startActivity(intent_huifu);
        } else {
            Toast.makeText(context, "帖子发送中，请刷新试试~", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void convert(final RecyclerView.ViewHolder holder, Object item, final int position,boolean isOK) {
        BaseRecyclerAdapterHead.SparseArrayViewHolder viewHolder = ((BaseRecyclerAdapterHead.SparseArrayViewHolder) holder);
        // Wi-Fi state decides below whether GIFs play on their own.
        Boolean isWifi = false;
        if (NetWorkStateUtils.isWifiConnected(context)) {
            isWifi = true;
        }
        if (position+1 == getItemCount()){
            if (recyclerViewFootListener != null) {
                recyclerViewFootListener.onRecyclerViewFoot((BaseRecyclerAdapterHead.SparseArrayViewHolder) holder);
            }
        }else {
            item_image = viewHolder.getView(R.id.item_image);
            final ImageView imageV = viewHolder.getView(R.id.image_v);
            final ImageView iv_duojia_gif = viewHolder.getView(R.id.iv_duojia_gif);
            final ImageView imageSex = viewHolder.getView(R.id.image_sex);
            final ImageView imageLevel = viewHolder.getView(R.id.iv_leval_img);
            tv_lv = viewHolder.getView(R.id.tv_lv);
            tv_fans_circle_comment_time = viewHolder.getView(R.id.tv_fans_circle_comment_time);
            tv_fans_circle_play_tour = viewHolder.getView(R.id.tv_fans_circle_play_tour);
            tv_fans_circle_comment = viewHolder.getView(R.id.tv_fans_circle_comment);
            tv_fans_circle_publish_from = viewHolder.getView(R.id.tv_fans_circle_publish_from);
            tv_fans_circle_page_view = viewHolder.getView(R.id.tv_fans_circle_page_view);
            final ImageView imageFocus = viewHolder.getView(R.id.tv_focus_state);
            ImageView iv_post_attribute = viewHolder.getView(R.id.iv_post_attribute);
            ImageView iv_laba = viewHolder.getView(R.id.iv_fans_circle_play_tour);
            iv_duojia = viewHolder.getView(R.id.iv_duojia);
            // Both the GIF marker and the single-image view start hidden on each bind and are
            // shown again only by the single-attachment branch, so recycled rows do not keep them.
            iv_duojia_gif.setVisibility(View.GONE);
            iv_duojia.setVisibility(View.GONE);
            final RelativeLayout rl_image_1 = viewHolder.getView(R.id.rl_image_1);
            tv_describle = viewHolder.getView(R.id.tv_describle);
            tv_describle.setLongClickable(false);
            item_name = viewHolder.getView(R.id.item_name);
            gv_fans_circle_images = viewHolder.getView(R.id.gv_fans_circle_images);
            final RelativeLayout rl_fans_circle_play_tour = viewHolder.getView(R.id.rl_fans_circle_play_tour);
            rl_fans_circle_comment = viewHolder.getView(R.id.rl_fans_circle_comment);
            rl_fans_circle_publish_from = viewHolder.getView(R.id.rl_fans_circle_publish_from);
            rl_fans_circle_news_item_top = viewHolder.getView(R.id.rl_fans_circle_news_item_top);
            rl_describle = viewHolder.getView(R.id.rl_describle);
            rl_fans_circle_page_view = viewHolder.getView(R.id.rl_fans_circle_page_view);
            ll_top_divider = viewHolder.getView(R.id.ll_top_divider);
            final RelativeLayout rl_video = viewHolder.getView(R.id.rl_video);
            ll_url_enteral=viewHolder.getView(R.id.ll_url_enteral);
            // Tag records which position this link preview was last bound for; it is checked
            // before the preview is shown.
            ll_url_enteral.setTag(position);
            image_url_enteral = viewHolder.getView(R.id.image_url_enteral);
            tv_url_enteral=viewHolder.getView(R.id.tv_url_enteral);
            final TextView delete_post=viewHolder.getView(R.id.delete_post);
            final TextView resend_post=viewHolder.getView(R.id.resend_post);
            final RelativeLayout RLL=viewHolder.getView(R.id.RLL);
            final RelativeLayout rrlllllll=viewHolder.getView(R.id.rrlllllll);
            // Listeners capture position and read list.get(position) when tapped, so they act on
            // whatever entry holds that index at tap time.
            rrlllllll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (list.get(position).jumpType==1) {
                        if(toLiveRoom(position)){
                        }
                        return;
                    }

                    intentToAnswePostActivity(list.get(position));
                }
            });
            RLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (list.get(position).jumpType==1) {
                        if(toLiveRoom(position)){
                        }
                        return;
                    }

                    intentToAnswePostActivity(list.get(position));
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (list.get(position).jumpType==1) {
                        if(toLiveRoom(position)){
                        }
                        return;
                    }

                    intentToAnswePostActivity(list.get(position));
                }
            });


            // Tap on the single image: while a GIF is playing the first tap stops it and opens the
            // viewer, a stopped GIF starts playing, and a still image opens the viewer straight
            // away.
            viewHolder.setOnClickListener(R.id.iv_duojia, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Animatable animatable = ((SimpleDraweeView) v).getController().getAnimatable();
                    if (animatable != null) {
                        if (animatable.isRunning()) {
                            // The tag is one string built from a picture URL, a fixed marker and
                            // the width-to-height ratio, and is passed to the viewer as a one-item
                            // list.
                            String tag = (String) v.getTag(R.id.image_tag);
                            List<String> listS = new ArrayList<String>();
                            listS.add(tag);
                            iv_duojia_gif.setVisibility(View.VISIBLE);
                            animatable.stop();
                            Intent intent = new Intent(context, TuPianLiuLan.class);
                            intent.putStringArrayListExtra("picLists", (ArrayList<String>) listS);
                            startIntent(intent, 0);
                        } else {
                            iv_duojia_gif.setVisibility(View.GONE);
                            animatable.start();
                        }
                    } else {
                        String tag = (String) v.getTag(R.id.image_tag);
                        List<String> listS = new ArrayList<String>();
                        listS.add(tag);
                        Intent intent = new Intent(context, TuPianLiuLan.class);
                        intent.putStringArrayListExtra("picLists", (ArrayList<String>) listS);
                        startIntent(intent, 0);
                    }
                }
            });

            // Registered through the holder as well, so this listener replaces the one set
            // directly on the same view above; both do the same thing.
            viewHolder.setOnClickListener(R.id.rrlllllll, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (list.get(position).jumpType==1) {
                        if(toLiveRoom(position)){
                        }
                        return;
                    }

                    intentToAnswePostActivity(list.get(position));
                }
            });

            if (list != null && list.size() > 0) {
                ((TextView) viewHolder.getView(R.id.tv_fans_circle_play_tour)).setText("");
                // The topic is final so the delete and link click handlers can use it.
                final DaTingBean.list topic = list.get(position);
                // isSuccess 1 shows delete and resend in place of the praise and reply areas; any
                // other value shows the normal actions.
                if (topic.isSuccess == 1) {
                    delete_post.setVisibility(View.VISIBLE);
                    resend_post.setVisibility(View.VISIBLE);
                    rl_fans_circle_play_tour.setVisibility(View.GONE);
                    rl_fans_circle_comment.setVisibility(View.GONE);
                    delete_post.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes the matching entry from the cached list stored under
                            // "FanslistListCacheDisk", matched by uuid, then removes the row from
                            // the adapter list; entries with a null uuid never match.
                            LinkedList<DaTingBean.list> listinfo = (LinkedList<DaTingBean.list>) Share.getObject("FanslistListCacheDisk");
                            if (listinfo != null) {
                                DaTingBean.list remove = list.get(position);
                                DaTingBean.list todelete = null;
                                for (DaTingBean.list li : listinfo) {
                                    if (li.uuid != null && li.uuid.equals(remove.uuid)) {
                                        todelete = li;
                                        break;
                                    }
                                }
                                if (todelete != null) {
                                    listinfo.remove(todelete);
                                    // The cache is written back only when a match was removed.
                                    Share.putObject("FanslistListCacheDisk", listinfo);
                                }


                            }
                            list.remove(position);
                            notifyDataSetChanged();
                        }
                    });

                    resend_post.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Resending is left to the listener given to the constructor; nothing
                            // happens when it is null.
                            if (reSendPostListener != null) {
                                reSendPostListener.onReSendPost(position);
                            }
                        }
                    });
                } else {
                    delete_post.setVisibility(View.GONE);
                    resend_post.setVisibility(View.GONE);
                    rl_fans_circle_play_tour.setVisibility(View.VISIBLE);
                    rl_fans_circle_comment.setVisibility(View.VISIBLE);
                }

                // Preview is shown only when the link has a non-null image source and a non-empty
                // URL; otherwise it is hidden.
                final DaTingBean.ExternalLink externalLink = topic.externalLink;
                if (externalLink != null) {
                    if (externalLink.imgSrc!=null&&externalLink.url!=null&&!TextUtils.isEmpty(externalLink.url)){
                        if ((Integer) ll_url_enteral.getTag() == position)
                        {
                            ll_url_enteral.setVisibility(View.VISIBLE);
                        }
                        String picUrl1=externalLink.imgSrc;
                        // Image sources without "http" show the default link picture instead of
                        // loading.
                        if (picUrl1.contains("http")){
                            Uri uri =Uri.parse(picUrl1);
                            image_url_enteral.setImageURI(uri);
                        }else {
                            image_url_enteral.setImageResource(R.drawable.link_pic_normal);
                        }

                        String title=externalLink.title;
                        tv_url_enteral.setText(title);
                        ll_url_enteral.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // A tap on the preview still goes to the live room for jumpType 1
                                // posts; other posts open the link in NewsDetailActivity with
                                // isMyxiaoxi set.
                                if (list.get(position).jumpType==1) {
                                    if(toLiveRoom(position)){
                                    }
                                    return;
                                }

                                Intent intent = new Intent(v.getContext(), NewsDetailActivity.class);
                                intent.putExtra("isMyxiaoxi", true);
                                intent.putExtra("url", externalLink.url);
                                v.getContext().startActivity(intent);

                            }
                        });
                    }else {
                        ll_url_enteral.setVisibility(View.GONE);
                    }

                } else {
                    ll_url_enteral.setVisibility(View.GONE);
                }
                // Topic type 101 shows the vote icon and the voter count, shown only when the
                // total vote count is above zero; type 100 shows the praise icon, filled when
                // isPraised is 1, with the praise count; other types keep whatever icon and text
                // the view had, apart from the text cleared above.
                if (topic.topicType == 101) {
                    iv_laba.setImageResource(R.drawable.vote_dating_qz_item);
                    // vote must be non-null for type 101 rows or this line throws.
                    if (topic.vote.voteTotalCount > 0) {
                        tv_fans_circle_play_tour.setText("" + topic.vote.voteUserCount);
                    } else {
                        tv_fans_circle_play_tour.setText("0");
                    }
                } else if (topic.topicType == 100) {//普通帖子
                    if (topic.isPraised == 1) {
                        iv_laba.setImageResource(R.drawable.shangguo);
                    } else {
                        iv_laba.setImageResource(R.drawable.fans_circle_play_tour);
                    }
                    if (topic.praiseCount > 0) {
                        String temp = topic.praiseCount + "";
                        tv_fans_circle_play_tour.setText("" + temp);
                    } else {
                        tv_fans_circle_play_tour.setText("0");
                    }
                }
                if (!TextUtils.isEmpty(String.valueOf(topic.replyCount))) {
                    tv_fans_circle_comment.setText("" + topic.replyCount);
                } else {
                    tv_fans_circle_comment.setText("0");
                }

                rl_fans_circle_page_view.setVisibility(View.GONE);
                // An empty or null forum title shows the fallback label instead.
                if (topic.forumTitle != null && !TextUtils.isEmpty(String.valueOf(topic.forumTitle))) {
                    tv_fans_circle_publish_from.setText("" + topic.forumTitle);
                } else {
                    tv_fans_circle_publish_from.setText("未知");
                }
                //关注板块去除关注按钮
                if (Constant.DISCOVER_FORUM_FOCUS != null && !TextUtils.isEmpty(Constant.DISCOVER_FORUM_FOCUS) && request_fans_circle_category != null && request_fans_circle_category.equals(Constant.DISCOVER_FORUM_FOCUS)) {
                    imageFocus.setVisibility(View.GONE);
                } else {
                    imageFocus.setVisibility(View.GONE);
                    if (topic.createUser.isConcerned) {
                        imageFocus.setVisibility(View.VISIBLE);
                        imageFocus.setImageResource(R.drawable.fans_circle_attention_icon_select);
                    } else {
                        imageFocus.setVisibility(View.VISIBLE);
                        imageFocus.setImageResource(R.drawable.bg_fans_circle_focus_click);
                    }
                }


                try {
                    // Avatar is drawn as a circle; any exception while reading the avatar, such as
                    // a null createUser or avatar, falls back to the same built-in resource as an
                    // empty URL.
                    RoundingParams roundingParams = RoundingParams.fromCornersRadius(5);
                    roundingParams.setRoundAsCircle(true);
                    item_image.getHierarchy().setRoundingParams(roundingParams);
                    if(!TextUtils.isEmpty(topic.createUser.avatar.smallPicUrl)) {
                        Uri uri =Uri.parse(topic.createUser.avatar.smallPicUrl);
                        item_image.setImageURI(uri);
                    } else {
                        Uri uri =Uri.parse("res://com.cyritro.sport/2131231611");
                        item_image.setImageURI(uri);
                    }
                } catch (Exception e) {
                    Uri uri =Uri.parse("res://com.cyritro.sport/2131231611");
                    item_image.setImageURI(uri);
                }

                try {
                    // isAssociation 1 shows the association badge; otherwise the verified badge is
                    // shown only when certStatus is 2.
                    if (topic.createUser.isAssociation == 1) {
                        imageV.setVisibility(View.VISIBLE);
                        imageV.setImageResource(R.drawable.user_cert_c);
                    } else {
                        imageV.setImageResource(R.drawable.v_pic);
                        if (!TextUtils.isEmpty("" + topic.createUser.certStatus)) {
                            if (topic.createUser.certStatus == 2) {
                                imageV.setVisibility(View.VISIBLE);
                            } else {
                                imageV.setVisibility(View.GONE);

                            }
                        } else {
                            imageV.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    imageV.setVisibility(View.GONE);
                }

                try {
                    // sex 1 and 2 pick the two gender icons; any other value, or an exception,
                    // hides the icon.
                    if (!TextUtils.isEmpty("" + topic.createUser.sex)) {
                        if (topic.createUser.sex == 1) {
                            imageSex.setVisibility(View.VISIBLE);
                            imageSex.setImageResource(R.drawable.man);
                        } else if (topic.createUser.sex == 2) {
                            imageSex.setVisibility(View.VISIBLE);
                            imageSex.setImageResource(R.drawable.girl);
                        } else {
                            imageSex.setVisibility(View.GONE);
                        }
                    } else {
                        imageSex.setVisibility(View.GONE);
                    }
                } catch (Exception e1) {
                    imageSex.setVisibility(View.GONE);
                }
                final DaTingBean.CreateUser createUser = topic.createUser;
                try {
                    String nanme = null;
                    // Uses showName, falling back to username when showName is empty; when
                    // GetStringLength reports more than 6, only the first five chars plus "..."
                    // are shown. Exceptions here are swallowed, so the name view keeps the text
                    // from its previous bind.
                    if (!TextUtils.isEmpty(createUser.showName)) {
                        nanme = createUser.showName;
                        if (GetStringLength.getStringLength(nanme) > 6) {
                            String phoneo = nanme.substring(0, 5);
                            item_name.setText(EmojiUtils.parseServer(phoneo)+"...");
                        } else {
                            item_name.setText(EmojiUtils.parseServer(nanme));
                        }
                    } else {
                        nanme = createUser.username;
                        if (GetStringLength.getStringLength(nanme) > 6) {
                            String phoneo = nanme.substring(0, 5);
                            item_name.setText(EmojiUtils.parseServer(phoneo)+"...");
                        } else {
                            item_name.setText(EmojiUtils.parseServer(nanme));
                        }
                    }
                } catch (Exception e1) {

                }
                try {
                    // roleFlag 0 shows the level image and "LV." text from rank; 1, 2 and 3 show a
                    // role image with no level text; other values leave both views as they were.
                    if (!TextUtils.isEmpty(String.valueOf(createUser.roleFlag))) {
                        switch (createUser.roleFlag) {
                            case 0:
                                if (!TextUtils.isEmpty(String.valueOf(createUser.rank))) {
                                    // Level image index is rank divided by 5 rounded up: rank 10
                                    // gives 2, rank 11 gives 3, rank 0 gives 0.
                                    if (createUser.rank % 5 == 0) {
                                        LoadLevalImage.addImage(imageLevel, createUser.rank / 5);
                                    } else {
                                        LoadLevalImage.addImage(imageLevel, (createUser.rank / 5) + 1);
                                    }
                                    tv_lv.setText("LV." + createUser.rank);
                                } else {
                                    tv_lv.setText("");
                                    imageLevel.setVisibility(View.INVISIBLE);
                                }
                                break;

                            case 1:
                                tv_lv.setText("");
                                imageLevel.setImageResource(R.drawable.manager);
                                break;
                            case 2:
                                tv_lv.setText("");
                                imageLevel.setImageResource(R.drawable.lorder);
                                break;
                            case 3:
                                tv_lv.setText("");
                                imageLevel.setImageResource(R.drawable.practice_lorder);
                                break;

                        }
                    } else {
                        tv_lv.setText("");
                        imageLevel.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e2) {
                }

                tv_fans_circle_comment_time.setText("");
                if (topic.createTimeShow != null) {
                    tv_fans_circle_comment_time.setText(topic.createTimeShow);
                } else {
                    tv_fans_circle_comment_time.setText("");
                }

                // Builds the post text; a badge image is put in front of the content when the post
                // is stuck, a vote or hot.
                if (!TextUtils.isEmpty(topic.conntent)) {
                    rl_describle.setVisibility(View.VISIBLE);
                    drawable = null;
                    // Badge order: a non-zero topLevel wins over a vote topic, which wins over
                    // isHot 1.
                    if (topic.topLevel != 0) {
                        drawable = context.getResources().getDrawable(R.drawable.fans_circle_common_icon);
                    } else if (topic.topicType == 101) {
                        drawable = context.getResources().getDrawable(R.drawable.toupiao_icon_normal);
                    } else if (topic.isHot == 1) {
                        drawable = context.getResources().getDrawable(R.drawable.fans_circle_fire_icon1);
                    }
                    if (drawable != null) {
                        // Bounds must be set before the drawable goes into the span or it has no
                        // size.
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
                        SpannableString spannableString = new SpannableString("icon");
                        // The span replaces all four chars of the placeholder "icon" text with the
                        // badge image.
                        spannableString.setSpan(imageSpan, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        if (externalLink!=null && externalLink.url!=null&&!TextUtils.isEmpty(externalLink.url)){
                            // isChao is false whenever a badge is drawn; without a badge it is
                            // true only when the post has a link URL.
                            tv_describle.isChao=false;
                        }else {
                            tv_describle.isChao=false;
                        }
                        // Content is set and read back from the view, then the view is cleared and
                        // rebuilt as badge, space, content, so the appended text is what the view
                        // stored for the parsed content.
                        tv_describle.setText(EmojiUtils.parseServer(topic.conntent));
                        CharSequence contentt = tv_describle.getText();
                        tv_describle.setText("");
                        // These are the same conditions that made drawable non-null, so in this
                        // branch the badge is always prepended.
                        if (topic.isHot == 1 || topic.topLevel != 0 || topic.topicType == 101) {
                            tv_describle.append(spannableString);
                            tv_describle.append(" ");
                        }
                        tv_describle.append(contentt);
                    } else {
                        if (externalLink!=null && externalLink.url!=null&&!TextUtils.isEmpty(externalLink.url)){
                            tv_describle.isChao=true;
                        }else {
                            tv_describle.isChao=false;
                        }
                        tv_describle.setText(EmojiUtils.parseServer(topic.conntent));
                    }
                    // Content that parses to nothing but whitespace hides the text block.
                    if (TextUtils.isEmpty(tv_describle.getText().toString().trim())) {
                        rl_describle.setVisibility(View.GONE);
                    }
                } else {
                    iv_post_attribute.setVisibility(View.GONE);
                    rl_describle.setVisibility(View.GONE);
                }

                // affixType 1 is pictures, 2 is video, and anything else hides both areas.
                if (topic.affixType == 1) {
                    rl_video.setVisibility(View.GONE);
                    if (topic.attachments != null && topic.attachments.size() > 0) {
                        RLL.setVisibility(View.VISIBLE);
                        // One picture shows the single image view and hides the grid; more than
                        // one uses the grid adapter.
                        if (topic.attachments.size() == 1) {
                            gv_fans_circle_images.setVisibility(View.GONE);
                            rl_image_1.setVisibility(View.VISIBLE);
                            iv_duojia.setVisibility(View.VISIBLE);
                            String picUrl = topic.attachments.get(0).smallPicUrl;
                            // Layout size is changed only for non-empty URLs that do not contain
                            // "file".
                            if (!TextUtils.isEmpty(picUrl) && !picUrl.contains("file")) {
                                ViewGroup.LayoutParams layoutParams = iv_duojia.getLayoutParams();

                                float picWHRate = topic.attachments.get(0).picWHRate;
                                // Portrait images get a 200 dp height and width scaled by the
                                // ratio, e.g. 0.5 gives 100 dp wide; landscape ones get a 240 dp
                                // width, e.g. 2 gives 120 dp tall; a ratio of exactly 1, zero or
                                // below gives a 140 dp square.
                                if (picWHRate > 0 && picWHRate < 1) {
                                    layoutParams.height = DisplayUtils.dip2px(context, 200);
                                    layoutParams.width = (int) (layoutParams.height * picWHRate);
                                } else if (picWHRate > 1) {
                                    layoutParams.width = DisplayUtils.dip2px(context, 240);
                                    layoutParams.height = (int) (layoutParams.width / picWHRate);
                                } else {
                                    layoutParams.width = DisplayUtils.dip2px(context, 140);
                                    layoutParams.height = layoutParams.width;
                                }

                                iv_duojia.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                iv_duojia.setLayoutParams(layoutParams);

                            }
                            List<DaTingBean.AttachmentsBean> attachments = topic.attachments;
                            ss.clear();
                            for (DaTingBean.AttachmentsBean attb : attachments) {
                                String uu = attb.picUrl;
                                ss.add(uu);
                            }

                            if (!TextUtils.isEmpty(picUrl)) {
                                Uri uri=Uri.parse(picUrl);
                                // GIFs are loaded through a Fresco controller that autoplays only
                                // on Wi-Fi; off Wi-Fi the GIF marker is shown so the user knows to
                                // tap to play.
                                if (uri.toString().contains("gif")) {
                                    if (!isWifi) {
                                        iv_duojia_gif.setVisibility(View.VISIBLE);
                                    }
                                    ImageRequest request = null;
                                    request = ImageRequestBuilder.newBuilderWithSource(uri)
                                            .build();
                                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                            .setImageRequest(request)
                                            .setAutoPlayAnimations(isWifi)
                                            .build();
                                    iv_duojia.setController(controller);
                                } else {
                                    iv_duojia.setImageURI(uri);
                                }
                            }else {
                                iv_duojia.setVisibility(View.GONE);
                            }
                            // A zero ratio makes the viewer tag use picUrl; any other ratio uses
                            // middelPicUrl.
                            if (topic.attachments.get(0).picWHRate ==0){
                                iv_duojia.setTag(R.id.image_tag, "" + topic.attachments.get(0).picUrl+ "KGBSHI"+ topic.attachments.get(0).picWHRate);
                            }else {
                                iv_duojia.setTag(R.id.image_tag, "" + topic.attachments.get(0).middelPicUrl+ "KGBSHI"+ topic.attachments.get(0).picWHRate);
                            }
                        } else {
                            gv_fans_circle_images.setVisibility(View.VISIBLE);
                            rl_image_1.setVisibility(View.GONE);
                            // The grid's current adapter is reused with new data when present, so
                            // recycled rows do not build a new adapter on each bind.
                            FaxianFasCirclePicAdapter ciclepicAapter = (FaxianFasCirclePicAdapter) gv_fans_circle_images.getAdapter();
                            if (ciclepicAapter == null) {
                                ciclepicAapter = new FaxianFasCirclePicAdapter(context, topic.attachments, width, list.get(position));
                            } else {
                                ciclepicAapter.setData(topic.attachments, width, list.get(position));
                            }
                            gv_fans_circle_images.setAdapter(ciclepicAapter);
                        }
                    } else {
                        RLL.setVisibility(View.GONE);
                    }

                } else if(topic.affixType == 2){
                    RLL.setVisibility(View.GONE);
                    if (topic.attachments!=null&&topic.attachments.size()>0) {
                        DaTingBean.AttachmentsBean attace= topic.attachments.get(0);
                        // Only the first attachment is used for video; its URL goes to the static
                        // VideoActivity.videoUrl before that screen starts.
                        final String fileUrl=attace.fileUrl;
                        final String thumbnail=attace.thumbnail;
                        rl_video.setVisibility(View.VISIBLE);
                        rl_video.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                VideoActivity.videoUrl=fileUrl;
                                context.startActivity(new Intent(context, VideoActivity.class));
                            }
                        });
                        // Hands the video URL and thumbnail to the holder so it can set up inline
                        // playback for this row.
                        viewHolder.onVideoBind(fileUrl,thumbnail);


                    }



                }else {
                    rl_video.setVisibility(View.GONE);
                    RLL.setVisibility(View.GONE);
                }

                rl_fans_circle_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (list.get(position).jumpType==1) {
                            if(toLiveRoom(position)){
                            }
                            return;
                        }

                        intentToAnswePostActivity(list.get(position));
                    }
                });
                // These touch listeners only mirror the press on the row container and return
                // false, so the views' own click listeners still receive the tap.
                tv_describle.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            rrlllllll.setPressed(true);
                        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                            rrlllllll.setPressed(false);
                        }
                        return false;
                    }
                });
                RLL.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            rrlllllll.setPressed(true);
                        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                            rrlllllll.setPressed(false);
                        }
                        return false;
                    }
                });
                rl_fans_circle_news_item_top.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            // Pressing the header area tints the row container, and lifting or
                            // cancelling restores white.
                            rrlllllll.setBackgroundColor(Color.parseColor("#f1f1f1"));
                        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                            rrlllllll.setBackgroundColor(Color.parseColor("#ffffff"));
                        }
                        return false;
                    }
                });
                tv_describle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (list.get(position).jumpType==1) {
                            if(toLiveRoom(position)){
                            }
                            return;
                        }

                        intentToAnswePostActivity(list.get(position));
                    }
                });
                // Avatar tap opens the author's profile by user id, but only with a network
                // connection.
                item_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!NetWorkStateUtils.isNetworkConnected(context)) {
                            Toast.makeText(context, "网络无法连接，请检查网络", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent1 = new Intent(context, XiangQingActivity.class);
                            intent1.putExtra("userId", list.get(position).createUser.userId );
                            context.startActivity(intent1);
                        }
                    }
                });
                // Header tap repeats intentToAnswePostActivity's checks inline: live room for
                // jumpType 1, else the answer screen when topicUrl is set.
                rl_fans_circle_news_item_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (list.get(position).jumpType==1) {
                            if(toLiveRoom(position)){
                            }
                            return;
                        }


                        if (list.get(position).topicUrl != null) {
                            SharedPreferencesUtil.saveStringData(context, "nagefragment", "0");
                            Intent intent_huifu = new Intent(context, AnswerPostActivity.class);
                            intent_huifu.putExtra("user_post_info", list.get(position));
                            intent_huifu.putExtra("user_post_topicid", list.get(position).topicId);
                            context.startActivity(intent_huifu);
                        } else {
                            Toast.makeText(context, "帖子发送中，请刷新试试~", Toast.LENGTH_SHORT).show();
                        }

                    }
                });

                // Logs an Umeng event on each tap, then follows or unfollows the author;
                // logged-out users are sent to the login screen through the fragment.
                imageFocus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("List_concerns", "List_concerns");
                        MobclickAgent.onEventValue(context, "List_concerns", map, 0);
                        if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(context))) {
                            // The stored user id is parsed as an int; tapping one's own post only
                            // shows a toast.
                            if (Integer.parseInt(SharedPreferencesUtil.getUserId(context)) == list.get(position).createUser.userId) {
                                Toast.makeText(context, "不能关注自己", Toast.LENGTH_SHORT).show();
                            } else if (list.get(position).createUser.isConcerned) {
                                // The static user_id tells the fragment which author the follow or
                                // unfollow response belongs to.
                                FansCircleNewest.user_id = list.get(position).createUser.userId;
                                HashMap<String, Object> hashmap = new HashMap<String, Object>();
                                hashmap.put("userId", list.get(position).createUser.userId);
                                fcht.postRequest(Constant.CANCEL_GUANZHU, hashmap, Constant.CANCEL_GUANZHU);
                            } else {
                                FansCircleNewest.user_id = list.get(position).createUser.userId;
                                HashMap<String, Object> hashmap = new HashMap<String, Object>();
                                hashmap.put("userId", list.get(position).createUser.userId);
                                fcht.postRequest(Constant.ME_GUAN_TA_REN, hashmap, Constant.ME_GUAN_TA_REN);
                            }
                        } else {
                            fcht.startActivity(new Intent(context, JYLoginActivity.class));
                        }
                    }
                });

                rl_fans_circle_play_tour.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Praise works only on type 100 posts that are not yet praised, and needs
                        // a login and a network connection; type 101 rows open the post or live
                        // room instead.
                        if (list.get(position).topicType == 100) {
                            if (list.get(position).isPraised == 0) {
                                if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(context))) {
                                    Toast.makeText(context, "您还没有登录，请先登录!", Toast.LENGTH_SHORT).show();
                                    context.startActivity(new Intent(context, JYLoginActivity.class));
                                } else {
                                    if (NetWorkStateUtils.isNetworkConnected(context)) {
                                        // Stored so the fragment can update this row when the
                                        // praise response arrives.
                                        FansCircleNewest.praise_postId_position = position;
                                        post_praise_port(list.get(position).topicId);
                                    } else {
                                        Toast.makeText(context, "请检查网络~", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                Toast.makeText(context, "不能重复打赏", Toast.LENGTH_SHORT).show();
                            }
                        } else if (list.get(position).topicType == 101) {

                            if (list.get(position).jumpType==1) {
                                if(toLiveRoom(position)){
                                }
                                return;
                            }

                            intentToAnswePostActivity(list.get(position));
                        }
                    }
                });
            }
        }


    }

    /**
     * Looks up the live stream named in a post's jumpParams and opens the player; returns true
     * when it stopped early for no network, no login token or a request already running, and false
     * when the name is empty or a request was sent.
     */
    private boolean toLiveRoom(int position) {

        String jumpParams=list.get(position).jumpParams;
        // The stream name is the part after the first colon: "live:abc" gives "abc", while a value
        // with no colon gives an empty name and no request.
        String tag[]=jumpParams.split(":");
        String string="";
        if (tag.length>1){
            string=tag[1];
        }
        String userToken = SharedPreferencesUtil.getUserAccessToken(context);
        if (!NetWorkStateUtils.isNetworkConnected(context)) {
            Toast.makeText(context, "网络连接错误，请检查网络设置", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (TextUtils.isEmpty(userToken)) {
            Intent intent_login = new Intent(context, JYLoginActivity.class);
            context.startActivity(intent_login);
            return true;
        }
        // Checked after the network and login checks, so those toasts and the login screen can
        // still appear while a request is running.
        if (isLoading) {
            return true;
        }
        if (TextUtils.isEmpty(string)) {
            return false;
        }
        // Set before the request and cleared in both callbacks, so only one lookup runs at a time.
        isLoading = true;
        Map<String, String> param = new HashMap<>();
        param.put("streamname", string);
        // The request carries the stream name and shared headers and allows up to 120 seconds to
        // connect.
        OkHttpUtils.post().url(Constant.LIVE_GET_URL).params(param).headers(Headers.getHeader()).build().connTimeOut(1000 * 120).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                isLoading = false;
                Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                isLoading = false;
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                BaseDataBean baseDataBean = JsonUtil.parseDataObject(response, LiveBean.class);
                // Only code 100 is handled as success; any other code shows the server's message.
                if (baseDataBean.code == 100) {
                    LiveBean live = (LiveBean) baseDataBean.data;
                    if (live == null) return;
                    // type 0 with record 0 means no replay, so only a toast is shown; otherwise
                    // the player opens when the response names a stream.
                    if (live.type == 0 && live.record == 0) {
                        Toast.makeText(context, "直播已结束，尚未生成回放", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (StringUtils.isNotEmpty(live.streamname)) {
                        Intent intent = new Intent(context, TCLivePlayerActivity.class);
                        // play_type is true when type is 1; member_count then uses viewcount,
                        // otherwise viewcountTotal.
                        intent.putExtra("play_type", live.type == 1 ? true : false);
                        intent.putExtra("pusher_id", live.userid + "");
                        intent.putExtra("play_url", live.playurl);
                        intent.putExtra("streamname", live.streamname);
                        intent.putExtra("pusher_name", live.nickname);
                        intent.putExtra("pusher_avatar", live.headpic);
                        intent.putExtra("group_id", live.groupid);
                        intent.putExtra("heart_count", "" + live.likecount);
                        intent.putExtra("member_count", ""+ (live.type == 1 ? live.viewcount : live.viewcountTotal));
                        intent.putExtra("file_id", "");
                        intent.putExtra("cover_pic", "");
                        context.startActivity(intent);
                    }
                } else {
                    Toast.makeText(context, baseDataBean.msg, Toast.LENGTH_SHORT).show();
                }

            }
        });
        return false;
    }


    /**
     * Reused across binds for the badge image; it is reset to null before each badge choice.
     */
    private Drawable drawable;
    /**
     * Cell width in pixels for the image grid, set once in the constructor.
     */
    private int width;

    /**
     * Callback for the resend button on rows whose isSuccess is 1; it gets the adapter position.
     */
    public interface ReSendPostListener {
        void onReSendPost(int position);
    }

    private FaXianFansCircleNewest.ReSendPostListener reSendPostListener;

    public RecyclerViewFootListener recyclerViewFootListener;
    /**
     * Platform tag sent with share reports; it keeps its last value across shares.
     */
    private String source;


    public void setRecyclerViewFootListener(RecyclerViewFootListener recyclerViewFootListener) {
        this.recyclerViewFootListener = recyclerViewFootListener;
    }

    /**
     * Adds a small dark overlay label showing the picture count plus a suffix, 100 by 40 px and
     * aligned to the right and bottom of the view with the given id.
     */
    private void setImageQuantity(DaTingBean.list topic, int id, RelativeLayout relativeLayout) {
        TextView tv = new TextView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(100, 40);
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, id);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, id);
        tv.setLayoutParams(layoutParams);
        tv.setBackgroundColor(Color.parseColor("#a5505050"));
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#ffffff"));
        tv.setTextSize(DisplayUtils.px2sp(context, 25));
        tv.setText(topic.attachments.size() + "图");
        relativeLayout.addView(tv);
    }

    /**
     * Same tap rule as the single-image listener, but the tag holds comma-separated URLs, each
     * becoming one viewer entry, and the viewer opens at the given position; a running GIF or a
     * still image with an empty tag does nothing.
     */
    private void setOnclickEvent(View v, int id, int position, ImageView gifImage) {
        Animatable animatable = ((SimpleDraweeView) v).getController().getAnimatable();
        if (animatable != null) {
            if (animatable.isRunning()) {
                String tag = (String) v.getTag(id);
                if (!TextUtils.isEmpty(tag)) {
                    String[] parts = tag.split(",");
                    List<String> listS = new ArrayList<String>();
                    for (int n = 0; n < parts.length; n++) {
                        listS.add(parts[n]);
                    }

                    animatable.stop();
                    gifImage.setVisibility(View.VISIBLE);
                    Intent intent = new Intent(context, TuPianLiuLan.class);
                    intent.putStringArrayListExtra("picLists", (ArrayList<String>) listS);
                    startIntent(intent, position);


                }
            } else {
                gifImage.setVisibility(View.GONE);
                animatable.start();
            }
        } else {
            String tag = (String) v.getTag(id);
            if (!TextUtils.isEmpty(tag)) {
                String[] parts = tag.split(",");
                List<String> listS = new ArrayList<String>();
                for (int n = 0; n < parts.length; n++) {
                    listS.add(parts[n]);
                }
                Intent intent = new Intent(context, TuPianLiuLan.class);
                intent.putStringArrayListExtra("picLists", (ArrayList<String>) listS);
                startIntent(intent, position);

            }

        }
    }
    /**
     * Row the popup-menu actions apply to; it must be set to the row whose menu was opened before
     * onPopListViewItemClick runs.
     */
    private int the_position;
}
