/*
 * Shows one system message passed in the intent extras. initView looks up the views, and
 * processLogic, which needs those lookups done first, fills them from the serialized
 * MineMsgBean.msg_list under the "msgData" key, hiding fields that have no text.
 */
package com.cyritro.sport.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.MineMsgBean;
import com.cyritro.sport.utils.ViewUtils;

/**
 * 系统消息详情
 */
public class ActivitySystemMsgDetail extends BaseActivity {

    private TextView tv_msg_title;

    private TextView tv_creater;

    private TextView tv_create_time;

    private TextView tv_content;

    private TextView txt_title;

    private ImageButton imgbtn_left;

    /**
     * The message read from the intent extras; null when the "msgData" extra is absent.
     */
    private MineMsgBean.msg_list data;


    @Override
    public void initView() {
        txt_title = (TextView) findViewById(R.id.txt_title);
        imgbtn_left = (ImageButton) findViewById(R.id.imgbtn_left);
        tv_msg_title = (TextView) findViewById(R.id.tv_msg_title);
        tv_creater = (TextView) findViewById(R.id.tv_creater);
        tv_create_time = (TextView) findViewById(R.id.tv_create_time);
        tv_content = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void processLogic() {
        txt_title.setText("我的消息");
        imgbtn_left.setVisibility(View.VISIBLE);
        Bundle extras = getIntent().getExtras();
        data = (MineMsgBean.msg_list) extras.getSerializable("msgData");
        if (data != null) {
            tv_msg_title.setText(data.messageTitle);
            // LinkMovementMethod lets link spans in the title respond to taps.
            tv_msg_title.setMovementMethod(LinkMovementMethod.getInstance());
            ViewUtils.urlSelected(tv_msg_title);
            if (!TextUtils.isEmpty(data.messageCreater)) {
                tv_creater.setText(data.messageCreater);
            } else {
                // GONE removes the creator row from the layout when the message has no creator.
                tv_creater.setVisibility(View.GONE);
            }
            // Time falls back from the full form to the short form, and the view is removed only
            // when both are empty; an empty full time with a short time set shows the short one.
            if (!TextUtils.isEmpty(data.messageTimeFullShow)) {
                tv_create_time.setText(data.messageTimeFullShow);
            } else if (!TextUtils.isEmpty(data.messageTimeShow)) {
                tv_create_time.setText(data.messageTimeShow);
            } else {
                tv_create_time.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(data.messageContent)) {
                tv_content.setText(data.messageContent);
            } else {
                // INVISIBLE, unlike the GONE used above, keeps the empty content view's space in
                // the layout.
                tv_content.setVisibility(View.INVISIBLE);
            }
        } else {
            // Without a message every field is cleared but stays visible.
            tv_msg_title.setText("");
            tv_creater.setText("");
            tv_create_time.setText("");
            tv_content.setText("");
        }
    }

    /**
     * This screen sends no request of its own, so only the base handling runs.
     */
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String action) {
        super.onSuccess(responseInfo, action);


    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_activity_system_msg_detail;
    }
}
