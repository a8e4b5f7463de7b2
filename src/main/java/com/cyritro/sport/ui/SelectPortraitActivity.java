/*
 * Lets the user pick a portrait from the gallery or take one with the camera, then shows it in the
 * photo view. Taking a picture first asks for storage and camera permissions, and only then is the
 * camera path stored in mTakePicturePath. All results return through onActivityResult, which
 * switches on request codes 0, 1 and 2. An image that PhotoUtils.bitmapIsLarge reports as large is
 * passed to PhotoUtils.cropPhoto instead of being shown, and case 2 then reads the cropped file
 * from the "path" extra. mMyPhoto holds the last chosen file path for the save button, and Umeng
 * page tracking runs in onResume and onPause.
 */
package com.cyritro.sport.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritro.sport.R;
import com.cyritro.sport.selectPortrait.PhotoUtils;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.zenberix.SoonPermission;
import com.zenberix.listener.SimplePermissionListener;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

public class SelectPortraitActivity extends FragmentActivity implements View.OnClickListener {
    public static final int CHANGE_USER_PHOTO = 0x2015;

    private Bitmap mUserPhoto;
    /**
     * Stays empty until the permission callback records a camera path, and case 1 of
     * onActivityResult decodes nothing while it is still empty.
     */
    private String mTakePicturePath = "";//拍照的路径
    /**
     * Key of the intent extra that initViews reads and casts to TYPE.
     */
    public static final String IMAGE_TYPE = "image_type";
    private TextView reg_photo_layout_selectphoto;
    private TextView reg_photo_layout_takepicture;
    private ImageView mIvUserPhoto;    //头像View
    private TextView save_pic;

    /**
     * Stays null when the starting intent has no IMAGE_TYPE extra.
     */
    private TYPE MyType;
    /**
     * Null until a result arrives, and save only proceeds when it is non-null and non-empty.
     */
    private String mMyPhoto;//拍照或相册选择的照片路径
    public static final String TRANSFER_USER_PHOTO = "transfer_user_info";
    private Context mContext;

    @Override
    protected void onCreate(Bundle saveInstanceBundle) {
        super.onCreate(saveInstanceBundle);
        setContentView(R.layout.activity_select_portrait);
        mContext = this;
        // Must run before initEvents, which sets listeners on the views looked up here.
        initViews();
        initEvents();
        init();
    }


    private void initViews() {
        reg_photo_layout_selectphoto = (TextView) findViewById(R.id.reg_photo_layout_selectphoto);
        reg_photo_layout_takepicture = (TextView) findViewById(R.id.reg_photo_layout_takepicture);
        mIvUserPhoto = (ImageView) findViewById(R.id.reg_photo_iv_userphoto);
        save_pic = (TextView) findViewById(R.id.save_pic);
        // The cast below throws ClassCastException if the extra holds any Serializable other than
        // a TYPE.
        Serializable serializable = getIntent().getSerializableExtra(IMAGE_TYPE);

        if (serializable != null) {
            MyType = (TYPE) serializable;
        }

    }

    private void initEvents() {
        reg_photo_layout_selectphoto.setOnClickListener(this);
        reg_photo_layout_takepicture.setOnClickListener(this);
        save_pic.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        switch (viewId) {
            case R.id.save_pic://save
                // Without a network connection only a short toast is shown.
                if (NetWorkStateUtils.isNetworkConnected(this)) {
                    try {
                        if (mMyPhoto != null && !mMyPhoto.equals("")
                                ) {
                            TYPE type = MyType;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(this, "网络未连接或不可用", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.reg_photo_layout_selectphoto:
                // The gallery pick asks for no runtime permission, unlike the camera path below.
                PhotoUtils.selectPhoto(SelectPortraitActivity.this);
                break;
            case R.id.reg_photo_layout_takepicture:
                // The path is only recorded in onGranted, so if permission is denied
                // mTakePicturePath keeps its earlier value.
                SoonPermission.with(this)
                        .storage()
                        .camera()
                        .setPermissionListener(new SimplePermissionListener() {
                            @Override
                            public void onGranted() {
                                mTakePicturePath = PhotoUtils.takePicture(SelectPortraitActivity.this);
                            }
                        }).start();
                break;
            default:
                break;
        }
    }

    // ============================== 结果回调 ====================================

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0: // 选择图库返回照片
                // A null intent, for example when the picker is cancelled, ends handling with no
                // change.
                if (data == null) {
                    return;
                }

                if (resultCode == RESULT_OK) {
                    if (data.getData() == null) {
                        return;
                    }
                    // Queries the DATA column to turn the returned content URI into a file path
                    // that BitmapFactory can read.
                    String[] projects = {MediaStore.Images.Media.DATA};
                    Cursor cursor = managedQuery(data.getData(), projects, null, null, null);
                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        // Only the first row is used, and an empty cursor leaves the current photo
                        // as it is.
                        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                            String path = cursor.getString(columnIndex);
                            // Decodes at full resolution, and decodeFile returns null if the file
                            // can't be decoded.
                            Bitmap convertBitmap = BitmapFactory.decodeFile(path);
                            // A large image goes to cropping and returns early, so mMyPhoto is
                            // only set when the crop result arrives in case 2.
                            if (PhotoUtils.bitmapIsLarge(convertBitmap)) {
                                PhotoUtils.cropPhoto(SelectPortraitActivity.this, SelectPortraitActivity.this, path);
                                return;
                            }
                            mMyPhoto = path;
                            setUserPhoto(convertBitmap);
                        }

                    }
                }

                break;

            case 1: // 调用相机 返回照片
                if (resultCode == RESULT_OK) {
                    Toast.makeText(SelectPortraitActivity.this, "相机拍照", Toast.LENGTH_SHORT).show();
                    if (!mTakePicturePath.equals("")) {
                        // mMyPhoto is set before the size check, so while a crop is pending it
                        // still points at the uncropped camera file.
                        mMyPhoto = mTakePicturePath;
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Decodes at a quarter of the width and height, so a 4000x3000 photo
                        // becomes 1000x750 and uses one sixteenth of the pixels.
                        options.inSampleSize = 4;
                        Bitmap convertBitmap = BitmapFactory.decodeFile(mTakePicturePath, options);

                        if (PhotoUtils.bitmapIsLarge(convertBitmap)) {
                            PhotoUtils.cropPhoto(SelectPortraitActivity.this, SelectPortraitActivity.this, mTakePicturePath);
                            return;
                        }
                        setUserPhoto(convertBitmap);
                    }

                }

                break;

            case 2: // 返回裁剪后的照片
                if (resultCode == RESULT_OK) {
                    String mCropImagePath = data.getStringExtra("path");

                    if (mCropImagePath != null) {
                        Bitmap convertBitmap = BitmapFactory.decodeFile(mCropImagePath);
                        // The path is recorded even when decoding fails, but then the view and
                        // mUserPhoto are left unchanged.
                        mMyPhoto = mCropImagePath;
                        if (convertBitmap != null) {
                            setUserPhoto(convertBitmap);
                        }
                    }

                }
                break;

            default:
                break;
        }
    }

    /**
     * 刷新用户的头像
     */
    public void setUserPhoto(Bitmap bitmap) {

        // A null bitmap, from a failed decode in cases 0 or 1, shows a toast and resets the view
        // to the default_logo drawable.
        if (bitmap != null) {
            mUserPhoto = bitmap;
            mIvUserPhoto.setImageBitmap(mUserPhoto);

        } else {
            Toast.makeText(SelectPortraitActivity.this, "未获取到图片", Toast.LENGTH_SHORT).show();
            mUserPhoto = null;
            mIvUserPhoto.setImageResource(R.drawable.default_logo);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPageEnd and onPause below, keyed by the simple class name, so each visit is
        // counted as one page view.
        MobclickAgent.onPageStart(getClass().getSimpleName()); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    private void init() {

    }

    /**
     * Values carried by the IMAGE_TYPE extra.
     */
    public enum TYPE {BIGIMAGE, SMALLIMAGE}
}
