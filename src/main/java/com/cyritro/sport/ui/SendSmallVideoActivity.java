/*
 * Lets the user caption a recorded short video and post it to a circle. It shows the video's
 * screenshot, switches between the soft keyboard and an emoji panel, and sends the caption with
 * the video path to the discovery post endpoint. initView binds the views and then runs initData,
 * which reads the intent extras, and initEvent, which wires the listeners. The flags isInput and
 * isHideBottom are shared by the click, focus and emoji callbacks. The handler runs delayed steps:
 * message 0 opens the emoji panel and message 1 opens the keyboard. The circle id and title are
 * read from static fields of PlayerSendPostActivity.
 */
package com.cyritro.sport.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.UserPostBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.emoji.EmojiParseUtils;
import com.cyritro.sport.fragment.FaxianFragment;
import com.cyritro.sport.fragment.faxian.FansCircleNewest;
import com.cyritro.sport.okhttp.callback.StringCallback;
import com.cyritro.sport.okhttp.utils.Headers;
import com.cyritro.sport.okhttp.utils.OkhttpHelper;
import com.cyritro.sport.ui.football.QuanZiListActivity;
import com.cyritro.sport.utils.JianPanUtils;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.KeyboardRelativeLayout;
import com.cyritro.sport.utils.OnKeyboardStateChangeListener;
import com.cyritro.sport.view.LoadingDialog;
import com.galraria.csdn.shimiso.eim.util.StringUtil;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class SendSmallVideoActivity extends BaseActivity implements View.OnClickListener,
        EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    private TextView tv_cancel;
    private TextView tv_send;
    private ImageView iv_video_screenshot;
    private ImageView iv_xiaolian;
    private FrameLayout fl_biaoqing;
    private EditText et_send_content;
    /**
     * Video path from the "video_uri" extra; it is sent as the single attachment and played when
     * the screenshot is tapped, and an empty value blocks playback.
     */
    private String videoUri;

    /**
     * File path of the preview image, from the "video_screenshot" extra.
     */
    private String videoScreenshot;
    private Button selector_quan;
    private KeyboardRelativeLayout rl_root;
    /**
     * Exit confirmation dialog, built on the first cancel or back press and reused after that.
     */
    private AlertDialog dialog;
    private RelativeLayout rl_bottom;

    @Override
    public int setLayoutId() {
        return R.layout.smallvideo_text_edit_activity;
    }

    /**
     * Created on the first send and reused for every later send.
     */
    private LoadingDialog loadingDialog;

    private void initEvent() {
        tv_cancel.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        et_send_content.setOnClickListener(this);
        iv_video_screenshot.setOnClickListener(this);
        iv_xiaolian.setOnClickListener(this);
        rl_root.setOnClickListener(this);
        fl_biaoqing.setOnClickListener(this);
        selector_quan.setOnClickListener(this);
        // Showing the keyboard makes the bottom bar visible; hiding the keyboard changes nothing,
        // so the bar stays shown.
        rl_root.setOnKeyboardStateListener(new OnKeyboardStateChangeListener() {
            @Override
            public void onKeyBoardShow(int h) {
                rl_bottom.setVisibility(View.VISIBLE);
            }

            @Override
            public void onKeyBoardHide() {
            }
        });
    }

    /**
     * 初始化
     */
    private void initData() {
        Intent intent = getIntent();
        videoUri = intent.getStringExtra("video_uri");
        videoScreenshot = intent.getStringExtra("video_screenshot");
        // decodeFile returns null when the file cannot be decoded, which leaves the preview empty
        // instead of failing.
        Bitmap bitmap = BitmapFactory.decodeFile(videoScreenshot);
        iv_video_screenshot.setImageBitmap(bitmap);
        // String concatenation always yields text, even when the title is null; onResume sets it
        // again so a title changed while another screen was on top appears on return.
        selector_quan.setText(PlayerSendPostActivity.defaultForumTitle + "");
    }

    @Override
    public void initView() {
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_send = (TextView) findViewById(R.id.tv_send);
        et_send_content = (EditText) findViewById(R.id.et_send_content);
        iv_video_screenshot = (ImageView) findViewById(R.id.iv_video_screenshot);
        iv_xiaolian = (ImageView) findViewById(R.id.iv_xiaolian);
        fl_biaoqing = (FrameLayout) findViewById(R.id.fl_biaoqing);
        rl_root = (KeyboardRelativeLayout) findViewById(R.id.rl_root);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        selector_quan = (Button) findViewById(R.id.selector_quan);
        // initData must run after the findViewById calls because it writes into
        // iv_video_screenshot and selector_quan.
        initData();
        initEvent();
        // Gaining focus does the same as clicking the text field: it enables emoji input, restores
        // the smiley icon and hides the emoji panel.
        et_send_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    isInput = true;
                    isHideBottom = false;
                    iv_xiaolian.setBackgroundResource(R.drawable.xiaolian_selector);
                    fl_biaoqing.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume returns to keyboard mode and posts message 1 with a 200 ms delay, so the
        // keyboard opens after onResume has returned.
        isHideBottom = false;
        selector_quan.setText(PlayerSendPostActivity.defaultForumTitle + "");
        iv_xiaolian.setBackgroundResource(R.drawable.xiaolian_selector);
        fl_biaoqing.setVisibility(View.GONE);
        handler.sendEmptyMessageDelayed(1, 200);
    }

    /**
     * Set to true the first time the text field is clicked or focused, and never reset here; until
     * then, emoji taps and backspace are ignored.
     */
    private boolean isInput = false;
    /**
     * True while the emoji panel mode is selected; the smiley icon toggles it, and focus, a click
     * on the text field or a resume clears it.
     */
    private boolean isHideBottom = false;
    /**
     * Built without a Looper argument, so it handles messages on the thread that created the
     * activity, the main thread, where view changes are allowed. Message 0 comes from the smiley
     * toggle; message 1 comes from onResume.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                setEmojiconFragment(R.id.fl_biaoqing);
                fl_biaoqing.setVisibility(View.VISIBLE);
            } else if (msg.what == 1) {
                JianPanUtils.showIme(SendSmallVideoActivity.this, et_send_content);
            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                hesitate();
                break;
            case R.id.tv_send:
                send();
                break;
            case R.id.et_send_content:
                isInput = true;
                isHideBottom = false;
                iv_xiaolian.setBackgroundResource(R.drawable.xiaolian_selector);
                fl_biaoqing.setVisibility(View.GONE);
                break;
            case R.id.iv_video_screenshot:
                // Without a video path there is nothing to play, so the tap is ignored.
                if (TextUtils.isEmpty(videoUri)) {
                    return;
                }
                startActivity(new Intent(this, VideoPlayerActivity.class).putExtra("path", videoUri));
                break;
            case R.id.iv_xiaolian:
                // The first tap hides the keyboard, shows the keyboard icon and posts message 0
                // after 100 ms so the panel opens once the keyboard is away. The next tap hides
                // the panel and brings the keyboard back.
                if (!isHideBottom) {
                    iv_xiaolian.setBackgroundResource(R.drawable.keyboard_icon_normal);
                    isHideBottom = true;
                    JianPanUtils.hideIme(SendSmallVideoActivity.this);
                    handler.sendEmptyMessageDelayed(0, 100);
                } else {
                    isHideBottom = false;
                    iv_xiaolian.setBackgroundResource(R.drawable.xiaolian_selector);
                    fl_biaoqing.setVisibility(View.GONE);
                    JianPanUtils.showIme(SendSmallVideoActivity.this, et_send_content);
                }
                break;
            case R.id.selector_quan:
                // The circle chooser opens only when PlayerSendPostActivity.from is 0; otherwise
                // the tap does nothing.
                if (PlayerSendPostActivity.from == 0)
                    startActivity(new Intent(this, QuanZiListActivity.class));
                break;
        }
    }

    /**
     * 发布
     */
    private void send() {
        // Send stays disabled until a callback arrives; both onError and onResponse enable it
        // again, which blocks duplicate posts while one is in flight.
        tv_send.setClickable(false);
        tv_send.setEnabled(false);
        // The trimmed text goes through EmojiParseUtils before sending; if nothing remains, a
        // fixed default caption is used instead.
        String s = EmojiParseUtils.sendToServer(et_send_content.getText().toString().trim(), SendSmallVideoActivity.this);
        if (StringUtil.empty(s)) {
            s = "我发了一个小视频，大家快来围观吧~";
        }
        // Request body: the circle id as a string, the caption, a one-element attachment list
        // holding the video path, and affixType "2".
        HashMap<String, Object> map = new HashMap<>();
        map.put("forumId", PlayerSendPostActivity.quanziId + "");
        map.put("content", s);
        List<String> list = new ArrayList<>();
        list.add(videoUri);
        map.put("attachment", list);
        map.put("affixType", "2");
        showLoadingDialog();
        // Connect, read and write timeouts are each 120000 ms, which is 120 s, to allow for a slow
        // upload.
        OkhttpHelper.requestOk(Constant.DISCOVER_USER_POST, map, Headers.getHeader()).build()
                .connTimeOut(120000).readTimeOut(120 * 1000).writeTimeOut(120 * 1000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        tv_send.setClickable(true);
                        tv_send.setEnabled(true);
                        toast("发送失败");
                        hideLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        tv_send.setClickable(true);
                        tv_send.setEnabled(true);
                        hideLoadingDialog();
                        // The response is parsed into a BaseDataBean whose code decides success,
                        // and whose msg is shown either way.
                        BaseDataBean<UserPostBean> dataBean = JsonUtil.parseDataObject(response, UserPostBean.class);
                        // Code 100 is success. The static FaxianFragment.faxian is used without a
                        // null check, so it must be set whenever a post can succeed.
                        // FansCircleNewest.fc2 and PlayerShowInforActivity refresh only if they
                        // exist.
                        if (dataBean.code == 100) {
                            FaxianFragment.faxian.onSelected(0);
                            if (FansCircleNewest.fc2 != null) FansCircleNewest.fc2.requestSalle(true);
                            if (PlayerShowInforActivity.playerShowInforActivity != null) {
                                PlayerShowInforActivity.playerShowInforActivity.onPullDownToRefresh();
                            }
                            finish();
                        }
                        // Runs for both success and failure codes, so the server message is shown
                        // even after finish() has been called.
                        toast(dataBean.msg);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation as the cancel button instead of closing at once.
        hesitate();
    }

    /**
     * 显示加载dialog
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, "发送中...");
        }
        loadingDialog.show();
    }

    /**
     * 隐藏加载dialog
     */
    private void hideLoadingDialog() {
        // Guarded because the dialog exists only after the first send.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 退出对话框
     */
    private void hesitate() {

        if (dialog == null) {
            // The negative button closes the screen; the positive button only dismisses the
            // dialog. The dialog cannot be cancelled, so one of the two must be chosen.
            dialog = new AlertDialog.Builder(this).setTitle(R.string.hint)
                    .setMessage(R.string.record_camera_exit_dialog_message)
                    .setNegativeButton(R.string.record_camera_cancel_dialog_yes,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                    .setPositiveButton(R.string.record_camera_cancel_dialog_no, null)
                    .setCancelable(false).show();
        } else {
            dialog.show();
        }
    }

    /**
     * 添加表情fragment
     *
     * @param id 容器视图id
     */
    public void setEmojiconFragment(int id) {
        // Each call replaces the container's content with a new EmojiconsFragment, so every
        // opening of the panel gets a fresh fragment; the container is then tagged "tag".
        findViewById(id).setVisibility(View.VISIBLE);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(id, EmojiconsFragment.newInstance(false))
                .commit();
        findViewById(id).setTag("tag");
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // Emoji taps are dropped until the text field has been clicked or focused.
        if (isInput) {
            EmojiconsFragment.input(et_send_content, emojicon);
        }
    }

    @Override
    public void onEmojiconBackspaceClicked(View view) {
        if (isInput) {
            EmojiconsFragment.backspace(et_send_content);
        }
    }

}
