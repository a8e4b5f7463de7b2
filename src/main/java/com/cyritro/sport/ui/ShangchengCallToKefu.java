/*
 * A form activity for asking to cancel an order. The user types a reason and a phone number,
 * attaches up to three pictures through a permission-gated image selector, and submits them with
 * the order id from the launching Intent. Picked paths go from onActivityResult into pathList.
 * onResume then turns them into the grid's bitmaps and into sendList, the attachment paths; this
 * works because the platform calls onActivityResult before onResume. The submit button validates
 * the phone and posts the form, and onSuccess routes the reply by tag to parseshenqing, which sets
 * one of two result codes.
 */
package com.cyritro.sport.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.ShangChengOrderListBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.utils.FastClick;
import com.cyritro.sport.utils.ImageSelectorConfig;
import com.cyritro.sport.utils.JsonUtil;
import com.zenberix.SoonPermission;
import com.zenberix.listener.SimplePermissionListener;
import com.yancy.imageselector.ImageSelector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 申请退货
 */
public class ShangchengCallToKefu extends BaseActivity {
    /**
     * Result code set when the server reply carries code 100; 256 keeps it apart from RESULT_OK
     * (-1) and RESULT_CANCELED (0).
     */
    public static int resultOKForFaHuo = 256;
    /**
     * Result code set when the server reply carries any code other than 100.
     */
    public static int resultFailForFaHuo = 512;
    private TextView tv_exit_id;
    private GridView gridView1;
    private SimpleAdapter simpleAdapter;
    /**
     * Selected picture paths handed to the image selector configuration; onActivityResult copies
     * them into pathList, and removing a grid picture drops the matching entry when that index
     * exists.
     */
    private List<String> picList = new ArrayList<>();
    private int returnImgCount;
    /**
     * Grid rows, each a map with one itemImage value; index 0 is always the add-picture tile (a
     * drawable id) and the rest are decoded bitmaps, so a size of 4 means three pictures.
     */
    private ArrayList<HashMap<String, Object>> imageItem;
    /**
     * Handoff from onActivityResult to onResume: it is filled with the picked paths, and onResume
     * clears it once the grid is rebuilt.
     */
    private List<String> pathList;
    private String pathImage;
    /**
     * Paths sent as the attachment parameter; sendList index i matches grid position i + 1.
     */
    private List<String> sendList;
    /**
     * Request map shared by the builder methods; each one replaces it with a new map.
     */
    private HashMap<String, Object> params;
    /**
     * Null when the launching Intent has no extras; it is sent as-is under orderId.
     */
    private Integer orderId;
    /**
     * Launching Intent, kept so parseshenqing can return it with the result code.
     */
    private Intent intent;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets RESULT_OK with the launching Intent when the activity is destroyed.
        setResult(RESULT_OK, getIntent());
    }


    @Override
    public int setLayoutId() {
        intent = getIntent();
        // The launching Intent may carry an Integer extra named orderId.
        orderId = intent.getExtras() != null ? (Integer) intent.getExtras().get("orderId") : null;
        return R.layout.shangcheng_calltokefu;
    }

    /**
     * Builds a params map holding only orderId, and only when Constant.PREPARETUIGOOD is
     * non-empty; it sends no request itself.
     */
    private void postpicnum() {
        if (!TextUtils.isEmpty(Constant.PREPARETUIGOOD)) {
            params = new HashMap<String, Object>();
            params.put("orderId", orderId);
        }
    }


    @Override
    public void initView() {
        tv_exit_id = (TextView) findViewById(R.id.tv_exit_id);
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("申请取消订单");
        imageItem = new ArrayList<HashMap<String, Object>>();
        // The first grid row is the add-picture tile; SimpleAdapter's default binding handles its
        // drawable resource id.
        HashMap<String, Object> map = new HashMap<String, Object>();
        pathList = new ArrayList<String>();
        sendList = new ArrayList<String>();
        map.put("itemImage", R.drawable.fatie_tianjiatupian);
        imageItem.add(map);

        simpleAdapter = new SimpleAdapter(this,
                imageItem, R.layout.griditem_addpic,
                new String[]{"itemImage"}, new int[]{R.id.imageView1});
        gridView1 = (GridView) findViewById(R.id.fatie_gridView);
        gridView1.setAdapter(simpleAdapter);
        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the add tile and opens the picker; any other position is a picture
                // and asks whether to remove it.
                if (position == 0) {
                    // A size under 4 means fewer than three pictures beside the tile; with three
                    // pictures the toast is shown instead.
                    if (imageItem.size() < 4) {
                        button();
                    } else {
                        Toast.makeText(ShangchengCallToKefu.this, "图片数3张已满",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    dialog(position);
                }
            }

        });
    }

    /**
     * 删除添加的图片
     *
     * @param position
     */
    protected void dialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认移除已添加图片吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Grid position p holds the picture at index p - 1 of sendList, so removing
                // position 2 drops imageItem[2] and sendList[1]. picList is trimmed only when it
                // still has that index, because onActivityResult may have shortened it.
                imageItem.remove(position);
                sendList.remove(position - 1);
                if (position - 1 < picList.size()) {
                    picList.remove(position - 1);
                }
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

    /**
     * Asks for storage and camera permissions and opens the image selector with picList once they
     * are granted; the size check repeats the click handler's limit, so a direct call also stops
     * at three pictures.
     */
    public void button() {
        if (imageItem.size() < 4) {
            SoonPermission.with(ShangchengCallToKefu.this)
                    .storage()
                    .camera()
                    .setPermissionListener(new SimplePermissionListener() {
                        @Override
                        public void onGranted() {
                            // The 0 passed here is the same value onActivityResult checks as its
                            // request code.
                            ImageSelector.open(ShangchengCallToKefu.this, ImageSelectorConfig.ImageConfigSetting(ShangchengCallToKefu.this, (ArrayList<String>) picList, 0, 4));
                        }
                    }).start();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reset first, so a result without pictures leaves pathList empty and onResume keeps the
        // current grid.
        pathList = new ArrayList<String>();
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (picList.size() > 0 && data != null) {
                pathList.addAll(picList);

                // When the selector reports select_type 1, the last entry of picList is dropped
                // after the copy, so pathList still keeps it: picList [a, b, c] gives pathList [a,
                // b, c] and picList [a, b].
                if (data.getIntExtra("select_type", -1) == 1) {
                    picList.remove(picList.size() - 1);
                }

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after a fresh pick; the grid and sendList are rebuilt from pathList alone, so
        // earlier pictures remain only if the selector returned them again.
        if (!pathList.isEmpty()) {
            sendList.clear();
            imageItem.clear();
            sendList.addAll(pathList);
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("itemImage", R.drawable.fatie_tianjiatupian);
            imageItem.add(map);
            for (int i = 0; i < pathList.size(); i++) {
                pathImage = pathList.get(i);
                pathImage = pathList.get(i);
                Bitmap bm = null;
                BitmapFactory.Options newOpts = new BitmapFactory.Options();
                // An inSampleSize of 4 decodes a quarter of the width and height, so a 4000 x 3000
                // photo becomes a 1000 x 750 bitmap, one sixteenth of the pixels.
                newOpts.inSampleSize = 4;
                bm = BitmapFactory.decodeFile(pathImage, newOpts);

                HashMap<String, Object> map1 = new HashMap<String, Object>();
                map1.put("itemImage", bm);
                imageItem.add(map1);
                // A new adapter over the same imageItem list is built and attached on each pass,
                // so the grid keeps the one built last.
                simpleAdapter = new SimpleAdapter(this,
                        imageItem, R.layout.griditem_addpic,
                        new String[]{"itemImage"}, new int[]{R.id.imageView1});
                simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {

                    @Override
                    public boolean setViewValue(View view, Object data,
                                                String textRepresentation) {
                        // SimpleAdapter's default binding does not accept a Bitmap for an
                        // ImageView, so bitmaps are set here; returning false leaves the add
                        // tile's drawable id to the default binding.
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
            // Clearing pathList stops a later resume without a new pick from rebuilding the grid.
            pathList.clear();
        }
    }

    @Override
    public void setListener() {
        tv_exit_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission goes ahead only when FastClick.isFastClick returns false.
                if(!FastClick.isFastClick()) {
                    TextView et_phone = (TextView) findViewById(R.id.et_phone);
                    String s = et_phone.getText().toString();
                    if(isPhoneNum(s)){
                        postshenqing();
                    }else{
                        toast("电话号码不合法");
                    }
                }
            }
        });
    }
        private boolean isPhoneNum(String s){
            // Matches 1, one digit from 3 to 9, then nine digits, eleven
            // characters in all; for example 13812345678 passes.
            return s.matches("^1[3-9][0-9]\\d{8}$");
        }
    protected void postshenqing() {
        TextView et_post_content = (TextView) findViewById(R.id.et_post_content);
        TextView et_phone = (TextView) findViewById(R.id.et_phone);
        String reason = et_post_content.getText().toString();
        String tel = et_phone.getText().toString();
        if (!TextUtils.isEmpty(Constant.TIJIAO_TUIHUOSHENQING)) {
            params = new HashMap<String, Object>();
            params.clear();
            // Returns without a request only when the reason, the pictures and the phone are all
            // empty. When this is reached from the submit button, the phone has already matched
            // the eleven-character pattern, so this return is not taken on that path.
            if (TextUtils.isEmpty(et_post_content.getText().toString())
                    && sendList.isEmpty() && TextUtils.isEmpty(et_phone.getText().toString())) {
                return;
            }
            params.put("reason", reason);
            params.put("orderId", orderId);
            params.put("tel", tel);
            params.put("attachment", sendList);
            if (params.size() > 0) {
                // The request tag is the same constant as the URL, and onSuccess compares against
                // it to reach parseshenqing.
                postRequest(Constant.TIJIAO_TUIHUOSHENQING, params, Constant.TIJIAO_TUIHUOSHENQING);
            }
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
        super.onSuccess(responseInfo, tag);
        // Replies with any other tag get only BaseActivity's handling.
        if (tag.equals(Constant.TIJIAO_TUIHUOSHENQING)) {
            parseshenqing(responseInfo.result);
        }
    }

    private void parseshenqing(String result) {
        // The reply is parsed as ShangChengOrderListBean, but only its msg and code are read.
        BaseDataBean shanChengOrderListBean = JsonUtil.parseDataObject(result, ShangChengOrderListBean.class);
        String msg = shanChengOrderListBean.msg;
        int code = shanChengOrderListBean.code;
        toast(msg);
        // On code 100 the success code is returned and the activity finishes; on any other code
        // the fail code is set and the form stays open.
        if (code == 100) {
            setResult(resultOKForFaHuo, intent);
            finish();
        } else {
            setResult(resultFailForFaHuo, intent);
            toast("提交申请失败");
        }
    }

    @Override
    public void processLogic() {

    }
}
