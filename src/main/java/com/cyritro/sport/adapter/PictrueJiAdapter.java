/*
 * Binds picture-set items into a RecyclerView that ends with a footer row. convert treats every
 * position except the last as a data item and hands the last one to a registered
 * RecyclerViewFootListener. For a data row it hides the ticket, content, live and hotspot sections
 * and gives the cover image a random height. It then fills the image-set section with a shortened
 * title, one cover picture, the comment count and the picture count. Tapping that section reports
 * a browse through the hosting BaseActivity and opens PinterestDetailPage for the item.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyritro.sport.R;
import com.cyritro.sport.bean.PictureSetBean;
import com.cyritro.sport.bean.TicketIndexBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.jianye.PictrueFragment;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.ui.PinterestDetailPage;
import com.cyritro.sport.utils.DisplayUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PictrueJiAdapter extends BaseRecyclerAdapterFoot {
	private Context context;

	/**
	 * The same list is passed to the base adapter, and positions index it directly; the last
	 * adapter position is the footer, not an entry of this list.
	 */
	List<PictureSetBean.PictureSet> mDatas;
	PictrueFragment pfp;
	private ImageView imageView;
	private ImageView imageView2;
	private ImageView imageView3;
	private SimpleDraweeView imageViewone;
	/**
	 * The image-set block in convert runs only while this equals 10; nothing in this class assigns
	 * it again.
	 */
	private int x = 10;

	public PictrueJiAdapter(Context context, List<PictureSetBean.PictureSet> mDatas, RecyclerView recyclerView, int id, PictrueFragment pfp2) {
		super(recyclerView, mDatas, id);
		this.context = context;
		this.mDatas = mDatas;
		pfp = pfp2;
		getRandomHeight(this.mDatas);
	}

	public void setTicketInfo(TicketIndexBean.TicketInfo ticketInfo) {
		this.ticketInfo = ticketInfo;
	}

	public void setMatchLive(TicketIndexBean.TicketInfo matchLive) {
		this.matchLive = matchLive;
	}

	public void setQuizInfo(TicketIndexBean.TicketInfo quizInfo) {
		this.quizInfo = quizInfo;
	}

	TicketIndexBean.TicketInfo ticketInfo;
	TicketIndexBean.TicketInfo matchLive;
	TicketIndexBean.TicketInfo quizInfo;

	/**
	 * 给每个条目设置随机的高度
	 *
	 * @param result
	 */
	private void getRandomHeight(List<PictureSetBean.PictureSet> result) {
		// Builds 300 values no matter how long result is, each (int)(random * 160 + 320), so every
		// value lies in 320..479; result itself is not read.
		heights = new ArrayList<>();
		for (int i = 0; i < 300; i++) {
			// 320-480 随机高度
			heights.add((int) ((Math.random() * 160) + 320));
		}
	}

	@Override
	public void convert(RecyclerView.ViewHolder holder, Object obj,final int position, boolean isScrolling) {

		BaseRecyclerAdapterHead.SparseArrayViewHolder sparseHolder = (BaseRecyclerAdapterHead.SparseArrayViewHolder) holder;
		// The last position is the footer: with getItemCount() == 11, positions 0..9 bind data and
		// position 10 goes to the footer listener.
		if (position + 1 != this.getItemCount()) {

			// Rows are recycled, so all four sections are hidden first and only rl_image_set is
			// shown again below; without this a reused row could keep a section from its previous
			// item.
			sparseHolder.getView(R.id.rl_ticket_info).setVisibility(View.GONE);
			sparseHolder.getView(R.id.rl_content).setVisibility(View.GONE);
			sparseHolder.getView(R.id.rl_zhibo_info).setVisibility(View.GONE);
			sparseHolder.getView(R.id.rl_image_set).setVisibility(View.GONE);

			imageViewone = (SimpleDraweeView) sparseHolder.getView(R.id.iv_image_set_one);

			if (imageViewone != null) {
				ViewGroup.LayoutParams layoutParams = imageViewone.getLayoutParams();
				// The height is drawn again on every bind, between dip2px(160) and dip2px(240); at
				// density 2 that is 320..479 px, so a row can change height when it is rebound.
				layoutParams.height = (int) (DisplayUtils.dip2px(cxt, 160) + (Math.random()) * (DisplayUtils.dip2px(cxt, 80)));
				imageViewone.setLayoutParams(layoutParams);
			}
			sparseHolder.getView(R.id.hotspot_jingcai).setVisibility(View.GONE);
			// A null item leaves every section hidden, so the row shows nothing.
			if (mDatas.get(position) != null && x == 10) {

				sparseHolder.getView(R.id.rl_image_set).setVisibility(View.VISIBLE);
				sparseHolder.getView(R.id.rl_content).setVisibility(View.GONE);
				/*
				 * 图集
				 */

				/** 主動發帖 为1、2、3的如何取图 **/
				int size = mDatas.get(position).pictureList.size();
				List<PictureSetBean.PictureList> pictureList = mDatas.get(position).pictureList;

				String title = mDatas.get(position).title;

				// Titles of up to 16 characters show in full. Longer ones show their first 16
				// characters plus "...", so a 20-character title shows 16 characters plus "...".
				if (!TextUtils.isEmpty(title)) {
					if (title.length() <= 10) {
						sparseHolder.setText(R.id.tv_image_set_title, title);
					} else if (title.length() > 16) {
						sparseHolder.setText(R.id.tv_image_set_title, title.substring(0, 16) + "...");
					} else {
						sparseHolder.setText(R.id.tv_image_set_title, title);
					}
				} else {
					sparseHolder.setText(R.id.tv_image_set_title, "  ");
				}
				// A non-empty titleImg takes priority over the first picture. When the first
				// picture has no imgInfo (or, for 3 or more, no smallPicUrl), the image is cleared
				// instead of loaded.
				if (size == 1) {
					// Sizes 1 and 2 take identical steps, and size 3 or more also requires
					// smallPicUrl to be non-null before loading it; a size of 0 matches no branch,
					// so the recycled view keeps whatever image it showed before.
					if (!TextUtils.isEmpty(mDatas.get(position).titleImg)) {
						sparseHolder.setImageByView1(imageViewone, mDatas.get(position).titleImg, pfp);
					} else if (mDatas.get(position).pictureList.get(0).imgInfo != null) {
						sparseHolder.setImageByView1(imageViewone, mDatas.get(position).pictureList.get(0).imgInfo.smallPicUrl, pfp);
					} else {
						imageViewone.setImageURI((Uri) null);
					}
				} else if (size == 2) {
					if (!TextUtils.isEmpty(mDatas.get(position).titleImg)) {
						sparseHolder.setImageByView1(imageViewone, mDatas.get(position).titleImg, pfp);
					} else if (mDatas.get(position).pictureList.get(0).imgInfo != null) {
						sparseHolder.setImageByView1(imageViewone, mDatas.get(position).pictureList.get(0).imgInfo.smallPicUrl, pfp);
					} else {
						imageViewone.setImageURI((Uri) null);
					}
				} else if (size >= 3) {
					String titleImg = mDatas.get(position).titleImg;
					if (!TextUtils.isEmpty(mDatas.get(position).titleImg)) {
						sparseHolder.setImageByView1(imageViewone, mDatas.get(position).titleImg, pfp);
					} else {
						if (mDatas.get(position).pictureList.get(0).imgInfo != null
								&& mDatas.get(position).pictureList.get(0).imgInfo.smallPicUrl != null) {
							sparseHolder.setImageByView1(imageViewone, mDatas.get(position).pictureList.get(0).imgInfo.smallPicUrl, pfp);
						} else {
							imageViewone.setImageURI((Uri) null);
						}
					}
				}

				sparseHolder.getView(R.id.iv_imgset_chakancishuicon).setVisibility(View.VISIBLE);
				sparseHolder.getView(R.id.tv_browseimgset_count).setVisibility(View.GONE);
				sparseHolder.getView(R.id.iv_imgset_chakancishuicon).setVisibility(View.GONE);
				sparseHolder.getView(R.id.iv_imgsetcomment_count).setVisibility(View.VISIBLE);
				sparseHolder.getView(R.id.tv_imgset_comments).setVisibility(View.VISIBLE);
				sparseHolder.setText(R.id.tv_imgset_comments, mDatas.get(position).commentCount + "");
				// Shows the picture count followed by "图", for example "5图" for five pictures.
				sparseHolder.setText(R.id.tv_pic_count, mDatas.get(position).pictureList.size() + "图");

				// The click first posts a BROWSE_COUNT request through the context, which must be
				// a BaseActivity or the cast throws ClassCastException, and then opens the detail
				// page; position is the one captured when this row was bound.
				sparseHolder.getView(R.id.rl_image_set).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						/*********** 上报一次浏览 ******************************/
						HashMap<String, Object> params = new HashMap<>();
						params.put("contentId", mDatas.get(position).contentId);
						((BaseActivity) context).postRequest(Constant.BROWSE_COUNT, params, Constant.BROWSE_COUNT);
						Intent intent = new Intent(context, PinterestDetailPage.class);
						// The picture list reaches the detail page through this static field
						// rather than the Intent, so it is set just before startActivity and is
						// overwritten by the next click.
						PinterestDetailPage.pictureList111 = mDatas.get(position).pictureList;
						intent.putExtra("content_id", mDatas.get(position).contentId);
						intent.putExtra("url", mDatas.get(position).pageUrl);
						intent.putExtra("title", mDatas.get(position).title);
						context.startActivity(intent);
					}
				});
			}
		} else {
			// Without a listener set through setRecyclerViewFootListener, the footer row is left
			// exactly as inflated.
			if (recyclerViewFootListener != null) {
				recyclerViewFootListener.onRecyclerViewFoot(sparseHolder);
			}
		}
	}


	private List<Integer> heights;

	public RecyclerViewFootListener recyclerViewFootListener;

	public void setRecyclerViewFootListener(RecyclerViewFootListener recyclerViewFootListener) {
		this.recyclerViewFootListener = recyclerViewFootListener;
	}

}
