/*
 * Collects a six-character payment password in one of five modes chosen by the first argument.
 * Depending on the mode, it either passes the entry to the host in a Message or sends it to the
 * server. Setting a password takes two screens: the first entry is forwarded, and the repeat is
 * compared with the second argument and then posted. Changing a password verifies the old one on
 * the server, collects the new one, then checks the repeat against the comma-joined second
 * argument and resets by old password or by code. Server replies come back by request tag to parse
 * methods that toast the message and, on success, notify the host again.
 */
package com.cyritro.sport.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.UserDataHelper;
import com.cyritro.sport.bean.AccountBean;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.news.psdtext.GridPasswordView1;
import com.cyritro.sport.interfacedefine.NetWorkCallback;
import com.cyritro.sport.interfacedefine.O2BallBaseFragment;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 交易密码相关界面
 */
public class PasswordSetFragment extends O2BallBaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private String mParam1;
    private String mParam2;

    private GridPasswordView1 psdView;
    private TextView tv_psd_set;
    private String psdSetStep1;
    /**
     * Holds the confirmed entry from the repeat-set mode, so parsePayPsdSet can forward it after
     * the server accepts it.
     */
    private String psdSetStep2;
    /**
     * Holds the old password entered in modify mode; parsePayPsdVerify forwards it once the server
     * confirms it.
     */
    private String psdModifyVerify;
    private String psdModifyStep1;
    private String psdModifyStep2;
    private AlertDialog dialog;

    private OnFragmentInteractionListener mListener;




    /**
     * Both values travel in the argument Bundle so onCreate can read them back. param1 selects the
     * mode, and param2 carries data from the previous step, which some modes compare against or
     * split.
     */
    public static PasswordSetFragment newInstance(String param1,String param2) {
        PasswordSetFragment fragment = new PasswordSetFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public PasswordSetFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, for example when the empty constructor is used directly, both params
        // stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public int setLayoutId() {
        return R.layout.purse_set_password;
    }

    @Override
    public void initView() {

        // Sets the prompt for the mode in mParam1, which must not be null because equals is called
        // on it. Modes that continue from an earlier entry give focus to the password grid;
        // password_input_new does so only when mParam2 is non-empty.
        tv_psd_set= (TextView) view.findViewById(R.id.tv_psd_set);
        psdView= (GridPasswordView1) view.findViewById(R.id.gpv_normal);

        if(mParam1.equals("password_set_again")){

            tv_psd_set.setText("请再次设置支付密码");

            psdView.setFocusable(true);
            psdView.requestFocus();

        }else if(mParam1.equals("password_set")){

            tv_psd_set.setText("请设置支付密码");

        }else if(mParam1.equals("password_modify")){

            tv_psd_set.setText("请输入原有支付密码");

        }else if(mParam1.equals("password_input_new")){

            tv_psd_set.setText("请输入新的支付密码");

            if(!TextUtils.isEmpty(mParam2)){
                psdView.setFocusable(true);
                psdView.requestFocus();
            }

        }else if(mParam1.equals("password_inputnew_again")){

            tv_psd_set.setText("请再次输入新的支付密码");

            psdView.setFocusable(true);
            psdView.requestFocus();

        }

    }

    private String getStr(){

        return psdView.getStr();

    }

    @Override
    public void setListener() {

    }

    @Override
    public void processLogic() {

    }

    @Override
    public void titleBarRightTxtEvent() {
        // Reads the grid for the current mode and checks it with CheckInput before forwarding it
        // to the host or sending a request. Each network branch checks connectivity first and only
        // shows a toast when offline.
        if(mParam1.equals("password_set_again")){

            psdSetStep2=getStr();

            // The repeat must equal mParam2 exactly. An entry that fails CheckInput also reaches
            // the mismatch toast, right after CheckInput's own toast.
            if(CheckInput(psdSetStep2) && mParam2.equals(psdSetStep2)){
                if(NetWorkStateUtils.isNetworkConnected(getActivity())){
                    requestSetPsd(psdSetStep2);
                }else{
                    toast("网络不可用");
                }
            }else{
                toast("两次密码输入不一致");
            }

        }else if(mParam1.equals("password_set")){
            Log.e("MMM","PASSWORDSET");
            psdSetStep1=getStr();

            // A valid first entry goes to the host as obj with arg1 7; nothing is sent to the
            // server at this step.
            if(CheckInput(psdSetStep1)){
                Message msg = Message.obtain();
                msg.arg1 = 7;
                msg.obj=psdSetStep1;
                onSwithFragment(msg);
            }

        }else if(mParam1.equals("password_modify")){
            Log.e("MMM","PASSWORDMODIFY");
            psdModifyVerify=getStr();
            // The old password is checked on the server, and the reply is handled by
            // parsePayPsdVerify.
            if(CheckInput(psdModifyVerify)){
                if(NetWorkStateUtils.isNetworkConnected(getActivity())){
                    requestVerifyPsd(psdModifyVerify);
                }else{
                    toast("网络不可用");
                }
            }

        }else if(mParam1.equals("password_input_new")){

            Log.e("MMM","PASSWORDINPUTNEW");
            psdModifyStep1=getStr();

            if(CheckInput(psdModifyStep1)){
                Message msg = Message.obtain();
                // When mParam2 is present, the new entry is put in front of it. For example, entry
                // 111111 and mParam2 222222,0 give 111111,222222,0, which is the shape the repeat
                // mode splits.
                if(!TextUtils.isEmpty(mParam2)){
                msg.obj = psdModifyStep1+","+mParam2;
                }else{
                msg.obj = psdModifyStep1;
                }
                msg.arg1 = 9;
                onSwithFragment(msg);
            }

        }else if(mParam1.equals("password_inputnew_again")){

            Log.e("MMM","PASSWORDINPUTNEWAGAIN");
            psdModifyStep2=getStr();
            String strNewPsd="";
            String strOldOrVcode="";
            String strType="";
            // mParam2 is read as new password, old password or code, and type. For 123456,654321,0
            // the three parts are 123456, 654321 and 0. With fewer than three parts all stay
            // empty, so the comparison below fails and the mismatch toast shows.
            String[] strs=mParam2.split(",");
            if(strs.length>=3){
                strNewPsd=strs[0];
                strOldOrVcode=strs[1];
                strType=strs[2];
            }

            if(CheckInput(psdModifyStep2) && strNewPsd.equals(psdModifyStep2)) {
                if (NetWorkStateUtils.isNetworkConnected(getActivity())) {
                    // Any type other than 0 or 1 passes the checks but sends no request.
                    if(strType.equals("0")){
                        //根据旧密码重置
                        requestResetPsd(strOldOrVcode,psdModifyStep2);
                    }else if(strType.equals("1")){
                        //根据验证码重置
                        requestPsdByPhone(strOldOrVcode,psdModifyStep2);
                    }

                } else {
                    toast("网络不可用");
                }
            } else {
                toast("两次密码输入不一致");
            }
        }
    }

    /**
     * Returns true only for a non-null string of exactly six characters. Otherwise it shows the
     * reason in a toast and returns false, so callers only need to stop.
     */
    private boolean CheckInput(String str){
        if(str==null||str.equals("")){
            toast("输入不能为空");
            return false;
        }else{
            if(str.length()!=6){
                toast("密码必须是6位数字");
                return false;
            }

        }

        return true;
    }


    /**
     * Each request method builds a new UserDataHelper over the activity's request helper with the
     * progress dialog turned on. The callback from setNetWorkCallback dispatches on the PAYPSD
     * request tags.
     */
    private void requestSetPsd(String Psd){

            new UserDataHelper(getActivity()).PsdSet(getNetRequestHelper(getActivity()).isShowProgressDialog(true), Psd);

    }

    private void requestResetPsd(String OldPsd,String NewPsd){

            new UserDataHelper(getActivity()).PsdReset(getNetRequestHelper(getActivity()).isShowProgressDialog(true), OldPsd,NewPsd);

    }

    private void requestPsdByPhone(String Vcode,String NewPsd){

          new UserDataHelper(getActivity()).PsdSetByPhone(getNetRequestHelper(getActivity()).isShowProgressDialog(true),Vcode,NewPsd);

    }


    private void requestVerifyPsd(String Psd){

           new UserDataHelper(getActivity()).PsdVerify(getNetRequestHelper(getActivity()).isShowProgressDialog(true), Psd);

    }


    /**
     * 通知activity切换fragment
     */
    public void onSwithFragment(Message msg) {
        // arg2 is set to 4353 on every message before it reaches the inherited listener. Without a
        // listener the user sees a toast and the message is dropped.
        msg.arg2 = 4353;
        if (mFragmentInteractionListener != null) {
            mFragmentInteractionListener.onFragmentInteraction(msg);
        } else {
            Toast.makeText(getActivity(), "无法切换", Toast.LENGTH_SHORT).show();
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }



    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    @Override
    public void onResume() {
        super.onResume();
        // This page start and the page end in onPause bracket the visible time, under the class's
        // simple name, for Umeng analytics.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }



    /**
     * Implemented by the hosting activity to receive interactions from this fragment.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

    @Override
    protected NetWorkCallback setNetWorkCallback() {

        return new NetWorkCallback() {

            @Override
            public void onStart(String requestTag) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo, String requestTag) {
                Log.e("MMM","responseInfo.result is "+responseInfo.result+";requestTag is "+requestTag);

                 // Replies are matched by tag; tags not listed here are ignored.
                 if(requestTag.equals(Constant.Purse.PAYPSDSET)){

                    parsePayPsdSet(responseInfo.result);

                } else if(requestTag.equals(Constant.Purse.PAYPSDVERIFY)){

                    parsePayPsdVerify(responseInfo.result);

                } else if(requestTag.equals(Constant.Purse.PAYPSDRESET)){

                    parsePayPsdReset(responseInfo.result);


                }else if(requestTag.equals(Constant.Purse.PAYPSDSETBYPHONE)){
                    // Set-by-phone replies use the same parser as reset, so both finish the same
                    // way with arg1 10.
                    parsePayPsdReset(responseInfo.result);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg, String requestTag) {
                Log.e("MMM","msg is "+msg);
                // A server 400 also arrives here, with no exception, after its message was shown.
                if (e != null) {
                    toast("网络请求失败，请稍后重试");
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading, String requestTag) {

            }

            @Override
            public void onCancelled(String requestTag) {

            }
        };
    }



    private void parsePayPsdSet(String result){
        try {
            BaseDataBean<AccountBean> json = JsonUtil.parseDataObject(result, AccountBean.class);
            // Only code 100 with data.flag true moves on (arg1 6) and passes the confirmed
            // password. Any parse or null error is caught, printed and shown as a toast.
            if (json.code == 100) {

                AccountBean mAccountBean = json.data;

                if (mAccountBean != null) {
                    if(mAccountBean.flag){
                        toast(json.msg);
                        Message msg = Message.obtain();
                        msg.arg1 = 6;
                        // psdSetStep2 is the value that passed the comparison in
                        // titleBarRightTxtEvent, so the host receives the password the server just
                        // accepted.
                        msg.obj=psdSetStep2;
                        onSwithFragment(msg);

                    }else{
                        toast(json.msg);
                    }
                } else {
                    toast("数据异常，请稍后重试");
                }

            }else{
                toast(json.msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            toast("数据异常，请稍后重试");
        }
    }


    private void parsePayPsdVerify(String result){
        try {
            BaseDataBean<AccountBean> json = JsonUtil.parseDataObject(result, AccountBean.class);
            // Code 100 with flag true forwards the verified old password with arg1 8. Flag false
            // reports the remaining tries, code 303 reports the daily lockout, and other codes
            // give a generic error; parse errors are only printed.
            if (json.code == 100) {

                AccountBean mAccountBean = json.data;

                if (mAccountBean != null) {
                    if(mAccountBean.flag){
                        toast(json.msg);
                        Message msg = Message.obtain();
                        msg.arg1 = 8;
                        msg.obj=psdModifyVerify;
                        onSwithFragment(msg);
                    }else{
                        // Remaining tries are total minus errors; for example, 3 and 1 open a
                        // dialog showing 2 chances. Once errors reach the total, the lockout toast
                        // shows instead.
                        int totalTimes=mAccountBean.totalErrorTimes;
                        int errTimes=mAccountBean.errorTimes;
                        if(totalTimes>errTimes){

                            createDialog(getActivity(),totalTimes-errTimes);

                        }else{

                            toast("密码输入错误超过3次，今日将不能修改密码，请改天再试");

                        }
                    }
                }
            }else if(json.code == 303){

                toast("密码输入错误超过3次，今日将不能修改密码，请改天再试");

            }else{
                toast("校验异常，请稍后重试");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void createDialog(Context context,int RestTimes){
        // The dialog is kept in a field so both click listeners can dismiss it; the remaining
        // count is filled in after show.
        View view= LayoutInflater.from(context).inflate(R.layout.psd_error,null);
        dialog=new AlertDialog.Builder(context).setView(view).create();
        dialog.show();

        TextView tv_restTime= (TextView) view.findViewById(R.id.tv_rest_times);
        tv_restTime.setText("(您还有" + RestTimes + "次机会)");
        ((TextView)view.findViewById(R.id.tv_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ((TextView) view.findViewById(R.id.tv_forget_psd)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The forget-password choice closes the hosting activity instead of switching
                // fragments.
                PasswordSetFragment.this.getActivity().finish();
            }
        });
    }


    private void parsePayPsdReset(String result){
        Log.e("MMM","result is "+result);
        try {
            BaseDataBean<AccountBean> json = JsonUtil.parseDataObject(result, AccountBean.class);
            Log.e("MMM","json.code is "+json.code);
            // Only code 100 with data.flag true notifies the host, with arg1 10 and no obj. Other
            // codes give no feedback, and parse errors are only printed.
            if (json.code == 100) {

                AccountBean mAccountBean = json.data;

                if (mAccountBean != null) {
                    if(mAccountBean.flag){

                        toast(json.msg);
                        Message msg = Message.obtain();
                        msg.arg1 = 10;
                        onSwithFragment(msg);

                    }else{
                        Log.e("MMM","parsePayPsdReset");
                        toast(json.msg);
                    }
                } else {
                    toast("数据异常，请稍后重试");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
