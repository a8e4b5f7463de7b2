/*
 * An Android screen that converts between a credits balance and a jybeans balance through server
 * requests. Each time it resumes, it posts a request for the current balances, the two exchange
 * rates and some explanation text. onSuccess routes each response by its request tag to a parser,
 * which stores the values in fields and updates the views. Two text watchers check typed amounts
 * against those stored fields, show a preview of the amount to be received and enable or disable
 * the matching button. Tapping a button posts a conversion request, and its response refreshes the
 * balances.
 */
package com.cyritro.sport.ui.guess;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.GuessConvertBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.utils.FastClick;
import com.cyritro.sport.utils.JianPanUtils;
import com.cyritro.sport.utils.JsonUtil;

import java.util.HashMap;

public class GuessJYBeansConvert extends BaseActivity {

    private TextView txt_title, tv_gold_count, tv_bean_count, tv_get_explain_title,
            tv_get_explain_content, tv_user_gain_gold, tv_user_gain_bean;
    private LinearLayout guess_conversion_bg, ll_jybean_to_jifen, ll_jifen_to_jybean;
    private EditText et_use_gold_count, et_use_bean_count;
    private Button btn_jybean_to_gold, btn_gold_to_jybean;
    private RelativeLayout rl_user_willget_gold, rl_user_willget_bean;
    /**
     * Credits balance (allGoldCount) and jybeans balance (allBeanCount) from the last successful
     * response; both stay 0 until a response arrives, so input is treated as having no balance
     * until then.
     */
    private long allGoldCount, allBeanCount;
    /**
     * exchangeIn multiplies credits into a jybeans preview and exchangeOut divides jybeans into a
     * credits preview; 0 in either one leaves that direction's button disabled.
     */
    private int exchangeIn, exchangeOut;

    @Override
    public void initView() {
        // Only looks up views; setListener dereferences every one of these fields, so this must
        // have run before listeners are attached.
        guess_conversion_bg = (LinearLayout) findViewById(R.id.guess_conversion_bg);
        txt_title = (TextView) findViewById(R.id.txt_title);
        tv_gold_count = (TextView) findViewById(R.id.tv_gold_count);
        tv_bean_count = (TextView) findViewById(R.id.tv_bean_count);
        tv_get_explain_title = (TextView) findViewById(R.id.tv_get_explain_title);
        tv_get_explain_content = (TextView) findViewById(R.id.tv_get_explain_content);
        btn_jybean_to_gold = (Button) findViewById(R.id.btn_jybean_to_gold);
        btn_gold_to_jybean = (Button) findViewById(R.id.btn_gold_to_jybean);
        et_use_gold_count = (EditText) findViewById(R.id.et_use_gold_count);
        et_use_bean_count = (EditText) findViewById(R.id.et_use_bean_count);

        rl_user_willget_gold = (RelativeLayout) findViewById(R.id.rl_user_willget_gold);
        rl_user_willget_bean = (RelativeLayout) findViewById(R.id.rl_user_willget_bean);
        tv_user_gain_gold = (TextView) findViewById(R.id.tv_user_gain_gold);
        tv_user_gain_bean = (TextView) findViewById(R.id.tv_user_gain_bean);

        ll_jybean_to_jifen = (LinearLayout) findViewById(R.id.ll_jybean_to_jifen);
        ll_jifen_to_jybean = (LinearLayout) findViewById(R.id.ll_jifen_to_jybean);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume rather than once, so balances and rates are re-fetched whenever the
        // screen comes back to the foreground.
        requestConvertInfo();
    }

    /**
     * 获取兑换信息
     */
    private void requestConvertInfo() {
        // The endpoint constant doubles as the request tag, which is how onSuccess tells this
        // empty-body request apart from a conversion request.
        if (!TextUtils.isEmpty(Constant.GUESS_CONVERT_INFO)) {
            HashMap<String, Object> jsonMap = new HashMap<String, Object>();
            postRequest(Constant.GUESS_CONVERT_INFO, jsonMap, Constant.GUESS_CONVERT_INFO);
        }
    }

    /**
     * 设置光标在文本最后
     *
     * @param editText
     */
    public void setEditTextCursorLocation(EditText editText) {
        CharSequence text = editText.getText();
        // Selection can only be set on Spannable text; for other CharSequence types the cursor is
        // left where it is.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }


    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // A message with what == 1 empties the credits field and shows 0 as its hint; any
            // other code is ignored.
            if (msg.what == 1) {
                et_use_gold_count.setText("");
                et_use_gold_count.setHint("0");
            }
        }
    };

    /**
     * 根据输入的第一位为数字0,则将其剔除
     *
     * @param s
     */
    private void judgeFirstNumber(CharSequence s, EditText v) {
        // A single character, including a lone "0", is left alone. For "05" it rebuilds "5" and
        // writes it back with the cursor at the end. That setText re-enters the watcher, so "005"
        // becomes "05" and then "5", one leading zero per pass. Text not starting with '0' leaves
        // tian_no empty and unchanged.
        if (s.length() > 1) {
            char[] chars = s.toString().toCharArray();
            String tian_no = "";
            if (chars[0] == '0') {

                for (int i = 1; i < chars.length; i++) {
                    tian_no += chars[i];
                }
            }
            if (!TextUtils.isEmpty(tian_no)) {
                v.setText(tian_no);
                setEditTextCursorLocation(v);
            }

        }
    }



    @Override
    public void setListener() {
        // Taps on either direction's container only dismiss the soft keyboard.
        ll_jybean_to_jifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JianPanUtils.hideIme(GuessJYBeansConvert.this);// 隐藏键盘
            }
        });
        ll_jifen_to_jybean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JianPanUtils.hideIme(GuessJYBeansConvert.this);// 隐藏键盘
            }
        });
        btn_gold_to_jybean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps are dropped before any parsing or request.
                if (FastClick.isFastClick())
                    return;
                if (!TextUtils.isEmpty(et_use_gold_count.getText().toString())) {
                    // 开始兑换建业豆
                    int use_gold_count = Integer.parseInt(et_use_gold_count.getText().toString());
                    // Calling requestConvertTo(0, n) sends only the credits key, because a zero
                    // jybeans value is omitted. The field, preview and button reset whether or not
                    // the request was sent. Balances change only when the response is parsed.
                    if (use_gold_count <= allGoldCount) {
                        requestConvertTo(0, use_gold_count);
                    }

                    et_use_gold_count.setText("");
                    rl_user_willget_bean.setVisibility(View.INVISIBLE);
                    btn_gold_to_jybean.setBackgroundResource(R.drawable.fabub_3);
                    btn_gold_to_jybean.setClickable(false);
                    JianPanUtils.hideIme(GuessJYBeansConvert.this);// 隐藏键盘
                }
            }
        });
        // 积分框
        et_use_gold_count.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {//文本改变
                judgeFirstNumber(s, et_use_gold_count);

                // Example with a balance of 100 and exchangeIn 10: typing 30 shows a preview of
                // 300 and enables the button. Typing 150 takes the else-if branch, which rewrites
                // the field to "100" and shows a toast. That setText re-fires this method, which
                // then takes the first branch, showing 1000 and enabling the button.
                if (!TextUtils.isEmpty(et_use_gold_count.getText().toString())
                        && Long.parseLong(et_use_gold_count.getText().toString()) > 0
                        && allGoldCount > 0) {// 输入的值大于0

                    // 判断输入的值，是否大于拥有的积分值
                    if (allGoldCount >= Long.parseLong(et_use_gold_count.getText().toString()) && exchangeIn != 0) {
                        btn_gold_to_jybean.setBackgroundResource(R.drawable.fabu_selector);
                        btn_gold_to_jybean.setClickable(true);

                        rl_user_willget_bean.setVisibility(View.VISIBLE);
                        tv_user_gain_bean.setText((Long.parseLong(et_use_gold_count.getText().toString()) * exchangeIn) + "");
                    } else if (allGoldCount < Long.parseLong(et_use_gold_count.getText().toString())) {
                        rl_user_willget_bean.setVisibility(View.INVISIBLE);
                        btn_gold_to_jybean.setBackgroundResource(R.drawable.fabub_3);
                        btn_gold_to_jybean.setClickable(false);
                        et_use_gold_count.setText(allGoldCount + "");
                        toast("您只拥有" + allGoldCount + "个积分");
                    }
                } else {
                    // With no credits, the field is limited to one character. The limit is lifted
                    // again only when a parser sees a positive credits balance.
                    if (allGoldCount <= 0) {// 没有积分，就不让它再输入
                        et_use_gold_count.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                        toast("积分数量不足");
                        rl_user_willget_bean.setVisibility(View.INVISIBLE);
                    } else {
                        // An empty or zero amount with a positive balance resets the preview to 0
                        // and disables the button, so a cleared field cannot be submitted.
                        if (TextUtils.isEmpty(et_use_gold_count.getText().toString())
                                || Long.parseLong(et_use_gold_count.getText().toString()) == 0) {
                            tv_user_gain_bean.setText("0");
                            rl_user_willget_bean.setVisibility(View.INVISIBLE);
                            btn_gold_to_jybean.setBackgroundResource(R.drawable.fabub_3);
                            btn_gold_to_jybean.setClickable(false);
                        }
                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {//输入完成
                // Clears a literal "00"; other leading-zero cases are handled in onTextChanged via
                // judgeFirstNumber.
                if (!TextUtils.isEmpty(s.toString()) && s.toString().equals("00")) {//如果输入的数据为00
                    et_use_gold_count.setText("");
                }
            }
        });
        // 建业豆框
        et_use_bean_count.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {//文本改变

                // Mirrors the credits watcher, but divides by exchangeOut instead of multiplying,
                // and caps the amount at the jybeans balance.
                judgeFirstNumber(s, et_use_bean_count);
                if (!TextUtils.isEmpty(et_use_bean_count.getText().toString())
                        && Long.parseLong(et_use_bean_count.getText().toString()) > 0
                        && allBeanCount > 0) {// 输入的值大于0

                    // 判断输入的值，是否大于拥有的建业豆值
                    if (allBeanCount >= Long.parseLong(et_use_bean_count.getText().toString()) && exchangeOut != 0) {
                        rl_user_willget_gold.setVisibility(View.VISIBLE);
                        btn_jybean_to_gold.setBackgroundResource(R.drawable.fabu_selector);
                        btn_jybean_to_gold.setClickable(true);
                        // Integer division truncates: 130 jybeans with exchangeOut 50 previews 2
                        // credits. The click handler then rejects 130 because it is not a multiple
                        // of 50.
                        tv_user_gain_gold.setText((Long.parseLong(et_use_bean_count.getText().toString()) / exchangeOut) + "");
                    } else if (allBeanCount < Long.parseLong(et_use_bean_count.getText().toString())) {

                        rl_user_willget_gold.setVisibility(View.INVISIBLE);
                        btn_jybean_to_gold.setBackgroundResource(R.drawable.fabub_3);
                        btn_jybean_to_gold.setClickable(false);
                        et_use_bean_count.setText(allBeanCount + "");
                        toast("您只拥有" + allBeanCount + "个建业豆");
                    }
                } else {
                    // Same one-character limit as the credits field, lifted by a parser only when
                    // the jybeans balance is positive.
                    if (allBeanCount <= 0) {// 没有建业豆，就不让它再输入
                        et_use_bean_count.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                        toast("建业豆数量不足");
                        rl_user_willget_gold.setVisibility(View.INVISIBLE);
                    } else {
                        if (TextUtils.isEmpty(et_use_bean_count.getText().toString())
                                || Long.parseLong(et_use_bean_count.getText().toString()) == 0) {
                            tv_user_gain_gold.setText("0");
                            rl_user_willget_gold.setVisibility(View.INVISIBLE);
                            btn_jybean_to_gold.setBackgroundResource(R.drawable.fabub_3);
                            btn_jybean_to_gold.setClickable(false);
                        }
                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {//输入完成
                if (!TextUtils.isEmpty(s.toString()) && s.toString().equals("00")) {
                    //如果输入的数据为00
                    et_use_bean_count.setText("");
                }
            }
        });
        // 建业豆兑换积分
        btn_jybean_to_gold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClick.isFastClick())
                    return;
                if (!TextUtils.isEmpty(et_use_bean_count.getText().toString())) {
                    // 开始兑换积分
                    int use_bean_count = Integer.parseInt(et_use_bean_count.getText().toString());
                    // Checked before the modulo below, which would throw on a zero divisor.
                    if (exchangeOut == 0)
                        return;
                    // 判断是否输入的是兑换比例的整数倍
                    if (use_bean_count % exchangeOut != 0) {
                        toast("请输入" + exchangeOut + "的整数倍");
                        return;
                    }
                    if (use_bean_count <= allBeanCount) {
                        // Passes credits as 0 so only the jybeans key is sent, telling the server
                        // which direction to convert.
                        requestConvertTo(use_bean_count, 0);
                    }

                    et_use_bean_count.setText("");
                    rl_user_willget_gold.setVisibility(View.INVISIBLE);
                    btn_jybean_to_gold.setBackgroundResource(R.drawable.fabub_3);
                    btn_jybean_to_gold.setClickable(false);
                    JianPanUtils.hideIme(GuessJYBeansConvert.this);// 隐藏键盘
                }
            }
        });
        // Tapping the page background also dismisses the keyboard.
        guess_conversion_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JianPanUtils.hideIme(GuessJYBeansConvert.this);// 隐藏键盘
            }
        });
    }

    /**
     * 积分与建业豆互换
     *
     * @param jybeans 建业豆
     * @param credits 积分
     */
    private void requestConvertTo(int jybeans, int credits) {
        // Only positive amounts are added, so each request carries only the key for the side being
        // spent.
        if (!TextUtils.isEmpty(Constant.GUESS_CONVERT_GOLD_AND_JYBEAN)) {
            HashMap<String, Object> jsonMap = new HashMap<String, Object>();

            if (jybeans > 0) {
                jsonMap.put("jybeans", jybeans);
            }
            if (credits > 0) {
                jsonMap.put("credits", credits);
            }
            postRequest(Constant.GUESS_CONVERT_GOLD_AND_JYBEAN, jsonMap, Constant.GUESS_CONVERT_GOLD_AND_JYBEAN);
        }
    }

    @Override
    public void processLogic() {
        txt_title.setText("兑换");
    }

    /**
     * 请求成功回调
     *
     * @param responseInfo 请求成功的返回值
     * @param reqTag       用于确定请求APi
     */
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String reqTag) {
        super.onSuccess(responseInfo, reqTag);
        // Tags are compared with the endpoint constants that were passed as tags in postRequest,
        // so each response goes to the parser for the request that produced it.
        if (reqTag.equals(Constant.GUESS_CONVERT_INFO)) {// 获取兑换信息
            parseConvertInfo(responseInfo.result);
        } else if (reqTag.equals(Constant.GUESS_CONVERT_GOLD_AND_JYBEAN)) {// 积分与建业豆互换
            parseConvertTo(responseInfo.result);
        }
    }

    /**
     * 积分与建业豆互换结果
     *
     * @param result 返回结果
     */
    private void parseConvertTo(String result) {
        try {
            // Shares the response type with parseConvertInfo but skips the explanation text. A
            // code other than 100 or any exception leaves the fields and views unchanged with no
            // message, because the catch block is empty.
            BaseDataBean baseDataBean = JsonUtil.parseDataObject(result, GuessConvertBean.class);
            if (baseDataBean.code == 100) {
                GuessConvertBean guessConvertBean = (GuessConvertBean) baseDataBean.data;

                // The rates are re-read along with the balances, so later previews and multiple
                // checks use the values from this response.
                allGoldCount = guessConvertBean.credits;
                allBeanCount = guessConvertBean.jybeans;
                exchangeIn = guessConvertBean.exchangeIn;
                exchangeOut = guessConvertBean.exchangeOut;

                if (guessConvertBean.credits > 0) {
                    tv_gold_count.setText(guessConvertBean.credits + "");
                    // Restores a 100-character limit, undoing the one-character limit a watcher
                    // may have set while the balance was zero; with a zero balance the existing
                    // filter stays.
                    et_use_gold_count.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                } else {
                    tv_gold_count.setText("0");
                }
                if (guessConvertBean.jybeans > 0) {
                    tv_bean_count.setText(guessConvertBean.jybeans + "");
                    // Same filter reset for the jybeans field when its balance is positive.
                    et_use_bean_count.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                } else {
                    tv_bean_count.setText("0");
                }

                // The success toast is shown only after a code 100 response has been parsed and
                // the views updated.
                toast("兑换成功");
            }
        } catch (Exception e) {
        }

    }

    /**
     * 获取兑换信息
     *
     * @param result 返回结果
     */
    private void parseConvertInfo(String result) {
        try {
            BaseDataBean baseDataBean = JsonUtil.parseDataObject(result, GuessConvertBean.class);
            // Code 100 is the only value treated as success; anything else is ignored silently,
            // like a parse failure.
            if (baseDataBean.code == 100) {
                GuessConvertBean guessConvertBean = (GuessConvertBean) baseDataBean.data;
                allGoldCount = guessConvertBean.credits;
                allBeanCount = guessConvertBean.jybeans;
                exchangeIn = guessConvertBean.exchangeIn;
                exchangeOut = guessConvertBean.exchangeOut;
                // A missing or empty explanation title or body clears the view rather than keeping
                // old text.
                if (!TextUtils.isEmpty(guessConvertBean.exchangeTitle))
                    tv_get_explain_title.setText(guessConvertBean.exchangeTitle);
                else
                    tv_get_explain_title.setText("");
                if (!TextUtils.isEmpty(guessConvertBean.exchangeInf))
                    tv_get_explain_content.setText(guessConvertBean.exchangeInf);
                else
                    tv_get_explain_content.setText("");
                // Zero or negative balances display as "0", but the raw values are still stored in
                // the fields above, and the watchers compare against those.
                if (guessConvertBean.credits > 0) {
                    tv_gold_count.setText(guessConvertBean.credits + "");
                    et_use_gold_count.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                } else {
                    tv_gold_count.setText("0");
                }
                if (guessConvertBean.jybeans > 0) {
                    tv_bean_count.setText(guessConvertBean.jybeans + "");
                    et_use_bean_count.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                } else {
                    tv_bean_count.setText("0");
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * 设置布局Id
     *
     * @return 布局Id
     */
    @Override
    public int setLayoutId() {
        // Layout the base activity inflates for this screen; every view id looked up in initView
        // must exist in it.
        return R.layout.guess_conversion;
    }


}
