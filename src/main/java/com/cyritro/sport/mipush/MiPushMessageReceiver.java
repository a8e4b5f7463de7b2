/*
 * Receives Xiaomi push SDK callbacks (pass-through messages, notifications arriving or clicked,
 * command and registration results) and builds a log text for each. Every callback except the
 * registration one also prepends a timestamped copy to MIPushActivity.logList. Each callback then
 * posts its text as a Message's obj to the handler held by MyApplication. The nested DemoHandler,
 * for any non-empty text, stores the current registration id in the static reGID and refreshes
 * MIPushActivity if it is open. Only messages with what set to 1, which here come only from
 * clicked notifications, are parsed as JSON and routed to an activity chosen by their pushType
 * field.
 */
package com.cyritro.sport.mipush;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyritro.footballlibrary.network.util.SessionUtils;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.action.EventCommentActivity;
import com.cyritro.sport.bean.AppGoodsListBean;
import com.cyritro.sport.ui.AnswerPostActivity;
import com.cyritro.sport.ui.CommodityDetailAct;
import com.cyritro.sport.ui.GameActivity;
import com.cyritro.sport.ui.GuanZhuAndFenSi;
import com.cyritro.sport.ui.GuideAct;
import com.cyritro.sport.ui.JingxilefantianAct;
import com.cyritro.sport.ui.MainActivity;
import com.cyritro.sport.ui.MineActivity;
import com.cyritro.sport.ui.MineFuliAct;
import com.cyritro.sport.ui.MineMsgActivity;
import com.cyritro.sport.ui.MyTicketsAct;
import com.cyritro.sport.ui.NewsDetailActivity;
import com.cyritro.sport.ui.PersonInfoActivity;
import com.cyritro.sport.ui.ShangChengDingDan;
import com.cyritro.sport.ui.applayActivityPersonList;
import com.cyritro.sport.ui.guess.GuessRecordActivity;
import com.cyritro.sport.ui.orderPerson.NewMallActivity;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MiPushMessageReceiver extends PushMessageReceiver {
    /**
     * Last registration id from a successful register result, kept on this receiver object; the id
     * DemoHandler works with is fetched fresh from the SDK into reGID instead.
     */
    private String mRegId;
    private long mResultCode = -1;
    private String mReason;
    private String mCommand;
    private String mMessage;
    private String mAccount;
    private String mAlias;
    /**
     * Static so that DemoHandler, a static nested class with no receiver instance, can publish the
     * registration id it fetches; it is overwritten on every handled message with non-empty text.
     */
    public static String reGID;
    /**
     * Topic or alias of the latest message or command; the message callbacks prefer the topic and
     * set the alias only when the message carries no topic.
     */
    private String mTopic;
    /**
     * Accept-time window from a successful accept-time command, taken from its first and second
     * arguments in that order.
     */
    private String mStartTime;
    private String mEndTime;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // The content is wrapped in a localized string resource, so the handler receives the
        // decorated log text, not the raw payload; since what stays 0, DemoHandler only logs it
        // and never routes it.
        String logInfo = context.getString(R.string.recv_passthrough_message, message.getContent());
        MIPushActivity.logList.add(0, getSimpleDate() + " " + logInfo);
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
        Message msg = Message.obtain();
        msg.obj =  logInfo ;
        MyApplication.getInstance().getHandler().sendMessage(msg);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // Unlike the other callbacks, the raw content is kept unformatted, because DemoHandler
        // parses this exact text as JSON when routing.
        String logInfo =message.getContent();
        MIPushActivity.logList.add(0, getSimpleDate() + " " + logInfo);
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
        Message msg = Message.obtain();
        // obj is set only for a notified message; otherwise it stays null, so DemoHandler sees
        // empty text and neither refreshes the log nor routes.
        if(message.isNotified())
            msg.obj = message.getContent();
        // what = 1 is the marker DemoHandler checks before calling parseMiPushData; no other
        // callback in this class sets it.
        msg.what = 1;
        MyApplication.getInstance().getHandler().sendMessage(msg);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        // Arrival is only logged: the formatted text reaches the handler with what 0, so no
        // activity is opened until the user clicks the notification.
        String logInfo = context.getString(R.string.arrive_notification_message, message.getContent());
        MIPushActivity.logList.add(0, getSimpleDate() + " " + logInfo);
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
        Message msg = Message.obtain();
        msg.obj = logInfo;
        MyApplication.getInstance().getHandler().sendMessage(msg);
    }
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Arguments are read by position with size checks, so a missing list or too few entries
        // yields null rather than an exception; accept-time uses two arguments, the other commands
        // one.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        String logInfo;
        // Each known command updates its field only when the result code is 0 (success); on
        // failure the field keeps its old value and the log text carries the SDK's reason. For
        // example, accept-time succeeding with arguments "08:00" and "22:00" stores them as start
        // and end and formats both into the success string.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                logInfo = context.getString(R.string.register_success);
            } else {
                logInfo = context.getString(R.string.register_fail);
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
                logInfo = context.getString(R.string.set_alias_success, mAlias);
            } else {
                logInfo = context.getString(R.string.set_alias_fail, message.getReason());
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
                logInfo = context.getString(R.string.unset_alias_success, mAlias);
            } else {
                logInfo = context.getString(R.string.unset_alias_fail, message.getReason());
            }
        } else if ("set-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
                logInfo = context.getString(R.string.set_account_success, mAccount);
            } else {
                logInfo = context.getString(R.string.set_account_fail, message.getReason());
            }
        } else if ("unset-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
                logInfo = context.getString(R.string.unset_account_success, mAccount);
            } else {
                logInfo = context.getString(R.string.unset_account_fail, message.getReason());
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
                logInfo = context.getString(R.string.subscribe_topic_success, mTopic);
            } else {
                logInfo = context.getString(R.string.subscribe_topic_fail, message.getReason());
            }
        } else if ("unsubscibe-topic".equals(command)) {
            // On success nothing is stored here; the log text reuses the topic last held in mTopic
            // rather than the command's argument.
            if (message.getResultCode() == 0L) {
                logInfo = context.getString(R.string.unsubscribe_topic_success, mTopic);
            } else {
                logInfo = context.getString(R.string.unsubscribe_topic_fail, message.getReason());
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
                logInfo = context.getString(R.string.set_accept_time_success, mStartTime, mEndTime);
            } else {
                logInfo = context.getString(R.string.set_accept_time_fail, message.getReason());
            }
        } else {
            // Any other command logs only the SDK's reason; if that is empty or null, DemoHandler
            // skips the message.
            logInfo = message.getReason();
        }
        // Four spaces separate time and text here, where the message callbacks use one.
        MIPushActivity.logList.add(0, getSimpleDate() + "    " + logInfo);
        Message msg = Message.obtain();
        msg.obj = logInfo;
        MyApplication.getInstance().getHandler().sendMessage(msg);
    }


    /**
     * Applies the same register logic as onCommandResult but adds nothing to
     * MIPushActivity.logList; it only posts the text to the handler.
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String logInfo;
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                logInfo = context.getString(R.string.register_success);
            } else {
                logInfo = context.getString(R.string.register_fail);
            }
        } else {
            logInfo = message.getReason();
        }
        Message msg =Message.obtain();
        msg.obj =logInfo;
        MyApplication.getInstance().getHandler().sendMessage(msg);
    }
    /**
     * Formats the current time as month-day hour:minute:second on a 24-hour clock with no year; a
     * new formatter is built per call because SimpleDateFormat instances are not thread-safe.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getSimpleDate() {
        return new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * Turns posted log texts into registration-id updates and, for clicked notifications, activity
     * launches; being static, it keeps no link to a receiver and relies on the Context it is
     * given.
     */
    public static class DemoHandler extends Handler {

        private static ArrayList<AppGoodsListBean.AppGoodsList>  goodList;
        /**
         * Used both to fetch the registration id and as the context for the intents built in
         * parseMiPushData.
         */
        private Context context;

        public DemoHandler(Context context) {
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            // Every message posted to this handler must carry a String or null in obj, since the
            // cast fails on any other type.
            String s = (String) msg.obj;
            
            if (!TextUtils.isEmpty(s)) {
                // The id is fetched from the SDK on each non-empty message rather than taken from
                // a receiver's mRegId, so it reflects whatever the SDK holds at that moment.
                reGID = MiPushClient.getRegId(context);
                Log.i("reGid", "---------" + reGID);
                if (MIPushActivity.sMIPushActivity != null) {
                    MIPushActivity.sMIPushActivity.refreshLogInfo("reGID=:"+reGID);
                }
                // Only clicked-notification messages carry what 1; all others stop after the log
                // refresh.
                if (msg.what == 1) {
                    parseMiPushData(context, s);
                }
            }
        }

        /**
         * Appends the token with "&", so the caller must pass a URL that already has a query part;
         * with no token the URL is stored unchanged under the "url" extra.
         */
        private void addAccessTokenInTheUrl(Intent intent,String urlString){
            if(!TextUtils.isEmpty(MainActivity.acceccTokenInfo)){
                intent.putExtra("url",urlString+"&access_token="+MainActivity.acceccTokenInfo);
            }else{
                intent.putExtra("url",urlString);
            }
        }

        /**
         * 处理自定义消息
         *
         * @param context
         * @param msg
         */
        public void parseMiPushData(Context context, String msg) {
            // Parsing failures from fastjson surface as runtime exceptions; they are printed and
            // the message is dropped without opening anything.
            JSONObject rawMessage;
            try {
                rawMessage = JSON.parseObject(msg);
            } catch (RuntimeException e) {
                e.printStackTrace();
                return;
            }
            // A payload without pushType is ignored, while an unknown non-null pushType falls to
            // the default case and opens GuideAct.
            String pushType = rawMessage.getString("pushType");
            if (pushType == null)
                return;
            Intent intent;
            switch (pushType) {
                case "contents":
                    String urlString = rawMessage.getString("url");
                    // A contents message with no url yields a null intent, so nothing is launched.
                    if (urlString != null) {
                        intent = new Intent(context, NewsDetailActivity.class);
                        // The separator depends on whether the URL already has a query: "a/b?id=5"
                        // becomes "a/b?id=5&ss=<session>&uxf=<user>&s=1&f=share", while "a/b"
                        // becomes "a/b?ss=<session>&uxf=<user>&s=1&f=share".
                        if (urlString.contains("?"))
                            intent.putExtra("url", urlString + "&ss=" + SessionUtils.getSessionId(context) + "&uxf=" + SharedPreferencesUtil.getUserId(context) + "&s=1&f=share");
                        else
                            intent.putExtra("url", urlString + "?ss=" + SessionUtils.getSessionId(context) + "&uxf=" + SharedPreferencesUtil.getUserId(context) + "&s=1&f=share");
                        // As in every other branch except the default, tuisong is set to true only
                        // while MainActivity.OPEN_APP is false, and the target activity receives
                        // it alongside the payload fields.
                        if (!MainActivity.OPEN_APP) {
                            intent.putExtra("tuisong", true);
                        }
                        // Missing keys come back from getString as null and are stored as null
                        // extras, so the target must cope with absent values.
                        intent.putExtra("content_id_TAG", rawMessage.getString("content_id_TAG"));
                        intent.putExtra("commentCount", rawMessage.getString("commentCount"));
                        intent.putExtra("shareTitleTag", rawMessage.getString("shareTitleTag"));
                        intent.putExtra("topTitle", "新闻");
                        intent.putExtra("contentType", rawMessage.getString("contentType"));
                        intent.putExtra("titleImg", rawMessage.getString("titleImg"));
                    } else {
                        intent = null;
                    }
                    break;
                case "match_watching":
                case "quiz_start":
                case "obtain_credits":
                    // CLEAR_TOP finishes any activities above an existing MainActivity in the task
                    // instead of stacking a new copy on top of them.
                    intent = new Intent(context, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    if (!MainActivity.OPEN_APP) {
                        intent.putExtra("tuisong", true);
                    }
                    // The bundle names which tab to show: match_watching puts "0" and quiz_start
                    // "1" under GuansaiFragment, while obtain_credits puts "3" under MineFragment.
                    Bundle bundle = new Bundle();
                    if (pushType.equals("match_watching")) {
                        bundle.putString("GuansaiFragment", "0");
                    } else if (pushType.equals("ticket_sell_tip")) {
                        bundle.putString("GuansaiFragment", "2");
                    } else if (pushType.equals("quiz_start")) {
                        bundle.putString("GuansaiFragment", "1");
                    } else if (pushType.equals("obtain_credits")) {
                        bundle.putString("MineFragment", "3");
                    }
                    intent.putExtras(bundle);
                    break;
                case "ticket_sell_tip":
                    intent = new Intent(context, NewMallActivity.class);
                    if (!MainActivity.OPEN_APP) {
                        intent.putExtra("tuisong", true);
                    }
                    break;
                case "quiz_settle":
                    intent = new Intent(context, GuessRecordActivity.class);
                    if (!MainActivity.OPEN_APP) {
                        intent.putExtra("tuisong", true);
                    }
                    break;

                case "guess_right"://恭喜，竞猜对啦
                    intent = new Intent(context, JingxilefantianAct.class);
                    if (!MainActivity.OPEN_APP) {
                        intent.putExtra("tuisong", true);
                    }
                    // The guess id, both goal counts and the match id are all copied as strings.
                    intent.putExtra("guessId", rawMessage.getString("guessId"));
                    intent.putExtra("homeTeamGoal", rawMessage.getString("homeTeamGoal"));
                    intent.putExtra("awayTeamGoal", rawMessage.getString("awayTeamGoal"));
                    intent.putExtra("matchId", rawMessage.getString("matchId"));
                    break;
                case "not_pay":
                    intent = new Intent(context, MyTicketsAct.class);
                    if (!MainActivity.OPEN_APP) {
                        intent.putExtra("tuisong", true);
                    }
                    intent.putExtra("notpayOrderTicketTag", rawMessage.getString("notpayOrderTicketTag"));
                    intent.putExtra("orderId", rawMessage.getString("orderId"));
                    break;
                case "topic_has_new_post":
                case "has_new_comment":
                case "topic_change_hot":
                case "topic_has_new_vote":
                    // The four topic events share one destination and carry the same topicId and
                    // topicUrl extras.
                    intent = new Intent(context, AnswerPostActivity.class);
                    if (!MainActivity.OPEN_APP) {
                        intent.putExtra("tuisong", true);
                    }
                    intent.putExtra("topicId", rawMessage.getString("topicId"));
                    intent.putExtra("topicUrl", rawMessage.getString("topicUrl"));
                    break;
                case "user_prohibit":
                case "topic_delete":
                    intent = new Intent(context, MineMsgActivity.class);
                    if (!MainActivity.OPEN_APP) {
                        intent.putExtra("tuisong", true);
                    }
                    break;
                case "cert_result":
                    intent = new Intent(context, PersonInfoActivity.class);
                    if (!MainActivity.OPEN_APP) {
                        intent.putExtra("tuisong", true);
                    }
                    break;
                // Both types open MainActivity; the intent action, "new_version" or "Hongbao", is
                // the only thing in the intent that tells them apart.
                case "new_version":
                case "HB":
                    intent = new Intent(context, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    if (pushType.equals("new_version")) {
                        intent.setAction("new_version");
                    } else {
                        intent.setAction("Hongbao");
                    }
                    if (!MainActivity.OPEN_APP) {
                        intent.putExtra("tuisong", true);
                    }
                    break;
                case "active_has_new_post":
                    intent = new Intent(context, EventCommentActivity.class);
                    if (!MainActivity.OPEN_APP) {
                        intent.putExtra("tuisong", true);
                    }
                    intent.putExtra("messageType", rawMessage.getString("messageType"));
                    intent.putExtra("activityId", rawMessage.getString("activityId"));
                    break;
                case "active_has_new_signup":
                    intent = new Intent(context, applayActivityPersonList.class);
                    if (!MainActivity.OPEN_APP) {
                        intent.putExtra("tuisong", true);
                    }
                    intent.putExtra("messageType", rawMessage.getString("messageType"));
                    intent.putExtra("activityId", rawMessage.getString("activityId"));
                    intent.putExtra("activity_title_top", rawMessage.getString("activity_title_top"));
                    break;
                case "deliver_goods":
                case "cancle_order_through":
                case "refund_to_account":
                case "goods_sign_in":
                    intent = new Intent(context, ShangChengDingDan.class);
                    if (!MainActivity.OPEN_APP) {
                        intent.putExtra("tuisong", true);
                    }
                    // The four order events share one destination, and here orderId is passed as a
                    // number, whereas not_pay passes it as a string.
                    intent.putExtra("orderId", rawMessage.getInteger("orderId"));
                    break;
                case "promote_to_new_rank":
                    intent = new Intent(context, MineActivity.class);
                    if (!MainActivity.OPEN_APP) {
                        intent.putExtra("tuisong", true);
                    }
                    break;
                case "weal_expire":
                    intent = new Intent(context, MineFuliAct.class);
                    if (!MainActivity.OPEN_APP) {
                        intent.putExtra("tuisong", true);
                    }
                    break;
                case "new_game":
                    intent = new Intent(context, GameActivity.class);
                    if (!MainActivity.OPEN_APP) {
                        intent.putExtra("tuisong", true);
                    }
                    break;
                case "my_fans_list":
                    intent = new Intent(context, GuanZhuAndFenSi.class);
                    // A missing or unreadable userId is swallowed so that the page still opens;
                    // setUser(1) below runs either way. Both are static setters, so their values
                    // are set before the activity starts rather than passed as extras.
                    try {
                        GuanZhuAndFenSi.setData(rawMessage.getInteger("userId"));
                    } catch (Exception ignored) {

                    }
                    GuanZhuAndFenSi.setUser(1);
                    if (!MainActivity.OPEN_APP) {
                        intent.putExtra("tuisong", true);
                    }
                    break;
                case "important_goods":
                    intent = new Intent(context, CommodityDetailAct.class);
                    if (!MainActivity.OPEN_APP) {
                        intent.putExtra("tuisong", true);
                    }
                    // goodsId is passed as a number, while url, name and price go as strings.
                    intent.putExtra("goodsId", rawMessage.getInteger("goodsId"));
                    intent.putExtra("url", rawMessage.getString("url"));
                    intent.putExtra("name", rawMessage.getString("name"));
                    intent.putExtra("price", rawMessage.getString("price"));
                    break;
                default:
                    intent = new Intent(context, GuideAct.class);
                    break;
            }
            if (intent != null) {
                // The launch goes through the application context, which Android requires to carry
                // FLAG_ACTIVITY_NEW_TASK; adding the flag after the switch gives it to every
                // branch.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A failed launch, such as an activity the system cannot resolve, is printed and
                // otherwise ignored.
                try {
                    MyApplication.getInstance().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
