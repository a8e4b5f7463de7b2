/*
 * Runs a red-packet ticket draw screen. Detail data is requested by RedBaoDetail from initView,
 * from onResume and after a recorded share. processLogic first renders the copy cached in shared
 * preferences, and each fresh detail response is cached and then rendered by processRedPacket.
 * processRedPacket parses into baseDataBean, which the click handlers and the draw-result
 * rendering later read for the packet id, prize title, certification status and share count.
 * Tapping the draw area posts a draw request, and its result switches between the won and not-won
 * panels. A finished share reports the platform name to the server, which leads to a new detail
 * request. Most parsing and rendering runs inside try blocks that discard any exception.
 */
package com.cyritro.sport.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.guansai.RedPacketActAdapter;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.RedPacketBean;
import com.cyritro.sport.bean.RedPacketShareBean;
import com.cyritro.sport.bean.RedpacketResultBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.utils.FastClick;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.ShareSDKConfigUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.utils.UmShareUtils;

import java.util.HashMap;

/**
 * Implements the share listener so the share call can pass this activity and receive onComplete,
 * onCancel and onError.
 */
public class RedPacketAct extends BaseActivity implements ShareSDKConfigUtil.MPlatformActionListener {

    private TextView txt_title;
    private RelativeLayout rl_share;
    private Button bt_wanshaninfo;
    private Button bt_sharexiyue;
    private RelativeLayout rl_choujiang;
    private RelativeLayout rl_weizhongjiang;
    private RelativeLayout rl_zhongjiang;
    private TextView tv_prizename;
    private TextView tv_tishiinfo;
    private TextView tv_gongxitag;
    private TextView tv_shengyu;
    private TextView tv_prizeItem;
    private TextView tv_wanshanInfoTishi;
    private ListView pull_refresh_list;
    RedPacketActAdapter actAdapter;
    public int page = 1;
    /**
     * page and count go into every detail request; with the values here the server is asked for
     * page 1 at 15 items.
     */
    public int count = 15;//每页请求数
    /**
     * Last parsed detail response; null until processRedPacket has parsed one.
     */
    BaseDataBean<RedPacketBean> baseDataBean;

    @Override
    public void initView() {
        txt_title = (TextView) findViewById(R.id.txt_title);
        tv_wanshanInfoTishi = (TextView) findViewById(R.id.tv_wanshanInfoTishi);
        tv_prizeItem = (TextView) findViewById(R.id.tv_prizeItem);
        findViewById(R.id.imgbtn_left).setVisibility(View.VISIBLE);
        findViewById(R.id.imgbtn_right).setVisibility(View.GONE);
        findViewById(R.id.btn_left).setOnClickListener(this);
        rl_share = (RelativeLayout) findViewById(R.id.rl_share);//中奖，奖品信息
        tv_gongxitag = (TextView) findViewById(R.id.tv_gongxitag);
        tv_prizename = (TextView) findViewById(R.id.tv_prizename);
        tv_tishiinfo = (TextView) findViewById(R.id.tv_tishiinfo);
        bt_wanshaninfo = (Button) findViewById(R.id.bt_wanshaninfo);
        bt_sharexiyue = (Button) findViewById(R.id.bt_sharexiyue);
        rl_choujiang = (RelativeLayout) findViewById(R.id.rl_choujiang);
        rl_weizhongjiang = (RelativeLayout) findViewById(R.id.rl_weizhongjiang);
        rl_zhongjiang = (RelativeLayout) findViewById(R.id.rl_zhongjiang);
        // Hides the three result panels until detail data decides which one to show.
        initState();
        tv_shengyu = (TextView) findViewById(R.id.tv_shengyu);//红包剩余多少个
        pull_refresh_list = (ListView) findViewById(R.id.pull_refresh_list);
        rl_share.setVisibility(View.GONE);
        txt_title.setText("门票免费送");
        actAdapter=new RedPacketActAdapter(this);
        pull_refresh_list.setAdapter(actAdapter);
        RedBaoDetail();//红包详情
    }

    /**
     * Uses INVISIBLE rather than GONE, so the panels keep their layout space; each render calls
     * this first to reset.
     */
    private void initState() {
        rl_choujiang.setVisibility(View.INVISIBLE);
        rl_weizhongjiang.setVisibility(View.INVISIBLE);
        rl_zhongjiang.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setListener() {
        rl_choujiang.setOnClickListener(this);
        bt_sharexiyue.setOnClickListener(this);
        bt_wanshaninfo.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.rl_choujiang) {
            // A user who is not logged in is sent to the login screen instead of drawing.
            if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(RedPacketAct.this))) {
                Intent intent = new Intent(RedPacketAct.this, JYLoginActivity.class);
                startActivity(intent);
            } else {
                // Any exception from building the draw request, for example before baseDataBean
                // exists, is discarded and the tap does nothing.
                try {
                    redpacketResult();
                } catch (Exception e) {

                }
            }
        } else if (view.getId() == R.id.imgbtn_left) {
            finish();
        }else if (view.getId()==R.id.bt_sharexiyue) {//分享喜悦
            // Shares only when the packet has a share URL and FastClick does not flag the tap as a
            // repeat; the text chosen depends on whether this user won.
            if (!TextUtils.isEmpty(baseDataBean.data.redPacket.shareUrl)&&!FastClick.isFastClick()){
                if (baseDataBean.data.redPacket.isSuccess) {
                    UmShareUtils.getInstance(this).shareText("下载建业足球APP，得建业主场门票", "红包中奖：建业球票免费抽，我中了，你来不", baseDataBean.data.redPacket.shareUrl, this);
                }else {
                    UmShareUtils.getInstance(this).shareText("下载建业足球APP，得建业主场门票", "抽建业红包，得免费门票", baseDataBean.data.redPacket.shareUrl, this);
                }
            }
        } else if (view.getId() == R.id.bt_wanshaninfo) {
            // The branch follows the button's current label, which processRedPacket, the
            // draw-result handler and onResume set from userCertStatus. Status 1 (under review)
            // gives only a toast whichever label is shown.
            if (bt_wanshaninfo.getText().equals("完善信息")) {
                if (baseDataBean.data.redPacket.userCertStatus == 1) {
                    toast("您申请的实名认证正在审核，通过后立即获得球票");
                } else {
                    startActivity(new Intent(this, UserCertificationActivity.class));
                }
            } else if (bt_wanshaninfo.getText().equals("查看球票")) {
                if (baseDataBean.data.redPacket.userCertStatus == 1) {
                    toast("您申请的实名认证正在审核，通过后立即获得球票");
                } else {
                    startActivity(new Intent(this, MineBookTicketActivity.class));
                }
            }
        }
    }

    /**
     * Called from onComplete with the platform name; a code 100 reply shows the server message and
     * requests fresh details.
     */
    private void redpacketShare(String shareTo) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("redpacketId",baseDataBean.data.redPacket.redpacketId);
        map.put("shareTo", shareTo);//分享到什么应用
        postRequest(Constant.REDPACKETSHARE,map,Constant.REDPACKETSHARE);
    }

    /**
     * 点击红包抽奖结果
     */
    private void redpacketResult() {
        if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(RedPacketAct.this))) {
            Intent intent = new Intent(RedPacketAct.this, JYLoginActivity.class);
            startActivity(intent);
        } else {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("redpacketId", baseDataBean.data.redPacket.redpacketId);
            map.put("matchId", SharedPreferencesUtil.getMatchId(RedPacketAct.this));
            map.put("userId", SharedPreferencesUtil.getUserId(RedPacketAct.this));
            postRequest(Constant.REDPACKETRESULT, map, Constant.REDPACKETRESULT);
        }
    }

    @Override
    public void processLogic() {
        // Renders the detail JSON cached by an earlier REDPACKETDETAIL response, so the screen
        // fills before the network answers; with no cache the null input makes parsing fail inside
        // processRedPacket's try.
        String redpack = SharedPreferencesUtil.getStringData(this, Constant.REDPACKETDETAIL, null);
        processRedPacket(redpack);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String who) {
        super.onSuccess(responseInfo, who);
        try {
            if (who.equals(Constant.REDPACKETDETAIL)) {//红包详情
                // Caches the raw response first so the next processLogic can render it without a
                // request.
                SharedPreferencesUtil.saveStringData(RedPacketAct.this, Constant.REDPACKETDETAIL, responseInfo.result);
                processRedPacket(responseInfo.result);
            } else if (who.equals(Constant.REDPACKETRESULT)) {//红包抽奖结果
                // Only the won/lost flag comes from this response; the title, certification status
                // and share count come from baseDataBean, so they reflect the last detail parsed.
                BaseDataBean javaBean = JsonUtil.parseDataObject(responseInfo.result, RedpacketResultBean.class);
                initState();
                ShareXiyueDialog dialog = new ShareXiyueDialog(this);
                if (((RedpacketResultBean) javaBean.data).result) {
                    rl_zhongjiang.setVisibility(View.VISIBLE);
                    bt_wanshaninfo.setVisibility(View.VISIBLE);
                    rl_share.setVisibility(View.VISIBLE);
                    tv_gongxitag.setVisibility(View.VISIBLE);
                    tv_prizename.setText(baseDataBean.data.redPacket.title);
                    tv_prizeItem.setText(baseDataBean.data.redPacket.title);
                    // Status 2 gives "查看球票" with no hints, 1 gives "查看球票" with the under-review
                    // hint, and any other value gives "完善信息" with the 24-hour hint and the extra
                    // tip line.
                    if (baseDataBean.data.redPacket.userCertStatus == 2) {//实名认证通过
                        bt_wanshaninfo.setText("查看球票");
                        bt_sharexiyue.setText("分享喜悦");
                        tv_wanshanInfoTishi.setVisibility(View.GONE);
                        tv_tishiinfo.setVisibility(View.GONE);
                    }else if (baseDataBean.data.redPacket.userCertStatus == 1) {//实名认证正在审核
                        bt_wanshaninfo.setText("查看球票");
                        bt_sharexiyue.setText("分享喜悦");
                        tv_wanshanInfoTishi.setVisibility(View.VISIBLE);
                        tv_wanshanInfoTishi.setText("实名认证正在审核");
                        tv_tishiinfo.setVisibility(View.GONE);
                    }else {
                        tv_wanshanInfoTishi.setVisibility(View.VISIBLE);
                        tv_wanshanInfoTishi.setText("球票需要实名认证，请在24小时内完善信息");
                        bt_wanshaninfo.setText("完善信息");
                        bt_sharexiyue.setText("分享喜悦");
                        tv_tishiinfo.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_gongxitag.setVisibility(View.GONE);
                    // A share count of 0 shows the text offering another packet for sharing; any
                    // other count shows the better-luck text.
                    if (baseDataBean.data.redPacket.shareCount == 0) {
                        tv_prizename.setText("分享机会，再得一个红包");
                    } else {
                        tv_prizename.setText("这次手气差了点，下次再来");

                    }
                    tv_tishiinfo.setVisibility(View.GONE);
                    bt_sharexiyue.setOnClickListener(this);
                    bt_wanshaninfo.setVisibility(View.GONE);
                    rl_weizhongjiang.setVisibility(View.VISIBLE);
                    rl_share.setVisibility(View.VISIBLE);
                }
                dialog.bt_sharexiyue.setOnClickListener(this);
                dialog.bt_wanshaninfo.setOnClickListener(this);
            } else if (who.equals(Constant.REDPACKETSHARE)) {
                BaseDataBean javaBean = JsonUtil.parseDataObject(responseInfo.result, RedPacketShareBean.class);
                // Only code 100 shows resultMsg and re-requests details so the remaining count and
                // draw chance update.
                if (javaBean.code == 100) {
                    toast(((RedPacketShareBean) javaBean.data).resultMsg);
                    RedBaoDetail();//红包详情
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Parses the detail and rebuilds the panels from scratch. A logged-out user keeps all panels
     * hidden and no remaining count is written, yet the winners list below is still filled.
     * hasChance true shows only the draw area. Otherwise the won or lost panel is filled much as
     * in the draw-result handler, except that the unverified hint has no 24-hour wording. An
     * exception on null input or missing fields stops rendering partway.
     */
    private void processRedPacket(String redpacket) {
        try {
            baseDataBean = JsonUtil
                    .parseDataObject(redpacket, RedPacketBean.class);
            initState();
            rl_share.setVisibility(View.GONE);
            if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(RedPacketAct.this))) {
            } else {
                if (baseDataBean.data.redPacket.hasChance) {
                    rl_choujiang.setVisibility(View.VISIBLE);
                } else {
                    initState();
                    if (baseDataBean.data.redPacket.isSuccess) {//中奖
                        rl_zhongjiang.setVisibility(View.VISIBLE);
                        bt_wanshaninfo.setVisibility(View.VISIBLE);
                        rl_share.setVisibility(View.VISIBLE);
                        tv_gongxitag.setVisibility(View.VISIBLE);
                        tv_prizename.setText(baseDataBean.data.redPacket.title);
                        tv_prizeItem.setText(baseDataBean.data.redPacket.title);
                        if (baseDataBean.data.redPacket.userCertStatus == 2) {//实名认证通过
                            bt_wanshaninfo.setText("查看球票");
                            bt_sharexiyue.setText("分享喜悦");
                            tv_wanshanInfoTishi.setVisibility(View.GONE);
                            tv_tishiinfo.setVisibility(View.GONE);
                        }else if (baseDataBean.data.redPacket.userCertStatus == 1) {//实名认证正在审核
                            bt_wanshaninfo.setText("查看球票");
                            bt_sharexiyue.setText("分享喜悦");
                            tv_wanshanInfoTishi.setVisibility(View.VISIBLE);
                            tv_wanshanInfoTishi.setText("实名认证正在审核");
                            tv_tishiinfo.setVisibility(View.GONE);
                        }else {
                            tv_wanshanInfoTishi.setVisibility(View.VISIBLE);
                            tv_wanshanInfoTishi.setText("球票需要实名认证，请完善信息");
                            bt_wanshaninfo.setText("完善信息");
                            bt_sharexiyue.setText("分享喜悦");
                            tv_tishiinfo.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tv_gongxitag.setVisibility(View.GONE);
                        if (baseDataBean.data.redPacket.shareCount == 0) {
                            tv_prizename.setText("分享机会，再得一个红包");
                        } else {
                            tv_prizename.setText("这次手气差了点，下次再来");
                        }
                        tv_tishiinfo.setVisibility(View.GONE);
                        bt_sharexiyue.setOnClickListener(this);
                        bt_wanshaninfo.setVisibility(View.GONE);
                        rl_weizhongjiang.setVisibility(View.VISIBLE);
                        rl_share.setVisibility(View.VISIBLE);
                    }

                }
                // For example, remineCount 7 is shown as "红包剩余7个".
                tv_shengyu.setText("红包剩余"+baseDataBean.data.redPacket.remineCount+"个");
            }
            // Runs for logged-in and logged-out users alike, so the winners list is visible
            // without logging in.
            actAdapter.setData(baseDataBean.data.redPacket.winners);//红包详情中奖列表
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        // Asks for details on every resume, so coming back from login or certification refreshes
        // the chance and status.
        super.onResume();
        RedBaoDetail();//红包详情
        // A logged-out user sees the draw area, and tapping it leads to login.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(RedPacketAct.this))) {
            initState();
            rl_choujiang.setVisibility(View.VISIBLE);
        }
        // Resets the button label from the previous baseDataBean right away; the new detail
        // response relabels it when it arrives. Before any parse the null access is discarded.
        try {
            if (baseDataBean.data.redPacket.userCertStatus == 2) {//实名认证通过
                bt_wanshaninfo.setText("查看球票");
            }else if (baseDataBean.data.redPacket.userCertStatus == 1) {//实名认证正在审核
                bt_wanshaninfo.setText("查看球票");
            }else {
                bt_wanshaninfo.setText("完善信息");
            }
        } catch (Exception e) {

        }

    }


    /**
     * 红包详情
     */
    private void RedBaoDetail(){
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("matchId", SharedPreferencesUtil.getMatchId(RedPacketAct.this));
        // userId may be empty for a logged-out user; the request is sent either way.
        paramMap.put("userId", SharedPreferencesUtil.getUserId(RedPacketAct.this));
        paramMap.put("count", count);
        paramMap.put("page", page);
        postRequest(Constant.REDPACKETDETAIL, paramMap, Constant.REDPACKETDETAIL);
    }
    @Override
    public int setLayoutId() {
        return R.layout.redpacketact;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Reports the share with the platform's name, which the server answers with the share
        // result handled in onSuccess.
        redpacketShare(platform.getName().toString());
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
