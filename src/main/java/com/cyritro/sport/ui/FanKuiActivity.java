/*
 * Feedback screen where the user types text with emoji, attaches up to nine pictures, and posts
 * them to Constant.FAN_KUI_JIEKOU. Pictures are picked through a storage and camera permission
 * request and ImageSelector. onActivityResult copies picList into pathList, and onResume then
 * rebuilds imageItem and sendList from pathList and clears it. imageItem keeps the add-picture
 * tile at index 0, so grid position n matches sendList index n-1. The publish button posts the
 * content and sendList through postRequest, and the BaseActivity callbacks either parse the reply
 * or resend the same body once.
 */
package com.cyritro.sport.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.SimpleAdapter.ViewBinder;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.UserPostBean;
import com.cyritro.sport.bean.faxian.DaTingBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.emoji.EmojiParseUtils;
import com.cyritro.sport.utils.ImageSelectorConfig;
import com.cyritro.sport.utils.JianPanUtils;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.zenberix.SoonPermission;
import com.zenberix.listener.SimplePermissionListener;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.yancy.imageselector.ImageSelector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FanKuiActivity extends BaseActivity implements EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    private GridView gridView1;// 帖子标题图片
    private SimpleAdapter simpleAdapter;// 适配器
    /**
     * Grid data where each map holds one "itemImage" value; the add tile comes first, so the size
     * < 10 checks allow the tile plus nine pictures.
     */
    private ArrayList<HashMap<String, Object>> imageItem;
    /**
     * Body of the last post; onFailure resends it and puts an empty map in its place.
     */
    private HashMap<String, Object> params;
    private Bitmap bmp;
    private ImageView iv_xiaolian;
    private ImageView iv_jianpan;
    private ImageView iv_xiangji;
    private Button fabu_button;
    private ImageButton imgbtn_left;
    private EditText et_post_content;
    private String pathImage; // 选择图片路径的变量
    /**
     * Set true once the text box is clicked or focused; emoji clicks and emoji backspace do
     * nothing until then.
     */
    private boolean isInput = false;
    private Button buttonPublish;
    private RelativeLayout tiezi_title_bar;
    private LinearLayout shishi_diaoyong;
    private GridView fatie_gridView;
    private TextView tv_youqingtishi;
    private FrameLayout fl_biaoqing;
    private TextView fabu_wenzi;
    private String sendToServer;
    private DaTingBean.list yibuList;
    private TextView txt_title;
    private int quanziId;
    /**
     * Paths passed from onActivityResult to onResume; a non-empty list means the grid must be
     * rebuilt, and onResume clears it afterwards.
     */
    private List<String> pathList;
    /**
     * Attachment paths sent with the post, kept in the same order as imageItem without its leading
     * tile.
     */
    private List<String> sendList;

    //回复图片
    private List<String> picList = new ArrayList<>();
    private final int IMAGE_OPEN = 1;
    /**
     * button() opens the picker only while this is false.
     */
    private boolean xiangji = false;

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        if (isInput) {
            EmojiconsFragment.input(et_post_content, emojicon);
        }
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        if (isInput) {
            EmojiconsFragment.backspace(et_post_content);
        }
    }

    /**
     * Toggles the emoji panel in container id and uses the view tag as the open flag. With no tag,
     * it shows the container, replaces its content with a new EmojiconsFragment and sets a tag.
     * Otherwise, it hides the container and clears the tag. Each opening builds a fresh fragment.
     */
    public void setEmojiconFragment(int id) {
        if (findViewById(id).getTag() == null) {
            findViewById(id).setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction()
                    .replace(id, EmojiconsFragment.newInstance(false))
                    .commit();
            findViewById(id).setTag("tag");
        } else {
            findViewById(id).setVisibility(View.GONE);
            findViewById(id).setTag(null);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.fankui_setting;
    }

    @Override
    public void initView() {
        // Defaults to 0 when the extra is absent.
        quanziId = getIntent().getIntExtra("quanziid", 0);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//去除EditText的自动获取焦点
        pathList = new ArrayList<>();
        sendList = new ArrayList<>();
        // 加载图片
        // 实例化gridView
        gridView1 = (GridView) findViewById(R.id.fatie_gridView);
        // 把第一个资源文件转换为bitmap
        bmp = BitmapFactory.decodeResource(getResources(),
                R.drawable.fatie_tianjiatupian);

        // 生成动态数组，加入数据
        imageItem = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("itemImage", bmp);
        imageItem.add(map);

        // 生成适配器，数组===》ImageItem
        simpleAdapter = new SimpleAdapter(this,
                imageItem,// 数据来源
                R.layout.griditem_addpic,

                // 动态数组与ImageItem对应的子项
                new String[]{"itemImage"},

                // ImageItem的XML文件里面的一个ImageView ID
                new int[]{R.id.imageView1});

        // 添加并且显示
        simpleAdapter.setViewBinder(new ViewBinder() {
            // SimpleAdapter's default binding for an ImageView accepts only resource ids or
            // strings, so this binder sets Bitmap values itself and returns false for everything
            // else so the default binding still applies.
            public boolean setViewValue(View view, Object data,
                                        String textRepresentation) {
                // 判断是否为我们要处理的对象
                if (view instanceof ImageView && data instanceof Bitmap) {
                    ImageView iv = (ImageView) view;
                    iv.setImageBitmap((Bitmap) data);
                    return true;
                } else
                    return false;
            }
        });
        gridView1.setAdapter(simpleAdapter);
        txt_title = (TextView) findViewById(R.id.txt_title);
        et_post_content = (EditText) findViewById(R.id.et_post_content);
        //EditText多行
        et_post_content.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);//类型设置为多行文本类型
        et_post_content.setSingleLine(false);//不设置该属性的话，你的EditText依然是多行的，如果该属性设置为true，你会发现你的内容已经不再换行
        et_post_content.setHorizontallyScrolling(false);//内容过多时自动换行，不横向滚动
        imgbtn_left = (ImageButton) findViewById(R.id.imgbtn_left);
        iv_xiaolian = (ImageView) findViewById(R.id.iv_xiaolian);
        iv_jianpan = (ImageView) findViewById(R.id.iv_jianpan);
        iv_xiangji = (ImageView) findViewById(R.id.iv_xiangji);
        fabu_button = (Button) findViewById(R.id.fabu_button);
        tiezi_title_bar = (RelativeLayout) findViewById(R.id.tiezi_title_bar);
        shishi_diaoyong = (LinearLayout) findViewById(R.id.shishi_diaoyong);
        // Same view id as gridView1; this reference is used to show and hide the grid, and
        // gridView1 holds the adapter.
        fatie_gridView = (GridView) findViewById(R.id.fatie_gridView);
        tv_youqingtishi = (TextView) findViewById(R.id.tv_youqingtishi);
        fl_biaoqing = (FrameLayout) findViewById(R.id.fl_biaoqing);

        //点击输入框时收起表情和图片面板
        et_post_content.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                // Marks input as active, closes the picture and emoji panel, and resets the icons
                // with the keyboard icon shown as selected.
                isInput = true;
                shishi_diaoyong.setVisibility(View.GONE);
                iv_xiaolian.setBackgroundResource(R.drawable.xiaolian_selector);
                iv_jianpan.setBackgroundResource(R.drawable.jianpan_3);
                iv_xiangji.setBackgroundResource(R.drawable.xiangji_selector);
                fabu_button.setBackgroundResource(R.drawable.fabu_selector);
            }
        });
        //EditText获取焦点
        et_post_content.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    isInput = true;
                    // The icons are reset only if the keyboard is already up when focus arrives.
                    if (JianPanUtils.isImeShow(getApplicationContext())) {

                        iv_jianpan.setBackgroundResource(R.drawable.jianpan_3);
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
     * Converts the text into the server's emoji form, then posts the content and attachments.
     * Nothing is sent if the endpoint is empty or if there is neither text nor a picture. The map
     * stays in params for onFailure.
     */
    public void postplayerPost() {
        sendToServer = EmojiParseUtils.sendToServer(et_post_content.getText().toString(), this);
        if (!TextUtils.isEmpty(Constant.FAN_KUI_JIEKOU)) {
            params = new HashMap<>();
            params.clear();
            // An empty text with at least one picture is still sent.
            if (TextUtils.isEmpty(et_post_content.getText().toString()) && sendList.isEmpty()) {
                return;
            }
            params.put("content", sendToServer);
            params.put("attachments", sendList);
            if (params.size() > 0) {
                postRequest(Constant.FAN_KUI_JIEKOU, params, Constant.FAN_KUI_JIEKOU);
            }
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String urlPath) {
        super.onSuccess(responseInfo, urlPath);
        // urlPath is the tag given to postRequest, and == matches it because the same constant is
        // passed there.
        if (urlPath == Constant.FAN_KUI_JIEKOU) {
            parseplayerPost(responseInfo.result);
        }
    }

    @Override
    public void onFailure(HttpException e, String s, String urlPath) {
        super.onFailure(e, s, urlPath);
        // Resends once the same body that postplayerPost stored in params.
        if (params.size() > 0) {
            HashMap<String, Object> retry = params;
            // Replacing params with an empty map before the call means that a second failure finds
            // size 0 and does not resend.
            params = new HashMap<>();
            postRequest(Constant.FAN_KUI_JIEKOU, retry, Constant.FAN_KUI_JIEKOU);
        }
    }

    /**
     * Only the message 操作成功 shows the success toast; any other reply is silent.
     */
    public void parseplayerPost(String dataJson) {
        BaseDataBean<UserPostBean> baseDataBean = JsonUtil.parseDataObject(dataJson, UserPostBean.class);
        UserPostBean userPostBean = baseDataBean.data;
        if (baseDataBean.msg.equals("操作成功")) {
            Toast.makeText(FanKuiActivity.this, "反馈成功", Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * Asks for storage and camera permissions and, once they are granted, opens the image selector
     * with picList as the current selection and a limit of 9. onActivityResult reads the result
     * under request code 0.
     */
    public void button() {
        if (imageItem.size() < 10) {
            if (!xiangji) {
                SoonPermission.with(FanKuiActivity.this).storage().camera().setPermissionListener(new SimplePermissionListener() {
                    @Override
                    public void onGranted() {
                        ImageSelector.open(FanKuiActivity.this, ImageSelectorConfig.ImageConfigSetting(FanKuiActivity.this, (ArrayList<String>) picList, 0, 9));
                    }
                }).start();
            }
        } else {
            Toast.makeText(FanKuiActivity.this, "图片数9张已满", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // pathList is replaced on every result, so a result that fails the check below leaves it
        // empty and the following onResume keeps the grid as it is.
        pathList = new ArrayList<>();
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && picList.size() > 0 && data != null) {

            // Copies the whole selection, not only new picks, because onResume rebuilds the grid
            // from scratch.
            pathList.addAll(picList);
            int type = data.getIntExtra("select_type", -1);
            // For select_type 1, the last picList entry is dropped after the copy, so pathList
            // still contains it.
            if (type == 1) {
                picList.remove(picList.size() - 1);
            }
        }
    }


    @Override
    public void setListener() {
        //点击标题栏键盘消失
        tiezi_title_bar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                switch (id) {
                    case R.id.tiezi_title_bar:
                        JianPanUtils.hideIme(FanKuiActivity.this);
                        shishi_diaoyong.setVisibility(View.GONE);
                        iv_jianpan.setBackgroundResource(R.drawable.jianpan_selector);
                        iv_xiaolian.setBackgroundResource(R.drawable.xiaolian_selector);
                        iv_xiangji.setBackgroundResource(R.drawable.xiangji_selector);
                        fabu_button.setBackgroundResource(R.drawable.fabu_selector);
                        break;

                    default:
                        break;
                }

            }
        });
        //控制表情、键盘
        iv_xiangji.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Marks the camera icon as selected, shows the picture grid inside the panel, and
                // hides the hint text and the keyboard.
                iv_xiangji.setBackgroundResource(R.drawable.xiangji_3);
                iv_jianpan.setBackgroundResource(R.drawable.jianpan_selector);
                iv_xiaolian.setBackgroundResource(R.drawable.xiaolian_selector);

                fabu_button.setBackgroundResource(R.drawable.fabu_selector);
                // 显示图片面板
                fl_biaoqing.setVisibility(View.VISIBLE);
                fatie_gridView.setVisibility(View.VISIBLE);
                tv_youqingtishi.setVisibility(View.GONE);
                shishi_diaoyong.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

        iv_jianpan.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                // Marks the keyboard icon as selected, closes both panels and brings up the
                // keyboard.
                iv_jianpan.setBackgroundResource(R.drawable.jianpan_3);
                iv_xiaolian.setBackgroundResource(R.drawable.xiaolian_selector);
                iv_xiangji.setBackgroundResource(R.drawable.xiangji_selector);
                fabu_button.setBackgroundResource(R.drawable.fabu_selector);
                fl_biaoqing.setVisibility(View.GONE);
                shishi_diaoyong.setVisibility(View.GONE);
                //打开键盘
                InputMethodManager inputMethodManager = (InputMethodManager) iv_jianpan.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInputFromInputMethod(v.getWindowToken(), 0);

            }
        });

        iv_xiaolian.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Marks the emoji icon as selected and shows the emoji panel in place of the
                // picture grid.
                iv_xiaolian.setBackgroundResource(R.drawable.xiaolian_3);
                iv_xiangji.setBackgroundResource(R.drawable.xiangji_selector);
                iv_jianpan.setBackgroundResource(R.drawable.jianpan_selector);
                shishi_diaoyong.setVisibility(View.VISIBLE);
                // fl_biaoqing is set to VISIBLE a few lines below, so the panel ends up shown
                // after this call while the tag still flips on each click.
                setEmojiconFragment(R.id.fl_biaoqing);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                fatie_gridView.setVisibility(View.GONE);
                tv_youqingtishi.setVisibility(View.GONE);
                fl_biaoqing.setVisibility(View.VISIBLE);

            }
        });

        // 加载图片
        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Position 0 is the add tile; any other position is a picture and asks whether to
                // remove it.
                if (position == 0) {
                    if (imageItem.size() < 10) {
                        button();
                    } else {
                        Toast.makeText(FanKuiActivity.this, "图片数9张已满", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    dialog(position);

                }
            }
        });

        fabu_button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 此处为上传数据的代码
                fabu_button.setBackgroundResource(R.drawable.fabub_3);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                postplayerPost();
                FanKuiActivity.this.finish();
            }
        });


    }

    @Override
    public void processLogic() {
        txt_title.setText("反馈");

        imgbtn_left.setVisibility(View.VISIBLE);
    }

    // 确认后移除已添加的图片
    protected void dialog(int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(FanKuiActivity.this);
        builder.setMessage("确认移除已添加图片吗？");
        builder.setTitle("提示");
        // Copied into a final local so that the dialog's listener can use it.
        final int position = pos;
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The grid position is one ahead of sendList because of the add tile. For example,
                // position 3 removes imageItem[3] and sendList[2], then removes the same path
                // string from picList so the next pick starts without it.
                imageItem.remove(position);
                picList.remove(sendList.remove(position - 1));
                simpleAdapter.notifyDataSetChanged();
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
        SharedPreferencesUtil.saveStringData(getApplicationContext(), "fa", "1");
        // Runs only after onActivityResult has filled pathList: it clears sendList and imageItem
        // and rebuilds both from pathList.
        if (!pathList.isEmpty()) {//当ArrayList<String> pathList数组不为空的时候
            sendList.clear();
            imageItem.clear();
            sendList.addAll(pathList);
            HashMap<String, Object> map = new HashMap<String, Object>();
            // The tile is stored here as a resource id rather than a Bitmap, so the binder returns
            // false and SimpleAdapter's default binding sets it as an image resource.
            map.put("itemImage", R.drawable.fatie_tianjiatupian);
            imageItem.add(map);
            for (int i = 0; i < pathList.size(); i++) {
                pathImage = pathList.get(i);
                pathImage = pathList.get(i);

                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at a quarter of the width and height, so a 4000x3000 file becomes
                // 1000x750.
                options.inSampleSize = 4;// 图片的大小设置
                Bitmap bmp = BitmapFactory.decodeFile(pathImage, options);

                HashMap<String, Object> map1 = new HashMap<String, Object>();
                map1.put("itemImage", bmp);
                imageItem.add(map1);
                // A new adapter and binder are created and set on every pass of the loop; the
                // adapter from the last pass is the one that remains.
                simpleAdapter = new SimpleAdapter(this, imageItem,
                        R.layout.griditem_addpic, new String[]{"itemImage"},
                        new int[]{R.id.imageView1});

                simpleAdapter.setViewBinder(new ViewBinder() {
                    public boolean setViewValue(View view, Object data,
                                                String textRepresentation) {
                        // 判断是否为我们要处理的对象
                        if (view instanceof ImageView && data instanceof Bitmap) {
                            ImageView iv = (ImageView) view;
                            iv.setImageBitmap((Bitmap) data);
                            return true;
                        } else
                            return false;
                    }
                });
                gridView1.setAdapter(simpleAdapter);
            }
            simpleAdapter.notifyDataSetChanged();
            pathImage = null;
            // Clearing pathList stops the next onResume from rebuilding the grid again.
            pathList.clear();
        }
    }

}
