/*
 * Binds a list of YaoQingBean requests into rows of guanzhu_fensi_item, and treats the last
 * adapter position as a footer handed to a RecyclerViewFootListener. Each row shows the sender's
 * avatar, a name taken from nickname, showName or username, the request reason, and either an
 * action button or a status label chosen by status. Tapping the button opens a two-item popup
 * through DialogUtil. The choice comes back to onPopListViewItemClick, which sends the new status
 * through PleaseRequestActivity. The list2 field is shared by binding, the click handler and the
 * popup callback, so the popup acts on the row that was clicked last.
 */
package com.cyritro.sport.adapter.guanzhufenxiang;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.BaseRecyclerAdapterFoot;
import com.cyritro.sport.adapter.BaseRecyclerAdapterHead;
import com.cyritro.sport.bean.YaoQingBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.BaseFragment;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.ui.PleaseRequestActivity;
import com.cyritro.sport.utils.DialogUtil;
import com.cyritro.sport.utils.EmojiUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YaoQingAdapter extends BaseRecyclerAdapterFoot implements Serializable,DialogUtil.PopListViewOnItemClickListener, android.content.DialogInterface.OnClickListener {
    private Context context;
    private Context context2;
    private List<YaoQingBean> list;
    /**
     * The view fields below are overwritten on every bind, so after convert returns they point at
     * the most recently bound row, not at any particular one.
     */
    TextView tv_content;
    TextView tv_name;
    TextView tv_tongyi;
    private View layout;
    private List<Map<String, String>> listPop = new ArrayList<Map<String, String>>();
    ImageView image_photo;
    private BaseFragment baseFragment;
    /**
     * Holds the row being bound or the row last clicked; onPopListViewItemClick reads its
     * ownerUserId, so it must be reset from the clicked position before the popup opens.
     */
    private YaoQingBean list2;
    private YaoQingBean list22;
    TextView tv_tongyi1;
    ImageView image_shifouguanzhu;
    ImageView xian;
    /**
     * Public and never assigned in this class; onClick(DialogInterface, int) dereferences it, so a
     * caller must set it before that dialog callback fires.
     */
    public YaoQingBean yaoQingBean;
    private BaseActivity baseActivity;

    public YaoQingAdapter(Context context, BaseActivity baseActivity, RecyclerView recyclerView, List<YaoQingBean> list) {
        super(recyclerView, list, R.layout.guanzhu_fensi_item);
        this.list = list;
        this.context = context;
        this.context2 = context;
        this.baseActivity=baseActivity;
    }

    /**
     * context2 starts as the constructor's context and is replaced here; the popup is inflated
     * with it.
     */
    public void setData(List<YaoQingBean> list) {
        this.list = list;
        refresh(list);
        context2 = PleaseRequestActivity.getContext();
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Every position reports the same id 0, so rows cannot be told apart by id.
        return 0;
    }

    @Override
    public void convert(final RecyclerView.ViewHolder vh, Object item, final int position, boolean isScrolling) {
        BaseRecyclerAdapterHead.SparseArrayViewHolder holder = (BaseRecyclerAdapterHead.SparseArrayViewHolder) vh;
        // The final position is the footer: if getItemCount returns 6, positions 0 to 4 are bound
        // from list and position 5 goes to the footer branch.
        if (position + 1 != getItemCount()) {
            tv_name = (TextView) holder.getView(R.id.tv_name);
            tv_content = (TextView) holder.getView(R.id.tv_content);
            tv_content.setVisibility(View.VISIBLE);
            image_photo = (ImageView) holder.getView(R.id.image_photo);
            image_shifouguanzhu = (ImageView) holder.getView(R.id.image_shifouguanzhu);
            tv_tongyi = (TextView) holder.getView(R.id.tv_tongyi);
            tv_tongyi1 = (TextView) holder.getView(R.id.tv_tongyi1);
            // These are reset before the status checks because holders are recycled; a status
            // outside 1 to 4 leaves the button visible and leaves tv_tongyi1 as the earlier row
            // set it.
            tv_tongyi.setVisibility(View.VISIBLE);
            image_shifouguanzhu.setVisibility(View.GONE);
            list2 = list.get(position);
            // Any exception in this block, such as a null ownerUser or avatar, falls back to the
            // default image.
            try {
                if ((!TextUtils.isEmpty(list2.ownerUser.avatar.smallPicUrl))) {
                    ImageLoader.getInstance().displayImage(list2.ownerUser.avatar.smallPicUrl, image_photo);
                } else {
                    image_photo.setImageResource(R.drawable.ic_default);
                }
                if (!TextUtils.isEmpty(list2.requestReason)) {
                    tv_content.setText(list2.requestReason);
                } else {
                    tv_content.setText("");
                }
            } catch (Exception e) {
                image_photo.setImageResource(R.drawable.ic_default);
            }
            // The name shown is the first non-empty of nickname and showName, else username, cut
            // to its first 15 characters before EmojiUtils.parseServer; a 20-character nickname
            // shows characters 0 to 14. Any exception, such as a null username, blanks the name.
            try {
                if (!TextUtils.isEmpty(list2.ownerUser.nickname)) {
                    String str=list2.ownerUser.nickname;
                    if (str.length()>15){
                        tv_name.setText(EmojiUtils.parseServer(str.substring(0,15)));
                    }else {
                        tv_name.setText(EmojiUtils.parseServer(list2.ownerUser.nickname));
                    }
                } else if (!TextUtils.isEmpty(list2.ownerUser.showName)) {
                    String str=list2.ownerUser.showName;
                    if (str.length()>15){
                        tv_name.setText(EmojiUtils.parseServer(str.substring(0,15)));
                    }else {
                        tv_name.setText(EmojiUtils.parseServer(list2.ownerUser.showName));
                    }

                } else {
                    String str=list2.ownerUser.username;
                    if (str.length()>15){
                        tv_name.setText(EmojiUtils.parseServer(str.substring(0,15)));
                    }else {
                        tv_name.setText(EmojiUtils.parseServer(list2.ownerUser.username));
                    }

                }
            } catch (Exception e) {
                tv_name.setText("");
                e.printStackTrace();
            }
            // Status 1 shows the tappable 同意 (agree) button; statuses 2, 3 and 4 hide it and put a
            // fixed label in tv_tongyi1 instead.
            if (list2.status == 1) {
                tv_tongyi.setText("同意");
                tv_tongyi.setVisibility(View.VISIBLE);
                tv_tongyi1.setVisibility(View.GONE);
            } else if (list2.status == 2) {
                tv_tongyi1.setVisibility(View.VISIBLE);
                tv_tongyi.setVisibility(View.GONE);
                tv_tongyi1.setText("已成为好友");
            } else if (list2.status == 3) {
                tv_tongyi1.setVisibility(View.VISIBLE);
                tv_tongyi.setVisibility(View.GONE);
                tv_tongyi1.setText("已拒绝");
            } else if (list2.status==4){
                tv_tongyi1.setVisibility(View.VISIBLE);
                tv_tongyi.setVisibility(View.GONE);
                tv_tongyi1.setText("已屏蔽");
            }
            tv_tongyi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-read from the captured position because later binds have overwritten
                    // list2; the popup callback relies on this value.
                    list2 = list.get(position);
                    LayoutInflater inflater = LayoutInflater.from(context2);
                    layout = inflater.inflate(R.layout.hall_fragment, null);
                    // Cleared first so repeated taps do not pile up entries; index 0 is the agree
                    // choice and index 1 the refuse choice, which are the positions
                    // onPopListViewItemClick checks.
                    listPop.clear();
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("menuItemName", "同意");
                    listPop.add(map);
                    Map<String, String> map2 = new HashMap<String, String>();
                    map2.put("menuItemName", "拒绝");
                    listPop.add(map2);
                    DialogUtil.showpopupWindow1( v, context2, layout, listPop, YaoQingAdapter.this, "person_gender");
                }
            });
        } else {
            // Nothing is bound to the footer unless a listener has been registered.
            if (recyclerViewFootListener != null) {
                recyclerViewFootListener.onRecyclerViewFoot(holder);
            }
        }
    }

    public RecyclerViewFootListener recyclerViewFootListener;


    public void setRecyclerViewFootListener(RecyclerViewFootListener listener) {
        this.recyclerViewFootListener = listener;
    }

    /**
     * Ignores which button was pressed and posts the userId of yaoQingBean's owner, passing
     * Constant.DELETE_ONE_YAOQING as both the first and the third argument of postRequest.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", yaoQingBean.ownerUser.userId);
        baseActivity.postRequest(Constant.DELETE_ONE_YAOQING, params, Constant.DELETE_ONE_YAOQING);
    }
    /**
     * Position 0 sends status 2 and position 1 sends status 3 for list2's ownerUserId, the same
     * codes that convert labels 已成为好友 and 已拒绝; any other position does nothing. A new
     * PleaseRequestActivity is constructed for each call.
     */
    @Override
    public void onPopListViewItemClick(int position, String menutext) {
        if (position==0){
            new PleaseRequestActivity().faqingqiu(list2.ownerUserId,2);
        }else if (position==1){
            new PleaseRequestActivity().faqingqiu(list2.ownerUserId,3);
        }
    }
}
