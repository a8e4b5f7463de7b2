/*
 * Takes a room title and asks the server to start a live session with it. On success it opens
 * TCLivePublisherActivity with the returned stream name and the user's id, nickname, head picture
 * and cover picture, then closes itself. The title is kept in a field between the click and the
 * answer because the extras still need it after the request returns.
 */
package com.cyritro.sport.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.data.AppData;
import com.cyritro.sport.data.Constant;
import com.obmedex.logic.TCUserInfoMgr;
import com.obmedex.ui.TCLivePublisherActivity;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 开播: the streamer names the room; the server opens it and gives its stream name, then the
 * broadcast screen starts.
 */
public class StartLiveVideoActivity extends BaseActivity {

    private EditText et_live_title;
    /**
     * Title sent with the last start request, read again in onSuccess for the room_title extra.
     */
    private String title;

    @Override
    public int setLayoutId() {
        return R.layout.activity_start_live_video;
    }

    @Override
    public void initView() {
        initTitle("开播");
        et_live_title = (EditText) findViewById(R.id.et_live_title);
    }

    @Override
    public void setListener() {
        findViewById(R.id.btn_start_live).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_start_live) {
            title = et_live_title.getText().toString().trim();
            // An empty or whitespace-only title stops here with a toast and sends no request.
            if (TextUtils.isEmpty(title)) {
                toast("请输入直播标题");
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("title", title);
            postRequest(Constant.LIVE_START, params, Constant.LIVE_START);
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> info, String requestTag) {
        if (!Constant.LIVE_START.equals(requestTag)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(info.result);
            JSONObject data = object.optJSONObject("data");
            // A code other than 100 or a missing data object shows the server's msg. optInt gives
            // 0 for an absent code, so a missing code also counts as failure.
            if (object.optInt("code") != 100 || data == null) {
                toast(object.optString("msg"));
                return;
            }
            TCUserInfoMgr user = TCUserInfoMgr.getInstance();
            Intent intent = new Intent(this, TCLivePublisherActivity.class);
            intent.putExtra("user_id", AppData.LOGIN_USER_INFO.userId + "");
            intent.putExtra("streamname", data.optString("streamname"));
            intent.putExtra("room_title", title);
            intent.putExtra("user_nick", user.getNickname());
            intent.putExtra("user_headpic", user.getHeadPic());
            intent.putExtra("cover_pic", user.getCoverPic());
            intent.putExtra("user_location", "无地理位置");
            intent.putExtra("activityqq", "");
            startActivity(intent);
            // Finishing here means pressing back on the broadcast screen skips this form.
            finish();
        } catch (Exception e) {
            toast("开播失败");
        }
    }

    @Override
    public void onFailure(HttpException e, String msg, String requestTag) {
        toast("网络连接错误，请检查网络设置");
    }
}
