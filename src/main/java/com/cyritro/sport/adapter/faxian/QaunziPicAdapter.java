/*
 * Shows forum members as avatars and names with a marker on muted ones, and opens a centred popup
 * menu of four mute actions on a long press. The long press calls popWindowMethod, which builds
 * the popup and its ListView and sets state to 1, then attaches outside-touch, dismiss and menu
 * handlers to that new popup. A menu choice updates the marker at once and posts a JIN_YAN request
 * through the hosting BaseActivity with the user id, a flag of 1 to 4 and the forumId from
 * setData.
 */
package com.cyritro.sport.adapter.faxian;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.faxian.DaTingBean;
import com.cyritro.sport.bean.faxian.QuanZiPersonsBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.ui.XiangQingActivity;
import com.cyritro.sport.utils.BackGoundColor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QaunziPicAdapter extends BaseAdapter {
    private Context context;
    /**
     * Members shown, set by setData; getCount treats null as empty.
     */
    List<QuanZiPersonsBean> datingbean;
    List<DaTingBean.AttachmentsBean> attachments;
    /**
     * The four menu rows, each a map with the single key menuItemName that SimpleAdapter reads.
     */
    private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
    private PopupWindow pop; // 弹出菜单窗口
    private View layout;// 窗口布局界面
    private List<String> picLists = null;// 图片列表
    private ListView menulist;
    /**
     * Becomes 1 once popWindowMethod shows the popup; the long press resets it to 0 only when it
     * closes the popup itself.
     */
    private int state;
    /**
     * Forum id sent with every mute request.
     */
    private int forumId;

    public QaunziPicAdapter(Context context) {
        super();
        this.context = context;
        // Menu order matters: rows read mute one day, mute one week, mute permanently and cancel
        // mute, and the picked row index decides the flag sent, so row 0 gives flag 1 and row 3
        // gives flag 4.
        Map<String, String> map = new HashMap<String, String>();
        map.put("menuItemName", "禁言一天");
        list.add(map);
        map = new HashMap<String, String>();
        map.put("menuItemName", "禁言一周");
        list.add(map);
        map = new HashMap<String, String>();
        map.put("menuItemName", "永久禁言");
        list.add(map);
        map = new HashMap<String, String>();
        map.put("menuItemName", "取消禁言");
        list.add(map);
        // This layout is replaced by a new menu_layout each time popWindowMethod runs.
        layout = LayoutInflater.from(context).inflate(R.layout.quanzi_persons, null);
    }

    @Override
    public int getCount() {
        return datingbean == null ? 0 : datingbean.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Child views are looked up on every bind rather than cached, and the handlers below are
        // reset each time so they capture this position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.quanzipicadapter, null);
        }
        final TextView tv_pic = (TextView) convertView.findViewById(R.id.tv_pic);
        final ImageView iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
        TextView tv_personname = (TextView) convertView.findViewById(R.id.tv_personname);
        // The name falls back from showName to username to realname, skipping null or empty
        // values; realname is shown as it is.
        if (!TextUtils.isEmpty(datingbean.get(position).showName)) {
            tv_personname.setText(datingbean.get(position).showName);
        } else if (!TextUtils.isEmpty(datingbean.get(position).username)) {
            tv_personname.setText(datingbean.get(position).username);
        } else {
            tv_personname.setText(datingbean.get(position).realname);
        }
        // A null avatar shows the default image; an avatar with an empty small URL is not loaded.
        if (datingbean.get(position).avatar != null) {
            if (!TextUtils.isEmpty(datingbean.get(position).avatar.smallPicUrl))
                ImageLoader.getInstance().displayImage(datingbean.get(position).avatar.smallPicUrl, iv_pic);
        } else {

            iv_pic.setImageResource(R.drawable.ic_default);
        }
        // tv_pic is the muted marker, shown only while isProhibit is true.
        if (datingbean.get(position).isProhibit) {

            tv_pic.setVisibility(View.VISIBLE);
        } else {
            tv_pic.setVisibility(View.GONE);
        }
        iv_pic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the member's detail screen with their userId as an extra.
                Intent intent = new Intent(context, XiangQingActivity.class);
                intent.putExtra("userId",datingbean.get(position).userId);
                context.startActivity(intent);
            }
        });
        iv_pic.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View arg0) {
                // state is checked first, so pop is touched only after popWindowMethod has created
                // it; a long press while the popup is up closes it and restores full brightness,
                // otherwise a new popup is built.
                if (state == 1 && pop.isShowing()) {
                    state = 0;
                    BackGoundColor.backgroundAlpha(context, 1.0f);
                    pop.dismiss();
                } else {
                    BackGoundColor.backgroundAlpha(context, 0.5f);
                    // popWindowMethod must run before the handlers below, since it creates the pop
                    // and menulist they attach to.
                    popWindowMethod(list);
                    pop.setTouchInterceptor(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // A touch outside the popup restores brightness and closes it,
                            // consuming the event; other touches pass through.
                            if(event.getAction()==MotionEvent.ACTION_OUTSIDE){
                                BackGoundColor.backgroundAlpha(context, 1.0f);
                                pop.dismiss();
                                return true;
                            }
                            return false;
                        }
                    });
                    //popupWindow隐藏时恢复屏幕正常亮度

                    pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            BackGoundColor.backgroundAlpha(context, 1.0f);
                        }
                    });
                    // The handler is bound to this row's position and marker, so the choice
                    // applies to the member whose avatar was pressed.
                    menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                            switch (arg2) {
                                // Rows 0 to 2 mute for a day, a week or permanently; the marker
                                // changes locally right away from the menu choice alone.
                                case 0:
                                    tv_pic.setVisibility(View.VISIBLE);
                                    // Params are userId, flag 1 for the first row, and forumId;
                                    // the post casts context to BaseActivity, so any other context
                                    // throws ClassCastException.
                                    HashMap<String, Object> hashMa = new HashMap<String, Object>();
                                    hashMa.put("userId", datingbean.get(position).userId);
                                    hashMa.put("flag", 1);
                                    hashMa.put("forumId", forumId);
                                    ((BaseActivity) context).postRequest(Constant.JIN_YAN,hashMa, Constant.JIN_YAN);
                                    BackGoundColor.backgroundAlpha(context, 1.0f);
                                    pop.dismiss();
                                    break;
                                case 1:
                                    tv_pic.setVisibility(View.VISIBLE);

                                    HashMap<String, Object> hashMaps = new HashMap<String, Object>();
                                    hashMaps.put("userId", datingbean.get(position).userId);
                                    hashMaps.put("flag", 2);
                                    hashMaps.put("forumId", forumId);
                                    ((BaseActivity) context).postRequest(Constant.JIN_YAN,hashMaps, Constant.JIN_YAN);
                                    BackGoundColor.backgroundAlpha(context, 1.0f);
                                    pop.dismiss();
                                    break;
                                case 2:
                                    tv_pic.setVisibility(View.VISIBLE);

                                    HashMap<String, Object> hashMapss = new HashMap<String, Object>();
                                    hashMapss.put("userId", datingbean.get(position).userId);
                                    hashMapss.put("flag", 3);
                                    hashMapss.put("forumId", forumId);
                                    ((BaseActivity) context).postRequest(Constant.JIN_YAN,hashMapss, Constant.JIN_YAN);
                                    BackGoundColor.backgroundAlpha(context, 1.0f);
                                    pop.dismiss();
                                    break;
                                case 3:
                                    // Cancel mute hides the marker and sends flag 4.
                                    tv_pic.setVisibility(View.GONE);
                                    HashMap<String, Object> hashMaps2 = new HashMap<String, Object>();
                                    hashMaps2.put("userId", datingbean.get(position).userId);
                                    hashMaps2.put("flag", 4);
                                    hashMaps2.put("forumId", forumId);
                                    ((BaseActivity) context).postRequest(Constant.JIN_YAN,hashMaps2, Constant.JIN_YAN);
                                    BackGoundColor.backgroundAlpha(context, 1.0f);
                                    pop.dismiss();
                                    break;
                            }

                        }
                    });
                }
                // Returning true consumes the long press, so no click fires after it.
                return true;
            }
        });
        return convertView;
    }

    /**
     * Passes the row position as an extra and starts the given intent from context.
     */
    protected void startIntent(Intent intent, int position) {
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * Stores the members and the forumId used in mute requests; it does not call
     * notifyDataSetChanged.
     */
    public void setData(List<QuanZiPersonsBean> datingbean, int forumId) {
        this.datingbean = datingbean;
        this.forumId = forumId;
    }


    /**
     * Shows the mute menu as a popup window centred on the screen.
     *
     * @param picLists menu items
     */
    private void popWindowMethod(List picLists) {

        // Builds a fresh layout, list and popup on every call and stores them in the fields the
        // long-press handlers use.
        layout = LayoutInflater.from(context).inflate(R.layout.menu_layout, null);
        menulist = (ListView) layout.findViewById(R.id.menulist);
        SimpleAdapter adapter = new SimpleAdapter(context, picLists,
                R.layout.menu_item, new String[]{"menuItemName"},
                new int[]{R.id.menuitem});
        menulist.setAdapter(adapter);
        // Rows are measured one by one so the popup fits every menu item without scrolling: e.g.
        // four 48px rows with a 1px divider give 4 × 48 + 3 × 1 = 195px.
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, menulist);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        int height = totalHeight + (menulist.getDividerHeight() * (adapter.getCount() - 1));
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Width is two thirds of the display width, e.g. 720px on a 1080px display.
        pop = new PopupWindow(layout, (int) (display.getWidth() / 1.5), height);

        // transparent background so that touches outside close the popup
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        pop.setBackgroundDrawable(dw);
        pop.update();
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);

        // With focusable set, the popup takes key events such as back, and outside touches can
        // close it.
        pop.setFocusable(true);
        pop.showAtLocation(layout, Gravity.CENTER, 0, 0);
        // Marks the popup as shown so the next long press on an avatar closes it.
        state = 1;
    }

}
