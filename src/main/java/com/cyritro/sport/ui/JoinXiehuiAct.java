/*
 * Lists the associations that can be joined in a grid and passes a chosen one to JoinOrSignOutAct.
 * processLogic sends one association-list request; onSuccess matches its endpoint tag, parses the
 * reply into parseObject and only then attaches the adapter. The adapter reads parseObject
 * directly for its count and cells, and tapping a cell's logo starts the join screen with action 1
 * and closes this one.
 */
package com.cyritro.sport.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.faxian.AssociationsBean;
import com.cyritro.sport.data.Constant;

public class JoinXiehuiAct extends BaseActivity {
    /**
     * Parsed association list shared with MyAdapter; whenever an adapter is attached, it and its
     * data list are non-null and data is non-empty.
     */
    AssociationsBean parseObject;
    private LinearLayout ll_joinxiehui;
    private LinearLayout ll_joinxiehui2;
    private GridView gridView2;

    @Override
    public void initView() {
        TextView titleTextView = (TextView)findViewById(R.id.txt_title);
        titleTextView.setText("加入协会");
        findViewById(R.id.imgbtn_left).setVisibility(View.VISIBLE);
        findViewById(R.id.imgbtn_right).setVisibility(View.GONE);
        gridView2 = (GridView) findViewById(R.id.gridView2);
    }

    @Override
    public void setListener() {
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void processLogic() {
        associations();
    }
    private void associations() {

        // Sent with no parameters; the endpoint constant is the tag onSuccess checks for.
        postRequest(Constant.DISCOVERFORUMASSOCIATIONS, null, Constant.DISCOVERFORUMASSOCIATIONS);
    }
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
        super.onSuccess(responseInfo, tag);
        if(tag.equals(Constant.DISCOVERFORUMASSOCIATIONS)){
            parseObject = JSON.parseObject(responseInfo.result, AssociationsBean.class);
            // An empty or unparsable reply leaves the grid with no adapter, so nothing is shown
            // and getCount is never called on a missing list.
            if (parseObject != null && parseObject.data != null && parseObject.data.size() > 0) {

                MyAdapter myAdapter = new MyAdapter();
                gridView2.setAdapter(myAdapter);
            }
        }

    }

    @Override
    public int setLayoutId() {
        return R.layout.joinxiehuiact;
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Relies on the check in onSuccess: the adapter only exists once data is non-null and
            // non-empty.
            return parseObject.data.size();

        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on each call and the recycled view is not reused; each field
            // below is filled in its own try block, so a missing logo, title or count leaves only
            // that view at its layout default.
            view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.joinxiehuiactadapter_item, null);
            ImageView img_zhibo_item_logo = (ImageView) view.findViewById(R.id.iv_logo);
            TextView txt_ssq_num = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_count = (TextView) view.findViewById(R.id.tv_count);

            try {
                ImageLoader.getInstance().displayImage(parseObject.data.get(i).forumLogo.smallPicUrl, img_zhibo_item_logo);
            } catch (Exception e) {

            }
            try {
                txt_ssq_num.setText(parseObject.data.get(i).title);
            } catch (Exception e) {

            }
            try {
                int userCount = parseObject.data.get(i).userCount;
                tv_count.setText(parseObject.data.get(i).userCount + "");
            } catch (Exception e) {

            }

            img_zhibo_item_logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(JoinXiehuiAct.this,JoinOrSignOutAct.class);
                    // Action 1 makes JoinOrSignOutAct label the button for joining and post the
                    // join endpoint; forumId goes in with its own type, and the receiver reads it
                    // as an int first and as a string otherwise.
                    intent.putExtra(JoinOrSignOutAct.actionTag,1);//加入
                    intent.putExtra(JoinOrSignOutAct.descTag, parseObject.data.get(i).descript);
                    intent.putExtra(JoinOrSignOutAct.forumIdTag, parseObject.data.get(i).forumId);
                    intent.putExtra(JoinOrSignOutAct.titleTag,  parseObject.data.get(i).title);
                    // The image extra is only added when a logo object exists; otherwise the
                    // receiver reads null for it.
                    if (parseObject.data.get(i).forumLogo != null) {
                        intent.putExtra(JoinOrSignOutAct.imageUrlTag,  parseObject.data.get(i).forumLogo.picUrl);
                    }
                    startActivity(intent);
                    // The grid closes as soon as the join screen starts, so backing out of that
                    // screen does not return to this list.
                    finish();
                }
            });
            return view;
        }
    }
}
