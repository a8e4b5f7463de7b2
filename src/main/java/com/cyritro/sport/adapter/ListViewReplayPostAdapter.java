/*
 * Binds a post's replies to a RecyclerView with a header at position 0, a loading footer at the
 * last position and one reply per row between them, so adapter position p reads realDatas index p
 * - 1. getItemViewType saves the position in pos, and onCreateViewHolder reads pos to pick the
 * layout. For a data row, convert looks the row's views up into adapter fields, and
 * show_commentuser_one and show_commentuser_two then write into those fields. The header and
 * footer are filled only through the head and foot listeners. Taps lead to CheckAllReplay once
 * logged in, and a long press lets the author or a user with delete permission remove a reply.
 */
package com.cyritro.sport.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.faxian.DatingPicAdapterReplay;
import com.cyritro.sport.bean.FindPostDetailBean;
import com.cyritro.sport.bean.faxian.DaTingBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.ui.AnswerPostActivity;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.ui.CheckAllReplay;
import com.cyritro.sport.ui.JYLoginActivity;
import com.cyritro.sport.ui.NewsDetailActivity;
import com.cyritro.sport.ui.XiangQingActivity;
import com.cyritro.sport.utils.EmojiUtils;
import com.cyritro.sport.utils.GetStringLength;
import com.cyritro.sport.utils.LoadLevalImage;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.view.ActivityListCircleImageView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.rockerhieu.emojicon.EmojiconTextView1;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 专门为发帖的回复准备的adapter
 */
@SuppressLint("NewApi")
public class ListViewReplayPostAdapter extends BaseRecyclerAdapterHead<FindPostDetailBean.PostListlist> {
    private ImageView image_sex;
    private ImageView iv_mine_level;
    private ImageView image_v;//审证图标
    private Context context;
    private ActivityListCircleImageView user_small_photo;
    private TextView tv_confirm_landlord;
    private TextView user_nickname;
    private TextView tv_whether_answer_two;//回复几楼
    private TextView tv_lv;

    //封装变量
    private FindPostDetailBean.PostListlist postListlist;
    private TextView item_time;//时间
    private EmojiconTextView tv_describle;
    private EmojiconTextView1 tv_first_name;
    private EmojiconTextView1 tv_second_name;
    private TextView floor_number;
    //gridview展示图片布局
    private GridView gv_image;
    //回复布局
    private EmojiconTextView tv_descr_one;
    private EmojiconTextView tv_descr_two;
    private TextView tv_front_time_two;
    private TextView tv_front_time_one;
    private RelativeLayout rl_replay_content;//所有的回复内容
    private RelativeLayout replay_content_two;//第二条回复内容
    private RelativeLayout replay_content_one;//第一条回复内容
    private RelativeLayout rl_more_unknow_comment;//包含几条未显示的回复内容布局
    private TextView tv_unknow_comment_number;//未显示的回复条数

    /**
     * Holder of the row most recently passed to convert; the view fields below are re-read from it
     * on every data-row bind, so they always describe that last row.
     */
    private BaseRecyclerAdapterHead.SparseArrayViewHolder saholder;
    /**
     * Set through setRecyclerViewHeadListener; when null the header row is left as inflated.
     */
    public RecyclerViewHeadListener recyclerViewHeadListener;

    /**
     * Stores the listener that convert calls when the footer row is bound; with none set the
     * footer only shows its loading animation.
     */
    @Override
    public void setRecyclerViewFootListener(RecyclerViewFootListener recyclerViewFootListener) {
        this.recyclerViewFootListener = recyclerViewFootListener;
    }

    /**
     * Called with the footer holder each time the last position is bound.
     */
    public RecyclerViewFootListener recyclerViewFootListener;

    public void setRecyclerViewHeadListener(RecyclerViewHeadListener recyclerViewHeadListener) {
        this.recyclerViewHeadListener = recyclerViewHeadListener;
    }

    /**
     * Lets the screen fill the header row, since convert hands it the header holder and then
     * returns without touching its views.
     */
    public interface RecyclerViewHeadListener {
        void onRecyclerViewHead(BaseRecyclerAdapterHead.SparseArrayViewHolder holder);
    }

    /**
     * Ignores viewType and branches on pos, which getItemViewType has just set for the same
     * position, so the two methods must keep their position tests in step.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Data rows are every position except the first and the last; with three replies the item
        // count is 5, so positions 1 to 3 use mItemLayoutId.
        if (pos + 1 != getItemCount() && pos != 0) {//用来判断特殊的item类型
            View view = LayoutInflater.from(cxt).inflate(mItemLayoutId, parent, false);
            return new BaseRecyclerAdapterHead.SparseArrayViewHolder(view);
        } else if (pos + 1 == getItemCount()) {
            // The footer layout carries a frame animation that starts as soon as the view is
            // created, so the loading indicator runs whenever the footer is on screen.
            View view = LayoutInflater.from(cxt).inflate(R.layout.footerview, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.animate);
            imageView.setBackgroundResource(R.drawable.newloading);
            ((AnimationDrawable) imageView.getBackground()).start();
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, set by hand because the
            // view is inflated without a parent.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -2);
            view.setLayoutParams(layoutParams);
            return new BaseRecyclerAdapterHead.SparseArrayViewHolder(view);
        } else if (pos == 0) {
            View inflate = LayoutInflater.from(cxt).inflate(R.layout.item_replay_post_head, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -2);
            inflate.setLayoutParams(layoutParams);
            return new BaseRecyclerAdapterHead.SparseArrayViewHolder(inflate);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // The position is kept in a field because onCreateViewHolder reads it.
        // The types are 0 for the header, 1 for the footer and 3 for data rows.
        pos = position;
        // The footer test comes first; with an empty list the count is 2, so position 0 is the
        // header and position 1 the footer.
        if (pos + 1 == getItemCount()) {
            return 1;
        }
        if (pos == 0) {
            return 0;
        }
        return 3;
    }


    /**
     * The two extra rows are the header and the footer, so even an empty list shows both.
     */
    @Override
    public int getItemCount() {
        return realDatas.size() + 2;
    }


    /**
     * The context passed here starts activities, builds dialogs and gets the window service, and
     * sendXiData casts it to BaseActivity, so it must be one for deletes to work.
     */
    public ListViewReplayPostAdapter(Context context, RecyclerView recyclerView, List<FindPostDetailBean.PostListlist> datas, int itemLayoutId) {
        super(recyclerView, datas, itemLayoutId);
        this.context = context;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every position but the last is bound with a click listener; the header gets a null item
        // and the footer gets none.
        if (position + 1 != getItemCount()) {
            if (position >= 1) {
                // Adapter position 1 is the first reply, so position 3 reads realDatas.get(2).
                convert(holder, realDatas.get(position - 1), position, isScrolling);
            } else if (position < 1) {
                convert(holder, null, position, isScrolling);
            }
            // This runs after convert returns, so it replaces any click listener convert set on
            // itemView.
            holder.itemView.setOnClickListener(getOnClickListener(position));
        } else {
            convert(holder, null, position, isScrolling);
        }
    }

    @Override
    public void convert(final RecyclerView.ViewHolder holder, final FindPostDetailBean.PostListlist item, final int position, boolean isScrolling) {
        // position2 is the index into realDatas; the click handlers below store position2 + 1,
        // which is the adapter position again.
        final int position2 = position - 1;
        saholder = (BaseRecyclerAdapterHead.SparseArrayViewHolder) holder;
        // Header and footer content is left to the listeners, and returning here keeps the
        // data-row lookups from running on layouts that lack those ids.
        if (position == 0 || position + 1 == getItemCount()) {
            if (position == 0) {
                if (recyclerViewHeadListener != null) {
                    recyclerViewHeadListener.onRecyclerViewHead(saholder);
                }
            } else {
                if (recyclerViewFootListener != null) {
                    recyclerViewFootListener.onRecyclerViewFoot(saholder);
                }
            }
            return;
        }

        // Each lookup refreshes a field from the holder being bound; this must happen before the
        // show_commentuser methods run, because they write into these fields.
        ll_crazy_circle = saholder.getView(R.id.ll_crazy_circle);
        gv_image = saholder.getView(R.id.gv_image);
        gv_image.setTag(position2);//设置了标签
        image_sex = saholder.getView(R.id.image_sex);
        iv_mine_level = saholder.getView(R.id.iv_mine_level);
        image_v = saholder.getView(R.id.image_v);//审
        user_small_photo = saholder.getView(R.id.user_small_photo);
        tv_confirm_landlord = saholder.getView(R.id.tv_confirm_landlord);
        user_nickname = saholder.getView(R.id.user_nickname);
        tv_lv = saholder.getView(R.id.tv_lv);
        tv_whether_answer_two = saholder.getView(R.id.tv_whether_answer_two);
        tv_whether_answer_one1 = saholder.getView(R.id.tv_whether_answer_one);
        item_time = saholder.getView(R.id.item_time);
        tv_describle = saholder.getView(R.id.tv_describle);
        floor_number = saholder.getView(R.id.floor_number);
        //回复
        tv_first_name = saholder.getView(R.id.tv_first_name);
        tv_descr_one = saholder.getView(R.id.tv_descr_one);
        tv_second_name = saholder.getView(R.id.tv_second_name);
        tv_descr_two = saholder.getView(R.id.tv_descr_two);
        tv_front_time_two = saholder.getView(R.id.tv_front_time_two);
        tv_unknow_comment_number = saholder.getView(R.id.tv_unknow_comment_number);//未显示评论有多少条
        tv_front_time_one = saholder.getView(R.id.tv_front_time_one);
        rl_replay_content = saholder.getView(R.id.rl_replay_content);
        replay_content_one = saholder.getView(R.id.replay_content_one);
        replay_content_two = saholder.getView(R.id.replay_content_two);//回复二布局
        rl_more_unknow_comment = saholder.getView(R.id.rl_more_unknow_comment);//评论超过2个时显示的最末一行，表示还有几条未显示的评论
        LinearLayout ll_params = saholder.getView(R.id.ll_url_enteral);//外链布局
        // Hidden first because rows are recycled, so a link shown in an earlier row does not stay
        // visible.
        ll_params.setVisibility(View.GONE);
        SimpleDraweeView image_url_enteral = saholder.getView(R.id.image_url_enteral);
        TextView tv_url_enteral = saholder.getView(R.id.tv_url_enteral);


        if (item != null) {
            postListlist = item;
            final FindPostDetailBean.ExternalLink externalLink = postListlist.externalLink;
            // The link block appears only when there is a link object with a non-null image source
            // and a non-empty url; the title may still be null.
            if (externalLink != null && externalLink.imgSrc != null && externalLink.url != null
                    && !TextUtils.isEmpty(externalLink.url)) {
                ll_params.setVisibility(View.VISIBLE);
                // Any image source containing "http" is loaded as a URI; anything else gets the
                // local link placeholder.
                if (externalLink.imgSrc.contains("http")) {
                    image_url_enteral.setImageURI(Uri.parse(externalLink.imgSrc));
                } else {
                    image_url_enteral.setImageResource(R.drawable.link_pic_normal);
                }
                tv_url_enteral.setText(externalLink.title);
                // The url is read from the captured link object when tapped, and the page opens
                // with isMyxiaoxi set to true.
                ll_params.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(view.getContext(), NewsDetailActivity.class);
                        intent.putExtra("isMyxiaoxi", true);
                        intent.putExtra("url", externalLink.url);
                        view.getContext().startActivity(intent);
                    }
                });
            } else {
                ll_params.setVisibility(View.GONE);
            }
            //设置点击事件
            rl_more_unknow_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnswerPostActivity.replayPostion = position2 + 1;
                    to_replay_activity(item);
                }
            });
            rl_replay_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnswerPostActivity.replayPostion = position2 + 1;
                    to_replay_activity(item);
                }
            });
            ll_crazy_circle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnswerPostActivity.replayPostion = position2 + 1;
                    to_replay_activity(item);

                }
            });
            // The handler reads realDatas.get(position2) when pressed, not the bound item, so it
            // sees whatever sits at that index at that time.
            ll_crazy_circle.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // Nothing happens for a user who is not logged in; an empty stored user id
                    // means not logged in.
                    if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(context))) {
                        String toString = String.valueOf(realDatas.get(position2).topicId);
                        if (toString != null && !TextUtils.isEmpty(SharedPreferencesUtil.getUserId(context))) {
                            // The stored id is parsed as an int and compared with the reply
                            // author's id; if they differ, the perms.deletePost flag can still
                            // allow the delete dialog.
                            if (Integer.parseInt(SharedPreferencesUtil.getUserId(context)) == realDatas.get(position2).createUser.userId) {
                                dialog(position2, realDatas.get(position2));
                            } else if (realDatas.get(position2).perms.deletePost) {
                                dialog(position2, realDatas.get(position2));
                            }
                        }
                    }

                    // Returning true consumes the long press, so the click listener on the same
                    // layout does not also fire.
                    return true;
                }
            });
            final List<DaTingBean.AttachmentsBean> attachments = postListlist.attachments;
            final  FindPostDetailBean.Comments comments = postListlist.comments;
            if (attachments != null && attachments.size() > 0) {
                gv_image.setVisibility(View.VISIBLE);
                int horizontalSpacing = gv_image.getVerticalSpacing();//获得间距
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display defaultDisplay = windowManager.getDefaultDisplay();
                // Three images fit across the screen width minus two spacings and 64 pixels; on a
                // 1080-pixel display with a spacing of 10 that is 996, so each image is 332 pixels
                // wide.
                int width = defaultDisplay.getWidth() - 2 * horizontalSpacing - 64;//留出64像素的边距
                int widthperOne = width / 3;

                // The grid's adapter is kept with the recycled view; widthImage is set only when
                // it is first created, and each bind just swaps in the new attachments.
                DatingPicAdapterReplay adapterGridView = (DatingPicAdapterReplay) gv_image.getAdapter();
                if (adapterGridView == null) {
                    adapterGridView = new DatingPicAdapterReplay(context);
                    adapterGridView.widthImage = widthperOne;
                    gv_image.setAdapter(adapterGridView);
                }
                adapterGridView.setData(attachments);
            } else {
                gv_image.setVisibility(View.GONE);
            }
            //设置这些如果不是存在就应该隐藏
            rl_replay_content.setVisibility(View.GONE);
            rl_more_unknow_comment.setVisibility(View.GONE);
            replay_content_one.setVisibility(View.GONE);
            replay_content_two.setVisibility(View.GONE);
            //处理一种null
            if (comments != null && comments.list.size() > 0) {
                try {
                    if (comments.list.size() == 1) {//真正进行了回复
                        rl_replay_content.setVisibility(View.VISIBLE);
                        replay_content_one.setVisibility(View.VISIBLE);
                        FindPostDetailBean.ReplayList replayList = comments.list.get(0);
                        FindPostDetailBean.CommentUser commentUser = replayList.commentUser;
                        show_commentuser_one(replayList, commentUser);
                    } else if (comments.list.size() == 2) {
                        show_commentuser_two(comments);
                    } else {
                        //都隐藏
                        rl_replay_content.setVisibility(View.GONE);
                        replay_content_one.setVisibility(View.GONE);
                        rl_more_unknow_comment.setVisibility(View.GONE);
                        replay_content_two.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // This is outside the try and the null check above. It skips a null comments, and
            // when unShown > 0 it needs at least two entries in comments.list.
            if (comments != null && comments.unShown > 0) {
                show_commentuser_two(comments);
                rl_more_unknow_comment.setVisibility(View.VISIBLE);
                // The count of hidden replies is total minus the two shown, so total 7 shows 5.
                tv_unknow_comment_number.setText(String.valueOf(comments.total - 2));
            }

            //楼主相关信息
            if (postListlist != null) {
                FindPostDetailBean.PostCreateUser createUser = postListlist.createUser;
                //显示性别
                if (!TextUtils.isEmpty(createUser.sex + "")) {
                    // A sex of 1 shows the male icon and 2 the female icon; any other value hides
                    // the icon.
                    if (createUser.sex == 1) {//1为男士，2为女士
                        image_sex.setVisibility(View.VISIBLE);
                        image_sex.setImageResource(R.drawable.man);
                    } else if (createUser.sex == 2) {
                        image_sex.setVisibility(View.VISIBLE);
                        image_sex.setImageResource(R.drawable.girl);
                    } else {
                        image_sex.setVisibility(View.GONE);
                    }
                }
                //显示等级
                if (!TextUtils.isEmpty(createUser.roleFlag + "")) {
                    // roleFlag 0 shows a rank badge and "LV." text; 1, 2 and 3 clear the text and
                    // show a role image instead.
                    switch (createUser.roleFlag) {
                        case 0:
                            if (!TextUtils.isEmpty(createUser.rank + "")) {
                                // The badge level is rank divided by 5 rounded up: rank 10 gives
                                // 2, rank 12 gives 3.
                                if (createUser.rank % 5 == 0) {
                                    LoadLevalImage.addImage(iv_mine_level, createUser.rank / 5);
                                } else {
                                    LoadLevalImage.addImage(iv_mine_level, createUser.rank / 5 + 1);
                                }
                                tv_lv.setText("LV." + createUser.rank);
                            } else {
                                tv_lv.setText("");
                                iv_mine_level.setVisibility(View.INVISIBLE);
                            }
                            break;
                        case 1://管理员
                            tv_lv.setText("");
                            iv_mine_level.setImageResource(R.drawable.manager);
                            break;
                        case 2://版主
                            tv_lv.setText("");
                            iv_mine_level.setImageResource(R.drawable.lorder);
                            break;
                        case 3://实习版主
                            tv_lv.setText("");
                            iv_mine_level.setImageResource(R.drawable.practice_lorder);
                            break;
                    }
                } else {
                    //图片隐藏
                    iv_mine_level.setVisibility(View.INVISIBLE);
                }
                //是否为楼主
                if (createUser.isTopicCreater == 1) {
                    // Tells the screen, through the handler from setData, that the topic creator
                    // has replied; setData must therefore run before a row by the creator is
                    // bound.
                    Message message = new Message();
                    message.what = 1;
                    message.obj = "exist_host";
                    handle.sendMessage(message);
                    tv_confirm_landlord.setVisibility(View.VISIBLE);
                } else {
                    tv_confirm_landlord.setVisibility(View.GONE);
                }
                if (createUser != null) {
                    //填充数据
                    FindPostDetailBean.Picture avatar = createUser.avatar;
                    // With no avatar or an empty small picture url, the default image is shown.
                    if (avatar != null) {
                        if (!TextUtils.isEmpty(avatar.smallPicUrl)) {
                            ImageLoader.getInstance().displayImage(avatar.smallPicUrl, user_small_photo);
                        } else {
                            user_small_photo.setImageResource(R.drawable.ic_default);
                        }
                    } else {
                        user_small_photo.setImageResource(R.drawable.ic_default);
                    }
                    //昵称过长时截断
                    if (!TextUtils.isEmpty(createUser.showName)) {
                        String showName = createUser.showName;
                        int length_client = GetStringLength.getStringLength(showName);
                        // The length from GetStringLength decides whether to cut, but the cut
                        // keeps the first nine chars, adds "...", and skips the emoji parsing used
                        // on short names.
                        if (length_client > 9) {
                            String newName = showName.substring(0, 9);
                            user_nickname.setText(newName + "...");
                        } else {
                            user_nickname.setText(EmojiUtils.parseServer(createUser.showName));
                        }
                    } else {
                        user_nickname.setText("");
                    }

                    // The association badge takes precedence; the certified badge shows only for
                    // non-association users whose certStatus is 2.
                    if (createUser.isAssociation == 1) {//是否为协会
                        image_v.setVisibility(View.VISIBLE);
                        image_v.setImageResource(R.drawable.user_cert_c);
                    } else {
                        if (createUser.certStatus == 2) {//是否为认证
                            image_v.setVisibility(View.VISIBLE);
                            image_v.setImageResource(R.drawable.v_pic);
                        } else {
                            image_v.setVisibility(View.GONE);
                        }
                    }
                }
                //显示一楼几楼
                if (!TextUtils.isEmpty(postListlist.indexCount + "")) {
                    floor_number.setText(String.valueOf(postListlist.indexCount));
                } else {
                    floor_number.setText("");
                }
                //显示时间
                if (!TextUtils.isEmpty(postListlist.createTimeShow)) {
                    item_time.setText(postListlist.createTimeShow);
                } else {
                    item_time.setText("");
                }
                //描述
                if (!TextUtils.isEmpty(postListlist.postContent)) {
                    tv_describle.setVisibility(View.VISIBLE);
                    tv_describle.setText(EmojiUtils.parseServer(postListlist.postContent));
                } else {
                    tv_describle.setVisibility(View.GONE);
                }
                //如果有评论，评论
                List<FindPostDetailBean.ReplayList> list = comments != null ? comments.list : null;
                if (list != null && !list.isEmpty()) {

                }
            }
        }
        // Set on every data row; item.createUser is read when tapped, and without a network only a
        // toast is shown.
        user_small_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int userId = item.createUser.userId;
                if (!NetWorkStateUtils.isNetworkConnected(context)) {
                    Toast.makeText(context, "网络无法连接，请检查网络", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(context, XiangQingActivity.class);
                    intent.putExtra("userId", userId);
                    context.startActivity(intent);
                }

            }
        });
        // Sets postListlist to this row's reply before opening the reply screen.
        saholder.itemView.setOnClickListener(new View.OnClickListener() {//点击跳到帖子回复界面
            @Override
            public void onClick(View v) {
                postListlist = item;
                to_replay_activity(item);
            }
        });
    }

    /**
     * Puts a MyURLSpan over the range of every URLSpan in a spannable text and sets the text back
     * as editable; plain text is left unchanged.
     */
    public void urlSelected(TextView view) {
        CharSequence text = view.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) view.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            for (URLSpan url : urls) {
                MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                // The original URLSpan is kept, so both spans share the range.
                sp.setSpan(myURLSpan, sp.getSpanStart(url),
                        sp.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            view.setText(sp, TextView.BufferType.EDITABLE);
        }
    }

    // this is a span to deal with url
    private static class MyURLSpan extends ClickableSpan {

        /**
         * Holds the url handed in by urlSelected.
         */
        private String mUrl;

        MyURLSpan(String string) {
            mUrl = string;
        }

        @Override
        public void onClick(View widget) {

            // A tap shows a fixed toast with the text "hello!".
            Toast.makeText(widget.getContext(), "hello!", Toast.LENGTH_LONG)
                    .show();

        }

    }

    /**
     * A user who is not logged in gets a toast and the login screen; otherwise the reply is passed
     * to CheckAllReplay under "the_postListlist", and a null reply opens nothing.
     */
    public void to_replay_activity(FindPostDetailBean.PostListlist postList) {
        if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(context))) {
            Toast.makeText(context, "您还没有登录，请先登录!", Toast.LENGTH_SHORT).show();
            context.startActivity(new Intent(context, JYLoginActivity.class));
            return;
        } else {
            Intent intent = new Intent(context, CheckAllReplay.class);
            if (postList != null) {
                intent.putExtra("the_postListlist", postList);
                context.startActivity(intent);
            }
        }
    }


    /**
     * Fills both reply lines from the first two entries of comments.list, so the list needs at
     * least two entries and the second reply needs a non-null commentUser.
     */
    public void show_commentuser_two(FindPostDetailBean.Comments comments) {
        List<FindPostDetailBean.ReplayList> replayLists = comments.list;
        FindPostDetailBean.ReplayList replay_two = replayLists.get(1);
        FindPostDetailBean.ReplayList replay_one = replayLists.get(0);
        rl_replay_content.setVisibility(View.VISIBLE);
        replay_content_one.setVisibility(View.VISIBLE);
        replay_content_two.setVisibility(View.VISIBLE);
        show_commentuser_one(replay_one, replay_one.commentUser);
        FindPostDetailBean.CommentUser commentUser = replay_two.commentUser;
        FindPostDetailBean.CommentToUser commentToUser = replay_two.commentToUser;
        // The name is wrapped in a colored font tag, then a colon, two tabs and the reply text
        // follow; an empty name blanks the whole line.
        if (!TextUtils.isEmpty(commentUser.showName)) {
            tv_first_name.isChao = true;
            tv_second_name.setText(EmojiUtils.parseServer("<font color='#406599'>" + commentUser.showName + "</font>:")
                    + "\t\t" + EmojiUtils.parseServer(replay_two.commentContent));
            tv_first_name.isChao = false;
        } else {
            tv_second_name.setText("");
        }
        // The time is set even when the name is empty.
        tv_front_time_two.setText(EmojiUtils.parseServer(replay_two.commentTimeShow));
    }

    /**
     * Returns true when the text has a bracketed run of letters, digits or CJK characters, such as
     * "[ok]", or any "#"; "plain" gives false.
     */
    private boolean matchString(String string) {
        String name0 = null;
        String regex0 = "(\\[[a-zA-Z0-9\\u4e00-\\u9fa5]+\\])";// 正则表达式
        Pattern pattern0 = Pattern.compile(regex0);
        Matcher matcher0 = pattern0.matcher(string);
        if (matcher0.find()) {
            name0 = matcher0.group();
        }
        if (name0 != null) {
            return true;
        }
        if (string.contains("#")) {
            return true;
        }
        return false;
    }

    /**
     * Writes the first reply line; with a null commentUser the name line keeps its old text but
     * the time is still updated.
     */
    public void show_commentuser_one(FindPostDetailBean.ReplayList replay_one, FindPostDetailBean.CommentUser commentUser) {
        if (commentUser != null) {
            if (!TextUtils.isEmpty(commentUser.showName)) {
                tv_first_name.isChao = true;
                tv_first_name.setText(EmojiUtils.parseServer("<font color='#406599'>" + commentUser.showName + "</font>:")
                        + "\t\t" + EmojiUtils.parseServer(replay_one.commentContent));
                tv_first_name.isChao = false;
            } else {
                tv_first_name.setText("");
            }
        }
        tv_front_time_one.setText(EmojiUtils.parseServer(replay_one.commentTimeShow));
    }

    /**
     * Keeps the given list itself as realDatas, so later changes to it show after the next notify,
     * and stores the handler used to report a creator's reply.
     */
    public void setData(List<FindPostDetailBean.PostListlist> list, Handler handle) {
        this.realDatas = list;
        notifyDataSetChanged();
        this.handle = handle;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List getListData() {
        return realDatas;
    }

    /**
     * Row layout for the reply body; in convert it takes the tap, long press and delete dialog.
     */
    private LinearLayout ll_crazy_circle;
    /**
     * Set only by setData, then used by convert when a reply comes from the topic creator.
     */
    private Handler handle;

    /**
     * position is the realDatas index captured when the row was bound; confirm deletes through
     * sendXiData and cancel only closes the dialog.
     */
    protected void dialog(final int position, final FindPostDetailBean.PostListlist postList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("确认移除此条目吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendXiData(position, dialog, postList);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Posts the delete request through the hosting BaseActivity, using the same constant as both
     * endpoint and tag, then removes the entry right away without waiting for the reply.
     */
    private void sendXiData(int position, DialogInterface dialog, FindPostDetailBean.PostListlist postList) {
        HashMap<String, Object> map = new HashMap<>();
        // The post id is read from the list at position before removal, so a list that changed
        // since binding would send another entry's id.
        map.put("postId", realDatas.get(position).postId);
        ((BaseActivity) context).postRequest(Constant.DISCOVER_USER_DELETE_PINGLUN, map, Constant.DISCOVER_USER_DELETE_PINGLUN);
        realDatas.remove(position);
        // A full refresh is needed because every later row shifts up one place and their stored
        // positions change.
        notifyDataSetChanged();
    }

    /**
     * Filled in convert from R.id.tv_whether_answer_one on each data-row bind.
     */
    private TextView tv_whether_answer_one1;

    private View tv_whether_answer_one;
}
