/*
 * Binds video news entries into rows of a shared hotspot list layout in a RecyclerView, and hands
 * the final adapter position to an optional footer listener instead. For each news row, convert
 * hides the layout's non-video sections, fills title, counts and description from list, and loads
 * the title image. Tapping a row builds a detail-page URL carrying the session id and user id,
 * then starts NewsDetailActivity with that URL and share data.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritro.footballlibrary.network.util.SessionUtils;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.VideoBeanNew;
import com.cyritro.sport.fragment.jianye.VideoFragment;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.ui.NewsDetailActivity;
import com.cyritro.sport.utils.HeightUpdateBaseRate;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class VideoPagerAdapter extends BaseRecyclerAdapterFoot {

    Context context;
    VideoFragment vf1;//父类fragment
    private TextView item_comments;//评论
    private int viewCount;//观看次数
    private TextView tv_chakanshu;//观看次数
    SimpleDraweeView iv_focus_icon;
    RelativeLayout rl_lun;

    /**
     * The same list is passed to the base class and kept here; convert indexes it directly by
     * adapter position.
     */
    List<VideoBeanNew.News> list;
    public VideoPagerAdapter(Context context, RecyclerView recyclerView, List<VideoBeanNew.News> list,VideoFragment vf1) {
        super(recyclerView,list,R.layout.hotspot_list_item);
        this.context=context;
        this.list=list;
        this.vf1=vf1;
    }

    /**
     * Receives the footer holder when the last position is bound; while null, the footer row gets
     * no binding from this class.
     */
    public RecyclerViewFootListener recyclerViewFootListener;

    public void setRecyclerViewFootListener(RecyclerViewFootListener recyclerViewFootListener) {
        this.recyclerViewFootListener = recyclerViewFootListener;
    }

    @Override
    public void convert(final RecyclerView.ViewHolder viewHolder, Object datas, final int position, boolean isScrolling) {
        BaseRecyclerAdapterHead.SparseArrayViewHolder holder = (BaseRecyclerAdapterHead.SparseArrayViewHolder) viewHolder;
        // The last adapter position is the footer: if getItemCount() returns 11, positions 0 to 9
        // bind list entries 0 to 9 and position 10 goes to the footer listener.
        if(position+1!=getItemCount()){
            // These view fields are overwritten on every bind, so they only point at the row
            // currently being bound; the click listener below reads list, not these fields.
            rl_lun = (RelativeLayout) holder.getView(R.id.rl_content);
            // The hotspot layout serves several content kinds; only the play badge is shown here
            // and the other sections are hidden so a recycled row does not keep them.
            holder.getView(R.id.ll_visible).setVisibility(View.GONE);
            holder.getView(R.id.rl_image_set).setVisibility(View.GONE);
            holder.getView(R.id.rl_ticket_info).setVisibility(View.GONE);
            holder.getView(R.id.iv_small_play).setVisibility(View.VISIBLE);
            holder.getView(R.id.rl_zhibo_info).setVisibility(View.GONE);
            holder.getView(R.id.hotspot_jingcai).setVisibility(View.GONE);

            iv_focus_icon = (SimpleDraweeView) holder.getView(R.id.item_image);
            holder.getView(R.id.item_flag).setVisibility(View.GONE);
            tv_chakanshu = (TextView) holder.getView(R.id.tv_chakanshu);
            tv_season = (TextView) holder.getView(R.id.item_title);
            item_comments = (TextView) holder.getView(R.id.item_comments);
            tv_focus_desc = (TextView) holder.getView(R.id.item_introduction);

            tv_season.setText(list.get(position).title);
            // Counts are concatenated with an empty string because an int passed to setText would
            // be taken as a string resource id.
            item_comments.setText(list.get(position).commentCount + "");
            viewCount = list.get(position).viewCount;
            tv_chakanshu.setText(viewCount + "");
            tv_focus_desc.setText(list.get(position).descript);
            rl_lun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is read again at click time through the captured position, so a
                    // missing pageUrl is checked here and the tap only shows a toast.
                    if(list.get(position).pageUrl==null){
                        Toast.makeText(context,"数据异常",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent(context, NewsDetailActivity.class);
                    // The query string is joined with & when pageUrl already has one and started
                    // with ? otherwise, so news/5?id=1 becomes news/5?id=1&ss=… while news/5
                    // becomes news/5?ss=…, each followed by uxf, s=1 and f=share.
                    if (list.get(position).pageUrl.contains("?")) {
                        String allUrl = list.get(position).pageUrl + "&ss=" + SessionUtils.getSessionId(context) + "&uxf=" + SharedPreferencesUtil.getUserId(context) + "&s=1&f=share";
                        addAccessTokenInTheUrl(intent, allUrl);
                    } else {
                        String allUrl = list.get(position).pageUrl + "?ss=" + SessionUtils.getSessionId(context) + "&uxf=" + SharedPreferencesUtil.getUserId(context) + "&s=1&f=share";
                        addAccessTokenInTheUrl(intent, allUrl);
                    }

                    // The title serves as both share title and share content, and the top bar
                    // label is fixed.
                    intent.putExtra("share_img_from_news", list.get(position).titleImg);
                    intent.putExtra(NewsDetailActivity.content_id_TAG, list.get(position).contentId);
                    intent.putExtra(NewsDetailActivity.shareTitleTag, list.get(position).title);
                    intent.putExtra(NewsDetailActivity.shareContentTag, list.get(position).title);
                    intent.putExtra("topTitle", "视频");
                    context.startActivity(intent);
                }
            });

            HeightUpdateBaseRate.getScreenWidth(context);
            // The image is only loaded when titleImgInfo is present, while the URI itself is
            // parsed from titleImg.
            if (list.get(position).titleImgInfo != null) {
                Uri uri = Uri.parse(list.get(position).titleImg);
                iv_focus_icon.setImageURI(uri);
                context.getResources().getDimension(R.dimen.video_foucus_width);
                context.getResources().getDimension(R.dimen.video_focus_height);
            }
        }else{
            if(recyclerViewFootListener!=null){
                recyclerViewFootListener.onRecyclerViewFoot(holder);
            }
        }
    }



    /**
     * Only stores the finished URL under the url extra; the caller has already appended the
     * session parameters.
     */
    private void addAccessTokenInTheUrl(Intent intent, String allUrl) {
        intent.putExtra("url", allUrl);
    }

    TextView tv_season;
    TextView tv_focus_desc;

}
