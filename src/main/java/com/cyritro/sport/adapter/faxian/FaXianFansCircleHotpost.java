/*
 * Binds a feed of fan-circle posts into a RecyclerView, hands the last row to a footer listener,
 * and turns taps on each post into screens, requests and share actions. convert fills one row per
 * post from the list given to setData, caching that row's views in fields, and wires listeners
 * that read the post back through its position when tapped. Network work goes through
 * fcht.postRequest with a request key, covering share records, praise, follow, delete, stick and
 * page reloads. The more-menu click records the_position and contentNei, then opens a popup whose
 * role string tells onPopListViewItemClick how to map menu indices to actions.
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
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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

import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.BaseRecyclerAdapterFoot;
import com.cyritro.sport.adapter.BaseRecyclerAdapterHead;
import com.cyritro.sport.bean.faxian.DaTingBean.AttachmentsBean;
import com.cyritro.sport.bean.faxian.DaTingBean.CreateUser;
import com.cyritro.sport.bean.faxian.DaTingBean.ExternalLink;
import com.cyritro.sport.bean.faxian.DaTingBean.list;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.faxian.FansCircleHotNews;
import com.cyritro.sport.fragment.faxian.FansCircleNewest;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.ui.AnswerPostActivity;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.ui.JYLoginActivity;
import com.cyritro.sport.ui.NewsDetailActivity;
import com.cyritro.sport.ui.TuPianLiuLan;
import com.cyritro.sport.ui.XiangQingActivity;
import com.cyritro.sport.utils.DialogUtil;
import com.cyritro.sport.utils.DisplayUtils;
import com.cyritro.sport.utils.EmojiUtils;
import com.cyritro.sport.utils.GetStringLength;
import com.cyritro.sport.utils.LoadLevalImage;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.ShareSDKConfigUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.utils.UmShareUtils;
import com.cyritro.sport.view.ActivityListCircleImageView;
import com.cyritro.sport.view.MyGridView;
import com.cyritro.sport.view.VerticalImageSpan;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.rockerhieu.emojicon.EmojiconTextView1;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaXianFansCircleHotpost extends BaseRecyclerAdapterFoot implements DialogUtil.PopListViewOnItemClickListener, ShareSDKConfigUtil.MPlatformActionListener {

    /**
     * Used to start screens, show toasts, read preferences and get system services; the share
     * calls cast it to BaseActivity, so it must be one whenever a share is started.
     */
    public Context context;
    /**
     * Picture area of the row most recently bound by convert; setImageQuantity adds its count
     * badge here, and convert can remove TextView children from it.
     */
    RelativeLayout RLL;
    private String request_fans_circle_category = "";
    /**
     * Refilled by convert with the full-size URL of each attachment when a post has exactly one
     * attachment; it is cleared first, so entries never pile up across rows.
     */
    List<String> ss = new ArrayList<>();
    /**
     * Text of the post whose more menu was opened last; the copy entry of each menu puts this on
     * the clipboard.
     */
    private String contentNei = "";
    /**
     * Row of the post whose more menu was opened; every action in onPopListViewItemClick reads
     * list at this index, so it must be set before the popup appears.
     */
    private int the_position;
    public FansCircleHotNews fcht;
    /**
     * Posts read by convert and by every listener; only setData assigns it, so setData must run
     * before any post row is bound.
     */
    private List<list> list;
    /**
     * Forum id of the feed; null or empty means the hall feed, which requestSalle reports with
     * isHall 1.
     */
    private String formId;
    /**
     * Platform key sent with a share record; a platform other than the three handled in onComplete
     * leaves the value from an earlier share.
     */
    private String source;
    /**
     * shareUrl_share and topicId_share are written by shareFunction and read by onComplete, so
     * they describe the last post passed to shareFunction.
     */
    private String shareUrl_share;
    private SimpleDraweeView image_url_enteral;
    private String topicId_share;
    /**
     * These view fields hold the views of the row most recently bound in convert and are
     * overwritten by each bind, so code outside convert sees only that row.
     */
    ActivityListCircleImageView item_image;
    ImageView iv_leval_img;
    ImageView iv_fans_circle_more;
    TextView tv_fans_circle_comment_time;
    TextView tv_fans_circle_comment;
    TextView tv_fans_circle_play_tour;
    RelativeLayout rl_fans_circle_publish_from;
    RelativeLayout rl_fans_circle_news_item_top;
    RelativeLayout rl_fans_circle_page_view;
    TextView tv_fans_circle_page_view;
    RelativeLayout rl_fans_circle_comment_time;
    RelativeLayout rl_fans_circle_comment;
    TextView tv_fans_circle_publish_from;
    RelativeLayout rl_describle;
    ImageView tv_focus_state;
    ImageView iv_post_attribute;
    ImageView iv_fans_circle_play_tour;
    LinearLayout ll_top_divider;
    SimpleDraweeView iv_duojia;
    SimpleDraweeView iv_duojia0;
    SimpleDraweeView iv_duojia11;
    SimpleDraweeView iv_duojia1;
    SimpleDraweeView iv_duojia01;
    SimpleDraweeView iv_duojia2;
    SimpleDraweeView iv_duojia33;
    SimpleDraweeView iv_duojia3;
    SimpleDraweeView iv_duojia4;
    SimpleDraweeView iv_duojia44;
    ImageView image_sex;
    ImageView image_v;
    TextView tv_lv;
    MyGridView gv_fans_circle_images;
    EmojiconTextView1 tv_describle;
    /**
     * Width of one cell when the screen is split into three columns after 42 dp of margins.
     */
    private final int width;
    private LinearLayout ll_url_enteral;
    private TextView tv_url_enteral;
    public RecyclerViewFootListener recyclerViewFootListener;
    /**
     * Title icon chosen for the row being bound; it is reset to null before each choice so an icon
     * from a previous row never carries over.
     */
    private Drawable d;

    /**
     * Passes the RecyclerView, data list and row layout to the base adapter. The screen size comes
     * from the static BaseActivity.baseActivity, so that activity must be set before an adapter is
     * built.
     */
    public FaXianFansCircleHotpost(Context context, FansCircleHotNews fcht, String request_fans_circle_category, RecyclerView ryv, List<list> data) {
        super(ryv, data, R.layout.activity_fans_circle_news_item);

        this.context = context;
        this.fcht = fcht;
        this.request_fans_circle_category = request_fans_circle_category;
        DisplayMetrics outMetrics = new DisplayMetrics();
        BaseActivity.baseActivity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // For example, a 1080 px wide screen where 42 dp converts to 126 px gives (1080 - 126) / 3
        // = 318 px per cell.
        width = (outMetrics.widthPixels - DisplayUtils.dip2px(this.context, 42)) / 3;

    }

    /**
     * Every picture-viewer launch in this adapter passes through here, adding the picture index as
     * the position extra and starting the screen from context.
     */
    protected void startIntent(Intent intent, int position) {
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * Replaces the posts and forum id the rows read and redraws every row. The list reference
     * itself is kept, so removals in deletePostFunction also change the caller's list.
     */
    public void setData(List<list> list, String formId) {
        this.list = list;
        this.formId = formId;
        notifyDataSetChanged();

    }

    /**
     * Runs the popup entry at position for the post at the_position. The type string is the one
     * the more-menu listener passed to showpopupWindow1, and the indices follow the order that
     * listener filled mData: myself has share, comment, delete, copy; general has share, comment,
     * copy; manager has share, comment, delete, stick, unstick, two highlight entries and copy.
     * Changing the menu order on either side breaks this match.
     */
    @Override
    public void onPopListViewItemClick(int position, String type) {
        if (type.equals("myself")) {
            switch (position) {
                case 0:
                    shareFunction(list.get(the_position));
                    break;
                case 1:
                    commentFunction(list.get(the_position));
                    break;
                case 2:
                    deletePostFunction(the_position, list.get(the_position).topicId);
                    break;
                case 3:
                    // contentNei was saved by the more-menu listener when this popup opened, so
                    // the copied text belongs to the same post as the_position.
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    //将文本内容放到系统剪贴板里。
                    cmb.setText(contentNei);
                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }

        } else if (type.equals("general")) {
            switch (position) {
                case 0:
                    shareFunction(list.get(the_position));
                    break;
                case 1:
                    commentFunction(list.get(the_position));
                    break;
                case 2:
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    //将文本内容放到系统剪贴板里。
                    cmb.setText(contentNei);
                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        } else if (type.equals("manager")) {
            switch (position) {
                case 0:
                    shareFunction(list.get(the_position));
                    break;
                case 1:
                    commentFunction(list.get(the_position));
                    break;
                case 2:
                    // Managers may delete any post, not only their own; the same local removal
                    // happens as for the author.
                    deletePostFunction(the_position, list.get(the_position).topicId);
                    break;
                case 3:

                    // Stick and unstick each send a request and then reload the first page through
                    // requestSalle.
                    stickFunction(list.get(the_position).topicId);

                    break;
                case 4:
                    stickCancelFunction(list.get(the_position).topicId);
                    break;
                case 5:
                    // The two highlight entries only show a toast; they send no request and change
                    // no data.
                    Toast.makeText(context, "加精", Toast.LENGTH_SHORT).show();
                    break;
                case 6:
                    Toast.makeText(context, "取消加精", Toast.LENGTH_SHORT).show();
                    break;
                case 7:
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    //将文本内容放到系统剪贴板里。
                    cmb.setText(contentNei);
                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }

        }

    }


    /**
     * Called by the share SDK after a share succeeds. It maps the platform name to a short key,
     * then posts a share record holding the user id, that key, and the URL and topic id stored by
     * shareFunction, using DISCOVER_SHARE_TIEZI as both endpoint and request key.
     */
    @Override
    public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {

        if (arg0.getName().equals(QQ.NAME)) {
            source = "qq";
        } else if (arg0.getName().equals(SinaWeibo.NAME)) {
            source = "sina";
        } else if (arg0.getName().equals(Wechat.NAME)) {
            source = "weixin";
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.clear();
        // The user id comes from preferences and is sent as stored, even when empty.
        map.put("userId", SharedPreferencesUtil.getUserId(context));
        map.put("sharePlateform", source);
        map.put("shareUrl", shareUrl_share);
        map.put("topicId", topicId_share);
        if (map.size() > 0) {
            fcht.postRequest(Constant.DISCOVER_SHARE_TIEZI, map, Constant.DISCOVER_SHARE_TIEZI);

        }


    }

    /**
     * A cancelled share only shows a toast; no record is sent.
     */
    @Override
    public void onCancel(Platform arg0, int arg1) {
        Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
    }

    /**
     * A failed share only shows a toast; the error is not logged or retried.
     */
    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2) {
        Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * A null topicUrl marks a post still being sent, so it cannot be shared yet. The first
     * attachment's small picture is the share image, and a post without attachments uses the fixed
     * default image, as does a null attachments list.
     */
    public void shareFunction(list item) {
        if (item.topicUrl != null) {

            // With no network the share is not started and the stored URL and topic id keep their
            // old values.
            if (NetWorkStateUtils.isNetworkConnected(context)) {
                if (item.attachments != null && item.attachments.size() > 0) {
                    // Html.fromHtml strips the post's markup to plain text for the share
                    // description, and a null content becomes an empty description.
                    UmShareUtils.getInstance((BaseActivity) context).shareTextAndImage(item.attachments.get(0).smallPicUrl, "帅哥球星，美女球妹，尽在示例体育APP，球迷大趴，等你加入", Html.fromHtml(item.conntent == null ? "" : item.conntent).toString(), item.topicUrl, this);

                } else {
                    UmShareUtils.getInstance((BaseActivity) context).shareTextAndImage("http://dfs.example:8090/group1/M00/02/A5/Cqzw1FZn_FaAUWqzAAA5X27Qoqw883.jpg", "帅哥球星，美女球妹，尽在示例体育APP，球迷大趴，等你加入", Html.fromHtml(item.conntent == null ? "" : item.conntent).toString(), item.topicUrl, this);

                }
                // These fields are written after the share call; if another share starts before
                // the first completes, onComplete for either one sends the newer values.
                shareUrl_share = item.topicUrl;
                topicId_share = item.topicId + "";
            } else {
                Toast.makeText(context, "请检查网络~", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "帖子发送中，请刷新试试~", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Opens the reply screen for item with huitie_btn set true, which no other launch in this
     * adapter sets. Each launch of AnswerPostActivity here first writes nagefragment as 3 to
     * preferences.
     */
    public void commentFunction(list item) {
        SharedPreferencesUtil.saveStringData(context,
                "nagefragment", "3");
        Intent intents = new Intent(context, AnswerPostActivity.class);
        intents.putExtra("user_post_info", item);
        intents.putExtra("user_post_topicid", item.topicId);
        intents.putExtra("huitie_btn", true);

        context.startActivity(intents);

    }

    /**
     * Sends the delete request and, without waiting for its reply, removes the post at position
     * from list and redraws. position comes from the_position, the row whose menu was opened; the
     * row disappears from the screen whatever the outcome of the request.
     */
    private void deletePostFunction(int position, int topicId) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("topicId", topicId);
        fcht.postRequest(Constant.DISCOVER_USER_DELETE_REPLAY, map, Constant.DISCOVER_USER_DELETE_REPLAY);
        list.remove(position);
        notifyDataSetChanged();

    }
    // 帖子置顶
    private void stickFunction(int topicId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("topicId", topicId);
        fcht.postRequest(Constant.ZHI_DING, map, Constant.ZHI_DING);
        // SystemClock.sleep blocks the calling thread for 500 ms between the stick request and the
        // reload request.
        SystemClock.sleep(500);
        // The reload asks for page 1 with 20 posts; notifyDataSetChanged then redraws the rows
        // currently held in list.
        requestSalle();
        notifyDataSetChanged();

    }
    // 取消置顶
    private void stickCancelFunction(int topicId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("topicId", topicId);
        fcht.postRequest(Constant.QU_XIAO_ZHI_DING, map, Constant.QU_XIAO_ZHI_DING);
        SystemClock.sleep(500);
        requestSalle();
        notifyDataSetChanged();

    }

    /**
     * Sends a praise for topicId, or returns with no request when the endpoint constant is empty.
     * The row index is stored in the static FansCircleHotNews.praise_postId_position before the
     * request; being static, it is shared by all instances, so a second praise overwrites the
     * first index.
     */
    public void post_praise_port(int topicId, int praise_postId_position) {

        if (TextUtils.isEmpty(Constant.DISCOVER_UESR_PRAISE_POST)) {
            return;
        }
        HashMap<String, Object> map = new HashMap<String, Object>();

        try {
            FansCircleHotNews.praise_postId_position = praise_postId_position;
            map.put("topicId", topicId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        fcht.postRequest(Constant.DISCOVER_UESR_PRAISE_POST, map, Constant.DISCOVER_UESR_PRAISE_POST);
    }

    /**
     * Requests page 1 of the feed, 20 posts, under key DISCOVER_FORUM_HOT. isHall is 1 when formId
     * is null or empty and 0 otherwise, while forumId is sent as it is, so a hall request carries
     * a null or empty forumId.
     */
    public void requestSalle() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (TextUtils.isEmpty(formId)) {
            map.put("isHall", 1);

        } else {
            map.put("isHall", 0);

        }
        map.put("forumId", formId);
        map.put("pageNo", 1);
        map.put("pageSize", 20);
        fcht.postRequest(Constant.DISCOVER_FORUM_HOT, map, Constant.DISCOVER_FORUM_HOT);
    }


    /**
     * Returns the pixel height of one text line at fontSize. FontMetrics.top is negative (above
     * the baseline) and descent positive, so descent - top spans the line; it is rounded up and 2
     * px added. With top -38.0 and descent 10.2 the span is 48.2, ceil gives 49 and the result is
     * 51.
     */
    public int getFontHeight(float fontSize) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }

    /**
     * Opens the post detail screen with the post itself and its topicId. A null topicUrl gets the
     * same still-sending toast as shareFunction. Taps on the picture area, comment button, row
     * body, post text and vote counter all route here.
     */
    private void intentToAnswePostActivity(list item) {
        if (item.topicUrl != null) {
            SharedPreferencesUtil.saveStringData(context,
                    "nagefragment", "3");
            Intent intents = new Intent(context, AnswerPostActivity.class);
            intents.putExtra("user_post_info", item);
            intents.putExtra("user_post_topicid", item.topicId);
            context.startActivity(intents);
        } else {
            Toast.makeText(context, "帖子发送中，请刷新试试~", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds a picture-count badge to RLL, for example 3图 for three attachments: a 100 x 40 px
     * TextView with a translucent grey background and white centred text, aligned to the right and
     * bottom edges of the child whose view id equals position. It reads item.attachments without a
     * null check, so the post must have attachments.
     */
    private void setImageQuantity(list item, int position) {
        TextView t = new TextView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(100, 40);
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, position);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, position);
        t.setLayoutParams(layoutParams);
        t.setBackgroundColor(Color.parseColor("#a5505050"));
        t.setGravity(Gravity.CENTER);
        t.setTextColor(Color.parseColor("#ffffff"));
        t.setTextSize(DisplayUtils.px2sp(context, 25));
        t.setText(item.attachments.size() + "图");
        RLL.addView(t);

    }

    /**
     * Handles a tap on a picture whose tag under key tag holds comma-separated URLs. For an
     * animated image, a tap while it is stopped hides the gif marker and starts playback; a tap
     * while it runs stops it, shows the marker and opens TuPianLiuLan with the URL list at index
     * position. A still image opens the viewer at once, and an empty tag does nothing.
     */
    private void setOnclickEvent(View view, int tag, int position, final ImageView duojia_bg_gif) {
        // The view must be a SimpleDraweeView with a controller set; getAnimatable is null until
        // an animated image has loaded, which sends the tap down the still-image path.
        Animatable animatable = ((SimpleDraweeView) view).getController().getAnimatable();
        if (animatable != null) {
            if (animatable.isRunning()) {
                String image_url = (String) view.getTag(tag);
                if (TextUtils.isEmpty(image_url)) {
                } else {
                    // A tag of a.jpg,b.jpg splits into the list [a.jpg, b.jpg]; a tag with no
                    // comma gives a one-entry list.
                    String[] split = image_url.split(",");
                    List<String> mData = new ArrayList<String>();
                    for (int i = 0; i < split.length; i++) {
                        mData.add(split[i]);
                    }
                    animatable.stop();
                    duojia_bg_gif.setVisibility(View.VISIBLE);
                    Intent intent = new Intent(context, TuPianLiuLan.class);
                    intent.putStringArrayListExtra("picLists", (ArrayList<String>) mData);
                    startIntent(intent, position);
                }

            } else {
                duojia_bg_gif.setVisibility(View.GONE);
                animatable.start();
            }
        } else {
            String image_url = (String) view.getTag(tag);
            if (TextUtils.isEmpty(image_url)) {
            } else {
                String[] split = image_url.split(",");
                List<String> mData = new ArrayList<String>();
                for (int i = 0; i < split.length; i++) {
                    mData.add(split[i]);
                }
                Intent intent = new Intent(context, TuPianLiuLan.class);
                intent.putStringArrayListExtra("picLists", (ArrayList<String>) mData);
                startIntent(intent, position);
            }

        }
    }

    /**
     * The listener receives the holder of the last row; when none is set, convert does nothing for
     * that row.
     */
    public void setRecyclerViewFootListener(RecyclerViewFootListener listener) {
        recyclerViewFootListener = listener;
    }

    /**
     * Binds one row. The last adapter position is the footer and goes to recyclerViewFootListener
     * without reading list; every other row looks up its views, stores them in the shared fields
     * and fills them from list.get(position). Each listener captures position and reads the post
     * from list again when tapped, so it sees list as it is at tap time.
     */
    @Override
    public void convert(RecyclerView.ViewHolder holder, Object obj, int position, boolean isScrolling) {

        BaseRecyclerAdapterHead.SparseArrayViewHolder vh = (BaseRecyclerAdapterHead.SparseArrayViewHolder) holder;
        // Wi-Fi decides whether gif pictures play on their own; off Wi-Fi they show the gif marker
        // and wait for a tap.
        Boolean isWifi = false;
        if (NetWorkStateUtils.isWifiConnected(context)) {
            isWifi = true;
        }
        // For example, with getItemCount 6, position 5 goes to the footer listener and positions 0
        // to 4 show posts.
        if (position + 1 == getItemCount()) {
            if (recyclerViewFootListener != null) {
                recyclerViewFootListener.onRecyclerViewFoot(vh);
            }
        } else {
            final RelativeLayout rrlllllll = (RelativeLayout) vh.getView(R.id.rrlllllll);
            item_image = (ActivityListCircleImageView) vh.getView(R.id.item_image);
            final ImageView duojia_bg_gif = (ImageView) vh.getView(R.id.iv_duojia_gif);
            image_v = (ImageView) vh.getView(R.id.image_v);
            image_sex = (ImageView) vh.getView(R.id.image_sex);
            iv_leval_img = (ImageView) vh.getView(R.id.iv_leval_img);
            iv_fans_circle_more = (ImageView) vh.getView(R.id.iv_fans_circle_more);
            tv_lv = (TextView) vh.getView(R.id.tv_lv);

            tv_fans_circle_comment_time = (TextView) vh.getView(R.id.tv_fans_circle_comment_time);
            tv_fans_circle_play_tour = (TextView) vh.getView(R.id.tv_fans_circle_play_tour);
            tv_fans_circle_comment = (TextView) vh.getView(R.id.tv_fans_circle_comment);
            tv_fans_circle_publish_from = (TextView) vh.getView(R.id.tv_fans_circle_publish_from);
            tv_fans_circle_page_view = (TextView) vh.getView(R.id.tv_fans_circle_page_view);
            tv_focus_state = (ImageView) vh.getView(R.id.tv_focus_state);
            iv_post_attribute = (ImageView) vh.getView(R.id.iv_post_attribute);
            iv_fans_circle_play_tour = (ImageView) vh.getView(R.id.iv_fans_circle_play_tour);
            iv_duojia = (SimpleDraweeView) vh.getView(R.id.iv_duojia);
            RLL = (RelativeLayout) vh.getView(R.id.RLL);
            // The gif marker and the single-picture view start hidden on every bind because
            // holders are reused; the attachment code below shows them again when a post needs
            // them.
            duojia_bg_gif.setVisibility(View.GONE);
            iv_duojia.setVisibility(View.GONE);
            tv_describle = (EmojiconTextView1) vh.getView(R.id.tv_describle);
            // Long clicks on the post text are turned off, so long presses there do nothing.
            tv_describle.setLongClickable(false);

            EmojiconTextView item_name = (EmojiconTextView) vh.getView(R.id.item_name);

            gv_fans_circle_images = (MyGridView) vh.getView(R.id.gv_fans_circle_images);
            final RelativeLayout rl_fans_circle_play_tour = (RelativeLayout) vh.getView(R.id.rl_fans_circle_play_tour);
            rl_fans_circle_comment = (RelativeLayout) vh.getView(R.id.rl_fans_circle_comment);
            rl_fans_circle_comment_time = (RelativeLayout) vh.getView(R.id.rl_fans_circle_comment_time);
            rl_fans_circle_publish_from = (RelativeLayout) vh.getView(R.id.rl_fans_circle_publish_from);
            rl_fans_circle_news_item_top = (RelativeLayout) vh.getView(R.id.rl_fans_circle_news_item_top);
            rl_describle = (RelativeLayout) vh.getView(R.id.rl_describle);
            rl_fans_circle_page_view = (RelativeLayout) vh.getView(R.id.rl_fans_circle_page_view);
            ll_top_divider = (LinearLayout) vh.getView(R.id.ll_top_divider);
            final RelativeLayout rlImage1 = (RelativeLayout) vh.getView(R.id.rl_image_1);

            // When iv_duojia4 and iv_duojia11 are each null or hidden, every TextView child of RLL
            // is removed. The removals are posted to a Handler on the current thread's looper so
            // they run after this loop; removing inside the loop would shift child indices and
            // skip the next child.
            if ((iv_duojia4 == null || iv_duojia4.getVisibility() == View.GONE) && (iv_duojia11 == null || iv_duojia11.getVisibility() == View.GONE)) {

                for (int i = 0; i < RLL.getChildCount(); i++) {

                    View view2 = RLL.getChildAt(i);
                    if (view2 instanceof TextView) {
                        final View view3 = view2;
                        Handler handler = new Handler();
                        handler.post(new Runnable() {

                            @Override
                            public void run() {

                                RLL.removeView(view3);

                            }
                        });
                    }

                }
            }
            // A tap anywhere in the picture area opens the post detail screen.
            vh.setOnClickListener(R.id.RLL, new OnClickListener() {

                @Override
                public void onClick(View v) {
                    intentToAnswePostActivity(list.get(position));

                }
            });
            vh.setOnClickListener(R.id.iv_duojia, new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The tag read below is the string set near the end of this bind: the chosen
                    // picture URL, then KGBSHI, then the width/height rate, passed to the viewer
                    // as one list entry at index 0. While a gif runs, a tap shows the marker and
                    // opens the viewer without stopping playback; while it is stopped, a tap hides
                    // the marker and starts it.
                    Animatable animatable = ((SimpleDraweeView) v).getController().getAnimatable();
                    if (animatable != null) {
                        if (animatable.isRunning()) {
                            String image_url = (String) v.getTag(R.id.image_tag);

                            List<String> mData = new ArrayList<String>();
                            mData.add(image_url);
                            duojia_bg_gif.setVisibility(View.VISIBLE);
                            Intent intent = new Intent(context, TuPianLiuLan.class);
                            intent.putStringArrayListExtra("picLists", (ArrayList<String>) mData);
                            startIntent(intent, 0);
                        } else {
                            duojia_bg_gif.setVisibility(View.GONE);
                            animatable.start();
                        }
                    } else {
                        String image_url = (String) v.getTag(R.id.image_tag);

                        List<String> mData = new ArrayList<String>();
                        mData.add(image_url);
                        Intent intent = new Intent(context, TuPianLiuLan.class);
                        intent.putStringArrayListExtra("picLists", (ArrayList<String>) mData);
                        startIntent(intent, 0);
                    }

                }
            });

            // The link preview views are looked up on each bind and overwritten, like the other
            // view fields.
            ll_url_enteral = (LinearLayout) vh.getView(R.id.ll_url_enteral);
            image_url_enteral = (SimpleDraweeView) vh.getView(R.id.image_url_enteral);
            tv_url_enteral = (TextView) vh.getView(R.id.tv_url_enteral);

            // This guard skips filling the row when list is empty.
            if (list.size() > 0) {
                final list item = list.get(position);
                final ExternalLink externalLink = item.externalLink;
                if (externalLink != null) {
                    // The link preview shows only when imgSrc is non-null and url is non-empty;
                    // otherwise it is hidden so a reused row loses the previous post's link.
                    if (externalLink.imgSrc != null && externalLink.url != null && (!TextUtils.isEmpty(externalLink.url))) {
                        ll_url_enteral.setVisibility(View.VISIBLE);
                        String imageUrl = externalLink.imgSrc;
                        // A source containing http is loaded as a URI; any other value gets the
                        // bundled link picture.
                        if (imageUrl.contains("http")) {
                            Uri imageUrl_s = Uri.parse(imageUrl);
                            image_url_enteral.setImageURI(imageUrl_s);
                        } else {
                            image_url_enteral.setImageResource(R.drawable.link_pic_normal);
                        }
                        String title = externalLink.title;
                        tv_url_enteral.setText(title);
                        ll_url_enteral.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
                                // The link opens in NewsDetailActivity with isMyxiaoxi true,
                                // started from the tapped view's own context.
                                Intent intent = new Intent(v.getContext(), NewsDetailActivity.class);
                                intent.putExtra("isMyxiaoxi", true);
                                intent.putExtra("url", externalLink.url);
                                v.getContext().startActivity(intent);
                            }
						});
                    } else {
                        ll_url_enteral.setVisibility(View.GONE);
                    }
                } else {
                    ll_url_enteral.setVisibility(View.GONE);
                }
                // topicType 101 is a vote and 100 a regular post; for a vote item.vote must be
                // non-null, and the counter is written only when at least one user voted. Other
                // types leave the icon and counter as the reused holder had them.
                if (item.topicType == 101) {// 投票
                    vh.setImageResource(R.id.iv_fans_circle_play_tour, R.drawable.vote_dating_qz_item);
                    if (item.vote.voteUserCount > 0) {
                        vh.setText(R.id.tv_fans_circle_play_tour, item.vote.voteUserCount + "");
                    }

                } else if (item.topicType == 100) {// 帖子
                    if (item.isPraised == 1) {// 被打赏
                        vh.setImageResource(R.id.iv_fans_circle_play_tour, R.drawable.shangguo);
                    } else {
                        vh.setImageResource(R.id.iv_fans_circle_play_tour, R.drawable.fans_circle_play_tour);

                    }
                    // A zero or negative praise count shows as 0.
                    if (item.praiseCount > 0) {
                        vh.setText(R.id.tv_fans_circle_play_tour, item.praiseCount + "");
                    } else {
                        vh.setText(R.id.tv_fans_circle_play_tour, 0 + "");
                    }

                }

                if (!TextUtils.isEmpty(String.valueOf(item.replyCount))) {
                    vh.setText(R.id.tv_fans_circle_comment, item.replyCount + "");
                } else {
                    vh.setText(R.id.tv_fans_circle_comment, 0 + "");
                }
                // The page-view block is hidden for every post.
                vh.setVisible(R.id.rl_fans_circle_page_view, false);
                // A null or empty forum title shows the placeholder 未知 in its place.
                if (item.forumTitle != null && !TextUtils.isEmpty(String.valueOf(item.forumTitle))) {
                    vh.setText(R.id.tv_fans_circle_publish_from, item.forumTitle + "");
                } else {
                    vh.setText(R.id.tv_fans_circle_publish_from, "未知");

                }

                // The follow icon is shown for every post: a followed author gets the selected
                // icon, others the follow icon. createUser must be non-null here because this code
                // is outside any try.
                tv_focus_state.setVisibility(View.GONE);
                if (item.createUser.isConcerned == true) {
                    tv_focus_state.setImageResource(R.drawable.fans_circle_attention_icon_select);
                    tv_focus_state.setVisibility(View.VISIBLE);

                } else {
                    tv_focus_state.setImageResource(R.drawable.bg_fans_circle_focus_click);
                    tv_focus_state.setVisibility(View.VISIBLE);
                }

                try {
                    // The default avatar is set first so a reused row does not keep the previous
                    // author's picture while the new one loads; a null avatar throws and also ends
                    // on the default.
                    item_image.setImageResource(R.drawable.ic_default);
                    if (!TextUtils.isEmpty(item.createUser.avatar.smallPicUrl)) {
                        ImageLoader.getInstance().displayImage(item.createUser.avatar.smallPicUrl, item_image);
                    } else {
                        item_image.setImageResource(R.drawable.ic_default);
                    }
                } catch (Exception e) {

                    item_image.setImageResource(R.drawable.ic_default);
                }

                try {
                    // Association accounts, isAssociation 1, get the user_cert_c badge; other
                    // users get v_pic, shown only when certStatus is 2. Any exception, such as a
                    // null createUser, hides the badge.
                    if (item.createUser.isAssociation == 1) {
                        image_v.setVisibility(View.VISIBLE);
                        image_v.setImageResource(R.drawable.user_cert_c);
                    } else {
                        image_v.setImageResource(R.drawable.v_pic);
                        int certStatus = item.createUser.certStatus;
                        if (!TextUtils.isEmpty(certStatus + "")) {
                            if (certStatus == 2) {
                                image_v.setVisibility(View.VISIBLE);
                            } else {
                                image_v.setVisibility(View.GONE);
                            }
                        } else {
                            image_v.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    image_v.setVisibility(View.GONE);
                }
                CreateUser createUser = item.createUser;
                try {
                    // showName is preferred and username used only when it is empty. When the
                    // measured length passes 9, the first nine characters plus ... are shown, so
                    // abcdefghijk becomes abcdefghi...; any exception leaves the name view as the
                    // reused holder had it.
                    if (!TextUtils.isEmpty(createUser.showName)) {
                            String showName = createUser.showName;
                            if (GetStringLength.getStringLength(showName) > 9) {

                                String substring = showName.substring(0, 9);
                                item_name.setText(EmojiUtils.parseServer(substring) + "...");

                            } else {
                                item_name.setText(EmojiUtils.parseServer(showName));
                            }
                        } else {
                            String username = createUser.username;
                            if (GetStringLength.getStringLength(username) > 9) {
                                String substring = username.substring(0, 9);
                                item_name.setText(EmojiUtils.parseServer(substring) + "...");

                            } else {
                                item_name.setText(EmojiUtils.parseServer(username));
                            }
                        }
                } catch (Exception e) {

                }
                //性别
                try {
                    // Sex 1 shows the male icon, 2 the female icon, and any other value hides the
                    // icon.
                    if (!TextUtils.isEmpty(createUser.sex + "")) {
                        int sex = createUser.sex;
                        if (sex == 1) {
                            image_sex.setVisibility(View.VISIBLE);
                            image_sex.setImageResource(R.drawable.man);

                        } else if (sex == 2) {
                            image_sex.setVisibility(View.VISIBLE);
                            image_sex.setImageResource(R.drawable.girl);

                        } else {
                            image_sex.setVisibility(View.GONE);
                        }
                    } else {
                        image_sex.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    image_sex.setVisibility(View.GONE);
                }
                try {
                    // roleFlag 0 is an ordinary user with a rank, 1 a manager, and 2 and 3 have
                    // their own icons; other values leave the level views as the reused holder had
                    // them.
                    if (TextUtils.isEmpty(String.valueOf(createUser.roleFlag))) {
                        tv_lv.setText("");
                        iv_leval_img.setVisibility(View.INVISIBLE);
                    } else {
                        int roleFlag = createUser.roleFlag;
                        switch (roleFlag) {
                            case 0://用户
                                if (!TextUtils.isEmpty(String.valueOf(createUser.rank))) {

                                    // The level icon index is rank divided by 5, rounded up: rank
                                    // 10 gives 10 / 5 = 2, while rank 12 gives 12 / 5 + 1 = 3. The
                                    // text shows the raw rank, such as LV.12.
                                    if (createUser.rank % 5 == 0) {
                                        LoadLevalImage.addImage(iv_leval_img, createUser.rank / 5);
                                    } else {
                                        LoadLevalImage.addImage(iv_leval_img, (createUser.rank / 5) + 1);
                                    }
                                    tv_lv.setText("LV." + createUser.rank);
                                } else {
                                    tv_lv.setText("");
                                    iv_leval_img.setVisibility(View.INVISIBLE);
                                }
                                break;
                            case 1://管理
                                tv_lv.setText("");
                                iv_leval_img.setImageResource(R.drawable.manager);
                                break;
                            case 2:
                                tv_lv.setText("");
                                iv_leval_img.setImageResource(R.drawable.lorder);
                                break;
                            case 3:
                                tv_lv.setText("");
                                iv_leval_img.setImageResource(R.drawable.practice_lorder);
                                break;
                            default:
                                break;
                        }

                    }

                } catch (Exception e) {

                }

                // A null display time shows as an empty string rather than the previous row's
                // time.
                if (item.createTimeShow == null) {

                    tv_fans_circle_comment_time.setText("");
                } else {
                    tv_fans_circle_comment_time.setText(item.createTimeShow);
                }

                // Non-empty content fills the text block, with an icon in front of it when the
                // post is stuck or hot.
                if (!TextUtils.isEmpty(item.conntent)) {
                    rl_describle.setVisibility(View.VISIBLE);

                    tv_describle.setText("");
                    d = null;
                    // A non-zero topLevel wins over isHot, so a post that is both stuck and hot
                    // gets the stuck icon.
                    if (item.topLevel != 0) {
                        d = context.getResources().getDrawable(R.drawable.fans_circle_common_icon);
                    } else if (item.isHot == 1) {
                        d = context.getResources().getDrawable(R.drawable.fans_circle_fire_icon1);
                    }
                    /// 这一步必须要做,否则不会显示.
                    if (d != null) {
                        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                        // The span covers all four characters of the placeholder text, so the
                        // whole placeholder renders as the icon.
                        VerticalImageSpan verticalImageSpan = new VerticalImageSpan(d);
                        // "icon" 四个字符被替换成图标
                        SpannableString spannableString = new SpannableString("icon");
                        spannableString.setSpan(verticalImageSpan, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        if (externalLink != null && externalLink.url != null && (!TextUtils.isEmpty(externalLink.url))) {
                            // isChao is set true whenever the post carries a link URL, matching
                            // the condition used for the link preview above.
                            tv_describle.isChao = true;
                        } else {
                            tv_describle.isChao = false;
                        }
                        // The parsed text is set and read back so that what the view holds after
                        // its own setText handling is kept; the view is then cleared and filled as
                        // icon, space, text, for example icon + " " + Great match!.
                        tv_describle.setText(EmojiUtils.parseServer(item.conntent));
                        CharSequence text = tv_describle.getText();
                        tv_describle.setText("");
                        if (item.isHot == 1 || item.topLevel != 0) {
                            tv_describle.append(spannableString);
                            tv_describle.append(" ");
                        }
                        tv_describle.append(text);
                    } else {
                        if (externalLink != null && externalLink.url != null && (!TextUtils.isEmpty(externalLink.url))) {
                            tv_describle.isChao = true;
                        } else {
                            tv_describle.isChao = false;
                        }
                        tv_describle.setText(EmojiUtils.parseServer(item.conntent));
                    }

                    // Text that is only whitespace after parsing hides the block, even though the
                    // raw content was non-empty.
                    if (TextUtils.isEmpty(tv_describle.getText().toString().trim())) {
                        rl_describle.setVisibility(View.GONE);
                    }

                } else {
                    tv_describle.setText("");
                    // With no content the attribute icon is hidden along with the text block.
                    iv_post_attribute.setVisibility(View.GONE);
                    rl_describle.setVisibility(View.GONE);
                }

                // Posts with attachments show the picture area; only the one-attachment case fills
                // it here.
                if (item.attachments != null && item.attachments.size() > 0) {
                    RLL.setVisibility(View.VISIBLE);
                    if (item.attachments.size() == 1) {
                        gv_fans_circle_images.setVisibility(View.GONE);
                        rlImage1.setVisibility(View.VISIBLE);
                        iv_duojia.setVisibility(View.VISIBLE);
                        String smallPicUrl = item.attachments.get(0).smallPicUrl;
                        float picWHRate;
                        ViewGroup.LayoutParams params = iv_duojia.getLayoutParams();
                        // For pictures whose small URL contains file the view keeps its current
                        // size; for the others the size comes from the width/height rate.
                        if (!smallPicUrl.contains("file")) {
                            picWHRate = item.attachments.get(0).picWHRate;
                            // A rate below 1 is portrait: height is fixed at 230 dp and width
                            // follows, so with 230 dp at 690 px and rate 0.75 the width is 517 px.
                            // Otherwise width is fixed at 170 dp, so 510 px with rate 2 gives
                            // height 255 px.
                            if (picWHRate < 1) {
                                params.height = DisplayUtils.dip2px(context, 230);
                                params.width = (int) (params.height * picWHRate);
                            } else {
                                params.width = DisplayUtils.dip2px(context, 170);
                                params.height = (int) (params.width / picWHRate);
                            }
                            iv_duojia.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            iv_duojia.setLayoutParams(params);

                        }

                        List<AttachmentsBean> imageUrl = item.attachments;
                        // ss receives the full-size URL of every attachment of this post.
                        ss.clear();
                        for (AttachmentsBean image_str : imageUrl) {
                            String picUrl = image_str.picUrl;
                            ss.add(picUrl);
                        }
                        Uri uri = Uri.parse(smallPicUrl);
                        // A URL containing gif is treated as animated: off Wi-Fi the marker is
                        // shown and playback waits for a tap, while on Wi-Fi it plays on its own.
                        if (uri.toString().contains("gif")) {
                            if (!isWifi) {
                                duojia_bg_gif.setVisibility(View.VISIBLE);
                            }
                            // ResizeOptions asks the pipeline to decode at the view's computed
                            // size rather than the full picture size.
                            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(params.width, params.height)).build();

                            AbstractDraweeController controller = Fresco
                                    .newDraweeControllerBuilder()
                                    .setImageRequest(request)
                                    .setOldController(iv_duojia.getController())
                                    .setAutoPlayAnimations(isWifi)
                                    .setControllerListener(new BaseControllerListener())
                                    .build();
                            iv_duojia.setController(controller);
                        } else {
                            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(params.width, params.height)).build();

                            AbstractDraweeController controller = Fresco
                                    .newDraweeControllerBuilder()
                                    .setImageRequest(request)
                                    .setOldController(iv_duojia.getController())
                                    .setAutoPlayAnimations(false)
                                    .setControllerListener(new BaseControllerListener())
                                    .build();
                            iv_duojia.setController(controller);
                        }
                        // A rate of 0 selects the full-size picUrl; any other rate selects
                        // middelPicUrl. The rate is appended after KGBSHI in both cases.
                        if (item.attachments.get(0).picWHRate == 0) {
                            iv_duojia.setTag(R.id.image_tag, item.attachments.get(0).picUrl + "KGBSHI" + item.attachments.get(0).picWHRate);
                        } else {
                            iv_duojia.setTag(R.id.image_tag, item.attachments.get(0).middelPicUrl + "KGBSHI" + item.attachments.get(0).picWHRate);
                        }
                    }
                } else {
                    // With no attachments the whole picture area is hidden.
                    RLL.setVisibility(View.GONE);
                }

                // The comment button opens the post detail screen, which also checks topicUrl.
                vh.setOnClickListener(R.id.rl_fans_circle_comment, new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        intentToAnswePostActivity(list.get(position));

                    }
                });
                // The touch listeners on the top area, the text and the picture area mirror a
                // press onto the row body rrlllllll; they return false so the tapped view still
                // receives its click.
                rl_fans_circle_news_item_top.setOnTouchListener(new OnTouchListener() {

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
                // A tap on the row body opens the post detail screen.
                rrlllllll.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        intentToAnswePostActivity(list.get(position));

                    }
                });
                tv_describle.setOnTouchListener(new OnTouchListener() {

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
                RLL.setOnTouchListener(new OnTouchListener() {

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

                vh.setOnClickListener(R.id.tv_describle, new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        intentToAnswePostActivity(list.get(position));

                    }
                });

                // The avatar opens the author's profile screen with the author's userId, or shows
                // a toast when there is no network.
                vh.setOnClickListener(R.id.item_image, new OnClickListener() { //用户头像点击事件

                    @Override
                    public void onClick(View v) {
                        if (!NetWorkStateUtils.isNetworkConnected(context)) {
                            Toast.makeText(context, "网络无法连接，请检查网络", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent2 = new Intent(context, XiangQingActivity.class);
                            intent2.putExtra("userId", list.get(position).createUser.userId);

                            context.startActivity(intent2);
                        }
                    }

                });

                vh.setOnClickListener(R.id.rl_fans_circle_news_item_top, new OnClickListener() { // 跳转到详情

                    @Override
                    public void onClick(View v) {
                        // This reads topicUrl from the post captured at bind time, while the
                        // extras read list at position when tapped.
                        if (item.topicUrl != null) {
                            SharedPreferencesUtil.saveStringData(context,
                                    "nagefragment", "3");
                            Intent intent = new Intent(context, AnswerPostActivity.class);
                            intent.putExtra("user_post_info", (Serializable) list.get(position));
                            intent.putExtra("user_post_topicid", list.get(position).topicId);
                            context.startActivity(intent);
                        } else {
                            Toast.makeText(context, "帖子发送中，请刷新试试~", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                //关注
                vh.setOnClickListener(R.id.tv_focus_state, new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // An analytics event is recorded for every tap, before any login or self
                        // check.
                        Map<String, String> map = new HashMap<>();
                        map.put("List_concerns", "List_concerns");
                        MobclickAgent.onEventValue(context, "List_concerns", map, 0);
                        // The stored user id must be numeric when present, since Integer.parseInt
                        // throws on anything else.
                        if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(context))) {
                            if (Integer.parseInt(SharedPreferencesUtil.getUserId(context)) == list.get(position).createUser.userId) {
                                Toast.makeText(context, "不能关注自己", Toast.LENGTH_SHORT).show();
                            } else {
                                // Following toggles: a followed author gets the cancel request,
                                // anyone else the follow request. The author's id goes into the
                                // static FansCircleHotNews.user_id before either request.
                                if (list.get(position).createUser.isConcerned == true) {
                                    FansCircleHotNews.user_id = list.get(position).createUser.userId;

                                    HashMap<String, Object> map1 = new HashMap<String, Object>();
                                    map1.put("userId", list.get(position).createUser.userId);
                                    fcht.postRequest(Constant.CANCEL_GUANZHU, map1, Constant.CANCEL_GUANZHU);
                                } else {
                                    FansCircleHotNews.user_id = list.get(position).createUser.userId;

                                    HashMap<String, Object> map1 = new HashMap<String, Object>();
                                    map1.put("userId", list.get(position).createUser.userId);
                                    fcht.postRequest(Constant.ME_GUAN_TA_REN, map1, Constant.ME_GUAN_TA_REN);
                                }
                            }
                        } else {
                            // Without a login, the login screen is started through the fragment
                            // rather than the context.
                            FaXianFansCircleHotpost.this.fcht.startActivity(new Intent(context,
                                    JYLoginActivity.class));
                        }
                    }
                });

                //赞
                vh.setOnClickListener(R.id.rl_fans_circle_play_tour, new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Praise only applies to regular posts and only once: an unpraised post
                        // needs a login and a network before the request is sent.
                        if (list.get(position).topicType == 100) {

                            if (list.get(position).isPraised == 0) {

                                if (TextUtils.isEmpty(SharedPreferencesUtil
                                        .getUserId(context))) {
                                    Toast.makeText(context, "您还没有登录，请先登录!",
                                            Toast.LENGTH_SHORT).show();
                                    FaXianFansCircleHotpost.this.context.startActivity(new Intent(
                                            context, JYLoginActivity.class));

                                } else {
                                    if (NetWorkStateUtils.isNetworkConnected(context)) {

                                        // The row index is stored in both FansCircleNewest and,
                                        // through post_praise_port, FansCircleHotNews.
                                        FansCircleNewest.praise_postId_position = position;
                                        post_praise_port(list.get(position).topicId, position);

                                    } else {
                                        Toast.makeText(context, "请检查网络~", Toast.LENGTH_SHORT).show();

                                    }
                                }
                            } else {
                                // An already praised post gets a toast and no request.
                                Toast.makeText(context, "不能重复打赏", Toast.LENGTH_SHORT).show();
                            }

                        } else if (item.topicType == 101) {//投票

                            // On a vote post the counter opens the post detail screen instead of
                            // sending a praise.
                            intentToAnswePostActivity(list.get(position));

                        }
                    }
                });

                // Opens the more menu for logged-in users, or the login screen otherwise. The
                // entries offered depend on the user's role, and the role string passed with them
                // routes the chosen index in onPopListViewItemClick.
                vh.setOnClickListener(R.id.iv_fans_circle_more, new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(context))) {
                            // Stored now so the copy entry can put this post's text on the
                            // clipboard after the popup closes.
                            contentNei = list.get(position).conntent;

                            View inflate = ((LayoutInflater) context
                                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                                    .inflate(R.layout.activity_fans_circle_hot, null);
                            // Each entry is a one-key map with its label under menuItemName; the
                            // popup receives these maps in list order.
                            List<Map<String, String>> mData = new ArrayList<Map<String, String>>();
                            Map<String, String> item1 = new HashMap<String, String>();
                            item1.put("menuItemName", "转发");
                            Map<String, String> item0 = new HashMap<String, String>();
                            item0.put("menuItemName", "评论");
                            Map<String, String> item2 = new HashMap<String, String>();
                            item2.put("menuItemName", "删除");
                            Map<String, String> item3 = new HashMap<String, String>();
                            item3.put("menuItemName", "置顶");
                            Map<String, String> item4 = new HashMap<String, String>();
                            item4.put("menuItemName", "取消置顶");

                            Map<String, String> item5 = new HashMap<String, String>();
                            item5.put("menuItemName", "加精");

                            Map<String, String> item6 = new HashMap<String, String>();
                            item6.put("menuItemName", "取消加精");

                            Map<String, String> item7 = new HashMap<String, String>();
                            item7.put("menuItemName", "复制");

                            // Set before the popup is shown so that every menu action targets this
                            // row.
                            the_position = position;
                            // item.perms must be non-null; a manager gets all eight entries in the
                            // order onPopListViewItemClick expects for manager.
                            if (item.perms.isManager) {
                                mData.clear();
                                mData.add(item1);
                                mData.add(item0);
                                mData.add(item2);
								mData.add(item3);
								mData.add(item4);
								mData.add(item5);
								mData.add(item6);
								mData.add(item7);

                                DialogUtil.showpopupWindow1(v, context, inflate, mData,
                                        FaXianFansCircleHotpost.this, "manager");
                            } else if (list.get(position).createUser.userId == Integer
                                    .parseInt(SharedPreferencesUtil.getUserId(context))) {
                                // The author gets share, comment, delete and copy, matching the
                                // four myself indices.
                                mData.clear();
                                mData.add(item1);
                                mData.add(item0);
                                mData.add(item2);
                                mData.add(item7);
                                DialogUtil.showpopupWindow1(v, context, inflate, mData,
                                        FaXianFansCircleHotpost.this, "myself");

                            } else if (list.get(position).createUser.userId != Integer
                                    .parseInt(SharedPreferencesUtil.getUserId(context))) {
                                // Any other user gets share, comment and copy, matching the three
                                // general indices.
                                mData.clear();
                                mData.add(item1);
                                mData.add(item0);
                                mData.add(item7);
                                DialogUtil.showpopupWindow1(v, context, inflate, mData,
                                        FaXianFansCircleHotpost.this, "general");

                            }
                        } else {
                            // Without a stored user id no menu is built; the login screen opens
                            // instead.
                            FaXianFansCircleHotpost.this.context.startActivity(new Intent(context,
                                    JYLoginActivity.class));
                        }
                    }
                });

            }
        }
    }


}
