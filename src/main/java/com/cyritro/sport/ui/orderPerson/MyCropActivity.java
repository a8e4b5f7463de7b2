/*
 * Lets the user crop a picture whose path arrives in the "path" extra, then saves the crop and
 * returns its file name as the result. onCreate runs initView, setListener and initProcess in that
 * order. setListener needs the back button found by initView, and initProcess needs the crop view
 * and root layout found by setListener. One shared click listener maps each ratio button to a crop
 * mode, and the save button ends the screen.
 */
package com.cyritro.sport.ui.orderPerson;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.selectPortrait.PhotoUtils;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.ui.orderPerson.view.CropImageView;
import com.cyritro.sport.utils.FontUtils;

public class MyCropActivity extends BaseActivity {
	private CropImageView mCropView;
	private String path;
	/**
	 * Public result key under which the saved crop's file name is returned.
	 */
	public static String CROPPATH = "croppath";
	private RelativeLayout mRootLayout;
	private ImageView activity_back1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		setListener();
		initProcess();

	}

	@Override
	public void initView() {
		((TextView) findViewById(R.id.tv_title)).setText("图片裁剪");
		((TextView) findViewById(R.id.postData)).setText("保存");
		// The path is read here and cleaned up in initProcess before the bitmap is built.
		path = getIntent().getStringExtra("path");
		activity_back1 = (ImageView) findViewById(R.id.activity_back1);
	}

	@Override
	public void setListener() {

		mCropView = (CropImageView) findViewById(R.id.cropImageView);
		// The crop view starts in free-ratio mode until a ratio button is pressed.
		mCropView.setCropMode(CropImageView.CropMode.RATIO_FREE);
		findViewById(R.id.postData).setOnClickListener(btnListener);

		findViewById(R.id.buttonFitImage).setOnClickListener(btnListener);

		findViewById(R.id.button1_1).setOnClickListener(btnListener);

		findViewById(R.id.button3_4).setOnClickListener(btnListener);

		findViewById(R.id.button4_3).setOnClickListener(btnListener);

		findViewById(R.id.button9_16).setOnClickListener(btnListener);

		findViewById(R.id.button16_9).setOnClickListener(btnListener);

		findViewById(R.id.buttonFree).setOnClickListener(btnListener);

		findViewById(R.id.buttonRotateImage).setOnClickListener(btnListener);

		findViewById(R.id.buttonCustom).setOnClickListener(btnListener);

		findViewById(R.id.buttonCircle).setOnClickListener(btnListener);

		mRootLayout = (RelativeLayout) findViewById(R.id.layout_root);
		// Back finishes without setResult, so the caller gets RESULT_CANCELED and no path.
		activity_back1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initProcess() {
		FontUtils.setFont(mRootLayout);
		if (path.contains("file://")) {
			path = path.replace("file://", "");
		}
		Bitmap bit = PhotoUtils.createBitmap(path, 1280, 800);
		mCropView.setImageBitmap(bit);
	}

	private final View.OnClickListener btnListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			switch (v.getId()) {
			case R.id.buttonRotateImage:
				// Each press turns the image a further 90 degrees.
				mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
				break;
			case R.id.postData:
				// The cropped bitmap is written through PhotoUtils, and the returned file name is
				// sent back under both CROPPATH ("croppath") and "path", so callers reading either
				// key get it.
				String cropfilename = PhotoUtils.savePhotoToSDCard(mCropView
						.getCroppedBitmap());
				Intent intent = new Intent();
				intent.putExtra(CROPPATH, cropfilename);
				intent.putExtra("path", cropfilename);
				Log.e("cropppath---------", cropfilename);
				setResult(RESULT_OK, intent);
				finish();
				break;
			case R.id.buttonCustom:
				// Sets a fixed 7:5 ratio instead of one of the preset modes below.
				mCropView.setCustomRatio(7, 5);
				break;

			case R.id.buttonFree:
				mCropView.setCropMode(CropImageView.CropMode.RATIO_FREE);
				break;

			case R.id.buttonFitImage:
				mCropView.setCropMode(CropImageView.CropMode.RATIO_FIT_IMAGE);
				break;

			case R.id.button1_1:
				mCropView.setCropMode(CropImageView.CropMode.RATIO_1_1);
				break;

			case R.id.button3_4:
				mCropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
				break;

			case R.id.button4_3:
				mCropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
				break;

			case R.id.button9_16:
				mCropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
				break;

			case R.id.button16_9:
				mCropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
				break;

			case R.id.buttonCircle:
				mCropView.setCropMode(CropImageView.CropMode.CIRCLE);
				break;
			}
		}
	};

	@Override
	public int setLayoutId() {
		return R.layout.activity_mycrop;
	}

}
