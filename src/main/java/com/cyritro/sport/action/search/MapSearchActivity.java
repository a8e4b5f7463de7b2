/*
 * Lets the user search places by keyword and pick one; the chosen row's address text and
 * coordinates go back to the caller as the result Intent. Tapping rl_search shows a province and
 * city wheel pair. Its region tree comes from a SharedPreferences cache or, when that is empty,
 * from a server request whose successful answer is cached. Confirming writes the chosen names into
 * tv_address. A search (IME action, Enter or postData1) first gets a location fix, then runs a
 * keyword search scoped to the chosen city, else localaddress, and fills the list. The wheels
 * share a cascade of state: mProvinceDatas feeds cities, which feeds mDistrictDatasMap, and it
 * must be refreshed province first, then city.
 */
package com.cyritro.sport.action.search;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.AppConsigneeInfor;
import com.cyritro.sport.bean.AppCountryCityZoneBean;
import com.cyritro.sport.bean.BaseBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.interfacedefine.IAppCountry;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.ui.CountryCityZoneAdapter;
import com.cyritro.sport.utils.JianPanUtils;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.view.CustomProgressDialog;
import com.cyritro.sport.widget.OnWheelChangedListener;
import com.cyritro.sport.widget.WheelView;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.brivono.BaiduLocationHelper;
import com.brivono.BaiduLocationSearchHelper;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MapSearchActivity extends BaseActivity implements OnWheelChangedListener, View.OnClickListener {


    /**
     * Result list of search hits; a tap on a row ends the screen with that place as the result.
     */
    private ListView address;
    private ImageView back;
    private TextView addressresult;
    private TextView fail;
    private EditText search;
    private Button countryConform;

    private WheelView mViewProvince;
    private WheelView mViewCity;
    private RelativeLayout chooseZone;

    private TextView tv_address;// 地址
    private RelativeLayout rl_search;
    /**
     * Last coordinate seen: the adapter's getView overwrites it for each row it binds, and the
     * item click sets it to the clicked PoiInfo's location.
     */
    private LatLng info;
    private List<PoiInfo> location;
    private LinearLayout top;
    private TextView postData1;

    /**
     * 已选择的地址
     */
    public static String localaddress = "";

    /**
     * Supplies the province and city to preselect; created empty when null, so its names may be
     * null, and a null province falls back to defaultProvince.
     */
    private AppConsigneeInfor comeInfor;

    private CustomProgressDialog customProgressDialog;

    /**
     * Name of the province at the province wheel's position, set by updateCities; the confirm text
     * joins it with mCurrentCityName.
     */
    private String mCurrentProviceName;

    /**
     * Null before region data loads and empty when the wheel index is past the city list; either
     * way a search falls back to localaddress.
     */
    private String mCurrentCityName;

    /**
     * 所有省
     */
    private List<AppCountryCityZoneBean> mProvinceDatas;
    /**
     * 当前省的城市
     */
    private List<AppCountryCityZoneBean.City> cities;
    /**
     * 当前城市的区县
     */
    private List<AppCountryCityZoneBean.City.Zone> mDistrictDatasMap;

    /**
     * Progress dialog for loading region data; a new one is created on every tap of rl_search.
     */
    private CustomProgressDialog createDialogCuntry;

    private boolean isContryInforRequestOK = false;// 所有的区域信息是否请求成功

    /**
     * Set true when the server answers the region request with a code other than 100.
     */
    private boolean contryInforRequestF;

    /**
     * 默认的显示省
     */
    private String defaultProvince = "河南省";

    /**
     * Binds views and wires every listener; the map SDK is initialized with the application
     * context before the layout is inflated.
     */
    @Override
    public void initView() {
        super.initView();
        SDKInitializer.initialize(getApplicationContext());

        setContentView(R.layout.action_map_search);
        address = (ListView) findViewById(R.id.address);
        chooseZone = (RelativeLayout) findViewById(R.id.rl_address_choose);
        countryConform = (Button) findViewById(R.id.bt_queding);
        addressresult = (TextView) findViewById(R.id.location);
        fail = (TextView) findViewById(R.id.fail);
        search = (EditText) findViewById(R.id.search);
        mViewProvince = (WheelView) findViewById(R.id.address_country);
        mViewCity = (WheelView) findViewById(R.id.address_city);
        postData1 = (TextView) findViewById(R.id.postData1);

        tv_address = (TextView) findViewById(R.id.tv_address);
        // Shows the address chosen earlier, which the static localaddress keeps across openings of
        // this screen.
        if (!TextUtils.isEmpty(localaddress)) {
            tv_address.setText(localaddress);
        }
        back = (ImageView) findViewById(R.id.finish);
        top = (LinearLayout) findViewById(R.id.top);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        rl_search.setOnClickListener(this);
        postData1.setOnClickListener(this);
        countryConform.setOnClickListener(this);
        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        // Back finishes without calling setResult here and also hides the keyboard.
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                yincang();
            }
        });

        // A chosen row returns its details text under "dz", plus "latitude" and "longitude" when a
        // coordinate is known, with result code 0.
        address.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                addressresult = (TextView) view.findViewById(R.id.location);
                TextView details = (TextView) view.findViewById(R.id.details);

                // 取被点击项的坐标
                Object item = parent.getItemAtPosition(position);
                // Only PoiInfo items carry a location; for any other item, info keeps the value it
                // had before.
                if (item instanceof PoiInfo) {
                    info = ((PoiInfo) item).location;
                }

                Intent intent = new Intent();
                intent.putExtra("dz", details.getText().toString() + "");
                // With no coordinate yet, only the "dz" text goes back.
                if (info != null) {
                    intent.putExtra("latitude", info.latitude);
                    intent.putExtra("latitude", info.latitude);
                    intent.putExtra("longitude", info.longitude);
                }

                setResult(0, intent);
                finish();
            }

        });
        // The IME search action starts a search; returning false lets the editor still run its
        // default handling.
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Sousuo();
                }
                return false;
            }
        });

        // Enter is acted on only for ACTION_DOWN, so one key press starts one search, not two
        // (down and up).
        search.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (KeyEvent.KEYCODE_ENTER == keyCode
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    Sousuo();
                }
                return false;
            }
        });
    }

    /**
     * 隐藏键盘
     */
    private void yincang() {
        JianPanUtils.hideIme(this);// 隐藏键盘
    }

    @Override
    public void onClick(View v) {
        // postData1 searches only when the keyword box has text, else shows a prompt; rl_search
        // opens the region wheels; bt_queding confirms them.
        switch (v.getId()) {
            case R.id.postData1:
                if (!TextUtils.isEmpty(search.getText().toString())) {
                    Sousuo();
                } else {
                    toast("请输入您的活动地址");
                }
                break;
            case R.id.rl_search:
                // 地址选择
                startChooseAddress();
                break;
            case R.id.bt_queding:
                conformCountryInfor();
                break;
            default:
                break;
        }
    }

    /**
     * 确认时的方法体
     */
    private void conformCountryInfor() {
        // Writes the names last set by updateCities and updateAreas, separated by a space, then
        // swaps the wheel panel back for the result list; the city name stays as the search scope.
        tv_address.setText(mCurrentProviceName + " " + mCurrentCityName);
        chooseZone.setVisibility(View.INVISIBLE);
        address.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the region tree from the local cache when present, else requests it; onSuccess repeats
     * the same wheel setup for fetched data.
     */
    private void startChooseAddress() {
        yincang();// 隐藏键盘
        // Pan mode moves the window instead of resizing it when the keyboard shows, so the wheel
        // layout keeps its size.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        createDialogCuntry = CustomProgressDialog.createDialog(this);
        createDialogCuntry.show();
        // 先去本地获取
        String backdata = SharedPreferencesUtil.getStringData(
                getApplicationContext(), "search_address", "");
        // Cached JSON saved by onSuccess under "search_address"; once present, later openings
        // parse it and send no request.
        if (!TextUtils.isEmpty(backdata)) {
            BaseBean bean = JsonUtil.jsonArrayCountyInfor(backdata,
                    AppCountryCityZoneBean.class, "countryinforbean");// 获取到所有的地区信息
            isContryInforRequestOK = true;
            mProvinceDatas = bean.data;
            // Wheel data must be set before setCurrentPosition, which looks names up in
            // mProvinceDatas and in the cities list that setWheelUpData fills.
            setWheelUpData(mProvinceDatas);// 将国家数据设置到wheel中来
            if (comeInfor == null) {
                comeInfor = new AppConsigneeInfor();
            }
            setCurrentPosition(comeInfor.getAddress().provinceName,
                    comeInfor.getAddress().cityName,
                    comeInfor.getAddress().countyName);// 设置当前的地址
            // Closes the dialog, shows the wheel panel and hides both the result list and the
            // failure text.
            if (createDialogCuntry != null || contryInforRequestF) {
                createDialogCuntry.cancel();
                chooseZone.setVisibility(View.VISIBLE);
                address.setVisibility(View.GONE);
                fail.setVisibility(View.GONE);
            }
        } else {
            // The dialog stays up until the response reaches onSuccess.
            getCountryInfor();
        }
    }

    /**
     * 获取所有地区信息
     */
    private void getCountryInfor() {
        // The URL constant doubles as the request tag, so onSuccess can tell this response apart.
        postRequest(Constant.APPCOUNTRYINFOR, null, Constant.APPCOUNTRYINFOR);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String requestTag) {
        super.onSuccess(responseInfo, requestTag);
        if (requestTag.equals(Constant.APPCOUNTRYINFOR)) {
            BaseBean bean = JsonUtil.jsonArrayCountyInfor(responseInfo.result,
                    AppCountryCityZoneBean.class, "countryinforbean");// 获取到所有的地区信息
            if (createDialogCuntry != null) {
                createDialogCuntry.cancel();
            }
            // Only code 100 is cached and shown on the wheels. Any other code sets
            // contryInforRequestF and leaves the wheels hidden, while the dialog was already
            // cancelled just above.
            if (100 == bean.code) {
                // 数据采集保存本地
                SharedPreferencesUtil.saveStringData(getApplicationContext(),
                        "search_address", responseInfo.result);
                isContryInforRequestOK = true;
                mProvinceDatas = bean.data;
                setWheelUpData(mProvinceDatas);// 将国家数据设置到wheel中来
                if (comeInfor == null) {
                    comeInfor = new AppConsigneeInfor();
                }
                setCurrentPosition(comeInfor.getAddress().provinceName,
                        comeInfor.getAddress().cityName,
                        comeInfor.getAddress().countyName);// 设置当前的地址
                if (createDialogCuntry != null || contryInforRequestF) {
                    createDialogCuntry.cancel();
                    chooseZone.setVisibility(View.VISIBLE);
                    address.setVisibility(View.GONE);
                    fail.setVisibility(View.GONE);
                }
            } else {
                contryInforRequestF = true;
            }

        }
    }

    /**
     * 设置当前的位置
     *
     * @param provinceName
     * @param cityName
     * @param zoneName
     */
    private void setCurrentPosition(String provinceName, String cityName,
                                    String zoneName) {
        // A null province falls back to defaultProvince, and a name absent from the list selects
        // index 0. For example, a null name picks the index of "河南省" in mProvinceDatas, or 0 if it
        // isn't there.
        int positionProvince = 0;
        if (null != provinceName) {
            positionProvince = getCityZonePosition(mProvinceDatas, provinceName);
        } else {
            provinceName = defaultProvince;
            positionProvince = getCityZonePosition(mProvinceDatas, provinceName);
        }
        mViewProvince.setCurrentItem(positionProvince);// 默认显示省份

        // The city is looked up in cities, the list loaded by the last updateCities run.
        int positionCity = getCityZonePosition(cities, cityName);
        mViewCity.setCurrentItem(positionCity);
    }

    /**
     * 获取列表中的默认的项，找不到时为0
     */
    private int getCityZonePosition(List<?> dataList, String cityName) {
        // Every element must implement IAppCountry or the cast throws ClassCastException. Names
        // are compared with equals and the first match wins. For example, names [A, B, C] with "B"
        // give 1, and "D" gives 0.
        int position = 0;
        List<String> sqmcs = new ArrayList<String>();
        for (int i = 0; i < dataList.size(); i++) {
            sqmcs.add(((IAppCountry) (dataList.get(i))).getName());
        }
        if (sqmcs.indexOf(cityName) != -1) {
            position = sqmcs.indexOf(cityName);
        } else {
            position = 0;
        }
        return position;
    }

    /**
     * 设置省份adapter
     *
     * @param provinceDatas
     */
    private void setWheelUpData(List<AppCountryCityZoneBean> provinceDatas) {
        // Builds the province adapter and shows 7 rows on each wheel. It then refreshes cities and
        // areas for the province wheel's current item, so the dependent lists match it.
        CountryCityZoneAdapter adFather = new CountryCityZoneAdapter(this);
        adFather.setDatas(provinceDatas);
        mViewProvince.setViewAdapter(adFather);
        mViewProvince.setVisibleItems(7);
        mViewCity.setVisibleItems(7);
        updateCities();
        updateAreas();
    }

    /**
     * 设置地区的滚动部分
     */
    private void updateCities() {
        // If the index is past the end of mProvinceDatas, the name and cities keep their previous
        // values.
        int pCurrent = mViewProvince.getCurrentItem();
        if (mProvinceDatas.size() > pCurrent) {
            mCurrentProviceName = mProvinceDatas.get(pCurrent).areaName;
            cities = mProvinceDatas.get(pCurrent).children;
        }

        // A province with no children gets an empty list, so updateAreas can call size() on it.
        if (cities == null) {
            cities = new ArrayList<AppCountryCityZoneBean.City>();
        }

        CountryCityZoneAdapter cityChilden = new CountryCityZoneAdapter(
                MapSearchActivity.this);
        cityChilden.setDatas(cities);
        mViewCity.setViewAdapter(cityChilden);
        // The city wheel resets to its first row on each province change, and the areas follow
        // that row.
        mViewCity.setCurrentItem(0);
        updateAreas();
    }

    /**
     * 设置区县的滚动部分
     */
    private void updateAreas() {
        // An index past the end, including any index into an empty city list, clears the city name
        // and zone list; an empty name makes searches fall back to localaddress.
        int pCurrent = mViewCity.getCurrentItem();
        if (pCurrent >= cities.size()) {
            mCurrentCityName = "";
            mDistrictDatasMap = new ArrayList<AppCountryCityZoneBean.City.Zone>();
            return;
        }
        // The city name set here becomes the search scope in Sousuo and part of the confirm text.
        mCurrentCityName = cities.get(pCurrent).areaName;
        mDistrictDatasMap = cities.get(pCurrent).children;
        if (mDistrictDatasMap == null) {
            mDistrictDatasMap = new ArrayList<AppCountryCityZoneBean.City.Zone>();
        }
        CountryCityZoneAdapter zoneChildren = new CountryCityZoneAdapter(
                MapSearchActivity.this);
        zoneChildren.setDatas(mDistrictDatasMap);
    }

    /**
     * 搜索
     */
    private void Sousuo() {
        // Hides the keyboard, shows one reused progress dialog, waits for a location fix, then
        // starts a keyword search; only the search-results callback cancels the dialog.
        yincang();
        if (customProgressDialog == null) {
            customProgressDialog = CustomProgressDialog.createDialog(this);
        }
        customProgressDialog.show();
        new BaiduLocationHelper(this,
                new BaiduLocationHelper.BaiduLocationCallBack() {


                    @Override
                    public void updateLocation(BDLocation location) {
                        location.getPoiList();
                        LatLng point = new LatLng(location.getLatitude(),
                                location.getLongitude());


                        final BaiduLocationSearchHelper baiduLocationSearchHelper = new BaiduLocationSearchHelper(
                                MapSearchActivity.this,
                                new BaiduLocationSearchHelper.BaiduSearchResultCallBack() {

                                    @Override
                                    public void searchResults(final List<PoiInfo> locationinfo) {

                                        if (customProgressDialog != null) {
                                            customProgressDialog.cancel();
                                        }

                                        // A non-empty result replaces the list adapter. An empty
                                        // one shows the failure text and leaves the previous rows
                                        // in place.
                                        if (locationinfo.size() > 0) {
                                            fail.setVisibility(View.GONE);
                                            BaseAdapter adapter = new BaseAdapter() {

                                                @Override
                                                public View getView(int position,
                                                                    View convertView, ViewGroup parent) {
                                                    ViewHolder holder;
                                                    // Recycles rows: it inflates a row and caches its
                                                    // two TextViews in a ViewHolder tag on first use,
                                                    // and reads them back from the tag after that.
                                                    if (convertView == null) {
                                                        convertView = LayoutInflater
                                                                .from(getContext())
                                                                .inflate(
                                                                        R.layout.action_map_searchresult_item,
                                                                        null);
                                                        convertView.setTag(holder = new ViewHolder());
                                                        holder.locate = (TextView) convertView
                                                                .findViewById(R.id.location);
                                                        holder.details = (TextView) convertView
                                                                .findViewById(R.id.details);

                                                    } else {
                                                        holder = (ViewHolder) convertView
                                                                .getTag();
                                                    }
                                                    holder.details.setText(locationinfo.get(position).address);
                                                    holder.locate.setText(locationinfo.get(position).name);
                                                    // Each bound row overwrites info, so after scrolling
                                                    // it holds the last row drawn; the item click then
                                                    // replaces it with the clicked item's location.
                                                    info = locationinfo.get(position).location;
                                                    return convertView;
                                                }

                                                @Override
                                                public long getItemId(int position) {
                                                    return position;
                                                }

                                                @Override
                                                public Object getItem(int position) {
                                                    // Returns the PoiInfo itself, which the item click
                                                    // needs for its instanceof check.
                                                    return locationinfo.get(position);
                                                }

                                                @Override
                                                public int getCount() {
                                                    return locationinfo == null ? 0
                                                            : locationinfo.size();
                                                }
                                            };

                                            address.setAdapter(adapter);
                                        } else {
                                            fail.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                        // Scope order is the chosen city name, then localaddress, then an empty
                        // city string.
                        String mSearchKey = search.getText().toString();
                        // 直接搜索
                        if (TextUtils.isEmpty(mCurrentCityName)) {
                            if (TextUtils.isEmpty(localaddress)) {
                                baiduLocationSearchHelper.startSearch(mSearchKey, "");
                            } else {
                                baiduLocationSearchHelper.startSearch(mSearchKey,
                                        localaddress);
                            }
                        } else {
                            baiduLocationSearchHelper.startSearch(mSearchKey,
                                    mCurrentCityName);
                        }
                    }
                }).start();

    }


    /**
     * A province change rebuilds and resets the city wheel; a city change only refreshes the city
     * name and zone list.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // 省级和市级选择不同的情况
        if (wheel == mViewProvince) {
            updateCities();
        } else if (wheel == mViewCity) {
            updateAreas();
        }
    }

    /**
     * Lets the anonymous adapter inflate rows with this activity as context.
     */
    protected Context getContext() {
        return this;
    }

    /**
     * Returns the same layout that initView also sets with setContentView.
     */
    @Override
    public int setLayoutId() {
        return R.layout.action_map_search;
    }


    /**
     * Row cache stored as the view tag; locate shows the place name, details its address.
     */
    static class ViewHolder {
        TextView details;
        TextView locate;
    }


}
