/*
 * Shows a list of forum posts in a RecyclerView, with one header row above the posts and one
 * loading footer row below them, and turns taps, long presses and menu choices on each post into
 * screens or server requests. convert fills a post row from the list set by setData, reading the
 * post at adapter position minus one, and attaches all of the row's click and touch handlers. A
 * long press opens a menu that depends on the user's role through morePop; the choice comes back
 * to onPopListViewItemClick, which uses the list index, post text and pin level that morePop
 * stored in fields. Follow, praise, pin, delete, mute, share-record and hot-list requests all go
 * through the host screen held in fcht, while live-room lookups are posted directly with
 * OkHttpUtils. Several view fields are overwritten on every bind, so methods that run outside
 * convert act on the most recently bound row.
 */
package com.cyritro.sport.adapter.faxian;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.cyritro.sport.adapter.BaseRecyclerAdapterHead;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.LiveBean;
import com.cyritro.sport.bean.faxian.DaTingBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.okhttp.OkHttpUtils;
import com.cyritro.sport.okhttp.callback.StringCallback;
import com.cyritro.sport.okhttp.utils.Headers;
import com.cyritro.sport.ui.AnswerPostActivity;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.ui.JYLoginActivity;
import com.cyritro.sport.ui.NewsDetailActivity;
import com.cyritro.sport.ui.PlayerShowInforActivity;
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
import com.cyritro.sport.view.ActivityListCircleImageView;
import com.cyritro.sport.view.JinYanDialog;
import com.cyritro.sport.view.MyGridView;
import com.cyritro.sport.view.VerticalImageSpan;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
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
 * Adapter for the post rows. It also serves as the popup-menu listener, the share result listener,
 * the long-press listener of the nested picture grids, and the item provider that a video-list
 * visibility helper queries by adapter position.
 */
public class FaXianFansCircleHotpostAdapter1 extends BaseRecyclerAdapterHead<DaTingBean.list> implements DialogUtil.PopListViewOnItemClickListener, ShareSDKConfigUtil.MPlatformActionListener, FaxianFasCirclePicAdapter.OnLongPicListener, ItemsProvider {
    /**
     * Forum id given by setData. requestSalle treats an empty value as a request for the hall list
     * (isHall 1) rather than for a single forum.
     */
    private String formId;
    /**
     * Created on first use by showJinYanDialog and then reused for every later mute request.
     */
    private JinYanDialog jinYanDialog;
    private final RecyclerView mRecyclerView;
    /**
     * Assigned in convert for each bound post row. It and the other row views stored in fields
     * below therefore point at whichever row was bound last.
     */
    EmojiconTextView1 tv_describle;
    RelativeLayout RLL;
    private RelativeLayout rl_describle;
    private ImageView iv_fans_circle_play_tour;
    private TextView tv_url_enteral;
    private SimpleDraweeView image_url_enteral;
    private LinearLayout ll_url_enteral;
    /**
     * commentFunction and intentToAnswePostActivity set this to the view count plus one. convert
     * reassigns it on each bind, so that text lands on the most recently bound row.
     */
    private TextView tv_fans_circle_page_view;
    private ImageView tv_focus_state;
    /**
     * Set by shareFunction after a share starts, and read by onComplete to report which post was
     * shared.
     */
    private String shareUrl_share, topicId_share;
    /**
     * Platform tag sent with the share record. It keeps its previous value when onComplete sees a
     * platform other than QQ, Sina Weibo or WeChat.
     */
    private String source;
    /**
     * Index into list (adapter position minus one) of the post whose popup is open. morePop sets
     * it and onPopListViewItemClick reads it.
     */
    private int the_position;
    /**
     * Pin level of the post whose popup is open. morePop captures it so that manager menu item 3
     * can choose between pin and unpin.
     */
    private int topLevel;
    List<String> ss = new ArrayList<>();
    /**
     * True while a live-room lookup is in flight. toLiveRoom returns early while it is set, and
     * both request callbacks clear it.
     */
    private boolean isLoading = false;
    /**
     * Icon drawn in front of the post text. It is kept between binds, but convert appends it only
     * under the same three conditions that assign it, so the appended icon always belongs to the
     * post being bound.
     */
    private Drawable d = null;
    /**
     * Column width in pixels, computed once in the constructor and passed to every picture grid
     * adapter.
     */
    private final int width;

    @Override
    public void OnLongPic(int position, View longView) {
        // The grid adapter is given the row's adapter position through setPostion, so morePop's
        // minus-one lookup finds the same post.
        morePop(longView, position);
    }

    /**
     * Returns the holder currently attached at an adapter position. It returns null when the row
     * is not laid out or its holder does not implement ListItem, so callers must skip null.
     * Positions here count the header row, so the post at list index k sits at position k plus
     * one.
     */
    @Override
    public ListItem getListItem(int position) {
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (holder instanceof ListItem) {
            return (ListItem) holder;
        }
        return null;
    }

    @Override
    public int listItemSize() {
        return list.size();
    }

    /**
     * 头部接口
     */
    public interface RecyclerViewHeadListener {
        void onRecyclerViewHead(BaseRecyclerAdapterHead.SparseArrayViewHolder helper);
    }

    /**
     * convert hands the footer row's holder to this listener every time the last row is bound.
     */
    @Override
    public void setRecyclerViewFootListener(
            RecyclerViewFootListener recyclerViewFootListener) {
        this.recyclerViewFootListener = recyclerViewFootListener;
    }

    /**
     * Every picture-viewer launch goes through here and carries the given position as the
     * "position" extra. The single-image tap passes 0.
     */
    protected void startIntent(Intent intent, int position) {
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    private ViewHolder viewHolder = null;

    public void setRecyclerViewHeadListener(RecyclerViewHeadListener recyclerViewHeadListener) {
        this.recyclerViewHeadListener = recyclerViewHeadListener;
    }

    public RecyclerViewHeadListener recyclerViewHeadListener;
    public RecyclerViewFootListener recyclerViewFootListener;
    /**
     * Used as the Context for every inflate, toast, intent and system service. shareFunction also
     * casts it to BaseActivity, so it must be one.
     */
    Activity context;
    /**
     * 构造函数
     */
    public FaXianFansCircleHotpostAdapter1(Activity context, RecyclerView recyclerView, List<DaTingBean.list> mDatas, int itemLayoutId, String request_fans_circle_category) {
        super(recyclerView, mDatas, itemLayoutId);
        this.context = context;
        request_fans_circle_category_q = request_fans_circle_category;
        fcht = PlayerShowInforActivity.psa;
        mRecyclerView = recyclerView;
        DisplayMetrics dm = new DisplayMetrics();
        BaseActivity.baseActivity.getWindowManager()
                .getDefaultDisplay().getMetrics(dm);
        // Splits the screen width, less 42 dp, into three columns. For a 1080 px screen where 42
        // dp comes to 126 px, that is (1080 - 126) / 3 = 318 px per column.
        int width = dm.widthPixels - DisplayUtils.dip2px(context, 42);
        this.width = width / 3;
    }

    /**
     * Posts read by convert, the click handlers and the menu actions. Indexes into it are adapter
     * positions minus one because of the header row. Only setData assigns it.
     */
    private List<DaTingBean.list> list;
    /**
     * Text of the post whose popup is open. Every copy menu item puts this on the clipboard.
     */
    private String contentNei = "";
    /**
     * Feed category from the constructor. When it equals the focus category, the follow button is
     * hidden on every row.
     */
    private String request_fans_circle_category_q;
    /**
     * Host screen through which all follow, praise, pin, delete, mute, share and hot-list requests
     * are posted. Each request passes its own URL constant again as the third argument.
     */
    public PlayerShowInforActivity fcht;


    /**
     * 设置数据
     *
     */

    public void setData(List<DaTingBean.list> list, String formId) {
        this.list = list;
        this.formId = formId;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Adds one header row at 0 and one footer row at the end. With 3 posts the count is 5:
        // rows 1 to 3 are posts and row 4 is the footer. The count comes from realDatas in the
        // base class while convert reads list, so both must hold the same posts for rows to line
        // up.
        return realDatas.size() + 2;
    }

    /*加载布局条目*/
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer is checked first, so with no posts (count 2) row 1 is the footer and row 0
        // the header. The footer is inflated without a parent, which drops its layout params,
        // hence the explicit MATCH_PARENT by WRAP_CONTENT params below. Its loading animation
        // starts once, when the view is created.
        if (pos + 1 == getItemCount()) {  //底
            View view = LayoutInflater.from(cxt).inflate(R.layout.footerview, null);
            ImageView img_loding = (ImageView) view.findViewById(R.id.animate);
            img_loding.setBackgroundResource(R.drawable.newloading);
            AnimationDrawable loadingAnimationDrawable = (AnimationDrawable) img_loding.getBackground();
            loadingAnimationDrawable.start();
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseRecyclerAdapterHead.SparseArrayViewHolder(view);
        } else if (pos == 0) {
            View view = LayoutInflater.from(cxt).inflate(R.layout.ll_second_desc, parent, false);
            return new BaseRecyclerAdapterHead.SparseArrayViewHolder(view);
        } else {//中
            // Post rows use the layout id given to the constructor and kept by the base class.
            View view = LayoutInflater.from(cxt).inflate(mItemLayoutId, parent, false);
            return new BaseRecyclerAdapterHead.SparseArrayViewHolder(view);
        }
    }

    /*填充数据*/
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer row gets no click listener; the header and post rows get the base class
        // listener for their position.
        if (position + 1 == getItemCount()) {  //最后一条
            //此处调用下，初始化底部视图
            convert(holder, null, position, isScrolling);

        } else {
            if (position >= 1) {
                // Post rows pass the item from realDatas, but convert reads the post again from
                // list at the same index.
                convert(holder, realDatas.get(position - 1), position, isScrolling);
            } else {
                convert(holder, null, position, isScrolling);
            }
            //注册点击事件内容区域
            holder.itemView.setOnClickListener(getOnClickListener(position));

        }
    }

    /**
     * 获取条目类型
     */
    @Override
    public int getItemViewType(int position) {
        // Stores the position in pos as a side effect. onCreateViewHolder chooses header, footer
        // or item from pos rather than from viewType, so it depends on this method having just
        // run for the same row.
        this.pos = position;
        // The codes are 1 for the footer, 0 for the header and 3 for a post. Distinct codes keep
        // the three row kinds in separate recycling pools, so a header view is never handed back
        // for a post.
        if (position + 1 == getItemCount())

        {
            return 1;
        } else if (position == 0) {
            return 0;
        }
        return 3;
    }

    /**
     * Returns the pixel height of one line at the given text size: the distance from the font's
     * top to its descent, rounded up, plus two. For example, a top of -20.3 and a descent of 5.1
     * give ceil(25.4) = 26 and a result of 28.
     */
    public int getFontHeight(float fontSize) {
        //测量文字高度
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        //(int) Math.ceil()进行加2布局才高度正确
        return (int) Math.ceil(fontMetrics.descent
                - fontMetrics.top) + 2;
    }

    @Override
    public void convert(final RecyclerView.ViewHolder holder_a,  DaTingBean.list item, final int position, boolean isScrolling1) {
        final BaseRecyclerAdapterHead.SparseArrayViewHolder holder = (BaseRecyclerAdapterHead.SparseArrayViewHolder) holder_a;
        // Checked once per bind. On Wi-Fi a single GIF starts playing by itself; otherwise it
        // waits for a tap and a play badge is shown.
        Boolean isWifi = false;
        if (NetWorkStateUtils.isWifiConnected(context)) {
            isWifi = true;
        } else {
            isWifi = false;
        }
        // Neither the header nor the footer reads a post; the host fills both through its
        // listeners.
        if (position == 0 || 1 + position == getItemCount()) {
            if (1 + position == getItemCount()) {
                if (recyclerViewFootListener != null) {
                    recyclerViewFootListener.onRecyclerViewFoot(holder);
                }
            } else {
                if (recyclerViewHeadListener != null) {
                    recyclerViewHeadListener.onRecyclerViewHead(holder);
                }
            }
        } else {
            final SimpleDraweeView item_image = (SimpleDraweeView) holder.getView(R.id.item_image);//发帖人头像
            ImageView image_v = (ImageView) holder.getView(R.id.image_v);//个人认证
            ImageView image_sex = (ImageView) holder.getView(R.id.image_sex);
            ImageView iv_leval_img = (ImageView) holder.getView(R.id.iv_leval_img);
            final SimpleDraweeView iv_duojia = (SimpleDraweeView) holder.getView(R.id.iv_duojia);//大图
            final ImageView iv_duojia_gif = (ImageView) holder.getView(R.id.iv_duojia_gif);//gif
            // Hidden first so that a recycled row shows the large image and GIF badge only when
            // this post has exactly one picture.
            iv_duojia_gif.setVisibility(View.GONE);
            iv_duojia.setVisibility(View.GONE);
            RLL = (RelativeLayout) holder.getView(R.id.RLL);
            iv_duojia.setVisibility(View.GONE);
            // Tapping the single picture works as follows. A running animation is stopped, the
            // badge is shown again and the viewer opens. A stopped animation is started and the
            // badge hidden. A still image opens the viewer straight away. The viewer gets one
            // entry: the tag string set further down, made of a picture url, a fixed marker and
            // the width-to-height rate.
            iv_duojia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Animatable animatable = ((SimpleDraweeView) v).getController().getAnimatable();
                    if (animatable != null) {
                        if (animatable.isRunning()) {
                            String picUrlAndWHRate = (String) v.getTag(R.id.image_tag);
                            List<String> picLists = new ArrayList<String>();
                            picLists.add(picUrlAndWHRate);
                            animatable.stop();
                            iv_duojia_gif.setVisibility(View.VISIBLE);
                            Intent intent = new Intent(context, TuPianLiuLan.class);
                            intent.putStringArrayListExtra("picLists", (ArrayList<String>) picLists);
                            startIntent(intent, 0);
                        } else {
                            iv_duojia_gif.setVisibility(View.GONE);
                            animatable.start();
                        }
                    } else {
                        String picUrlAndWHRate = (String) v.getTag(R.id.image_tag);
                        List<String> picLists = new ArrayList<String>();
                        picLists.add(picUrlAndWHRate);
                        Intent intent = new Intent(context, TuPianLiuLan.class);
                        intent.putStringArrayListExtra("picLists", (ArrayList<String>) picLists);
                        startIntent(intent, 0);
                    }
                }
            });
            rl_describle = (RelativeLayout) holder.getView(R.id.rl_describle);
            ImageView iv_fans_circle_more = (ImageView) holder.getView(R.id.iv_fans_circle_more);
            TextView tv_lv = (TextView) holder.getView(R.id.tv_lv);//等级
            TextView tv_fans_circle_comment_time = (TextView) holder.getView(R.id.tv_fans_circle_comment_time);//发帖时间
            TextView tv_fans_circle_play_tour = (TextView) holder.getView(R.id.tv_fans_circle_play_tour);//点赞数
            TextView tv_fans_circle_comment = (TextView) holder.getView(R.id.tv_fans_circle_comment);//评论数
            TextView tv_fans_circle_publish_from = (TextView) holder.getView(R.id.tv_fans_circle_publish_from);//发帖来自
            tv_fans_circle_page_view = (TextView) holder.getView(R.id.tv_fans_circle_page_view);//浏览数
            tv_focus_state = (ImageView) holder.getView(R.id.tv_focus_state);//关注状态
            ImageView iv_post_attribute = (ImageView) holder.getView(R.id.iv_post_attribute);//图标区分
            iv_fans_circle_play_tour = (ImageView) holder.getView(R.id.iv_fans_circle_play_tour);
            tv_describle = (EmojiconTextView1) holder.getView(R.id.tv_describle);//内容
            tv_describle.setLongClickable(false);
            final EmojiconTextView item_name = (EmojiconTextView) holder.getView(R.id.item_name);//发帖人名称
            MyGridView gv_fans_circle_images = (MyGridView) holder.getView(R.id.gv_fans_circle_images);//图片
            RelativeLayout rl_fans_circle_play_tour = (RelativeLayout) holder.getView(R.id.rl_fans_circle_play_tour);//点赞
            RelativeLayout rl_fans_circle_comment = (RelativeLayout) holder.getView(R.id.rl_fans_circle_comment);//评论
            RelativeLayout rl_fans_circle_comment_time = (RelativeLayout) holder.getView(R.id.rl_fans_circle_comment_time);//发帖时间
            RelativeLayout rl_fans_circle_publish_from = (RelativeLayout) holder.getView(R.id.rl_fans_circle_publish_from);//哪个圈子的
            RelativeLayout rl_fans_circle_news_item_top = (RelativeLayout) holder.getView(R.id.rl_fans_circle_news_item_top);//顶部内容
            final RelativeLayout rrlllllll = (RelativeLayout) holder.getView(R.id.rrlllllll);
            LinearLayout ll_top_divider = (LinearLayout) holder.getView(R.id.ll_top_divider);//分割区域
            RelativeLayout rl_image_1 = (RelativeLayout) holder.getView(R.id.rl_image_1);
            RelativeLayout rl_video = (RelativeLayout) holder.getView(R.id.rl_video);
            ll_url_enteral = (LinearLayout) holder.getView(R.id.ll_url_enteral);
            image_url_enteral = (SimpleDraweeView) holder.getView(R.id.image_url_enteral);
            tv_url_enteral = (TextView) holder.getView(R.id.tv_url_enteral);

            // Guards an empty list. Every handler below reads list.get(position - 1), so list must
            // still hold that index when the handler fires.
            if (list.size() > 0) {
                DaTingBean.list list_a = list.get(position - 1);

                //链接入口
                final DaTingBean.ExternalLink externalLink = list_a.externalLink;
                // The link bar shows only when imgSrc and url are both present and url is
                // non-empty. An imgSrc containing "http" is loaded from the network; any other
                // value shows the bundled link picture.
                if (externalLink != null) {
                    if (externalLink.imgSrc != null && externalLink.url != null && !TextUtils.isEmpty(externalLink.url)) {
                    ll_url_enteral.setVisibility(View.VISIBLE);
                    String imgSrc = externalLink.imgSrc;
                    if (imgSrc.contains("http")) {
                        Uri uri = Uri.parse(imgSrc);
                        image_url_enteral.setImageURI(uri);
                    } else {
                            image_url_enteral.setImageResource(R.drawable.link_pic_normal);
                    }
                    String title = externalLink.title;
                    tv_url_enteral.setText(title);
                    ll_url_enteral.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                // Posts with jumpType 1 open a live room instead of the link. The
                                // same rule is repeated in every tap handler below that opens a
                                // post.
                                if (list.get(position - 1).jumpType == 1) {
                                    boolean b = toLiveRoom(position - 1);
                                    return;
                                }
                                Intent intent = new Intent(view.getContext(), NewsDetailActivity.class);
                                intent.putExtra("isMyxiaoxi",true);
                                intent.putExtra("url",externalLink.url);
                                view.getContext().startActivity(intent);
                        }
                    });
                    }else {
                        ll_url_enteral.setVisibility(View.GONE);
                    }
                } else {
                    ll_url_enteral.setVisibility(View.GONE);
                }

                /***投票和打赏***/
                if (list_a.topicType == 101) {
                    iv_fans_circle_play_tour.setImageResource(R.drawable.vote_dating_qz_item);
                    if (!TextUtils.isEmpty(String.valueOf(list_a.vote.voteUserCount))) {
                        tv_fans_circle_play_tour.setText(list_a.vote.voteUserCount + "");
                    } else {
                        tv_fans_circle_play_tour.setText("0");
                    }
                } else if (list_a.topicType == 100) {//普通帖子
                    if (list_a.isPraised == 1) {
                        iv_fans_circle_play_tour.setImageResource(R.drawable.shangguo);
                    } else {//未打赏
                        iv_fans_circle_play_tour.setImageResource(R.drawable.fans_circle_play_tour);
                    }
                    if (!TextUtils.isEmpty(String.valueOf(list_a.praiseCount))) {
                        tv_fans_circle_play_tour.setText(list_a.praiseCount + "");
                    } else {
                        tv_fans_circle_play_tour.setText("0");
                    }
                }
                if (!TextUtils.isEmpty(String.valueOf(list_a.replyCount))) {
                    tv_fans_circle_comment.setText(list_a.replyCount + "");
                } else {
                    tv_fans_circle_comment.setText("0");
                }
                // Zero and negative counts both show "0".
                if (list_a.viewCount > 0) {
                    tv_fans_circle_page_view.setText(list_a.viewCount + "");
                } else {
                    tv_fans_circle_page_view.setText("0");
                }
                /*********** 热帖和置顶图标 ****************/
                if (list_a.isHot == 1) {
                    iv_post_attribute.setVisibility(View.VISIBLE);
                    iv_post_attribute.setImageResource(R.drawable.fans_circle_fire_icon1);
                } else if (list_a.topLevel != 0) {
                    iv_post_attribute.setVisibility(View.VISIBLE);
                    iv_post_attribute.setImageResource(R.drawable.fans_circle_common_icon);
                } else {
                    iv_post_attribute.setVisibility(View.GONE);
                }

                rl_fans_circle_publish_from.setVisibility(View.GONE);
                // The follow button is hidden on the focus category. Elsewhere it shows the
                // followed or the unfollowed icon according to isConcerned.
                if (request_fans_circle_category_q.equals(Constant.DISCOVER_FORUM_FOCUS)) {
                    tv_focus_state.setVisibility(View.GONE);
                } else {
                    tv_focus_state.setVisibility(View.GONE);
                    if (list_a.createUser.isConcerned == true) {
                        tv_focus_state.setVisibility(View.VISIBLE);
                        tv_focus_state.setImageResource(R.drawable.fans_circle_attention_icon_select);
                    } else {
                        tv_focus_state.setVisibility(View.VISIBLE);
                        tv_focus_state.setImageResource(R.drawable.fans_circle_attention_icon);
                    }
                }

                // Any failure while reading createUser.avatar, such as a missing author or avatar,
                // falls back to the same bundled resource that an empty url uses.
                try {
                    RoundingParams roundingParams = RoundingParams.fromCornersRadius(5f);
                    roundingParams.setRoundAsCircle(true);//设置圆形
                    item_image.getHierarchy().setRoundingParams(roundingParams);
                    if (!TextUtils.isEmpty(list_a.createUser.avatar.smallPicUrl)) {
                        item_image.setImageURI(Uri.parse(list_a.createUser.avatar.smallPicUrl));
                    } else {
                        item_image.setImageURI(Uri.parse("res://com.cyritro.sport/2131231611"));
                    }
                } catch (Exception e) {
                    item_image.setImageURI(Uri.parse("res://com.cyritro.sport/2131231611"));
                }
                try {
                    // An association account gets its own badge. Otherwise the regular badge shows
                    // only for certStatus 2, and any exception hides it.
                    if (list_a.createUser.isAssociation == 1) {
                        image_v.setVisibility(View.VISIBLE);
                        image_v.setImageResource(R.drawable.user_cert_c);
                    } else {
                        image_v.setImageResource(R.drawable.v_pic);
                        if (!TextUtils.isEmpty("" + list_a.createUser.certStatus)) {
                            if (list_a.createUser.certStatus == 2) {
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
                try {
                    // 1 shows the male icon, 2 the female icon, and any other value hides it.
                    if (!TextUtils.isEmpty("" + list_a.createUser.sex)) {
                        if (list_a.createUser.sex == 1) {
                            image_sex.setVisibility(View.VISIBLE);
                            image_sex.setImageResource(R.drawable.man);
                        } else if (list_a.createUser.sex == 2) {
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
                DaTingBean.CreateUser bean = list_a.createUser;
                try {
                    if (!TextUtils.isEmpty(bean.showName)) {
                        String showName = bean.showName;
                        // Names longer than six by GetStringLength are cut to their first five
                        // characters plus "...". The emoji parser runs only if the kept part
                        // contains both brackets. The username branch measures with String.length,
                        // so "abcdefgh" becomes "abcde...". If anything here throws, item_name
                        // keeps the text from its previous bind.
                        if (GetStringLength.getStringLength(showName) > 6) {
                            String substring = showName.substring(0, 5);
                            if (substring.contains("[") && substring.contains("]")) {
                                item_name.setText(EmojiUtils.parseServer(substring) + "...");
                            } else {
                                item_name.setText(substring + "...");
                            }
                        } else if (showName.contains("[") && showName.contains("]")) {
                            item_name.setText(EmojiUtils.parseServer(showName));
                        } else {
                            item_name.setText(showName);
                        }
                    } else {
                        String username = bean.username;
                        if (username.length() > 6) {
                            String substring = username.substring(0, 5);
                            if (substring.contains("[") && substring.contains("]")) {
                                item_name.setText(EmojiUtils.parseServer(substring) + "...");
                            } else {
                                item_name.setText(substring + "...");
                            }
                        } else if (username.contains("[") && username.contains("]")) {
                            item_name.setText(EmojiUtils.parseServer(username));
                        } else {
                            item_name.setText(username);
                        }
                    }

                } catch (Exception e) {

                }
                try {
                    // Role 0 shows a level picture and "LV." followed by the rank. Roles 1 to 3
                    // show a role picture and no text. Any other role leaves both views unchanged,
                    // and exceptions are ignored.
                    if (!TextUtils.isEmpty(String.valueOf(bean.roleFlag))) {
                        switch (bean.roleFlag) {
                            case 0:
                                if (!TextUtils.isEmpty(String.valueOf(bean.rank))) {
                                    // The picture level is the rank divided by five, rounded up.
                                    // Rank 10 gives 2, and rank 12 gives 12/5 + 1 = 3.
                                    if (bean.rank % 5 == 0) {
                                        LoadLevalImage.addImage(iv_leval_img, bean.rank / 5);
                                    } else {
                                        LoadLevalImage.addImage(iv_leval_img, bean.rank / 5 + 1);
                                    }
                                    tv_lv.setText("LV." + bean.rank);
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
                    //ignore
                }

                // A null time clears the text, so a recycled row does not keep another post's
                // time.
                if (list_a.createTimeShow != null) {
                    tv_fans_circle_comment_time.setText(list_a.createTimeShow);
                } else {
                    tv_fans_circle_comment_time.setText("");
                }
                if (!TextUtils.isEmpty(list_a.conntent)) {//帖子内容不为空
                    rl_describle.setVisibility(View.VISIBLE);
                    tv_describle.setText("");
                    /*********** 置顶、投票、热帖字样 **************/
                    if (list_a.topLevel != 0) {
                        d = context.getResources().getDrawable(R.drawable.fans_circle_common_icon);
                    } else if (list_a.topicType == 101) {
                        d = context.getResources().getDrawable(R.drawable.toupiao_icon_normal);
                    } else if (list_a.isHot == 1) {
                        d = context.getResources().getDrawable(R.drawable.fans_circle_fire_icon1);
                    }
                    if (d != null) {
                        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    }

                    // The four characters "icon" are covered by one image span, so they render as
                    // the icon instead of as text.
                    VerticalImageSpan span = new VerticalImageSpan(d);
                    final SpannableString ss = new SpannableString("icon");
                    ss.setSpan(span, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    // isChao is static on EmojiconTextView1 and shared by every instance, so it is
                    // set for this row just before this row's text is set.
                    if (externalLink!=null) {
                        if (externalLink.url!=null && !TextUtils.isEmpty(externalLink.url)) {
                            EmojiconTextView1.isChao = true;
                        }else {
                            EmojiconTextView1.isChao = false;
                        }
                    } else {
                        EmojiconTextView1.isChao = false;
                    }

                    if (list_a.conntent.contains("[") && list_a.conntent.contains("]")) {
                        tv_describle.setText(EmojiUtils.parseServer(list_a.conntent));
                    } else {
                        tv_describle.setText(list_a.conntent);
                    }

                    // The text is read back after setText, so whatever the view produced from it
                    // is kept. The view is then cleared and rebuilt as the icon, a space, then
                    // that text. The icon is added only under the same three conditions that
                    // picked d above.
                    final CharSequence text = tv_describle.getText();
                    tv_describle.setText("");
                    if (list_a.isHot == 1 || list_a.topLevel != 0 || list_a.topicType == 101) {
                    tv_describle.append(ss);
                    tv_describle.append(" ");
                    }
                    tv_describle.append(text);

                    if (TextUtils.isEmpty(tv_describle.getText())) {
                        rl_describle.setVisibility(View.GONE);
                    }
                } else {//帖子内容为空  要隐藏文字区域
                    rl_describle.setVisibility(View.GONE);
                    tv_describle.setText("");
                    // With no text, the badge beside the name is hidden too, overriding the hot or
                    // pinned badge set earlier.
                    iv_post_attribute.setVisibility(View.GONE);

                }
                //加载附件类型 1为图片,2为视频
                if (list_a.affixType == 1) {//图片类型,一张图绘制左右结构显示
                    if (list_a.attachments != null && list_a.attachments.size() > 0) {//图片文件存在
                        RLL.setVisibility(View.VISIBLE);
                        int picSize = list_a.attachments.size();
                        // One picture shows in the large single view; two or more go to the grid.
                        if (picSize == 1) {//1张图
                            gv_fans_circle_images.setVisibility(View.GONE);
                            rl_image_1.setVisibility(View.VISIBLE);
                            iv_duojia.setVisibility(View.VISIBLE);

                            String picUrl = list_a.attachments.get(0).smallPicUrl;
                            if (!TextUtils.isEmpty(picUrl)) {
                                // Urls containing "file" keep the view's current size; others are
                                // sized from picWHRate. A rate of 0.5 gives a height of 200 dp and
                                // a width of 100 dp. A rate of 2 gives a width of 140 dp and a
                                // height of 70 dp. A rate of 1, 0 or below 0 gives 140 by 140 dp.
                                if (!picUrl.contains("file")) {//true:本地文件   false:网络图片
                                    ViewGroup.LayoutParams layoutParams = iv_duojia.getLayoutParams();//获得布局参数
                                    float WHrate = list_a.attachments.get(0).picWHRate;
                                    double d = WHrate;
                                    if (d > 0 && d < 1) {//宽小于高
                                        layoutParams.height = DisplayUtils.dip2px(context, 200);//设置文件大小
                                        layoutParams.width = (int) (layoutParams.height * WHrate);
                                    } else if (d > 1) {//宽大于高
                                        layoutParams.width = DisplayUtils.dip2px(context, 140);//设置文件大小
                                        layoutParams.height = (int) (layoutParams.width / WHrate);
                                    } else {//都进行固定大小
                                        layoutParams.width = DisplayUtils.dip2px(context, 140);//设置文件大小
                                        layoutParams.height = layoutParams.width;
                                    }
                                    iv_duojia.setScaleType(ImageView.ScaleType.CENTER_CROP);//设置填充与裁剪
                                    iv_duojia.setLayoutParams(layoutParams);//设置参数
                                }
                                final List<DaTingBean.AttachmentsBean> attachments = list_a.attachments;
                                Uri uri = Uri.parse(picUrl);
                                // Any url containing "gif" gets a controller that autoplays only
                                // on Wi-Fi. Off Wi-Fi, the badge stays visible until the user
                                // taps.
                                if (uri.toString().contains("gif")) {//gif格式...判断是什么格式
                                    if (!isWifi) {
                                        iv_duojia_gif.setVisibility(View.VISIBLE);//显示按钮
                                    }
                                    ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build();
                                    DraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).setAutoPlayAnimations(isWifi).build();
                                    iv_duojia.setController(controller);
                                } else {
                                    iv_duojia.setImageURI(uri);
                                }
                                // A rate of zero tags the full picture url; otherwise the
                                // middle-size url is tagged. The tap handler above passes this tag
                                // to the viewer.
                                if (list_a.attachments.get(0).picWHRate == 0.0) {
                                    iv_duojia.setTag(R.id.image_tag, list_a.attachments.get(0).picUrl + "KGBSHI" + list_a.attachments.get(0).picWHRate);
                                } else {
                                    iv_duojia.setTag(R.id.image_tag, list_a.attachments.get(0).middelPicUrl + "KGBSHI" + list_a.attachments.get(0).picWHRate);
                                }
                            } else {
                                iv_duojia.setVisibility(View.GONE);
                            }

                        } else {//大于1张图
                            gv_fans_circle_images.setVisibility(View.VISIBLE);
                            rl_image_1.setVisibility(View.GONE);
                            // A recycled grid keeps its adapter, and only its data and position
                            // are swapped. The long-press listener is set only when the adapter is
                            // first created.
                            FaxianFasCirclePicAdapter picAdapter = (FaxianFasCirclePicAdapter) gv_fans_circle_images.getAdapter();
                            if (picAdapter == null) {
                                if (position - 1 < list.size()) {
                                    picAdapter = new FaxianFasCirclePicAdapter(context, list_a.attachments, width, list_a);
                                    picAdapter.setOnLongPicListener(FaXianFansCircleHotpostAdapter1.this);
                                    picAdapter.setPostion(position);
                                }
                            } else {
                                // The position is refreshed on every bind because the reused grid
                                // adapter may have belonged to another row.
                                picAdapter.setPostion(position);
                                if (position > 0) {
                                    picAdapter.setData(list_a.attachments, width, list_a);
                                } else {
                                    picAdapter.setData(list_a.attachments, width, list_a);
                                }
                            }
                            gv_fans_circle_images.setAdapter(picAdapter);
                        }

                    } else {
                        RLL.setVisibility(View.GONE);
                    }
                    // Picture posts never show the video area.
                    rl_video.setVisibility(View.GONE);
                } else if (list_a.affixType == 2) {//视频类型
                    RLL.setVisibility(View.GONE);
                    final String fileUrl, thumbnail;
                    if (list_a.attachments != null && list_a.attachments.size() > 0) {//视频文件存在
                        DaTingBean.AttachmentsBean bean1 = list_a.attachments.get(0);
                        fileUrl = bean1.fileUrl;
                        thumbnail = bean1.thumbnail;
                        rl_video.setVisibility(View.VISIBLE);
                        rl_video.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                VideoActivity.videoUrl = fileUrl;
                                context.startActivity(new Intent(context, VideoActivity.class));
                            }
                        });
                        holder.onVideoBind(fileUrl, thumbnail);
                    }

                } else {
                    // Any other attachment type hides both the video and the picture areas.
                    rl_video.setVisibility(View.GONE);
                    RLL.setVisibility(View.GONE);
                }

                //按下时整个条目显示按压状态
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

                final int finalPosition = position;
                // The picture area and the comment button both open the post detail, or the live
                // room for jumpType 1.
                holder.setOnClickListener(R.id.RLL, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (list.get(finalPosition - 1).jumpType == 1) {
                            boolean b = toLiveRoom(finalPosition - 1);
                            return;
                        }
                        intentToAnswePostActivity(list.get(finalPosition - 1));
                    }
                });
                holder.setOnClickListener(R.id.rl_fans_circle_comment, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (list.get(finalPosition - 1).jumpType == 1) {
                            boolean b = toLiveRoom(finalPosition - 1);
                            return;
                        }
                        intentToAnswePostActivity(list.get(finalPosition - 1));
                    }
                });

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
                // Unlike a tap on the header area, a tap on the text hands the intent to
                // intentListener instead of starting it, so nothing opens unless the host has set
                // one. Both handlers record the list index in the static praise_postId_position
                // and show the view count plus one before opening. A null topicUrl means the post
                // is still being sent.
                tv_describle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PlayerShowInforActivity.praise_postId_position = position - 1;//点击的item是第几个贴子
                        if (list.get(position - 1).jumpType == 1) {
                            boolean b = toLiveRoom(position - 1);
                            return;
                        }
                        if (list.get(position - 1).topicUrl != null) {
                            ((TextView) holder.getView(R.id.tv_fans_circle_page_view)).setText((list.get(position - 1).viewCount + 1) + "");
                            Intent intent = new Intent(context, AnswerPostActivity.class);
                            intent.putExtra("user_post_info", (Serializable) list.get(position - 1));
                            intent.putExtra("user_post_topicid", list.get(position - 1).topicId);
                            if (intentListener != null) {
                                intentListener.onIntentOnclick(intent);
                            }
                        } else {
                            Toast.makeText(context, "帖子发送中，请刷新试试~", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // Opens the author's profile. With no connection, only a toast is shown.
                item_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!NetWorkStateUtils.isNetworkConnected(context)) {
                            Toast.makeText(context, "网络无法连接，请检查网络", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(context, XiangQingActivity.class);
                            intent.putExtra("userId", list.get(position - 1).createUser.userId);
                            context.startActivity(intent);
                        }

                    }
                });
                // Acts only on posts where the current user has manager rights: it opens the mute
                // dialog, and the chosen duration is posted as "flag" together with the author and
                // forum ids. The long press is consumed in every case.
                item_image.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (list.get(position - 1).perms.isManager) {
                            showJinYanDialog(context, new JinYanDialog.JinYanOnClickListener() {
                                @Override
                                public void onClick(String time) {
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("userId", list.get(position - 1).createUser.userId);
                                    map.put("flag", time);
                                    map.put("forumId", list.get(position - 1).forumId);
                                    fcht.postRequest(Constant.FA_POST_JINYAN_URL, map, Constant.FA_POST_JINYAN_URL);
                                }
                            });
                        }
                        return true;
                    }
                });
                rl_fans_circle_news_item_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PlayerShowInforActivity.praise_postId_position = position - 1;//点击的item是第几个贴子
                        if (list.get(position - 1).jumpType == 1) {
                            boolean b = toLiveRoom(position - 1);
                            return;
                        }

                        if (list.get(position - 1).topicUrl != null) {
                            ((TextView) holder.getView(R.id.tv_fans_circle_page_view)).setText((list.get(position - 1).viewCount + 1) + "");//更新浏览数
                            Intent intent = new Intent(context, AnswerPostActivity.class);
                            intent.putExtra("user_post_info", (Serializable) list.get(position - 1));
                            intent.putExtra("user_post_topicid", list.get(position - 1).topicId);
                            context.startActivity(intent);
                        } else {
                            Toast.makeText(context, "帖子发送中，请刷新试试~", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // Logged-out users go to login, and tapping one's own post shows a toast.
                // Unfollowing swaps the icon at once; following sends the request and leaves the
                // icon unchanged here. Both paths set the static PlayerShowInforActivity.user_id
                // first.
                tv_focus_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("List_concerns", "List_concerns");
                        MobclickAgent.onEventValue(context, "List_concerns", map, 0);
                        if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(context))) {//已登录
                            if (Integer.parseInt(SharedPreferencesUtil.getUserId(context)) == list.get(position - 1).createUser.userId) {
                                Toast.makeText(context, "不能关注自己", Toast.LENGTH_SHORT).show();
                            } else {
                                if (list.get(position - 1).createUser.isConcerned == true) {
                                    PlayerShowInforActivity.user_id = list.get(position - 1).createUser.userId;
                                    HashMap<String, Object> map_a = new HashMap<String, Object>();
                                    map_a.put("userId", list.get(position - 1).createUser.userId);
                                    fcht.postRequest(Constant.CANCEL_GUANZHU, map_a, Constant.CANCEL_GUANZHU);
                                    ((ImageView) v).setImageResource(R.drawable.fans_circle_attention_icon);
                                } else {
                                    if (list.get(position - 1).createUser.isConcerned == false) {
                                        PlayerShowInforActivity.user_id = list.get(position - 1).createUser.userId;
                                        HashMap<String, Object> map_a = new HashMap<String, Object>();
                                        map_a.put("userId", list.get(position - 1).createUser.userId);
                                        fcht.postRequest(Constant.ME_GUAN_TA_REN, map_a, Constant.ME_GUAN_TA_REN);//关注
                                    }
                                }
                            }
                        } else {//未登录
                            context.startActivity(new Intent(context, JYLoginActivity.class));
                        }

                    }
                });

                // For normal posts, a praise is sent only while isPraised is 0, after the login
                // and network checks, and the static praise_postId_position records which post it
                // was for. Vote posts open the post instead.
                rl_fans_circle_play_tour.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DaTingBean.list list_a = list.get(position - 1);
                        if (list_a.topicType == 100) {
                            if (list_a.isPraised == 0) {
                                if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(context))) {
                                    Toast.makeText(context, "您还没有登录，请先登录!", Toast.LENGTH_SHORT).show();
                                    context.startActivity(new Intent(context, JYLoginActivity.class));
                                } else {
                                    if (!NetWorkStateUtils.isNetworkConnected(context)) {
                                        Toast.makeText(context, "请检查网络~", Toast.LENGTH_SHORT).show();
                                    } else {
                                        PlayerShowInforActivity.praise_postId_position = position - 1;//点击的item是第几个贴子
                                        post_praise_port(list_a.topicId);//进行打赏

                                    }
                                }
                            } else {
                                Toast.makeText(context, "不能重复打赏", Toast.LENGTH_SHORT).show();
                            }
                        } else if (list_a.topicType == 101) {
                            if (list.get(position - 1).jumpType == 1) {
                                boolean b = toLiveRoom(position - 1);
                                return;
                            }
                            intentToAnswePostActivity(list.get(position - 1));
                        }
                    }
                });


                // All three long presses open the post menu with the adapter position; morePop
                // subtracts one.
                RLL.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        morePop(v, position);
                        return true;
                    }
                });
                tv_describle.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        morePop(v, position);
                        return true;
                    }
                });
                iv_duojia.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        morePop(v, position);
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Takes a list index, not an adapter position. The stream name is the second colon-separated
     * part of jumpParams: "live:abc" gives "abc", while a value with no colon gives an empty name
     * and no request is sent. Returns true when it stops early because there is no network, no
     * token (after opening login) or a lookup already running; otherwise it returns false,
     * including when the request is sent. Callers ignore the result.
     */
    private boolean toLiveRoom(int position) {
        DaTingBean.list listBean = list.get(position);
        //处理特殊链接跳转
        String jumpParams = listBean.jumpParams;//hls的地址 app内部拆分直接进入直播
        String[] split = jumpParams.split(":");
        String streamname = "";
        if (split.length > 1) {
            streamname = split[1];
        }
        String token = SharedPreferencesUtil.getUserAccessToken(context);
        if (!NetWorkStateUtils.isNetworkConnected(context)) {
            Toast.makeText(context, "网络连接错误，请检查网络设置", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (TextUtils.isEmpty(token)) {
            Intent intent3 = new Intent(context, JYLoginActivity.class);
            context.startActivity(intent3);
            return true;
        }
        if (isLoading) {
            return true;
        }
        if (!TextUtils.isEmpty(streamname)) {
            isLoading = true;
            HashMap<String, String> map = new HashMap<>();
            map.put("streamname", streamname);
            // Posted with a 120000 ms (two minute) connect timeout. isLoading blocks further taps
            // until one of the callbacks clears it.
            OkHttpUtils
                    .post()
                    .url(Constant.LIVE_GET_URL)
                    .params(map)
                    .headers(Headers.getHeader())
                    .build().connTimeOut(120000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            isLoading = false;
                            Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String p) {
                            isLoading = false;
                            if (TextUtils.isEmpty(p)) return;
                            BaseDataBean baseDataBean = JsonUtil.parseDataObject(p, LiveBean.class);
                            // Code 100 is treated as success; any other code shows the server's
                            // message. A finished stream with no recording (type 0 and record 0)
                            // shows a toast instead of opening the player.
                            if (baseDataBean.code == 100) {
                                LiveBean data = (LiveBean) baseDataBean.data;
                                if (data == null) return;
                                if (data.type == 0 && data.record == 0) {
                                    Toast.makeText(context, "直播已结束，尚未生成回放", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (StringUtils.isNotEmpty(data.streamname)) {
                                    Intent intent = new Intent(context, TCLivePlayerActivity.class);
                                    // Type 1 is passed as live play. The member count is the
                                    // current viewer count for a live stream and the total view
                                    // count otherwise.
                                    intent.putExtra("play_type", data.type == 1);
                                    intent.putExtra("pusher_id", data.userid + "");
                                    intent.putExtra("play_url", data.playurl);
                                    intent.putExtra("streamname", data.streamname);
                                    intent.putExtra("pusher_name", data.nickname);
                                    intent.putExtra("pusher_avatar", data.headpic);
                                    intent.putExtra("group_id", data.groupid);
                                    intent.putExtra("heart_count", data.likecount + "");
                                    intent.putExtra("member_count", data.type == 1 ? data.viewcount + "" : data.viewcountTotal + "");
                                    intent.putExtra("file_id", "");
                                    intent.putExtra("cover_pic", "");
                                    context.startActivity(intent);

                                }
                            } else {
                                Toast.makeText(context, baseDataBean.msg, Toast.LENGTH_SHORT).show();
                            }
                        }

                    });
        }
        return false;
    }

    /**
     * Takes an adapter position. Logged-out users go to login. Otherwise it stores the post text,
     * pin level and list index in fields and shows a menu whose items depend on role. Managers get
     * share, comment, delete, pin or unpin, and copy. The author gets share, comment, delete and
     * copy. Others get share, comment and copy. The tag string passed along tells
     * onPopListViewItemClick which menu was shown.
     */
    public void morePop(View view, int indexPosition) {
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(context))) {//已登录
            DaTingBean.list list_a = list.get(indexPosition - 1);
            contentNei = list_a.conntent;
            LayoutInflater inflater1 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view1 = inflater1.inflate(R.layout.activity_fans_circle_hot, null);
            List<Map<String, String>> list1 = new ArrayList<>();
            Map<String, String> map_share = new HashMap<>();
            map_share.put("menuItemName", "转发");
            Map<String, String> map_replay = new HashMap<>();
            map_replay.put("menuItemName", "评论");
            Map<String, String> map_delete = new HashMap<>();
            map_delete.put("menuItemName", "删除");
            Map<String, String> map_stick = new HashMap<>();
        /********** 置顶 ****************/
            topLevel = list_a.topLevel;
            // The pin label follows the post's current level: any level above zero offers unpin.
            if (topLevel > 0) {
                map_stick = new HashMap<>();
                map_stick.put("menuItemName", "取消置顶");
            } else {
                map_stick = new HashMap<>();
                map_stick.put("menuItemName", "置顶");
            }
            Map<String, String> map_jinghua = new HashMap<>();
            map_jinghua.put("menuItemName", "加精");
            Map<String, String> map_copy = new HashMap<>();
            map_copy.put("menuItemName", "复制");
            the_position = indexPosition - 1;
            DaTingBean.list list_b = list.get(indexPosition - 1);
            // Manager rights are checked before authorship, so a manager viewing their own post
            // gets the manager menu.
            if (list_b.perms.isManager) {
                list1.clear();
                list1.add(map_share);
                list1.add(map_replay);
                list1.add(map_delete);
                list1.add(map_stick);
                list1.add(map_copy);
                DialogUtil.showpopupWindow1(view, context, view1, list1, this, "manager");//显示popwindow
            } else if (list_b.createUser.userId == Integer.parseInt(SharedPreferencesUtil.getUserId(context))) {
                list1.clear();
                list1.add(map_share);
                list1.add(map_replay);
                list1.add(map_delete);
                list1.add(map_copy);
                DialogUtil.showpopupWindow1(view, context, view1, list1, this, "myself");//显示popwindow
            } else if (list_b.createUser.userId != Integer.parseInt(SharedPreferencesUtil.getUserId(context))) {
                list1.clear();
                list1.add(map_share);
                list1.add(map_replay);
                list1.add(map_copy);
                DialogUtil.showpopupWindow1(view, context, view1, list1, this, "general");//显示popwindow
            }
        } else {//未登录
            context.startActivity(new Intent(context, JYLoginActivity.class));

        }
    }

    // 添加图片张数
    private void setImageQuantity(DaTingBean.list data, int id) {
        TextView t = new TextView(context);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(100, 40);
        param.addRule(RelativeLayout.ALIGN_RIGHT, id);
        param.addRule(RelativeLayout.ALIGN_BOTTOM, id);
        t.setLayoutParams(param);
        t.setBackgroundColor(Color.parseColor("#a5505050"));
        t.setGravity(Gravity.CENTER);
        t.setTextColor(Color.parseColor("#ffffff"));
        t.setTextSize(DisplayUtils.px2sp(context, 25));
        t.setText(data.attachments.size() + "图");
        RLL.addView(t);
    }

    /**
     * Receives the post-detail intent built when the post text is tapped; the host decides how to
     * start it.
     */
    public interface IntentListener {
        void onIntentOnclick(Intent intent);
    }

    public IntentListener intentListener;

    public void setIntentListener(IntentListener mintentListener) {
        intentListener = mintentListener;
    }

    /**
     * position is the index in the menu that morePop built for that tag, so the same number means
     * different actions per role. Delete is item 2 for both the author and a manager. Copy is item
     * 3 for the author, 2 for others and 4 for managers. The author deletes at once; a manager
     * confirms first.
     */
    @Override
    public void onPopListViewItemClick(int position, String tag_name) {
        if (tag_name.equals("myself")) {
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
                    ClipboardManager cmb1 = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb1.setText(contentNei);
                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                    break;
            }
        } else if (tag_name.equals("general")) {
            switch (position) {
                case 0:
                    shareFunction(list.get(the_position));
                    break;
                case 1:
                    commentFunction(list.get(the_position));
                    break;
                case 2:
                    ClipboardManager cmb2 = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb2.setText(contentNei);
                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                    break;
            }
        } else if (tag_name.equals("manager")) {
            switch (position) {
                case 0:
                    shareFunction(list.get(the_position));
                    break;
                case 1:
                    commentFunction(list.get(the_position));
                    break;
                case 2:
                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("提示");
                    builder.setMessage("是否删除本条帖子？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deletePostFunction(the_position, list.get(the_position).topicId);
                        }
                    });
                    builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                    break;
                case 3:
                    // Uses the topLevel captured when the menu opened, so the action matches the
                    // label the user saw.
                    if (topLevel > 0) {
                        stickCancelFunction(list.get(the_position).topicId);//取消置顶
                    } else {
                        stickFunction(list.get(the_position).topicId);//置顶
                    }
                    break;
                case 4:
                    ClipboardManager cmb5 = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb5.setText(contentNei);
                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * 分享到平台事件
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        if ((platform.getName()).equals(QQ.NAME)) {
            source = "qq";
        } else if ((platform.getName()).equals(SinaWeibo.NAME)) {
            source = "sina";
        } else if (platform.getName().equals(Wechat.NAME)) {
            source = "weixin";
        }
        HashMap<String, Object> map = new HashMap<>();
        map.clear();
        map.put("userId", SharedPreferencesUtil.getUserId(context));
        map.put("sharePlateform", source);
        map.put("shareUrl", shareUrl_share);
        map.put("topicId", topicId_share);
        if (map.size() > 0) {
            fcht.postRequest(Constant.DISCOVER_SHARE_TIEZI, map, Constant.DISCOVER_SHARE_TIEZI);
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
     * A null topicUrl means the post is still being sent. The share is skipped with a network
     * toast when the device is offline, when the url is empty, or when FastClick reports a rapid
     * repeat. The image is the first attachment's middle-size picture, or a fixed default image.
     * The text is the post body with its HTML markup turned into plain text. The url and topic id
     * are kept for onComplete.
     */
    public void shareFunction(final DaTingBean.list list_a) {
        if (list_a.topicUrl != null) {
            if (NetWorkStateUtils.isNetworkConnected(context) && !TextUtils.isEmpty(list_a.topicUrl) &&
                    !FastClick.isFastClick()) {
                if (list_a.attachments != null && list_a.attachments.size() > 0) {
                    UmShareUtils.getInstance((BaseActivity) context).shareTextAndImage(list_a.attachments.get(0).middelPicUrl, "帅哥球星，美女球妹，尽在星河足球APP，球迷大趴，等你加入", Html.fromHtml(list_a.conntent == null ? "" : list_a.conntent).toString(), list_a.topicUrl, this);
                } else {
                    UmShareUtils.getInstance((BaseActivity) context).shareTextAndImage("http://dfs.example:8090/group1/M00/02/A5/Cqzw1FZn_FaAUWqzAAA5X27Qoqw883.jpg", "帅哥球星，美女球妹，尽在星河足球APP，球迷大趴，等你加入", Html.fromHtml(list_a.conntent == null ? "" : list_a.conntent).toString(), list_a.topicUrl, this);
                }
                shareUrl_share = list_a.topicUrl;
                topicId_share = list_a.topicId + "";
            } else {
                Toast.makeText(context, "请检查网络~", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "帖子发送中，请刷新试试~", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the post with huitie_btn set, after showing the view count plus one on the last bound
     * row's counter.
     */
    public void commentFunction(DaTingBean.list list_a) {
        tv_fans_circle_page_view.setText((list_a.viewCount + 1) + "");
        Intent intent = new Intent(context, AnswerPostActivity.class);
        intent.putExtra("user_post_info", list_a);
        intent.putExtra("user_post_topicid", list_a.topicId);
        intent.putExtra("huitie_btn", true);
        context.startActivity(intent);
    }

    // 置顶
    private void stickFunction(int pos) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("topicId", pos);
        fcht.postRequest(Constant.ZHI_DING, map, Constant.ZHI_DING);
    }

    // 取消置顶
    private void stickCancelFunction(int pos) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("topicId", pos);
        fcht.postRequest(Constant.QU_XIAO_ZHI_DING, map, Constant.QU_XIAO_ZHI_DING);
    }

    /**
     * Sends the delete and removes the post locally at once, without waiting for the reply.
     * position is a list index, and the removal shifts every later post's index down by one.
     */
    private void deletePostFunction(int position, int topicId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("topicId", topicId);
        fcht.postRequest(Constant.DISCOVER_USER_DELETE_REPLAY, map, Constant.DISCOVER_USER_DELETE_REPLAY);
        list.remove(position);
        notifyDataSetChanged();
    }

    /**
     * 对动态图片添加点击事件
     */
    private void setOnclickEvent(View v, int id, int position, ImageView gif) {
        Animatable animatable = ((SimpleDraweeView) v).getController().getAnimatable();
        if (animatable != null) {
            if (animatable.isRunning()) {
                String picUrlAndWHRate = (String) v.getTag(id);
                if (!TextUtils.isEmpty(picUrlAndWHRate)) {
                    String[] split = picUrlAndWHRate.split(",");
                    List<String> picLists = new ArrayList<String>();
                    for (int i = 0; i < split.length; i++) {
                        picLists.add(split[i]);
                    }
                    gif.setVisibility(View.VISIBLE);
                    animatable.stop();
                    Intent intent = new Intent(context, TuPianLiuLan.class);
                    intent.putStringArrayListExtra("picLists", (ArrayList<String>) picLists);
                    startIntent(intent, position);
                }
            } else {
                animatable.start();
                gif.setVisibility(View.GONE);
            }
        } else {
            String picUrlAndWHRate = (String) v.getTag(id);
            if (!TextUtils.isEmpty(picUrlAndWHRate)) {
                String[] split = picUrlAndWHRate.split(",");
                List<String> picLists = new ArrayList<String>();
                for (int i = 0; i < split.length; i++) {
                    picLists.add(split[i]);
                }
                Intent intent = new Intent(context, TuPianLiuLan.class);
                intent.putStringArrayListExtra("picLists", (ArrayList<String>) picLists);
                startIntent(intent, position);
            }
        }
    }

    /**
     * Posts a praise for the topic. Nothing is sent when the URL constant is empty.
     */
    public void post_praise_port(int topicId) {
        if (!TextUtils.isEmpty(Constant.DISCOVER_UESR_PRAISE_POST)) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            try {
                map.put("topicId", topicId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            fcht.postRequest(Constant.DISCOVER_UESR_PRAISE_POST, map, Constant.DISCOVER_UESR_PRAISE_POST);
        }
    }

    // 跳转帖子详情
    private void intentToAnswePostActivity(DaTingBean.list list_a) {
        // Works like commentFunction but without the huitie_btn extra.
        if (list_a.topicUrl != null) {
            tv_fans_circle_page_view.setText((list_a.viewCount + 1) + "");
            Intent intent = new Intent(context, AnswerPostActivity.class);
            intent.putExtra("user_post_info", list_a);
            intent.putExtra("user_post_topicid", list_a.topicId);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "帖子发送中，请刷新试试~", Toast.LENGTH_SHORT).show();
        }
    }

    // 请求热帖列表
    public void requestSalle() {
        // Asks for page 1 with 20 hot posts. With no forum id the request is for the hall (isHall
        // 1), and forumId is sent as it is.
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
     * Groups one row's views as plain fields; convert instead looks its views up through
     * SparseArrayViewHolder.getView.
     */
    public class ViewHolder {
        ActivityListCircleImageView item_image;
        ImageView image_v;
        ImageView image_sex;
        ImageView iv_leval_img;
        TextView tv_lv;
        TextView tv_fans_circle_comment_time;
        TextView tv_fans_circle_play_tour;
        TextView tv_fans_circle_comment;
        RelativeLayout rl_fans_circle_play_tour;
        RelativeLayout rl_fans_circle_comment;
        RelativeLayout rl_fans_circle_comment_time;
        RelativeLayout rl_fans_circle_publish_from;
        RelativeLayout rl_fans_circle_news_item_top;
        LinearLayout ll_top_divider;
        MyGridView gv_fans_circle_images;
        TextView tv_fans_circle_publish_from;
        TextView tv_fans_circle_page_view;
        ImageView tv_focus_state;
        ImageView iv_post_attribute;
        ImageView iv_fans_circle_more;
        ImageView iv_fans_circle_play_tour;
        ImageView iv_duojia;
    }

    /**
     * The listener is replaced on every call, so the shared dialog always reports to the row that
     * was long-pressed last.
     */
    private void showJinYanDialog(Activity context, JinYanDialog.JinYanOnClickListener listener) {

        if (jinYanDialog == null) {
            jinYanDialog = new JinYanDialog(context);
        }
        jinYanDialog.setJinYanOnClickListener(listener);
        jinYanDialog.show();
    }
}
