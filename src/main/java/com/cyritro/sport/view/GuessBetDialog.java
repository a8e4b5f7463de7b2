/*
 * The constructor shows the rate and the bean balance. A confirm click parses the amount and
 * checks it against that balance, then posts optionId and betCount with the shared headers. The
 * reply is judged by its code: 401 or 501 opens login, any code other than 100 shows the server's
 * message, and a success passes the new record and balance to the Dialogcallback and the match to
 * the jump listener before the dialog closes. posting blocks a second request until the first one
 * answers.
 */
package com.cyritro.sport.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.GuessBetBean;
import com.cyritro.sport.bean.GuessRecordBean;
import com.cyritro.sport.bean.SaishiBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.guansai.SaiShiAdapter;
import com.cyritro.sport.okhttp.OkHttpUtils;
import com.cyritro.sport.okhttp.callback.StringCallback;
import com.cyritro.sport.okhttp.utils.Headers;
import com.cyritro.sport.ui.JYLoginActivity;
import com.cyritro.sport.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Places a bean bet on one quiz option through /quiz/bet.json (optionId, betCount) and reports the
 * result to the caller's callback.
 */
public class GuessBetDialog extends Dialog implements View.OnClickListener {
    private final Context context;
    /**
     * The balance when the dialog was created. It is not refreshed here, so bets are checked
     * against this value.
     */
    private final int jybeans;
    private final int optionId;
    private final EditText etBet;
    private Dialogcallback dialogcallback;
    private SaiShiAdapter.TiaoZhuanJingcaiListener tiaoZhuanJingcaiListener;
    private SaishiBean.SaishiList saishiList;
    /**
     * True from sending a bet until its success or error callback runs, so repeated confirm taps
     * send only one request.
     */
    private boolean posting;

    public interface Dialogcallback {
        void dialogBetCountBeans(int betCount);

        void superadditionGuessOption(GuessRecordBean.GuessQuizRecordBean quizRecordBean);

        void dialogTodo(int jybeans);
    }

    public GuessBetDialog(Context context, int jybeans, int optionId, float rate) {
        super(context);
        this.context = context;
        this.jybeans = jybeans;
        this.optionId = optionId;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_guess_bet);
        ((TextView) findViewById(R.id.tv_bet_rate)).setText("赔率：" + rate);
        ((TextView) findViewById(R.id.tv_bet_beans)).setText("建业豆：" + jybeans);
        etBet = (EditText) findViewById(R.id.et_bet_count);
        findViewById(R.id.tv_bet_cancel).setOnClickListener(this);
        findViewById(R.id.tv_bet_confirm).setOnClickListener(this);
    }

    public void setDataTitle(String title) {
        ((TextView) findViewById(R.id.tv_bet_title)).setText(title);
    }

    public void setData(SaishiBean.SaishiList saishiList) {
        this.saishiList = saishiList;
    }

    public void setDialogCallback(Dialogcallback dialogcallback) {
        this.dialogcallback = dialogcallback;
    }

    public void setTiaoZhuanJingcaiListener(SaiShiAdapter.TiaoZhuanJingcaiListener listener) {
        this.tiaoZhuanJingcaiListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_bet_cancel) {
            dismiss();
            return;
        }
        String text = etBet.getText().toString().trim();
        // Only strings of 1 to 9 digits are parsed, which keeps the value within int range. "abc",
        // "", "-5" and "1234567890" all become 0 and get the prompt to enter an amount.
        int betCount = TextUtils.isDigitsOnly(text) && text.length() > 0 && text.length() < 10 ? Integer.parseInt(text) : 0;
        if (betCount <= 0) {
            toast("请输入投注数量");
        } else if (betCount > jybeans) {
            toast("建业豆不足");
        } else if (!posting) {
            // Set before sending, so a confirm tap while the request runs matches none of the
            // branches and does nothing.
            posting = true;
            postBet(betCount);
        }
    }

    private void postBet(final int betCount) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("optionId", "" + optionId);
        params.put("betCount", "" + betCount);
        OkHttpUtils.post().url(Constant.GUESS_BET).params(params).headers(Headers.getHeader()).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        posting = false;
                        toast("网络异常");
                    }

                    @Override
                    public void onResponse(String response) {
                        posting = false;
                        // The amount the user entered is passed on, because the record built on
                        // success takes betCount from the input, not from the reply.
                        onBetResult(JsonUtil.parseDataObject(response, GuessBetBean.class), betCount);
                    }
                });
    }

    private void onBetResult(BaseDataBean<GuessBetBean> result, int betCount) {
        // The login codes are checked before the data, so a reply with no data still leads to the
        // login screen.
        if (result.code == 401 || result.code == 501) {
            context.startActivity(new Intent(context, JYLoginActivity.class));
            dismiss();
            return;
        }
        GuessBetBean bet = result.data;
        // Any other code, or 100 with no data, keeps the dialog open and shows the server's msg or
        // a generic failure text.
        if (result.code != 100 || bet == null) {
            toast(TextUtils.isEmpty(result.msg) ? "投注失败" : result.msg);
            return;
        }
        // A finished quiz closes the dialog even though the request itself succeeded.
        if (bet.isEnd) {
            toast("本项竞猜已结束，不可再投注了哇！");
            dismiss();
            return;
        }
        toast(TextUtils.isEmpty(bet.message) ? "下注成功" : bet.message);
        if (dialogcallback != null) {
            // The option id, titles, rate and status come from the reply; only betCount comes from
            // the input.
            GuessRecordBean.GuessQuizRecordBean record = new GuessRecordBean.GuessQuizRecordBean();
            record.itemTitle = bet.itemTitle;
            record.optionId = bet.optionId;
            record.optionTitle = bet.optionTitle;
            record.rate = bet.rate;
            record.betCount = betCount;
            record.status = bet.status;
            // Called in this order: the amount spent, then the new record, then the balance from
            // the reply.
            dialogcallback.dialogBetCountBeans(betCount);
            dialogcallback.superadditionGuessOption(record);
            dialogcallback.dialogTodo(bet.jybeans);
        }
        if (tiaoZhuanJingcaiListener != null) {
            // Passes whatever setData stored, which is null if setData was never called.
            tiaoZhuanJingcaiListener.onTiaozhuanJingcai(saishiList);
        }
        dismiss();
    }

    private void toast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
