package com.cyritro.sport.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.BaseRecyclerAdapterHead;
import com.cyritro.sport.adapter.ListViewReplayPostAdapter;
import com.cyritro.sport.bean.FindPostDetailBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.faxian.FansCircleFoucus;
import com.cyritro.sport.fragment.faxian.FansCircleHotNews;
import com.cyritro.sport.fragment.faxian.FansCircleNewest;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.utils.DialogUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.ShareSDKConfigUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.view.ActivityListCircleImageView;
import com.cyritro.sport.view.smallvideo.SmallVideoImage;
import com.cyritro.sport.view.smallvideo.VideoLoadTarget;
import com.cyritro.sport.view.smallvideo.VideoProgressTarget;
import com.cyritro.sport.view.smallvideo.ViewVideoLoadMvp;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconTextView1;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.lormelio.videolist.visibility.items.ListItem;
import com.lormelio.videolist.widget.TextureVideoView;
import java.util.HashMap;

/**
 * Post detail screen. It passes itself as the listener for the emoji picker, sharing, the popup
 * list, swipe refresh, header binding, the list footer, video detach, video loading and view
 * animation, so one instance answers all of these callbacks.
 */
@SuppressLint("NewApi")
@TargetApi(16)
public class AnswerPostActivity extends BaseActivity implements
        EmojiconGridFragment.OnEmojiconClickedListener,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener, ShareSDKConfigUtil.MPlatformActionListener,
        DialogUtil.PopListViewOnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        ListViewReplayPostAdapter.RecyclerViewHeadListener,
        RecyclerViewFootListener,
        TextureVideoView.ViedoViewDetachedListener,
        ViewVideoLoadMvp,
        ListItem,
        ViewPropertyAnimatorListener {

    /**
     * Static, so the value is shared by every instance and outlives this activity. The back button
     * returns it to the caller as "guanzhu".
     */
    public static boolean guanZhu;
    private boolean toupiao;
    /**
     * Returned to the caller as "replayNum" when the back button sets a result.
     */
    private int replayNum;

    /**
     * Read by the follow and avatar handlers in the header. Only the avatar handler checks it for
     * null.
     */
    private FindPostDetailBean.BaseInfo baseInfo2;
    /**
     * The avatar handler uses it for the toast and the intent, so it must be set before the header
     * can be tapped.
     */
    private Context mContext;
    /**
     * The back button hands guanzhu, zan, replayNum and toupiao back to the caller only while this
     * is true.
     */
    private boolean on_re;
    private Activity activity;

    //head
    private LinearLayout ll_whether_exist_comment;//是否存在推荐评论
    private LinearLayout ll_url_enteral;//评论链接

    private SimpleDraweeView image_url_enteral;//链接外链图片
    private TextView tv_url_enteral;//链接外链标题


    private RelativeLayout rl_video;//视频布局
    private VideoProgressTarget progressTarget;//视频下载进度控件组合

    private LinearLayout ll_progresstotal;
    private TextView tv_select;
    private TextView total_persons;
    private TextView tv_number1;
    private TextView tv_number2;
    private TextView tv_number3;
    private TextView tv_number4;
    private TextView tv_number5;
    private TextView tv_number6;
    private TextView tv_number7;
    private TextView tv_number8;
    private TextView tv_number9;
    private TextView tv_number10;
    private TextView tv_number11;
    private TextView tv_number12;
    private TextView tv_number13;
    private TextView tv_number14;
    private TextView tv_number15;
    /**
     * Vote percentage bars for options 1 to 15. These are separate fields from progressBar1 to
     * progressBar9 below, because Java names are case-sensitive.
     */
    private ProgressBar ProgressBar01;//投票百分比
    private ProgressBar ProgressBar02;
    private ProgressBar ProgressBar03;
    private ProgressBar ProgressBar04;
    private ProgressBar ProgressBar05;

    private ProgressBar ProgressBar06;
    private ProgressBar ProgressBar07;
    private ProgressBar ProgressBar08;
    private ProgressBar ProgressBar09;
    private ProgressBar ProgressBar10;
    private ProgressBar ProgressBar11;
    private ProgressBar ProgressBar12;
    private ProgressBar ProgressBar13;
    private ProgressBar ProgressBar14;
    private ProgressBar ProgressBar15;
    private RelativeLayout rl_pr_1;
    private RelativeLayout rl_pr_2;
    private RelativeLayout rl_pr_3;
    private RelativeLayout rl_pr_4;
    private RelativeLayout rl_pr_5;
    private RelativeLayout rl_pr_6;
    private RelativeLayout rl_pr_7;
    private RelativeLayout rl_pr_8;
    private RelativeLayout rl_pr_9;
    private LinearLayout ll_1;
    private LinearLayout ll_2;
    private LinearLayout ll_3;
    private LinearLayout ll_4;
    private LinearLayout ll_5;
    private LinearLayout ll_6;
    private LinearLayout ll_7;
    private LinearLayout ll_8;
    private LinearLayout ll_9;
    private LinearLayout ll_10;
    private LinearLayout ll_11;
    private LinearLayout ll_12;
    private LinearLayout ll_13;
    private LinearLayout ll_14;
    private LinearLayout ll_15;
    private ImageView image_1;
    private ImageView image_2;
    private ImageView image_3;
    private ImageView image_4;
    private ImageView image_5;
    private ImageView image_6;
    private ImageView image_7;
    private ImageView image_8;
    private ImageView image_9;
    private ImageView image_10;
    private ImageView image_11;
    private ImageView image_12;
    private ImageView image_13;
    private ImageView image_14;
    private ImageView image_15;
    private TextView tv_voteRatio1;
    private TextView tv_voteRatio2;
    private TextView tv_voteRatio3;
    private TextView tv_voteRatio10;
    private TextView tv_voteRatio11;
    private TextView tv_voteRatio12;
    private TextView tv_voteRatio13;
    private TextView tv_voteRatio14;
    private TextView tv_voteRatio15;
    private TextView textView1;
    /**
     * Nine bars, paired by number with iv_1 to iv_9 and iv_1_gif to iv_9_gif.
     */
    private ProgressBar progressBar1;
    private ProgressBar progressBar2;
    private ProgressBar progressBar3;
    private ProgressBar progressBar4;
    private ProgressBar progressBar5;
    private ProgressBar progressBar6;
    private ProgressBar progressBar7;
    private ProgressBar progressBar8;
    private ProgressBar progressBar9;
    private ImageView iV_hot;
    private LinearLayout ll_user;//用户布局（头像，图片背景高度）
    private ImageView image_v;//floor（是否是作者标识）

    private ImageView image_sex;
    private ImageView image_xia;//（判断关注不关注）
    private RelativeLayout ll_praise;//点赞点击布局
    /**
     * Package-private, unlike the other header fields. All nine are hidden when the header is
     * bound.
     */
    ImageView iv_1_gif;
    ImageView iv_2_gif;
    ImageView iv_3_gif;
    ImageView iv_4_gif;
    ImageView iv_5_gif;
    ImageView iv_6_gif;
    ImageView iv_7_gif;
    ImageView iv_8_gif;
    ImageView iv_9_gif;
    private ImageView imgbtn_left;//返回
    private TextView item_time;//时间
    private LinearLayout ll_post_content;//评论内容布局（评论图片，评论内容，gif图标）
    private EmojiconTextView1 tv_post_content;//评论内容
    private SimpleDraweeView iv_1, iv_2, iv_3, iv_4, iv_5, iv_6, iv_7, iv_8, iv_9;
    private TextView tv_praise_user;//点赞用户
    private TextView count_person;//总赞数
    private ImageView iv_mine_level;//等级排名
    private TextView tv_lv;//等级

    /**
     * The follow toggle reads isConcerned from this field but takes the user id from
     * baseInfo2.createUser. Both must be set before the toggle is tapped.
     */
    private FindPostDetailBean.CreateUser createUser;


    @Override
    public void onRecyclerViewHead(BaseRecyclerAdapterHead.SparseArrayViewHolder holder) {
        ll_whether_exist_comment = holder.getView(com.cyritro.sport.R.id.ll_whether_exist_comment);
        ll_url_enteral = holder.getView(R.id.ll_url_enteral);
        image_url_enteral = holder.getView(R.id.image_url_enteral);
        tv_url_enteral = holder.getView(R.id.tv_url_enteral);
        rl_video = holder.getView(com.cyritro.sport.R.id.rl_video);
        // Taps on the video area go to this activity's own click handler.
        rl_video.setOnClickListener(this);
        /**
         *视频播放控件*/
        videoView = holder.getView(com.cyritro.sport.R.id.videoview_dui);
        /**
         * 视频封面图片
         */
        videoCover = holder.getView(com.cyritro.sport.R.id.iv_pic_video);
        /**
         * 转圈动画
         */
        CircularProgressBar progressBar = holder.getView(com.cyritro.sport.R.id.video_progress);

        // This activity is notified when the video view is detached.
        videoView.setmViedoViewDetachedListener(this);
        // Alpha 0 keeps the video view laid out but invisible. Until the alpha is raised, the
        // cover image is what the user sees.
        videoView.setAlpha(0);
        VideoLoadTarget target = new VideoLoadTarget(this);
        /**
         * 下载视频进度
         * videoCover
         * progressBar
         */
        progressTarget = new VideoProgressTarget(target, progressBar, videoCover);
        // The video starts silent.
        videoView.mute();


        // Only nine of these rows exist, while the option rows, counts, ratios, bars and icons
        // below run from 1 to 15.
        rl_pr_1 = holder.getView(com.cyritro.sport.R.id.rl_pr_1);
        rl_pr_2 = holder.getView(com.cyritro.sport.R.id.rl_pr_2);
        rl_pr_3 = holder.getView(com.cyritro.sport.R.id.rl_pr_3);
        rl_pr_4 = holder.getView(com.cyritro.sport.R.id.rl_pr_4);
        rl_pr_5 = holder.getView(com.cyritro.sport.R.id.rl_pr_5);
        rl_pr_6 = holder.getView(com.cyritro.sport.R.id.rl_pr_6);
        rl_pr_7 = holder.getView(com.cyritro.sport.R.id.rl_pr_7);
        rl_pr_8 = holder.getView(com.cyritro.sport.R.id.rl_pr_8);
        rl_pr_9 = holder.getView(R.id.rl_pr_9);
        //总体布局（相隔）
        ll_progresstotal = holder.getView(com.cyritro.sport.R.id.ll_progresstotal);
        //选择（单选，多选）
        ll_1 = holder.getView(com.cyritro.sport.R.id.ll_1);
        ll_2 = holder.getView(com.cyritro.sport.R.id.ll_2);
        ll_3 = holder.getView(com.cyritro.sport.R.id.ll_3);
        ll_4 = holder.getView(com.cyritro.sport.R.id.ll_4);
        ll_5 = holder.getView(com.cyritro.sport.R.id.ll_5);
        ll_6 = holder.getView(com.cyritro.sport.R.id.ll_6);
        ll_7 = holder.getView(com.cyritro.sport.R.id.ll_7);
        ll_8 = holder.getView(com.cyritro.sport.R.id.ll_8);
        ll_9 = holder.getView(R.id.ll_9);
        ll_10 = holder.getView(R.id.ll_10);
        ll_11 = holder.getView(R.id.ll_11);
        ll_12 = holder.getView(R.id.ll_12);
        ll_13 = holder.getView(R.id.ll_13);
        ll_14 = holder.getView(R.id.ll_14);
        ll_15 = holder.getView(R.id.ll_15);

        //投票标题（单选，多选）
        tv_select = holder.getView(com.cyritro.sport.R.id.tv_select);
        //投票总人数
        total_persons = holder.getView(com.cyritro.sport.R.id.total_persons);
        //各选项支持人数
        tv_number1 = holder.getView(com.cyritro.sport.R.id.tv_number1);
        tv_number2 = holder.getView(com.cyritro.sport.R.id.tv_number2);
        tv_number3 = holder.getView(com.cyritro.sport.R.id.tv_number3);
        tv_number4 = holder.getView(com.cyritro.sport.R.id.tv_number4);
        tv_number5 = holder.getView(com.cyritro.sport.R.id.tv_number5);
        tv_number6 = holder.getView(R.id.tv_number6);
        tv_number7 = holder.getView(R.id.tv_number7);
        tv_number8 = holder.getView(R.id.tv_number8);
        tv_number9 = holder.getView(R.id.tv_number9);
        tv_number10 = holder.getView(R.id.tv_number10);
        tv_number11 = holder.getView(R.id.tv_number11);
        tv_number12 = holder.getView(R.id.tv_number12);
        tv_number13 = holder.getView(R.id.tv_number13);
        tv_number14 = holder.getView(R.id.tv_number14);
        tv_number15 = holder.getView(R.id.tv_number15);

        textView1 = holder.getView(com.cyritro.sport.R.id.textView1);
        // Fixed label for the reply list. It is set here because the header is rebuilt with every
        // bind.
        textView1.setText("全部评论");

        //投票百分比
        tv_voteRatio1 = holder.getView(com.cyritro.sport.R.id.tv_voteRatio1);
        tv_voteRatio2 = holder.getView(com.cyritro.sport.R.id.tv_voteRatio2);
        tv_voteRatio3 = holder.getView(com.cyritro.sport.R.id.tv_voteRatio3);
        tv_voteRatio4 = holder.getView(com.cyritro.sport.R.id.tv_voteRatio4);
        tv_voteRatio5 = holder.getView(com.cyritro.sport.R.id.tv_voteRatio5);
        tv_voteRatio6 = holder.getView(com.cyritro.sport.R.id.tv_voteRatio6);
        tv_voteRatio7 = holder.getView(com.cyritro.sport.R.id.tv_voteRatio7);
        tv_voteRatio8 = holder.getView(com.cyritro.sport.R.id.tv_voteRatio8);
        tv_voteRatio9 = holder.getView(R.id.tv_voteRatio9);
        tv_voteRatio10 = holder.getView(R.id.tv_voteRatio10);
        tv_voteRatio11 = holder.getView(R.id.tv_voteRatio11);
        tv_voteRatio12 = holder.getView(R.id.tv_voteRatio12);
        tv_voteRatio13 = holder.getView(R.id.tv_voteRatio13);
        tv_voteRatio14 = holder.getView(R.id.tv_voteRatio14);
        tv_voteRatio15 = holder.getView(R.id.tv_voteRatio15);

        //投票百分比（进度）
        ProgressBar01 = holder.getView(com.cyritro.sport.R.id.ProgressBar01);
        ProgressBar02 = holder.getView(com.cyritro.sport.R.id.ProgressBar02);
        ProgressBar03 = holder.getView(com.cyritro.sport.R.id.ProgressBar03);
        ProgressBar04 = holder.getView(com.cyritro.sport.R.id.ProgressBar04);
        ProgressBar05 = holder.getView(com.cyritro.sport.R.id.ProgressBar05);
        ProgressBar06 = holder.getView(R.id.ProgressBar06);
        ProgressBar07 = holder.getView(R.id.ProgressBar07);
        ProgressBar08 = holder.getView(R.id.ProgressBar08);
        ProgressBar09 = holder.getView(R.id.ProgressBar09);
        ProgressBar10 = holder.getView(R.id.ProgressBar10);
        ProgressBar11 = holder.getView(R.id.ProgressBar11);
        ProgressBar12 = holder.getView(R.id.ProgressBar12);
        ProgressBar13 = holder.getView(R.id.ProgressBar13);
        ProgressBar14 = holder.getView(R.id.ProgressBar14);
        ProgressBar15 = holder.getView(R.id.ProgressBar15);

        //投票结果图标
        image_1 = holder.getView(com.cyritro.sport.R.id.image_1);
        image_2 = holder.getView(com.cyritro.sport.R.id.image_2);
        image_3 = holder.getView(com.cyritro.sport.R.id.image_3);
        image_4 = holder.getView(com.cyritro.sport.R.id.image_4);
        image_5 = holder.getView(com.cyritro.sport.R.id.image_5);
        image_6 = holder.getView(R.id.image_6);
        image_7 = holder.getView(R.id.image_7);
        image_8 = holder.getView(R.id.image_8);
        image_9 = holder.getView(R.id.image_9);
        image_10 = holder.getView(R.id.image_10);
        image_11 = holder.getView(R.id.image_11);
        image_12 = holder.getView(R.id.image_12);
        image_13 = holder.getView(R.id.image_13);
        image_14 = holder.getView(R.id.image_14);
        image_15= holder.getView(R.id.image_15);
        iV_hot = holder.getView(com.cyritro.sport.R.id.iV_hot);
        image_sex = holder.getView(com.cyritro.sport.R.id.image_sex);
        image_xia = holder.getView(com.cyritro.sport.R.id.image_xia);
        zanguo = holder.getView(com.cyritro.sport.R.id.zanguo);
        // This view is looked up through the activity's content view, not the header holder, so it
        // does not change when the header is rebound.
        zanguo1 = (TextView) findViewById(com.cyritro.sport.R.id.zanguo1);
        // The back button is wired inside header binding, so imgbtn_left must already be assigned
        // when this method first runs.
        imgbtn_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // When on_re is false, no result is set and the caller gets the default result
                // with no extras.
                if(on_re){
                    Intent intent = new Intent();
                    intent.putExtra("guanzhu", guanZhu);
                    intent.putExtra("zan", zan);
                    intent.putExtra("replayNum", replayNum);
                    intent.putExtra("toupiao", toupiao);
                    // Result code 1 equals Activity.RESULT_FIRST_USER, not RESULT_OK (-1). The
                    // caller must check for 1.
                    setResult(1, intent);
                }
                // 如果是推送跳转到本Activity，退出后，到GuideAct激活
                boolean isPush = getIntent().getBooleanExtra("tuisong", false);
                if (isPush) {
                    // GuideAct is started before finish(), so leaving a screen opened from a push
                    // lands there instead of closing the app's task.
                    startActivity(new Intent(AnswerPostActivity.this,
                            GuideAct.class));
                }
                finish();
            }
        });

        ll_praise = holder.getView(com.cyritro.sport.R.id.ll_praise);
        ll_post_content = holder.getView(com.cyritro.sport.R.id.ll_post_content);
        ll_user = holder.getView(com.cyritro.sport.R.id.ll_user);
        image_v = holder.getView(com.cyritro.sport.R.id.image_v);

        iv_1_gif = holder.getView(com.cyritro.sport.R.id.iv_1_gif);
        iv_2_gif = holder.getView(R.id.iv_2_gif);
        iv_3_gif = holder.getView(R.id.iv_3_gif);
        iv_4_gif = holder.getView(R.id.iv_4_gif);
        iv_5_gif = holder.getView(R.id.iv_5_gif);
        iv_6_gif = holder.getView(R.id.iv_6_gif);
        iv_7_gif = holder.getView(R.id.iv_7_gif);
        iv_8_gif = holder.getView(R.id.iv_8_gif);
        iv_9_gif = holder.getView(R.id.iv_9_gif);


        //默认外链标志gone
        iv_1_gif.setVisibility(View.GONE);
        iv_2_gif.setVisibility(View.GONE);
        iv_3_gif.setVisibility(View.GONE);
        iv_4_gif.setVisibility(View.GONE);
        iv_5_gif.setVisibility(View.GONE);
        iv_6_gif.setVisibility(View.GONE);
        iv_7_gif.setVisibility(View.GONE);
        iv_8_gif.setVisibility(View.GONE);
        iv_9_gif.setVisibility(View.GONE);


        user_small_photo = holder.getView(com.cyritro.sport.R.id.user_small_photo);

        // Images 1 to 9 pair by number with progressBar1 to progressBar9 and iv_1_gif to iv_9_gif.
        iv_1 = holder.getView(com.cyritro.sport.R.id.iv_1);
        progressBar1 = holder.getView(com.cyritro.sport.R.id.progressBar1);
        progressBar2 = holder.getView(com.cyritro.sport.R.id.progressBar2);
        progressBar3 = holder.getView(com.cyritro.sport.R.id.progressBar3);
        progressBar4 = holder.getView(com.cyritro.sport.R.id.progressBar4);
        progressBar5 = holder.getView(com.cyritro.sport.R.id.progressBar5);
        progressBar6 = holder.getView(R.id.progressBar6);
        progressBar7 = holder.getView(R.id.progressBar7);
        progressBar8 = holder.getView(R.id.progressBar8);
        progressBar9 = holder.getView(R.id.progressBar9);

        iv_2 = holder.getView(com.cyritro.sport.R.id.iv_2);
        iv_3 = holder.getView(com.cyritro.sport.R.id.iv_3);
        iv_4 = holder.getView(com.cyritro.sport.R.id.iv_4);
        iv_5 = holder.getView(com.cyritro.sport.R.id.iv_5);
        iv_6 = holder.getView(R.id.iv_6);
        iv_7 = holder.getView(R.id.iv_7);
        iv_8 = holder.getView(R.id.iv_8);
        iv_9 = holder.getView(R.id.iv_9);

        user_1 = holder.getView(com.cyritro.sport.R.id.user_1);
        user_2 = holder.getView(com.cyritro.sport.R.id.user_2);
        user_3 = holder.getView(com.cyritro.sport.R.id.user_3);
        user_4 = holder.getView(com.cyritro.sport.R.id.user_4);
        user_5 = holder.getView(com.cyritro.sport.R.id.user_5);


        // Each of the nine taps gives all nine markers to closeVisible first, then only its own
        // marker to onClick111. Keep this order for every image.
        iv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeVisible(iv_1_gif, iv_2_gif, iv_3_gif, iv_4_gif, iv_5_gif, iv_6_gif, iv_7_gif, iv_8_gif, iv_9_gif);
                onClick111(v, iv_1_gif);

            }
        });
        iv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeVisible(iv_1_gif, iv_2_gif, iv_3_gif, iv_4_gif, iv_5_gif, iv_6_gif, iv_7_gif, iv_8_gif, iv_9_gif);
                onClick111(v, iv_2_gif);
            }
        });
        iv_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeVisible(iv_1_gif, iv_2_gif, iv_3_gif, iv_4_gif, iv_5_gif, iv_6_gif, iv_7_gif, iv_8_gif, iv_9_gif);

                onClick111(v, iv_3_gif);
            }
        });
        iv_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeVisible(iv_1_gif, iv_2_gif, iv_3_gif, iv_4_gif, iv_5_gif, iv_6_gif, iv_7_gif, iv_8_gif, iv_9_gif);
                onClick111(v, iv_4_gif);

            }
        });
        iv_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeVisible(iv_1_gif, iv_2_gif, iv_3_gif, iv_4_gif, iv_5_gif, iv_6_gif, iv_7_gif, iv_8_gif, iv_9_gif);
                onClick111(v, iv_5_gif);

            }
        });
        iv_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeVisible(iv_1_gif, iv_2_gif, iv_3_gif, iv_4_gif, iv_5_gif, iv_6_gif, iv_7_gif, iv_8_gif, iv_9_gif);
                onClick111(v, iv_6_gif);

            }
        });
        iv_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeVisible(iv_1_gif, iv_2_gif, iv_3_gif, iv_4_gif, iv_5_gif, iv_6_gif, iv_7_gif, iv_8_gif, iv_9_gif);
                onClick111(v, iv_7_gif);
            }
        });
        iv_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeVisible(iv_1_gif, iv_2_gif, iv_3_gif, iv_4_gif, iv_5_gif, iv_6_gif, iv_7_gif, iv_8_gif, iv_9_gif);
                onClick111(v, iv_8_gif);
            }
        });
        iv_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeVisible(iv_1_gif, iv_2_gif, iv_3_gif, iv_4_gif, iv_5_gif, iv_6_gif, iv_7_gif, iv_8_gif, iv_9_gif);
                onClick111(v, iv_9_gif);

            }
        });

        user_nickname = holder.getView(com.cyritro.sport.R.id.user_nickname);
        item_time = holder.getView(com.cyritro.sport.R.id.item_time);
        tv_lv = holder.getView(com.cyritro.sport.R.id.tv_lv);

        tv_post_content = (EmojiconTextView1) holder
                .getView(com.cyritro.sport.R.id.tv_post_content);
        tv_praise_user = holder.getView(com.cyritro.sport.R.id.tv_praise_user);
        count_person = holder.getView(com.cyritro.sport.R.id.count_person);
        iv_mine_level = holder.getView(com.cyritro.sport.R.id.iv_mine_level);


        // Follow toggle for the post's author. It assumes createUser and baseInfo2.createUser are
        // already set; there is no null check here.
        image_xia.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // TextUtils.isEmpty covers both a null and an empty id. Either one sends the user
                // to login without making any request.
                if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(AnswerPostActivity.this))) {
                    Intent intent = new Intent(AnswerPostActivity.this, JYLoginActivity.class);
                    startActivity(intent);
                } else {
                    // isConcerned decides the request: cancel follow when true, follow when false.
                    if (createUser.isConcerned) {
                        HashMap<String, Object> map = new HashMap<>();
                        // In both branches, the static user_id of four other screens is set to the
                        // author's id before the request is sent.
                        PlayerShowInforActivity.user_id = baseInfo2.createUser.userId;
                        FansCircleFoucus.user_id = baseInfo2.createUser.userId;
                        FansCircleHotNews.user_id = baseInfo2.createUser.userId;
                        FansCircleNewest.user_id = baseInfo2.createUser.userId;

                        map.put("userId", baseInfo2.createUser.userId);
                        postRequest(Constant.CANCEL_GUANZHU, map, Constant.CANCEL_GUANZHU);
                    } else {
                        HashMap<String, Object> map = new HashMap<>();
                        PlayerShowInforActivity.user_id = baseInfo2.createUser.userId;
                        FansCircleFoucus.user_id = baseInfo2.createUser.userId;
                        FansCircleHotNews.user_id = baseInfo2.createUser.userId;
                        FansCircleNewest.user_id = baseInfo2.createUser.userId;

                        map.put("userId", baseInfo2.createUser.userId);
                        postRequest(Constant.ME_GUAN_TA_REN, map, Constant.ME_GUAN_TA_REN);
                    }
                }
            }
        });
        // Opens the author's detail page.
        user_small_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no network, the tap shows only a toast and starts nothing.
                if (!NetWorkStateUtils.isNetworkConnected(mContext)) {
                    Toast.makeText(mContext, "网络无法连接，请检查网络",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // A tap before the post data has loaded does nothing.
                    if (baseInfo2 != null && baseInfo2.createUser != null) {

                        Intent intent = new Intent(mContext,
                                XiangQingActivity.class);
                        intent.putExtra("userId", baseInfo2.createUser.userId);
                        startActivity(intent);
                    }
                }
            }
        });
        // Runs last, after every header view above has been looked up and wired.
        setHeadDate();
    }

}
