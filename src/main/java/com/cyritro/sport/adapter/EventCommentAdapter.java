/*
 * Binds each comment of an event's comment list into a RecyclerView row: the author's avatar,
 * name, level, text and time, plus a preview of up to two replies. It also binds a trailing footer
 * row. convert is the central step. For every row except the last it looks up the row's child
 * views into shared adapter fields, then fills them; the two show_commentuser helpers read those
 * same fields, so they must run after the lookups in the same convert call. The last position is
 * handed to an optional RecyclerViewFootListener. Taps on the reply area open the full reply
 * screen, or the login screen if no user id is stored.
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

/**
 * Rows use R.layout.event_comment_items, given to the base adapter in the constructor; realDatas
 * is the item list read in convert and replaced by setData.
 */
public class EventCommentAdapter extends BaseRecyclerAdapterFoot<NewsVideoPinterestListBean.CommentListItem> {

    /**
     * Used for toasts, starting activities and reading the stored user id, so it must be able to
     * start activities.
     */
    private Context context;
    /**
     * The view fields below are shared by every row and point at whichever row convert bound most
     * recently; only code that runs inside that same convert call may rely on them.
     */
    private LinearLayout ll_crazy_circle1;
    private TextView tv_first_name, tv_second_name, tv_whether_answer_one, tv_whether_answer_two;
    private EmojiconTextView tv_last_name_one, tv_last_name_two, tv_descr_one, tv_descr_two;
    private LinearLayout ll_crazy_circle;
    private LinearLayout ll_crazy_circle11;
    private ImageView image_sex;
    private ImageView iv_mine_level;
    private TextView tv_lv, floor_number, floor;
    private ActivityListCircleImageView user_small_photo;
    private TextView tv_confirm_landlord, user_replay_count;
    private GridView gv_image;
    private TextView user_nickname, item_time;
    private EmojiconTextView tv_describle;
    private RelativeLayout rl_replay_content, replay_content_one, replay_content_two;
    private RelativeLayout rl_more_unknow_comment;
    private TextView tv_unknow_comment_number;
    private TextView tv_front_time_one;
    private TextView tv_front_time_two;
    private RelativeLayout ll_replay_count;

    public EventCommentAdapter(RecyclerView recyclerView, List<NewsVideoPinterestListBean.CommentListItem> datas, Context context) {
        super(recyclerView, datas, R.layout.event_comment_items);
        this.context = context;
    }

    @Override
    public void convert(final RecyclerView.ViewHolder holder, final NewsVideoPinterestListBean.CommentListItem the_realData, final int position, boolean isScrolling) {
        // The base adapter's holder is cast to SparseArrayViewHolder so child views can be fetched
        // by id with getView.
        final BaseRecyclerAdapterHead.SparseArrayViewHolder viewHolder1 = (BaseRecyclerAdapterHead.SparseArrayViewHolder) holder;
        //异质布局
        if (position + 1 != getItemCount()) {
            ll_crazy_circle1 = ll_crazy_circle;
            ll_crazy_circle11 = ll_crazy_circle1;
            ll_crazy_circle11 = (LinearLayout) viewHolder1.getView(R.id.ll_crazy_circle);

            // Each lookup must happen before the show_commentuser helpers below run, because they
            // write into these fields rather than into the holder.
            gv_image = (GridView) viewHolder1.getView(R.id.gv_image);
            image_sex = (ImageView) viewHolder1.getView(R.id.image_sex);
            iv_mine_level = (ImageView) viewHolder1.getView(R.id.iv_mine_level);
            tv_lv = (TextView) viewHolder1.getView(R.id.tv_lv);
            user_small_photo = (ActivityListCircleImageView) viewHolder1.getView(R.id.user_small_photo);
            tv_confirm_landlord = (TextView) viewHolder1.getView(R.id.tv_confirm_landlord);
            user_nickname = (TextView) viewHolder1.getView(R.id.user_nickname);
            item_time = (TextView) viewHolder1.getView(R.id.item_time);
            tv_describle = (EmojiconTextView) viewHolder1.getView(R.id.tv_describle);
            user_replay_count = (TextView) viewHolder1.getView(R.id.user_replay_count);

            floor_number = (TextView) viewHolder1.getView(R.id.floor_number);
            tv_first_name = (TextView) viewHolder1.getView(R.id.tv_first_name);
            tv_descr_one = (EmojiconTextView) viewHolder1.getView(R.id.tv_descr_one);
            tv_second_name = (TextView) viewHolder1.getView(R.id.tv_second_name);
            tv_descr_two = (EmojiconTextView) viewHolder1.getView(R.id.tv_descr_two);
            tv_front_time_two = (TextView) viewHolder1.getView(R.id.tv_front_time_two);//前第二条回复时间
            tv_unknow_comment_number = (TextView) viewHolder1.getView(R.id.tv_unknow_comment_number);
            tv_front_time_one = (TextView) viewHolder1.getView(R.id.tv_front_time_one);
            rl_replay_content = (RelativeLayout) viewHolder1.getView(R.id.rl_replay_content);
            replay_content_one = (RelativeLayout) viewHolder1.getView(R.id.replay_content_one);
            replay_content_two = (RelativeLayout) viewHolder1.getView(R.id.replay_content_two);
            rl_more_unknow_comment = (RelativeLayout) viewHolder1.getView(R.id.rl_more_unknow_comment);

            ll_replay_count = (RelativeLayout) viewHolder1.getView(R.id.ll_replay_count);
            tv_whether_answer_two = (TextView) viewHolder1.getView(R.id.tv_whether_answer_two);//是否回复第二条
            tv_whether_answer_one = (TextView) viewHolder1.getView(R.id.tv_whether_answer_one);//是否回复第一条
            tv_last_name_one = (EmojiconTextView) viewHolder1.getView(R.id.tv_last_name_one);//回复的人名第一条
            tv_last_name_two = (EmojiconTextView) viewHolder1.getView(R.id.tv_last_name_two);//回复的人名第2条
            floor = (TextView) viewHolder1.getView(R.id.floor);

            // The gender icon and floor labels are always hidden in this list.
            if (realDatas.size() > 0) {
                image_sex.setVisibility(View.GONE);
                floor_number.setVisibility(View.GONE);
                floor.setVisibility(View.GONE);
                // The reply count is concatenated with "" so that setText gets a String; passing
                // the int directly would select the overload that treats it as a string resource
                // id.
                String str = realDatas.get(position).replyNum + "";
                user_replay_count.setText(str);

                final NewsVideoPinterestListBean.CommentListItem itemdata = realDatas.get(position);
                if (itemdata != null) {
                    // The avatar is loaded asynchronously by the shared ImageLoader instance into
                    // the circular image view.
                    ImageLoader.getInstance().displayImage(itemdata.userAvatar, user_small_photo);
                    user_nickname.setText(EmojiUtils.parseServer(itemdata.userName));
                    LoadLevalImage.addImage(iv_mine_level, itemdata.userLevel);
                    // Guards against a layout variant without a level label; the level is shown
                    // as, for example, "LV.3" when userLevel is 3.
                    if (tv_lv != null && itemdata != null) {
                        tv_lv.setText("LV." + itemdata.userLevel);
                    }
                    tv_describle.setText(EmojiUtils.parseServer(itemdata.commentText));
                    item_time.setText(itemdata.createTimeFormat);
//前两条回复评论
                    List<NewsVideoPinterestListBean.ReplayItem> list_comment = itemdata.reply;
                    {
                        // An empty preview hides only the outer reply container, which also hides
                        // the reply rows inside it.
                        if (list_comment.size() > 0) {
                            try {
                                // One reply shows only the first row and hides the second row and
                                // the "more" link.
                                if (list_comment.size() == 1) {
                                    rl_replay_content.setVisibility(View.VISIBLE);
                                    replay_content_one.setVisibility(View.VISIBLE);
                                    replay_content_two.setVisibility(View.GONE);
                                    rl_more_unknow_comment.setVisibility(View.GONE);
                                    show_commentuser_one(list_comment.get(0));
                                } else if (list_comment.size() == 2) {
                                    // show_commentuser_two makes the container and both rows
                                    // visible itself, so only the "more" link needs hiding here.
                                    show_commentuser_two(list_comment.get(0), list_comment.get(1));
                                    rl_more_unknow_comment.setVisibility(View.GONE);
                                } else if (list_comment.size() > 2) {
                                    show_commentuser_two(list_comment.get(0), list_comment.get(1));
                                    rl_more_unknow_comment.setVisibility(View.VISIBLE);
                                    // The remaining count comes from replyNum rather than the list
                                    // size; for example, replyNum 7 shows "5" after the two
                                    // previews. The + "" again forces the String overload of
                                    // setText.
                                    tv_unknow_comment_number.setText((realDatas.get(position).replyNum - 2) + "");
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
                            rl_replay_content.setVisibility(View.GONE);
                        }
                    }

                }
                // The three listeners capture position and read realDatas when tapped, so a tap
                // opens whatever item is at that index at tap time.
                rl_more_unknow_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        to_replay_activity(realDatas.get(position));
                    }
                });
                ll_replay_count.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        to_replay_activity(realDatas.get(position));

                    }
                });
                rl_replay_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        to_replay_activity(realDatas.get(position));

                    }
                });
            }

            // A tap on the avatar opens the user's detail screen with the int extra "userId", but
            // only when a network connection is available; otherwise it shows a toast.
            user_small_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int userId = realDatas.get(position).userId;
                    if (!NetWorkStateUtils.isNetworkConnected(context)) {
                        Toast.makeText(context, "网络无法连接，请检查网络", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(context, XiangQingActivity.class);
                        intent.putExtra("userId", userId);
                        context.startActivity(intent);
                    }
                }
            });
        } else {

            // The footer is left entirely to the listener; when none is set, the footer row is not
            // bound at all.
            if (recyclerViewFootListener != null) {
                recyclerViewFootListener.onRecyclerViewFoot(viewHolder1);
            }

        }

    }

    /**
     * Public, so callers can also assign it directly instead of using the setter.
     */
    public RecyclerViewFootListener recyclerViewFootListener;

    public void setRecyclerViewFootListener(RecyclerViewFootListener recyclerViewFootListener) {
        this.recyclerViewFootListener = recyclerViewFootListener;
    }

    /**
     * Opens the full reply list for one comment. An empty stored user id means no login, so it
     * shows a toast and starts JYLoginActivity. Otherwise it passes the whole item as
     * "the_commentlist" plus its "commentId". A null item starts nothing.
     */
    public void to_replay_activity(NewsVideoPinterestListBean.CommentListItem the_commentlist) {
        final String userId = SharedPreferencesUtil.getUserId(context);
        if (TextUtils.isEmpty(userId)) {
            Toast.makeText(context, "您还没有登录，请先登录!", Toast.LENGTH_SHORT).show();
            context.startActivity(new Intent(context, JYLoginActivity.class));
        } else {

            Intent intent = new Intent(context, EventCheckAllReplay.class);
            if (the_commentlist != null) {
                intent.putExtra("the_commentlist", the_commentlist);
                intent.putExtra("commentId", the_commentlist.commentId);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Fills the first preview row from the shared fields of the row being bound; a null reply
     * leaves that row's views unchanged.
     */
    public void show_commentuser_one(NewsVideoPinterestListBean.ReplayItem commentuser_one) {
        if (commentuser_one != null) {
            // An empty or null author name clears the label instead of leaving text from a
            // recycled row.
            if (!TextUtils.isEmpty(commentuser_one.userName)) {
                tv_first_name.setText(EmojiUtils.parseServer(commentuser_one.userName));
            } else {
                tv_first_name.setText("");
            }
            // A positive replyToUserId marks a reply addressed to another user, so the "reply to"
            // label and the target name are shown; zero or a negative value hides both.
            if (commentuser_one.replyToUserId > 0) {
                tv_whether_answer_one.setVisibility(View.VISIBLE);
                tv_last_name_one.setVisibility(View.VISIBLE);

                tv_last_name_one.setText(EmojiUtils.parseServer(commentuser_one.replyToUserName));

            } else {
                tv_whether_answer_one.setVisibility(View.GONE);
                tv_last_name_one.setVisibility(View.GONE);
            }
            tv_descr_one.setText(EmojiUtils.parseServer(commentuser_one.replyText));
            // The reply time is passed through the same emoji parser as the text fields before
            // display.
            tv_front_time_one.setText(EmojiUtils.parseServer(commentuser_one.replyTime));

        }
    }

    /**
     * Shows both preview rows: it makes the container and both rows visible, fills the first row
     * through show_commentuser_one, then fills the second row with the same rules. Unlike the
     * first row, the second reply is not null-checked.
     */
    public void show_commentuser_two(NewsVideoPinterestListBean.ReplayItem commentuser_one, NewsVideoPinterestListBean.ReplayItem commentuser_two) {

        rl_replay_content.setVisibility(View.VISIBLE);
        replay_content_one.setVisibility(View.VISIBLE);
        replay_content_two.setVisibility(View.VISIBLE);

        show_commentuser_one(commentuser_one);
        // Empty names clear the label for the same reason as in the first row.
        if (!TextUtils.isEmpty(commentuser_two.userName)) {
            tv_second_name.setText(EmojiUtils.parseServer(commentuser_two.userName));
        } else {
            tv_second_name.setText("");
        }
        // Same addressing rule as the first row: a positive target id shows the target's name.
        if (commentuser_two.replyToUserId > 0) {
            tv_whether_answer_two.setVisibility(View.VISIBLE);
            tv_last_name_two.setVisibility(View.VISIBLE);
            tv_last_name_two.setText(EmojiUtils.parseServer(commentuser_two.replyToUserName));
        } else {
            tv_whether_answer_two.setVisibility(View.GONE);
            tv_last_name_two.setVisibility(View.GONE);
        }
        tv_descr_two.setText(EmojiUtils.parseServer(commentuser_two.replyText));
        tv_front_time_two.setText(EmojiUtils.parseServer(commentuser_two.replyTime));

    }

    /**
     * Replaces the whole list reference and rebinds every visible row; no item-level change
     * notifications are sent.
     */
    public void setData(List<NewsVideoPinterestListBean.CommentListItem> realDatas1) {

        this.realDatas = realDatas1;
        notifyDataSetChanged();


    }

}
