/*
 * Binds a card in two requests. The title bar's right action reads the number and password, and
 * checkInput strips spaces and validates them. A verify request goes out with the number, and when
 * its response has code 100 and flag true, a bind request follows with the stored number and
 * password. A successful bind hands a Message with arg1 set to 5 to the interaction listener.
 * Responses are routed by requestTag in the callback from setNetWorkCallback, and page start and
 * end go to MobclickAgent on resume and pause.
 */
package com.cyritro.sport.fragment;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.UserDataHelper;
import com.cyritro.sport.bean.AccountBean;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.interfacedefine.NetWorkCallback;
import com.cyritro.sport.interfacedefine.O2BallBaseFragment;
import com.cyritro.sport.utils.CardTextWatcher;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.view.ClearableEditText;
import com.umeng.analytics.MobclickAgent;

/**
 * 绑定卡：输入卡号与密码，先校验卡号再绑定。
 * Use the {@link BoundCardFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BoundCardFragment extends O2BallBaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;


    /**
     * Filled on each tap and kept across both requests, since parseVerifyResult reads them to send
     * the bind. checkInput writes the number back without spaces, while the password is kept as
     * typed.
     */
    private String cardNumber = "";
    private String cardPsd = "";

    private ClearableEditText et_extreme_card_num;
    private ClearableEditText et_extreme_card_psd;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BoundCardFragment.
     */
    public static BoundCardFragment newInstance(String param1, String param2) {
        BoundCardFragment fragment = new BoundCardFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public BoundCardFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was not built through newInstance, leaving both
        // fields null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    public void initView() {
        et_extreme_card_num = (ClearableEditText) view.findViewById(R.id.et_extreme_card_num);
        et_extreme_card_psd = (ClearableEditText) view.findViewById(R.id.et_extreme_card_psd);
        // Only the number field gets the watcher. checkInput removes spaces from the number, so
        // spaces in the field never reach the server.
        et_extreme_card_num.addTextChangedListener(new CardTextWatcher(et_extreme_card_num));

    }

    @Override
    public void titleBarRightTxtEvent() {
        cardNumber = et_extreme_card_num.getText().toString();
        cardPsd = et_extreme_card_psd.getText().toString();
        // checkInput returns true when the input is rejected, so the verify request is sent only
        // on false.
        if (!checkInput()) {
            requestCardBound(cardNumber);
        }
    }
    private boolean checkInput(){
        cardNumber = cardNumber.replace(" ","");
        if (cardNumber == null || cardNumber.equals("")) {
            toast("卡号不能为空");
            return true;
        }
        // Only the length is tested, after spaces are removed; e.g. "6222 0000 1111 2222 333"
        // gives 19 characters and passes.
        if (cardNumber.length() != 19) {
            toast("卡号必须为19位数字");
            return true;
        }
        if (cardPsd == null || cardPsd.equals("")) {
            toast("密码不能为空");
            return true;
        }
        return false;
    }


    private void requestCardBound(String cardNumber) {
        // Verification runs without a progress dialog and binding with one, as set by the
        // isShowProgressDialog argument.
        new UserDataHelper(getActivity()).CardVerify(getNetRequestHelper(getActivity()).isShowProgressDialog(false), cardNumber);
    }

    private void requestBoundCard(String cardNumber, String cardPsd) {
        new UserDataHelper(getActivity()).CardBound(getNetRequestHelper(getActivity()).isShowProgressDialog(true), cardNumber, cardPsd);
    }

    @Override
    protected NetWorkCallback setNetWorkCallback() {
        return new NetWorkCallback() {
            @Override
            public void onStart(String requestTag) {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading, String requestTag) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo, String requestTag) {
                Log.e("MMM", "responseInfo.result is " + responseInfo.result);
                // Tags are compared with equals, and responses with any other tag are ignored.
                if (requestTag.equals(Constant.Purse.CARDVERIFY)) {
                    parseVerifyResult(responseInfo.result);
                } else if (requestTag.equals(Constant.Purse.CARDRELATION)) {
                    parseCardBound(responseInfo.result);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg, String requestTag) {
                Log.e("MMM", "error is " + error + ";requestTag is " + requestTag);
                // A null error, as when a failure is raised without an exception, shows no toast.
                if (error != null) {
                    toast("网络请求失败，请稍后重试");
                }
            }

            @Override
            public void onCancelled(String requestTag) {

            }
        };
    }

    private void parseVerifyResult(String responseInfo) {
        try {
            BaseDataBean<AccountBean> baseDataBean = JsonUtil.parseDataObject(responseInfo, AccountBean.class);
            // Code 100 with flag true starts binding, and flag false means the card was rejected.
            // Null data or a parse error shows the data-error toast, and any other code shows the
            // server message.
            if (baseDataBean.code == 100) {
                AccountBean accountBean = baseDataBean.data;
                if (accountBean != null) {
                    if (accountBean.flag) {
                        //绑定卡
                        requestBoundCard(cardNumber, cardPsd);
                    } else {
                        toast("卡号无效，请重新输入");
                    }
                } else {
                    toast("数据异常，请稍后重试");
                }

            } else {
                toast(baseDataBean.msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            toast("数据异常，请稍后重试");
        }

    }

    private void parseCardBound(String responseInfo) {
        try {
            BaseDataBean<AccountBean> baseDataBean = JsonUtil.parseDataObject(responseInfo, AccountBean.class);
            if (baseDataBean.code == 100) {
                AccountBean accountBean = baseDataBean.data;
                // With code 100 but null data, nothing is shown.
                if (accountBean != null) {
                    if (accountBean.flag) {
                        toast(baseDataBean.msg);
                        Message message = Message.obtain();
                        message.arg1 = 5;
                        onSwithFragment(message);
                    } else {
                        toast("绑定失败，请稍后重试");
                    }
                }
            } else {
                toast(baseDataBean.msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            toast("数据异常，请稍后重试");
        }

    }

    @Override
    public int setLayoutId() {
        return R.layout.purse_associate_step2;
    }

    @Override
    public void processLogic() {
    }

    @Override
    public void setListener() {

    }

    public void onSwithFragment(Message msg) {
        // mFragmentInteractionListener comes from the base class; when it is unset the switch is
        // skipped and a toast says it cannot switch.
        if (mFragmentInteractionListener != null) {
            mFragmentInteractionListener.onFragmentInteraction(msg);
        } else {
            Toast.makeText(getActivity(), "无法切换", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 友盟页面统计
        MobclickAgent.onPageStart(this
                .getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page started in onResume under the same simple class name, so the two calls
        // must stay paired.
        MobclickAgent.onPageEnd(this
                .getClass().getSimpleName());
    }
}
