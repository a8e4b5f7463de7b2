/*
 * Binds fan-circle post rows into a RecyclerView and treats the last adapter position as a footer,
 * which goes to a footer listener. For each post, convert fills the author avatar, badges, name,
 * level, time, text with a leading icon, image or video attachments and counts. It also attaches
 * click handlers that open the post, the author's profile, an image viewer, a video player or a
 * live room. Server actions such as share records, delete, pin, praise and follow go through
 * mFragment.postRequest with the endpoint constant as the tag. Before some of these requests,
 * static fields on FansCircleFoucus and FansCircleNewest are set to the affected post, user or
 * position. Popup-menu and ShareSDK callbacks share state with shareFunction through the_position,
 * shareUrl_share and topicId_share.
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

import com.cyritro.sport.R;
import com.cyritro.sport.adapter.BaseRecyclerAdapterFoot;
import com.cyritro.sport.adapter.BaseRecyclerAdapterHead;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.LiveBean;
import com.cyritro.sport.bean.faxian.DaTingBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.BaseFragment;
import com.cyritro.sport.fragment.faxian.FansCircleFoucus;
import com.cyritro.sport.fragment.faxian.FansCircleNewest;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.okhttp.OkHttpUtils;
import com.cyritro.sport.okhttp.callback.StringCallback;
import com.cyritro.sport.okhttp.utils.Headers;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Extends the footer-aware base adapter. It also receives popup-menu clicks and share results, and
 * gives the video-list visibility code access to bound rows.
 */
public class FaXianFansCircleFoucus extends BaseRecyclerAdapterFoot implements DialogUtil.PopListViewOnItemClickListener, ShareSDKConfigUtil.MPlatformActionListener, ItemsProvider {

    /**
     * Used for resources, toasts and starting activities. shareFunction casts it to BaseActivity,
     * so sharing needs an activity context.
     */
    private Context context;

    /**
     * Posts shown as rows. setData replaces the list and cleanData sets it to null. Each click
     * listener in convert reads this list again at click time, so it sees whatever the list holds
     * then.
     */
    private List<DaTingBean.list> list;

    /**
     * Forum id for the current page. requestSalle sends isHall 1 when it is empty and 0 otherwise.
     */
    private String formId;

    /**
     * Receives the footer view holder when convert reaches the last adapter position.
     */
    public RecyclerViewFootListener recyclerViewHeadListener;
    /**
     * Cell width in pixels for the multi-image grid: the screen width minus 42 dp, split into
     * three columns. For example, if dip2px turns 42 dp into 126 px on a 1080 px wide screen, each
     * cell is (1080 - 126) / 3 = 318 px.
     */
    private final int width;
    /**
     * Full-size picture URLs of the single-image row bound most recently. It is cleared and
     * refilled on each such bind, and one list is shared by all rows.
     */
    List<String> ss = new ArrayList<>();
    /**
     * Kept so getListItem can look up bound view holders by adapter position.
     */
    private final RecyclerView mRecyclerView;
    /**
     * Icon placed before a post's text. It is reset to null for each row before being chosen.
     */
    private Drawable drawable;
    /**
     * Text most recently copied to the clipboard from a popup menu.
     */
    private String contentNei = "";
    /**
     * Platform tag sent with the share record. onComplete sets it for QQ, Weibo and WeChat; any
     * other platform keeps the previous value.
     */
    private String source;
    /**
     * Link and topic id of the post being shared. shareFunction fills them and onComplete reports
     * them to the server.
     */
    private String shareUrl_share, topicId_share;
    /**
     * Stays true while a live-room lookup is in flight, so repeated taps in toLiveRoom do not
     * start a second request.
     */
    private boolean isLoading = false;
    /**
     * Tells which list this adapter shows. When it equals DISCOVER_FORUM_FOCUS, the follow icon is
     * hidden on every row.
     */
    private String request_fans_circle_category;
    /**
     * Fragment through which every server call in this adapter is sent, using postRequest(url,
     * params, tag).
     */
    public BaseFragment mFragment;

    /**
     * Passes the row layout and the list to the base adapter, then computes the grid cell width
     * once from the screen size.
     */
    public FaXianFansCircleFoucus(Context context, BaseFragment mfragmet, String request_fans_circle_category, RecyclerView mRecyclerView, List<DaTingBean.list> list) {
        super(mRecyclerView, list, R.layout.activity_fans_circle_news_item);
        this.context = context;
        this.mFragment = mfragmet;
        this.mRecyclerView = mRecyclerView;
        this.request_fans_circle_category = request_fans_circle_category;
        DisplayMetrics dm = new DisplayMetrics();
        // Screen metrics come from the static BaseActivity.baseActivity, not from the given
        // context.
        BaseActivity.baseActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = (dm.widthPixels - DisplayUtils.dip2px(this.context, 42)) / 3;
    }

    /**
     * 页面跳转
     *
     * @param intent
     * @param position
     */
    protected void startIntent(Intent intent, int position) {
        // Adds the tapped index as the "position" extra before starting the activity. Both
        // image-viewer calls pass 0 because they send a single picture.
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * Swaps in a new list and forum id, then redraws every row. The forum id also changes what
     * requestSalle asks for.
     */
    public void setData(List<DaTingBean.list> list, String formId) {
        this.list = list;
        this.formId = formId;
        notifyDataSetChanged();
    }

    /**
     * Drops the list and redraws, so only the footer logic has data left to work with.
     */
    public void cleanData() {
        this.list = null;
        notifyDataSetChanged();
    }

    /**
     * Index into list of the post that popup-menu actions apply to.
     */
    private int the_position;

    /**
     * Runs a popup-menu choice on the post at the_position, with the menu type setting what each
     * index means. For "myself": 0 share, 1 comment or live room, 2 delete, 3 copy. For "general":
     * 0 share, 1 comment or live room, 2 copy. For "manager": 0 share, 1 comment or live room, 2
     * delete, 3 pin, 4 unpin, 5 and 6 only show a toast, 7 copy. Any other type string does
     * nothing.
     */
    @Override
    public void onPopListViewItemClick(int position, String type) {
        if (type.equals("myself")) {
            switch (position) {
                case 0:
                    shareFunction(list.get(the_position));
                    break;
                case 1:
                    // jumpType 1 marks a post linked to a live stream. It opens the live room
                    // instead of the comment screen, and the return ends handling when toLiveRoom
                    // has dealt with the tap.
                    if (list.get(the_position).jumpType == 1) {
                        if (toLiveRoom(the_position)) {
                            return;
                        }
                    } else {
                        commentFunction(list.get(the_position));
                    }
                    break;
                case 2:
                    deletePostFunction(the_position, list.get(the_position).topicId);
                    break;
                case 3:
                    // Copies the post's raw content text through the system clipboard service,
                    // then confirms with a toast.
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    contentNei = list.get(the_position).conntent;
                    cmb.setText(contentNei); // 将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可
                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                    break;
            }
        } else if (type.equals("general")) {
            switch (position) {
                case 0:
                    shareFunction(list.get(the_position));
                    break;
                case 1:
                    if (list.get(the_position).jumpType == 1) {
                        if (toLiveRoom(the_position)) {
                            return;
                        }
                    } else {
                        commentFunction(list.get(the_position));
                    }
                    break;
                case 2:
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    contentNei = list.get(the_position).conntent;
                    cmb.setText(contentNei); // 将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可
                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                    break;
            }
        } else if (type.equals("manager")) {
            switch (position) {
                case 0:
                    shareFunction(list.get(the_position));
                    break;
                case 1:
                    if (list.get(the_position).jumpType == 1) {
                        if (toLiveRoom(the_position)) {
                            return;
                        }
                    } else {
                        commentFunction(list.get(the_position));
                    }
                    break;
                case 2:
                    deletePostFunction(the_position, list.get(the_position).topicId);
                    break;
                case 3:
                    stickFunction(list.get(the_position).topicId);
                    break;
                case 4:
                    stickCancelFunction(list.get(the_position).topicId);
                    break;
                case 5:
                    Toast.makeText(context, "加精", Toast.LENGTH_SHORT).show();
                    break;
                case 6:
                    Toast.makeText(context, "取消加精", Toast.LENGTH_SHORT).show();
                    break;
                case 7:
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    contentNei = list.get(the_position).conntent;
                    cmb.setText(contentNei); // 将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可
                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * ShareSDK success callback. It maps the platform name to a short tag and posts a share record
     * with the user id, the tag, and the link and topic id that shareFunction stored.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        if (platform.getName().equals(QQ.NAME)) {
            source = "qq";
        } else if (platform.getName().equals(SinaWeibo.NAME)) {
            source = "sina";
        } else if (platform.getName().equals(Wechat.NAME)) {
            source = "weixin";
        }
        HashMap<String, Object> maps_shared = new HashMap<>();
        maps_shared.clear();
        // The user id comes from shared preferences, so it may be empty when nobody is logged in.
        maps_shared.put("userId", SharedPreferencesUtil.getUserId(context));
        maps_shared.put("sharePlateform", source);
        maps_shared.put("shareUrl", shareUrl_share);
        maps_shared.put("topicId", topicId_share);

        if (maps_shared.size() > 0) {
            mFragment.postRequest(Constant.DISCOVER_SHARE_TIEZI, maps_shared, Constant.DISCOVER_SHARE_TIEZI);
        }
    }

    /**
     * Share cancelled by the user; only a toast is shown and nothing is sent to the server.
     */
    @Override
    public void onCancel(Platform platform, int i) {
        Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
    }

    /**
     * Share failed; only a toast is shown and no share record is posted.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * 分享
     */
    public void shareFunction(DaTingBean.list user_post_info) {
        if (user_post_info.topicUrl != null) {
            if (NetWorkStateUtils.isNetworkConnected(context)) {
                if (user_post_info.attachments != null && user_post_info.attachments.size() > 0) {
                    // Html.fromHtml(...).toString() removes markup from the content, and null
                    // content becomes an empty string.
                    UmShareUtils.getInstance((BaseActivity) context).shareTextAndImage(user_post_info.attachments.get(0).smallPicUrl, "帅哥球星，美女球妹，尽在示例足球APP，球迷大趴，等你加入", Html.fromHtml(user_post_info.conntent == null ? "" : user_post_info.conntent).toString(), user_post_info.topicUrl, this);
                } else {
                    UmShareUtils.getInstance((BaseActivity) context).shareTextAndImage("http://dfs.example:8090/group1/M00/02/A5/Cqzw1FZn_FaAUWqzAAA5X27Qoqw883.jpg", "帅哥球星，美女球妹，尽在示例足球APP，球迷大趴，等你加入", Html.fromHtml(user_post_info.conntent == null ? "" : user_post_info.conntent).toString(), user_post_info.topicUrl, this);
                }
                // Stored after the share starts so that onComplete can send the link and topic id
                // in its share record.
                this.shareUrl_share = user_post_info.topicUrl;
                this.topicId_share = "" + user_post_info.topicId;
            } else {
                Toast.makeText(context, "请检查网络~", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "帖子发送中，请刷新试试~", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 评论
     */
    public void commentFunction(DaTingBean.list user_post_info) {
        // Writes "1" under "nagefragment" in preferences before opening the reply screen.
        // huitie_btn true is the one extra that sets this apart from intentToAnswePostActivity.
        SharedPreferencesUtil.saveStringData(context, "nagefragment", "1");
        Intent intent = new Intent(context, AnswerPostActivity.class);
        intent.putExtra("user_post_info", user_post_info);
        intent.putExtra("user_post_topicid", user_post_info.topicId);
        intent.putExtra("huitie_btn", true);
        context.startActivity(intent);
    }

    /**
     * 删除
     */
    private void deletePostFunction(int position, int post_delete_id) {
        // Asks the server to delete a post and records its id in the static post_delete_id of both
        // list fragments. The row is removed locally at once, without waiting for the response.
        // position must be a valid index into list.
        HashMap<String, Object> maps_delete = new HashMap<>();
        maps_delete.put("topicId", post_delete_id);
        FansCircleFoucus.post_delete_id = post_delete_id;
        FansCircleNewest.post_delete_id = post_delete_id;
        mFragment.postRequest(Constant.DISCOVER_USER_DELETE_REPLAY, maps_delete, Constant.DISCOVER_USER_DELETE_REPLAY);
        list.remove(position);
        notifyDataSetChanged();
    }

    /**
     * 置顶
     */
    private void stickFunction(int id) {
        // Asks the server to pin a post, then reloads the first page so the new order comes from
        // the server.
        HashMap<String, Object> maps_stick = new HashMap<>();
        maps_stick.put("topicId", id);
        mFragment.postRequest(Constant.ZHI_DING, maps_stick, Constant.ZHI_DING); //置顶
        SystemClock.sleep(500);
        // Reloads page 1 (20 items) of the current forum or the hall. The response is handled by
        // the fragment under the DISCOVER_FORUM_HOT tag.
        requestSalle();
        notifyDataSetChanged();
    }

    /**
     * 取消置顶
     */
    private void stickCancelFunction(int postId) {
        // Asks the server to unpin a post, then reloads page 1 in the same way as stickFunction.
        HashMap<String, Object> maps_stick_cancel = new HashMap<>();
        maps_stick_cancel.put("topicId", postId); //取消置顶Id
        mFragment.postRequest(Constant.QU_XIAO_ZHI_DING, maps_stick_cancel, Constant.QU_XIAO_ZHI_DING); //取消置顶
        SystemClock.sleep(500);
        requestSalle();
        notifyDataSetChanged();
    }

    /**
     * Sends a praise request for the topic when the endpoint constant is non-empty. It first
     * stores the row position in FansCircleFoucus.praise_postId_position, ready for the response.
     */
    public void post_praise_port(int topicId, int postion) {
        if (!TextUtils.isEmpty(Constant.DISCOVER_UESR_PRAISE_POST)) {
            HashMap<String, Object> maps_priase = new HashMap<>();
            try {
                FansCircleFoucus.praise_postId_position = postion;
                maps_priase.put("topicId", topicId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mFragment.postRequest(Constant.DISCOVER_UESR_PRAISE_POST, maps_priase, Constant.DISCOVER_UESR_PRAISE_POST);
        }
    }

    /**
     * Builds the page-1 request for the hot list. An empty formId asks for the hall (isHall 1);
     * otherwise it asks for that forum (isHall 0). forumId is sent either way.
     */
    public void requestSalle() {

        HashMap<String, Object> map1 = new HashMap<String, Object>();
        if (TextUtils.isEmpty(formId)) {
            map1.put("isHall", 1);
        } else {
            map1.put("isHall", 0);
        }
        map1.put("forumId", formId);
        map1.put("pageNo", 1);
        map1.put("pageSize", 20);

        mFragment.postRequest(Constant.DISCOVER_FORUM_HOT, map1, Constant.DISCOVER_FORUM_HOT);
    }

    /**
     * Text line height in pixels for a font size: the distance from the top to the descent,
     * rounded up, plus 2. For example, top -20.3 and descent 5.1 give 25.4, which rounds to 26,
     * for a result of 28.
     */
    public int getFontHeight(float fontSize) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }

    /**
     * Opens the post detail screen when the post has a topicUrl, after setting the same
     * "nagefragment" preference as commentFunction. Without a URL it shows the "still sending"
     * toast.
     */
    private void intentToAnswePostActivity(DaTingBean.list user_post_info) {
        String item = user_post_info.topicUrl;
        if (item != null) {
            SharedPreferencesUtil.saveStringData(context, "nagefragment", "1");
            Intent intent = new Intent(context, AnswerPostActivity.class);
            intent.putExtra("user_post_info", user_post_info);
            intent.putExtra("user_post_topicid", user_post_info.topicId);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "帖子发送中，请刷新试试~", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * These view fields are reassigned on every convert call, so they point at the row bound most
     * recently. Listeners must use each row's own views and position rather than rely on them.
     */
    SimpleDraweeView item_image;
    private TextView tv_url_enteral;
    private SimpleDraweeView image_url_enteral;
    private LinearLayout ll_url_enteral;
    ImageView image_v,image_sex;
    RelativeLayout rl_describle;
    ImageView iv_leval_img;
    TextView tv_lv;
    SimpleDraweeView iv_duojia;
    SimpleDraweeView iv_duojia0;
    SimpleDraweeView iv_duojia01;
    SimpleDraweeView iv_duojia1;
    SimpleDraweeView iv_duojia11;
    SimpleDraweeView iv_duojia2;
    SimpleDraweeView iv_duojia3;
    SimpleDraweeView iv_duojia33;
    SimpleDraweeView iv_duojia4;
    SimpleDraweeView iv_duojia44;
    EmojiconTextView tv_designation;
    EmojiconTextView1 tv_describle;
    EmojiconTextView item_name;
    TextView tv_fans_circle_comment_time;
    MyGridView gv_fans_circle_images;
    RelativeLayout rl_fans_circle_comment, rl_fans_circle_comment_time, rl_fans_circle_publish_from, rl_fans_circle_news_item_top, rl_fans_circle_page_view;
    TextView tv_fans_circle_play_tour, tv_fans_circle_comment, tv_fans_circle_publish_from, tv_fans_circle_page_view;
    ImageView iv_fans_circle_more, iv_post_attribute, iv_fans_circle_play_tour, tv_focus_state;
    LinearLayout ll_top_divider;

    /**
     * Binds one adapter position. The last position is the footer, which goes to
     * recyclerViewHeadListener. Any other position is a post row: views are looked up, listeners
     * attached and content filled in. Each listener captures position and reads list.get(position)
     * when clicked.
     */
    @Override
    public void convert(RecyclerView.ViewHolder helper, final Object item, int position, boolean isScrolling) {

        BaseRecyclerAdapterHead.SparseArrayViewHolder viewHolder = (BaseRecyclerAdapterHead.SparseArrayViewHolder) helper;

        // GIFs play by themselves only on Wi-Fi. Otherwise a GIF marker stays visible until the
        // user taps the picture.
        boolean isWifiAuto = false;
        if (NetWorkStateUtils.isWifiConnected(context)) {
            isWifiAuto = true;
        }
        // Footer test: the row after the last post has position + 1 equal to getItemCount().
        if ((position + 1) != getItemCount()) {
            item_image = viewHolder.getView(R.id.item_image);
            image_v = viewHolder.getView(R.id.image_v);//用户是否通过验证
            final RelativeLayout rrlllllll = viewHolder.getView(R.id.rrlllllll);
            final ImageView iv_duojia_gif = viewHolder.getView(R.id.iv_duojia_gif);//是否是gif
            image_sex = viewHolder.getView(R.id.image_sex);
            iv_leval_img = viewHolder.getView(R.id.iv_leval_img);
            tv_lv = viewHolder.getView(R.id.tv_lv);
            tv_fans_circle_comment_time = viewHolder.getView(R.id.tv_fans_circle_comment_time);
            tv_fans_circle_play_tour = viewHolder.getView(R.id.tv_fans_circle_play_tour);
            tv_fans_circle_comment = viewHolder.getView(R.id.tv_fans_circle_comment);
            tv_fans_circle_publish_from = viewHolder.getView(R.id.tv_fans_circle_publish_from);
            tv_fans_circle_page_view = viewHolder.getView(R.id.tv_fans_circle_page_view);
            tv_focus_state = viewHolder.getView(R.id.tv_focus_state);
            iv_post_attribute = viewHolder.getView(R.id.iv_post_attribute);
            iv_fans_circle_play_tour = viewHolder.getView(R.id.iv_fans_circle_play_tour);
            iv_duojia = viewHolder.getView(R.id.iv_duojia);
            RelativeLayout rrLll = viewHolder.getView(R.id.RLL);
            // The GIF marker and the single image start hidden for a recycled row. The
            // single-image branch below turns the image back on.
            iv_duojia_gif.setVisibility(View.GONE);
            iv_duojia.setVisibility(View.GONE);
            tv_describle = viewHolder.getView(R.id.tv_describle);
            // Long press is turned off on the text so it does not conflict with the row's tap
            // handling.
            tv_describle.setLongClickable(false);
            item_name = viewHolder.getView(R.id.item_name);
            gv_fans_circle_images = viewHolder.getView(R.id.gv_fans_circle_images);
            final RelativeLayout rl_fans_circle_play_tour = viewHolder.getView(R.id.rl_fans_circle_play_tour);
            rl_fans_circle_comment = viewHolder.getView(R.id.rl_fans_circle_comment);
            rl_fans_circle_comment_time = viewHolder.getView(R.id.rl_fans_circle_comment_time);
            rl_fans_circle_publish_from = viewHolder.getView(R.id.rl_fans_circle_publish_from);
            rl_fans_circle_news_item_top = viewHolder.getView(R.id.rl_fans_circle_news_item_top);
            rl_describle = viewHolder.getView(R.id.rl_describle);
            rl_fans_circle_page_view = viewHolder.getView(R.id.rl_fans_circle_page_view);
            ll_top_divider = viewHolder.getView(R.id.ll_top_divider);
            RelativeLayout rl_image_1 = viewHolder.getView(R.id.rl_image_1);
            final RelativeLayout rl_video = viewHolder.getView(R.id.rl_video);
            // Tap on the single image. A running animation is stopped, the GIF marker is shown
            // again and the viewer opens. A stopped animation is started and the marker hidden,
            // without opening the viewer. A non-animated image opens the viewer directly. The
            // viewer gets the image_tag string, which combines a URL and the aspect ratio.
            viewHolder.setOnClickListener(R.id.iv_duojia, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleDraweeView simpleDraweeView = (SimpleDraweeView) v;
                    Animatable animatable = simpleDraweeView.getController().getAnimatable();
                    if (animatable != null) {
                        if (animatable.isRunning()) {
                            String image_url = (String) v.getTag(R.id.image_tag);
                            List<String> pic = new ArrayList<>();
                            pic.add(image_url);
                            Intent intent = new Intent(context, TuPianLiuLan.class);
                            animatable.stop();
                            iv_duojia_gif.setVisibility(View.VISIBLE);
                            intent.putStringArrayListExtra("picLists", (ArrayList<String>) pic);
                            startIntent(intent, 0);
                        } else {
                            iv_duojia_gif.setVisibility(View.GONE);
                            animatable.start();
                        }
                    } else {
                        String image_url = (String) v.getTag(R.id.image_tag);
                        List<String> pic = new ArrayList<>();
                        pic.add(image_url);
                        Intent intent = new Intent(context, TuPianLiuLan.class);
                        intent.putStringArrayListExtra("picLists", (ArrayList<String>) pic);
                        startIntent(intent, 0);
                    }
                }
            });
            // Tapping anywhere else on the row opens the live room for live-linked posts and the
            // post detail otherwise.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.get(position).jumpType == 1) {
                        if (toLiveRoom(position)) {
                            return;
                        }
                    } else {
                        intentToAnswePostActivity(list.get(position));
                    }
                }
            });
            ll_url_enteral = viewHolder.getView(R.id.ll_url_enteral);
            image_url_enteral = viewHolder.getView(R.id.image_url_enteral);
            tv_url_enteral = viewHolder.getView(R.id.tv_url_enteral);
            // Leaves once the listeners are attached if there is no data, so no row content is
            // filled in.
            if (list == null || list.size() <= 0)
                return;
            final DaTingBean.list user_post_info = list.get(position);
            final DaTingBean.ExternalLink externalLink = user_post_info.externalLink;
            // The link card is shown only when the link has an image source and a non-empty URL;
            // otherwise it is hidden.
            if (externalLink != null) {
                if (externalLink.imgSrc != null && externalLink.url != null && !TextUtils.isEmpty(externalLink.url)) {
                    ll_url_enteral.setVisibility(View.VISIBLE);

                    String url = externalLink.imgSrc;
                    // An image source without "http" is not loaded; a bundled link placeholder is
                    // shown instead.
                    if (url.contains("http")) {
                        Uri uri = Uri.parse(url);
                        image_url_enteral.setImageURI(uri);
                    } else {
                        image_url_enteral.setImageResource(R.drawable.link_pic_normal);
                    }

                    String tv = externalLink.title;
                    tv_url_enteral.setText(tv);

                    ll_url_enteral.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // For a normal post, a tap on the link card opens the link in
                            // NewsDetailActivity with isMyxiaoxi true. Live-linked posts open the
                            // live room instead.
                            if (list.get(position).jumpType == 1) {
                                if (toLiveRoom(position)) {
                                    return;
                                }
                            } else {
                                Intent intent = new Intent(v.getContext(), NewsDetailActivity.class);
                                intent.putExtra("isMyxiaoxi", true);
                                intent.putExtra("url", externalLink.url);
                                v.getContext().startActivity(intent);
                            }
                        }
                    });
                } else
                    ll_url_enteral.setVisibility(View.GONE);
            } else
                ll_url_enteral.setVisibility(View.GONE);

            // topicType 101 is a vote: the action slot shows a vote icon and the voter count, or
            // 0. topicType 100 is a praisable post: the icon depends on isPraised and the slot
            // shows praiseCount. Both cases read fields on vote and the post.
            if (user_post_info.topicType == 101) {//投票
                iv_fans_circle_play_tour.setImageResource(R.drawable.vote_dating_qz_item);
                if (user_post_info.vote.voteUserCount > 0) {
                    tv_fans_circle_play_tour.setText(user_post_info.vote.voteUserCount + "");
                } else {
                    tv_fans_circle_play_tour.setText("" + 0);
                }
            } else if (user_post_info.topicType == 100) {
                if (user_post_info.isPraised == 1) {//是否打赏
                    iv_fans_circle_play_tour.setImageResource(R.drawable.shangguo);
                } else {
                    iv_fans_circle_play_tour.setImageResource(R.drawable.fans_circle_play_tour);
                }
                if (!TextUtils.isEmpty(String.valueOf(user_post_info.praiseCount))) {//打赏
                    tv_fans_circle_play_tour.setText(user_post_info.praiseCount + "");
                } else {
                    tv_fans_circle_play_tour.setText("" + 0);
                }
            }
            if (!TextUtils.isEmpty(String.valueOf(user_post_info.replyCount))) {//评论
                tv_fans_circle_comment.setText(user_post_info.replyCount + "");
            } else {
                tv_fans_circle_comment.setText("" + 0);
            }

            //板块
            rl_fans_circle_page_view.setVisibility(View.GONE);
            // The forum title goes in the source slot, with 未知 when it is null or empty.
            if (user_post_info.forumTitle != null && !TextUtils.isEmpty(String.valueOf(user_post_info.forumTitle))) {
                tv_fans_circle_publish_from.setText(user_post_info.forumTitle + "");
            } else {
                tv_fans_circle_publish_from.setText("未知");
            }
            //关注状态，关注页不显示
            if (request_fans_circle_category.equals(Constant.DISCOVER_FORUM_FOCUS)) {
                tv_focus_state.setVisibility(View.GONE);
            } else {
                tv_focus_state.setVisibility(View.GONE);
                boolean isConcerned = user_post_info.createUser.isConcerned;
                if (isConcerned) {
                    tv_focus_state.setVisibility(View.VISIBLE);
                    tv_focus_state.setImageResource(R.drawable.fans_circle_attention_icon_select);
                } else {
                    tv_focus_state.setVisibility(View.VISIBLE);
                    tv_focus_state.setImageResource(R.drawable.bg_fans_circle_focus_click);
                }
            }
            //圆形drawee图片加载，并进行图片缓存  将图片的四个圆角都设置为半径为5dip

            try {
                // setRoundAsCircle makes the avatar a full circle, whatever corner radius was set
                // before.
                RoundingParams roundingParams = RoundingParams.fromCornersRadius(5f);
                // 圆形图片，必须加上这句代码。
                roundingParams.setRoundAsCircle(true);
                item_image.getHierarchy().setRoundingParams(roundingParams);
                // A remote avatar gets its own controller with autoplay off, so animated avatars
                // stay still. A missing URL, or any exception such as a null createUser or avatar,
                // falls back to a bundled resource URI.
                if (!TextUtils.isEmpty(user_post_info.createUser.avatar.smallPicUrl)) {
                    Uri uri = Uri.parse(user_post_info.createUser.avatar.smallPicUrl);

                    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).setAutoPlayAnimations(false).build();

                    item_image.setController(controller);

                    item_image.setImageURI(uri);
                } else {
                    Uri uri = Uri.parse("res://com.cyritro.sport/2131231611");
                    item_image.setImageURI(uri);
                }
            } catch (Exception e) {
                Uri uri = Uri.parse("res://com.cyritro.sport/2131231611");
                item_image.setImageURI(uri);
            }

            //是否通过认证
            try {
                // isAssociation 1 shows the association badge. Otherwise the verified badge
                // appears only when certStatus is 2. Any exception hides the badge.
                if (user_post_info.createUser.isAssociation == 1) {
                    image_v.setVisibility(View.VISIBLE);
                    image_v.setImageResource(R.drawable.user_cert_c);
                } else {
                    image_v.setImageResource(R.drawable.v_pic);
                    if (!TextUtils.isEmpty("" + user_post_info.createUser.certStatus)) {
                        if (user_post_info.createUser.certStatus == 2) {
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
            //性别
            try {
                // sex 1 shows the male icon and 2 the female icon. Any other value, or an
                // exception, hides the icon.
                if (!TextUtils.isEmpty("" + user_post_info.createUser.sex)) {
                    if (user_post_info.createUser.sex == 1) {
                        image_sex.setVisibility(View.VISIBLE);
                        image_sex.setImageResource(R.drawable.man);
                    } else if (user_post_info.createUser.sex == 2) {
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
            // Post author, used for the name and the role or level shown below.
            DaTingBean.CreateUser item1 = user_post_info.createUser;
            //昵称
            try {
                // Uses showName, or username when that is empty. If GetStringLength reports more
                // than 6, the name becomes its first 5 chars plus "...". For example, an 8-char
                // name is shown as 5 chars and "...". Exceptions are ignored, leaving the view as
                // it was.
                if (!TextUtils.isEmpty(item1.showName)) {
                    String name = item1.showName;
                    if (GetStringLength.getStringLength(name) > 6) {
                        String substring = name.substring(0, 5);
                        item_name.setText(EmojiUtils.parseServer(substring) + "...");
                    } else {
                        item_name.setText(EmojiUtils.parseServer(name));
                    }
                } else {
                    String name = item1.username;
                    if (GetStringLength.getStringLength(name) > 6) {
                        String substring = name.substring(0, 5);
                        item_name.setText(EmojiUtils.parseServer(substring) + "...");
                    } else {
                        item_name.setText(EmojiUtils.parseServer(name));
                    }
                }
            } catch (Exception e) {
            }
            //角色与等级
            try {
                // roleFlag 0 shows a level icon and "LV.rank"; 1, 2 and 3 show fixed role icons
                // with no text; other values change nothing. The level icon index is rank / 5
                // rounded up. Rank 10 gives 2, and rank 12 gives 12 / 5 = 2 plus 1, so 3.
                if (!TextUtils.isEmpty(String.valueOf(item1.roleFlag))) {
                    switch (item1.roleFlag) {
                        case 0:
                            if (!TextUtils.isEmpty(String.valueOf(item1.rank))) {
                                if (item1.rank % 5 == 0) {
                                    LoadLevalImage.addImage(iv_leval_img, item1.rank / 5);
                                } else {
                                    LoadLevalImage.addImage(iv_leval_img, item1.rank / 5 + 1);
                                }
                                tv_lv.setText("LV." + item1.rank); //rank
                            } else {
                                tv_lv.setText("");
                                iv_leval_img.setVisibility(View.INVISIBLE);
                            }
                            break;
                        case 1:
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
                    }
                } else {
                    tv_lv.setText("");
                    iv_leval_img.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
            }
//发布时间
            tv_fans_circle_comment_time.setText("");
            // createTimeShow is a display string from the server and is shown as is, or left blank
            // when null.
            if (user_post_info.createTimeShow != null) {
                tv_fans_circle_comment_time.setText(user_post_info.createTimeShow);
            } else
                tv_fans_circle_comment_time.setText("");

            // For non-empty content, an icon is chosen by priority. A non-zero topLevel gets the
            // common icon. Otherwise a vote post gets the vote icon and a hot post the fire icon.
            // The text is then shown with that icon in front.
            if (!TextUtils.isEmpty(user_post_info.conntent)) {
                rl_describle.setVisibility(View.VISIBLE);
                tv_describle.setText("");
                drawable = null;
                //加精置顶
                if (user_post_info.topLevel != 0) {
                    drawable = context.getResources().getDrawable(R.drawable.fans_circle_common_icon);
                } else {
                    if (user_post_info.topicType == 101) {
                        drawable = context.getResources().getDrawable(R.drawable.toupiao_icon_normal);
                    } else if (user_post_info.isHot == 1) {
                        drawable = context.getResources().getDrawable(R.drawable.fans_circle_fire_icon1);
                    }
                }

                if (drawable != null) {//火精
                    // Bounds must be set for the ImageSpan to know how large to draw the icon.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    VerticalImageSpan span = new VerticalImageSpan(drawable);
                    // A four-character placeholder whose whole range, 0 to 4, is replaced by the
                    // icon span.
                    SpannableString spannableString = new SpannableString("icon");
                    spannableString.setSpan(span, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    // Static flag on EmojiconTextView1, set just before the text is assigned. It
                    // is true when the post carries a non-empty external link URL.
                    if (externalLink != null && externalLink.url != null && !TextUtils.isEmpty(externalLink.url)) {
                        EmojiconTextView1.isChao = true;
                    } else {
                        EmojiconTextView1.isChao = false;
                    }
                    // The content is set once so emoji are parsed into the view's text. That text
                    // is read back, the view cleared, and the icon and a space added in front of
                    // it.
                    tv_describle.setText(EmojiUtils.parseServer(user_post_info.conntent));
                    CharSequence text = tv_describle.getText();
                    tv_describle.setText("");
                    // This test matches the icon choices above, so the icon is added whenever
                    // drawable is non-null.
                    if (user_post_info.isHot == 1 || user_post_info.topLevel != 0 || user_post_info.topicType == 101) {
                        tv_describle.append(spannableString);
                        tv_describle.append(" ");
                    }
                    tv_describle.append(text);
                } else {
                    if (externalLink != null && externalLink.url != null && !TextUtils.isEmpty(externalLink.url)) {
                        EmojiconTextView1.isChao = true;
                    } else {
                        EmojiconTextView1.isChao = false;
                    }
                    tv_describle.setText(EmojiUtils.parseServer(user_post_info.conntent));
                }
                // Content that parses to blank or whitespace-only text hides the whole text block.
                if (TextUtils.isEmpty(tv_describle.getText().toString().trim())) {
                    rl_describle.setVisibility(View.GONE);
                }
            } else {
                tv_describle.setText("");
                iv_post_attribute.setVisibility(View.GONE);
                rl_describle.setVisibility(View.GONE);
            }
            //图集
            gv_fans_circle_images.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (list.get(position).jumpType == 1) {
                            if (toLiveRoom(position)) {
                                return false;
                            }
                        } else {
                            intentToAnswePostActivity(list.get(position));
                        }
                    }

                    return false;
                }
            });
            // affixType 1 means image attachments and 2 means a video. Any other value hides both
            // areas.
            if (user_post_info.affixType == 1) {
                rl_video.setVisibility(View.GONE);
                if (user_post_info.attachments != null && user_post_info.attachments.size() > 0) {
                    rrLll.setVisibility(View.VISIBLE);
                    // A single image gets its own sized view; two or more go into the three-column
                    // grid.
                    if (user_post_info.attachments.size() == 1) {
                        gv_fans_circle_images.setVisibility(View.GONE);
                        rl_image_1.setVisibility(View.VISIBLE);
                        iv_duojia.setVisibility(View.VISIBLE);
                        String picPath = user_post_info.attachments.get(0).smallPicUrl;
                        if (!TextUtils.isEmpty(picPath)) {
                            // Paths containing "file" keep their current size. Remote images are
                            // sized by picWHRate (width over height). For example, 0.5 gives a
                            // height of 200 dp and width 100 dp, 2 gives a width of 140 dp and
                            // height 70 dp, and 0, 1 or negative gives a 140 dp square.
                            if (!picPath.contains("file")) {
                                ViewGroup.LayoutParams lp = iv_duojia.getLayoutParams();
                                float picWHRate = user_post_info.attachments.get(0).picWHRate;

                                if (picWHRate > 0 && picWHRate < 1) {//系数小于1
                                    lp.height = DisplayUtils.dip2px(context, 200);
                                    lp.width = (int) (lp.height * picWHRate);
                                } else if (picWHRate > 1) {//系数大于1
                                    lp.width = DisplayUtils.dip2px(context, 140);
                                    lp.height = (int) (lp.width / picWHRate);
                                } else {//其他-------1:1显示
                                    lp.width = DisplayUtils.dip2px(context, 140);
                                    lp.height = lp.width;
                                }

                                iv_duojia.setScaleType(ImageView.ScaleType.CENTER_CROP);

                                iv_duojia.setLayoutParams(lp);

                            }
                            List<DaTingBean.AttachmentsBean> picPathList = user_post_info.attachments;
                            // Collects the full-size picUrl of every attachment into the shared ss
                            // list.
                            ss.clear();
                            for (DaTingBean.AttachmentsBean item2 : picPathList) {
                                String item3 = item2.picUrl;
                                ss.add(item3);
                            }
                            Uri uri = Uri.parse(picPath);
                            // URLs containing "gif" get a controller whose autoplay follows Wi-Fi.
                            // Off Wi-Fi the marker tells the user to tap to play.
                            if (uri.toString().contains("gif")) {
                                if (!isWifiAuto) {
                                    iv_duojia_gif.setVisibility(View.VISIBLE);
                                }
                                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
                                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).setAutoPlayAnimations(isWifiAuto).build();
                                iv_duojia.setController(controller);
                            } else {
                                iv_duojia.setImageURI(uri);
                            }
                            // The viewer tag is the picture URL, "KGBSHI" and the ratio. picUrl is
                            // used when the ratio is 0, middelPicUrl otherwise; for example, ratio
                            // 1.5 gives middelPicUrl + "KGBSHI1.5".
                            if (user_post_info.attachments.get(0).picWHRate == 0) {
                                iv_duojia.setTag(R.id.image_tag, user_post_info.attachments.get(0).picUrl + "KGBSHI" + user_post_info.attachments.get(0).picWHRate);
                            } else {
                                iv_duojia.setTag(R.id.image_tag, user_post_info.attachments.get(0).middelPicUrl + "KGBSHI" + user_post_info.attachments.get(0).picWHRate);
                            }
                        } else {
                            iv_duojia.setVisibility(View.GONE);
                        }
                    } else {
                        gv_fans_circle_images.setVisibility(View.VISIBLE);
                        rl_image_1.setVisibility(View.GONE);
                        // Reuses the grid's existing adapter through setData when one is attached,
                        // so recycled rows do not build a new adapter each bind.
                        FaxianFasCirclePicAdapter adapter = (FaxianFasCirclePicAdapter) gv_fans_circle_images.getAdapter();
                        if (adapter == null) {
                            adapter = new FaxianFasCirclePicAdapter(context, user_post_info.attachments, width, list.get(position));
                        } else {
                            adapter.setData(user_post_info.attachments, width, list.get(position));
                        }
                        gv_fans_circle_images.setAdapter(adapter);
                    }
                } else {
                    rrLll.setVisibility(View.GONE);
                }

            } else if (user_post_info.affixType == 2) {
                rrLll.setVisibility(View.GONE);
                if (user_post_info.attachments != null && user_post_info.attachments.size() > 0) {
                    // Uses the first attachment's fileUrl as the video and its thumbnail as the
                    // cover. Tapping sets the static VideoActivity.videoUrl before starting the
                    // player, and onVideoBind prepares the in-list video.
                    DaTingBean.AttachmentsBean attachmentsBean = user_post_info.attachments.get(0);
                    final String videoUrl = attachmentsBean.fileUrl;
                    String coverUrl = attachmentsBean.thumbnail;
                    rl_video.setVisibility(View.VISIBLE);
                    rl_video.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VideoActivity.videoUrl = videoUrl;
                            context.startActivity(new Intent(context, VideoActivity.class));
                        }
                    });
                    viewHolder.onVideoBind(videoUrl, coverUrl);
                } else {
                    rl_video.setVisibility(View.GONE);
                }
            } else {
                rl_video.setVisibility(View.GONE);
                rrLll.setVisibility(View.GONE);
            }

            //评论
            rl_fans_circle_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.get(position).jumpType == 1) {
                        if (toLiveRoom(position)) {
                            return;
                        }
                    } else {
                        intentToAnswePostActivity(list.get(position));
                    }
                }
            });

            //跳转
            rl_fans_circle_news_item_top.setOnTouchListener(new View.OnTouchListener() {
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
            // Card tap: opens the live room for live-linked posts and the post detail otherwise.
            rrlllllll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.get(position).jumpType == 1) {
                        if (toLiveRoom(position)) {
                            return;
                        }
                    } else {
                        intentToAnswePostActivity(list.get(position));
                    }
                }
                            });
            // Media area tap opens the post or the live room, like the card.
            rrLll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.get(position).jumpType == 1) {
                        if (toLiveRoom(position)) {
                            return;
                        }
                    } else {
                        intentToAnswePostActivity(list.get(position));
                    }
                }
            });
            // Mirrors the pressed look of the card while the text is touched, and returns false so
            // the text's click handler still runs.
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
            // Same pressed-state mirroring for the media area, whose click listener is set just
            // above.
            rrLll.setOnTouchListener(new View.OnTouchListener() {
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
            // Tapping the text opens the post or the live room.
            tv_describle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.get(position).jumpType == 1) {
                        if (toLiveRoom(position)) {
                            return;
                        }
                    } else {
                        intentToAnswePostActivity(list.get(position));
                    }
                }
            });

            //头像
            item_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetWorkStateUtils.isNetworkConnected(context)) {
                        Toast.makeText(context, "网络无法连接，请检查网络", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(context, XiangQingActivity.class);
                        intent.putExtra("userId", list.get(position).createUser.userId);
                        context.startActivity(intent);
                    }
                }
            });
            /**
             * 帖子item点击事件跳转至帖子详情页
             */
            rl_fans_circle_news_item_top.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (list.get(position).jumpType == 1) {
                        if (toLiveRoom(position)) {
                            return;
                        }
                    } else {
                        if (list.get(position).topicUrl != null) {
                            SharedPreferencesUtil.saveStringData(context, "nagefragment", "1");
                            Intent intent = new Intent(context, AnswerPostActivity.class);
                            intent.putExtra("user_post_info", (Serializable) list.get(position));
                            intent.putExtra("user_post_topicid", list.get(position).topicId);
                            context.startActivity(intent);
                        } else {
                            Toast.makeText(context, "帖子发送中，请刷新试试~", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            //关注
            tv_focus_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(context))) {
                        Map<String, String> map = new HashMap<>();
                        map.put("List_concerns", "List_concerns");
                        MobclickAgent.onEventValue(context, "List_concerns", map, 0);
                        DaTingBean.list user_post_info = list.get(position);
                        // The stored user id is parsed as an int to compare it with the author's
                        // id.
                        if (Integer.parseInt(SharedPreferencesUtil.getUserId(context)) == user_post_info.createUser.userId) {
                            Toast.makeText(context, "不能关注自己", Toast.LENGTH_SHORT).show();
                        } else if (((user_post_info.createUser.isConcerned))) {
                            FansCircleNewest.user_id = user_post_info.createUser.userId;
                            HashMap<String, Object> maps = new HashMap<String, Object>();
                            maps.put("userId", user_post_info.createUser.userId);
                            mFragment.postRequest(Constant.CANCEL_GUANZHU, maps, Constant.CANCEL_GUANZHU);
                            ((ImageView) v).setImageResource(R.drawable.bg_fans_circle_focus_click);
                        } else {
                            FansCircleNewest.user_id = user_post_info.createUser.userId;
                            HashMap<String, Object> maps = new HashMap<String, Object>();
                            maps.put("userId", user_post_info.createUser.userId);
                            mFragment.postRequest(Constant.ME_GUAN_TA_REN, maps, Constant.ME_GUAN_TA_REN);
                        }
                    } else {
                        mFragment.startActivity(new Intent(context, JYLoginActivity.class));
                    }
                }
            });
            // Action-slot tap. On a praisable post (100) it praises once: it needs login and
            // network and refuses a repeat. On a vote post (101) it opens the post or live room.
            // Other topic types do nothing.
            rl_fans_circle_play_tour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.get(position).topicType == 100) {
                        if (list.get(position).isPraised == 0) {
                            if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(context))) {
                                Toast.makeText(context, "您还没有登录，请先登录!", Toast.LENGTH_SHORT).show();
                                context.startActivity(new Intent(context, JYLoginActivity.class));
                            } else {
                                if (NetWorkStateUtils.isNetworkConnected(context)) {
                                    // The row position is stored for the FansCircleNewest response
                                    // here, and for FansCircleFoucus inside post_praise_port.
                                    FansCircleNewest.praise_postId_position = position;
                                    post_praise_port(list.get(position).topicId, position);
                                } else {
                                    Toast.makeText(context, "请检查网络~", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(context, "不能重复打赏", Toast.LENGTH_SHORT).show();
                        }
                    } else if (list.get(position).topicType == 101) {
                        if (list.get(position).jumpType == 1) {
                            if (toLiveRoom(position)) {
                                return;
                            }
                        } else {
                            intentToAnswePostActivity(list.get(position));
                        }
                    }
                }
            });
        } else {
            // Footer position: the listener gets the holder so it can show loading or end-of-list
            // state.
            if (recyclerViewHeadListener != null) {
                recyclerViewHeadListener.onRecyclerViewFoot(viewHolder);
            }
        }
    }

    /**
     * Opens the live room for a live-linked post. The stream name is the part after the first
     * colon in jumpParams; for example, "live:abc" gives "abc", and no colon gives an empty name
     * and no request. It returns true when it handled the tap without a request: no network, no
     * token (login opened) or a lookup already running. Otherwise it returns false, including
     * after an asynchronous lookup starts.
     */
    private boolean toLiveRoom(int position) {
        String jumpParams = list.get(position).jumpParams;
        String[] split = jumpParams.split(":");
        String streamName = "";
        if (split.length > 1) {
            streamName = split[1];
        }
        String token = SharedPreferencesUtil.getUserAccessToken(context);
        if (!NetWorkStateUtils.isNetworkConnected(context)) {
            Toast.makeText(context, "网络连接错误，请检查网络设置", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (TextUtils.isEmpty(token)) {
            Intent intent = new Intent(context, JYLoginActivity.class);
            context.startActivity(intent);
            return true;
        }
        if (isLoading) {
            return true;
        }
        if (!TextUtils.isEmpty(streamName)) {
            // Set before the request starts and cleared in both callbacks, so only one lookup runs
            // at a time.
            isLoading = true;
            HashMap<String, String> params = new HashMap<>();
            params.put("streamname", streamName);
            // Posts the stream name with auth headers and a 120000 ms (two-minute) connection
            // timeout.
            OkHttpUtils.post()
                    .url(Constant.LIVE_GET_URL)
                    .params(params)
                    .headers(Headers.getHeader())
                    .build()
                    .connTimeOut(120000)
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e) {
                            isLoading = false;
                            Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String t) {
                            isLoading = false;
                            // An empty body ends handling quietly. A parsed code other than 100
                            // shows the server's message.
                            if (TextUtils.isEmpty(t)) {
                                return;
                            }
                            BaseDataBean<LiveBean> parseDataObject = JsonUtil.parseDataObject(t, LiveBean.class);
                            if (!(parseDataObject.code == 100)) {
                                Toast.makeText(context, parseDataObject.msg, Toast.LENGTH_SHORT).show();
                                return;
                            }

                            LiveBean liveBean = parseDataObject.data;
                            if (liveBean == null) {
                                return;
                            }
                            // type 0 with record 0 means the stream has ended with no replay, so
                            // only a toast is shown.
                            if (liveBean.type == 0 && liveBean.record == 0) {
                                Toast.makeText(context, "直播已结束，尚未生成回放", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (StringUtils.isNotEmpty(liveBean.streamname)) {
                                //进入直播间
                                Intent intent = new Intent(context, TCLivePlayerActivity.class);
                                // type 1 is a live stream: play_type is true and member_count uses
                                // viewcount. Otherwise member_count uses viewcountTotal.
                                intent.putExtra("play_type", liveBean.type == 1 ? true : false);
                                intent.putExtra("pusher_id", "" + liveBean.userid);
                                intent.putExtra("play_url", liveBean.playurl);
                                intent.putExtra("streamname", liveBean.streamname);
                                intent.putExtra("pusher_name", liveBean.nickname);
                                intent.putExtra("pusher_avatar", liveBean.headpic);
                                intent.putExtra("group_id", liveBean.groupid);
                                intent.putExtra("heart_count", "" + liveBean.likecount);
                                intent.putExtra("member_count", "" + (liveBean.type == 1 ? liveBean.viewcount : liveBean.viewcountTotal));
                                intent.putExtra("file_id", "");
                                intent.putExtra("cover_pic", "");
                                context.startActivity(intent);
                            }
                        }
                    });
        }
        return false;
    }

    /**
     * Sets the listener that convert calls for the footer position.
     */
    public void setRecyclerViewHeadListener(RecyclerViewFootListener listener) {
        this.recyclerViewHeadListener = listener;
    }

    private void setImageQuantity(DaTingBean.list user_post_info, int i, RelativeLayout mImageQuantity) {
        TextView v = new TextView(context);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(100, 40);
        p.addRule(RelativeLayout.ALIGN_RIGHT, i);
        p.addRule(RelativeLayout.ALIGN_BOTTOM, i);
        v.setLayoutParams(p);
        v.setBackgroundColor(Color.parseColor("#a5505050"));
        v.setGravity(Gravity.CENTER);
        v.setTextColor(Color.parseColor("#ffffff"));
        v.setTextSize(DisplayUtils.px2sp(context, 25));
        v.setText(user_post_info.attachments.size() + "图");
        v.setTag(i);
        mImageQuantity.addView(v);
    }


    /**
     * Gives the video-visibility logic the holder at an adapter position, but only if it is bound
     * and implements ListItem. It returns null for off-screen rows and holders of other types.
     */
    @Override
    public ListItem getListItem(int position) {
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (holder instanceof ListItem)
            return (ListItem) holder;
        return null;
    }

    /**
     * Counts only the posts in list; the footer is not included.
     */
    @Override
    public int listItemSize() {
        return list.size();
    }
}
