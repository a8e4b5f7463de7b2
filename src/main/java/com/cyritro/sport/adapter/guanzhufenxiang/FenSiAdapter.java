/*
 * Binds each follower row of a RecyclerView to a GuanZhuFenSiBean.list1 entry, showing an avatar,
 * a display name and an icon for the follow status. Every position except the last is a data row,
 * and the last one goes to an optional RecyclerViewFootListener. Tapping the icon either posts a
 * follow request through the owning BaseFragment or opens a four-entry popup. The chosen entry
 * comes back to onPopListViewItemClick, which may open a dialog whose confirm button calls
 * onClick. The tapped row is kept in list1 and the dialog's input box in editText, so both
 * callbacks need the tap, and then the dialog, to have happened first.
 */
package com.cyritro.sport.adapter.guanzhufenxiang;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.BaseRecyclerAdapterFoot;
import com.cyritro.sport.adapter.BaseRecyclerAdapterHead;
import com.cyritro.sport.bean.GuanZhuFenSiBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.BaseFragment;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.ui.JYLoginActivity;
import com.cyritro.sport.utils.DialogUtil;
import com.cyritro.sport.utils.EmojiUtils;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.galraria.csdn.shimiso.eim.activity.im.ChatActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 粉丝RecyclerViewAdapter
 *
 */
public class FenSiAdapter extends BaseRecyclerAdapterFoot<GuanZhuFenSiBean.list1> implements Serializable, DialogUtil.PopListViewOnItemClickListener, DialogInterface.OnClickListener {
    /**
     * Receives the footer holder when convert reaches the last position; while null, nothing is
     * done for the footer row.
     */
    public RecyclerViewFootListener recyclerViewFootListener;
    /**
     * These three view fields are overwritten on every bind, so afterwards they point at the views
     * of whichever row was bound last.
     */
    TextView tv_name;
    ImageView image_photo;
    ImageView image_shifouguanzhu;
    private List<String> ifGuanZhu = new ArrayList<String>();
    private BaseFragment baseFragment;
    /**
     * The row being bound in convert, replaced on every call.
     */
    private GuanZhuFenSiBean.list1 list2;
    private Context context;
    /**
     * Popup entries, cleared and refilled on each tap; their order fixes the positions handled in
     * onPopListViewItemClick.
     */
    private List<Map<String, String>> listPop = new ArrayList<Map<String, String>>();
    /**
     * The row whose status icon was tapped last. onPopListViewItemClick and onClick both act on
     * this person, so a tap must set it before either runs.
     */
    private GuanZhuFenSiBean.list1 list1;
    /**
     * Input box of the latest message-request dialog, created in onPopListViewItemClick and read
     * in onClick.
     */
    private EditText editText;

    /**
     * The list goes to the base class and is also stored in realDatas, which convert and the tap
     * handler index by position.
     */
    public FenSiAdapter(Context context, BaseFragment baseFragment, RecyclerView recyclerView, List<GuanZhuFenSiBean.list1> list) {
        super(recyclerView, list, R.layout.guanzhu_fensi_item);
        realDatas = list;
        this.context = context;
        this.baseFragment = baseFragment;
    }

    /**
     * 更新和刷新数据
     *
     * @param list
     */
    public void setData(List<GuanZhuFenSiBean.list1> list) {
        // Swaps in the new list and asks the RecyclerView to rebind its rows from it.
        realDatas = list;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, final GuanZhuFenSiBean.list1 t, final int position, boolean isScrolling) {
        // The cast gives access to getView, which looks a child view up by id within this row.
        BaseRecyclerAdapterHead.SparseArrayViewHolder holder1 = (BaseRecyclerAdapterHead.SparseArrayViewHolder) holder;
        // Only the last position is the footer: with getItemCount() of 6, positions 0 to 4 are
        // data rows and position 5 goes to the footer listener.
        if ((position + 1) != getItemCount()) {
            tv_name = (TextView) holder1.getView(R.id.tv_name);
            image_photo = (ImageView) holder1.getView(R.id.image_photo);
            image_shifouguanzhu = (ImageView) holder1.getView(R.id.image_shifouguanzhu);

            // The row is read from realDatas by position rather than taken from the t argument.
            list2 = realDatas.get(position);
            try
            {
                // A null userInfo or avatar throws a NullPointerException here, and the catch
                // shows the default picture, just as for an empty URL.
                if (!TextUtils.isEmpty(list2.userInfo.avatar.smallPicUrl)) {
                    ImageLoader.getInstance().displayImage(list2.userInfo.avatar.smallPicUrl, image_photo);
                } else {
                    image_photo.setImageResource(R.drawable.ic_default);
                }
            } catch (Exception e) {
                image_photo.setImageResource(R.drawable.ic_default);
            }
            // Name priority is nickname, then showName, then username. Each is cut to its first 15
            // characters before emoji parsing, so a 20-character nickname shows characters 0 to
            // 14. A null username throws here and is caught, leaving the name empty.
            try {
                // TextUtils.isEmpty treats null and "" alike, so an empty nickname falls through
                // to showName.
                if (!TextUtils.isEmpty(list2.userInfo.nickname)) {
                    String nickName = list2.userInfo.nickname;
                    if (nickName.length() > 15) {
                        tv_name.setText(EmojiUtils.parseServer(nickName.substring(0, 15)));
                    } else {
                        tv_name.setText(EmojiUtils.parseServer(list2.userInfo.nickname));
                    }

                } else if (!TextUtils.isEmpty(list2.userInfo.showName)) {
                    String showName = list2.userInfo.showName;
                    if (showName.length() > 15) {
                        tv_name.setText(EmojiUtils.parseServer(showName.substring(0, 15)));
                    } else {
                        tv_name.setText(EmojiUtils.parseServer(list2.userInfo.showName));
                    }
                } else {
                    String userName = list2.userInfo.username;
                    if (userName.length() > 15) {
                        tv_name.setText(EmojiUtils.parseServer(userName.substring(0, 15)));
                    } else {
                        tv_name.setText(EmojiUtils.parseServer(list2.userInfo.username));
                    }
                }
            } catch (Exception e) {
                tv_name.setText("");
                e.printStackTrace();
            }

            // 2：互相关注，1：已关注，其他：未关注
            if (list2.concernStatus == 2) {
                image_shifouguanzhu.setImageResource(R.drawable.xianghuguanzhu);
            } else if (list2.concernStatus == 1) {
                image_shifouguanzhu.setImageResource(R.drawable.yiguanzhu);
            } else if (list2.concernStatus == 0) {
                image_shifouguanzhu.setImageResource(R.drawable.jiaguanzhu);
            } else {
                image_shifouguanzhu.setImageResource(R.drawable.jiaguanzhu);
            }
            // Each bind sets a new listener, replacing the old one, so a recycled icon only acts
            // for the row it now shows.
            image_shifouguanzhu.setOnClickListener(new View.OnClickListener() {
                private View layout;

                @Override
                public void onClick(View v) {
                    // The captured position is looked up again at tap time, so the row comes from
                    // whatever list realDatas holds at that moment.
                    list1 = realDatas.get(position);
                    // Statuses 0 and 3 follow at once with no menu; 1, 2 and any other value open
                    // the menu. For example, a status of 3 posts ME_GUAN_TA_REN straight away.
                    if (list1.concernStatus == 0||list1.concernStatus ==3) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("userId", list1.userInfo.userId);
                        // userId + "" turns the id into a String for the preference call, which
                        // also receives "guan"; this runs before the follow request is posted.
                        SharedPreferencesUtil.saveStringData(context, list1.userInfo.userId + "", "guan");
                        baseFragment.postRequest(Constant.ME_GUAN_TA_REN, map, Constant.ME_GUAN_TA_REN);
                    } else {
                        LayoutInflater layoutInflater = LayoutInflater.from(context);
                        // Inflated again on each tap and handed to DialogUtil.showpopupWindow1
                        // together with the tapped view v.
                        layout = layoutInflater.inflate(R.layout.hall_fragment, null);

                        // Clearing first keeps the menu at exactly four entries, however many
                        // times it is opened.
                        listPop.clear();
                        Map<String, String> map1 = new HashMap<String, String>();
                            map1.put("menuItemName", "取消关注");
                            listPop.add(map1);
                        Map<String, String> map2 = new HashMap<String, String>();
                        map2.put("menuItemName", "发私信");
                        listPop.add(map2);
                        Map<String, String> map4 = new HashMap<String, String>();
                        map4.put("menuItemName", "屏蔽此人");
                        listPop.add(map4);
                        Map<String, String> map3 = new HashMap<String, String>();
                        map3.put("menuItemName", "取消");
                        listPop.add(map3);
                        // This adapter is passed as the item listener, so the chosen entry arrives
                        // in onPopListViewItemClick.
                        DialogUtil.showpopupWindow1(v, context, layout, listPop, FenSiAdapter.this, "person_gender");
                    }
                }
            });
        } else {
            // Without a listener the footer position is bound with nothing done to it.
            if (recyclerViewFootListener != null) {
                recyclerViewFootListener.onRecyclerViewFoot(holder1);
            }
        }
    }

    public void setRecyclerViewFootListener(RecyclerViewFootListener recyclerViewFootListener) {
        this.recyclerViewFootListener = recyclerViewFootListener;
    }

    @Override
    public void onPopListViewItemClick(int position, String name) {
        // The position is the entry's index in listPop: 0 is "取消关注", 1 is "发私信", 2 is "屏蔽此人", and
        // 3, "取消", falls to default and does nothing.
        switch (position) {
            case 0:
                HashMap<String, Object> map2 = new HashMap<>();
                map2.put("userId", list1.userInfo.userId);
                // With no connection only a toast is shown, and no unfollow request is sent.
                if (!NetWorkStateUtils.isNetworkConnected(context)) {
                    Toast.makeText(context, "网络无法连接，请检查网络", Toast.LENGTH_SHORT).show();
                } else {
                    baseFragment.postRequest(Constant.CANCEL_GUANZHU, map2, Constant.CANCEL_GUANZHU);
                }
                break;
            case 1:
                // The chat opens directly only for status 2; any other status goes to the request
                // dialog below.
                if (list1.concernStatus == 2) {
                    // An empty stored user id is taken as not logged in, so the login screen opens
                    // instead of the chat.
                    if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(context))) {
                        context.startActivity(new Intent(context, JYLoginActivity.class));
                    } else {
                        Intent intent = new Intent(context, ChatActivity.class);
                        intent.putExtra("to", list1.userInfo.userId);
                        intent.putExtra("userName", list1.userInfo.username);
                        intent.putExtra("showName", list1.userInfo.showName);
                        // Without this guard a null avatar would throw on reading smallPicUrl; the
                        // chat then starts with no avatar extra.
                        if (list1.userInfo.avatar != null)
                        {
                            intent.putExtra("avatar", list1.userInfo.avatar.smallPicUrl);
                        }
                        context.startActivity(intent);
                    }
                } else {
                    // A new box is made for each dialog and kept in the field so that onClick can
                    // read what was typed.
                    editText = new EditText(context);
                    new AlertDialog.Builder(context)
                            .setTitle("亲，好友才能发私信，点击确定关注对方，并邀请Ta也关注我")
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setView(editText)
                            .setPositiveButton("确定", this)
                            .setNegativeButton("取消", null)
                            .show();
                }
                break;
            case 2:
                HashMap<String, Object> map3 = new HashMap<>();
                map3.put("userId", list1.userInfo.userId);
                // Blocking is posted straight away; unlike case 0, there is no network check
                // first.
                baseFragment.postRequest(Constant.PINGBI, map3, Constant.PINGBI);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This listener is only set on the confirm button, so which is not checked. If the box was
        // left empty, an empty requestReason is still sent along with the tapped person's id.
        String requestReason = editText.getText().toString();
        HashMap<String, Object> map4 = new HashMap<>();
        map4.put("userId", list1.userInfo.userId);
        map4.put("requestReason", requestReason);
        baseFragment.postRequest(Constant.FA_LETTER, map4, Constant.FA_LETTER);
    }
}
