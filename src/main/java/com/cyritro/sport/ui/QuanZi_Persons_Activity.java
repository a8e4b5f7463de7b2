/*
 * Shows the members of one circle in a picture grid. initView reads the "forumId" extra from the
 * launching Intent and posts a member request tagged with a constant. onSuccess passes the
 * response with that tag to parseplayerPost, which stores the parsed list in datingbean, writes
 * the member count into the title and calls processLogic. processLogic binds the list and forumId
 * to the grid's adapter. The close image simply finishes the activity.
 */
package com.cyritro.sport.ui;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.faxian.QaunziPicAdapter;
import com.cyritro.sport.bean.BaseBean;
import com.cyritro.sport.bean.faxian.DaTingBean;
import com.cyritro.sport.bean.faxian.QuanZiPersonsBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.utils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 论坛成员
 */

public class QuanZi_Persons_Activity  extends BaseActivity {

    private GridView grid_view_persons;
    List<DaTingBean.AttachmentsBean> attachments= new ArrayList<DaTingBean.AttachmentsBean>();
    private TextView tv_alter_value;
    private ImageView btn_confirm_false;
    private List<QuanZiPersonsBean.Avatar>list = new ArrayList<>();
    private List<QuanZiPersonsBean>datingbean = new ArrayList<>();
    /**
     * Falls back to 0 when the Intent has no "forumId" extra; the same value goes into the request
     * and is later handed to the adapter together with the members.
     */
    private int forumId;


    @Override
    public void initView() {
        tv_alter_value = (TextView) findViewById(R.id.tv_alter_value);
        btn_confirm_false = (ImageView) findViewById(R.id.btn_confirm_false);
        Intent intent=getIntent();
        forumId = intent.getIntExtra("forumId", 0);
        initData(forumId);

        for (int i = 0; i <20 ; i++) {
            DaTingBean. AttachmentsBean bean = new DaTingBean.AttachmentsBean();
            bean.smallPicUrl="http://t12.baidu.com/it/u=4168042817,188042977&fm=32&s=1415A67C7FC3677C5833B97E0300C079&w=534&h=799&img.JPEG";
            attachments.add(bean);
        }
        grid_view_persons = (GridView) findViewById(R.id.grid_view_persons);

    }
    /**
     * 请求圈子成员
     */
    private void initData(int forumId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("forumId",forumId);
        // The constant is used both as the request address and as the tag, so onSuccess can pick
        // this response out among others.
        postRequest(Constant.QUAN_ZI_PERSONS, params, Constant.QUAN_ZI_PERSONS);
    }
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String who) {
        super.onSuccess(responseInfo, who);
        // Only the member-list response is parsed here; responses with any other tag get just the
        // base class handling.
        if (who==Constant.QUAN_ZI_PERSONS) {
            parseplayerPost(responseInfo.result);
        }

    }

    private void parseplayerPost(String result) {
        // The JSON array is parsed into QuanZiPersonsBean items and wrapped in a BaseBean that
        // carries code, msg and data.
        BaseBean baseBean= JsonUtil.jsonArray(result,QuanZiPersonsBean.class,"QuanZiPersonsBean");
        String msg = baseBean.msg;
        // Only code 100 changes the screen: any other code keeps the previous list and title. With
        // 12 members the title reads "圈子成员(12)".
        if (baseBean.code==100) {
            datingbean = baseBean.data;
            tv_alter_value.setText("圈子成员("+datingbean.size()+")");
            processLogic();
        }
    }
    @Override
    public void setListener() {
        btn_confirm_false.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void processLogic() {
        // Reuses the adapter already on the grid so repeated calls don't stack new ones; on the
        // first call getAdapter returns null and a fresh adapter is created.
        QaunziPicAdapter adapterPic = (QaunziPicAdapter) grid_view_persons.getAdapter();
        if (adapterPic == null) {
            adapterPic = new QaunziPicAdapter(QuanZi_Persons_Activity.this);
            grid_view_persons.setAdapter(adapterPic);
        } else {
            grid_view_persons.setAdapter(adapterPic);
        }
        // An empty list skips setData, so the adapter keeps whatever it showed before.
        if (datingbean.size()>0) {
            adapterPic.setData(datingbean,forumId);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.quanzi_persons;
    }
}
