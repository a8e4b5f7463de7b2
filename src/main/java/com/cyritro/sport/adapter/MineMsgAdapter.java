/*
 * Binds the current user's message list to swipeable rows and opens the matching screen when a row
 * is tapped. getView picks a layout by messageType: comment-style rows for types 1–3 and
 * title-only rows for higher types. Every tap on a row or its inner views goes through
 * dataOnclickEvent. That method first posts a mark-read request through the owning fragment. It
 * then either removes the message from the shared list and refreshes, or marks it read in place,
 * before starting the target activity. setData must be called before rows can bind, since getCount
 * is zero while the list is null.
 */
package com.cyritro.sport.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.util.SessionUtils;
import com.cyritro.sport.R;
import com.cyritro.sport.action.EventCommentActivity;
import com.cyritro.sport.bean.MineMsgBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.ui.ActivitySystemMsgDetail;
import com.cyritro.sport.ui.AnswerPostActivity;
import com.cyritro.sport.ui.CheckAllReplay;
import com.cyritro.sport.ui.ConventionDetailActivity;
import com.cyritro.sport.ui.ConventionMyTakeActivity;
import com.cyritro.sport.ui.EventCheckAllReplay;
import com.cyritro.sport.ui.MineMsgFragment;
import com.cyritro.sport.ui.NewsDetailActivity;
import com.cyritro.sport.ui.applayActivityPersonList;
import com.cyritro.sport.utils.EmojiUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.utils.ViewUtils;
import com.cyritro.sport.view.MyWebViewShow;
import com.cyritro.sport.view.swipemenulistview.BaseSwipListAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * Swipe-enabled list adapter that also acts as a dialog click listener, so a dialog can trigger
 * message deletion through the fragment.
 */
public class MineMsgAdapter extends BaseSwipListAdapter implements DialogInterface.OnClickListener {
    Context context;
    /**
     * Owning fragment; every network request from this adapter, mark-read and delete, is posted
     * through it.
     */
    MineMsgFragment fragment;
    Activity activity;
    /**
     * Shared with the caller by reference, so removals made on tap also change the caller's list.
     */
    List<MineMsgBean.msg_list> list;
    private String messageId;

    /**
     * The context is used both to inflate rows and to start every detail activity.
     */
    public MineMsgAdapter(MineMsgFragment fragment, Activity activity, Context context) {
        this.context = context;
        this.fragment = fragment;
        this.activity = activity;
    }

    /**
     * Stores the given list itself, not a copy, and redraws the list; dataOnclickEvent also calls
     * this after removing an item, only to trigger the redraw.
     */
    public void setData(List<MineMsgBean.msg_list> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Every row can be swiped, whatever its message type.
     */
    @Override
    public boolean getSwipEnableByPosition(int position) {
        return true;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * Row ids are just positions, so an id no longer matches the same message once an item is
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates the row and caches its views in a Holder only when no recycled view is given;
     * otherwise it reuses the Holder stored in the view's tag.
     */
    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        Holder holder = null;
        if (view != null) {
            holder = (Holder) view.getTag();
        } else {
            view = View.inflate(context, R.layout.item_mine_msg_info, null);
            holder = new Holder();
            holder.tv_read_state = (TextView) view.findViewById(R.id.tv_read_state);
            holder.ll_msg_left = (LinearLayout) view.findViewById(R.id.ll_msg_left);
            holder.ll_msg_right = (LinearLayout) view.findViewById(R.id.ll_msg_right);
            holder.ll_msg_one = (LinearLayout) view.findViewById(R.id.ll_msg_one);
            holder.tv_msg_type = (TextView) view.findViewById(R.id.tv_msg_type);
            holder.tv_msg_comment_right = (TextView) view.findViewById(R.id.tv_msg_comment_right);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);

            holder.tv_msg_desc = (TextView) view.findViewById(R.id.tv_msg_desc);
            holder.tv_msg_comment_num = (TextView) view.findViewById(R.id.tv_msg_comment_num);
            view.setTag(holder);
        }
        // Fetched once per bind and captured by the click listeners below, so a tap acts on the
        // message shown when the row was last bound.
        final MineMsgBean.msg_list data = list.get(position);
        // Final copy of the holder so the anonymous listeners can capture it, since holder itself
        // is reassigned above.
        final Holder holder2 = holder;
        // Any exception while binding is printed and swallowed; the view is still returned,
        // possibly only partly filled.
        try {
            if (data != null) {
                // isRead 0 shows the unread badge and 1 the read badge; any other value leaves the
                // badge as the recycled row last had it.
                if (data.isRead != 0) {
                    if (data.isRead == 1) {
                        holder.tv_read_state.setText("已读");
                        holder.tv_read_state.setBackgroundResource(R.drawable.bg_read_state_yes);
                    }
                } else {
                    holder.tv_read_state.setText("未读");
                    holder.tv_read_state.setBackgroundResource(R.drawable.bg_read_state_no);
                }
                // Type 1 (own posts) and types 2–3 (own comments) show both side panels, filled by
                // typeOneAndTwo; they differ only in their heading and counter suffix.
                if (data.messageType == 1) {
                    holder.ll_msg_right.setVisibility(View.VISIBLE);
                    holder.ll_msg_left.setVisibility(View.VISIBLE);
                    typeOneAndTwo(holder, list.get(position));
                    holder.tv_msg_type.setText("我的帖子");
                    holder.tv_msg_comment_right.setText("条评论");
                } else if (data.messageType == 2 || data.messageType == 3) {
                    holder.ll_msg_right.setVisibility(View.VISIBLE);
                    holder.ll_msg_left.setVisibility(View.VISIBLE);
                    typeOneAndTwo(holder, list.get(position));
                    holder.tv_msg_type.setText("我的评论");
                    holder.tv_msg_comment_right.setText("条回复");
                } else if (data.messageType == 4 || data.messageType == 8) {
                    holder.tv_msg_type.setText(EmojiUtils.parseServer(data.messageTitle));
                    holder.tv_msg_type.setTextSize(15);
                    holder.ll_msg_left.setVisibility(View.GONE);
                    holder.ll_msg_right.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(data.messageTimeShow)) {
                        holder.tv_time.setText(data.messageTimeShow);
                    } else {
                        holder.tv_time.setText("");
                    }
                } else if (data.messageType >= 5) {
                    holder.tv_msg_type.setText(EmojiUtils.parseServer(data.messageTitle));
                    holder.tv_msg_type.setTextSize(15);
                    holder.ll_msg_left.setVisibility(View.GONE);
                    holder.ll_msg_right.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(data.messageTimeShow)) {
                        holder.tv_time.setText(data.messageTimeShow);
                    } else {
                        holder.tv_time.setText("");
                    }
                }
                // Lets links inside the heading respond to taps; set for every non-null message
                // regardless of type.
                holder.tv_msg_type.setMovementMethod(LinkMovementMethod.getInstance());
                ViewUtils.urlSelected(holder.tv_msg_type);
            } else {
                // A null message only clears the counter, description and time; the heading keeps
                // whatever the recycled row showed.
                holder.tv_msg_comment_num.setText("");
                holder.tv_msg_desc.setText("");
                holder.tv_time.setText("");
            }
            // The description, heading, both panels and the whole row share one handler, so a tap
            // anywhere on the row runs the same action.
            holder.tv_msg_desc.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dataOnclickEvent(data, holder2, position);
                }

            });

            holder.tv_msg_type.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dataOnclickEvent(data, holder2, position);
                }

            });
            holder.ll_msg_left.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dataOnclickEvent(data, holder2, position);
                }
            });
            holder.ll_msg_right.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dataOnclickEvent(data, holder2, position);
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dataOnclickEvent(data, holder2, position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Opens the system-message detail screen with the whole message under the "msgData" extra; a
     * failure to start is printed and ignored.
     */
    private void startSystemMsgDetail(MineMsgBean.msg_list data) {
        try {
            Intent systemMsgIntent = new Intent(context,
                    ActivitySystemMsgDetail.class);
            systemMsgIntent.putExtra("msgData", data);
            context.startActivity(systemMsgIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches a row tap by messageType. Types 1, 2, 3 and 8 remove the message from the list
     * before opening its screen. Types 4–7 and 11–14 mark it read in place and update the tapped
     * row's badge. Types 9, 10 and 15 only open a screen.
     */
    @TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN)
    public void dataOnclickEvent(final MineMsgBean.msg_list data, final Holder holder, int position) {
        // A null message does nothing at all, not even the mark-read request.
        if (data == null)
            return;
        int messageType = data.messageType;
        Intent answerPost = new Intent(context, AnswerPostActivity.class);
        Intent checkAllReplay = new Intent(context, CheckAllReplay.class);
        // Sent for every non-null message before the type switch, including types the switch
        // ignores.
        postChangeMsgState(data.messageId);
        switch (messageType) {
            case 1:///我的帖子
                answerPost.putExtra("user_post_topicid", data.topicId);
                // Removes by the position captured at bind time, then redraws; the activity starts
                // after the list has shrunk.
                list.remove(position);
                setData(list);
                context.startActivity(answerPost);
                break;
            case 2://我的评论
            case 3://我的评论回复
                checkAllReplay.putExtra("mine_msg_data", data);
                list.remove(position);
                setData(list);
                context.startActivity(checkAllReplay);
                break;
            // Type 4 sets the read flag on the bean so later binds show "read" without reloading.
            case 4:
                data.isRead = 1;
                holder.tv_read_state.setText("已读");
                holder.tv_read_state.setBackground(context.getResources().getDrawable(R.drawable.bg_read_state_yes));
                startSystemMsgDetail(data);
                break;
            case 5:
            case 6:
            case 7:
                data.isRead = 1;
                holder.tv_read_state.setText("已读");
                // For types 5–7 a failure while setting the badge background is ignored, so the
                // detail screen still opens.
                try {
                    holder.tv_read_state.setBackground(context.getResources().getDrawable(R.drawable.bg_read_state_yes));
                } catch (Exception e) {
                }
                startSystemMsgDetail(data);
                break;
            case 8://推荐新闻
                list.remove(position);
                setData(list);
                Intent intent = new Intent(context, NewsDetailActivity.class);
                // The session id, user id and share flags are added with '&' when the URL already
                // has a query part and with '?' otherwise, so exactly one '?' ends up in the URL.
                if (data.detailsUrl.contains("?")) {
                    addAccessTokenInTheUrl(intent, data.detailsUrl + "&ss=" + SessionUtils.getSessionId(context) + "&uxf=" + SharedPreferencesUtil.getUserId(context) + "&s=1&f=share");
                } else {
                    addAccessTokenInTheUrl(intent, data.detailsUrl + "?ss=" + SessionUtils.getSessionId(context) + "&uxf=" + SharedPreferencesUtil.getUserId(context) + "&s=1&f=share");
                }
                intent.putExtra(NewsDetailActivity.content_id_TAG, "" + data.contentId);
                int contentType = data.contentType;
                // Only contentType 1 or 2 sets a screen title; any other value leaves topTitle
                // unset.
                switch (contentType) {
                    case 1:
                        intent.putExtra("topTitle", "新闻");
                        break;
                    case 2:
                        intent.putExtra("topTitle", "视频");
                        break;
                }

                intent.putExtra(NewsDetailActivity.shareTitleTag, data.shareTitleTag);
                intent.putExtra(NewsDetailActivity.shareContentTag, data.shareContentTag);
                context.startActivity(intent);
                break;
            // Activity comments and comment replies open their screens with only an id, and the
            // row stays unchanged locally apart from the mark-read request.
            case 9://活动评论
                Intent intent_Activitycomment = new Intent(context, EventCommentActivity.class);
                intent_Activitycomment.putExtra("activityId", data.activityId);
                context.startActivity(intent_Activitycomment);
                break;
            case 10://活动评论回复
                Intent intent_check_ActivityReplay = new Intent(context, EventCheckAllReplay.class);
                intent_check_ActivityReplay.putExtra("commentId", data.commentId);
                context.startActivity(intent_check_ActivityReplay);
                break;
            // Marks the row read, then passes the activity id and title through static fields of
            // applayActivityPersonList rather than intent extras.
            case 11://进入活动已报名列表
                data.isRead = 1;
                holder.tv_read_state.setText("已读");
                holder.tv_read_state.setBackground(context.getResources().getDrawable(R.drawable.bg_read_state_yes));
                Intent applayActivityPersonIntent = new Intent(context, applayActivityPersonList.class);
                applayActivityPersonList.mactivityId = data.activityId;
                applayActivityPersonList.activity_title_top = data.activity_title_top;
                context.startActivity(applayActivityPersonIntent);
                break;
            // Types 12 and 13 behave the same: the row is always marked read, but the detail
            // screen opens only for a positive matchId.
            case 12://会议详情
                data.isRead = 1;
                holder.tv_read_state.setText("已读");
                holder.tv_read_state.setBackground(context.getResources().getDrawable(R.drawable.bg_read_state_yes));
                if (data.matchId > 0) {
                    Intent conventionDetailIntent = new Intent(context, ConventionDetailActivity.class);
                    conventionDetailIntent.putExtra("matchId", data.matchId);
                    context.startActivity(conventionDetailIntent);
                }
                break;
            case 13://会议详情
                data.isRead = 1;
                holder.tv_read_state.setText("已读");
                holder.tv_read_state.setBackground(context.getResources().getDrawable(R.drawable.bg_read_state_yes));
                if (data.matchId > 0) {
                    Intent conventionDetailIntent = new Intent(context, ConventionDetailActivity.class);
                    conventionDetailIntent.putExtra("matchId", data.matchId);
                    context.startActivity(conventionDetailIntent);
                }
                break;
            // Opens the joined-meetings screen without extras, and only when matchId is positive.
            case 14://我参加的会议
                data.isRead = 1;
                holder.tv_read_state.setText("已读");
                holder.tv_read_state.setBackground(context.getResources().getDrawable(R.drawable.bg_read_state_yes));
                if (data.matchId > 0) {
                    Intent conventionJiaRuWoHuiIntent = new Intent(context, ConventionMyTakeActivity.class);
                    context.startActivity(conventionJiaRuWoHuiIntent);
                }
                break;
            // Opens a web view titled "我的消息" that loads pageUrl, passed under the "TAG" extra.
            case 15://网页消息
                Intent myAttentionIntent = new Intent(context, MyWebViewShow.class);
                myAttentionIntent.putExtra("txt_title", "我的消息");
                myAttentionIntent.putExtra("TAG", data.pageUrl);
                context.startActivity(myAttentionIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Puts the given string under the "url" extra; in this adapter it is always the detail URL
     * built for type 8.
     */
    private void addAccessTokenInTheUrl(Intent intent, String accesstoken) {
        intent.putExtra("url", accesstoken);
    }

    /**
     * Fills the counter, description and time for types 1–3. An empty field is cleared explicitly
     * so a recycled row does not keep old text.
     */
    private void typeOneAndTwo(Holder holder, MineMsgBean.msg_list data) {
        // A count of 3 shows "3"; zero or a negative count shows "0".
        if (data.unreadCount > 0) {
            holder.tv_msg_comment_num.setText(data.unreadCount + "");
        } else {
            holder.tv_msg_comment_num.setText("0");
        }
        if (!TextUtils.isEmpty(data.messageTitle)) {
            holder.tv_msg_desc.setText(data.messageTitle);
        } else {
            holder.tv_msg_desc.setText("");
        }
        if (!TextUtils.isEmpty(data.messageTimeShow)) {
            holder.tv_time.setText(data.messageTimeShow);
        } else {
            holder.tv_time.setText("");
        }
    }

    /**
     * 当点击某个条目时-发送已读请求
     */
    public void postChangeMsgState(String messageId) {
        // Sends nothing when the state endpoint is empty; otherwise it also needs ME_MESSAGES to
        // be non-empty.
        if (TextUtils.isEmpty(Constant.ME_MESSAGE_STATE)) {
            return;
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("messageId", messageId);
            if (!TextUtils.isEmpty(Constant.ME_MESSAGES)) {
                // The endpoint constant doubles as the request tag, so the fragment can match the
                // response to this request.
                fragment.postRequest(Constant.ME_MESSAGE_STATE, params,
                        Constant.ME_MESSAGE_STATE);
            } else {
                return;
            }
        }
    }


    /**
     * Runs for any dialog button and posts a delete request for the messageId field through the
     * fragment, with the endpoint as URL and tag.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("messageId", messageId);
        fragment.postRequest(Constant.DELETE_MESSAGE, params,
                Constant.DELETE_MESSAGE);
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    private class Holder {
        TextView tv_read_state;
        LinearLayout ll_msg_left;
        LinearLayout ll_msg_right;
        LinearLayout ll_msg_one;
        TextView tv_msg_type;
        TextView tv_msg_comment_right;
        TextView tv_time;

        TextView tv_msg_desc;
        TextView tv_msg_comment_num;


    }


}
