/*
 * Binds comment rows of a RecyclerView that ends in a footer. Each position except the last shows
 * the commenter's avatar, name, level badge, text and time, up to two inline replies and a count
 * of further replies; the last position is handed to a RecyclerViewFootListener. View references
 * live in adapter fields that convert reassigns on every bind, so show_commentuser_one and
 * show_commentuser_two act on the row bound last and must run inside convert after those lookups.
 * Comment data is read from the list field, which setData assigns. Taps on the reply area, the
 * "more" row or the avatar open other screens; the first two require a logged-in user.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.NewsVideoPinterestListBean;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.ui.JYLoginActivity;
import com.cyritro.sport.ui.PinterestCheckAllReplay;
import com.cyritro.sport.ui.XiangQingActivity;
import com.cyritro.sport.utils.EmojiUtils;
import com.cyritro.sport.utils.LoadLevalImage;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.view.ActivityListCircleImageView;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.List;

/**
 * 新闻详情页的App评论列表
 */
public class NewsVideoPinterestAdapter extends BaseRecyclerAdapterFoot {
    /**
     * Used to show toasts, start activities and read the stored user id and network state.
     */
    private Context context;
    /**
     * These view fields and the ones below hold the views of whichever row is being bound; convert
     * reassigns each one before use, so they do not stay tied to one row.
     */
    TextView user_nickname;
    ActivityListCircleImageView user_small_photo;
    TextView floor_number;
    TextView tv_lv;
    TextView item_time;
    ImageView iv_mine_level;

    EmojiconTextView tv_describle;

    RelativeLayout rl_replay_content;
    TextView tv_whether_answer_one;
    TextView tv_whether_answer_two;

    TextView tv_first_name;
    EmojiconTextView tv_descr_one;
    TextView tv_second_name;
    EmojiconTextView tv_descr_two;
    TextView tv_front_time_two;
    TextView tv_front_time_one;
    RelativeLayout rl_more_unknow_comment;
    TextView tv_unknow_comment_number;
    RelativeLayout replay_content_one;
    RelativeLayout replay_content_two;

    /**
     * Renders the footer at the last position; while it is null, that position gets nothing bound
     * here.
     */
    public RecyclerViewFootListener recyclerViewFootListener;
    /**
     * Comment data indexed by adapter position; only setData assigns it, not the constructor.
     */
    private List<NewsVideoPinterestListBean.CommentListItem> list;
    TextView tv_confirm_landlord;

    EmojiconTextView tv_last_name_one;
    EmojiconTextView tv_last_name_two;

    ImageView image_sex;
    TextView floor;

    GridView gv_image;
    private LinearLayout ll_crazy_circle;

    /**
     * The list goes to the base class together with the row layout; the list field stays unset
     * until setData is called.
     */
    public NewsVideoPinterestAdapter(Context context, RecyclerView recyclerView, List<NewsVideoPinterestListBean.CommentListItem> list) {
        super(recyclerView, list, R.layout.item_replay_post_items);
        this.context = context;
    }

    /**
     * 跳转到查看更多的界面
     */
    public void to_replay_activity(NewsVideoPinterestListBean.CommentListItem bean) {
        // An empty stored user id means no login: a toast is shown, the login screen opens, and
        // the reply screen is not started.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(context))) {
            Toast.makeText(context, "您还没有登录，请先登录!", Toast.LENGTH_SHORT).show();
            context.startActivity(new Intent(context, JYLoginActivity.class));
        } else {
            Intent intent = new Intent(context, PinterestCheckAllReplay.class);
            // With a null bean nothing is started at all.
            if (bean != null) {
                // The reply screen receives the whole comment and its id as extras under these
                // keys.
                intent.putExtra("the_commentlist", bean);
                intent.putExtra("commentId", bean.commentId);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Fills the first inline reply slot from the fields bound in convert; a null reply leaves
     * whatever text the recycled row already held.
     */
    public void show_commentuser_one(NewsVideoPinterestListBean.ReplayItem replyListItem) {
        tv_descr_one.setVisibility(View.VISIBLE);
        tv_front_time_one.setVisibility(View.VISIBLE);
        if (replyListItem != null) {
            if (!TextUtils.isEmpty(replyListItem.userName)) {
                tv_first_name.setText(EmojiUtils.parseServer(replyListItem.userName));
            } else {
                tv_first_name.setText("");
            }
            //说明有replyToUserId值，不为零，可以被回复
            if (replyListItem.replyToUserId > 0) {
                tv_whether_answer_one.setVisibility(View.VISIBLE);
                tv_last_name_one.setVisibility(View.VISIBLE);
                tv_last_name_one.setText(EmojiUtils.parseServer(replyListItem.replyToUserName));
            } else {
                tv_whether_answer_one.setVisibility(View.GONE);
                tv_last_name_one.setVisibility(View.GONE);
            }
            tv_descr_one.setText(EmojiUtils.parseServer(replyListItem.replyText));

            tv_front_time_one.setText(EmojiUtils.parseServer(replyListItem.replyTime));
        }
    }

    /**
     * Shows the reply container and both slots, fills the first slot through show_commentuser_one
     * and then the second here; replyListItemQ is dereferenced without a null check.
     */
    public void show_commentuser_two(NewsVideoPinterestListBean.ReplayItem replyListItemP, NewsVideoPinterestListBean.ReplayItem replyListItemQ ) {
        rl_replay_content.setVisibility(View.VISIBLE);
        replay_content_one.setVisibility(View.VISIBLE);
        replay_content_two.setVisibility(View.VISIBLE);
        show_commentuser_one(replyListItemP);
        tv_descr_two.setVisibility(View.VISIBLE);
        tv_front_time_two.setVisibility(View.VISIBLE);
        // An empty name clears the view rather than keeping text from a recycled row.
        if (!TextUtils.isEmpty(replyListItemQ.userName)) {
            tv_second_name.setText(EmojiUtils.parseServer(replyListItemQ.userName));
        } else {
            tv_second_name.setText("");
        }
        //说明有replyToUserId值，不为零，可以被回复
        if (replyListItemQ.replyToUserId > 0) {
            tv_whether_answer_two.setVisibility(View.VISIBLE);
            tv_last_name_two.setVisibility(View.VISIBLE);
            tv_last_name_two.setText(EmojiUtils.parseServer(replyListItemQ.replyToUserName));
        } else {
            tv_whether_answer_two.setVisibility(View.GONE);
            tv_last_name_two.setVisibility(View.GONE);
        }
        tv_descr_two.setText(EmojiUtils.parseServer(replyListItemQ.replyText));
        tv_front_time_two.setText(EmojiUtils.parseServer(replyListItemQ.replyTime));
    }

    /**
     * Set this before rows are bound, or the footer position stays unbound.
     */
    public void setRecyclerViewFootListener(RecyclerViewFootListener recyclerViewFootListener) {
        this.recyclerViewFootListener = recyclerViewFootListener;
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, Object item, final int position, boolean isScrolling) {
        BaseRecyclerAdapterHead.SparseArrayViewHolder holder1 = (BaseRecyclerAdapterHead.SparseArrayViewHolder) holder;
        //进行视图的加载
        if (position + 1 == getItemCount()) {
            // 最后一个item设置为FootView
            if (recyclerViewFootListener != null) {
                recyclerViewFootListener.onRecyclerViewFoot(holder1);
            }
        } else {
            // Every lookup must finish before show_commentuser_one/two run below, because those
            // methods work only through these fields.
            ll_crazy_circle = (LinearLayout) holder1.getView(R.id.ll_crazy_circle);
            gv_image = (GridView) holder1.getView(R.id.gv_image);

            image_sex = (ImageView) holder1.getView(R.id.image_sex);
            iv_mine_level = (ImageView) holder1.getView(R.id.iv_mine_level);
            user_small_photo = (ActivityListCircleImageView) holder1.getView(R.id.user_small_photo);


            //文本
            //是否确认做为房主
            tv_confirm_landlord = (TextView) holder1.getView(R.id.tv_confirm_landlord);
            user_nickname = (TextView) holder1.getView(R.id.user_nickname);
            tv_lv = (TextView) holder1.getView(R.id.tv_lv);
            item_time = (TextView) holder1.getView(R.id.item_time);
            tv_describle = (EmojiconTextView) holder1.getView(R.id.tv_describle);
            //楼号
            floor_number = (TextView) holder1.getView(R.id.floor_number);
            tv_first_name = (TextView) holder1.getView(R.id.tv_first_name);
            tv_descr_one = (EmojiconTextView) holder1.getView(R.id.tv_descr_one);
            tv_second_name = (TextView) holder1.getView(R.id.tv_second_name);
            tv_descr_two = (EmojiconTextView) holder1.getView(R.id.tv_descr_two);
            tv_front_time_two = (TextView) holder1.getView(R.id.tv_front_time_two);
            tv_unknow_comment_number = (TextView) holder1.getView(R.id.tv_unknow_comment_number);
            tv_front_time_one = (TextView) holder1.getView(R.id.tv_front_time_one);
            rl_replay_content = (RelativeLayout) holder1.getView(R.id.rl_replay_content);
            replay_content_one = (RelativeLayout) holder1.getView(R.id.replay_content_one);
            replay_content_two = (RelativeLayout) holder1.getView(R.id.replay_content_two);
            rl_more_unknow_comment = (RelativeLayout) holder1.getView(R.id.rl_more_unknow_comment);
            tv_whether_answer_two = (TextView) holder1.getView(R.id.tv_whether_answer_two);
            tv_whether_answer_one = (TextView) holder1.getView(R.id.tv_whether_answer_one);
            tv_last_name_one = (EmojiconTextView) holder1.getView(R.id.tv_last_name_one);
            tv_last_name_two = (EmojiconTextView) holder1.getView(R.id.tv_last_name_two);
            floor = (TextView) holder1.getView(R.id.floor);

            if (list.size() > 0) {
                // Sex icon, floor number and floor label are hidden on every comment row.
                image_sex.setVisibility(View.GONE);
                floor_number.setVisibility(View.GONE);
                floor.setVisibility(View.GONE);
                NewsVideoPinterestListBean.CommentListItem comment = list.get(position);
                if (comment != null) {
                    // An empty avatar URL falls back to the default drawable so a recycled row
                    // does not show another user's picture.
                    if (!TextUtils.isEmpty(comment.userAvatar)) {
                        ImageLoader.getInstance().displayImage(comment.userAvatar, user_small_photo);
                    } else {
                        user_small_photo.setImageResource(R.drawable.ic_default);
                    }
                    user_nickname.setText(EmojiUtils.parseServer(comment.userName));
                    if (!TextUtils.isEmpty(String.valueOf(comment.userLevel))) {
                        // The badge index is the level divided by five, rounded up: level 10 gives
                        // 2, level 11 gives 3, level 3 gives 1.
                        if (comment.userLevel % 5 == 0) {
                            LoadLevalImage.addImage(iv_mine_level, comment.userLevel / 5);
                        } else {
                            LoadLevalImage.addImage(iv_mine_level, (comment.userLevel / 5) + 1);
                        }
                        tv_lv.setText("LV." + comment.userLevel);
                    }

                    tv_describle.setText(EmojiUtils.parseServer(comment.commentText));

                    item_time.setText(comment.createTimeFormat);
                    //跟帖留言部分
                    List<NewsVideoPinterestListBean.ReplayItem> list = comment.reply;
                    if (list.size() > 0) {
                        //评论信息不为空，进行视图的加载
                        //加入异常控制
                        try {
                            // One reply shows only the first slot, two show both, and more than
                            // two also show the "more" row.
                            if (list.size() == 1) {
                                rl_replay_content.setVisibility(View.VISIBLE);
                                replay_content_one.setVisibility(View.VISIBLE);
                                replay_content_two.setVisibility(View.GONE);
                                rl_more_unknow_comment.setVisibility(View.GONE);
                                show_commentuser_one(list.get(0));
                            } else if (list.size() == 2) {
                                show_commentuser_two(list.get(0), list.get(1));
                                rl_more_unknow_comment.setVisibility(View.GONE);
                            } else if (list.size() > 2) {
                                show_commentuser_two(list.get(0), list.get(1));
                                rl_more_unknow_comment.setVisibility(View.VISIBLE);
                                // The "more" count is the comment's replyNum minus the two shown:
                                // replyNum 7 displays "5".
                                tv_unknow_comment_number.setText((this.list.get(position).replyNum - 2) + "");
                            } else {
                                rl_replay_content.setVisibility(View.GONE);
                                replay_content_one.setVisibility(View.GONE);
                                rl_more_unknow_comment.setVisibility(View.GONE);
                                replay_content_two.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // With no replies the whole reply block is hidden.
                        rl_replay_content.setVisibility(View.GONE);
                    }
                }

                // Listeners are reattached on every bind and capture the final position; both
                // areas open the reply screen through to_replay_activity, which checks login
                // first.
                rl_more_unknow_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        to_replay_activity(list.get(position));
                    }
                });
                rl_replay_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //这里是为了实现查看更多部分的跳转
                        to_replay_activity(list.get(position));
                    }
                });
            }
            //点击头像进入用户详情
            user_small_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int userId = list.get(position).userId;
                    boolean networkConnected = NetWorkStateUtils.isNetworkConnected(context);
                    if (!networkConnected) {
                        Toast.makeText(context, "网络无法连接，请检查网络", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intentActivity = new Intent(context, XiangQingActivity.class);
                        intentActivity.putExtra("userId", userId);
                        context.startActivity(intentActivity);
                    }
                }
            });
        }
    }

    /**
     * The only place the list field is assigned; the whole list is redrawn afterwards.
     */
    public void setData(List<NewsVideoPinterestListBean.CommentListItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
