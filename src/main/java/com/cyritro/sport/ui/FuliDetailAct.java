/*
 * Shows the result of one prize item handed over in the launching intent, shaped by the user's
 * real-name certification status. processLogic reads the item and the status from the extras, then
 * picks the tip text, the image and which buttons to show. Only a certified user gets a claim
 * request, and onSuccess updates the tip and share controls from the response code. Clicks either
 * share the prize or open one of two certification screens, and share callbacks only show a toast.
 */
package com.cyritro.sport.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.Comments;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.data.WealListBean;
import com.cyritro.sport.ui.football.JingCaiPaiHang;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.ShareSDKConfigUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.utils.UmShareUtils;
import com.rockerhieu.emojicon.EmojiconTextView1;

import java.util.HashMap;

public class FuliDetailAct extends BaseActivity implements ShareSDKConfigUtil.MPlatformActionListener {

    /**
     * These are the extra keys a caller must use. processLogic reads the item as a Serializable
     * and the status as an int under them.
     */
    public static String FULIDETAILTAG = "FULIDETAILTAG";
    public static String YANZHENGSTATETAG = "YANZHENGSTATETAG";
    private ImageView iv_prize_logo;
    /**
     * Set in processLogic and read later by onClick and onSuccess, so those handlers depend on
     * processLogic having run first.
     */
    private WealListBean.WealList item;
    private TextView tv_share_yanzheng;
    private TextView tv_share_friend;
    private TextView tv_tip;
    int userCertStatus;//实名认证状态：0未认证，1认证中，2已认证，3认证失败
    private RelativeLayout rl_dianji;
    private EmojiconTextView1 textView;
    private String sharetext_title;
    private String sharetext_content;
    private String sharetext_image_uri;

    @Override
    public void initView() {
        initTitle("福利");
        iv_prize_logo = (ImageView) findViewById(R.id.iv_prize_logo);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        tv_share_yanzheng = (TextView) findViewById(R.id.tv_share_yanzheng);
        tv_share_friend = (TextView) findViewById(R.id.tv_share_friend);
        textView = (EmojiconTextView1) findViewById(R.id.text_v);
        rl_dianji = (RelativeLayout) findViewById(R.id.rl_dianji);
        // Tapping this text opens JingCaiPaiHang and passes the fixed JUMP_FULI address as its
        // "url" extra.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), JingCaiPaiHang.class);
                intent.putExtra("url", Constant.JUMP_FULI);
                startActivity(intent);
            }
        });
    }

    @Override
    public void setListener() {
        // Both share views send their clicks to this activity's onClick, which tells them apart by
        // view id.
        tv_share_friend.setOnClickListener(this);
        tv_share_yanzheng.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, so any shared handling it does still runs before
        // the switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_share_friend:
                UmShareUtils.getInstance(this).shareText("大家一起来建业足球抽奖吧", "我获得了" + item.title, item.shareUrl, this);

                break;
            case R.id.tv_share_yanzheng:
                // If a mobile number was stored before, the shorter certification screen opens
                // with that number prefilled. Otherwise the full certification screen opens.
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getLastMobile(this))) {
                    Intent intent = new Intent(this, UserCertificationActivityConcise.class);
                    intent.putExtra("the_mobilephone", SharedPreferencesUtil.getLastMobile(this));
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, UserCertificationActivity.class));
                }
                break;
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.fulidetailact;
    }

    @Override
    public void processLogic() {
        // Both extras must be present. A status outside 0 to 3 matches no branch, so the layout's
        // default tip, image and visibility stay as they are.
        item = (WealListBean.WealList) getIntent().getExtras().getSerializable(FULIDETAILTAG);
        userCertStatus = getIntent().getExtras().getInt(YANZHENGSTATETAG);
        if (userCertStatus == 0) {
            tv_tip.setText("啊偶～没有实名验证额");
            tv_share_yanzheng.setVisibility(View.VISIBLE);
            iv_prize_logo.setImageResource(R.drawable.meizhongjiang);
        } else if (userCertStatus == 1) {
            tv_tip.setText("实名认证进行中，请耐心等待哦!");
            iv_prize_logo.setImageResource(R.drawable.meizhongjiang);
        } else if (userCertStatus == 2) {
            // When isVirtual is 0, the default banner shows first and is then replaced by the
            // remote prize picture once the loader fetches it. Any other value shows a fixed local
            // drawable.
            if (item.isVirtual == 0) {
                sharetext_title = "我获得了（奖品），你也来试试运气呗";
                sharetext_content = "下载建业足球APP，更多福利等你来！";
                sharetext_image_uri = item.prizePic;
                iv_prize_logo.setImageResource(R.drawable.redian_banner_default);
                ImageLoader.getInstance().displayImage(item.prizePic, iv_prize_logo);
            } else {
                sharetext_title = "我刚刚领取了一波建业福利，你也快来获得吧！";
                sharetext_content = "下载建业足球APP，更多福利等你来拿！";
                sharetext_image_uri = "http://files.example:8090/group1/M00/02/A5/Cqzw1FZn_FaAUWqzAAA5X27Qoqw883.jpg";
                iv_prize_logo.setImageResource(R.drawable.zhongjiang);
            }
            // The claim is sent only in status 2, so onSuccess reaches its MEWEALGET branch only
            // for certified users.
            meWealGet();//领取福利
        } else if (userCertStatus == 3) {
            tv_tip.setText("实名验证失败，请重新验证");
            iv_prize_logo.setImageResource(R.drawable.meizhongjiang);
            tv_share_yanzheng.setVisibility(View.VISIBLE);
        }
    }

    /*领取福利*/
    private void meWealGet() {
        HashMap<String, Object> params = new HashMap<>();
        // type and masterKey identify what is being claimed. The URL constant also serves as the
        // request tag, and onSuccess matches against that tag.
        params.put("type", item.type);
        params.put("masterKey", item.masterKey);
        postRequest(Constant.MEWEALGET, params, Constant.MEWEALGET);
    }

    @Override
    public void onSuccess(ResponseInfo<String> data, String tag) {
        super.onSuccess(data, tag);
        if (tag.equals(Constant.MEWEALGET)) {
            BaseDataBean asPageBean = JsonUtil.parseDataObject(data.result, Comments.class);
            // Codes 100 and 400 both announce the prize, but only 100 shows rl_dianji, and 400
            // adds contact instructions for physical prizes. Any other code leaves the tip from
            // processLogic unchanged. For example, type "3" with code 400 shows prizeTypeName
            // followed by the contact line, and only the friend-share button becomes visible.
            if (asPageBean.code == 100) {
                // type "3" is tested before isVirtual, so a type-3 item always shows prizeTypeName
                // whatever its isVirtual value.
                if (item.type.equals("3")) {
                    tv_tip.setText("恭喜您获得" + item.prizeTypeName + "奖品" + "\n");
                    rl_dianji.setVisibility(View.VISIBLE);
                    tv_share_friend.setVisibility(View.VISIBLE);
                } else if (item.isVirtual == 0) {
                    tv_tip.setText("恭喜您获得" + item.title + "\n");
                    rl_dianji.setVisibility(View.VISIBLE);
                    tv_share_friend.setVisibility(View.VISIBLE);
                } else {
                    tv_tip.setText(item.title + "到手，耶！");
                    tv_share_friend.setVisibility(View.VISIBLE);
                }
            } else if (asPageBean.code == 400) {
                if (item.type.equals("3")) {
                    tv_tip.setText("恭喜您获得" + item.prizeTypeName + "奖品" + "\n" + "请在指定日期联系星河QQ12345678，领取吧");
                    tv_share_friend.setVisibility(View.VISIBLE);
                } else if (item.isVirtual == 0) {
                    tv_tip.setText("恭喜您获得" + item.title + "\n" + item.endTime + "前联系星河 QQ12345678，领取吧");
                    tv_share_friend.setVisibility(View.VISIBLE);
                } else {
                    tv_tip.setText(item.title + "到手，耶！");
                    tv_share_friend.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        // All three share callbacks ignore the platform and the action code and only report the
        // outcome with a toast.
        toast("分享成功");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        toast("取消分享");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        toast("分享失败");

    }
}
