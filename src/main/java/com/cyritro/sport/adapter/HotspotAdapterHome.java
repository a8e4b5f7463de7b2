/*
 * Binds the home hotspot feed to a RecyclerView: position 0 is a header filled by an outside
 * listener, the last position is a loading footer, and each position between shows one news entry
 * from the inherited data list at index position minus one. getItemViewType picks the layout,
 * onCreateViewHolder inflates it, and onBindViewHolder routes each position to convert, which
 * draws either a picture-set card or a text card and wires its clicks. A text-card click branches
 * on the entry's flag to open a post, a live stream after a network request, a match, a product or
 * a news page. Three static ticket fields set through the setters are shared by every instance and
 * read by HotStudioClickListener.
 */
package com.cyritro.sport.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import cn.finalteam.toolsfinal.StringUtils;

import com.cyritro.footballlibrary.network.util.SessionUtils;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.LiveBean;
import com.cyritro.sport.bean.NewsBean;
import com.cyritro.sport.bean.PictureSetBean;
import com.cyritro.sport.bean.TicketIndexBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.guansai.appdetail_optimization.AppDetailFragment;
import com.cyritro.sport.fragment.jianye.RedianFragment;
import com.cyritro.sport.okhttp.OkHttpUtils;
import com.cyritro.sport.okhttp.callback.StringCallback;
import com.cyritro.sport.okhttp.utils.Headers;
import com.cyritro.sport.ui.AnswerPostActivity;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.ui.CommodityDetailAct;
import com.cyritro.sport.ui.JYLoginActivity;
import com.cyritro.sport.ui.NewsDetailActivity;
import com.cyritro.sport.ui.PinterestDetailPage;
import com.cyritro.sport.utils.DisplayUtils;
import com.cyritro.sport.utils.EmojiUtils;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obmedex.ui.TCLivePlayerActivity;
import com.rockerhieu.emojicon.EmojiconTextViewList;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class HotspotAdapterHome extends
        BaseRecyclerAdapterHead<NewsBean.News> {
    /**
     * Static, so a value set through any adapter instance replaces it for all instances and for
     * the click listeners that read it directly.
     */
    public static TicketIndexBean.TicketInfo matchLive, ticketInfo, quizInfo;
    RedianFragment redianFragment;
    private Context context;
    /**
     * Set just before the live-stream request and cleared in both its error and response
     * callbacks, so a second tap on a live entry is ignored while a request is in flight.
     */
    private boolean isLoading = false;
    public List<NewsBean.News> datas;
    Context mContext;
    NewsBean.News item;

    /**
     * Both context fields receive the same object; later code casts it to Activity and to
     * BaseActivity, so it must be an instance of both.
     */
    public HotspotAdapterHome(Context context, RecyclerView recyclerView,
                              List<NewsBean.News> data, int itemLayoutId, RedianFragment redianFragment) {
        super(recyclerView, data, itemLayoutId);
        mContext = context;
        this.context = context;
        this.redianFragment = redianFragment;
    }

    /**
     * The listener is called from convert for position 0, which is how outside code fills the
     * header view.
     */
    public void setRecyclerViewHeadListener(RecyclerViewHeadListener recyclerViewHeadListener) {
        this.recyclerViewHeadListener = recyclerViewHeadListener;
    }

    public RecyclerViewHeadListener recyclerViewHeadListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 1: footer, 0: header, otherwise a normal item
        if (viewType == 1) {
            // The footer is inflated with no parent, so the layout params below are set by hand to
            // make it fill the width.
            View view = LayoutInflater.from(cxt).inflate(
                    R.layout.footerview, null);
            ImageView animate = (ImageView) view.findViewById(R.id.animate);
            animate.setBackgroundResource(R.drawable.newloading);
            // The loading animation is started once when the footer holder is created, not on each
            // bind.
            AnimationDrawable anim = (AnimationDrawable) animate
                    .getBackground();
            anim.start();
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new SparseArrayViewHolder(view);
        }
        if (viewType == 0) {
            // The header is inflated empty here; its content is supplied through
            // recyclerViewHeadListener during binding.
            View view = LayoutInflater.from(cxt).inflate(
                    R.layout.layout_roll_view, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new SparseArrayViewHolder(view);
        }
        // Normal rows use the item layout passed to the constructor and are attached to the
        // parent's layout params.
        View view = LayoutInflater.from(cxt).inflate(mItemLayoutId,
                parent, false);
        return new SparseArrayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Binding is skipped for the footer position.
        if (i + 1 != getItemCount()) {
            // Position 0 is the header, so a content position i reads realDatas at i - 1; for
            // example position 3 binds realDatas.get(2).
            if (i >= 1) {
                // A null holder, list or entry leaves the row unbound and also without the
                // row-wide click listener set below.
                if (holder == null || realDatas == null) {
                    return;
                }
                if (realDatas.get(i - 1) == null) {
                    return;
                }
                convert(holder, realDatas.get(i - 1), i, isScrolling);
            } else {
                // For the header, convert gets realDatas.get(0) only to satisfy its signature;
                // with pos 0 it skips all content binding and calls the head listener.
                convert(holder, realDatas.get(i), i, isScrolling);
            }
            // Each bound row gets the inherited click listener for its position, while the
            // image-set and content areas inside it get their own listeners in convert.
            holder.itemView.setOnClickListener(getOnClickListener(i));
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Stored in pos as the base class does; this adapter's create and bind use their own
        // arguments.
        pos = position;
        // Footer is checked first, so with five items in total position 4 is the footer, position
        // 0 the header, and positions 1 to 3 return 3.
        if (position + 1 == getItemCount()) {
            return 1;
        }
        if (position == 0) {

            return 0;

        }

        return 3;
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder1, final NewsBean.News item, final int pos,
                           boolean isScrolling) {
        // The cast relies on onCreateViewHolder building every holder as a SparseArrayViewHolder.
        final SparseArrayViewHolder holder = (SparseArrayViewHolder) holder1;
        // All five content areas are hidden first because holders are reused, and each branch
        // below shows only the areas its entry needs.
        if (pos != 0) {
            holder.getView(R.id.rl_ticket_info).setVisibility(View.GONE);
            holder.getView(R.id.rl_content).setVisibility(View.GONE);
            holder.getView(R.id.rl_zhibo_info).setVisibility(View.GONE);
            holder.getView(R.id.rl_image_set).setVisibility(View.GONE);
            holder.getView(R.id.hotspot_jingcai).setVisibility(View.GONE);//新版首页热点界面中的竞猜数据更新item
            if (item.isPictures) {
                holder.getView(R.id.rl_image_set).setVisibility(View.VISIBLE);//组图布局
                holder.getView(R.id.rl_content).setVisibility(View.GONE);//正文布局
                // The picture list must be non-null for picture entries; a size of 0 fills no
                // image slot, 1 or 2 fills the first slot, and 3 or more fills all three slots.
                final int pic_size = item.pictureList.size();
                final List<PictureSetBean.PictureList> pl = item.pictureList;

                String title = item.title;
                // Titles up to 12 characters are shown as they are; a title of 13 or more
                // characters is cut to its first 13 and followed by "...", and an empty title
                // becomes two spaces.
                if (!TextUtils.isEmpty(title)) {
                    if (title.length() <= 10) {
                        holder.setText(R.id.tv_image_set_title, title);
                    } else if (title.length() >= 13) {
                        holder.setText(R.id.tv_image_set_title, title.substring(0, 13) + "...");
                    } else {
                        holder.setText(R.id.tv_image_set_title, title);
                    }
                } else {
                    holder.setText(R.id.tv_image_set_title, "  ");
                }

                if (pic_size == 1) {
                    SimpleDraweeView view = (SimpleDraweeView) holder.getView(R.id.iv_image_set_one);
                    holder.setImageByUrl2(R.id.iv_image_set_one, pl.get(0).imgPath, redianFragment);
                } else if (pic_size == 2) {
                    SimpleDraweeView view = (SimpleDraweeView) holder.getView(R.id.iv_image_set_one);
                    holder.setImageByUrl2(R.id.iv_image_set_one, pl.get(0).imgPath, redianFragment);
                } else if (pic_size >= 3) {
                    holder.setImageByUrl2(R.id.iv_image_set_one, pl.get(0).imgPath, redianFragment);
                    holder.setImageByUrl2(R.id.iv_image_set_two, pl.get(1).imgPath, redianFragment);
                    holder.setImageByUrl2(R.id.iv_image_set_three, pl.get(2).imgPath, redianFragment);
                }

                holder.getView(R.id.iv_imgset_chakancishuicon).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_browseimgset_count).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_imgsetcomment_count).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_imgset_comments).setVisibility(View.VISIBLE);

                holder.setText(R.id.tv_browseimgset_count, item.viewCount + "");
                holder.setText(R.id.tv_imgset_comments, item.commentCount + "");


                // A picture-set click first posts a browse-count request through the hosting
                // BaseActivity, then opens the detail page.
                holder.getView(R.id.rl_image_set).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Map<String, Object> param = new HashMap<String, Object>();
                        // contentId is stored as a string and must parse as an int here, or the
                        // click throws NumberFormatException.
                        int contentId = Integer.parseInt(item.contentId);
                        param.put("contentId", contentId);
                        ((BaseActivity) context).postRequest(Constant.BROWSE_COUNT, param, Constant.BROWSE_COUNT);

                        Intent intent = new Intent(mContext, PinterestDetailPage.class);
                        // The picture list goes to the detail page through a static field instead
                        // of the Intent, so it must be set before startActivity.
                        PinterestDetailPage.pictureList111 = pl;
                        intent.putExtra("content_id", Integer.parseInt(item.contentId));
                        intent.putExtra("url", item.pageUrl);
                        intent.putExtra("title", item.title);
                        intent.putExtra("sharedContent", item.descript);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                holder.getView(R.id.rl_image_set).setVisibility(View.GONE); //组图布局
                holder.getView(R.id.rl_content).setVisibility(View.VISIBLE); //正文布局

                // The looked state is one stored string checked by substring, and an entry whose
                // id appears in it gets the grey title colour used for read items.
                String flag = SharedPreferencesUtil.getlookedState(mContext);
                if(!TextUtils.isEmpty(flag)&&flag.contains(item.contentId)){
                    holder.setTextColor(R.id.item_title, "#8e8e8e");
                }else{
                    holder.setTextColor(R.id.item_title, "#2c3542");
                }

                String introduction = EmojiUtils.parseServer(item.descript);
                if (!TextUtils.isEmpty(introduction)) {
                    // Wider screens fit more text: above 480 pixels an introduction of 27 or more
                    // characters is cut to 27 plus "...", otherwise the cut is at 24; a
                    // 30-character introduction on a wide screen shows its first 27 characters.
                    if (DisplayUtils.getScreenWidth((Activity) mContext) >480) {
                        if (introduction.length() >= 27) {
                            introduction = introduction.substring(0, 27) + "...";
                        }
                    }else {
                        if (introduction.length() >= 24) {
                            introduction = introduction.substring(0, 24) + "...";
                        }
                    }
                    holder.setText(R.id.item_introduction, introduction);
                }else{
                    holder.setText(R.id.item_introduction, "");
                }

                holder.getView(R.id.item_flag).setVisibility(View.GONE); //左上角标签
                holder.getView(R.id.ll_chakanshu).setVisibility(View.GONE); //右上角查看数
                // The branches are tested in order, so type "1" shows the announcement label even
                // when the flag is 1 or 2, and the view count only shows when no label branch
                // matched.
                if (item.type.equals("1")) {//新闻类型,公告
                    holder.getView(R.id.item_flag).setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_flag, "公告");
                    holder.getView(R.id.ll_chakanshu).setVisibility(View.GONE); //右上角查看数
                } else if (item.flag == 1) {//新闻类型,热帖
                    holder.getView(R.id.item_flag).setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_flag, "热帖");
                    holder.getView(R.id.ll_chakanshu).setVisibility(View.GONE); //右上角查看数
                } else if (item.flag == 2) {//新闻专题
                    if (!TextUtils.isEmpty(item.lableColor) && !TextUtils.isEmpty(item.lableName)) {
                        holder.getView(R.id.item_flag).setVisibility(View.VISIBLE);
                        holder.setText(R.id.item_flag,
                                item.lableName);
                        // lableColor is expected as a hex colour without the leading '#', for
                        // example "ff0000" becomes "#ff0000"; Color.parseColor throws
                        // IllegalArgumentException on any other format.
                        holder.setTextColor(R.id.item_flag, Color.parseColor("#" + item.lableColor));
                        holder.getView(R.id.ll_chakanshu).setVisibility(View.GONE); //右上角查看数
                    }
                } else if(item.isShowViewCount==0){//是否开启右上角查看数
                    holder.getView(R.id.ll_chakanshu).setVisibility(View.VISIBLE); //右上角查看数
                    holder.setText(R.id.tv_chakanshu, "" + item.viewCount);//查看数
                    holder.getView(R.id.item_flag).setVisibility(View.GONE); //左上角标签
                }else {
                    holder.getView(R.id.ll_chakanshu).setVisibility(View.GONE); //右上角查看数
                }

                EmojiconTextViewList title = (EmojiconTextViewList) holder.getView(R.id.item_title);
                // Multi-line titles get up to three lines and hide the introduction; emoji codes
                // are parsed only when the title contains both '[' and ']'.
                if (item.isnewline != null && item.isnewline.equals("1")) {
                    title.setSingleLine(false);
                    title.setMaxLines(3);
                    if (item.title.contains("[") && item.title.contains("]")) {
                        holder.setText(R.id.item_title, EmojiUtils.parseServer(item.title));
                    } else {
                        holder.setText(R.id.item_title, item.title);
                    }
                    holder.getView(R.id.item_introduction).setVisibility(View.GONE);//简介布局

                } else {
                    title.setSingleLine(true);
                    if (!TextUtils.isEmpty(item.title)) {
                        // Single-line titles over 14 characters are cut to 14 plus "..." before
                        // emoji parsing, so a 20-character title shows its first 14 characters.
                        if (item.title.length() > 14) {
                            holder.setText(R.id.item_title, EmojiUtils.parseServer(item.title.substring(0, 14) + "..."));
                        } else {
                            holder.setText(R.id.item_title, EmojiUtils.parseServer(item.title));
                        }
                    }
                    holder.getView(R.id.item_introduction).setVisibility(View.VISIBLE);//简介布局
                }

                if (item != null && item.titleImgInfo != null &&
                        item.titleImgInfo.picUrl200 != null &&
                        !TextUtils.isEmpty(item.titleImgInfo.picUrl200)) {
                    // Any exception from loading the title image is ignored so that the rest of
                    // the row still binds.
                    try {
                        holder.setImageByUrl2(R.id.item_image, item.titleImgInfo.picUrl200,
                                redianFragment);
                    } catch (Exception e) {
                    }
                }
                // As with the view count, 0 turns the comment count on, and a count of zero or
                // below is shown as "0".
                if(item.isShowCommentCount==0){//是否开启右下角评论数
                    holder.getView(R.id.ll_comment_count).setVisibility(View.VISIBLE);
                    if (item.commentCount > 0) {
                        holder.setText(R.id.item_comments,
                                item.commentCount + "");
                    } else {
                        holder.setText(R.id.item_comments, "0");
                    }
                }else{
                    holder.getView(R.id.ll_comment_count).setVisibility(View.GONE);
                }


                holder.getView(R.id.rl_content).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Flag 1 marks the entry as read and calls notifyDataSetChanged so
                                // the list redraws it in the read colour before the post screen
                                // opens.
                                if (item.flag == 1) {
                                    Intent intent = new Intent(mContext, AnswerPostActivity.class);
                                    intent.putExtra("user_post_topicid", item.extra.topicId);
                                    SharedPreferencesUtil.savelookedState(mContext, item.contentId);
                                    notifyDataSetChanged();
                                    mContext.startActivity(intent);
                                }else if(item.flag==5){
                                    String jumpModelParam=item.jumpModelParam;
                                    if(jumpModelParam!=null && jumpModelParam.contains("streamname")){
                                        String[] split=jumpModelParam.split(":");
                                        String streamid1 = "";
                                        if(split.length>1){
                                            streamid1=split[1];
                                        }
                                        final String token = SharedPreferencesUtil.getUserAccessToken(HotspotAdapterHome.this.context);
                                        // The network check, the login check and the in-flight
                                        // guard all run before isLoading is set, so an early
                                        // return never leaves it set.
                                        if (!NetWorkStateUtils.isNetworkConnected(HotspotAdapterHome.this.context)) {
                                            Toast.makeText(HotspotAdapterHome.this.mContext, "网络连接错误，请检查网络设置", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        if (TextUtils.isEmpty(token)) {
                                            Intent intencttt = new Intent(HotspotAdapterHome.this.mContext, JYLoginActivity.class);
                                            HotspotAdapterHome.this.mContext.startActivity(intencttt);
                                            return;
                                        }
                                        if (isLoading) {
                                            return;
                                        }

                                        if (!TextUtils.isEmpty(streamid1)) {
                                            isLoading = true;
                                            Map<String, String> params = new HashMap<String, String>();
                                            params.put("streamname", streamid1);
                                            // The live lookup is a POST with the stream name and a
                                            // timeout of 120 seconds given in milliseconds.
                                            OkHttpUtils
                                                    .post()
                                                    .url(Constant.LIVE_GET_URL)
                                                    .params(params).headers(Headers.getHeader())
                                                    .build().connTimeOut(1000L * 120)
                                                    .execute(new StringCallback() {
                                                        @Override
                                                        public void onError(Call call, Exception e) {
                                                            isLoading = false;
                                                            Toast.makeText(HotspotAdapterHome.this.mContext, "请求失败", Toast.LENGTH_SHORT).show();
                                                        }

                                                        @Override
                                                        public void onResponse(String response) {
                                                            isLoading = false;
                                                            if (TextUtils.isEmpty(response))
                                                                return;
                                                            BaseDataBean<LiveBean> bean = JsonUtil.parseDataObject(response, LiveBean.class);
                                                            // Code 100 is the success code; any other code shows
                                                            // the server's message text.
                                                            if (bean.code == 100) {
                                                                LiveBean data = bean.data;
                                                                if (data == null)
                                                                    return;
                                                                // Type 0 with record 0 means the stream has ended
                                                                // and no replay was generated, so no player is
                                                                // opened.
                                                                if (data.type == 0 && data.record == 0) {
                                                                    Toast.makeText(HotspotAdapterHome.this.context, "直播已结束，尚未生成回放", Toast.LENGTH_SHORT).show();
                                                                    return;
                                                                }
                                                                if (!StringUtils.isEmpty(data.streamname)) {
                                                                    Intent intent = new Intent(HotspotAdapterHome.this.mContext, TCLivePlayerActivity.class);
                                                                    // 互动直播或者点播
                                                                    intent.putExtra("play_type", data.type == 1 ? true : false);
                                                                    intent.putExtra("pusher_id", data.userid + "");
                                                                    intent.putExtra("play_url", data.playurl);
                                                                    intent.putExtra("streamname", data.streamname);
                                                                    intent.putExtra("pusher_name", data.nickname);
                                                                    intent.putExtra("pusher_avatar", data.headpic);
                                                                    intent.putExtra("group_id", data.groupid);
                                                                    intent.putExtra("heart_count", data.likecount + "");
                                                                    // Type 1 sends the current viewer count and any
                                                                    // other type sends the total count, matching
                                                                    // play_type, which is true only for type 1.
                                                                    intent.putExtra("member_count", (data.type == 1 ? data.viewcount : data.viewcountTotal) + "");
                                                                    intent.putExtra("file_id", "");
                                                                    intent.putExtra("cover_pic", "");
                                                                    mContext.startActivity(intent);
                                                                }
                                                            } else {
                                                                Toast.makeText(HotspotAdapterHome.this.context, bean.msg, Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    });
                                        }
                                    }
                                } else if(item.flag==4){//赛事详情
                                    // Flag 4 splits jumpModelParam on ';' and takes the text after
                                    // ':' in the piece containing "matchId", so "a:1;matchId:42"
                                    // gives 42; when several pieces match, the last one wins.
                                    String value = null;
                                    if (item.jumpModelParam != null && !TextUtils.isEmpty(item.jumpModelParam)) {
                                        String[] split = item.jumpModelParam.split(";");
                                        for (String s : split) {
                                            if (s.contains("matchId")) {
                                                String[] split2 = s.split(":");
                                                if (split2 != null && split2.length > 0) {
                                                    value = split2[1];
                                                }
                                            }
                                        }
                                    }
                                    // With no match id found the screen still opens, with matchId
                                    // 0.
                                    if (value != null && !TextUtils.isEmpty(value)) {
                                        Intent intent = new Intent(context, AppDetailFragment.class);
                                        intent.putExtra("matchId", Integer.parseInt(value));
                                        intent.putExtra("LOJ", 3);
                                        context.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(context, AppDetailFragment.class);
                                        intent.putExtra("matchId", 0);
                                        intent.putExtra("LOJ", 3);
                                        context.startActivity(intent);
                                    }
                                }else if(item.flag==6){//首页热点---->商品详情跳转
                                    String jumpModelParam = item.jumpModelParam;
                                    // Flag 6 acts only when jumpModelParam contains
                                    // "togoodsdetail"; the goods id is read like the match id
                                    // above, from the piece containing "goodsid".
                                    if (jumpModelParam != null && !TextUtils.isEmpty(jumpModelParam) && jumpModelParam.contains("togoodsdetail")) {
                                        String goodsId = "";
                                        String[] split = jumpModelParam.split(";");
                                        for (String s : split) {
                                            if (s.contains("goodsid")) {
                                                String[] split1 = s.split(":");
                                                if (split1 != null && split1.length > 0) {
                                                    goodsId = split1[1];
                                                }
                                            }
                                        }
                                        Intent intent=new Intent(HotspotAdapterHome.this.context,CommodityDetailAct.class);
                                        // The goodsId extra is added only when an id was found,
                                        // and it must parse as an int.
                                        if(!StringUtils.isEmpty(goodsId)) {
                                            intent.putExtra("goodsId",Integer.parseInt(goodsId));
                                        }
                                        HotspotAdapterHome.this.context.startActivity(intent);
                                    }
                                } else {
                                    // Every other flag, including 2, logs an analytics event and
                                    // opens the news page.
                                    Map<String, String> map = new HashMap<>();
                                    map.put("new_list", "new_list");
                                    MobclickAgent.onEventValue(mContext, "new_list", map, 0);
                                    Intent intent = new Intent(mContext, NewsDetailActivity.class);
                                    // Session id, user id and share markers are added to the page
                                    // URL with '&' when it already has a query and with '?'
                                    // otherwise, so "p?id=1" becomes
                                    // "p?id=1&ss=...&uxf=...&s=1&f=share".
                                    if (item.pageUrl.contains("?")) {
                                        intent.putExtra(
                                                "url",
                                                item.pageUrl
                                                        + "&ss="
                                                        + SessionUtils
                                                        .getSessionId(context)
                                                        + "&uxf="
                                                        + SharedPreferencesUtil
                                                        .getUserId(context)
                                                        + "&s=1&f=share");
                                    } else {
                                        intent.putExtra(
                                                "url",
                                                item.pageUrl
                                                        + "?ss="
                                                        + SessionUtils
                                                        .getSessionId(context)
                                                        + "&uxf="
                                                        + SharedPreferencesUtil
                                                        .getUserId(context)
                                                        + "&s=1&f=share");
                                    }
                                    // The top bar title comes from the topic short name for flag 2
                                    // entries, falling back to a fixed topic label, and otherwise
                                    // depends on whether contentType is "video".
                                    if (item.flag == 2) {// 专题
                                        intent.putExtra(NewsDetailActivity.content_flag, item.flag);
                                        if (!TextUtils.isEmpty(item.topicShortname)) {
                                            intent.putExtra("topTitle", item.topicShortname);
                                        } else {
                                            intent.putExtra("topTitle", "新闻专题");
                                        }
                                    } else {
                                        if (item.contentType.equals("video")) {
                                            intent.putExtra("topTitle", "视频");
                                        } else {
                                            intent.putExtra("topTitle", "新闻");
                                        }
                                    }
                                    if (!TextUtils.isEmpty(item.titleImg)) {
                                        intent.putExtra("share_img_from_news",
                                                item.titleImg);
                                    } else {
                                        intent.putExtra("share_img_from_news", "");
                                    }
                                    intent.putExtra(
                                            NewsDetailActivity.content_id_TAG,
                                            item.contentId);
                                    // Storing the id makes the title grey on later binds, as
                                    // checked when the text card is bound.
                                    SharedPreferencesUtil.savelookedState(mContext, item.contentId);
                                    intent.putExtra(
                                            NewsDetailActivity.shareTitleTag,
                                            item.title);
                                    Constant.currentCount = item;//当前界面点击的item对象赋值给Constant.currentCount
                                    intent.putExtra(
                                            NewsDetailActivity.shareContentTag,
                                            item.descript);
                                    mContext.startActivity(intent);
                                }
                                // The title turns grey at once on any click, but only flag 1 and
                                // the news branch store the id, so for flags 4, 5 and 6 the colour
                                // is recomputed from the stored state on the next bind.
                                holder.setTextColor(R.id.item_title, "#8e8e8e");

                            }
                        });
            }

            if (matchLive == null) {
                TicketIndexBean.TicketInfo ticketInfo = HotspotAdapterHome.ticketInfo;
            }

            if (matchLive == null && ticketInfo == null) {
                TicketIndexBean.TicketInfo quizInfo = HotspotAdapterHome.quizInfo;
            }
        }
        // The header row is filled only through the listener, and with none set it stays as
        // inflated.
        if (pos == 0) {
            if (null != recyclerViewHeadListener) {
                recyclerViewHeadListener.onRecyclerViewHead(holder);
            }
        }
    }

    /**
     * Each setter writes a static field, so the value is visible to every adapter instance.
     */
    public void setTicketInfo(TicketIndexBean.TicketInfo info) {
        ticketInfo = info;
    }

    public void setMatchLive(TicketIndexBean.TicketInfo info) {
        matchLive = info;
    }

    public void setQuizInfo(TicketIndexBean.TicketInfo info) {
        quizInfo = info;
    }

    public interface RecyclerViewHeadListener {
        public void onRecyclerViewHead(SparseArrayViewHolder holder);
    }
}
