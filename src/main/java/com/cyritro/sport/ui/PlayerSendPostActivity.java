/*
 * Builds and submits a forum post made of text, up to nine pictures and an optional vote, and
 * keeps an unsent draft in shared preferences. initView and setListener wire the edit box and the
 * emoji, picture and vote panels, and processLogic restores any saved draft into them. Pressing
 * publish passes several guards (fast click, network, the server's can-post answer, the "fatiele"
 * preference and SEND_PSOT) before postplayerPost builds the request params, validates the vote,
 * compresses pictures and, unless SEND_PSOT already marks a send, fires the request and finishes
 * the activity. The reply reaches MyStringCallback and parseplayerPost, which tell
 * FansCircleNewest.fc2 about the outcome by the post's uuid. Leaving with unsent content asks
 * whether to keep it: saveLastCache writes the draft into preference slots and cleanAllCache
 * blanks them.
 */
package com.cyritro.sport.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.toolsfinal.StringUtils;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.PictureSimpleAdapter;
import com.cyritro.sport.adapter.VoteListViewAdapter;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.UserPostBean;
import com.cyritro.sport.bean.VoteCountBean;
import com.cyritro.sport.bean.faxian.DaTingBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.emoji.EmojiParseUtils;
import com.cyritro.sport.fragment.FaxianFragment;
import com.cyritro.sport.fragment.faxian.FansCircleNewest;
import com.cyritro.sport.okhttp.callback.StringCallback;
import com.cyritro.sport.okhttp.utils.Headers;
import com.cyritro.sport.okhttp.utils.OkhttpHelper;
import com.cyritro.sport.pictrue_utils.ImageCompressUtils;
import com.cyritro.sport.ui.football.QuanZiListActivity;
import com.cyritro.sport.utils.DialogUtil;
import com.cyritro.sport.utils.EmojiUtils;
import com.cyritro.sport.utils.FastClick;
import com.cyritro.sport.utils.ImageSelectorConfig;
import com.cyritro.sport.utils.JianPanUtils;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.zenberix.SoonPermission;
import com.zenberix.listener.SimplePermissionListener;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.umeng.analytics.MobclickAgent;
import com.yancy.imageselector.ImageSelector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

/**
 * 发帖
 */
public class PlayerSendPostActivity extends BaseActivity implements EmojiconGridFragment.OnEmojiconClickedListener,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener, DialogUtil.DialogTwoTextInterfaceCustom {

    private Button buttonPublish;

    /**
     * Paths handed to the image selector in button(); onActivityResult reads it back as the
     * current selection, and processLogic refills it from a saved draft.
     */
    private List<String> picList = new ArrayList<>();
    /**
     * Static so setTextQ can change the forum name from another screen; onDestroy clears it only
     * when it still belongs to this instance.
     */
    private static Button selector_quan;
    private String pathImage;
    private PictureSimpleAdapter pictureSimpleAdapter;
    private GridView gridView1;
    private final int IMAGE_OPEN = 1;// 打开图片标记
    private List<String> list;
    private ImageView iv_vote_selector;
    private List<String> pathList;
    private List<String> cachePictureList;
    private TextView fabu_button;
    private TextView fabu_wenzi;
    private LinearLayout ll_launch_vote;
    private LinearLayout shishi_diaoyong;
    private ImageView btn_confirm_false;
    private EditText et_post_content;
    /**
     * Recreated on every postplayerPost call; isVoteAsParams and pictureCompressAsConfrence write
     * into it, so they must only run after it has been built there.
     */
    private HashMap<String, Object> params;
    /**
     * Upper bound on vote items, taken from the can-post check; 6 is set when the check fails or
     * is refused, and a value of 0 or less leaves the add-item row always visible.
     */
    public static int mVoteCount;
    private TextView tv_checkbox;
    private TextView tv_single_choice;
    private RelativeLayout rl_single_choice;
    private RelativeLayout rl_checkbox;
    private RelativeLayout rl_add_vote_item;
    private VoteListViewAdapter voteListViewAdapter;
    private ListView lv_vote_items;
    private int seleted_item_positon;
    private View voteFooterView;
    private boolean isHasStr;
    private ImageView iv_xiangji;
    private ImageView iv_xiaolian;
    /**
     * Read after a send: nonzero switches FaxianFragment to tab 0 and clears "fa"; a successful
     * reply sets it back to 0.
     */
    public static int isTiaoZhuan;
    /**
     * Vote type sent as voteType: 1 for single choice, 2 for multiple choice, set only by the two
     * select methods.
     */
    private int checkMode = 1;
    private boolean xiangji = false;
    private GridView fatie_gridView;
    private TextView tv_youqingtishi;
    public static int from;
    public static int quanziId;// 传递的版块ID
    private String title;
    public static String defaultForumTitle;
    private boolean titleInput;
    private FrameLayout fl_biaoqing;
    private RelativeLayout tiezi_title_bar;
    private EditText tv_vote_input_content;
    private String sendToServer;
    private DaTingBean.list yibuList;
    /**
     * Local paths that will be uploaded, in grid order without the placeholder; it drives the
     * empty-post check, compression and the draft "tupianla" slots.
     */
    private List<String> sendList;
    /**
     * 0 means no post request is in flight; set to 1 once the request is fired and put back to 0
     * on any reply, error, validation failure or onDestroy.
     */
    private int SEND_PSOT = 0;
    private boolean whetherCanPost;// 是否可以发帖
    /**
     * Becomes true once the edit box is clicked or focused; until then emoji taps and emoji
     * backspace do nothing.
     */
    private boolean isInput;


    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // Emoji taps go into the post body only after the edit box has been clicked or focused.
        if (isInput) {
            EmojiconsFragment.input(et_post_content, emojicon);
        }

    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // Same gate as emoji input, so the emoji panel's backspace cannot delete text before the
        // edit box has been used.
        if (isInput) {
            EmojiconsFragment.backspace(et_post_content);
        }

    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return super.onCreatePanelMenu(featureId, menu);

    }

    /**
     * Shows the container and replaces whatever is in it with a new EmojiconsFragment on every
     * call, so each tap on the smiley icon rebuilds the emoji panel.
     */
    public void setEmojiconFragment(int id) {
        findViewById(id).setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().replace(id, EmojiconsFragment.newInstance(false)).commit();


        findViewById(id).setTag("tag");
    }


    @Override
    public void initView() {
        // A fresh screen starts allowed to post until the can-post check in onResume answers, and
        // with no request in flight.
        whetherCanPost = true;
        SEND_PSOT = 0;
        Intent intent = getIntent();
        // "fatiele" is the in-flight marker the publish button checks; blanking it on open keeps a
        // marker left behind by an earlier screen from blocking every click here.
        SharedPreferencesUtil.saveStringData(MyApplication.getInstance(), "fatiele", "");
        // 根据传递的版块ID 初始化版块
        quanziId = intent.getIntExtra("quanzi_id", -1);
        // Callers pass the forum id under one of two keys; when neither is present quanziId stays
        // -1 and is still sent as forumId.
        if (quanziId == -1) {
            quanziId = intent.getIntExtra("quanziid", -1);
        }
        title = intent.getStringExtra("title");
        defaultForumTitle = intent.getStringExtra("defaultForumTitle");

        showInput();
        initPictureGridView();
        lv_vote_items = (ListView) findViewById(R.id.lv_vote_items);
        btn_confirm_false = (ImageView) findViewById(R.id.btn_confirm_false);
        et_post_content = (EditText) findViewById(R.id.et_post_content);
        // Combined with setSingleLine(false) and no horizontal scrolling, long text wraps onto new
        // lines instead of scrolling sideways.
        et_post_content.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        et_post_content.setSingleLine(false);
        et_post_content.setHorizontallyScrolling(false);
        rl_single_choice = (RelativeLayout) findViewById(R.id.rl_single_choice);
        rl_checkbox = (RelativeLayout) findViewById(R.id.rl_checkbox);
        tv_single_choice = (TextView) findViewById(R.id.tv_single_choice);
        tv_checkbox = (TextView) findViewById(R.id.tv_checkbox);
        iv_xiaolian = (ImageView) findViewById(R.id.iv_xiaolian);
        iv_xiangji = (ImageView) findViewById(R.id.iv_xiangji);
        iv_vote_selector = (ImageView) findViewById(R.id.iv_vote_selector);
        fabu_button = (TextView) findViewById(R.id.fabu_button);
        selector_quan = (Button) findViewById(R.id.selector_quan);
        // A fixed title from the caller wins over defaultForumTitle; the same title later stops
        // the forum button from opening the forum list.
        if (!TextUtils.isEmpty(title)) {
            selector_quan.setText(title);
        } else if (!TextUtils.isEmpty(defaultForumTitle)) {
            selector_quan.setText(defaultForumTitle);
        }
        tiezi_title_bar = (RelativeLayout) findViewById(R.id.tiezi_title_bar);
        shishi_diaoyong = (LinearLayout) findViewById(R.id.shishi_diaoyong);
        fatie_gridView = (GridView) findViewById(R.id.fatie_gridView);
        tv_youqingtishi = (TextView) findViewById(R.id.tv_youqingtishi);
        fl_biaoqing = (FrameLayout) findViewById(R.id.fl_biaoqing);
        fl_biaoqing.setVisibility(View.GONE);
        shishi_diaoyong.setVisibility(View.GONE);
        ll_launch_vote = (LinearLayout) findViewById(R.id.ll_launch_vote);

        // The vote footer is inflated once and shared by every path that first attaches the vote
        // adapter, so it is added to the list view only once.
        voteFooterView = getLayoutInflater().inflate(R.layout.vote_footerview, null);
        rl_add_vote_item = (RelativeLayout) voteFooterView.findViewById(R.id.rl_add_vote_item);
        tv_vote_input_content = (EditText) voteFooterView.findViewById(R.id.tv_vote_input_content);

        // Clicking the edit box closes the emoji/picture drawer and resets the toolbar icons to
        // their unselected drawables.
        et_post_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isInput = true;
                shishi_diaoyong.setVisibility(View.GONE);
                iv_xiaolian.setBackgroundResource(R.drawable.xiaolian_selector);
                iv_xiangji.setBackgroundResource(R.drawable.xiangji_selector);
                fabu_button.setBackgroundResource(R.drawable.fabu_selector);

            }
        });

        // On gaining focus the toolbar is reset only while the soft keyboard is showing, so focus
        // arriving without a keyboard leaves the open panel as it is.
        et_post_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    isInput = true;
                    if (JianPanUtils.isImeShow(getApplicationContext())) {

                        iv_xiaolian.setBackgroundResource(R.drawable.xiaolian_selector);
                        iv_xiangji.setBackgroundResource(R.drawable.xiangji_selector);

                        shishi_diaoyong.setVisibility(View.GONE);
                        fabu_button.setBackgroundResource(R.drawable.fabu_selector);
                    }

                }
            }
        });

    }

    /**
     * Creates the picture lists once; onActivityResult and dialog later change cachePictureList in
     * place and only notify this adapter.
     */
    private void initPictureGridView() {
        pathList = new ArrayList<>();
        sendList = new ArrayList<>();
        gridView1 = (GridView) findViewById(R.id.fatie_gridView);
        cachePictureList = new ArrayList<>();
        // The placeholder takes grid position 0, which is why the add tile is position 0 and
        // pictures start at position 1.
        cachePictureList.add("path");

        pictureSimpleAdapter = new PictureSimpleAdapter(PlayerSendPostActivity.this, cachePictureList);

        gridView1.setAdapter(pictureSimpleAdapter);

    }

    /**
     * Asks for the keyboard to open with the screen and the layout to shrink above it, keeping the
     * toolbar visible while typing.
     */
    private void showInput() {
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Returns true as soon as any item has text; an empty list or one of only blank items gives
     * false, so ["", "B"] counts as a vote while ["", ""] does not.
     */
    public boolean whetherIsVote(List<String> list) {
        boolean isHasStr = false;
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(list.get(i))) {
                isHasStr = true;
                break;
            }
        }
        return isHasStr;
    }

    /**
     * 选择 版块 回掉
     */
    public static void setTextQ(String title) {
        // The null check covers calls that arrive after onDestroy has released the button.
        if (selector_quan != null) {
            selector_quan.setText(title);
        }
    }

    /**
     * 发帖
     */
    public void postplayerPost() {
        // Marks a send as started before any check; every early exit below blanks "fatiele" again
        // so the publish button works on the next tap.
        SharedPreferencesUtil.saveStringData(MyApplication.getInstance(), "fatiele", "fale");
        final String content = et_post_content.getText().toString();
        // The body is converted by EmojiParseUtils before sending; when nothing is left, a fixed
        // picture-post message is sent instead.
        sendToServer = EmojiParseUtils.sendToServer(content, this);
        if (StringUtils.isEmpty(sendToServer)) {
            sendToServer = "我发了一个图片贴，大家快来围观吧~";
        }
        SharedPreferencesUtil.saveStringData(getApplicationContext(), "fa", "1");

        // These keys are written before validation, so they hold this text and forum name even
        // when the post is then rejected.
        SharedPreferencesUtil.saveBoolean1(getApplicationContext(), true);
        SharedPreferencesUtil.saveStringData(getApplicationContext(), "guan_conntent1", sendToServer);
        SharedPreferencesUtil.saveStringData(getApplicationContext(), "guan_conntent2", sendToServer);
        SharedPreferencesUtil.saveStringData(getApplicationContext(), "Formtitle", selector_quan.getText().toString());
        // Nothing is sent, and the screen stays open, when the post endpoint constant is empty.
        if (!TextUtils.isEmpty(Constant.DISCOVER_USER_POST)) {
            params = new HashMap<>();

            params.clear();
            params.put("forumId", quanziId + "");
            // Vote validation runs first; it has already shown its own toast and reset the guards
            // when it returns true.
            boolean boo = isVoteAsParams();
            if (boo) {
                return;
            }

            // The empty check uses the raw text, not sendToServer: with no text and two pictures
            // it passes and the fixed message is sent as content, while no text and no pictures is
            // rejected here.
            if (TextUtils.isEmpty(content) && sendList.isEmpty()) {
                SharedPreferencesUtil.saveStringData(MyApplication.getInstance(), "fatiele", "");
                SEND_PSOT = 0;
                Toast.makeText(getApplicationContext(), "发帖内容不能为空~", Toast.LENGTH_SHORT).show();

            } else {
                params.put("content", sendToServer);
                // Compression runs before the SEND_PSOT check, so pictures are compressed even
                // when the send is then refused as too frequent.
                pictureCompressAsConfrence();
                if (SEND_PSOT == 0) {
                    // A new uuid tags this post; fc2 receives it first so a failed reply can find
                    // the right entry through MyStringCallback.
                    String uuid = UUID.randomUUID().toString();
                    if (FansCircleNewest.fc2 != null) {
                        FansCircleNewest.fc2.setImportantId(quanziId, uuid);
                    }
                    params.put("uuid", uuid + "");
                    // Connect, read and write timeouts are each 120000 ms, two minutes, to leave
                    // time for picture uploads.
                    OkhttpHelper.requestOk(Constant.DISCOVER_USER_POST, params, Headers.getHeader()).build().
                            connTimeOut(120000).readTimeOut(120000).writeTimeOut(120000).execute(new MyStringCallback(
                            uuid));
                    if (isTiaoZhuan != 0) {
                        FaxianFragment.faxian.onSelected(0);
                        SharedPreferencesUtil.saveStringData(getApplicationContext(), "fa", "");

                        if (FansCircleNewest.fc2 != null) {
                            FansCircleNewest.fc2.chongxin();
                        }

                    } else {
                        SharedPreferencesUtil.saveStringData(getApplicationContext(), "fa", "1");

                    }
                    // The activity finishes right after firing the request, so the reply is
                    // handled by MyStringCallback after this screen has closed.
                    SEND_PSOT = 1;
                    finish();
                    SharedPreferencesUtil.saveStringData(MyApplication.getInstance(), "zuixin1", "zuixin1");
                } else {
                    toast("您点击的过于频繁，请稍后重试");
                }

                // "fatieyemian" equal to "quanzi" selects which of the "quanzi" and "dating" keys
                // is set and which is blanked.
                if (!SharedPreferencesUtil.getStringData(this, "fatieyemian", "").equals("quanzi")) {
                    SharedPreferencesUtil.saveStringData(this, "dating", "dating");
                    SharedPreferencesUtil.saveStringData(this, "quanzi", "");
                } else {
                    SharedPreferencesUtil.saveStringData(this, "quanzi", "qianzi");
                    SharedPreferencesUtil.saveStringData(this, "dating", "");
                }
                SharedPreferencesUtil.saveStringData(MyApplication.getInstance(), "zuixin", "zuixin");
            }

        }
    }

    /**
     * 结果为true  则请求不继续
     *
     * @return
     */
    public boolean isVoteAsParams() {
        // Clears fc2's vote data first, so a post without a vote never carries vote data left from
        // an earlier post.
        isHasStr = whetherIsVote(voteListViewAdapter.getData());
        if (FansCircleNewest.fc2 != null) {
            FansCircleNewest.fc2.setVoteData(null, 0);
        }
        if (isHasStr) {
            // Once any item has text, every item must have text and there must be at least two;
            // for example ["A", "B", ""] is refused with the empty-item toast.
            if (list.size() >= 2) {
                boolean isHasNullWord = true;
                for (int i = 0; i < list.size(); i++) {
                    if (TextUtils.isEmpty(list.get(i))) {
                        isHasNullWord = false;
                        break;
                    }
                }
                if (isHasNullWord) {
                    for (int j = 0; j < list.size(); j++) {
                        // Items are sent as indexed form keys, voteItems[0].title with priority 0,
                        // voteItems[1].title with priority 1, and so on, in list order.
                        params.put("voteItems[" + j + "].title", list.get(j));
                        params.put("voteItems[" + j + "].priority", j + "");
                    }
                    params.put("voteType", checkMode + "");
                    if (FansCircleNewest.fc2 != null) {
                        FansCircleNewest.fc2.setVoteData(list, checkMode);
                    }
                } else {
                    toast("投票项文字不能为空");
                    SEND_PSOT = 0;
                    SharedPreferencesUtil.saveStringData(MyApplication.getInstance(), "fatiele", "");
                    return true;
                }

            } else {
                toast("投票数量必须为2个以上");
                SEND_PSOT = 0;
                SharedPreferencesUtil.saveStringData(MyApplication.getInstance(), "fatiele", "");
                return true;
            }
        }
        return false;
    }

    private void pictureCompressAsConfrence() {
        // With no pictures only affixType "0" is added; with pictures the count is saved as
        // "guan_count" and the compressed paths go in as attachment with affixType "1".
        int size = sendList.size();
        if (size > 0) {
            SharedPreferencesUtil.saveStringData(getApplicationContext(), "guan_count", size + "");
            List<String> pictureList = new ArrayList<>();
            ImageCompressUtils icu = new ImageCompressUtils();
            String cPath = getExternalCacheDir().getAbsolutePath();
            FansCircleNewest.setTu(sendList);
            for (int n = 0; n < sendList.size(); n++) {
                String path = sendList.get(n);
                // Each index gets its own output file, n.JPG in the external cache directory, so
                // two pictures in one post do not overwrite each other.
                icu.setFilename(cPath + "/" + n + ".JPG");
                // Any path containing "gif" is uploaded as it is, skipping compression.
                if (path.contains("gif")) {
                    pictureList.add(path);
                } else {
                    String compressImage = icu.compressImage(path);
                    pictureList.add(compressImage);
                }

            }
            params.put("attachment", pictureList);
            params.put("affixType", "1");
        } else {
            params.put("affixType", "0");
        }

    }

    @Override
    public void onCancelled(String tag) {
        super.onCancelled(tag);
    }

    @Override
    public void onFailure(HttpException e, String message, String tag) {
        super.onFailure(e, message, tag);
        if (tag == Constant.DISCOVER_USER_POST) {
            if (FansCircleNewest.fc2 != null) {
                FansCircleNewest.fc2.reFreshListData("");
            }
        } else if (tag == Constant.CHECK_USER_WHETHER_POST) {
            // A failed can-post check refuses posting and falls back to 6 vote items.
            mVoteCount = 6;
            whetherCanPost = false;
        }
        // Any failure releases both send guards so publish can be tried again.
        SEND_PSOT = 0;
        SharedPreferencesUtil.saveStringData(MyApplication.getInstance(), "fatiele", "");
    }

    @Override
    public void onSuccess(ResponseInfo<String> response, String tag) {
        super.onSuccess(response, tag);
        if (tag == Constant.DISCOVER_USER_POST) {
            SEND_PSOT = 0;
            parseplayerPost(response.result, "");
        } else if (tag == Constant.CHECK_USER_WHETHER_POST) {
            parseCheckUserWhetherCanPost(response.result);
        }
    }

    /**
     * 用户发帖后 解析返回
     */
    @SuppressWarnings("unchecked")
    public void parseplayerPost(String result, String puuid) {
        // Code 100 is success: it clears "dating", resets isTiaoZhuan, makes fc2 refresh, closes
        // the screen and wipes the draft; any other code asks fc2 to refresh with puuid and shows
        // the server's message.
        BaseDataBean<UserPostBean> bd = JsonUtil.parseDataObject(result, UserPostBean.class);
        // The in-flight marker is cleared before the code is checked, so both success and refusal
        // unblock publishing.
        SharedPreferencesUtil.saveStringData(MyApplication.getInstance(), "fatiele", "");
        if ((bd).code == 100) {
            SharedPreferencesUtil.saveStringData(this, "dating", "");
            Toast.makeText(this, bd.msg, Toast.LENGTH_SHORT).show();
            isTiaoZhuan = 0;
            if (FansCircleNewest.fc2 != null) {
                FansCircleNewest.fc2.mSwipeRefreshWidget.setRefreshing(true);
                FansCircleNewest.fc2.requestSalle(true);
            }
            PlayerShowInforActivity playerShowInforActivity = PlayerShowInforActivity.playerShowInforActivity;
            finish();
            cleanAllCache();
        } else {
            if (FansCircleNewest.fc2 != null) {
                FansCircleNewest.fc2.reFreshListData(puuid);
            }

            Toast.makeText(this, bd.msg, Toast.LENGTH_LONG).show();
        }
    }

    private void parseCheckUserWhetherCanPost(String result) {
        // Code 100 allows posting and takes the vote limit from the reply; code 400 refuses
        // posting with limit 6 and shows the message; other codes leave both values as they were.
        BaseDataBean<VoteCountBean> bd = JsonUtil.parseDataObject(result, VoteCountBean.class);
        if (bd.code == 100) {
            mVoteCount = bd.data.voteCount;
            whetherCanPost = true;
        } else if (bd.code == 400) {
            mVoteCount = 6;
            whetherCanPost = false;
            toast(bd.msg);
        }

    }

    /**
     * When xiangji is false, storage and camera permissions are requested and the image selector
     * opens only after they are granted, with picList as the current selection and a maximum of 9.
     */
    public void button() {
        if (!xiangji) {
            SoonPermission.with(PlayerSendPostActivity.this)
                    .storage()
                    .camera()
                    .setPermissionListener(new SimplePermissionListener() {
                        @Override
                        public void onGranted() {
                            ImageSelector.open(PlayerSendPostActivity.this, ImageSelectorConfig.ImageConfigSetting
                                    (PlayerSendPostActivity.this, (ArrayList<String>) picList, 0,
                                            9));
                        }
                    }).start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // pathList is rebuilt on each result, so it only holds the selection that just returned.
        pathList = new ArrayList<>();
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (picList != null && !picList.isEmpty()) {
                pathList.addAll(picList);
                if (!pathList.isEmpty()) {
                    // sendList is replaced with the selection, not appended to, while the draft
                    // counts below are increased.
                    sendList.clear();
                    sendList.addAll(pathList);
                    // Both draft counts are increased by the size of the new selection, starting
                    // from the selection size when blank: a saved count of 2 and a selection of 3
                    // give 5.
                    if (!TextUtils.isEmpty(SharedPreferencesUtil.getStringData(getApplicationContext(),
                            "guan_count_draft", ""))) {
                        SharedPreferencesUtil.saveStringData(getApplicationContext(), "guan_count_draft",
                                (Integer.parseInt(SharedPreferencesUtil.getStringData(getApplicationContext(),
                                        "guan_count_draft", "")) + pathList.size()) + "");
                    } else {
                        SharedPreferencesUtil.saveStringData(getApplicationContext(), "guan_count_draft",
                                "" + pathList.size());
                    }

                    if (!TextUtils.isEmpty(SharedPreferencesUtil.getStringData(getApplicationContext(),
                            "guan_count_draft_all", ""))) {
                        SharedPreferencesUtil.saveStringData(getApplicationContext(), "guan_count_draft_all",
                                (Integer.parseInt(SharedPreferencesUtil.getStringData(getApplicationContext(),
                                        "guan_count_draft_all", "")) + pathList.size()) + "");
                    } else {
                        SharedPreferencesUtil.saveStringData(getApplicationContext(), "guan_count_draft_all", ""
                                + pathList.size());
                    }
                    show_post_imgs(pathList.size());
                }
                // Trimming picList happens after sendList was copied, so sendList keeps that last
                // entry while picList does not.
                if (picList.size() > 0 && data != null) {
                    int select_type = data.getIntExtra("select_type", -1);
                    // 选择类型为 1 时去掉列表最后一项
                    if (select_type == 1) {
                        picList.remove(picList.size() - 1);
                    }
                }

            }
        }
    }

    /**
     * 单选
     */
    private void selectSingleChoiceMethod() {
        // Marks the single-choice button as selected and the multiple-choice one as not, then sets
        // checkMode to 1 for the voteType param.
        Drawable drawable = getResources().getDrawable(R.drawable.vote_check_img);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_single_choice.setCompoundDrawables(drawable, null, null, null);
        rl_single_choice.setBackgroundResource(R.drawable.vote_checkedbtn);
        tv_single_choice.setTextColor(Color.parseColor("#ffffff"));

        tv_checkbox.setTextColor(Color.parseColor("#b7b7b7"));
        tv_checkbox.setCompoundDrawables(null, null, null, null);
        rl_checkbox.setBackgroundResource(R.drawable.vote_uncheckedbtn);
        checkMode = 1;

    }

    /**
     * 多选
     */
    private void selectMoreChoiceMethod() {
        // Mirror of selectSingleChoiceMethod: marks multiple choice as selected and sets checkMode
        // to 2.
        Drawable drawable = getResources().getDrawable(R.drawable.vote_check_img);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_checkbox.setCompoundDrawables(drawable, null, null, null);
        rl_checkbox.setBackgroundResource(R.drawable.vote_checkedbtn);
        tv_checkbox.setTextColor(Color.parseColor("#ffffff"));

        tv_single_choice.setTextColor(Color.parseColor("#b7b7b7"));
        tv_single_choice.setCompoundDrawables(null, null, null, null);
        rl_single_choice.setBackgroundResource(R.drawable.vote_uncheckedbtn);
        checkMode = 2;

    }

    /**
     * Switches the lower area to the picture grid, hiding the emoji and vote panels and the
     * keyboard; processLogic also calls it to show a restored picture draft.
     */
    private void iv_xiangji_onClick() {
        findViewById(R.id.fl_biaoqing).setVisibility(View.GONE);

        iv_xiangji.setImageResource(R.drawable.xiangji_3);
        iv_xiaolian.setImageResource(R.drawable.xiaolian_selector);
        fabu_button.setBackgroundResource(R.drawable.fabu_selector);
        iv_vote_selector.setImageResource(R.drawable.vote_selector_normal);

        fatie_gridView.setVisibility(View.VISIBLE);
        tv_youqingtishi.setVisibility(View.GONE);
        ll_launch_vote.setVisibility(View.GONE);
        shishi_diaoyong.setVisibility(View.VISIBLE);

        JianPanUtils.hideIme(PlayerSendPostActivity.this);
    }

    /**
     * Switches the lower area to the vote editor, hiding the picture grid, emoji panel, hint text
     * and keyboard.
     */
    private void iv_vote_onClick() {
        ll_launch_vote.setVisibility(View.VISIBLE);
        tv_youqingtishi.setVisibility(View.GONE);
        shishi_diaoyong.setVisibility(View.GONE);
        fl_biaoqing.setVisibility(View.GONE);
        fatie_gridView.setVisibility(View.GONE);
        iv_vote_selector.setImageResource(R.drawable.vote_selector_selected);
        iv_xiaolian.setImageResource(R.drawable.xiaolian_selector);
        fabu_button.setBackgroundResource(R.drawable.fabu_selector);
        iv_xiangji.setImageResource(R.drawable.xiangji_selector);

        JianPanUtils.hideIme(PlayerSendPostActivity.this);
    }

    @Override
    public void setListener() {
        rl_add_vote_item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // listSize is the item count after the add; with mVoteCount 6, adding the sixth
                // item gives 6, which is at least 6 and hides the add row.
                int listSize = list.size() + 1;
                list.add("");
                // The footer is added before setAdapter, the order a ListView with a footer needs.
                if (lv_vote_items.getAdapter() == null) {
                    voteListViewAdapter = new VoteListViewAdapter(list, PlayerSendPostActivity.this,
                            rl_add_vote_item);
                    lv_vote_items.addFooterView(voteFooterView);
                    lv_vote_items.setAdapter(voteListViewAdapter);
                } else {
                    voteListViewAdapter.setData(list);
                }
                if (mVoteCount > 0) {
                    if (listSize >= mVoteCount) {
                        rl_add_vote_item.setVisibility(View.GONE);
                    } else {
                        rl_add_vote_item.setVisibility(View.VISIBLE);
                    }
                } else {
                    rl_add_vote_item.setVisibility(View.VISIBLE);
                }
            }
        });
        // The chosen vote mode is also kept in preferences so processLogic can restore it in a
        // later session.
        rl_single_choice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PlayerSendPostActivity.this.selectSingleChoiceMethod();
                SharedPreferencesUtil.saveStringData(getApplicationContext(), "send_post_vote_single", "true");
                SharedPreferencesUtil.saveStringData(getApplicationContext(), "send_post_vote_more", "");
            }
        });
        rl_checkbox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PlayerSendPostActivity.this.selectMoreChoiceMethod();
                SharedPreferencesUtil.saveStringData(getApplicationContext(), "send_post_vote_single", "");
                SharedPreferencesUtil.saveStringData(getApplicationContext(), "send_post_vote_more", "true");
            }
        });

        btn_confirm_false.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The close button goes through the same save-or-discard check as the back key.
                judgeWhetherSave();
            }
        });

        tiezi_title_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title bar hides the keyboard and closes the drawer, resetting the
                // toolbar icons.
                switch (v.getId()) {
                    case R.id.tiezi_title_bar:
                        JianPanUtils.hideIme(PlayerSendPostActivity.this);
                        shishi_diaoyong.setVisibility(View.GONE);
                        iv_xiaolian.setBackgroundResource(R.drawable.xiaolian_selector);
                        iv_xiangji.setBackgroundResource(R.drawable.xiangji_selector);
                        fabu_button.setBackgroundResource(R.drawable.fabu_selector);
                        break;

                    default:
                        break;
                }


            }
        });
        iv_vote_selector.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                iv_vote_onClick();
            }
        });
        iv_xiangji.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PlayerSendPostActivity.this.iv_xiangji_onClick();
            }
        });
        iv_xiaolian.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the emoji panel; the keyboard is hidden so the panel takes its place.
                shishi_diaoyong.setVisibility(View.VISIBLE);


                setEmojiconFragment(R.id.fl_biaoqing);

                iv_xiaolian.setImageResource(R.drawable.xiaolian_3);
                iv_xiangji.setImageResource(R.drawable.xiangji_selector);
                iv_vote_selector.setImageResource(R.drawable.vote_selector_normal);
                fabu_button.setBackgroundResource(R.drawable.fabu_selector);

                JianPanUtils.hideIme(PlayerSendPostActivity.this);

                fl_biaoqing.setVisibility(View.VISIBLE);
                fatie_gridView.setVisibility(View.GONE);
                tv_youqingtishi.setVisibility(View.GONE);
                ll_launch_vote.setVisibility(View.GONE);

            }
        });
        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Asks the media scanner to index the camera folder before the selector opens, so
                // recent photos appear in it.
                MediaScannerConnection.scanFile(PlayerSendPostActivity.this, new String[]{Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath()}, null, null);

                if (position == 0) {
                    // cachePictureList holds the placeholder plus pictures, so fewer than 10
                    // entries means fewer than 9 pictures and another may be added.
                    if (cachePictureList.size() < 10)
                        button();
                    else {
                        Toast.makeText(PlayerSendPostActivity.this, "图片数9张已满", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    PlayerSendPostActivity.this.dialog(position);

                }
            }
        });
        selector_quan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The forum can only be changed when no fixed title was passed in; the chosen
                // forum name comes back through setTextQ.
                if (TextUtils.isEmpty(title)) {
                    startActivity(new Intent(PlayerSendPostActivity.this, QuanZiListActivity.class));
                }
            }
        });
        fabu_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("posttrace", "11111111111111");
                // Guards in order: fast click, network, the server's can-post answer, the
                // "fatiele" marker, then SEND_PSOT; only when all pass is the marker set and
                // postplayerPost run.
                if (!FastClick.isFastClick()) {
                    Log.e("posttrace", "2222222222");
                    Map<String, String> map = new HashMap<>();
                    map.put("compose_release", "compose_release");
                    // Records a publish analytics event before any check, so refused attempts are
                    // counted too.
                    MobclickAgent.onEventValue(MyApplication.getInstance(), "compose_release", map, 0);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    Log.e("posttrace", "3333333333333");
                    if (NetWorkStateUtils.isNetworkConnected(getApplicationContext())) {
                        Log.e("posttrace", "444444444444444");
                        if (whetherCanPost) {
                            if (TextUtils.isEmpty(SharedPreferencesUtil.getStringData(MyApplication.getInstance(),
                                    "fatiele", ""))) {
                                if (SEND_PSOT == 0) {
                                    SharedPreferencesUtil.saveStringData(MyApplication.getInstance(), "fatiele",
                                            "fale");
                                    postplayerPost();
                                } else {
                                    PlayerSendPostActivity.this.toast("您点击的过于频繁，请稍后重试");
                                }
                            } else {
                                PlayerSendPostActivity.this.toast("您点击的过于频繁，请稍后重试");
                            }
                        } else {
                            toast("发帖失败!");
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "请在联网状态下发帖~", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    PlayerSendPostActivity.this.toast("您点击的过于频繁，请稍后重试");
                }

            }
        });

    }

    private void postCheckUserWhetherCanPost() {
        // Skipped when the endpoint constant is empty; otherwise it is sent on every resume and
        // its reply reaches onSuccess or onFailure by the same tag.
        if (TextUtils.isEmpty(Constant.CHECK_USER_WHETHER_POST)) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("forumId", quanziId);
        postRequest(Constant.CHECK_USER_WHETHER_POST, params, Constant.CHECK_USER_WHETHER_POST);
    }

    /**
     * Keeps the uuid of one send so the error and the reply can tell fc2 which post entry they
     * belong to.
     */
    class MyStringCallback extends StringCallback {
        private String puuid = "";

        public MyStringCallback(String uuid) {
            this.puuid = uuid;
        }

        @Override
        public void onError(Call call, Exception e) {
            // A transport error gets the same cleanup as a server refusal: fc2 is told by uuid and
            // both send guards are released.
            PlayerSendPostActivity.this.toast("发帖失败");
            if (FansCircleNewest.fc2 != null) {
                FansCircleNewest.fc2.reFreshListData(puuid);
            }
            SEND_PSOT = 0;
            SharedPreferencesUtil.saveStringData(MyApplication.getInstance(), "fatiele", "");
        }

        @Override
        public void onResponse(String response) {
            SEND_PSOT = 0;
            parseplayerPost(response, puuid);
        }
    }

    /**
     * Expects list to already hold items 0 and 1 from initFrontTwoData and appends saved items
     * from index 2 up to the saved size, with blanks for missing slots; a saved size of 4 yields
     * four items.
     */
    private void addVoteListWhenSizeLessThanSix() {
        for (int j = 2; j < Integer.parseInt(SharedPreferencesUtil.getStringData(getApplicationContext(), "send_post_vote_list_size", "")); j++) {
            if (TextUtils.isEmpty(SharedPreferencesUtil.getStringData(getApplicationContext(), "send_post_vote_list" + j, ""))) {
                list.add("");
            } else {
                list.add(SharedPreferencesUtil.getStringData(getApplicationContext(), "send_post_vote_list" + j, ""));
            }
        }
        // Attaches the adapter with the shared footer on first use, otherwise hands the refilled
        // list to the existing adapter.
        if (lv_vote_items.getAdapter() == null) {
            voteListViewAdapter = new VoteListViewAdapter(list, this, rl_add_vote_item);
            lv_vote_items.addFooterView(voteFooterView);
            lv_vote_items.setAdapter(voteListViewAdapter);
        } else {
            voteListViewAdapter.setData(list);
        }
    }

    /**
     * The grid position includes the add tile, so position - 1 is the index in sendList, picList
     * and the "tupianla" slots. picList is checked first because it can be shorter than sendList.
     */
    protected void dialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认移除已添加图片吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The grid entry is removed at position, since its index 0 is the placeholder.
                cachePictureList.remove(position);
                sendList.remove(position - 1);
                if (position - 1 < picList.size()) {
                    picList.remove(position - 1);
                }
                // The draft slot for that index is blanked and the draft picture count drops by
                // one.
                SharedPreferencesUtil.saveStringData(getApplicationContext(), "tupianla" + (position - 1), "");
                SharedPreferencesUtil.saveStringData(getApplicationContext(), "guan_count_draft",
                        (Integer.parseInt(SharedPreferencesUtil.getStringData(getApplicationContext(),
                                "guan_count_draft", "")) - 1) + "");
                // Only this adapter is notified, because cachePictureList was changed in place.
                pictureSimpleAdapter.notifyDataSetChanged();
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

    @Override
    protected void onResume() {
        super.onResume();
        postCheckUserWhetherCanPost();

        // Blanks the copies of the post text and forum name that postplayerPost writes; they hold
        // values only after a send from this screen.
        SharedPreferencesUtil.saveStringData(getApplicationContext(), "guan_conntent", "");
        SharedPreferencesUtil.saveStringData(getApplicationContext(), "guan_conntent1", "");
        SharedPreferencesUtil.saveStringData(getApplicationContext(), "guan_conntent2", "");
        SharedPreferencesUtil.saveStringData(getApplicationContext().getApplicationContext(), "zuixin", "");
        SharedPreferencesUtil.saveStringData(getApplicationContext().getApplicationContext(), "zuixin1", "");
        SharedPreferencesUtil.saveStringData(getApplicationContext(), "Formtitle", "");
        // The draft picture slots for the current selection are blanked; saveLastCache writes them
        // again if the user chooses to keep the draft.
        for (int i = 0; i < sendList.size(); i++) {
            SharedPreferencesUtil.saveStringData(getApplicationContext(), "tupianla" + i, "");
        }


        SharedPreferencesUtil.saveStringData(getApplicationContext(), "fa", "1");
    }

    private void show_post_imgs(int total) {
        cachePictureList.clear();
        cachePictureList.add("path");
        for (int i = 0; i < total; i++) {
            pathImage = "file://" + pathList.get(i);
            cachePictureList.add(pathImage);
        }
        if (pictureSimpleAdapter == null) {
            pictureSimpleAdapter = new PictureSimpleAdapter(PlayerSendPostActivity.this, cachePictureList);
        } else {
            pictureSimpleAdapter.notifyDataSetChanged();
        }
        pathImage = null;
    }

    /**
     * Appends restored draft pictures after the placeholder, reading slots 0 to total-1 directly
     * from "tupianla" preferences.
     */
    private void show_post_imgs_last(int total) {

        for (int i = 0; i < total; i++) {
            pathImage = "file://" + SharedPreferencesUtil.getStringData(getApplicationContext(), "tupianla" + i, "");
            cachePictureList.add(pathImage);
        }

        if (pictureSimpleAdapter != null) {
            pictureSimpleAdapter.notifyDataSetChanged();
        }
        pathImage = null;
    }

    @Override
    public void onBackPressed() {
        judgeWhetherSave();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing both guards here keeps a closed screen from leaving publishing blocked.
        SEND_PSOT = 0;
        SharedPreferencesUtil.saveStringData(MyApplication.getInstance(), "fatiele", "");
        // The static button is cleared only if it still belongs to this instance, so a newer post
        // screen keeps its own button.
        if (selector_quan != null && selector_quan.getContext() == this) {
            selector_quan = null;
        }
    }

    private void judgeWhetherSave() {
        SharedPreferencesUtil.saveStringData(MyApplication.getInstance(), "fatiele", "");
        // With no text, no pictures and no vote text the screen just closes; any one of these
        // brings up the save dialog, whose buttons call back into setPositiveButton or
        // setNegativeButton.
        if (TextUtils.isEmpty(et_post_content.getText().toString()) && sendList.size() <= 0 &&
                !whetherIsVote(voteListViewAdapter.getData())) {
            // 没有输入框没有内容 图片  或投票 则不提示用户是否保存
            finish();
        } else {
            DialogUtil.showTwoTextDialog(this, "提示信息", "是否保存未发帖信息？", "确定", "取消", PlayerSendPostActivity
                    .this);
        }
    }

    @Override
    public void processLogic() {
        // Starts with the vote panel hidden and two empty vote items, the minimum a vote needs.
        ll_launch_vote.setVisibility(View.GONE);
        list = new ArrayList<>();
        list.add("");
        list.add("");
        if (lv_vote_items.getAdapter() == null) {
            voteListViewAdapter = new VoteListViewAdapter(list, this, rl_add_vote_item);
            lv_vote_items.addFooterView(voteFooterView);
            lv_vote_items.setAdapter(voteListViewAdapter);
        } else {
            voteListViewAdapter.setData(list);
        }

        String guan_conntent = SharedPreferencesUtil.getStringData(getApplicationContext(), "guan_conntent", "");
        if (!TextUtils.isEmpty(guan_conntent)) {
            // The saved text is parsed back with EmojiUtils.parseServer before being put in the
            // edit box.
            et_post_content.setText(EmojiUtils.parseServer(guan_conntent));
        } else {
            et_post_content.setText("");
        }

        // "guan_count_draft" is the number of saved picture slots; its value is copied to
        // "guan_count_draft_all" so saveLastCache and cleanAllCache know how many old slots to
        // blank.
        String size_imgs = SharedPreferencesUtil.getStringData(getApplicationContext(), "guan_count_draft", "");
        if (!TextUtils.isEmpty(size_imgs)) {

            SharedPreferencesUtil.saveStringData(getApplicationContext(), "guan_count_draft_all", "" + size_imgs);
            iv_xiangji_onClick();
            int size = Integer.parseInt(size_imgs);
            // Blank slots are skipped, so sendList and picList hold only the saved pictures, in
            // slot order.
            for (int i = 0; i < size; i++) {
                String s = SharedPreferencesUtil.getStringData(getApplicationContext(), "tupianla" + i, "");
                if (!TextUtils.isEmpty(s)) {
                    sendList.add(s);
                    picList.add(s);
                }
            }
            if (sendList.size() > 0) {
                show_post_imgs_last(sendList.size());
            }

        }
        // A saved single choice wins over a saved multiple choice; with neither saved, single
        // choice is the default.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getStringData(getApplicationContext(),
                "send_post_vote_single", ""))) {
            selectSingleChoiceMethod();
        } else if (!TextUtils.isEmpty(SharedPreferencesUtil.getStringData(getApplicationContext(),
                "send_post_vote_more", ""))) {
            selectMoreChoiceMethod();
        } else {
            selectSingleChoiceMethod();
        }

        String size_tou = SharedPreferencesUtil.getStringData(getApplicationContext(), "send_post_vote_list_size", "");
        if (!TextUtils.isEmpty(size_tou)) {
            // Like the picture count, the saved vote size is copied to the "_all" key so old vote
            // slots can later be blanked.
            SharedPreferencesUtil.saveStringData(getApplicationContext(), "send_post_vote_list_size_all", size_tou);

            // The vote panel is opened only when no picture draft was restored; a picture draft
            // keeps the picture grid open.
            if (TextUtils.isEmpty(size_imgs)) {
                iv_vote_onClick();
            }

            int sizeTou = Integer.parseInt(size_tou);
            list.clear();
            // Up to 2 saved items restores only the first two; 3 to 5 also adds the rest; 6 or
            // more adds the rest and hides the add row, as the vote limit is reached.
            if (sizeTou <= 2) {
                initFrontTwoData();
            } else if (sizeTou > 2 && sizeTou < 6) {
                initFrontTwoData();
                addVoteListWhenSizeLessThanSix();
            } else if (sizeTou >= 6) {
                initFrontTwoData();
                addVoteListWhenSizeLessThanSix();
                rl_add_vote_item.setVisibility(View.GONE);
            } else if (sizeTou <= 0) {
                for (int i = 0; i < 2; i++) {
                    list.add("");
                }
            }
        }

    }

    /**
     * 初始化投票前两项数据
     */
    private void initFrontTwoData() {
        // Restores vote items 0 and 1 from their slots, using a blank item for each slot that is
        // empty.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getStringData(getApplicationContext(), "send_post_vote_list0",
                ""))) {
            list.add("");
        } else {
            list.add(SharedPreferencesUtil.getStringData(getApplicationContext(), "send_post_vote_list0", ""));
        }

        if (TextUtils.isEmpty(SharedPreferencesUtil.getStringData(getApplicationContext(), "send_post_vote_list1",
                ""))) {
            list.add("");
        } else {
            list.add(SharedPreferencesUtil.getStringData(getApplicationContext(), "send_post_vote_list1", ""));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void saveLastCache() {
        // The raw edit-box text is saved, not the server form made in postplayerPost.
        String tuZi = et_post_content.getText().toString();
        if (!TextUtils.isEmpty(tuZi)) {
            SharedPreferencesUtil.saveStringData(getApplicationContext(), "guan_conntent", tuZi);
        } else {
            SharedPreferencesUtil.saveStringData(getApplicationContext(), "guan_conntent", "");
        }

        // 存图片
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getStringData(getApplicationContext(), "guan_count_draft_all",
                ""))
                && Integer.parseInt(SharedPreferencesUtil.getStringData
                (getApplicationContext(), "guan_count_draft_all", "")) > 0) {
            // Every slot written last time is blanked first, so a draft with fewer pictures leaves
            // no stale paths behind.
            for (int i = 0; i < Integer.parseInt(SharedPreferencesUtil.getStringData(getApplicationContext(),
                    "guan_count_draft_all", "")); i++) {
                SharedPreferencesUtil.saveStringData(getApplicationContext(), "tupianla" + i, "");
            }
        }

        // Writes sendList into slots 0 up to "guan_count_draft", stopping early when sendList is
        // shorter than that count.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getStringData(getApplicationContext(), "guan_count_draft", ""))) {
            for (int i = 0; i < Integer.parseInt(SharedPreferencesUtil.getStringData(getApplicationContext(),
                    "guan_count_draft", "")); i++) {
                if (i < sendList.size())
                    SharedPreferencesUtil.saveStringData(getApplicationContext(), "tupianla" + i,
                            sendList.get(i));
            }
        }

        // Old vote slots are blanked up to the previously saved size before the current items are
        // written.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getStringData(getApplicationContext(), "send_post_vote_list_size_all",
                "")) && Integer
                .parseInt(SharedPreferencesUtil.getStringData(getApplicationContext(), "send_post_vote_list_size_all",
                        "")) > 0) {
            for (int i = 0; i < Integer.parseInt(SharedPreferencesUtil.getStringData(getApplicationContext(),
                    "send_post_vote_list_size_all", "")); i++) {
                SharedPreferencesUtil.saveStringData(getApplicationContext(), "send_post_vote_list" + i, "");
            }
        }
        List<String> data = voteListViewAdapter.getData();
        int sizet = data.size();
        // With at most two items, their texts go into slots 0 and 1 and the size is kept only if
        // at least one has text; ["", ""] leaves the size blank, so no vote is restored.
        if (sizet > 0 && sizet <= 2) {
            boolean isCache = false;
            if (!TextUtils.isEmpty(data.get(0))) {
                isCache = true;
                SharedPreferencesUtil.saveStringData(getApplicationContext(), "send_post_vote_list0", data.get(0));
            } else {
                SharedPreferencesUtil.saveStringData(getApplicationContext(), "send_post_vote_list0", "");
            }
            if (!TextUtils.isEmpty(data.get(1))) {
                isCache = true;
                SharedPreferencesUtil.saveStringData(getApplicationContext(), "send_post_vote_list1", data.get(1));
            } else {
                SharedPreferencesUtil.saveStringData(getApplicationContext(), "send_post_vote_list1", "");
            }
            if (isCache) {
                SharedPreferencesUtil.saveStringData(getApplicationContext(), "send_post_vote_list_size", "" + sizet);
            } else {
                SharedPreferencesUtil.saveStringData(getApplicationContext(), "send_post_vote_list_size", "");
            }
        } else if (sizet > 2) {
            // With more than two items the size is saved as soon as one item has text; for example
            // ["A", "", ""] saves size 3.
            for (int i = 0; i < data.size(); i++) {
                if (!TextUtils.isEmpty(data.get(i))) {
                    SharedPreferencesUtil.saveStringData(getApplicationContext(), "send_post_vote_list_size", sizet + "");
                    break;
                }
            }

            // All items are written, blanks included, so restoring keeps their positions.
            for (int i = 0; i < data.size(); i++) {
                SharedPreferencesUtil.saveStringData(getApplicationContext(), "send_post_vote_list" + i, data.get(i));
            }
        }
    }


    @Override
    public void setPositiveButton(DialogInterface dialog, int which) {
        saveLastCache();
        dialog.cancel();
        finish();
    }

    @Override
    public void setNegativeButton(DialogInterface dialog, int which) {
        cleanAllCache();
        dialog.cancel();
        finish();
    }

    /**
     * 清空发帖草稿缓存
     */
    private void cleanAllCache() {
        // Each count is read to blank its slots before the count itself is blanked; reversing the
        // order would leave old slots filled.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getStringData(getApplicationContext(), "send_post_vote_list_size_all",
                "")) && Integer
                .parseInt(SharedPreferencesUtil.getStringData(getApplicationContext(), "send_post_vote_list_size_all",
                        "")) > 0) {
            for (int i = 0; i < Integer.parseInt(SharedPreferencesUtil.getStringData(getApplicationContext(),
                    "send_post_vote_list_size_all", "")); i++) {
                SharedPreferencesUtil.saveStringData(getApplicationContext(), "send_post_vote_list" + i, "");
            }
        }
        // Blanking the vote size and mode means processLogic will start with two empty items and
        // single choice.
        SharedPreferencesUtil.saveStringData(getApplicationContext(), "send_post_vote_list_size", "");
        SharedPreferencesUtil.saveStringData(getApplicationContext(), "send_post_vote_list_size_all", "");

        SharedPreferencesUtil.saveStringData(getApplicationContext(), "send_post_vote_single", "");
        SharedPreferencesUtil.saveStringData(getApplicationContext(), "send_post_vote_more", "");

        SharedPreferencesUtil.saveStringData(getApplicationContext(), "guan_conntent", "");

        // The picture count is blanked, then slots up to the "_all" count, and last the "_all"
        // count itself.
        SharedPreferencesUtil.saveStringData(getApplicationContext(), "guan_count_draft", "");
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getStringData(getApplicationContext(), "guan_count_draft_all",
                ""))
                && Integer.parseInt(SharedPreferencesUtil.getStringData
                (getApplicationContext(), "guan_count_draft_all", "")) > 0) {
            for (int i = 0; i < Integer.parseInt(SharedPreferencesUtil.getStringData(getApplicationContext(),
                    "guan_count_draft_all", "")); i++) {
                SharedPreferencesUtil.saveStringData(getApplicationContext(), "tupianla" + i, "");
            }
        }

        SharedPreferencesUtil.saveStringData(getApplicationContext(), "guan_count_draft_all", "");
    }

    private void resToSoftBitmap() {
    }


    @Override
    public int setLayoutId() {

        return R.layout.discover_post;
    }

}
