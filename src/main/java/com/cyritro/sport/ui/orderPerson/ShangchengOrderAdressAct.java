/*
 * Edits or creates a shopping delivery address and sends it to the mall server. The province, city
 * and district tree is loaded from two sources at once: a copy cached in SharedPreferences, parsed
 * on a background thread, and a server request whose reply refreshes that cache. Both results fill
 * three linked wheels (province, city, district), each rebuilt when the one above it moves. A
 * confirmed district fixes the county id, which is needed to request that county's streets.
 * saveAddress validates the form and posts it; a successful reply goes back on the result intent
 * with RESULTCODEOK. The edited address lives in comeInfor, which is shared by the pickers, the
 * form and the save reply.
 */
package com.cyritro.sport.ui.orderPerson;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.AppCountryCityZoneBean;
import com.cyritro.sport.bean.BaseBean;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.interfacedefine.IAppCountry;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.ui.CountryCityZoneAdapter;
import com.cyritro.sport.ui.orderPerson.bean.AppConsigneeInfor;
import com.cyritro.sport.ui.orderPerson.bean.CommodityAddressStreetBean;
import com.cyritro.sport.ui.orderPerson.util.UserSharedPreferencesUtil;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.utils.Util;
import com.cyritro.sport.view.CustomProgressDialog;
import com.cyritro.sport.view.MyTitleBarHelper;
import com.cyritro.sport.widget.OnWheelChangedListener;
import com.cyritro.sport.widget.WheelView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 购物收货地址编辑
 */
public class ShangchengOrderAdressAct extends BaseActivity implements OnWheelChangedListener {
    /**
     * Result code used with setResult when the server accepts the save (reply code 100 with data).
     */
    public static final int RESULTCODEOK = 2;
    public static final int RESULTCODECANCEL = 3;
    /**
     * Extra key under which the saved AppConsigneeInfor returned by the server is put on the
     * result intent.
     */
    public static final String ConsigneeINFORADRESS = "consigneereaponsbean";
    private EditText name, phone, detailaddress;
    private Button countryConform, bt_queding_street;
    private RelativeLayout chooseZone, rl_address_street_choose;
    private Intent intent;
    private TextView tx_zone, tx_consignee_street;
    private LinearLayout ll_zone, ll_consignee_street;
    private CustomProgressDialog createDialog, createDialogCuntry;
    /**
     * Address being edited. In update mode it comes from the incoming intent; otherwise the first
     * path that needs it creates an empty Address. Confirming a district, confirming a street and
     * saving all write into it.
     */
    private AppConsigneeInfor.Address comeInfor;
    private WheelView mViewProvince, mViewCity, mViewDistrict, address_street;
    /**
     * The first flag is set once a parsed tree has been loaded into the wheels. The second is set
     * when a parse does not return code 100, and it lets startChooseAddress ask again.
     */
    private boolean isContryInforRequestOK, contryInforRequestF;
    /**
     * Province the wheel is moved to when the address has no province name, for example for a new
     * address.
     */
    private String defaultProvince = "河南省";
    private CheckBox cb_default;
    private MyTitleBarHelper myTitleBarHelper;
    /**
     * Names under the current wheel selection. They reach comeInfor only when conformCountryInfor
     * succeeds.
     */
    private String mCurrentDistrictName = "", mCurrentCityName, mCurrentProviceName;
    private CountryCityZoneAdapter countryAdapter, citiesAdapter;
    private CountryCityZoneAdapter mDistrictAdapter;
    /**
     * 所有省
     */
    private List<AppCountryCityZoneBean> mProvinceDatas;
    private List<AppCountryCityZoneBean.City> cities;
    /**
     * 当前区县的街道
     */
    private List<AppCountryCityZoneBean.Street> currentStreetList;
    /**
     * 当前城市下的区县
     */
    private List<AppCountryCityZoneBean.City.Zone> mDistrictDatasMap;
    private View view_zhezhao;
    private AppCountryCityZoneBean.Street mcurrentStreet;
    /**
     * mcountryId is the county committed to the address (-1 while none). mChoosecountryId is the
     * county under the district wheel, which is not yet confirmed. conformCountryInfor compares
     * the two to decide whether the chosen street must be cleared.
     */
    private int mcountryId = -1, mChoosecountryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Runs after onCreate returns, on the main thread, once the views found in initView exist.
        // processLogic therefore runs before any cache-parse result that the background thread
        // posts back through runOnUiThread.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                getCountryInfor();
                processLogic();
            }
        });
    }

    @Override
    public void initView() {
        //设好透明区域，来接收点击，收起选择界面
        view_zhezhao = findViewById(R.id.view_zhezhao);
        // Tapping the mask closes both pickers without applying the wheels, so comeInfor keeps its
        // last confirmed values.
        view_zhezhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_zhezhao.setVisibility(View.GONE);
                rl_address_street_choose.setVisibility(View.GONE);
                chooseZone.setVisibility(View.GONE);
            }
        });
        // This button and the title bar's right text both go to saveAddress.
        findViewById(R.id.button1).setOnClickListener(this);
        name = findViewById(R.id.et_consignee_name);
        phone = findViewById(R.id.et_consignee_phone);
        tx_zone = findViewById(R.id.tx_consignee_zone);
        ll_zone = findViewById(R.id.ll_consignee_zone);
        ll_consignee_street = findViewById(R.id.ll_consignee_street);
        tx_consignee_street = findViewById(R.id.tx_consignee_street);
        rl_address_street_choose = findViewById(R.id.rl_address_street_choose);
        address_street = findViewById(R.id.address_street);
        bt_queding_street = findViewById(R.id.bt_queding_street);
        detailaddress = findViewById(R.id.et_consignee_detailaddress);
        mViewProvince = findViewById(R.id.address_country);
        mViewCity = findViewById(R.id.address_city);
        mViewDistrict = findViewById(R.id.address_zone);
        chooseZone = findViewById(R.id.rl_address_choose);
        countryConform = findViewById(R.id.bt_queding);
        cb_default = findViewById(R.id.cb_default);
        myTitleBarHelper = new MyTitleBarHelper(this, getWindow().getDecorView()
                .getRootView());
        myTitleBarHelper.resetState();
        myTitleBarHelper.setMiddleText("送货地址");
        myTitleBarHelper.setRightText("完成");
        myTitleBarHelper.setOnclickListener(this);
        ll_zone.setOnClickListener(this);
        ll_consignee_street.setOnClickListener(this);
        // All four wheels share onChanged, which tells them apart by object identity.
        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mViewDistrict.addChangingListener(this);
        address_street.addChangingListener(this);
        countryConform.setOnClickListener(this);
        bt_queding_street.setOnClickListener(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.abc_order_address_yijia;
    }

    /**
     * 取得省市区县的信息
     */
    private void getCountryInfor() {
        // 开始在子线程解析本地缓存
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A missing cache yields the "" default; only a parse that returns code 100
                // changes the wheels.
                String commdity_province_tree = SharedPreferencesUtil.getStringData(ShangchengOrderAdressAct.this,
                        "app_commdity_province_tree", "");
                // isFromSPseed is true so that the cached JSON is not written back to the cache.
                startParseProvinceDate(commdity_province_tree, true, false);
            }
        }).start();
        // 同时请求服务器更新操作
        getAddressProvince();
    }

    public void getAddressProvince() {
        HashMap<String, Object> datas = new HashMap<>();
        // The URL constant also serves as the tag that onSuccess matches to route the reply.
        postRequest(Constant.MallUrl.COMMODITY_PROVINCE_CITY_, datas, Constant.MallUrl.COMMODITY_PROVINCE_CITY_);
    }

    @Override
    public void processLogic() {
        // 修改地址时回显传入的收货人信息
        intent = getIntent();
        // Only the update action pre-fills the form. Any other launch starts with an empty address
        // and with mcountryId at -1.
        if ("com.order.address.update".equals(intent.getAction())) {
            Serializable serializableExtraSec = intent.getSerializableExtra("consigneeinfor");
            if (serializableExtraSec instanceof AppConsigneeInfor.Address) {
                comeInfor = (AppConsigneeInfor.Address) serializableExtraSec;
                if (comeInfor == null) {
                    comeInfor = new AppConsigneeInfor.Address();
                }
                // Seeding mcountryId with the existing county means that confirming the same
                // district again keeps the saved street.
                mcountryId = comeInfor.countyId;
                setViewDate();
            }
        }
    }

    /**
     * 获得后数据后，根据数据结构刷新整个联动控件的数据
     *
     * @param mProvinceDatas
     */

    private void setWheelStreetUpData(List<AppCountryCityZoneBean.Street> mProvinceDatas) {
        countryAdapter = new CountryCityZoneAdapter(
                ShangchengOrderAdressAct.this);
        countryAdapter.setDatas(mProvinceDatas);
        // The adapter is stored in countryAdapter, the same field the province wheel uses; the
        // last setup call replaces it.
        address_street.setViewAdapter(countryAdapter);
        address_street.setVisibleItems(7);
    }

    private void setWheelUpData(List<AppCountryCityZoneBean> mProvinceDatas) {
        countryAdapter = new CountryCityZoneAdapter(
                ShangchengOrderAdressAct.this);
        countryAdapter.setDatas(mProvinceDatas);
        // The province wheel gets the new data first. updateCities then resets the city wheel to
        // item 0, and updateAreas rebuilds the districts for it.
        mViewProvince.setViewAdapter(countryAdapter);
        mViewProvince.setVisibleItems(7);
        mViewCity.setVisibleItems(7);
        mViewDistrict.setVisibleItems(7);
        // 选定默认
        updateCities();
        updateAreas();
    }

    /**
     * 根据当前的省,城市，县,设置
     *
     * @param provinceCurrentName
     * @param citiesCurrentName
     * @param districtCurrentName
     */

    private void setCurrentPosition(String provinceCurrentName, String citiesCurrentName, String districtCurrentName) {
        if (provinceCurrentName == null) {
            //未传入省份时使用默认省份
            provinceCurrentName = defaultProvince;
        }
        // Each lookup falls back to index 0 when the name is not found, so a null or unknown name
        // selects the first entry.
        int provincePostion = getCityZonePosition(mProvinceDatas, provinceCurrentName);
        mViewProvince.setCurrentItem(provincePostion);
        // The city and district lookups search whatever lists cities and mDistrictDatasMap hold at
        // this moment.
        int citesPostion = getCityZonePosition(cities, citiesCurrentName);
        mViewCity.setCurrentItem(citesPostion);
        int dicrictPostion = getCityZonePosition(mDistrictDatasMap, districtCurrentName);
        mViewDistrict.setCurrentItem(dicrictPostion);
    }

    /**
     * 根据汉字显示当前街道
     *
     * @param streetsCurrentName
     */
    private void setStreetsCurrentPosition(String streetsCurrentName) {
        // Street data exists only after a street reply has arrived, so the method does nothing
        // before then.
        if (currentStreetList == null) {
            return;
        }
        int cityZonePosition = getCityZonePosition(currentStreetList, streetsCurrentName);
        address_street.setCurrentItem(cityZonePosition);
    }

    /**
     * 根据当前的省,城市，县,计算他们item的位置
     *
     * @param list     省 或 市 或县GSON集合
     * @param nameStub 当前省 或 市 或县名字
     * @return 找不到时返回0
     */
    private int getCityZonePosition(List<?> list, String nameStub) {
        // Each element must implement IAppCountry; the cast fails for any other type. Example:
        // names ["北京", "河南省"] with "河南省" give 1, while "上海" or null give 0.
        int select = 0;
        List<String> listnames = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            listnames.add(((IAppCountry) list.get(i)).getName());
        }
        if (listnames.indexOf(nameStub) != -1) {
            select = listnames.indexOf(nameStub);
        }
        return select;
    }

    /**
     * 更新区
     */
    private void updateAreas() {
        // With no entry at the city wheel's current item the city name is cleared and the district
        // list is empty. The district wheel always restarts at item 0.
        int pCurrent = mViewCity.getCurrentItem();
        // Example: with 3 cities and current item 5, the city name becomes "" and the district
        // list is empty.
        mCurrentCityName = cities.size() > pCurrent ? cities.get(pCurrent).areaName : "";
        mDistrictDatasMap = cities.size() > pCurrent ? cities.get(pCurrent).children : null;
        if (mDistrictDatasMap == null) {
            mDistrictDatasMap = new ArrayList<>();
        }
        mDistrictAdapter = new CountryCityZoneAdapter(this);
        mDistrictAdapter.setDatas(mDistrictDatasMap);
        mViewDistrict.setViewAdapter(mDistrictAdapter);
        mViewDistrict.setCurrentItem(0);
        int postion = mViewDistrict.getCurrentItem();
        // With an empty district list, mCurrentDistrictName and mChoosecountryId keep their
        // previous values.
        if (mDistrictDatasMap.size() > postion) {
            mCurrentDistrictName = mDistrictDatasMap.get(postion).areaName;
            mChoosecountryId = mDistrictDatasMap.get(postion).areaId;
        }
    }

    /**
     * 更新市
     */
    private void updateCities() {

        // When the province index is out of range, cities keeps the previous province's list; it
        // falls back to an empty list only if it is null.
        if (mProvinceDatas.size() > mViewProvince.getCurrentItem()) {
            int pCurrent = mViewProvince.getCurrentItem();
            mCurrentProviceName = mProvinceDatas.get(pCurrent).areaName;
            cities = mProvinceDatas.get(pCurrent).children;
        }
        if (cities == null) {
            cities = new ArrayList<>();
        }
        citiesAdapter = new CountryCityZoneAdapter(this);
        citiesAdapter.setDatas(cities);
        mViewCity.setViewAdapter(citiesAdapter);
        // Moving to a new province always restarts the city wheel at its first city, and
        // updateAreas then restarts the district wheel as well.
        mViewCity.setCurrentItem(0);
        updateAreas();
    }

    /**
     * 填充空间，有数据返回时填充所有数据
     */
    private void setViewDate() {
        name.setText(comeInfor.receiverName);
        phone.setText(comeInfor.mobile);
        detailaddress.setText(comeInfor.detailAddress);
        tx_consignee_street.setText(comeInfor.streetName);
        // Missing parts become "" so the label shows no "null". Example: province "河南省" with no
        // city or county shows " 河南省  ".
        String province = !TextUtils.isEmpty(comeInfor.provinceName) ? comeInfor.provinceName : "";
        String city = !TextUtils.isEmpty(comeInfor.cityName) ? comeInfor.cityName : "";
        String area = !TextUtils.isEmpty(comeInfor.countyName) ? comeInfor.countyName : "";
        if (TextUtils.isEmpty(comeInfor.provinceName)
                && TextUtils.isEmpty(comeInfor.cityName) && TextUtils.isEmpty(comeInfor.countyName)) {
            tx_zone.setHint("所在地区");
        } else {
            tx_zone.setText(" " + province + " "
                    + city + " " + area);
        }
        // Only the string "1" marks the address as the default one; any other value, including
        // null, leaves the box unchecked.
        if ("1".equals(comeInfor.isdefault)) {
            cb_default.setChecked(true);
        } else {
            cb_default.setChecked(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch by view id. Opening a picker shows the mask, and each confirm button hides it
        // again.
        switch (v.getId()) {
            case R.id.iv_title_bar_left:
                finish();
                break;
            case R.id.tv_title_bar_right:
                saveAddress();
                break;
            case R.id.ll_consignee_zone:
                view_zhezhao.setVisibility(View.VISIBLE);
                startChooseAddress();
                break;
            case R.id.button1:
                saveAddress();
                break;

            case R.id.bt_queding:
                view_zhezhao.setVisibility(View.GONE);
                conformCountryInfor();
                break;
            case R.id.ll_consignee_street:
                view_zhezhao.setVisibility(View.VISIBLE);
                requestStreetInfor();
                break;
            case R.id.bt_queding_street:
                view_zhezhao.setVisibility(View.GONE);
                if (currentStreetList != null) {//防止第一次滑动时因数据还未获取到而报空指针异常
                    // The street under the wheel is committed straight into comeInfor, and it is
                    // also kept in mcurrentStreet, which saveAddress checks first.
                    mcurrentStreet = currentStreetList.get(address_street.getCurrentItem());
                    comeInfor.streetName = mcurrentStreet.areaName;
                    comeInfor.streetId = mcurrentStreet.areaId;
                    tx_consignee_street.setText(mcurrentStreet.areaName);
                }
                // INVISIBLE rather than GONE. A later street reply sees the panel as not shown, so
                // it rebuilds the street wheel.
                rl_address_street_choose.setVisibility(View.INVISIBLE);
                break;
        }
    }

    private void conformCountryInfor() {
        if (comeInfor == null) {
            comeInfor = new AppConsigneeInfor.Address();
        }
        // Streets belong to one county. When the wheel points to a different positive county, the
        // street is cleared (streetId -1) and the new county becomes committed. Example: committed
        // 101, wheel on 205, so the street is cleared and mcountryId becomes 205.
        if (mChoosecountryId > 0 && mcountryId != mChoosecountryId) {
            tx_consignee_street.setText("");
            tx_consignee_street.setHint("所在街道");
            comeInfor.streetId = -1;
            comeInfor.streetName = null;
            mcurrentStreet = null;
            mcountryId = mChoosecountryId;
        }
        if (mcountryId != -1) {
            // countyId, cityName and countyName are written before the later name checks. A
            // failing check shows a toast and leaves the picker open, but these fields are already
            // changed.
            comeInfor.countyId = mcountryId;
            if (!TextUtils.isEmpty(mCurrentCityName)) {
                comeInfor.cityName = mCurrentCityName;
                if (!TextUtils.isEmpty(mCurrentDistrictName)) {
                    comeInfor.countyName = mCurrentDistrictName;
                    if (!TextUtils.isEmpty(mCurrentProviceName)) {
                        comeInfor.provinceName = mCurrentProviceName;
                        tx_zone.setText(mCurrentProviceName + " "
                                + mCurrentCityName + " " + mCurrentDistrictName);
                        chooseZone.setVisibility(View.GONE);
                    } else {
                        toast("请选择收货省，直辖市");
                    }
                } else {
                    toast("请选择收货区、县");
                }
            } else {
                toast("请选择收货城市");
            }
        } else {
            toast("请选择收货区域");
        }

    }

    /**
     * 开始选择地址
     */
    private void startChooseAddress() {
        try {
            // Hides the keyboard for all three text fields so that it does not cover the wheels.
            // Any exception is only printed.
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(phone.getWindowToken(), 0);
            manager.hideSoftInputFromWindow(name.getWindowToken(), 0);
            manager.hideSoftInputFromWindow(
                    detailaddress.getWindowToken(), 0); // 强制隐藏键盘
        } catch (Exception e) {
            e.printStackTrace();
        }
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        createDialogCuntry = CustomProgressDialog.createDialog(this);
        // A non-null createDialogCuntry marks a pending open. When the tree later parses,
        // startParseProvinceDate sees it, clears it and shows the picker.
        createDialogCuntry = new CustomProgressDialog(
                ShangchengOrderAdressAct.this);
        // When the tree is loaded, the picker opens at once. Otherwise a new load is started only
        // if a previous parse failed; if not, the pending open waits for the load already under
        // way.
        if (isContryInforRequestOK) {
            createDialogCuntry = null;
            chooseZone.setVisibility(View.VISIBLE);
            rl_address_street_choose.setVisibility(View.GONE);
        } else {
            if (contryInforRequestF) {
                getCountryInfor();
            }
        }
    }

    /**
     * A field counts as filled only if its trimmed text is not empty, so input made only of spaces
     * is rejected.
     */
    private boolean isAvalible(EditText editText) {
        if (editText.getText() == null) {
            return false;
        }
        if (editText.getText().toString().trim().length() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
        if (tag.equals(Constant.MallUrl.COMMODITY_PROVINCE_CITY_)) {
            Log.e("AAA", "responseInfo----" + responseInfo);
            // isFromSPseed is false, so a reply with code 100 also replaces the cached tree.
            startParseProvinceDate(responseInfo.result, false, false);
        }
        if (tag.equals(Constant.MallUrl.COMMODITY_ADDRESS_GET_STREE)) {
            BaseDataBean<CommodityAddressStreetBean> baseDataObject = JsonUtil.parseDataObject(responseInfo.result,
                    CommodityAddressStreetBean.class);
            // Code 100 means success. Any other code shows the server's msg and leaves the street
            // list unchanged.
            if (100 == baseDataObject.code) {
                currentStreetList = baseDataObject.data.list;
                startShowStreetWheele();
            } else {
                Toast.makeText(this, baseDataObject.msg, Toast.LENGTH_SHORT).show();
            }
        }
        if (tag.equals(Constant.MallUrl.COMMODITY_ADDRESS_SAVE)) {
            Log.e("AAA", "COMMODITY_ADDRESS_SAVE----" + responseInfo);
            BaseDataBean<AppConsigneeInfor> baseDataObject = JsonUtil.parseDataObject(responseInfo.result,
                    AppConsigneeInfor.class);
            if (100 == baseDataObject.code) {
                AppConsigneeInfor data = baseDataObject.data;
                if (data != null) {
                    // 赋值回显时所需的操作
                    comeInfor.addressId = data.addressId;
                    comeInfor.addressId = data.addressId;
                    comeInfor.transfee = data.transfee;
                    comeInfor.transfeeShow = data.transfeeShow;
                    // 返回保存后的地址信息
                    getIntent().putExtra(ConsigneeINFORADRESS, data);
                    setResult(RESULTCODEOK, getIntent());
                    finish();
                } else {// 解析失败
                    toast("解析失败");
                }
            } else {
                Toast.makeText(this, baseDataObject.msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(HttpException error, String msg, String tag) {
        // Failures for every tag are left to the base class.
        super.onFailure(error, msg, tag);
    }

    private void startShowStreetWheele() {
        if (currentStreetList == null) {
            toast("请先选择城市区县");
            return;
        }
        // A reply with an empty list shows a toast and keeps the street panel closed.
        if (currentStreetList.size() == 0) {
            toast("街道数据为空");
            return;
        }
        // The wheel is rebuilt and positioned only when the street panel is not already visible,
        // so a reply arriving while it is open does not reset the user's scroll.
        if (!rl_address_street_choose.isShown()) {
            //初始化设定
            setWheelStreetUpData(currentStreetList);
            // With no saved street the first street is preselected; the confirm button takes the
            // street the wheel shows.
            if (TextUtils.isEmpty(comeInfor.streetName)) {
                address_street.setCurrentItem(0);
            } else {
                setStreetsCurrentPosition(comeInfor.streetName);
            }
        }
        // The two pickers are never shown together: opening streets hides the district picker.
        chooseZone.setVisibility(View.GONE);
        rl_address_street_choose.setVisibility(View.VISIBLE);
    }

    private void requestStreetInfor() {
        // Streets can be requested only after a district has been confirmed, which makes
        // mcountryId positive; the value -1 and the initial state are rejected.
        if (mcountryId > 0) {
            getCurrentAddressStreet(mcountryId);
        } else {
            toast("请先选择区域");
        }
    }

    public void getCurrentAddressStreet(int mcountryId) {
        HashMap<String, Object> datas = new HashMap<>();
        datas.put("countyId", mcountryId);
        postRequest(Constant.MallUrl.COMMODITY_ADDRESS_GET_STREE, datas, Constant.MallUrl.COMMODITY_ADDRESS_GET_STREE);
    }

    /**
     * 解析省市区县信息并刷新选择控件
     *
     * @param json
     */
    private void startParseProvinceDate(String json, final boolean isFromSPseed, final boolean isupdateSpseed) {
        // The array is read under the key "json". Any code other than 100 only sets the failure
        // flag, so the wheels keep their previous data.
        final BaseBean<AppCountryCityZoneBean> parseDataObject = JsonUtil.jsonArray(json,
                AppCountryCityZoneBean.class, "json");
        if (100 == parseDataObject.code) {
            if (!isFromSPseed) {
                SharedPreferencesUtil.saveStringData(ShangchengOrderAdressAct.this, "app_commdity_province_tree", json);
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The wheels are not replaced while the province picker is visible, so a late
                    // second result does not reset a selection in progress.
                    if (!chooseZone.isShown()) {
                        isContryInforRequestOK = true;
                        mProvinceDatas = parseDataObject.data;
                        setWheelUpData(mProvinceDatas);
                        // The wheels are positioned from comeInfor, which is an empty Address for
                        // a new entry, so the default province is selected.
                        if (comeInfor == null) {
                            comeInfor = new AppConsigneeInfor.Address();
                        }
                        setCurrentPosition(comeInfor.provinceName, comeInfor.cityName, comeInfor.countyName);
                    }
                    if (null != createDialogCuntry) {
                        createDialogCuntry.cancel();
                        createDialogCuntry = null;
                        chooseZone.setVisibility(View.VISIBLE);
                        rl_address_street_choose.setVisibility(View.GONE);
                    }
                }
            });

        } else {
            contryInforRequestF = true;
        }
    }

    /**
     * Checks run in order and the first failure shows a toast and stops: name, name length, phone
     * presence and format, detail address, street, county. The server request is sent only when
     * all of them pass.
     */
    private void saveAddress() {
        if (Util.isLogin(getApplicationContext())) {
            if (comeInfor == null) {
                comeInfor = new AppConsigneeInfor.Address();
            }
            HashMap<String, Object> datas = new HashMap<>();
            if (!isAvalible(name)) {
                Toast.makeText(this, "名字不能为空", Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            datas.put("receiverName", name.getText().toString()); //名字
            comeInfor.receiverName = name.getText().toString();
            // Checked after the name was put into datas. Example: a 9-character name is rejected,
            // and the map is discarded unsent.
            if (name.getText().toString().length() > 8) {
                Toast.makeText(this, "用户名不能多于八个字", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!isAvalible(phone)) {
                Toast.makeText(this, "电话号码不合法", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!isPhoneNum(phone.getText().toString())) {
                Toast.makeText(this, "电话号码不合法", Toast.LENGTH_SHORT).show();
                return;
            }
            datas.put("mobile", phone.getText().toString());//电话phone
            comeInfor.mobile = phone.getText().toString(); //电话
            if (!isAvalible(detailaddress)) {
                Toast.makeText(this, "地址不能为空", Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            datas.put("detailAddress", detailaddress.getText().toString());
            comeInfor.detailAddress = detailaddress.getText().toString();
            // A street picked in this session wins. Otherwise a positive streetId already in
            // comeInfor, such as one from the edited address, is accepted; anything else blocks
            // the save.
            if (mcurrentStreet != null && mcurrentStreet.areaId > 0) {
                comeInfor.streetId = mcurrentStreet.areaId;
                datas.put("streetId", comeInfor.streetId);
            } else {
                if (comeInfor.streetId <= 0) {
                    Toast.makeText(this, "您还没选择街道", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    datas.put("streetId", comeInfor.streetId);
                }
            }
            if (comeInfor.countyId == -1) {
                Toast.makeText(this, "请先选择省市区", Toast.LENGTH_SHORT).show();
                return;
            }
            datas.put("countyId", comeInfor.countyId);
            // An address id other than -1 is sent, so the server treats the request as an edit of
            // that address.
            if (comeInfor.addressId != -1) {
                datas.put("addressId", comeInfor.addressId);//修改状态下
            }
            if (cb_default.isChecked()) {
                comeInfor.isdefault = "1";
            } else {
                comeInfor.isdefault = "0";
            }
            datas.put("isdefault", comeInfor.isdefault);//是否默认收货地址

            Log.e("AAA", "comeInfor---" + comeInfor.toString());
            saveAddressInfor(datas);
        } else {
            // Without login, the message depends on the stored header state: 0 gives the community
            // prompt, any other value gives the login prompt.
            if (UserSharedPreferencesUtil.getUserLoginHeaderState(getApplicationContext()) == 0) {
                toast("未选择小区");
            } else {
                toast("请登录后再进行购买");
            }
        }
    }

    public void saveAddressInfor(HashMap<String, Object> datas) {
        postRequest(Constant.MallUrl.COMMODITY_ADDRESS_SAVE, datas, Constant.MallUrl.COMMODITY_ADDRESS_SAVE);
    }

    private boolean isPhoneNum(String phoneNo) {
        // Requires exactly 11 characters: "1", one character from the bracket class, then nine
        // digits. Example: "13812345678" passes, while "10012345678" fails on its second digit.
        String pattern = "^1[9|7|6|2|3|4|5|8][0-9]\\d{8}$";
        return phoneNo.matches(pattern);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Moving the province wheel rebuilds both lower wheels, and moving the city wheel rebuilds
        // the districts. The district wheel only records its name and id, and these are committed
        // later by conformCountryInfor.
        if (wheel == mViewProvince) {
            updateCities();
        } else if (wheel == mViewCity) {
            updateAreas();
        } else if (wheel == mViewDistrict) {
            // Reads the list by the new index, so it expects the district wheel's adapter to hold
            // exactly mDistrictDatasMap.
            mCurrentDistrictName = mDistrictDatasMap.get(newValue).areaName;
            mChoosecountryId = mDistrictDatasMap.get(newValue).areaId;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking pairs this onResume call with the onPause call below.
        MobclickAgent.onResume(this);
        // createDialog is dismissed only if it exists and is still showing.
        if (null != createDialog && createDialog.isShowing()) {
            createDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}
