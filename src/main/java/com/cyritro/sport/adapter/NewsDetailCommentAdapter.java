/*
 * Binds the comment rows of a news detail page's RecyclerView. Each row shows the author's avatar,
 * nickname, level badge, like and reply counts, the comment text and up to three inline replies,
 * and the last adapter position is handed to a footer listener. convert looks up every child view
 * of the holder into instance fields shared by all rows and then fills them. The
 * show_commentuser_* helpers read those same fields, so they only act on the right row when called
 * from convert after that lookup. Taps on the reply area or the "more" block go through
 * to_replay_activity, taps on the like area go to the PraiseOnClicked callback, and setData swaps
 * the list and asks for a full rebind.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 内页的评论
 *
 */
public class NewsDetailCommentAdapter extends BaseRecyclerAdapterFoot {

    /**
     * Set through setRecyclerViewFootListener. While it is null, the footer position is left
     * unbound by convert.
     */
    public RecyclerViewFootListener recyclerViewFootListener;
    /**
     * These view fields are not per row. convert reassigns all of them on every bind, so they
     * always point at the views of the row bound most recently, and any code reading them outside
     * convert's call chain may touch another row.
     */
    TextView tv_first_name;
    TextView floor;
    ActivityListCircleImageView user_small_photo;
    TextView user_nickname, tv_lv, item_time;
    TextView tv_confirm_landlord;
    ImageView image_sex, iv_remark, iv_mine_level;
    EmojiconTextView tv_describle;
    TextView floor_number;
    LinearLayout ll_remark_count;
    LinearLayout ll_comment_count;
    RelativeLayout rl_replay_content, replay_content_one, replay_content_two, replay_content_three, rl_more_unknow_comment;
    EmojiconTextView tv_descr_one, tv_descr_two, tv_descr_three;
    EmojiconTextView tv_last_name_one, tv_last_name_two, tv_last_name_three;
    TextView tv_front_time_one, tv_front_time_two, tv_front_time_three;
    TextView tv_whether_answer_one, tv_whether_answer_two, tv_whether_answer_three;
    TextView tv_comment_count, tv_remark_count, tv_unknow_comment_number;
    TextView tv_second_name;
    EmojiconTextView tv_thirdly_name;
    /**
     * Used for every toast and startActivity call, including those made later from click
     * listeners.
     */
    private Context context;
    /**
     * Starts as the list given to the base class. setData reassigns only this field and then calls
     * notifyDataSetChanged.
     */
    private List<NewsVideoPinterestListBean.CommentListItem> list;
    /**
     * Called from the like-area listener with no null check, so it must be non-null by the time a
     * like area is tapped.
     */
    private PraiseOnClicked mPraiseOnClicked;

    public NewsDetailCommentAdapter(Context mContext, RecyclerView mRecyclerView, List<NewsVideoPinterestListBean.CommentListItem> datas, PraiseOnClicked mPraiseOnClicked) {
        super(mRecyclerView, datas, R.layout.activity_newsdetail_comment_item);
        this.context = mContext;
        this.mPraiseOnClicked = mPraiseOnClicked;
        list = datas;
    }

    public void setRecyclerViewFootListener(RecyclerViewFootListener recyclerViewFootListener) {
        this.recyclerViewFootListener = recyclerViewFootListener;
    }

    /**
     * 只有一个被回复人时
     */
    public void show_commentuser_one(NewsVideoPinterestListBean.ReplayItem mReplayItem) {
        // Both containers are made visible before the null check, so a null item still shows the
        // first reply slot with whatever text the recycled view already held.
        rl_replay_content.setVisibility(View.VISIBLE);
        replay_content_one.setVisibility(View.VISIBLE);
        if (mReplayItem != null) {
            if (!TextUtils.isEmpty(mReplayItem.userName)) {
                tv_first_name.setText(EmojiUtils.parseServer(mReplayItem.userName));
            } else {
                tv_first_name.setText("");
            }
            // A positive replyToUserId marks a reply addressed to another user: the "answer" label
            // and the target name are shown. Zero or a negative id hides both, so the line reads
            // as a plain reply.
            if (mReplayItem.replyToUserId > 0) {
                tv_whether_answer_one.setVisibility(View.VISIBLE);
                tv_last_name_one.setVisibility(View.VISIBLE);
                tv_last_name_one.setText(EmojiUtils.parseServer(mReplayItem.replyToUserName));
            } else {
                tv_whether_answer_one.setVisibility(View.GONE);
                tv_last_name_one.setVisibility(View.GONE);
            }
            tv_descr_one.setText(EmojiUtils.parseServer(mReplayItem.replyText));
            tv_front_time_one.setText(EmojiUtils.parseServer(mReplayItem.replyTime));
        }
    }

    /**
     * 有两个个被回复人时
     */
    public void show_commentuser_two(NewsVideoPinterestListBean.ReplayItem mReplayItem1, NewsVideoPinterestListBean.ReplayItem mReplayItem2) {
        // The first slot, and with it the outer reply container, is filled by
        // show_commentuser_one. Unlike that method, mReplayItem2 is used with no null check, so it
        // must be non-null.
        replay_content_two.setVisibility(View.VISIBLE);
        show_commentuser_one(mReplayItem1);
        NewsVideoPinterestListBean.ReplayItem mReplayItem = mReplayItem2;
        if (!TextUtils.isEmpty(mReplayItem.userName)) {
            tv_second_name.setText(EmojiUtils.parseServer(mReplayItem.userName));
        } else {
            tv_second_name.setText("");
        }
        if (mReplayItem.replyToUserId > 0) {
            tv_whether_answer_two.setVisibility(View.VISIBLE);
            tv_last_name_two.setVisibility(View.VISIBLE);
            tv_last_name_two.setText(EmojiUtils.parseServer(mReplayItem.replyToUserName));
        } else {
            tv_whether_answer_two.setVisibility(View.GONE);
            tv_last_name_two.setVisibility(View.GONE);
        }
        tv_descr_two.setText(EmojiUtils.parseServer(mReplayItem.replyText));
        tv_front_time_two.setText(EmojiUtils.parseServer(mReplayItem.replyTime));
    }

    /**
     * 有多个被回复人时
     */
    public void show_commentuser_three(List<NewsVideoPinterestListBean.ReplayItem> replyToUserList) {
        // Reads indexes 0 to 2, so the list needs at least three items. A shorter list throws
        // IndexOutOfBoundsException, which convert's catch turns into a hidden reply block.
        replay_content_three.setVisibility(View.VISIBLE);
        show_commentuser_two(replyToUserList.get(0), replyToUserList.get(1));
        NewsVideoPinterestListBean.ReplayItem mReplayItem = replyToUserList.get(2);
        if (!TextUtils.isEmpty(mReplayItem.userName)) {
            tv_thirdly_name.setText(EmojiUtils.parseServer(mReplayItem.userName));
        } else {
            tv_thirdly_name.setText("");
        }
        if (mReplayItem.replyToUserId > 0) {
            tv_whether_answer_three.setVisibility(View.VISIBLE);
            tv_last_name_three.setVisibility(View.VISIBLE);
            tv_last_name_three.setText(EmojiUtils.parseServer(mReplayItem.replyToUserName));
        } else {
            tv_whether_answer_three.setVisibility(View.GONE);
            tv_last_name_three.setVisibility(View.GONE);
        }
        tv_descr_three.setText(EmojiUtils.parseServer(mReplayItem.replyText));
        tv_front_time_three.setText(EmojiUtils.parseServer(mReplayItem.replyTime));
    }

    /**
     * 跳转到评论回复界面
     */
    public void to_replay_activity(NewsVideoPinterestListBean.CommentListItem itemData) {
        // An empty stored user id counts as logged out. The user gets a toast and the login
        // screen, and the reply screen is not opened.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(context))) {
            Toast.makeText(context, "您还没有登录，请先登录!", Toast.LENGTH_SHORT).show();
            Intent login = new Intent(context, JYLoginActivity.class);
            context.startActivity(login);
        } else {
            Intent mIntent = new Intent(context, PinterestCheckAllReplay.class);
            // With a null item nothing is started, even though the user is logged in.
            if (itemData != null) {
                mIntent.putExtra("the_commentlist", itemData);
                mIntent.putExtra("commentId", itemData.commentId);
                context.startActivity(mIntent);
            }
        }
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, Object item, final int position, boolean isScrolling) {
        // Assumes the base class created a BaseRecyclerAdapterHead.SparseArrayViewHolder. Any
        // other holder type would throw ClassCastException here.
        BaseRecyclerAdapterHead.SparseArrayViewHolder sparseArrayViewHolder = (BaseRecyclerAdapterHead.SparseArrayViewHolder) holder;
        // The last position is treated as the footer. For example, with getItemCount() of 11,
        // positions 0 to 9 are bound as comments and position 10 goes to the footer listener.
        if (position + 1 != getItemCount()) {
            // Every view is fetched again on each bind because the fields are shared. The
            // show_commentuser_* helpers depend on this lookup having run for the current row
            // first.
            image_sex = sparseArrayViewHolder.getView(R.id.image_sex);
            iv_remark = sparseArrayViewHolder.getView(R.id.iv_remark);
            iv_mine_level = sparseArrayViewHolder.getView(R.id.iv_mine_level);
            user_small_photo = sparseArrayViewHolder.getView(R.id.user_small_photo);
            // The poster-level container is hidden on every comment row.
            sparseArrayViewHolder.getView(R.id.rl_poster_level).setVisibility(View.GONE);
            tv_confirm_landlord = sparseArrayViewHolder.getView(R.id.tv_confirm_landlord);
            user_nickname = sparseArrayViewHolder.getView(R.id.user_nickname);
            tv_lv = sparseArrayViewHolder.getView(R.id.tv_lv);
            item_time = sparseArrayViewHolder.getView(R.id.item_time);
            tv_describle = sparseArrayViewHolder.getView(R.id.tv_describle);
            floor_number = sparseArrayViewHolder.getView(R.id.floor_number);
            tv_first_name = sparseArrayViewHolder.getView(R.id.tv_first_name);
            tv_descr_one = sparseArrayViewHolder.getView(R.id.tv_descr_one);
            tv_second_name = sparseArrayViewHolder.getView(R.id.tv_second_name);
            tv_descr_two = sparseArrayViewHolder.getView(R.id.tv_descr_two);
            tv_front_time_two = sparseArrayViewHolder.getView(R.id.tv_front_time_two);
            tv_unknow_comment_number = sparseArrayViewHolder.getView(R.id.tv_unknow_comment_number);
            tv_front_time_one = sparseArrayViewHolder.getView(R.id.tv_front_time_one);
            rl_replay_content = sparseArrayViewHolder.getView(R.id.rl_replay_content);
            replay_content_one = sparseArrayViewHolder.getView(R.id.replay_content_one);
            replay_content_two = sparseArrayViewHolder.getView(R.id.replay_content_two);
            replay_content_three = sparseArrayViewHolder.getView(R.id.replay_content_three);
            rl_more_unknow_comment = sparseArrayViewHolder.getView(R.id.rl_more_unknow_comment);
            tv_whether_answer_two = sparseArrayViewHolder.getView(R.id.tv_whether_answer_two);
            tv_whether_answer_one = sparseArrayViewHolder.getView(R.id.tv_whether_answer_one);
            tv_last_name_one = sparseArrayViewHolder.getView(R.id.tv_last_name_one);
            tv_last_name_two = sparseArrayViewHolder.getView(R.id.tv_last_name_two);
            floor = sparseArrayViewHolder.getView(R.id.floor);
            ll_remark_count = sparseArrayViewHolder.getView(R.id.ll_remark_count);
            ll_comment_count = sparseArrayViewHolder.getView(R.id.ll_comment_count);
            tv_comment_count = sparseArrayViewHolder.getView(R.id.tv_comment_count);
            tv_remark_count = sparseArrayViewHolder.getView(R.id.tv_remark_count);
            tv_descr_three = sparseArrayViewHolder.getView(R.id.tv_descr_three);
            tv_thirdly_name = sparseArrayViewHolder.getView(R.id.tv_thirdly_name);
            tv_last_name_three = sparseArrayViewHolder.getView(R.id.tv_last_name_three);
            tv_whether_answer_three = sparseArrayViewHolder.getView(R.id.tv_whether_answer_three);
            tv_front_time_three = sparseArrayViewHolder.getView(R.id.tv_front_time_three);
            // position is used directly as an index into list, so list must hold at least position
            // + 1 items whenever it is non-empty.
            if (list.size() > 0) {
                final NewsVideoPinterestListBean.CommentListItem mCommentListItem = list.get(position);
                if (mCommentListItem != null) {

                    // Recycled views keep old backgrounds, so both branches set one explicitly
                    // from isLike.
                    if (mCommentListItem.isLike) {
                        iv_remark.setBackgroundResource(R.drawable.remark_button_highlight);
                    } else {
                        iv_remark.setBackgroundResource(R.drawable.remark_button_normal);
                    }
                    // 用户头像
                    if (!TextUtils.isEmpty(mCommentListItem.userAvatar)) {
                        // With an avatar, the image is loaded and a tap opens the user's detail
                        // screen.
                        ImageLoader.getInstance().displayImage(mCommentListItem.userAvatar, user_small_photo);

                        user_small_photo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The network is checked at tap time, not at bind time.
                                if (!NetWorkStateUtils.isNetworkConnected(context)) {
                                    Toast.makeText(context, "网络无法连接，请检查网络", Toast.LENGTH_SHORT).show();
                                } else {
                                    Intent xiangQingActivity = new Intent(context, XiangQingActivity.class);
                                    xiangQingActivity.putExtra("userId", mCommentListItem.userId);
                                    context.startActivity(xiangQingActivity);
                                }
                            }
                        });
                    } else {
                        // Clearing the listener stops a recycled row from keeping the previous
                        // user's profile tap.
                        user_small_photo.setImageResource(R.drawable.ic_default);
                        user_small_photo.setOnClickListener(null);
                    }
                    //用户昵称
                    user_nickname.setText(EmojiUtils.parseServer(mCommentListItem.userName));
                    //显示级别
                    if (!TextUtils.isEmpty(String.valueOf(mCommentListItem.userLevel))) {
                        // The badge index is the level divided by 5, rounded up. Level 10 gives 10
                        // % 5 == 0 and badge 2. Level 11 gives 11 / 5 + 1 = 3. Levels 1 to 5 all
                        // give badge 1.
                        if (mCommentListItem.userLevel % 5 == 0) {
                            LoadLevalImage.addImage(iv_mine_level, mCommentListItem.userLevel / 5);
                        } else {
                            LoadLevalImage.addImage(iv_mine_level, mCommentListItem.userLevel / 5 + 1);//如果级别-固定给-级别图片
                        }
                        tv_lv.setText("LV." + mCommentListItem.userLevel);
                    }
                    // Appending "" makes the value a String. Passing a bare int to setText would
                    // treat it as a string resource id.
                    tv_comment_count.setText(mCommentListItem.replyNum + "");//回复
                    tv_remark_count.setText(mCommentListItem.likeCount + "");//点赞

                    tv_describle.setText(EmojiUtils.parseServer(mCommentListItem.commentText));
                    // The time text is shown as received, without the emoji parsing applied to the
                    // other fields.
                    item_time.setText(mCommentListItem.createTimeFormat);

                    /**
                     * 显示楼主回复数据
                     */
                    List<NewsVideoPinterestListBean.ReplayItem> mList = mCommentListItem.reply;

                    if (mList.size() > 0) {
                        try {
                            // The branch is chosen by replyNum, not by mList.size(). If reply
                            // holds fewer items than replyNum says, get throws, and the catch below
                            // logs it and hides the reply block.
                            if (mCommentListItem.replyNum == 1) {//只有一个回复
                                show_commentuser_one(mList.get(0));
                                // Each branch hides the slots it does not fill, because a recycled
                                // row may still show slots from a comment with more replies.
                                replay_content_two.setVisibility(View.GONE);
                                replay_content_three.setVisibility(View.GONE);
                                rl_more_unknow_comment.setVisibility(View.GONE);
                            } else if (mCommentListItem.replyNum == 2) {//只有两个回复
                                show_commentuser_two(mList.get(0), mList.get(1));
                                replay_content_three.setVisibility(View.GONE);
                                rl_more_unknow_comment.setVisibility(View.GONE);
                            } else if (mCommentListItem.replyNum == 3) {//只有三个回复
                                // Only the first three entries are copied. Any further items in
                                // reply are never shown inline.
                                List<NewsVideoPinterestListBean.ReplayItem> three_List = new ArrayList<>();
                                three_List.add(0, mList.get(0));
                                three_List.add(1, mList.get(1));
                                three_List.add(2, mList.get(2));
                                show_commentuser_three(three_List);
                                rl_more_unknow_comment.setVisibility(View.GONE);
                            } else if (mCommentListItem.replyNum > 3) {//有多个回复（显示前3个）
                                List<NewsVideoPinterestListBean.ReplayItem> three_List = new ArrayList<>();
                                three_List.add(0, mList.get(0));
                                three_List.add(1, mList.get(1));
                                three_List.add(2, mList.get(2));
                                show_commentuser_three(three_List);
                                rl_more_unknow_comment.setVisibility(View.VISIBLE);
                                // Subtraction and string concatenation share precedence and bind
                                // left to right, so the count is computed before it becomes text.
                                // For example, replyNum 7 shows three replies and "4".
                                tv_unknow_comment_number.setText(mCommentListItem.replyNum - 3 + "");
                            } else {
                                // Reached when replyNum is zero or negative but reply is not
                                // empty. Every reply view is hidden.
                                replay_content_one.setVisibility(View.GONE);
                                replay_content_two.setVisibility(View.GONE);
                                replay_content_three.setVisibility(View.GONE);
                                rl_replay_content.setVisibility(View.GONE);
                                rl_more_unknow_comment.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                            // Only the outer container is hidden here. Slots already filled before
                            // the exception stay in their inner state, but they are hidden with
                            // their parent.
                            e.printStackTrace();
                            rl_replay_content.setVisibility(View.GONE);
                        }
                    } else {
                        rl_replay_content.setVisibility(View.GONE);
                    }
                }
            }
            /**
             * 更多的回复
             */
            rl_more_unknow_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    to_replay_activity(list.get(position));
                }
            });
            /**
             * 回复区域
             */
            rl_replay_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping anywhere in the inline reply block opens the same screen as the
                    // "more" block.
                    to_replay_activity(list.get(position));
                }
            });
            /**
             * 点赞
             */
            ll_remark_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the comment id is passed. The like icon and count change only when the
                    // row is rebound with new isLike and likeCount values.
                    mPraiseOnClicked.click(v, list.get(position).commentId);
                }
            });
        } else {
            // The footer holder is handed over as is. Without a listener, it is left exactly as
            // the base class inflated it.
            if (recyclerViewFootListener != null) {
                recyclerViewFootListener.onRecyclerViewFoot(sparseArrayViewHolder);
            }
        }
    }

    public void setData(List<NewsVideoPinterestListBean.CommentListItem> newLists) {
        list = newLists;
        // Rebinds every visible row, which refreshes the shared view fields along the way.
        notifyDataSetChanged();
    }

    /**
     * Implemented by the caller to handle a like tap. It receives the tapped like area and the
     * comment's id.
     */
    public interface PraiseOnClicked {
        void click(View view, int commentId);
    }
}
