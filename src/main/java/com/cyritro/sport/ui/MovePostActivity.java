/*
 * Shows a grid of forums into which the current topic can be moved. initView sends the forum-list
 * request and reads the topic id, and onSuccess fills movelist and rebuilds the adapter. Tapping a
 * cell stores that forum's id in forumId and opens a confirm dialog. The dialog's positive button
 * calls this activity's onClick, which posts topicId and forumId. A move response with code 100
 * shows the server message and closes the screen.
 */
package com.cyritro.sport.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseBean;
import com.cyritro.sport.bean.faxian.MovePostBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.utils.BackGoundColor;
import com.cyritro.sport.utils.JsonUtil;

import java.util.HashMap;
import java.util.List;

public class MovePostActivity extends BaseActivity implements DialogInterface.OnClickListener {

    private TextView txt_title;
    private ProgressBar progressBar1;
    private Context context;
    private ImageView imgbtn_left;
    private GridView lv_move;
    /**
     * Null until the list response arrives; while it is null the adapter reports zero cells.
     */
    private List<MovePostBean> movelist;
    /**
     * Read from the launching Intent; it is 0 when the extra is absent.
     */
    private int topicId;
    /**
     * Set by the last tapped cell just before the dialog opens; the positive button sends whatever
     * value it holds at that moment.
     */
    private int forumId;
    @Override
    public void initView() {
        // Runs before the views are looked up, so progressBar1 may still be null inside
        // requestPost, which is why it null-checks.
        requestPost();
        Intent intent = getIntent();
        topicId = intent.getIntExtra("topicId",0);
        context = this;
        txt_title = (TextView) findViewById(R.id.txt_title);
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        imgbtn_left = (ImageView) findViewById(R.id.imgbtn_left);
        txt_title.setText("将该贴移动到");
        lv_move = (GridView) findViewById(R.id.lv_move);
        lv_move.setSelector(new ColorDrawable(0x000));//去除GridView按下的背景
        // Starts with an adapter that shows no cells; onSuccess replaces it once movelist is
        // filled.
        lv_move.setAdapter(new MyAdapter());
        lv_move.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        imgbtn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setListener() {

    }

    @Override
    public int setLayoutId()   {
        return R.layout.move_post;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onSuccess(ResponseInfo<String> stringResponseInfo, String tag) {
        // Both responses arrive here, told apart by the tag given to postRequest; only code 100
        // counts as success, and any other code just hides the spinner and restores the alpha.
        if (Constant.FA_POST_LIST.equals(tag)) {
            BaseBean bean = JsonUtil.jsonArray(stringResponseInfo.result, MovePostBean.class, Constant.FA_POST_LIST);
            if (progressBar1!=null) {
                progressBar1.setVisibility(View.GONE);
            }
            // Passes 1.0f to undo the 0.5f dimming that onClick applies before a move request.
            BackGoundColor.backgroundAlpha(context,1.0f);
            if (bean.code == 100) {
                if (bean.data != null) {
                    movelist = bean.data;
                    lv_move.setAdapter(new MyAdapter());
                }
            }
        }else if(Constant.MOVE_POST.equals(tag)){
            BaseBean bean = JsonUtil.jsonArray(stringResponseInfo.result, MovePostBean.class, Constant.FA_POST_LIST);
            BackGoundColor.backgroundAlpha(context,1.0f);
            if (progressBar1!=null) {
                progressBar1.setVisibility(View.GONE);
            }
            // On success the server's msg is shown and the screen closes, so the grid is not
            // reloaded after a move.
            if (bean.code==100){
                Toast.makeText(context,bean.msg,Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public void onFailure(HttpException e, String tag, String s) {
        if (progressBar1!=null) {
            progressBar1.setVisibility(View.GONE);
        }
        // Every failure, for either tag, hides the spinner, restores the alpha to 1.0f and shows
        // the same toast; the screen stays open.
        BackGoundColor.backgroundAlpha(context,1.0f);
        Toast.makeText(context,"网络无法连接，请检查网络~",Toast.LENGTH_SHORT).show();
    }

    private void requestPost() {
        if (progressBar1!=null) {
            progressBar1.setVisibility(View.VISIBLE);
        }

        postRequest(Constant.FA_POST_LIST, null, Constant.FA_POST_LIST);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (progressBar1!=null) {
            progressBar1.setVisibility(View.VISIBLE);
        }
        BackGoundColor.backgroundAlpha(context,0.5f);
        HashMap<String, Object> map = new HashMap<>();
        map.put("topicId",topicId);
        map.put("targetForumId",forumId);
        postRequest(Constant.MOVE_POST,map,Constant.MOVE_POST);
    }

    private class MyAdapter extends BaseAdapter {
        private ViewHolder viewHolder;

        @Override
        public int getCount() {
            return movelist == null ? 0 : movelist.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates move_item only for a new cell and keeps its TextView in the view's tag, so
            // reused views skip findViewById.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.move_item, null);
                viewHolder.tv_name1 = (TextView) convertView.findViewById(R.id.tv_name1);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final String name1 = movelist.get(position).forumTitle;
            viewHolder.tv_name1.setText(name1);
            // A new listener is attached on every bind, so a recycled view acts for its current
            // position rather than the one it was first built for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    forumId = movelist.get(position).forumId;
                    // The negative button has no listener, so cancelling only closes the dialog;
                    // forumId stays set but no request is sent.
                    new AlertDialog.Builder(context)
                            .setTitle("确定将移动到该圈子？")
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setPositiveButton("确定", MovePostActivity.this)
                            .setNegativeButton("取消", null)
                            .show();
                }
            });
            return convertView;
        }
        public class ViewHolder {
            TextView tv_name1;
        }
    }
}
