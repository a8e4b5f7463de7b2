/*
 * Shows the photos of one folder in a grid and lets the user toggle photos within a total limit.
 * After each tap it reports the full list to the host activity, which onAttach casts to the
 * callback interface. init reads the list, the limit and the counts from the fragment arguments.
 * The done button returns the new selections, without the initially selected ones, as an activity
 * result. The crop button opens a crop screen only when exactly one photo is selected, and the
 * crop result becomes the single returned photo.
 */
package com.cyritro.sport.ui.orderPerson.submitphote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.ui.orderPerson.MyCropActivity;

import java.util.ArrayList;
import java.util.List;

public class PhotoFragment extends BaseFragment {
	/**
	 * Request code used to match the crop screen's reply in onActivityResult.
	 */
	public static  int MYCROP=200;

	public interface OnPhotoSelectClickListener {
		public void onPhotoSelectClickListener(List<PhotoInfo> list);
	}

	private List<PhotoInfo> mList;
	private GridView mGridView;
	private PhotoAdapter mPhotoAdapter;
	private Button mCompleted;
	private Button mCrop;
	private int mMaxCount;//最大可选择的图片数
	private int mHasSelect = 0;//已有图片数（包括已有的和选中的）
	private int mLeftCount = 0;//其他相册中初始选中的图片数
	private OnPhotoSelectClickListener onPhotoSelectClickListener;
	private List<String> mInitSelectedPathList;//已选中的图片数据

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement the callback interface, or this cast throws
		// ClassCastException; an already set listener is kept.
		if (onPhotoSelectClickListener == null)
			onPhotoSelectClickListener = (OnPhotoSelectClickListener) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_photoselect, container, false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initViews(LayoutInflater inflater) {
		mGridView = (GridView) findViewById(R.id.gridview);
		mCompleted = (Button) findViewById(R.id.submit);
		mCrop = (Button) findViewById(R.id.bt_crop);
	}

	@Override
	protected void initEvents() {
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PhotoInfo info = mList.get(position);
				// Photos that were selected on entry cannot be unselected here; a deselected photo
				// gets order -1.
				if (info.isChoose() && mHasSelect > 0) {//取消选择
					if (mInitSelectedPathList.contains(info.getPath_file())) {
						Toast.makeText(MyApplication.getInstance(), "您已选中了这张哦#^_^#", Toast.LENGTH_SHORT).show();
						return;
					}
					info.setChoose(false);
					mHasSelect--;
					info.setOrder(-1);
				} else if (mHasSelect + mLeftCount < mMaxCount) {//选择
					info.setChoose(true);
					info.setOrder(mLeftCount + mHasSelect);
					mHasSelect++;
				} else {
					Toast.makeText(getActivity(), "最多只能选择" + mMaxCount + "张图片！", Toast.LENGTH_SHORT).show();
				}
				// Only the tapped cell is redrawn, then the host gets the whole list so it can
				// rebuild its own selection.
				mPhotoAdapter.refreshView(position);
				onPhotoSelectClickListener.onPhotoSelectClickListener(mList);
			}
		});
		mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {

			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Image loading is paused while the grid moves and resumes once scrolling stops.
				if (scrollState == SCROLL_STATE_IDLE) {
					UniversalImageLoadTool.resume();
				} else {
					UniversalImageLoadTool.pause();
				}

			}

			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		mCompleted.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				List<PhotoInfo> selectedList = getSelectedList();
				Intent intent = new Intent();
				PhotoSerializable photoSerializable = new PhotoSerializable();
				// The returned list leaves out photos that were already selected before this
				// screen opened.
				photoSerializable.setList(getFilterSelectedList(selectedList));
				intent.putExtra(PhotoSerializable.TAG, photoSerializable);
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
			}
		});
		mCrop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("mList.size();--",mList.size()+".");
				Log.e("mHasSelect--",mHasSelect+".");
				// mHasSelect counts selections in this folder, so the crop needs exactly one of
				// them.
				if (mHasSelect==1) {
					List<PhotoInfo> selectedList = getSelectedList();
						String path_file=selectedList.get(0).getPath_file();
						Log.e("path_file----",path_file+"1");
						Intent intent = new Intent(getActivity(), MyCropActivity.class);
						intent.putExtra("path",path_file);
						// Started from the fragment so that the reply reaches this fragment's
						// onActivityResult.
						startActivityForResult(intent,MYCROP);
				}else {
					Toast.makeText(getActivity(), "每次只能裁剪一张图片", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * 获得全部的选中的图片的数据
	 */
	public List<PhotoInfo> getSelectedList() {
		// Keeps grid order and includes photos that were selected on entry.
		List<PhotoInfo> selectedList = new ArrayList<>();
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).isChoose()) {
				selectedList.add(mList.get(i));
			}
		}
		return selectedList;
	}

	/***
	 * 将初始的选中的图片过滤
	 */
	public List<PhotoInfo> getFilterSelectedList(List<PhotoInfo> selectedList) {
		List<PhotoInfo> tmpList = new ArrayList<>();
		// Photos are placed by getIndex, which must be 0 to 8; two photos with the same index keep
		// only the later one. Indexes 4 and 1 come out as [index 1, index 4].
		PhotoInfo[] tmp = new PhotoInfo[9];
		Log.e("log", "list.size():" + selectedList.size());
		for (int i = 0; i < selectedList.size(); i++) {
			// Paths given in the initial selection list are skipped.
			if (mInitSelectedPathList.contains(selectedList.get(i).getPath_file())) {
				continue;
			}
			tmp[selectedList.get(i).getIndex()] = selectedList.get(i);
		}
		for (int i = 0; i < tmp.length; i++) {
			if (tmp[i] != null) {
				tmpList.add(tmp[i]);
			}
		}
		return tmpList;
	}

	@Override
	protected void init() {
		Bundle bundle = getArguments();
		// These keys are filled by SelectPhotoActivity before it adds this fragment.
		PhotoSerializable photoSerializable = (PhotoSerializable) bundle.getSerializable("list");
		mList = new ArrayList<>();
		// The list itself is new, but it holds the same PhotoInfo objects, so their chosen flags
		// are shared with the caller.
		mList.addAll(photoSerializable.getList());
		mMaxCount = bundle.getInt(SelectPhotoActivity.PHOTO_UPLOAD_MAX_NUM);
		mHasSelect = bundle.getInt(SelectPhotoActivity.PHOTO_SELECTED_COUNT);
		mLeftCount = bundle.getInt(SelectPhotoActivity.PHOTO_SELECTED_LEFT_COUNT);
		mInitSelectedPathList = bundle.getStringArrayList(SelectPhotoActivity.PHOTO_SELETED_PATH_LIST);
		// mGridView must already be found by initViews, because the adapter keeps it for
		// refreshView.
		mPhotoAdapter = new PhotoAdapter(getActivity(), mList, mGridView);
		mGridView.setAdapter(mPhotoAdapter);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data); Log.e("requestCode----",requestCode+".");
			if (data!=null&&requestCode==MYCROP){
				String stringExtra = data.getStringExtra(MyCropActivity.CROPPATH);
				Log.e("stringExtra----",stringExtra+",");
				List<PhotoInfo> list = new ArrayList<>();
				PhotoInfo photoInfo = new PhotoInfo();
				photoInfo.setPath_file("file://"+stringExtra);
				photoInfo.setPath_absolute("file://"+stringExtra);
				list.add(photoInfo);
				Intent intent = new Intent();
				PhotoSerializable photoSerializable = new PhotoSerializable();
				photoSerializable.setList(list);
				intent.putExtra(PhotoSerializable.TAG, photoSerializable);
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
			}
	}
}
