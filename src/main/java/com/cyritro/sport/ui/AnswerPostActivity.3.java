package com.cyritro.sport.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Build;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.ListViewReplayPostAdapter;
import com.cyritro.sport.bean.FindPostDetailBean;
import com.cyritro.sport.bean.faxian.DaTingBean;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.utils.DialogUtil;
import com.cyritro.sport.utils.FastClick;
import com.cyritro.sport.utils.JianPanUtils;
import com.cyritro.sport.utils.ShareSDKConfigUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.utils.UmShareUtils;
import com.cyritro.sport.view.smallvideo.ViewVideoLoadMvp;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconTextView1;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.umeng.analytics.MobclickAgent;
import com.lormelio.videolist.visibility.items.ListItem;
import com.lormelio.videolist.widget.TextureVideoView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 回贴页面
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class AnswerPostActivity extends BaseActivity implements EmojiconGridFragment.OnEmojiconClickedListener,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener, ShareSDKConfigUtil.MPlatformActionListener,
        DialogUtil.PopListViewOnItemClickListener, SwipeRefreshLayout.OnRefreshListener,
        ListViewReplayPostAdapter.RecyclerViewHeadListener, RecyclerViewFootListener,
        TextureVideoView.ViedoViewDetachedListener, ViewVideoLoadMvp, ListItem, ViewPropertyAnimatorListener {

    private Activity activity;
    private List<DaTingBean.AttachmentsBean> attachments;
    private FindPostDetailBean.BaseInfo baseInfo2;
    private ArrayList<String> cachePictureList;
    private ImageView check_order_mode1;
    private TextView check_user_mode;
    private EmojiconEditText et_huitie_content;
    private Button huitie_fabu_button;
    private GridView huitie_fatie_gridView;
    private FrameLayout huitie_fl_biaoqing;
    private ImageView huitie_iv_jianpan;
    private ImageView huitie_iv_xiangji;
    private ImageView huitie_iv_xiaolian;
    private LinearLayout huitie_ll_faxinxi;
    private LinearLayout huitie_ll_reply;
    private LinearLayout huitie_ll_share;
    private LinearLayout huitie_ll_zhengti;
    private LinearLayout huitie_ll_zhf;
    private LinearLayout huitie_shishi_diaoyong;
    private TextView huitie_tv_youqingtishi;
    private ImageView image_touming;
    private SimpleDraweeView iv_1;
    private SimpleDraweeView iv_2;
    private SimpleDraweeView iv_3;
    private SimpleDraweeView iv_4;
    private SimpleDraweeView iv_5;
    private SimpleDraweeView iv_6;
    private SimpleDraweeView iv_7;
    private SimpleDraweeView iv_8;
    private SimpleDraweeView iv_9;
    private Context mContext;
    private EmojiconTextView1 tv_post_content;
    private List<String> picLists = null;
    /**
     * -1 until the first tap on a grid image; the viewer is launched only when it is not -1.
     */
    private int position1 = -1;
    /**
     * false means order value 0 was last requested, and true means 1.
     */
    boolean check_modify = false;
    boolean exist_replay_post = false;
    /**
     * Holds the view toggles by key: "louzhu_quanbu" for the author-only filter and
     * "zhengxu_daoxu" for the order flag.
     */
    private HashMap<String, Boolean> panduan = new HashMap<>();
    private boolean isInput = false;
    FindPostDetailBean.BaseInfo baseInfo = null;

    /**
     * Handles a tap on one of the nine grid images. v is cast to SimpleDraweeView, so it must be
     * one. A non-null Animatable means the image was loaded as an animation. While it is running,
     * a tap opens the full-screen viewer and stops it. While it is stopped, a tap starts playback.
     * A still image always opens the viewer.
     */
    public void onClick111(View v, ImageView play_fengmian) {
        SimpleDraweeView view = (SimpleDraweeView) v;
        Animatable animatable = view.getController().getAnimatable();
        int id = v.getId();
        if (animatable != null) {
            if (animatable.isRunning()) {
                switch (id) {
                    case R.id.iv_1:
                    case R.id.iv_2:
                    case R.id.iv_3:
                    case R.id.iv_4:
                    case R.id.iv_5:
                    case R.id.iv_6:
                    case R.id.iv_7:
                    case R.id.iv_8:
                    case R.id.iv_9:
                        // The ids iv_1 to iv_9 map to indices 0 to 8, the same order used for
                        // attachments. position1 is a field and keeps the last tapped index
                        // between calls.
                        if (id == R.id.iv_1) {
                            position1 = 0;
                        }
                        if (id == R.id.iv_2) {
                            position1 = 1;
                        }
                        if (id == R.id.iv_3) {
                            position1 = 2;
                        }
                        if (id == R.id.iv_4) {
                            position1 = 3;
                        }
                        if (id == R.id.iv_5) {
                            position1 = 4;
                        }
                        if (id == R.id.iv_6) {
                            position1 = 5;
                        }
                        if (id == R.id.iv_7) {
                            position1 = 6;
                        }
                        if (id == R.id.iv_8) {
                            position1 = 7;
                        }
                        if (id == R.id.iv_9) {
                            position1 = 8;
                        }

                        picLists = new ArrayList<>();
                        Intent intent_tuDatu = new Intent(mContext, TuPianLiuLan.class);
                        // Any exception here is swallowed. If attachments is null or empty, the
                        // viewer is still started, but it gets only the position and no "picLists"
                        // extra.
                        try {
                            if (attachments.isEmpty() == false) {
                                for (DaTingBean.AttachmentsBean bean : attachments) {
                                    // Each viewer entry joins the URL and the width/height rate
                                    // with the literal "KGBSHI". For example, picUrl "a.jpg" and
                                    // picWHRate 1.5 give "a.jpgKGBSHI1.5", so the viewer must
                                    // split on that same marker.
                                    picLists.add(bean.picUrl + "KGBSHI" + bean.picWHRate);
                                }
                                intent_tuDatu.putStringArrayListExtra("picLists", (ArrayList<String>) picLists);
                            }
                        } catch (Exception e) {
                        }
                        if (position1 != -1) {
                            intent_tuDatu.putExtra("position", position1);
                            startActivity(intent_tuDatu);
                            play_fengmian.setVisibility(View.VISIBLE);

                            // The cover is shown again before stopping, so a paused GIF shows its
                            // play marker. The next tap on it then takes the else branch and
                            // resumes playback.
                            animatable.stop();
                        }

                        break;
                }
            } else {

                // closeAni() runs before this image starts, and only on the start path. A tap that
                // stops an image skips it.
                closeAni();
                play_fengmian.setVisibility(View.GONE);
                animatable.start();
            }


        } else {
            switch (id) {
                case R.id.iv_1:
                case R.id.iv_2:
                case R.id.iv_3:
                case R.id.iv_4:
                case R.id.iv_5:
                case R.id.iv_6:
                case R.id.iv_7:
                case R.id.iv_8:
                case R.id.iv_9:
                    if (id == R.id.iv_1) {
                        position1 = 0;
                    }
                    if (id == R.id.iv_2) {
                        position1 = 1;
                    }
                    if (id == R.id.iv_3) {
                        position1 = 2;
                    }
                    if (id == R.id.iv_4) {
                        position1 = 3;
                    }
                    if (id == R.id.iv_5) {
                        position1 = 4;
                    }
                    if (id == R.id.iv_6) {
                        position1 = 5;
                    }
                    if (id == R.id.iv_7) {
                        position1 = 6;
                    }
                    if (id == R.id.iv_8) {
                        position1 = 7;
                    }
                    if (id == R.id.iv_9) {
                        position1 = 8;
                    }

                    picLists = new ArrayList<>();
                    Intent intent_tuDatu = new Intent(mContext, TuPianLiuLan.class);
                    try {
                        if (attachments.isEmpty() == false) {
                            for (DaTingBean.AttachmentsBean bean : attachments) {
                                picLists.add(bean.picUrl + "KGBSHI" + bean.picWHRate);
                            }
                            intent_tuDatu.putStringArrayListExtra("picLists", (ArrayList<String>) picLists);
                        }
                    } catch (Exception e) {
                    }
                    if (position1 != -1) {
                        intent_tuDatu.putExtra("position", position1);
                        startActivity(intent_tuDatu);
                    }
                    break;
            }
        }

    }

    @Override
    public void setListener() {


        huitie_ll_reply.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The reply button does nothing until baseInfo has been loaded. A user with an
                // empty stored user id is sent to login instead of the input panel.
                if (baseInfo != null) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("Post_Reply", "Post_Reply");
                    //统计逻辑实现计数
                    MobclickAgent.onEventValue(mContext, "Post_Reply", map, 0);
                    if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(mContext))) {
                        Toast.makeText(mContext, "您还没有登录，请先登录!", Toast.LENGTH_SHORT).show();
                        mContext.startActivity(new Intent(mContext, JYLoginActivity.class));
                    } else {
                        image_touming.setVisibility(View.VISIBLE);
                        huitie_ll_faxinxi.setVisibility(View.VISIBLE);
                        huitie_ll_zhf.setVisibility(View.GONE);
                        et_huitie_content.requestFocus();
                        et_huitie_content.setFocusableInTouchMode(true);
                        et_huitie_content.setFocusable(true);
                        InputMethodManager inputManager = (InputMethodManager) et_huitie_content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // toggleSoftInput flips the current keyboard state rather than forcing it
                        // open. It relies on the keyboard being hidden when this panel opens.
                        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        huitie_iv_xiangji.setBackgroundResource(R.drawable.xiangji_selector);
                        huitie_iv_jianpan.setBackgroundResource(R.drawable.jianpan_3);
                        huitie_iv_xiaolian.setBackgroundResource(R.drawable.xiaolian_selector);
                    }
                }

            }
        });

        check_user_mode.setOnClickListener(new OnClickListener() {

            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                int quanxian;
                // The explicit null check avoids unboxing a missing key. An absent or false
                // "louzhu_quanbu" flag both send 0, and only true sends 1.
                if (panduan.get("louzhu_quanbu") != null) {
                    if (panduan.get("louzhu_quanbu")) {
                        quanxian = 1;
                    } else {
                        quanxian = 0;
                    }
                } else {
                    quanxian = 0;
                }

                // check_modify toggles on every tap. Going from false to true requests with order
                // 1, and going back requests with 0. The drawable and the "zhengxu_daoxu" entry
                // are set before the request, so they change even when there are no replies and
                // only the toast appears.
                if (!check_modify) {
                    check_user_mode.setBackground(getResources().getDrawable(R.drawable.check_normal));
                    check_modify = true;
                    panduan.put("zhengxu_daoxu", check_modify);

                    if (exist_replay_post) {
                        from_my_comment(1, quanxian);
                    } else {
                        Toast.makeText(AnswerPostActivity.this, "这个真没有", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    check_user_mode.setBackground(getResources().getDrawable(R.drawable.check_flashback));
                    check_modify = false;
                    panduan.put("zhengxu_daoxu", check_modify);

                    if (exist_replay_post) {
                        from_my_comment(0, quanxian);
                    } else {
                        Toast.makeText(AnswerPostActivity.this, "这个真没有", Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });


        check_order_mode1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popuWindow();
            }
        });

        huitie_ll_zhengti.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the overlay returns everything to the idle state: overlay and input
                // panel hidden, keyboard closed, all three tool icons back to their selectors.
                // Exceptions are ignored, so a partial reset is possible.
                try {
                    isInput = false;
                    image_touming.setVisibility(View.GONE);
                    JianPanUtils.hideIme(AnswerPostActivity.this);
                    huitie_ll_faxinxi.setVisibility(View.GONE);
                    huitie_shishi_diaoyong.setVisibility(View.GONE);
                    // The bottom reply/share bar comes back only once baseInfo2 exists. Before
                    // that, closing the input leaves it hidden.
                    if (baseInfo2 != null) {
                        huitie_ll_zhf.setVisibility(View.VISIBLE);
                    }
                    huitie_iv_xiangji.setBackgroundResource(R.drawable.xiangji_selector);
                    huitie_iv_jianpan.setBackgroundResource(R.drawable.jianpan_selector);
                    huitie_iv_xiaolian.setBackgroundResource(R.drawable.xiaolian_selector);
                } catch (Exception e) {
                }
            }
        });

        huitie_iv_xiaolian.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // isInput is true only while the emoji panel is open. Tapping the overlay or the
                // text field sets it back to false.
                isInput = true;
                huitie_iv_xiaolian.setBackgroundResource(R.drawable.xiaolian_3);
                huitie_iv_xiangji.setBackgroundResource(R.drawable.xiangji_selector);
                huitie_iv_jianpan.setBackgroundResource(R.drawable.jianpan_selector);
                huitie_shishi_diaoyong.setVisibility(View.VISIBLE);
                setEmojiconFragment(R.id.huitie_fl_biaoqing);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                huitie_fatie_gridView.setVisibility(View.GONE);
                huitie_tv_youqingtishi.setVisibility(View.GONE);
                huitie_fl_biaoqing.setVisibility(View.VISIBLE);
            }
        });


        huitie_ll_share.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // FastClick drops repeated taps. With attachments, the first one's middle and
                // small URLs become the share image; without them only text is shared. Nothing is
                // shared while baseInfo is null.
                if (!FastClick.isFastClick()) {
                    if (baseInfo != null && baseInfo.attachments != null && baseInfo.attachments.size() > 0) {
                        UmShareUtils.getInstance(AnswerPostActivity.this).shareTextAndImage1(baseInfo.attachments.get(0).middelPicUrl, baseInfo.attachments.get(0).smallPicUrl, "帅哥球星，美女球妹，尽在示例球会APP，球迷大趴，等你加入", tv_post_content.getText().toString(), baseInfo.topicUrl, AnswerPostActivity.this);
                    } else if (baseInfo != null) {
                        UmShareUtils.getInstance(AnswerPostActivity.this).shareText("帅哥球星，美女球妹，尽在示例球会APP，球迷大趴，等你加入", tv_post_content.getText().toString(), baseInfo.topicUrl, AnswerPostActivity.this);
                    }
                }


            }
        });


        // Shows the picture grid in place of the emoji panel and hides the keyboard. The camera
        // icon takes its pressed state and the other two icons reset.
        huitie_iv_xiangji.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                huitie_iv_xiangji.setBackgroundResource(R.drawable.xiangji_3);
                huitie_iv_jianpan.setBackgroundResource(R.drawable.jianpan_selector);
                huitie_iv_xiaolian.setBackgroundResource(R.drawable.xiaolian_selector);
                huitie_fl_biaoqing.setVisibility(View.GONE);
                huitie_fatie_gridView.setVisibility(View.VISIBLE);
                huitie_tv_youqingtishi.setVisibility(View.GONE);
                huitie_shishi_diaoyong.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
            }
        });
        // Tapping the text field closes the emoji/picture area and marks the keyboard icon as
        // active.
        et_huitie_content.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                isInput = false;
                huitie_shishi_diaoyong.setVisibility(View.GONE);
                huitie_iv_xiaolian.setBackgroundResource(R.drawable.xiaolian_selector);
                huitie_iv_xiangji.setBackgroundResource(R.drawable.xiangji_selector);
                huitie_iv_jianpan.setBackgroundResource(R.drawable.jianpan_3);
                huitie_fabu_button.setBackgroundResource(R.drawable.fabu_selector);
            }
        });


        huitie_fatie_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid position 0 is handled as the add-picture cell. button() is reached only
                // while cachePictureList holds fewer than 10 entries. Other positions pass their
                // grid index unchanged to dialog().
                if (position == 0) {
                    if (cachePictureList.size() < 10) {
                        button();
                    } else {
                        Toast.makeText(AnswerPostActivity.this, "图片数9张已满", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    dialog(position);
                }
            }
        });


        // Closes the emoji/picture area and asks the input method to show the keyboard for this
        // window.
        huitie_iv_jianpan.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                huitie_iv_jianpan.setBackgroundResource(R.drawable.jianpan_3);
                huitie_iv_xiaolian.setBackgroundResource(R.drawable.xiaolian_selector);
                huitie_iv_xiangji.setBackgroundResource(R.drawable.xiangji_selector);
                huitie_fabu_button.setBackgroundResource(R.drawable.fabu_selector);
                huitie_fl_biaoqing.setVisibility(View.GONE);
                huitie_shishi_diaoyong.setVisibility(View.GONE);
                InputMethodManager imm_jian = (InputMethodManager) huitie_iv_jianpan.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm_jian.showSoftInputFromInputMethod(v.getWindowToken(), 0); //调用键盘
            }
        });


    }

    /**
     * Shows the GIF marker for each attachment whose small URL contains ".gif" and whose image
     * already has an Animatable. Attachment i pairs with iv_(i+1) and gif(i+1); indices past 8 are
     * ignored. A null smallPicUrl throws.
     */
    private void closeVisible(ImageView gif1, ImageView gif2, ImageView gif3, ImageView gif4, ImageView gif5, ImageView gif6, ImageView gif7, ImageView gif8, ImageView gif9) {
        for (int i = 0; i < attachments.size(); i++) {
            if (i == 0) {
                //判断是否是gif
                if (attachments.get(i).smallPicUrl.contains(".gif")) {
                    Animatable animatable = iv_1.getController().getAnimatable();
                    if (animatable != null) {
                        gif1.setVisibility(View.VISIBLE);
                    }
                }
            } else if (i == 1) {
                if (attachments.get(i).smallPicUrl.contains(".gif")) {
                    Animatable animatable = iv_2.getController().getAnimatable();
                    if (animatable != null) {
                        gif2.setVisibility(View.VISIBLE);
                    }
                }
            } else if (i == 2) {
                if (attachments.get(i).smallPicUrl.contains(".gif")) {
                    Animatable animatable = iv_3.getController().getAnimatable();
                    if (animatable != null) {
                        gif3.setVisibility(View.VISIBLE);
                    }
                }
            } else if (i == 3) {
                if (attachments.get(i).smallPicUrl.contains(".gif")) {
                    Animatable animatable = iv_4.getController().getAnimatable();

                    if (animatable != null) {
                        gif4.setVisibility(View.VISIBLE);
                    }
                }
            } else if (i == 4) {
                if (attachments.get(i).smallPicUrl.contains(".gif")) {
                    Animatable animatable = iv_5.getController().getAnimatable();
                    if (animatable != null) {
                        gif5.setVisibility(View.VISIBLE);
                    }
                }
            } else if (i == 5) {
                if (attachments.get(i).smallPicUrl.contains(".gif")) {
                    Animatable animatable = iv_6.getController().getAnimatable();
                    if (animatable != null) {
                        gif6.setVisibility(View.VISIBLE);
                    }
                }
            } else if (i == 6) {
                if (attachments.get(i).smallPicUrl.contains(".gif")) {
                    Animatable animatable = iv_7.getController().getAnimatable();
                    if (animatable != null) {
                        gif7.setVisibility(View.VISIBLE);
                    }

                }
            } else if (i == 7) {
                if (attachments.get(i).smallPicUrl.contains(".gif")) {
                    Animatable animatable = iv_8.getController().getAnimatable();
                    if (animatable != null) {
                        gif8.setVisibility(View.VISIBLE);
                    }
                }
            } else if (i == 8) {
                if (attachments.get(i).smallPicUrl.contains(".gif")) {
                    Animatable animatable = iv_9.getController().getAnimatable();
                    if (animatable != null) {
                        gif9.setVisibility(View.VISIBLE);
                    }

                }
            }
        }
    }
}
