/*
 * Lets the user pick a team logo, either from a grid of logos fetched from the server or from a
 * local photo taken with the camera or chosen from the gallery, and hands the choice back to the
 * calling screen through setResult. initView starts the pre-add request and restores any photo
 * saved under the "myphoto" preference, and onSuccess fills the grid through MyPicAdapter. onClick
 * and onActivityResult update mMyPhoto and the circular preview. Tapping a grid item returns
 * result code 0 with logoId and smallPicUrl. Tapping the preview returns result code 8 with only a
 * local path under smallPicUrl.
 */
package com.cyritro.sport.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.dating.ConventionAddTeamPre;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.selectPortrait.PhotoUtils;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.view.CircularImage;
import com.cyritro.sport.view.CustomProgressDialog;
import com.zenberix.SoonPermission;
import com.zenberix.listener.SimplePermissionListener;

import java.util.HashMap;
import java.util.List;

/**
 * 选择队标
 */
public class ConventionSelectteamPic extends BaseActivity {

	private GridView yq_mygridview;// 选择队标的网格
	private ImageView iv_mytag;
	private List<ConventionAddTeamPre.Logos> logos;
	private CustomProgressDialog dialogContact;
	private CircularImage mIvUserPhoto;// 没头像时候的占位符
	/**
	 * Written by the gallery, camera and crop branches of onActivityResult, and read when the
	 * preview or a grid item is tapped.
	 */
	private String mMyPhoto;// 选择的本地图片路径
	private Bitmap mUserPhoto;
	private TextView reg_photo_layout_selectphoto;// 从相册中选择
	private TextView reg_photo_layout_takepicture;// 拍照
	/**
	 * Stays empty until the camera permission is granted and PhotoUtils.takePicture returns a
	 * path; the camera result branch skips its work while it is empty.
	 */
	private String mTakePicturePath = "";
	private TextView save_pic;
	private RelativeLayout re_event_bg;
	private String picUrl;
	/**
	 * Set true when the preview is returned and false when a grid logo is returned; while it is
	 * true, initView does not restore the saved photo and getView hides the selection mark.
	 */
	private boolean flag;
	/**
	 * True once a saved "myphoto" path is shown in the preview, so that tapping the preview can
	 * return that path even when no new photo was picked.
	 */
	private Boolean myflag=false;

	/**
	 * Shows a progress dialog, which onSuccess or onFailure dismisses, then posts an empty
	 * parameter map; the endpoint URL doubles as the tag passed back to those callbacks.
	 */
	private void postpreadd() {
		dialogContact = CustomProgressDialog.createDialog(this);
		dialogContact.show();
		HashMap<String, Object> subParam = new HashMap<String, Object>();
		if (!TextUtils.isEmpty(Constant.YQ_PREADD)) {
			this.postRequest(Constant.YQ_PREADD, subParam, Constant.YQ_PREADD);
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String url) {
		super.onSuccess(responseInfo, url);
		if (dialogContact != null && dialogContact.isShowing()) {
			dialogContact.dismiss();
		}
		if (url == Constant.YQ_PREADD) {
			parserpreadd(responseInfo.result);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg, String url) {
		super.onFailure(error, msg, url);
		if (dialogContact != null && dialogContact.isShowing()) {
			dialogContact.dismiss();
		}
		toast(msg);
	}

	/**
	 * 解析约战添加队 界面的网络数据
	 * 
	 * @param result
	 */
	private void parserpreadd(String result) {
		if (dialogContact != null && dialogContact.isShowing()) {
			dialogContact.dismiss();
		}
		BaseDataBean<ConventionAddTeamPre> object = JsonUtil.parseDataObject(
				result, ConventionAddTeamPre.class);
		// Code 100 marks success; the grid only gets an adapter when the list is non-empty, so an
		// empty or null list leaves the grid blank.
		if (object.code == 100) {

			logos = object.data.logos;
			if (logos != null && logos.size() > 0) {

				yq_mygridview.setAdapter(new MyPicAdapter(this, logos));

			}

		}

	}

	@Override
	public void processLogic() {

	}

	@Override
	public void initView() {
		postpreadd();
		String myphoto = SharedPreferencesUtil
				.getStringData(this, "myphoto", "");
		TextView textView = (TextView) findViewById(R.id.txt_title);
		textView.setText("选择队标");
		iv_mytag = (ImageView) this.findViewById(R.id.iv_mytag);
		mIvUserPhoto = (CircularImage) this
				.findViewById(R.id.reg_photo_iv_userphoto);
		if (!flag&&!TextUtils.isEmpty(myphoto)) {
			ImageLoader.getInstance().displayImage("file://" + myphoto,
					mIvUserPhoto);
			myflag = true;
			iv_mytag.setVisibility(View.VISIBLE);
		}
		reg_photo_layout_selectphoto = (TextView) this
				.findViewById(R.id.reg_photo_layout_selectphoto);
		reg_photo_layout_takepicture = (TextView) this
				.findViewById(R.id.reg_photo_layout_takepicture);
		yq_mygridview = (GridView) this.findViewById(R.id.yq_mygridview);
		re_event_bg = (RelativeLayout) this.findViewById(R.id.re_event_bg);

	}

	@Override
	public void setListener() {
		mIvUserPhoto.setOnClickListener(this);
		mIvUserPhoto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String myphoto = SharedPreferencesUtil.getStringData(
						ConventionSelectteamPic.this, "myphoto", "");
				Intent intent = new Intent();
				// A tap with no new photo and no restored photo does nothing; myflag is checked
				// first, so a restored path takes precedence over mMyPhoto.
				if (!TextUtils.isEmpty(mMyPhoto) || myflag) {
					if (myflag) {
						intent.putExtra("smallPicUrl", myphoto);
					} else {
						intent.putExtra("smallPicUrl", mMyPhoto);
						// Only a newly picked path is persisted under "myphoto"; initView restores
						// it on the next visit.
						SharedPreferencesUtil.saveStringData(
								ConventionSelectteamPic.this, "myphoto",
								mMyPhoto);
					}
					flag=true;

					// Result code 8 marks a local photo, while grid picks return 0, so the caller
					// can tell the two apart.
					ConventionSelectteamPic.this.setResult(8, intent);
					finish();
				}

			}
		});

		reg_photo_layout_selectphoto.setOnClickListener(this);
		reg_photo_layout_takepicture.setOnClickListener(this);

	}

	/** 队标的GridView的Adapter */
	private class MyPicAdapter extends BaseAdapter {
		private Context context;
		List<ConventionAddTeamPre.Logos> logos;
		private ImageView iv_teampic;
		private String smallPicUrl;

		public MyPicAdapter(Context context, List<ConventionAddTeamPre.Logos> logos) {
			super();
			this.context = context;
			this.logos = logos;
		}

		@Override
		public int getCount() {
			return logos == null ? 0 : logos.size();
		}

		@Override
		public Object getItem(int position) {
			return logos.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public int getItemViewType(int position) {

			return super.getItemViewType(position);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// Read on every bind, so a change to the preference shows up the next time rows are
			// drawn.
			String defpic = SharedPreferencesUtil.getStringData(context,
					"defpic", "");
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context,
						R.layout.convention_teampic_item, null);

				holder.iv_teampic = (CircularImage) convertView
						.findViewById(R.id.iv_teampic);
				holder.yq_select = (ImageView) convertView
						.findViewById(R.id.yq_select);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (logos.size() > 0) {
				if (!TextUtils.isEmpty(logos.get(position).image.smallPicUrl)) {
					// 加载队标
					ImageLoader.getInstance().displayImage(
							logos.get(position).image.smallPicUrl,
							holder.iv_teampic);

				}

				// Reset on every bind because a recycled row may still carry the mark from another
				// position.
				holder.yq_select.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(defpic)) {

					if (defpic.equals(logos.get(position).image.smallPicUrl)&&!flag) {

						holder.yq_select.setVisibility(View.VISIBLE);
					} 
				}
			}
			// Set on every bind so the listener captures this row's position rather than the one
			// the recycled view was first made for.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();

					int logoId = logos.get(position).logoId;
					smallPicUrl = logos.get(position).image.smallPicUrl;
					intent.putExtra("logoId", logoId);
					intent.putExtra("smallPicUrl", smallPicUrl);
					flag = false;
					// The current local path is stored under "myphoto" even when a grid logo is
					// chosen.
					SharedPreferencesUtil.saveStringData(
							ConventionSelectteamPic.this, "myphoto", mMyPhoto);

					ConventionSelectteamPic.this.setResult(0, intent);
					ConventionSelectteamPic.this.finish();

				}
			});

			return convertView;
		}

		class ViewHolder {

			private CircularImage iv_teampic;
			private ImageView yq_select;
		}

	}

	@Override
	public int setLayoutId() {
		return R.layout.convention_teampic;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.reg_photo_layout_selectphoto:
			PhotoUtils.selectPhoto(this);
			break;
		case R.id.reg_photo_layout_takepicture:
			// The camera opens only after both storage and camera permissions are granted; the
			// path returned then is what the camera branch of onActivityResult decodes.
			SoonPermission
					.with(this)
					.storage()
					.camera()
					.setPermissionListener(
							new SimplePermissionListener() {
								@Override
								public void onGranted() {
									mTakePicturePath = PhotoUtils.takePicture(ConventionSelectteamPic.this);
								}
							}).start();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 如果是直接从相册获取
		case 0:
			if (data == null) {
				return;
			}

			switch (resultCode) {
			case RESULT_OK:
				if (data.getData() == null) {
					return;
				}
				Uri mImageCaptureUri = data.getData();
				// Resolves the gallery content URI to a file path through the MediaStore DATA
				// column.
				Cursor cursor = managedQuery(mImageCaptureUri,
						new String[] { MediaStore.Images.Media.DATA }, null,
						null, null);
				if (cursor != null) {
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					if (cursor.getCount() > 0 && cursor.moveToFirst()) {
						String path = cursor.getString(column_index);
						BitmapFactory.Options options = new BitmapFactory.Options();
						// A sample size of 4 decodes a quarter of the width and height, so a
						// 4000x3000 photo becomes a 1000x750 bitmap, a sixteenth of the pixels.
						options.inSampleSize = 4;
						Bitmap b = BitmapFactory.decodeFile(path, options);
						// Large bitmaps go to the crop screen, whose result arrives as request
						// code 2; only small ones are shown directly and recorded in mMyPhoto.
						if (PhotoUtils.bitmapIsLarge(b)) {
							PhotoUtils.cropPhoto(this, this, path);
						} else {
							mMyPhoto = path;
							setUserPhoto(b);
						}
					}
				}
				break;
			default:
				break;
			}

			break;
		// 拍照
		case 1:
			if (resultCode == RESULT_OK) {
				Toast.makeText(ConventionSelectteamPic.this, "相机拍照",
						Toast.LENGTH_SHORT).show();
				if (!mTakePicturePath.equals("")) {
					// Unlike the gallery branch, the camera path is recorded before the size
					// check, so it is kept even when the photo is sent to be cropped.
					mMyPhoto = mTakePicturePath;
					Bitmap b = null;
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 4;
					b = BitmapFactory.decodeFile(mTakePicturePath, options);
					if (PhotoUtils.bitmapIsLarge(b)) {
						PhotoUtils.cropPhoto(this, this, mTakePicturePath);
					} else {
						setUserPhoto(b);
					}
				}
			}

			break;
		// 裁剪完成
		case 2:
			if (resultCode == RESULT_OK) {
				String path = data.getStringExtra("path");
				if (path != null) {
					// The cropped file is decoded at full size; if decoding yields null, mMyPhoto
					// still takes the new path while the preview stays unchanged.
					Bitmap b = BitmapFactory.decodeFile(path);
					mMyPhoto = path;
					if (b != null) {
						setUserPhoto(b);
					}
				}
			}
			break;
		}
	}

	/**
	 * A null bitmap shows a toast, clears mUserPhoto and shows the default logo, so the preview
	 * never keeps a stale image after a failed decode.
	 */
	public void setUserPhoto(Bitmap bitmap) {
		if (bitmap != null) {
			mUserPhoto = bitmap;
			mIvUserPhoto.setImageBitmap(mUserPhoto);
		} else {
			Toast.makeText(this, "未获取到图片", Toast.LENGTH_SHORT).show();
			mUserPhoto = null;
			mIvUserPhoto.setImageResource(R.drawable.default_logo);
		}
	}

}
