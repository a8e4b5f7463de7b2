package com.cyritro.sport.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.ListViewReplayPostAdapter;
import com.cyritro.sport.bean.FindPostDetailBean;
import com.cyritro.sport.bean.faxian.DaTingBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.emoji.EmojiParseUtils;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.utils.DialogUtil;
import com.cyritro.sport.utils.EmojiUtils;
import com.cyritro.sport.utils.GetStringLength;
import com.cyritro.sport.utils.LoadLevalImage;
import com.cyritro.sport.utils.ShareSDKConfigUtil;
import com.cyritro.sport.utils.ViewUtils;
import com.cyritro.sport.video.VideoActivity;
import com.cyritro.sport.view.ActivityListCircleImageView;
import com.cyritro.sport.view.VerticalImageSpan;
import com.cyritro.sport.view.smallvideo.ViewVideoLoadMvp;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconTextView1;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.lormelio.videolist.visibility.items.ListItem;
import com.lormelio.videolist.widget.TextureVideoView;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
@TargetApi(16)
public class AnswerPostActivity extends BaseActivity implements
		EmojiconGridFragment.OnEmojiconClickedListener,
		EmojiconsFragment.OnEmojiconBackspaceClickedListener,
		ShareSDKConfigUtil.MPlatformActionListener, DialogUtil.PopListViewOnItemClickListener,SwipeRefreshLayout.OnRefreshListener,
		ListViewReplayPostAdapter.RecyclerViewHeadListener, RecyclerViewFootListener,
		TextureVideoView.ViedoViewDetachedListener,ViewVideoLoadMvp,ListItem,ViewPropertyAnimatorListener

{
	private ActivityListCircleImageView user_small_photo;
	private ImageView image_v;
	private TextView user_nickname,item_time,tv_lv,tv_select,total_persons;
	private TextView tv_voteRatio2,tv_voteRatio1,tv_voteRatio3,tv_voteRatio4,tv_voteRatio5,tv_voteRatio6,tv_voteRatio7,tv_voteRatio8,tv_voteRatio9,tv_voteRatio10;
	private TextView tv_voteRatio11,tv_voteRatio12,tv_voteRatio13,tv_voteRatio14,tv_voteRatio15;
	/**
	 * These are nine image slots, filled by attachment index in order.
	 */
	private SimpleDraweeView iv_1,iv_2,iv_3,iv_4,iv_5,iv_6,iv_7,iv_8,iv_9;
	private EmojiconTextView1 tv_post_content;
	private TextView tv_number1,tv_number2,tv_number3,tv_number4,tv_number5,tv_number6,tv_number7,tv_number8,tv_number9,tv_number10;
	private TextView tv_number11,tv_number12,tv_number13,tv_number14,tv_number15;
	/**
	 * These are fifteen vote option rows, filled by option position in order.
	 */
	private LinearLayout ll_1,ll_2,ll_3,ll_4,ll_5,ll_6,ll_7,ll_8,ll_9,ll_10,ll_11,ll_12,ll_13,ll_14,ll_15;
	private LinearLayout ll_progresstotal,ll_post_content;
	private RelativeLayout rl_pr_1,rl_pr_2,rl_pr_3,rl_pr_4,rl_pr_5,rl_pr_6,rl_pr_7,rl_pr_8,rl_pr_9,rl_video;
	private List<DaTingBean.AttachmentsBean> attachments;
	private ProgressBar ProgressBar01,ProgressBar02,ProgressBar03,ProgressBar04,ProgressBar05;
	private ProgressBar ProgressBar06,ProgressBar07,ProgressBar08,ProgressBar09,ProgressBar10;
	private ProgressBar ProgressBar11,ProgressBar12,ProgressBar13,ProgressBar14,ProgressBar15;
	/**
	 * The width in pixels of one image tile. Each tile's height is derived from it and the
	 * picture's ratio, so it must be measured before binding.
	 */
	private int width1;//平铺图已经布局大小
	private ImageView image_1,image_2,image_3,image_4,image_5,image_6,image_7,image_8,image_9;
	private ImageView image_10,image_11,image_12,image_13,image_14,image_15;
	ImageView iv_1_gif,iv_2_gif,iv_3_gif, iv_4_gif, iv_5_gif,iv_6_gif,iv_7_gif, iv_8_gif, iv_9_gif;
	private ProgressBar progressBar1,progressBar2,progressBar3,progressBar4,progressBar5;
	private ProgressBar progressBar6,progressBar7,progressBar8,progressBar9;
	private FindPostDetailBean.BaseInfo baseInfo2;
	private FindPostDetailBean.CreateUser createUser;
	private ImageView image_xia,iv_mine_level,image_sex;
	private int touNumber;
	/**
	 * The content block is shown only while this is 0.
	 */
	private int h=0;
	FindPostDetailBean.BaseInfo baseInfo=null;
	/**
	 * Holds the displayed content text as a plain string. It stays empty when no content is bound.
	 */
	private String contentNei = "";
	/**
	 * -1 until a vote block has been bound.
	 */
	private int voteUserCount = -1;


	/**
	 * Binds the post header, body, media and vote block. The author data comes from baseInfo2 and
	 * every post field comes from baseInfo, so both must be set before this runs, and width1 must
	 * already hold the tile width. Any exception escapes to the outer catch and ends binding
	 * there: views bound earlier keep their new values, and later sections keep their old ones.
	 */
	private void exist_title_content_time_attachment() {

		try {
			createUser = baseInfo2.createUser;
			if(createUser !=null){
				FindPostDetailBean.Picture avatar= createUser.avatar;

				if(createUser.isConcerned){
					image_xia.setBackgroundResource(R.drawable.fans_circle_attention_icon_select);
				}else{
					image_xia.setBackgroundResource(R.drawable.bg_fans_circle_focus_click);
				}
				// A missing avatar and an empty small URL both fall back to the default image.
				// Neither case leaves a recycled picture in place.
				if(avatar!=null){
					if(!TextUtils.isEmpty(avatar.smallPicUrl)){
						ImageLoader.getInstance().displayImage(createUser.avatar.smallPicUrl, user_small_photo);
					}else{
						user_small_photo.setImageResource(R.drawable.ic_default);
					}
				}else{
					user_small_photo.setImageResource(R.drawable.ic_default);
				}

				// The association badge wins over certification. certStatus is checked only when
				// isAssociation is not 1, and neither case hides the badge.
				if(createUser.isAssociation==1) {//1为协会
					image_v.setVisibility(View.VISIBLE);
					image_v.setImageResource(R.drawable.user_cert_c);
				} else if(createUser.certStatus==2){//2认证成功
					image_v.setVisibility(View.VISIBLE);
					image_v.setImageResource(R.drawable.v_pic);
				}else{
					image_v.setVisibility(View.GONE);
				}
				// Anything thrown while reading sex only hides the sex icon, so the rest of the
				// header still binds instead of stopping at the outer catch.
				try {
					if (!TextUtils.isEmpty(createUser. sex + "")) {
						if (createUser.sex==1) {
							image_sex.setVisibility(View.VISIBLE);
							image_sex.setImageResource(R.drawable.man);
						} else if (createUser.sex==2) {
							image_sex.setVisibility(View.VISIBLE);
							image_sex.setImageResource(R.drawable.girl);
						} else {
							image_sex.setVisibility(View.GONE);
						}
					} else {
						image_sex.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					image_sex.setVisibility(View.GONE);
				}
			}

			if (!TextUtils.isEmpty(createUser.showName)) {
				String showName = createUser. showName;
				// Names whose GetStringLength value is over 6 are cut to their first 6 chars plus
				// "...", e.g. "abcdefgh" becomes "abcdef...". The cut text does not go through
				// EmojiUtils.parseServer, while the full name does.
				if (GetStringLength.getStringLength(showName) > 6) {
					String shortName = showName.substring(0, 6);
					user_nickname.setText(shortName + "...");
				} else {
					user_nickname.setText(EmojiUtils.parseServer(createUser. showName));
				}
			} else {
				user_nickname.setText("");
			}



			if(!TextUtils.isEmpty(String.valueOf(createUser. roleFlag))){
				// A roleFlag outside 0 to 3 matches no case, so tv_lv and the level icon keep
				// whatever they showed before.
				switch (createUser. roleFlag){
					case 0://普通用户

						if(!TextUtils.isEmpty(String.valueOf(createUser. rank))){
							// The level image index is rank / 5 rounded up. Rank 10 gives 2, rank
							// 11 gives 3, rank 1 gives 1 and rank 0 gives 0. The text still shows
							// the raw rank, e.g. "LV.11".
							if(createUser. rank%5==0){
								LoadLevalImage.addImage(iv_mine_level,createUser. rank/5);
							}else{
								LoadLevalImage.addImage(iv_mine_level,createUser. rank/5+1);
							}

							tv_lv.setText("LV."+createUser. rank);
						}else{
							tv_lv.setText("");
							iv_mine_level.setVisibility(View.INVISIBLE);
						}
						break;
					case 1://版主
						tv_lv.setText("");
						iv_mine_level.setBackgroundResource(R.drawable.manager);
						break;
					case 2://总版主
						tv_lv.setText("");
						iv_mine_level.setBackgroundResource(R.drawable.lorder);
						break;
					case 3://练习生
						tv_lv.setText("");
						iv_mine_level.setBackgroundResource(R.drawable.practice_lorder);
						break;
				}
			}else{
				user_small_photo.setImageResource(R.drawable.ic_default);
				user_nickname.setText("");
			}


			attachments = baseInfo.attachments;
			if (!TextUtils.isEmpty(baseInfo.createTimeShow)) {
				item_time.setText(baseInfo.createTimeShow);
			} else {
				item_time.setText("");
			}

			// The content block shows only when the text is non-empty and h is 0. Otherwise the
			// whole content row is hidden.
			if (!TextUtils.isEmpty(baseInfo.conntent)&&h==0) {
				ll_post_content.setVisibility(View.VISIBLE);
				tv_post_content.setVisibility(View.VISIBLE);
				// A hot post gets a fire icon in front of its text. The four placeholder chars
				// "ygfS" carry the image span, followed by a space and then the content. Only this
				// branch passes the content through EmojiParseUtils.sendToServer before
				// parseServer.
				if(baseInfo.isHot ){
					tv_post_content.setText("");
					Drawable drawable = getResources().getDrawable(R.drawable.fans_circle_fire_icon1);
					// An image span draws within the drawable's bounds. Without them the icon
					// would have no size and would not show.
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
					VerticalImageSpan span = new VerticalImageSpan(drawable);
					//用这个drawable对象代替字符串ygfS
					SpannableString spannableString = new SpannableString("ygfS");
					//包括0但是不包括4。[0,4)
					spannableString.setSpan(span, 0, "ygfS".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					tv_post_content.append(spannableString);
					tv_post_content.append(" ");
					tv_post_content.append(EmojiUtils.parseServer(EmojiParseUtils.sendToServer(baseInfo.conntent,this)));
				} else {
					tv_post_content.setText("");
					tv_post_content.append(EmojiUtils.parseServer(baseInfo.conntent));
				}
				// The text is read back, EmojiconTextView1.isChao is set, and then the same text
				// is set again. Keep this order so the re-set sees the current flag. isChao is
				// static, so the value is shared by every EmojiconTextView1 instance, not just
				// this one.
				CharSequence charSequence = tv_post_content.getText();
				if (baseInfo.externalLink!=null){
					// isChao is true only when the link has a non-null imgSrc and a non-empty url.
					// A missing externalLink or a missing part resets it to false, so a value left
					// by a previous post never carries over.
					if (baseInfo.externalLink.imgSrc!=null&&baseInfo.externalLink.url!=null&&!TextUtils.isEmpty(baseInfo.externalLink.url)){
						EmojiconTextView1.isChao=true;
					}else{
						EmojiconTextView1.isChao=false;
					}
				}else {
					EmojiconTextView1.isChao=false;
				}
				tv_post_content.setText(charSequence);
				// This is the plain string of what is shown. For a hot post it begins with the
				// placeholder "ygfS " that sits under the icon span, not with the post text.
				contentNei = tv_post_content.getText().toString();
				// This makes spans with click handling respond to taps. Without it, links in the
				// content are drawn but do nothing.
				tv_post_content.setMovementMethod(LinkMovementMethod.getInstance());
				ViewUtils.urlSelected(tv_post_content);


			} else {
				ll_post_content.setVisibility(View.GONE);
			}
			if (attachments.size() > 0) {
				tv_post_content.setVisibility(View.VISIBLE);
				// affixType 2 is treated as video, and only the first attachment is used. The
				// image slots are skipped and the video row shown instead.
				if(baseInfo.affixType==2){
					final String fileUrl = attachments.get(0).fileUrl;
					final String flvUrl = attachments.get(0).flvUrl;
					final String mp4Url = attachments.get(0).mp4Url;
					final String thumbnail = attachments.get(0).thumbnail;
					final String fileName = attachments.get(0).fileName;
					// VideoActivity.videoUrl is static. It is set again on each click so that the
					// player opens this post's video even if another screen changed the value
					// after binding.
					VideoActivity.videoUrl=fileUrl;
					rl_video.setVisibility(View.VISIBLE);
					rl_video.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							VideoActivity.videoUrl=fileUrl;
							startActivity(new Intent(AnswerPostActivity.this, VideoActivity.class));
						}
					});
					onVideoBind(fileUrl,thumbnail);
				}else {
					rl_video.setVisibility(View.GONE);
					// Only the first nine attachments get a slot, matched by index to iv_1..iv_9.
					// Later ones are skipped. Slots without an attachment are not touched here.
					for (int i = 0; i < attachments.size(); i++) {
						if (i == 0) {
							ViewGroup.LayoutParams para = iv_1.getLayoutParams();
							// Height is width1 divided by the width/height ratio, and a ratio of 0
							// or less falls back to a square tile. With width1 = 900, a ratio of
							// 1.5 gives 600 and 0.75 gives 1200. The int cast truncates, so 1000 /
							// 3.0 gives 333.
							if (attachments.get(i).picWHRate <= 0) {
								para.height = width1 / 1;
							} else {
								para.height = (int) (width1 / attachments.get(i).picWHRate);
							}
							para.width = width1;
							iv_1.setLayoutParams(para);
							progressBar1.setVisibility(View.VISIBLE);
							rl_pr_1.setVisibility(View.VISIBLE);
							// The spinner hides on the final image or on failure. Intermediate
							// images leave it spinning, so a progressive load keeps the spinner
							// until the full image arrives.
							BaseControllerListener listener = new BaseControllerListener<ImageInfo>() {

								@Override
								public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
									progressBar1.setVisibility(View.GONE);
								}

								@Override
								public void onFailure(String id, Throwable throwable) {
									progressBar1.setVisibility(View.GONE);
								}

								@Override
								public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

								}
							};
							Uri uri = Uri.parse(attachments.get(i).middelPicUrl);

							// The gif badge shows when "gif" appears anywhere in the URL string.
							// It is only ever turned on here, never hidden. Auto-play is off, so
							// the animation stays still until something starts it.
							if (uri.toString().contains("gif")) {
								iv_1_gif.setVisibility(View.VISIBLE);
							}
							AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
									.setControllerListener(listener)
									.setAutoPlayAnimations(false)//是否自动播放gif动画
									.setUri(uri)
									.build();
							//设置 DraweeController
							iv_1.setController(controller);
							iv_1.setVisibility(View.VISIBLE);
						} else if (i == 1) {
							iv_2.setVisibility(View.VISIBLE);
							ViewGroup.LayoutParams para = iv_2.getLayoutParams();
							if (attachments.get(i).picWHRate <= 0) {
								para.height = width1 / 1;
							} else {
								para.height = (int) (width1 / attachments.get(i).picWHRate);
							}
							para.width = width1;
							iv_2.setLayoutParams(para);
							progressBar2.setVisibility(View.VISIBLE);
							rl_pr_2.setVisibility(View.VISIBLE);
							BaseControllerListener listener = new BaseControllerListener<ImageInfo>() {

								@Override
								public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
									progressBar2.setVisibility(View.GONE);
								}

								@Override
								public void onFailure(String id, Throwable throwable) {
									progressBar2.setVisibility(View.GONE);
								}

								@Override
								public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

								}
							};
							Uri uri = Uri.parse(attachments.get(i).middelPicUrl);
							if (uri.toString().contains("gif")) {
								iv_2_gif.setVisibility(View.VISIBLE);
							}
							AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
									.setControllerListener(listener)
									.setAutoPlayAnimations(false)//是否自动播放gif动画
									.setUri(uri)
									.build();
							//设置 DraweeController
							iv_2.setController(controller);
						} else if (i == 2) {
							ViewGroup.LayoutParams para = iv_3.getLayoutParams();
							if (attachments.get(i).picWHRate <= 0) {
								para.height = width1 / 1;
							} else {
								para.height = (int) (width1 / attachments.get(i).picWHRate);
							}
							para.width = width1;
							iv_3.setLayoutParams(para);
							progressBar3.setVisibility(View.VISIBLE);
							rl_pr_3.setVisibility(View.VISIBLE);
							BaseControllerListener listener = new BaseControllerListener<ImageInfo>() {

								@Override
								public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
									progressBar3.setVisibility(View.GONE);
								}

								@Override
								public void onFailure(String id, Throwable throwable) {
									progressBar3.setVisibility(View.GONE);
								}

								@Override
								public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

								}
							};
							Uri uri = Uri.parse(attachments.get(i).middelPicUrl);
							if (uri.toString().contains("gif")) {
								iv_3_gif.setVisibility(View.VISIBLE);
							}
							AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
									.setControllerListener(listener)
									.setAutoPlayAnimations(false)//是否自动播放gif动画
									.setUri(uri)
									.build();
							//设置 DraweeController
							iv_3.setController(controller);
							iv_3.setVisibility(View.VISIBLE);
						} else if (i == 3) {
							ViewGroup.LayoutParams para = iv_4.getLayoutParams();
							if (attachments.get(i).picWHRate <= 0) {
								para.height = width1 / 1;
							} else {
								para.height = (int) (width1 / attachments.get(i).picWHRate);
							}
							para.width = width1;
							iv_4.setLayoutParams(para);
							progressBar4.setVisibility(View.VISIBLE);
							rl_pr_4.setVisibility(View.VISIBLE);
							BaseControllerListener listener = new BaseControllerListener<ImageInfo>() {

								@Override
								public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
									progressBar4.setVisibility(View.GONE);
								}

								@Override
								public void onFailure(String id, Throwable throwable) {
									progressBar4.setVisibility(View.GONE);
								}

								@Override
								public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

								}
							};
							Uri uri = Uri.parse(attachments.get(i).middelPicUrl);
							if (uri.toString().contains("gif")) {
								iv_4_gif.setVisibility(View.VISIBLE);
							}
							AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
									.setControllerListener(listener)
									.setAutoPlayAnimations(false)//是否自动播放gif动画
									.setUri(uri)
									.build();
							//设置 DraweeController
							iv_4.setController(controller);
							iv_4.setVisibility(View.VISIBLE);
						}else if (i == 4) {
							ViewGroup.LayoutParams para = iv_5.getLayoutParams();
							if (attachments.get(i).picWHRate <= 0) {
								para.height = width1 / 1;
							} else {
								para.height = (int) (width1 / attachments.get(i).picWHRate);
							}
							para.width = width1;
							iv_5.setLayoutParams(para);
							progressBar5.setVisibility(View.VISIBLE);
							rl_pr_5.setVisibility(View.VISIBLE);
							BaseControllerListener listener = new BaseControllerListener<ImageInfo>() {

								@Override
								public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
									progressBar5.setVisibility(View.GONE);
								}

								@Override
								public void onFailure(String id, Throwable throwable) {
									progressBar5.setVisibility(View.GONE);
								}

								@Override
								public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

								}
							};
							Uri uri = Uri.parse(attachments.get(i).middelPicUrl);
							if (uri.toString().contains("gif")) {
								iv_5_gif.setVisibility(View.VISIBLE);
							}
							AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
									.setControllerListener(listener)
									.setAutoPlayAnimations(false)//是否自动播放gif动画
									.setUri(uri)
									.build();
							//设置 DraweeController
							iv_5.setController(controller);
							iv_5.setVisibility(View.VISIBLE);
						}else if (i == 5) {
							ViewGroup.LayoutParams para = iv_6.getLayoutParams();
							if (attachments.get(i).picWHRate <= 0) {
								para.height = width1 / 1;
							} else {
								para.height = (int) (width1 / attachments.get(i).picWHRate);
							}
							para.width = width1;
							iv_6.setLayoutParams(para);
							progressBar6.setVisibility(View.VISIBLE);
							rl_pr_6.setVisibility(View.VISIBLE);
							BaseControllerListener listener = new BaseControllerListener<ImageInfo>() {

								@Override
								public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
									progressBar6.setVisibility(View.GONE);
								}

								@Override
								public void onFailure(String id, Throwable throwable) {
									progressBar6.setVisibility(View.GONE);
								}

								@Override
								public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

								}
							};
							Uri uri = Uri.parse(attachments.get(i).middelPicUrl);
							if (uri.toString().contains("gif")) {
								iv_6_gif.setVisibility(View.VISIBLE);
							}
							AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
									.setControllerListener(listener)
									.setAutoPlayAnimations(false)//是否自动播放gif动画
									.setUri(uri)
									.build();
							//设置 DraweeController
							iv_6.setController(controller);
							iv_6.setVisibility(View.VISIBLE);
						}else if (i == 6) {
							ViewGroup.LayoutParams para = iv_7.getLayoutParams();
							if (attachments.get(i).picWHRate <= 0) {
								para.height = width1 / 1;
							} else {
								para.height = (int) (width1 / attachments.get(i).picWHRate);
							}
							para.width = width1;
							iv_7.setLayoutParams(para);
							progressBar7.setVisibility(View.VISIBLE);
							rl_pr_7.setVisibility(View.VISIBLE);
							BaseControllerListener listener = new BaseControllerListener<ImageInfo>() {

								@Override
								public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
									progressBar7.setVisibility(View.GONE);
								}

								@Override
								public void onFailure(String id, Throwable throwable) {
									progressBar7.setVisibility(View.GONE);
								}

								@Override
								public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

								}
							};
							Uri uri = Uri.parse(attachments.get(i).middelPicUrl);
							if (uri.toString().contains("gif")) {
								iv_7_gif.setVisibility(View.VISIBLE);
							}
							AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
									.setControllerListener(listener)
									.setAutoPlayAnimations(false)//是否自动播放gif动画
									.setUri(uri)
									.build();
							//设置 DraweeController
							iv_7.setController(controller);
							iv_7.setVisibility(View.VISIBLE);
						}else if (i == 7) {
							ViewGroup.LayoutParams para = iv_8.getLayoutParams();
							if (attachments.get(i).picWHRate <= 0) {
								para.height = width1 / 1;
							} else {
								para.height = (int) (width1 / attachments.get(i).picWHRate);
							}
							para.width = width1;
							iv_8.setLayoutParams(para);
							progressBar8.setVisibility(View.VISIBLE);
							rl_pr_8.setVisibility(View.VISIBLE);
							BaseControllerListener listener = new BaseControllerListener<ImageInfo>() {

								@Override
								public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
									progressBar8.setVisibility(View.GONE);
								}

								@Override
								public void onFailure(String id, Throwable throwable) {
									progressBar8.setVisibility(View.GONE);
								}

								@Override
								public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

								}
							};
							Uri uri = Uri.parse(attachments.get(i).middelPicUrl);
							if (uri.toString().contains("gif")) {
								iv_8_gif.setVisibility(View.VISIBLE);
							}
							AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
									.setControllerListener(listener)
									.setAutoPlayAnimations(false)//是否自动播放gif动画
									.setUri(uri)
									.build();
							//设置 DraweeController
							iv_8.setController(controller);
							iv_8.setVisibility(View.VISIBLE);
						}else if (i == 8) {
							ViewGroup.LayoutParams para = iv_9.getLayoutParams();
							if (attachments.get(i).picWHRate <= 0) {
								para.height = width1 / 1;
							} else {
								para.height = (int) (width1 / attachments.get(i).picWHRate);
							}
							para.width = width1;
							iv_9.setLayoutParams(para);
							progressBar9.setVisibility(View.VISIBLE);
							rl_pr_9.setVisibility(View.VISIBLE);
							BaseControllerListener listener = new BaseControllerListener<ImageInfo>() {

								@Override
								public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
									progressBar9.setVisibility(View.GONE);
								}

								@Override
								public void onFailure(String id, Throwable throwable) {
									progressBar9.setVisibility(View.GONE);
								}

								@Override
								public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

								}
							};
							Uri uri = Uri.parse(attachments.get(i).middelPicUrl);
							if (uri.toString().contains("gif")) {
								iv_9_gif.setVisibility(View.VISIBLE);
							}
							AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
									.setControllerListener(listener)
									.setAutoPlayAnimations(false)//是否自动播放gif动画
									.setUri(uri)
									.build();
							//设置 DraweeController
							iv_9.setController(controller);
							iv_9.setVisibility(View.VISIBLE);
						}

					}
				}
				tv_post_content.setMovementMethod(LinkMovementMethod.getInstance());
				// This replaces whatever text was built in the content branch above, so when
				// attachments exist the hot fire icon and the sendToServer pass are dropped, and
				// the content shows even when h is not 0. contentNei keeps the earlier text.
				tv_post_content.setText(EmojiUtils.parseServer(baseInfo.conntent));

				ViewUtils.urlSelected(tv_post_content);
			}
			// Only topicType 101 shows the vote block. Any other value hides the whole block. A
			// 101 post with a null vote shows the block empty.
			if(baseInfo.topicType==101){
				ll_progresstotal.setVisibility(View.VISIBLE);
				FindPostDetailBean.Vote vote = baseInfo.vote;
				if(vote!=null){
					// voteType 1 is labelled single choice, and any other value is labelled
					// multiple choice.
					if(vote.voteType==1){
						tv_select.setText("单选");
					}else{
						tv_select.setText("多选");
					}
					final List< FindPostDetailBean.VoteItem> voteItem = vote.voteItem;
					final int voteTopicId=vote.voteTopicId;
					// Stored in a field as well as shown. It stays -1 until a vote block is bound.
					voteUserCount =vote.voteUserCount;
					total_persons.setText(voteUserCount+"人已投票");
					// At most 15 options are rendered, in slots 1 to 15 by list position. Options
					// past the fifteenth are ignored, and rows beyond the list size keep their
					// previous state.
					for (int i=0;i<voteItem.size();i++){
						final FindPostDetailBean.VoteItem voteItemBean = voteItem.get(i);
						switch(i+1) {
							case 1:ll_1.setVisibility(View.VISIBLE);
								tv_number1.setText(EmojiUtils.parseServer(voteItem.get(i).voteItemTitle));
								if(vote.isVoted){
									// voteRatio is a fraction scaled to a whole percent and
									// truncated, so 0.666 shows "66%" and sets progress to 66.
									// Percent and progress are written only after the user has
									// voted; otherwise both keep their previous values.
									tv_voteRatio1.setText((int)(voteItem.get(i).voteRatio*100)+"%");
									ProgressBar01.setProgress((int)(voteItem.get(i).voteRatio*100));
								}
								if(voteItem.get(i).isSelected){
									image_1.setVisibility(View.VISIBLE);
								}else {
									image_1.setVisibility(View.GONE);
								}
								ll_1.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										//点击投票
										touNumber=1;
										HashMap<String, Object> map=new HashMap<String, Object>();
										map.put("voteTopicId", voteTopicId);
										map.put("voteItemId", voteItemBean.voteItemId);
										postRequest(Constant.TOU_PIAO, map, Constant.TOU_PIAO);
									}
								});
								break;
							case 2:ll_2.setVisibility(View.VISIBLE);
								tv_number2.setText(EmojiUtils.parseServer(voteItem.get(i).voteItemTitle));
								if(vote.isVoted){
									tv_voteRatio2.setText((int)(voteItem.get(i).voteRatio*100)+"%");
									ProgressBar02.setProgress((int)(voteItem.get(i).voteRatio*100));
								}
								if(voteItem.get(i).isSelected){
									image_2.setVisibility(View.VISIBLE);
								}else {
									image_2.setVisibility(View.GONE);
								}
								ll_2.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										//点击投票
										touNumber=2;
										HashMap<String, Object> map=new HashMap<String, Object>();
										map.put("voteTopicId", voteTopicId);
										map.put("voteItemId", voteItemBean.voteItemId);
										postRequest(Constant.TOU_PIAO, map, Constant.TOU_PIAO);
									}
								});
								break;
							case 3:ll_3.setVisibility(View.VISIBLE);
								tv_number3.setText(EmojiUtils.parseServer(voteItem.get(i).voteItemTitle));
								if(vote.isVoted){
									tv_voteRatio3.setText((int)(voteItem.get(i).voteRatio*100)+"%");
									ProgressBar03.setProgress((int)(voteItem.get(i).voteRatio*100));
								}
								if(voteItem.get(i).isSelected){
									image_3.setVisibility(View.VISIBLE);
								}else {
									image_3.setVisibility(View.GONE);
								}
								ll_3.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										//点击投票
										touNumber=3;
										HashMap<String, Object> map=new HashMap<String, Object>();
										map.put("voteTopicId", voteTopicId);
										map.put("voteItemId", voteItemBean.voteItemId);
										postRequest(Constant.TOU_PIAO, map, Constant.TOU_PIAO);
									}
								});
								break;
							case 4:ll_4.setVisibility(View.VISIBLE);
								tv_number4.setText(EmojiUtils.parseServer(voteItem.get(i).voteItemTitle));
								if(vote.isVoted){
									tv_voteRatio4.setText((int)(voteItem.get(i).voteRatio*100)+"%");
									ProgressBar04.setProgress((int)(voteItem.get(i).voteRatio*100));
								}
								if(voteItem.get(i).isSelected){
									image_4.setVisibility(View.VISIBLE);
								}else {
									image_4.setVisibility(View.GONE);
								}
								ll_4.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										//点击投票
										touNumber=4;
										HashMap<String, Object> map=new HashMap<String, Object>();
										map.put("voteTopicId", voteTopicId);
										map.put("voteItemId", voteItemBean.voteItemId);
										postRequest(Constant.TOU_PIAO, map, Constant.TOU_PIAO);
									}
								});
								break;
							case 5:ll_5.setVisibility(View.VISIBLE);
								tv_number5.setText(EmojiUtils.parseServer(voteItem.get(i).voteItemTitle));
								if(vote.isVoted){
									tv_voteRatio5.setText((int)(voteItem.get(i).voteRatio*100)+"%");
									ProgressBar05.setProgress((int)(voteItem.get(i).voteRatio*100));
								}
								if(voteItem.get(i).isSelected){
									image_5.setVisibility(View.VISIBLE);
								}else {
									image_5.setVisibility(View.GONE);
								}
								ll_5.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										//点击投票
										touNumber=5;
										HashMap<String, Object> map=new HashMap<String, Object>();
										map.put("voteTopicId", voteTopicId);
										map.put("voteItemId", voteItemBean.voteItemId);
										postRequest(Constant.TOU_PIAO, map, Constant.TOU_PIAO);
									}
								});
								break;
							case 6:ll_6.setVisibility(View.VISIBLE);
								tv_number6.setText(EmojiUtils.parseServer(voteItem.get(i).voteItemTitle));
								if(vote.isVoted){
									tv_voteRatio6.setText((int)(voteItem.get(i).voteRatio*100)+"%");
									ProgressBar06.setProgress((int)(voteItem.get(i).voteRatio*100));
								}
								if(voteItem.get(i).isSelected){
									image_6.setVisibility(View.VISIBLE);
								}else {
									image_6.setVisibility(View.GONE);
								}
								ll_6.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										//点击投票
										touNumber=6;
										HashMap<String, Object> map=new HashMap<String, Object>();
										map.put("voteTopicId", voteTopicId);
										map.put("voteItemId", voteItemBean.voteItemId);
										postRequest(Constant.TOU_PIAO, map, Constant.TOU_PIAO);
									}
								});
								break;
							case 7:ll_7.setVisibility(View.VISIBLE);
								tv_number7.setText(EmojiUtils.parseServer(voteItem.get(i).voteItemTitle));
								if(vote.isVoted){
									tv_voteRatio7.setText((int)(voteItem.get(i).voteRatio*100)+"%");
									ProgressBar07.setProgress((int)(voteItem.get(i).voteRatio*100));
								}
								if(voteItem.get(i).isSelected){
									image_7.setVisibility(View.VISIBLE);
								}else {
									image_7.setVisibility(View.GONE);
								}
								ll_7.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										//点击投票
										touNumber=7;
										HashMap<String, Object> map=new HashMap<String, Object>();
										map.put("voteTopicId", voteTopicId);
										map.put("voteItemId", voteItemBean.voteItemId);
										postRequest(Constant.TOU_PIAO, map, Constant.TOU_PIAO);
									}
								});
								break;
							case 8:ll_8.setVisibility(View.VISIBLE);
								tv_number8.setText(EmojiUtils.parseServer(voteItem.get(i).voteItemTitle));
								if(vote.isVoted){
									tv_voteRatio8.setText((int)(voteItem.get(i).voteRatio*100)+"%");
									ProgressBar08.setProgress((int)(voteItem.get(i).voteRatio*100));
								}
								if(voteItem.get(i).isSelected){
									image_8.setVisibility(View.VISIBLE);
								}else {
									image_8.setVisibility(View.GONE);
								}
								ll_8.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										//点击投票
										touNumber=8;
										HashMap<String, Object> map=new HashMap<String, Object>();
										map.put("voteTopicId", voteTopicId);
										map.put("voteItemId", voteItemBean.voteItemId);
										postRequest(Constant.TOU_PIAO, map, Constant.TOU_PIAO);
									}
								});
								break;
							case 9:ll_9.setVisibility(View.VISIBLE);
								tv_number9.setText(EmojiUtils.parseServer(voteItem.get(i).voteItemTitle));
								if(vote.isVoted){
									tv_voteRatio9.setText((int)(voteItem.get(i).voteRatio*100)+"%");
									ProgressBar09.setProgress((int)(voteItem.get(i).voteRatio*100));
								}
								if(voteItem.get(i).isSelected){
									image_9.setVisibility(View.VISIBLE);
								}else {
									image_9.setVisibility(View.GONE);
								}
								ll_9.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										//点击投票
										touNumber=9;
										HashMap<String, Object> map=new HashMap<String, Object>();
										map.put("voteTopicId", voteTopicId);
										map.put("voteItemId", voteItemBean.voteItemId);
										postRequest(Constant.TOU_PIAO, map, Constant.TOU_PIAO);
									}
								});
								break;
							case 10:ll_10.setVisibility(View.VISIBLE);
								tv_number10.setText(EmojiUtils.parseServer(voteItem.get(i).voteItemTitle));
								if(vote.isVoted){
									tv_voteRatio10.setText((int)(voteItem.get(i).voteRatio*100)+"%");
									ProgressBar10.setProgress((int)(voteItem.get(i).voteRatio*100));
								}
								if(voteItem.get(i).isSelected){
									image_10.setVisibility(View.VISIBLE);
								}else {
									image_10.setVisibility(View.GONE);
								}
								ll_10.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										//点击投票
										touNumber=10;
										HashMap<String, Object> map=new HashMap<String, Object>();
										map.put("voteTopicId", voteTopicId);
										map.put("voteItemId", voteItemBean.voteItemId);
										postRequest(Constant.TOU_PIAO, map, Constant.TOU_PIAO);
									}
								});
								break;
							case 11:ll_11.setVisibility(View.VISIBLE);
								tv_number11.setText(EmojiUtils.parseServer(voteItem.get(i).voteItemTitle));
								if(vote.isVoted){
									tv_voteRatio11.setText((int)(voteItem.get(i).voteRatio*100)+"%");
									ProgressBar11.setProgress((int)(voteItem.get(i).voteRatio*100));
								}
								if(voteItem.get(i).isSelected){
									image_11.setVisibility(View.VISIBLE);
								}else {
									image_11.setVisibility(View.GONE);
								}
								ll_11.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										//点击投票
										touNumber=11;
										HashMap<String, Object> map=new HashMap<String, Object>();
										map.put("voteTopicId", voteTopicId);
										map.put("voteItemId", voteItemBean.voteItemId);
										postRequest(Constant.TOU_PIAO, map, Constant.TOU_PIAO);
									}
								});
								break;
							case 12:ll_12.setVisibility(View.VISIBLE);
								tv_number12.setText(EmojiUtils.parseServer(voteItem.get(i).voteItemTitle));
								if(vote.isVoted){
									tv_voteRatio12.setText((int)(voteItem.get(i).voteRatio*100)+"%");
									ProgressBar12.setProgress((int)(voteItem.get(i).voteRatio*100));
								}
								if(voteItem.get(i).isSelected){
									image_12.setVisibility(View.VISIBLE);
								}else {
									image_12.setVisibility(View.GONE);
								}
								ll_12.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										//点击投票
										touNumber=12;
										HashMap<String, Object> map=new HashMap<String, Object>();
										map.put("voteTopicId", voteTopicId);
										map.put("voteItemId", voteItemBean.voteItemId);
										postRequest(Constant.TOU_PIAO, map, Constant.TOU_PIAO);
									}
								});
								break;
							case 13:ll_13.setVisibility(View.VISIBLE);
								tv_number13.setText(EmojiUtils.parseServer(voteItem.get(i).voteItemTitle));
								if(vote.isVoted){
									tv_voteRatio13.setText((int)(voteItem.get(i).voteRatio*100)+"%");
									ProgressBar13.setProgress((int)(voteItem.get(i).voteRatio*100));
								}
								if(voteItem.get(i).isSelected){
									image_13.setVisibility(View.VISIBLE);
								}else {
									image_13.setVisibility(View.GONE);
								}
								ll_13.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										//点击投票
										touNumber=13;
										HashMap<String, Object> map=new HashMap<String, Object>();
										map.put("voteTopicId", voteTopicId);
										map.put("voteItemId", voteItemBean.voteItemId);
										postRequest(Constant.TOU_PIAO, map, Constant.TOU_PIAO);
									}
								});
								break;
							case 14:ll_14.setVisibility(View.VISIBLE);
								tv_number14.setText(EmojiUtils.parseServer(voteItem.get(i).voteItemTitle));
								if(vote.isVoted){
									tv_voteRatio14.setText((int)(voteItem.get(i).voteRatio*100)+"%");
									ProgressBar14.setProgress((int)(voteItem.get(i).voteRatio*100));
								}
								if(voteItem.get(i).isSelected){
									image_14.setVisibility(View.VISIBLE);
								}else {
									image_14.setVisibility(View.GONE);
								}
								ll_14.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										//点击投票
										touNumber=14;
										HashMap<String, Object> map=new HashMap<String, Object>();
										map.put("voteTopicId", voteTopicId);
										map.put("voteItemId", voteItemBean.voteItemId);
										postRequest(Constant.TOU_PIAO, map, Constant.TOU_PIAO);
									}
								});
								break;
							case 15:ll_15.setVisibility(View.VISIBLE);
								tv_number15.setText(EmojiUtils.parseServer(voteItem.get(i).voteItemTitle));
								if(vote.isVoted){
									tv_voteRatio15.setText((int)(voteItem.get(i).voteRatio*100)+"%");
									ProgressBar15.setProgress((int)(voteItem.get(i).voteRatio*100));
								}
								if(voteItem.get(i).isSelected){
									image_15.setVisibility(View.VISIBLE);
								}else {
									image_15.setVisibility(View.GONE);
								}
								ll_15.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										//点击投票
										touNumber=15;
										HashMap<String, Object> map=new HashMap<String, Object>();
										map.put("voteTopicId", voteTopicId);
										map.put("voteItemId", voteItemBean.voteItemId);
										postRequest(Constant.TOU_PIAO, map, Constant.TOU_PIAO);
									}
								});
								break;
						}
					}
				}
			}else{
				ll_progresstotal.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// This catch covers the whole bind. A failure is only printed, and the screen keeps
			// whatever was bound up to that point.
			e.printStackTrace();
		}
	}

}
