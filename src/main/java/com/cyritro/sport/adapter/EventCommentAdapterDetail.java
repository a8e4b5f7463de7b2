/*
 * Binds a comment list to a RecyclerView that has a header at position 0, a loading footer as the
 * last row, and one comment row for each item in between, so row p shows item p - 1.
 * getItemViewType records the position, and onCreateViewHolder uses it to pick one of three
 * layouts. convert either fills a comment row or passes the header or footer holder to the
 * listener registered for it. A comment row shows its author, level, text and time, up to two
 * replies and a count of the rest. Tapping the avatar opens the author's profile, and tapping the
 * reply area opens the full reply page once a stored user id is present.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.cyritro.sport.ui.EventCheckAllReplay;
import com.cyritro.sport.ui.JYLoginActivity;
import com.cyritro.sport.ui.XiangQingActivity;
import com.cyritro.sport.utils.EmojiUtils;
import com.cyritro.sport.utils.LoadLevalImage;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.view.ActivityListCircleImageView;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.List;

public class EventCommentAdapterDetail extends BaseRecyclerAdapterHead<NewsVideoPinterestListBean.CommentListItem> {
    private Context context;
    /**
     * These widget fields are shared by all rows and hold the views of the comment row bound most
     * recently, because convert reassigns every one of them before it fills the row.
     */
    private GridView gv_image;
    private ImageView iv_mine_level;
    private LinearLayout ll_crazy_circle;
    private TextView tv_lv;
    //头像
    private ActivityListCircleImageView user_small_photo;
    private ImageView image_sex;
    //用户名
    private TextView user_nickname;
    //时间
    private TextView item_time;
    //动态
    private EmojiconTextView tv_describle;
    private TextView floor_number;
    private TextView tv_first_name;
    private EmojiconTextView tv_descr_one;
    private TextView user_replay_count;
    private TextView tv_second_name;
    private EmojiconTextView tv_descr_two;
    private TextView tv_front_time_two;
    //更多评论数
    private TextView tv_unknow_comment_number;
    private TextView tv_front_time_one;
    private RelativeLayout rl_replay_content;
    private RelativeLayout replay_content_one;
    private RelativeLayout replay_content_two;
    private RelativeLayout rl_more_unknow_comment;
    private RelativeLayout ll_replay_count;
    private TextView tv_whether_answer_two;
    private TextView tv_whether_answer_one;
    private EmojiconTextView tv_last_name_one;
    private EmojiconTextView tv_last_name_two;
    private TextView floor;
    /**
     * Both listeners may stay null; convert checks each one and then simply leaves the header or
     * footer unfilled.
     */
    public RecyclerViewHeadListener recyclerViewHeadListener;
    public RecyclerViewFootListener recyclerViewFootListener;
    //地主
    private TextView tv_confirm_landlord;

    public EventCommentAdapterDetail(Context context, RecyclerView recyclerView, List<NewsVideoPinterestListBean.CommentListItem> mCommentList) {
        super(recyclerView, mCommentList, R.layout.event_comment_items);
        // Kept for inflating nothing but for toasts, the network check and starting activities
        // from click handlers.
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Comment rows are inflated against the parent without attaching, so the layout's own
        // params apply; with three comments the count is 5, and pos 1 to 3 land here.
        if (pos + 1 != getItemCount() && pos != 0) {
            View itemView = LayoutInflater.from(cxt).inflate(mItemLayoutId, parent, false);
            return new SparseArrayViewHolder(itemView);
        } else if (pos + 1 == getItemCount()) {
            // The footer is inflated with no parent, so its root gets explicit full-width,
            // wrap-height params below, and its frame animation starts as soon as the view is
            // built.
            View itemView = LayoutInflater.from(cxt).inflate(R.layout.footerview, null);
            ImageView mImageView = (ImageView) itemView.findViewById(R.id.animate);
            mImageView.setBackgroundResource(R.drawable.newloading);
            AnimationDrawable drawable = (AnimationDrawable) mImageView.getBackground();
            drawable.start();
            itemView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new SparseArrayViewHolder(itemView);
        } else if (pos == 0) {
            // The header, like the footer, is inflated without a parent and then given full-width
            // params.
            View itemView = LayoutInflater.from(cxt).inflate(R.layout.event_layout_roll_view, null);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new SparseArrayViewHolder(itemView);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Stored for onCreateViewHolder, which branches on pos rather than on the view type.
        this.pos = position;
        // The footer test runs first, so with an empty list (count 2) position 1 is the footer and
        // position 0 the header; the codes are 1 for the footer, 0 for the header and 3 for a
        // comment row.
        if ((position + 1) == getItemCount()) {
            return 1;
        } else if (position == 0) {
            return 0;
        } else
            return 3;
    }

    @Override
    public int getItemCount() {
        // The two extra rows are the header and the footer, so an empty list still shows both.
        return realDatas.size() + 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every row except the footer gets a click listener from the base class; the header and
        // footer are bound with a null item, and a comment row at position p gets item p - 1.
        if (position + 1 != getItemCount()) {
            if (position >= 1) {
                convert(holder, realDatas.get(position - 1), position, isScrolling);
            } else {
                convert(holder, null, position, isScrolling);
            }
            holder.itemView.setOnClickListener(getOnClickListener(position));
        } else {
            convert(holder, null, position, isScrolling);
        }
    }

    public void setRecyclerViewHeadListener(RecyclerViewHeadListener recyclerViewHeadListener) {
        this.recyclerViewHeadListener = recyclerViewHeadListener;

    }

    @Override
    public void setRecyclerViewFootListener(RecyclerViewFootListener recyclerViewFootListener) {
        this.recyclerViewFootListener = recyclerViewFootListener;
    }

    /**
     * Lets the owner fill the header row, since this adapter binds nothing into it.
     */
    public interface RecyclerViewHeadListener {
        void onRecyclerViewHead(SparseArrayViewHolder sparseArrayViewHolder);
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, final NewsVideoPinterestListBean.CommentListItem item, final int position, boolean isScrolling) {
        // The cast holds because onCreateViewHolder builds only this holder type.
        SparseArrayViewHolder mySparse = (SparseArrayViewHolder) holder;
        if (position + 1 != getItemCount() && position != 0) {
            // Each widget is fetched again on every binding because a recycled holder can move to
            // another position while the fields stay shared.
            ll_crazy_circle = mySparse.getView(R.id.ll_crazy_circle);
            gv_image = mySparse.getView(R.id.gv_image);
            image_sex = mySparse.getView(R.id.image_sex);
            iv_mine_level = mySparse.getView(R.id.iv_mine_level);
            tv_lv = mySparse.getView(R.id.tv_lv);
            user_small_photo = mySparse.getView(R.id.user_small_photo);
            tv_confirm_landlord = mySparse.getView(R.id.tv_confirm_landlord);
            user_nickname = mySparse.getView(R.id.user_nickname);
            item_time = mySparse.getView(R.id.item_time);
            tv_describle = mySparse.getView(R.id.tv_describle);
            user_replay_count = mySparse.getView(R.id.user_replay_count);
            floor_number = mySparse.getView(R.id.floor_number);
            //第一个人的评论评论
            tv_first_name = mySparse.getView(R.id.tv_first_name);
            tv_descr_one = mySparse.getView(R.id.tv_descr_one);
            //第二个人的评论评论
            tv_second_name = mySparse.getView(R.id.tv_second_name);
            tv_descr_two = mySparse.getView(R.id.tv_descr_two);
            tv_front_time_two = mySparse.getView(R.id.tv_front_time_two);
            tv_unknow_comment_number = mySparse.getView(R.id.tv_unknow_comment_number);
            tv_front_time_one = mySparse.getView(R.id.tv_front_time_one);
            rl_replay_content = mySparse.getView(R.id.rl_replay_content);
            replay_content_one = mySparse.getView(R.id.replay_content_one);
            replay_content_two = mySparse.getView(R.id.replay_content_two);
            rl_more_unknow_comment = mySparse.getView(R.id.rl_more_unknow_comment);
            ll_replay_count = mySparse.getView(R.id.ll_replay_count);
            tv_whether_answer_two = mySparse.getView(R.id.tv_whether_answer_two);
            tv_whether_answer_one = mySparse.getView(R.id.tv_whether_answer_one);
            tv_last_name_one = mySparse.getView(R.id.tv_last_name_one);
            tv_last_name_two = mySparse.getView(R.id.tv_last_name_two);
            floor = mySparse.getView(R.id.floor);
            /**
             * 有数据时第一个评论和第二个评论再拿下边的数据
             */
            if (realDatas.size() > 0) {
                // The sex icon and both floor labels are hidden on every comment row.
                image_sex.setVisibility(View.GONE);
                floor_number.setVisibility(View.GONE);
                floor.setVisibility(View.GONE);
                // replyNum is the total reply count, which can be larger than the list in reply;
                // the more-replies count below is also derived from it.
                user_replay_count.setText(realDatas.get(position - 1).replyNum + "");
                final NewsVideoPinterestListBean.CommentListItem the_commentlist = realDatas.get(position - 1);
                if (the_commentlist != null) {
                    //头像赋值
                    ImageLoader.getInstance().displayImage(the_commentlist.userAvatar, user_small_photo);
                    //用户名
                    user_nickname.setText(EmojiUtils.parseServer(the_commentlist.userName));
                    LoadLevalImage.addImage(iv_mine_level, the_commentlist.userLevel);
                    if (tv_lv != null && the_commentlist != null) {
                        // For userLevel 5 the label reads LV.5.
                        tv_lv.setText("LV." + the_commentlist.userLevel);
                    }
                    tv_describle.setText(EmojiUtils.parseServer(the_commentlist.commentText));
                    item_time.setText(the_commentlist.createTimeFormat);
                    // Only the first two entries of reply are shown inline; each branch sets the
                    // visibility of every container, because a recycled row keeps whatever
                    // visibility its previous item left.
                    List<NewsVideoPinterestListBean.ReplayItem> commentrelayItems = the_commentlist.reply;
                    if (commentrelayItems.size() > 0) {
                        try {
                            if (commentrelayItems.size() == 1) {//评论数,如果是1
                                rl_replay_content.setVisibility(View.VISIBLE);
                                replay_content_one.setVisibility(View.VISIBLE);
                                replay_content_two.setVisibility(View.GONE);
                                rl_more_unknow_comment.setVisibility(View.GONE);
                                show_commentuser_one(commentrelayItems.get(0));
                            } else if (commentrelayItems.size() == 2) {//如果是2
                                show_commentuser_two(commentrelayItems.get(0), commentrelayItems.get(1));
                                rl_more_unknow_comment.setVisibility(View.GONE);
                            }
                            else if (commentrelayItems.size() > 2) {//评论数超过2
                                show_commentuser_two(commentrelayItems.get(0), commentrelayItems.get(1));
                                rl_more_unknow_comment.setVisibility(View.VISIBLE);
                                // The label counts replies not shown inline: with replyNum 7 it
                                // reads 5.
                                tv_unknow_comment_number.setText("" + (realDatas.get(position - 1).replyNum - 2));
                            } else {//评论数等于0
                                rl_replay_content.setVisibility(View.GONE);
                                replay_content_one.setVisibility(View.GONE);
                                rl_more_unknow_comment.setVisibility(View.GONE);
                                replay_content_two.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            // An exception while filling replies is only printed, and the row
                            // keeps whatever it showed up to that point.
                            e.printStackTrace();
                        }

                    } else {
                        // Hiding the outer block also hides both reply slots inside it, whatever
                        // their own visibility.
                        rl_replay_content.setVisibility(View.GONE);
                    }
                }

                // The more-replies label, the reply count and the reply block all open the same
                // reply page for the comment at the position captured when this row was bound.
                rl_more_unknow_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        to_replay_activity(realDatas.get(position - 1));
                    }
                });
                ll_replay_count.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        to_replay_activity(realDatas.get(position - 1));
                    }
                });
                rl_replay_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        to_replay_activity(realDatas.get(position - 1));
                    }
                });
            }
            // The avatar opens the author's profile, keyed by userId, only when a network is
            // reachable; otherwise a toast asks the user to check the connection.
            user_small_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int otherUserId = realDatas.get(position - 1).userId;
                    boolean isConnected = NetWorkStateUtils.isNetworkConnected(context);
                    if (!isConnected) {
                        Toast.makeText(context, "网络无法连接，请检查网络", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(context, XiangQingActivity.class);
                        intent.putExtra("userId", otherUserId);
                        context.startActivity(intent);
                    }

                }
            });
        } else if (position == 0) {
            // Header and footer rows carry no comment data, so their content comes only from the
            // registered listeners.
            if (recyclerViewHeadListener != null) {
                recyclerViewHeadListener.onRecyclerViewHead(mySparse);
            }
        } else {
            if (recyclerViewFootListener != null) {
                recyclerViewFootListener.onRecyclerViewFoot(mySparse);
            }
        }
    }

    /**
     * 跳转到查看所有回复的页面
     */
    public void to_replay_activity(NewsVideoPinterestListBean.CommentListItem the_commentlist) {
        // A non-empty stored user id counts as logged in; without one a toast is shown and the
        // login screen opens instead of the reply page.
        String userGuid = SharedPreferencesUtil.getUserId(context);
        if (TextUtils.isEmpty(userGuid)) {
            Toast.makeText(context, "您还没有登录，请先登录!", Toast.LENGTH_SHORT).show();
            Intent mIntent = new Intent(context, JYLoginActivity.class);
            context.startActivity(mIntent);
        } else {
            Intent mIntent = new Intent(context, EventCheckAllReplay.class);
            if (the_commentlist != null) {
                // The whole comment travels as an extra with its commentId, which needs the bean
                // type to be Serializable or Parcelable; with a null comment nothing is started.
                mIntent.putExtra("the_commentlist", the_commentlist);
                mIntent.putExtra("commentId", the_commentlist.commentId);

                context.startActivity(mIntent);
            }
        }
    }

    /**
     * Writes into the first reply slot of the row convert is binding; a null item leaves that slot
     * unchanged.
     */
    public void show_commentuser_one(NewsVideoPinterestListBean.ReplayItem item) {
        if (item != null) {
            //第一个人的评论评论
            if (!TextUtils.isEmpty(item.userName)) {
                tv_first_name.setText(EmojiUtils.parseServer(item.userName));
            } else {
                tv_first_name.setText("");
            }
            // The reply-to label and target name appear only for a positive target id, so
            // replyToUserId 0 hides both.
            if (item.replyToUserId > 0) {
                tv_whether_answer_one.setVisibility(View.VISIBLE);
                tv_last_name_one.setVisibility(View.VISIBLE);
                tv_last_name_one.setText(EmojiUtils.parseServer(item.replyToUserName));
            } else {
                tv_whether_answer_one.setVisibility(View.GONE);
                tv_last_name_one.setVisibility(View.GONE);
            }
            tv_descr_one.setText(EmojiUtils.parseServer(item.replyText));
            tv_front_time_one.setText(EmojiUtils.parseServer(item.replyTime));
        }
    }

    /**
     * Makes the reply block and both slots visible, fills the first slot through
     * show_commentuser_one and the second by the same rules; replayItem1 must not be null because
     * its fields are read directly.
     */
    public void show_commentuser_two(NewsVideoPinterestListBean.ReplayItem replayItem, NewsVideoPinterestListBean.ReplayItem replayItem1) {
        rl_replay_content.setVisibility(View.VISIBLE);
        replay_content_one.setVisibility(View.VISIBLE);
        replay_content_two.setVisibility(View.VISIBLE);
        show_commentuser_one(replayItem);
        //第二个人的评论评论
        if (!TextUtils.isEmpty(replayItem1.userName)) {
            tv_second_name.setText(EmojiUtils.parseServer(replayItem1.userName));
        } else {
            tv_second_name.setText("");
        }
        if (replayItem1.replyToUserId > 0) {
            tv_whether_answer_two.setVisibility(View.VISIBLE);
            tv_last_name_two.setVisibility(View.VISIBLE);
            tv_last_name_two.setText(EmojiUtils.parseServer(replayItem1.replyToUserName));
        } else {
            tv_whether_answer_two.setVisibility(View.GONE);
            tv_last_name_two.setVisibility(View.GONE);
        }
        tv_descr_two.setText(EmojiUtils.parseServer(replayItem1.replyText));
        tv_front_time_two.setText(EmojiUtils.parseServer(replayItem1.replyTime));
    }

    public void setData(List<NewsVideoPinterestListBean.CommentListItem> mCommentList) {
        // The given list becomes the data itself, and every row is redrawn; the count becomes the
        // new size plus two.
        this.realDatas = mCommentList;
        notifyDataSetChanged();
    }
}
