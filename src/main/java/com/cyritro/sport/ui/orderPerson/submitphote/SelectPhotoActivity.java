/*
 * Hosts the photo picker. It starts with a folder fragment; when a folder is opened, it marks each
 * photo as chosen if its path is in the initial selection and adds a PhotoFragment over the hidden
 * folder fragment. backInt tracks the level: 0 for folders, 1 for the grid. The title back button
 * and the device back key both use it to close the screen or return to the folders. hasList
 * mirrors the grid's current selection through the PhotoFragment callback.
 */
package com.cyritro.sport.ui.orderPerson.submitphote;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.cyritro.sport.R;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.view.MyTitleBarHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectPhotoActivity extends BaseActivity implements PhotoFolderFragment.OnPageLodingClickListener, PhotoFragment.OnPhotoSelectClickListener {
    public static final String PHOTO_SELETED_PATH_LIST = "photo_path_list";
    public static final int ACTIVITY_REQUESTCODE = 10;
    public static final String PHOTO_SELECTED_COUNT = "photo_select_count";
    public static final String PHOTO_SELECTED_LEFT_COUNT = "photo_select_left_count";
    public static final String PHOTO_UPLOAD_MAX_NUM = "photo_upload_max_num";

    private FragmentManager manager;
    private PhotoFolderFragment photoFolderFragment;
    /**
     * Goes up by one each time a folder opens and down by one when the user goes back to the
     * folders.
     */
    private int backInt = 0;
    private int count;//已选中的图片数；包括初始选中的图片数
    private int mUploadMax;//一次可选择的图片最大数
    private List<PhotoInfo> hasList; //当次选中的图片
    private List<String> mSelectedImagList;//初始选中的图片数据

    private MyTitleBarHelper myTitleBarHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initEvents();
        init();
    }

    protected void initViews() {
        myTitleBarHelper = new MyTitleBarHelper(this, getWindow().getDecorView()
                .findViewById(android.R.id.content));
        myTitleBarHelper.setLeftImgVisible(false);
        myTitleBarHelper.resetState();

        myTitleBarHelper.setMiddleText("选择相册");
        myTitleBarHelper.setRightImgVisible(false);
        myTitleBarHelper.setLeftImag(R.drawable.index_fanhui_icon);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int i = view.getId();
        if (i == R.id.iv_title_bar_left) {
            // Going back from the grid clears this visit's selection and shows the folder fragment
            // again. popBackStack(0, 0) pops down to the entry with id 0 but keeps that entry.
            if (backInt == 0) {
                finish();
            } else if (backInt == 1) {
                backInt--;
                hasList.clear();
                manager.beginTransaction().show(photoFolderFragment).commit();
                manager.popBackStack(0, 0);
            }
        }
    }

    protected void initEvents() {
        myTitleBarHelper.setOnclickListener(this);
    }

    private void init() {
        count = getIntent().getIntExtra("count", 0);
        // This list must be present, since opening a folder calls size() and contains() on it.
        mSelectedImagList = getIntent().getStringArrayListExtra(PHOTO_SELETED_PATH_LIST);
        mUploadMax = getIntent().getIntExtra(PHOTO_UPLOAD_MAX_NUM, 0);
        manager = getSupportFragmentManager();
        hasList = new ArrayList<>();
        FragmentTransaction beginTransaction = manager.beginTransaction();
        photoFolderFragment = new PhotoFolderFragment();
        beginTransaction.add(R.id.body, photoFolderFragment);
        beginTransaction.addToBackStack(null);
        beginTransaction.commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The image loader configuration is checked each time the screen starts.
        CheckImageLoaderConfiguration.checkImageLoaderConfiguration(this);
    }

    @Override
    public void onPageLodingClickListener(List<PhotoInfo> list) {
        FragmentTransaction beginTransaction = manager.beginTransaction();
        PhotoFragment photoFragment = new PhotoFragment();
        Bundle bundle = new Bundle();
        PhotoSerializable photoSerializable = new PhotoSerializable();
        // With 5 initially selected paths and 2 of them in this folder, the fragment gets 2 as
        // selected and 3 as left.
        int initCount = mSelectedImagList.size();//初始选中图片张数
        int curCount = 0;//当次选中图片张数
        boolean isSelected = false;
        // Every photo's flag is reset from the initial paths, which drops marks left from an
        // earlier visit to this folder.
        for (PhotoInfo info : list) {
            isSelected = isSelected(info);
            if (isSelected) {
                curCount++;
                info.setChoose(true);
            } else {
                info.setChoose(false);
            }
        }
        photoSerializable.setList(list);
        bundle.putInt(PHOTO_UPLOAD_MAX_NUM, mUploadMax);
        bundle.putInt(PHOTO_SELECTED_COUNT, curCount);
        bundle.putInt(PHOTO_SELECTED_LEFT_COUNT, initCount - curCount);
        // The cast holds because the list came from getStringArrayListExtra.
        bundle.putStringArrayList(PHOTO_SELETED_PATH_LIST, (ArrayList<String>) mSelectedImagList);
        bundle.putSerializable("list", photoSerializable);
        photoFragment.setArguments(bundle);
        // Hiding uses its own transaction that is not on the back stack, so going back shows the
        // folder fragment explicitly.
        manager.beginTransaction().hide(photoFolderFragment).commit();
        FragmentTransaction beginTransaction1 = manager.beginTransaction();
        beginTransaction1.add(R.id.body, photoFragment);
        beginTransaction1.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        beginTransaction1.addToBackStack(null);
        beginTransaction1.commit();
        backInt++;
    }

    /**
     * 是否已选中
     */
    private boolean isSelected(PhotoInfo info) {
        // Matching compares path_file strings exactly.
        if (mSelectedImagList.contains(info.getPath_file())) {
            return true;
        }
        return false;
    }

    @Override
    public void onPhotoSelectClickListener(List<PhotoInfo> list) {
        // Rebuilt from scratch on every tap, so it always equals the chosen photos in the list
        // passed in.
        hasList.clear();
        for (PhotoInfo photo : list) {
            if (photo.isChoose()) {
                hasList.add(photo);
            }
        }
    }

    // 重写返回键监听的方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // At the grid level the back key does the same as the title back button.
        if (keyCode == KeyEvent.KEYCODE_BACK && backInt == 0) {
            finish();
        } else if (keyCode == KeyEvent.KEYCODE_BACK && backInt == 1) {
            //执行返回操作
            backInt--;
            hasList.clear();
            manager.beginTransaction().show(photoFolderFragment).commit();
            manager.popBackStack(0, 0);
        }
        return false;
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_selectphoto;
    }
}
