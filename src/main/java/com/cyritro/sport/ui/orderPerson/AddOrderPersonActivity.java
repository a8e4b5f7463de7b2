/*
 * Lets a user add a new ticket buyer, or edit and delete an existing one, depending on the boolean
 * "type" intent extra. initView sets up the screen for that mode and, when editing, fills the
 * inputs from the passed ticketholder. onClick then routes taps to validation, the
 * certificate-type popup, keyboard hiding or deletion. isCheckInput must run before an add or
 * update request, because it copies the trimmed inputs into the name, certNum and phone fields
 * that those requests send. Each request is tagged with its own URL constant, and onSuccess and
 * onFailure choose their handling by that tag, setting a result code for the caller and closing
 * the screen on success.
 */
package com.cyritro.sport.ui.orderPerson;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BuyPersonBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.utils.DisplayUtils;
import com.cyritro.sport.utils.JianPanUtils;
import com.ta.utdid2.android.utils.NetworkUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AddOrderPersonActivity extends BaseActivity {

    /**
     * Read from the intent with default false, so a launch without the extra opens in edit mode.
     */
    private boolean type;// true 添加，false 修改
    private TextView tv_name;//姓名
    private TextView tv_id_num;//身份证号码
    private TextView tv_phone_num;//电话号码
    private TextView ed_name;//姓名
    private TextView ed_id_num;//身份证号码
    private TextView ed_phone_num;//电话号码
    private LinearLayout ll_total;//整体内容
    private TextView tv_pass;
    private LinearLayout ll_select_id;
    private RelativeLayout pop_select_identify_hide;
    private LinearLayout ll_kongbai;
    private Button id_hangkong;
    private Button bt_delete;
    private Button id_identify;
    private Button id_taiwan;
    private PopupWindow popupWindow;
    /**
     * Result codes passed to setResult: 997 after a successful add, 996 together with the updated
     * ticketholder after a successful edit, and 995 from the delete handlers in both onSuccess and
     * onFailure.
     */
    public int ADD_PERSON = 997;
    public int EDIT_PERSON = 996;
    public int DELETE_PERSON = 995;
    public boolean addperson;
    /**
     * Filled by isCheckInput with the trimmed input, then read by the post methods and the update
     * success handler, so they always hold whatever was last validated.
     */
    private String name, certNum, phone;
    /**
     * Server id of the edited ticketholder, sent by the update and delete requests; it stays 0 in
     * add mode or when no ticketholder extra arrives.
     */
    private int id;
    private BuyPersonBean.ticketholder ticketholder;
    @Override
    public int setLayoutId() {
        // Pan mode moves the window instead of resizing it, so the keyboard does not squeeze the
        // form layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_add_order_person;
    }

    @Override
    public void initView() {
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_id_num = (TextView) findViewById(R.id.tv_id_num);
        tv_phone_num = (TextView) findViewById(R.id.tv_phone_num);
        ed_name = (TextView) findViewById(R.id.ed_name);
        ed_id_num = (TextView) findViewById(R.id.ed_id_num);
        ed_phone_num = (TextView) findViewById(R.id.ed_phone_num);
        type = getIntent().getBooleanExtra("type",false);
        findViewById(R.id.rl_right_textview).setVisibility(View.VISIBLE);
        tv_pass = (TextView) findViewById(R.id.tv_pass);
        tv_pass.setVisibility(View.VISIBLE);
        if(type){
            initTitle("添加购票人");
            tv_pass.setText("完成");
            findViewById(R.id.tv_remind).setVisibility(View.VISIBLE);
        }else{
            initTitle("编辑购票人");
            tv_pass.setText("保存");
            // The delete button is only looked up and wired in edit mode, so the bt_delete case in
            // onClick can only fire there.
            bt_delete = (Button) findViewById(R.id.bt_delete);
            bt_delete.setOnClickListener(this);
            bt_delete.setVisibility(View.VISIBLE);
            // The passed ticketholder prefills the inputs and supplies the id; it is also the
            // object that is updated and returned after a successful save.
            ticketholder = (BuyPersonBean.ticketholder) getIntent().getSerializableExtra("ticketholder");
            if(ticketholder != null){
                    ed_name.setText(ticketholder.name);
                    ed_phone_num.setText(ticketholder.phone);
                    ed_id_num.setText(ticketholder.certNum);
                id=ticketholder.id;
            }
        }
        ll_total = (LinearLayout) findViewById(R.id.ll_total);
        ll_select_id = (LinearLayout) findViewById(R.id.ll_select_id);
        pop_select_identify_hide = (RelativeLayout) findViewById(R.id.pop_select_identify_hide);
        ll_kongbai = (LinearLayout) findViewById(R.id.ll_kongbai);
    }
    @Override
    public void setListener() {
        tv_pass.setOnClickListener(this);
        ll_select_id.setOnClickListener(this);
        ll_kongbai.setOnClickListener(this);
        ll_total.setOnClickListener(this);
    }
    /**
     * 判断输入的信息是否正确
     * @return 真 正确 假 错误
     */
    public boolean isCheckInput(){
        name = ed_name.getText().toString().trim();
        certNum = ed_id_num.getText().toString().trim();
        phone = ed_phone_num.getText().toString().trim();
        // Colors are reset first so red marks from an earlier failed check do not stay on fields
        // that are now filled in.
        reSetColor();
        // Checks run from the widest gap to the narrowest: all three fields empty, then each pair,
        // then single fields in the order name, phone, certificate. Only the first matching case
        // is reported and marked red.
        if(TextUtils.isEmpty(name)&&TextUtils.isEmpty(certNum)&&TextUtils.isEmpty(phone)){
            toast("请完善购票人信息");
            tv_name.setTextColor(Color.RED);
            tv_id_num.setTextColor(Color.RED);
            tv_phone_num.setTextColor(Color.RED);
            return false;
        }else if(TextUtils.isEmpty(certNum)&&TextUtils.isEmpty(phone)){
            toast("请完善购票人信息");
            tv_id_num.setTextColor(Color.RED);
            tv_phone_num.setTextColor(Color.RED);  
             return false;   
        }else if(TextUtils.isEmpty(name)&&TextUtils.isEmpty(certNum)){
            toast("请完善购票人信息");
            tv_name.setTextColor(Color.RED);
            tv_id_num.setTextColor(Color.RED);
            return false;
        }else if(TextUtils.isEmpty(name)&&TextUtils.isEmpty(phone)){
            toast("请完善购票人信息");
            tv_name.setTextColor(Color.RED);
            tv_phone_num.setTextColor(Color.RED);
            return false;
        }else if(TextUtils.isEmpty(name)) {
            toast("请填写购票人姓名");
            tv_name.setTextColor(Color.RED);
            return false;
        }else if(TextUtils.isEmpty(phone)){
            toast("请填写购票人电话");
            tv_phone_num.setTextColor(Color.RED);
            return false;
        }else if(TextUtils.isEmpty(certNum)){
            toast("请填写购票人证件号码");
            tv_id_num.setTextColor(Color.RED);
            return false;
        }else if(certNum.length()!=15&&certNum.length()!=18){
            toast("身份证号输入不合法");
            tv_id_num.setTextColor(Color.RED);
            ed_id_num.setTextColor(Color.RED);
            return false;
        }else if(certNum.length()==15){
            char[]cs = certNum.toCharArray();
            for(int i=0;i<cs.length;i++){
                if(cs[i]<'0'||cs[i]>'9'){
                    toast("身份证号输入不合法");
                    tv_id_num.setTextColor(Color.RED);
                    ed_id_num.setTextColor(Color.RED);
                    return false;
                }
            }
        }else if(certNum.length()==18){
            char[]cs = certNum.substring(0,17).toCharArray();
            for(int i=0;i<cs.length;i++){
                if(cs[i]<'0'||cs[i]>'9'){
                    toast("身份证号输入不合法");
                    tv_id_num.setTextColor(Color.RED);
                    ed_id_num.setTextColor(Color.RED);
                    return false;
                }
            }
            char xin = certNum.charAt(17);
            if(xin<'0'||xin>'9'){
                // An x or X check character falls into this empty branch and is accepted; any
                // other non-digit fails.
                if(xin=='x'||xin=='X'){
                }else{
                    toast("身份证号输入不合法");
                    tv_id_num.setTextColor(Color.RED);
                    ed_id_num.setTextColor(Color.RED);
                    return false;
                }
            }
        }
        // Reached only after the certificate passes, and only the length is checked here:
        // "1380013800" (10 characters) is rejected, and any 11 characters pass.
        if(phone.length()!=11){
            tv_phone_num.setTextColor(Color.RED);
            ed_phone_num.setTextColor(Color.RED);
            toast("电话号码输入不合法");
            return false;
        }
        return true;
    }
 
    private void reSetColor() {
        tv_name.setTextColor(Color.BLACK);
        tv_id_num.setTextColor(Color.BLACK);
        tv_phone_num.setTextColor(Color.BLACK);
        ed_phone_num.setTextColor(Color.BLACK);
        ed_name.setTextColor(Color.BLACK);
        ed_id_num.setTextColor(Color.BLACK);
    }

    @Override
    public void processLogic() {
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Each certificate-type button only shows its label as a toast. getPopupWindow then
            // dismisses the popup, which already exists whenever these buttons can be tapped.
            case R.id.id_identify:
                toast("身份证");
                getPopupWindow();
                break;
            case R.id.id_hangkong:
                toast("香港");
                getPopupWindow();
                break;
            case R.id.id_taiwan:
                toast("台湾");
                getPopupWindow();
                break;
            // The first tap builds the popup. Later taps dismiss the existing one and then show it
            // again, so the same instance is reused. The overlay shown here is hidden again by the
            // dismiss listener.
            case R.id.ll_select_id://选择证件类型
                getPopupWindow();
                pop_select_identify_hide.setVisibility(View.VISIBLE);
                popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;
            case R.id.tv_pass://完成购票人编辑
                // Validation must pass before either request is sent, since both requests read the
                // fields that isCheckInput fills.
                if(type){
                    if(isCheckInput()){
                        //添加并保存
                    postAddPerson();
                    }
                }else{
                    if(isCheckInput()){
                        //保存
                         postSavePerson();
                    }
                }
                break;
            case R.id.ll_kongbai:
            // Tapping blank areas hides the soft keyboard.
            case R.id.ll_total:
            JianPanUtils.hideIme(this);
                break;
            case R.id.bt_delete://编辑时：删除购票人
                postDeletePerson();
                break;
        }
    }

    private void postDeletePerson() {
        // Deletion sends only the id and skips input validation. Without a connection nothing is
        // sent and only a toast appears.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id",id);
        if (NetworkUtils.isConnectInternet(this)){
            postRequest(Constant.DELET_PERSON, params, Constant.DELET_PERSON);
        }else{
            toast("网络异常");
        }
    }

    private void postSavePerson() {
        // Carries the same fields as an add, plus the id, so the server updates the existing
        // record.
        HashMap<String, Object> params = new HashMap<>();
        params.put("name",name);
        params.put("id",id);
        params.put("certNum",certNum);
        params.put("phone",phone);
        if (NetworkUtils.isConnectInternet(this)){
            postRequest(Constant.UPDATE_PERSON, params, Constant.UPDATE_PERSON);
        }else{
            toast("网络异常");
        }
    }
    private void postAddPerson() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("name",name);
        params.put("certNum",certNum);
        params.put("phone",phone);
        if (NetworkUtils.isConnectInternet(this)){
            postRequest(Constant.ADD_PERSON, params, Constant.ADD_PERSON);
        }else{
            toast("网络异常");
        }
    }

    @Override
    public void onFailure(HttpException error, String msg, String tag) {
        super.onFailure(error, msg, tag);
        if(tag.equals(Constant.ADD_PERSON)){
            toast("保存失败");
        }
        if(tag.equals(Constant.DELET_PERSON)){
            setResult(DELETE_PERSON);
            toast("删除失败");

        }

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
        super.onSuccess(responseInfo, tag);
        if(tag.equals(Constant.ADD_PERSON)){
            try {
                JSONObject jsonObject = new JSONObject(responseInfo.result);
                int code = jsonObject.optInt("code");
                String msg = jsonObject.optString("msg");
                if(code==100){
                    toast("添加成功");
                    setResult(ADD_PERSON);
                    finish();
                }else{
                    toast(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(tag.equals((Constant.UPDATE_PERSON))){
            try {
                JSONObject jsonObject = new JSONObject(responseInfo.result);
                int code = jsonObject.optInt("code");
                String msg = jsonObject.optString("msg");
                if(code==100){
                    toast("保存成功");
                    Intent intent = new Intent();
                    // The passed ticketholder is updated in place with the validated values and
                    // sent back, so the caller can refresh its entry without reloading.
                    ticketholder.name = name;
                    ticketholder.certNum = certNum;
                    ticketholder.phone = phone;
                    intent.putExtra("ticketholder",ticketholder);
                    setResult(EDIT_PERSON,intent);
                    finish();
                }else{
                    toast(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        else if(tag.equals(Constant.DELET_PERSON)){
            try {
                JSONObject jsonObject = new JSONObject(responseInfo.result);
                int code = jsonObject.optInt("code");
                if(code==100){
                    toast("删除成功");
                    setResult(DELETE_PERSON);
                    finish();
                }else{
                    // DELETE_PERSON is set even when the server refuses the delete, but the screen
                    // is not closed.
                    setResult(DELETE_PERSON);
                    toast("删除失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Works as a toggle: an existing popup is dismissed and kept for reuse, and only the first
     * call builds it.
     */
    private void getPopupWindow() {
        if (null != popupWindow) {
            popupWindow.dismiss();
            return;
        } else {
            initPopuptWindow();
        }
    }
    /**
     * Builds the certificate-type popup, 300dp wide (converted to pixels by dip2px), as tall as
     * its content, and focusable.
     */
    protected void initPopuptWindow() {
        // 获取证件类型选择布局的视图
        View customView = getLayoutInflater().inflate(R.layout.pop_select_identify,
                null, false);
        // 创建PopupWindow实例，宽度300dp，高度自适应
        popupWindow = new PopupWindow(customView, DisplayUtils.dip2px(this,300),
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // A background drawable combined with outside touchability lets a tap outside the popup
        // dismiss it, which fires the listener below.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.default_avatar));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 监听关闭
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                pop_select_identify_hide.setVisibility(View.GONE);
            }
        });
        // The popup's buttons share the activity's onClick, where the id_identify, id_hangkong and
        // id_taiwan cases handle them.
        id_identify = (Button) customView.findViewById(R.id.id_identify);
        id_identify.setOnClickListener(this);
        id_hangkong = (Button) customView.findViewById(R.id.id_hangkong);
        id_hangkong.setOnClickListener(this);
        id_taiwan = (Button) customView.findViewById(R.id.id_taiwan);
        id_taiwan.setOnClickListener(this);
    }
    }
