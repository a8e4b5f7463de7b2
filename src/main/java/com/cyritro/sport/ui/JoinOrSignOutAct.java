/*
 * Shows one association's title, description and logo from the launching intent's extras, and
 * sends a join or quit request when the button is pressed. processLogic stores the extras that
 * onClick reads later, and the actionTag extra (0 quit, 1 join) picks both the button label and
 * the endpoint. The endpoint constant is also the request tag, and any successful reply broadcasts
 * the change and closes the screen.
 */
package com.cyritro.sport.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.Carousels;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.utils.JsonUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.HashMap;

/**
 * 加入或者退出协会
 */
public class JoinOrSignOutAct extends BaseActivity {
    /**
     * Set in processLogic and read again in onClick for forumIdTag and actionTag, so processLogic
     * has to run before the button is handled.
     */
    Bundle extras;
    /**
     * Extra keys shared with launchers such as JoinXiehuiAct; an actionTag other than 0 or 1
     * leaves the button label unset and makes a click send nothing.
     */
    public static String actionTag = "actionTag";
    public static String titleTag = "titleTag";
    public static String descTag = "descTag";
    public static String imageUrlTag = "imageUrlTag";
    public static String forumIdTag = "forumIdTag";
    TextView tv_des;
    private ImageView iv_logo;
    TextView txt_title;
    private Button bt_joinsignout;

    @Override
    public void initView() {
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        findViewById(R.id.imgbtn_left).setVisibility(View.VISIBLE);
        findViewById(R.id.imgbtn_right).setVisibility(View.GONE);
        txt_title = (TextView) findViewById(R.id.txt_title);
        tv_des = (TextView) findViewById(R.id.tv_des);
        bt_joinsignout = (Button) findViewById(R.id.bt_joinsignout);
    }

    @Override
    public void setListener() {
        findViewById(R.id.imgbtn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
       bt_joinsignout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.bt_joinsignout:

                HashMap<String, Object> params_club = new HashMap<>();

                // Bundle.getInt returns 0 when the key is missing or holds a non-int, so a nonzero
                // int id is sent as it is and anything else falls back to the string read; an int
                // id of exactly 0 also takes the string path.
                if(extras.getInt(forumIdTag)!=0){
                    params_club.put("forumId", extras.getInt(forumIdTag));
                }else{
                    params_club.put("forumId", extras.getString(forumIdTag));
                }
                // Passing the endpoint as the tag lets onSuccess tell a quit reply from a join
                // reply.
                if(extras.getInt(actionTag)==0){
                    postRequest(Constant.DISCOVERFORUMASSOCIATIONQUIT, params_club, Constant.DISCOVERFORUMASSOCIATIONQUIT);

                }else if(extras.getInt(actionTag)==1){
                    postRequest(Constant.DISCOVERFORUMASSOCIATIONJOIN, params_club, Constant.DISCOVERFORUMASSOCIATIONJOIN);

                }


                break;
        }
    }

    @Override
    public void processLogic() {

        extras = getIntent().getExtras();
        txt_title.setText(extras.getString(titleTag));
        tv_des.setText(extras.getString(descTag));
        ImageLoader.getInstance().displayImage(extras.getString(imageUrlTag), iv_logo);
        if(extras.getInt(actionTag)==0){
            bt_joinsignout.setText("退出协会");
        }else if(extras.getInt(actionTag)==1){
            bt_joinsignout.setText("加入协会");
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.joinorsignoutact;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
        super.onSuccess(responseInfo, tag);

        // Posted before the reply is parsed, so JOIN_OR_OUT listeners are told for either tag and
        // whatever code the server returns.
        LiveEventBus.get("JOIN_OR_OUT").post(true);
        // Both branches parse the reply as BaseDataBean<Carousels> and toast the server's msg
        // whether code is 100 or not.
        if(tag.equals(Constant.DISCOVERFORUMASSOCIATIONJOIN)){
            BaseDataBean<Carousels> carouselsBaseData = JsonUtil.parseDataObject(responseInfo.result, Carousels.class);
            if(carouselsBaseData.code==100){
                toast(carouselsBaseData.msg);
            }else{
                toast(carouselsBaseData.msg);
            }
        }else if(tag.equals(Constant.DISCOVERFORUMASSOCIATIONQUIT)){
            BaseDataBean<Carousels> carouselsBaseData = JsonUtil.parseDataObject(responseInfo.result, Carousels.class);
            if(carouselsBaseData.code==100){
                toast(carouselsBaseData.msg);
            }else{
                toast(carouselsBaseData.msg);
            }
        }

        // The screen closes after every successful response, whatever the tag or code.
        finish();


    }
}
