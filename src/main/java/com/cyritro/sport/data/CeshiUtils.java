/*
 * Turns a push message's JSON payload into an activity launch. tiaozhuan reads pushType and picks
 * a target screen in one if/else chain. It copies payload fields into intent extras, mostly under
 * the same key names, then starts the intent from the application object as a new task. Most
 * branches add tuisong=true when MainActivity.OPEN_APP is false. The fans push also sets static
 * state on GuanZhuAndFenSi before launching.
 */
package com.cyritro.sport.data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyritro.footballlibrary.network.util.SessionUtils;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.action.EventCommentActivity;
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

//推送
public class CeshiUtils {
	/**
	 * message must be a JSON object text. The method returns without starting anything when
	 * pushType is absent, or when a contents push has no url.
	 */
	public static void tiaozhuan(Context context, String message) {
		// Nothing here catches a parse failure, so malformed JSON makes parseObject throw out of
		// this method.
		JSONObject josnObj = JSON.parseObject(message);
		String pushType = josnObj.getString("pushType");
		if (pushType != null) {
			Intent intent = null;
			if (pushType.equals("contents")) {
				// 内容push
				String url = josnObj.getString("url");
				if (url != null) {
					intent = new Intent(context, NewsDetailActivity.class);
					// The session id, user id and fixed s/f parameters are appended with & when
					// the url already has a query. For example "x?id=5" becomes "x?id=5&ss=…",
					// while "x" becomes "x?ss=…".
					if (url.contains("?")) {
						intent.putExtra("url", url + "&ss=" + SessionUtils.getSessionId(context) + "&uxf=" + SharedPreferencesUtil.getUserId(context) + "&s=1&f=share");
					} else {
						intent.putExtra("url", url + "?ss=" + SessionUtils.getSessionId(context) + "&uxf=" + SharedPreferencesUtil.getUserId(context) + "&s=1&f=share");
					}
					// This is the same OPEN_APP check that each branch repeats, except the
					// fallback branch for unknown types.
					if (!MainActivity.OPEN_APP) {
						intent.putExtra("tuisong", true);
					}
					intent.putExtra("content_id_TAG", josnObj.getString("content_id_TAG"));
					intent.putExtra("commentCount", josnObj.getString("commentCount"));
					intent.putExtra("shareTitleTag", josnObj.getString("shareTitleTag"));
					intent.putExtra("topTitle", "新闻");
					intent.putExtra("contentType", josnObj.getString("contentType"));
					intent.putExtra("titleImg", josnObj.getString("titleImg"));
				}
			} else if (pushType.equals("match_watching") || pushType.equals("quiz_start") || pushType.equals("obtain_credits")) {
				// 赛事push
				intent = new Intent(context, MainActivity.class);
				// setFlags replaces all flags, so it must run before the addFlags call at the end.
				// Otherwise the NEW_TASK flag would be wiped.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				if (!MainActivity.OPEN_APP) {
					intent.putExtra("tuisong", true);
				}

				// The extra chosen depends on the type. For example, match_watching puts
				// GuansaiFragment="0", quiz_start puts GuansaiFragment="1", and obtain_credits
				// puts MineFragment="3".
				Bundle param_one = new Bundle();
				if (pushType.equals("match_watching")) {
					param_one.putString("GuansaiFragment", "0");
				} else if (pushType.equals("ticket_sell_tip")) {
					param_one.putString("GuansaiFragment", "2");
				} else if (pushType.equals("quiz_start")) {
					param_one.putString("GuansaiFragment", "1");
				} else if (pushType.equals("obtain_credits")) {
					param_one.putString("MineFragment", "3");
				}
				intent.putExtras(param_one);

			} else if (pushType.equals("match_watching")) {
				intent = new Intent(context, NewMallActivity.class);
				if (!MainActivity.OPEN_APP) {
					intent.putExtra("tuisong", true);
				}
			} else if (pushType.equals("ticket_sell_tip")) {
				intent = new Intent(context, NewMallActivity.class);
				if (!MainActivity.OPEN_APP) {
					intent.putExtra("tuisong", true);
				}
			} else if (pushType.equals("quiz_settle")) {
				intent = new Intent(context, GuessRecordActivity.class);
				if (!MainActivity.OPEN_APP) {
					intent.putExtra("tuisong", true);
				}
			} else if (pushType.equals("guess_right")) {
				intent = new Intent(context, JingxilefantianAct.class);
				if (!MainActivity.OPEN_APP) {
					intent.putExtra("tuisong", true);
				}
				// getString yields null for keys missing from the payload, so the receiving screen
				// can get null extras.
				intent.putExtra("guessId", josnObj.getString("guessId"));
				intent.putExtra("homeTeamGoal", josnObj.getString("homeTeamGoal"));
				intent.putExtra("awayTeamGoal", josnObj.getString("awayTeamGoal"));
				intent.putExtra("matchId", josnObj.getString("matchId"));
			} else if (pushType.equals("not_pay")) {
				intent = new Intent(context, MyTicketsAct.class);
				if (!MainActivity.OPEN_APP) {
					intent.putExtra("tuisong", true);
				}
				// Both values are passed as strings, even orderId, which the shop branch below
				// passes as an Integer.
				intent.putExtra("notpayOrderTicketTag", josnObj.getString("notpayOrderTicketTag"));
				intent.putExtra("orderId", josnObj.getString("orderId"));
			} else if (pushType.equals("topic_has_new_post") || pushType.equals("has_new_comment") || pushType.equals("topic_change_hot") || pushType.equals("topic_has_new_vote")) {
				intent = new Intent(context, AnswerPostActivity.class);
				if (!MainActivity.OPEN_APP) {
					intent.putExtra("tuisong", true);
				}
				intent.putExtra("topicId", josnObj.getString("topicId"));
				intent.putExtra("topicUrl", josnObj.getString("topicUrl"));

			} else if (pushType.equals("user_prohibit") || pushType.equals("topic_delete")) {
				intent = new Intent(context, MineMsgActivity.class);
				if (!MainActivity.OPEN_APP) {
					intent.putExtra("tuisong", true);
				}
			} else if (pushType.equals("cert_result")) {
				intent = new Intent(context, PersonInfoActivity.class);
				if (!MainActivity.OPEN_APP) {
					intent.putExtra("tuisong", true);
				}
			} else if (pushType.equals("new_version") || pushType.equals("HB")) {
				// New-version and HB pushes both reuse MainActivity with CLEAR_TOP. They are told
				// apart only by the intent action.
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
			} else if (pushType.equals("active_has_new_post")) {
				// 活动推送.有评论。
				intent = new Intent(context, EventCommentActivity.class);
				if (!MainActivity.OPEN_APP) {
					intent.putExtra("tuisong", true);
				}
				intent.putExtra("messageType", josnObj.getString("messageType"));
				intent.putExtra("activityId", josnObj.getString("activityId"));
			} else if (pushType.equals("active_has_new_signup")) {
				// 活动推送.有报名。
				intent = new Intent(context, applayActivityPersonList.class);
				if (!MainActivity.OPEN_APP) {
					intent.putExtra("tuisong", true);
				}
				intent.putExtra("messageType", josnObj.getString("messageType"));

				intent.putExtra("activityId", josnObj.getString("activityId"));
				intent.putExtra("activity_title_top", josnObj.getString("activity_title_top"));

			} else if (pushType.equals("deliver_goods") || pushType.equals("cancle_order_through") || pushType.equals("refund_to_account") || pushType.equals("goods_sign_in")) {
				// 商城push
				intent = new Intent(context, ShangChengDingDan.class);
				if (!MainActivity.OPEN_APP) {
					intent.putExtra("tuisong", true);
				}
				// getInteger returns an Integer, which binds to the Serializable overload of
				// putExtra. A missing orderId is therefore stored as null rather than throwing.
				intent.putExtra("orderId", josnObj.getInteger("orderId"));

			} else if (pushType.equals("my_fans_list")) {
				// 粉丝圈push
				intent = new Intent(context, GuanZhuAndFenSi.class);
				// Any exception from reading userId or from setData is swallowed, so the fans
				// screen still opens.
				try {
					GuanZhuAndFenSi.setData(josnObj.getInteger("userId"));
				} catch (Exception e) {

				}

				// This static state is set before the activity starts, so GuanZhuAndFenSi must
				// read it on creation.
				GuanZhuAndFenSi.setUser(1);
				if (!MainActivity.OPEN_APP) {
					intent.putExtra("tuisong", true);
				}
			} else if (pushType.equals("promote_to_new_rank")) {
				// 升级push
				intent = new Intent(context, MineActivity.class);
				if (!MainActivity.OPEN_APP) {
					intent.putExtra("tuisong", true);
				}
			} else if (pushType.equals("weal_expire")) {// 福利到期
				intent = new Intent(context, MineFuliAct.class);
				if (!MainActivity.OPEN_APP) {
					intent.putExtra("tuisong", true);
				}
			} else if (pushType.equals("new_game")) {// 新游戏
				intent = new Intent(context, GameActivity.class);
				if (!MainActivity.OPEN_APP) {
					intent.putExtra("tuisong", true);
				}
			} else if (pushType.equals("important_goods")) {// 新商品
				intent = new Intent(context, CommodityDetailAct.class);
				if (!MainActivity.OPEN_APP) {
					intent.putExtra("tuisong", true);
				}
				// As with orderId above, goodsId goes in as a Serializable Integer and may be
				// null.
				intent.putExtra("goodsId", josnObj.getInteger("goodsId"));
				intent.putExtra("url", josnObj.getString("url"));
				intent.putExtra("name", josnObj.getString("name"));
				intent.putExtra("price", josnObj.getString("price"));
			} else {
				// Unknown push types fall back to GuideAct and never receive the tuisong extra.
				intent = new Intent(context, GuideAct.class);
			}

			// intent is null only in the contents branch when url is missing.
			if (intent != null) {
				// NEW_TASK is required because the launch goes through the application context,
				// not an activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					// The context argument is used only to build the intent and read session data.
					// Any start failure is printed, not rethrown.
					MyApplication.getInstance().startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
