package com.cyritro.sport.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.BaseRecyclerAdapterHead;
import com.cyritro.sport.adapter.ListViewReplayPostAdapter;
import com.cyritro.sport.bean.FindPostDetailBean;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.utils.DialogUtil;
import com.cyritro.sport.utils.ShareSDKConfigUtil;
import com.cyritro.sport.view.smallvideo.ViewVideoLoadMvp;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.lormelio.videolist.visibility.items.ListItem;
import com.lormelio.videolist.widget.TextureVideoView;

/**
 * Screen for answering a post. It is registered as the listener for emoji input, sharing, popup
 * lists, pull-to-refresh, the list header and footer, and video callbacks.
 */
@SuppressLint("NewApi")
@TargetApi(16)
public class AnswerPostActivity extends BaseActivity implements EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener, ShareSDKConfigUtil.MPlatformActionListener, DialogUtil.PopListViewOnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, ListViewReplayPostAdapter.RecyclerViewHeadListener, RecyclerViewFootListener, TextureVideoView.ViedoViewDetachedListener, ViewVideoLoadMvp, ListItem, ViewPropertyAnimatorListener {
    private Context mContext;
    private TextView tv_good_account;
    private TextView indicator_txt_match;
    private TextView tv_share_account;
    private TextView tv_answer_account;
    private BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder;
    private FindPostDetailBean.BaseInfo baseInfo2;
    FindPostDetailBean.BaseInfo baseInfo = null;
    /**
     * -1 means no footer hide is pending. Any other value makes the next footer holder start
     * hidden.
     */
    private int visble = -1;

    @Override
    public void onRecyclerViewFoot(BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder) {
        // Keep the holder even when no hide is pending, so later code can reach the footer.
        this.sFootHolder = sFootHolder;
        if (visble != -1 && sFootHolder != null) {
            // Reset the flag first, so the pending hide applies only once.
            visble = -1;
            sFootHolder.itemView.setVisibility(View.INVISIBLE);
        }
    }

    //点赞评论互动数量
    private void exist_praise_share_reply_count() {
        // Any exception, such as a null info or vote object, is printed and skipped. Labels set
        // before it keep their new text.
        try {
            // Topic type 100 shows the praise count. Other types show the vote count with a vote
            // label and icon.
            if (baseInfo2.topicType == 100) {
                if (!TextUtils.isEmpty(String.valueOf(baseInfo2.praiseCount))) {
                    tv_good_account.setText(baseInfo2.praiseCount + "");
                }else{
                    tv_good_account.setText("0");
                }
            } else {
                if (!TextUtils.isEmpty(String.valueOf(baseInfo2.vote.voteUserCount))) {
                    indicator_txt_match.setText(" 投票");
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.vote_dating_qz_item);
                    // setCompoundDrawables draws at the drawable's own bounds, so the bounds must
                    // be set or the icon has no size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    indicator_txt_match.setCompoundDrawables(drawable, null, null, null);
                    tv_good_account.setText(baseInfo2.vote.voteUserCount + "");
                } else {
                    tv_good_account.setText("0");
                }
            }
            if (!TextUtils.isEmpty(String.valueOf(baseInfo2.shareCount))) {
                tv_share_account.setText(baseInfo2.shareCount + "");
            }else{
                tv_share_account.setText("0");
            }
            if (!TextUtils.isEmpty(String.valueOf(baseInfo2.replyCount))) {
                tv_answer_account.setText(baseInfo2.replyCount + "");
            }else{
                tv_answer_account.setText("0");
            }
            //上国 没上国
            if (baseInfo.vote.voteType == 100) {
                if (baseInfo.isPraised == 1) {//已上国
                    Drawable drawable = getApplicationContext().getResources().getDrawable(R.drawable.shangguo);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    indicator_txt_match.setCompoundDrawables(drawable, null, null, null);
                } else {//没上国
                    Drawable drawable = getApplicationContext().getResources().getDrawable(R.drawable.meishang);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    indicator_txt_match.setCompoundDrawables(drawable, null, null, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
