package com.galraria.csdn.shimiso.eim.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyritro.sport.R;
import com.cyritro.sport.data.AppData;
import com.galraria.csdn.shimiso.eim.activity.im.ChatActivity;
import com.galraria.csdn.shimiso.eim.manager.MessageManager;
import com.galraria.csdn.shimiso.eim.manager.XmppConnectionManager;
import com.galraria.csdn.shimiso.eim.model.LiaoTianBean;
import com.galraria.csdn.shimiso.eim.model.RoomMsg;
import com.galraria.csdn.shimiso.eim.util.DateUtil;
import com.galraria.csdn.shimiso.eim.util.SLog;
import com.galraria.csdn.shimiso.eim.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;

/**
 * 聊天service
 *
 */
public class IMChatService extends Service {

    private Context context;

    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        context = this;
        super.onCreate();
        new Thread(new Runnable() {
            @Override
            public void run() {
                initChatManager();
            }
        }).start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        XmppConnectionManager.getInstance().getConnection().removePacketListener(pListener);
        super.onDestroy();
    }

    private void initChatManager() {
        XmppConnectionManager.getInstance().getConnection().addPacketListener(pListener, new MessageTypeFilter(
                Message.Type.chat));
    }

    PacketListener pListener = new PacketListener() {
        @Override
        public void processPacket(Packet packet) {
            try {
                Message message = (Message) packet;
                String instance = message.getFrom();
                final String nickName = StringUtils.parseResource(instance);
                DateUtil.date2Str(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss");
                final RoomMsg msg = new RoomMsg();
                String chatName = message.getFrom().split("/")[0];

                LiaoTianBean liaoTianBean = null;

                String bodyjosnString = message.getBody();


                if (!TextUtils.isEmpty(bodyjosnString)) {
                    if (bodyjosnString.contains("messageContent")) {
                        liaoTianBean = JSON.parseObject(bodyjosnString, LiaoTianBean.class);

                        String chatRealUserName = liaoTianBean.messageContent;

                    }
                }


                if (liaoTianBean != null && liaoTianBean.receiveUser != null) {
                    msg.setReceiveUserName(liaoTianBean.receiveUser.userName);
                    msg.setReceiveShowName(liaoTianBean.receiveUser.showName);
                    msg.setReceiveAvatarUrl(liaoTianBean.receiveUser.avatarUrl);
                    msg.setReceiveUserId(liaoTianBean.receiveUser.receiveUserId);
                }

                String currentAccount = XmppConnectionManager.getInstance().getConnection().getUser();

                if (liaoTianBean != null && liaoTianBean.u != null) {


                    msg.setMessageContent(liaoTianBean.messageContent);
                    msg.setAvataUrl(liaoTianBean.u.avatarUrl);
                    msg.setShowName(liaoTianBean.u.showName);
                    msg.setMessageId(liaoTianBean.messageId);
                    msg.setGenere(liaoTianBean.genere);

                    msg.setFileUrl(liaoTianBean.fileUrl);
                    msg.setTime(df.format(new Date()));

                    msg.setPicUrl(liaoTianBean.picUrl);
                    msg.setSmallPicUrl(liaoTianBean.smallPicUrl);

                    msg.setUserId(liaoTianBean.u.userId);
                    msg.setChatName(liaoTianBean.u.userName);

                    msg.setCertStatus(liaoTianBean.u.certStatus == null ? 0 : liaoTianBean.u.certStatus);
                    msg.setuName(AppData.LOGIN_USER_INFO.username);


                    if (liaoTianBean.u.userId != AppData.LOGIN_USER_INFO.userId) {
                        msg.setType(0);
                        msg.setFrom(nickName);
                    } else {
                        msg.setType(1);
                        msg.setFrom(nickName);
                    }
                } else {
                    if (!nickName.equals(currentAccount)) {
                        msg.setType(0);
                        msg.setFrom(nickName);
                    } else {
                        msg.setType(1);
                        msg.setFrom(nickName);
                    }
                }


                if (liaoTianBean == null || liaoTianBean.u == null || liaoTianBean.u.userName == null || "".equals
                        (liaoTianBean.u.userName)) {
                    return;
                }

                MessageManager.getInstance(context).saveROOMMessage(msg);

                if (msg.getType() == 0) {// 不是自己的
                    Intent intent = new Intent("roster.newmessage");
                    intent.putExtra("data", JSON.toJSONString(msg));
                    intent.putExtra("type",0);
                    sendBroadcast(intent);
                    if (!ChatActivity.CHATING_NAME_POOL.contains(msg.getChatName())) {

                        Intent intent1 = new Intent("com.update.unread.msg.count");
                        sendBroadcast(intent1);

                        setNotiType(R.drawable.ic_launcher_logo, msg.getShowName(),
                                msg.getGenere() == 1 ? msg.getMessageContent() : "[图片]", ChatActivity.class, msg);
                    }
                }

            } catch (Exception e) {
                SLog.e("IMChatService", "error:" + e.getMessage());
            }
        }
    };

    /**
     * 构建点击通知后打开聊天页面的 Intent
     */
    @SuppressWarnings("deprecation")
    private void setNotiType(int iconId, String tickerText, String contentText, Class pendingIntent,
                             final RoomMsg msg) {
        Intent intent = new Intent(this, pendingIntent);
        intent.putExtra("to", msg.getUserId());
        intent.putExtra("userName", msg.getChatName());
        intent.putExtra("showName", msg.getShowName());
        if (StringUtil.notEmpty(msg.getAvataUrl())) {
            intent.putExtra("avatar", msg.getAvataUrl());
        }
    }

}
