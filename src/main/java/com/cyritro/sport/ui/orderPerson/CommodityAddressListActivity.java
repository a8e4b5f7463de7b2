/*
 * Shows the user's saved shipping addresses in a pull-to-refresh list and lets the caller pick
 * one, with create, edit and delete actions. Each load posts to the get-all endpoint, and
 * onSuccess, routed by the URL passed as the reference, replaces the adapter contents. A delete
 * posts the address id and, on code 100, triggers a reload. Creating and editing go to
 * ShangchengOrderAdressAct with request code 1, and a return with its RESULTCODEOK refreshes the
 * list. The caller passes a preselected id as "address_key"; binding stores the matching row in
 * mAddresses, which back navigation hands back, while tapping a row's check icon returns that row
 * instead.
 */
package com.cyritro.sport.ui.orderPerson;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.universalimageloader.core.DisplayImageOptions;
import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.o2o.CommonUtils;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.interfacedefine.OnuoTopInterface;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.ui.orderPerson.bean.AppConsigneeInfor;
import com.cyritro.sport.ui.orderPerson.bean.CommodityAddressBean;
import com.cyritro.sport.ui.orderPerson.view.UserMenu;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.view.MyTitleBarHelper;
import com.cyritro.sport.view.TransDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommodityAddressListActivity extends BaseActivity implements OnuoTopInterface.MyItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Result code set after a successful delete that was flagged by isRefresh, meaning the
     * preselected address or the only listed address was removed.
     */
    public static final int ACTION_RESULT_DELETE = 11334;
    public static String KEYTOECALUTELIST = "keytoecalutelist";
    public static String ORDERID = "orderId";
    private static final int ORDER_SG = 8705;
    private static final int ORDER_MULTI = 8706;
    public static final String KEY_RESULT_ADDRESS = "key_result_address";
    private MyTitleBarHelper myTitleBarHelper;
    private UserMenu mMenu;
    private boolean isLoading = false;
    private int nextPage;

    private SwipeRefreshLayout swipe_refresh_widget;
    private boolean isHasLoadedAll = true;
    /**
     * Address most recently handed to the editor, by a row tap or by the edit button.
     */
    private AppConsigneeInfor.Address appConsigneeInfor;
    private TextView tv_add_address;
    private void deleteAddressId(int addressId) {
        deleteAddress(addressId);
    }

    private int orgId;// 小区ID
    /**
     * Id of the most recent delete request; back navigation compares it with mAddresses.addressId
     * to add the "delelte" flag.
     */
    private int deleteAddressID;

    private boolean debug = false;
    /**
     * Raised just before deleting the preselected address or the only listed one. The delete reply
     * checks it to decide on ACTION_RESULT_DELETE, then clears it.
     */
    private boolean isRefresh;
    /**
     * Preselected address id from the launching intent's "address_key"; -1 means no row is
     * checked.
     */
    private int addressIdCome;
    /**
     * Row whose id matched addressIdCome when it was bound. It stays null until that row is bound,
     * and a reload without a matching row leaves the old object in place.
     */
    AppConsigneeInfor.Address mAddresses;

    /**
     * Posts the id under "addressId". The URL doubles as the reference, so onSuccess can tell this
     * reply apart from a list load.
     */
    public void deleteAddress(int userId) {
        HashMap<String,Object> params = new HashMap<String, Object>();
        params.put("addressId",userId);
        postRequest(Constant.HouseUrl.DELETE_ADDRESS,params,Constant.HouseUrl.DELETE_ADDRESS);
    }

    /**
     * Posts an empty parameter map, so every call receives the same full list; the reply is
     * handled in the GETALL branch of onSuccess.
     */
    public void getAllAddress(int page, int rows) {
        HashMap<String,Object> params = new HashMap<String, Object>();
        postRequest(Constant.HouseUrl.GETALL_ADDRESS,params,Constant.HouseUrl.GETALL_ADDRESS);
    }
    /**
     * Every reply of either kind stops the refresh spinner first. A null response only shows a
     * toast, and the list is left as it was.
     */
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String reference) {
        //包含一系列解析过程
        swipe_refresh_widget.setRefreshing(false);
        Log.e("AAA", "responseInfo------------" + responseInfo);
        if (Constant.HouseUrl.DELETE_ADDRESS.equals(reference)) {
            if (responseInfo == null) {
                toast("数据错误");
                return;
            }
            // Parsed with Object.class because only code and msg are read. Code 100 means success
            // and reloads the list through onRefresh; any other code shows the server's message.
            BaseDataBean baseDataBean=JsonUtil.parseDataObject(responseInfo.result,Object.class);
            if(baseDataBean.code==100){
                onRefresh();
            }else{
                toast(baseDataBean.msg);
            }

            // ACTION_RESULT_DELETE is set only when isRefresh was raised for this delete. A later
            // back press that finds mAddresses set calls setResult again with RESULT_OK, and the
            // last call wins.
            if (isRefresh) {
                if (baseDataBean.code == 100) {
                    setResult(ACTION_RESULT_DELETE);
                }
                isRefresh = false;
            }
        }
        if (Constant.HouseUrl.GETALL_ADDRESS.equals(reference)) {
            if (responseInfo == null) {
                toast("数据错误");
                return;
            }

            BaseDataBean<CommodityAddressBean> baseDataBean = JsonUtil.parseDataObject(responseInfo.result, CommodityAddressBean.class);
            if(baseDataBean.code==100){
                // On success the adapter is cleared before refilling, so the list mirrors the
                // latest full reply instead of growing across loads.
                mAdapter.clear();
                mAdapter.add(baseDataBean.data.list);
            }else{
                toast(baseDataBean.msg);
            }

        }
    }

    @Override
    public void onFailure(HttpException error, String msg, String reference) {
        super.onFailure(error, msg, reference);
    }
    /**
     * Called by CellHolderMulti when the row itself is tapped. getAdapterPosition can return -1
     * while a row is being removed, and the bounds check rejects it.
     */
    @Override
    public void onItemClick(View v, int position) {
        //打开地址编辑页
        List<AppConsigneeInfor.Address> list = mAdapter.getmList();
        if (list != null && position >= 0 && list.size() > position) {
            appConsigneeInfor = list.get(position);
            // Same editor launch as the row's edit button: action "update", the address as extra
            // "consigneeinfor", and request code 1.
            Intent newSipaDetail = new Intent(CommodityAddressListActivity.this, ShangchengOrderAdressAct.class);
            newSipaDetail.setAction("com.order.address.update");
            newSipaDetail.putExtra("consigneeinfor", appConsigneeInfor);
            startActivityForResult(newSipaDetail,1);
        }
    }
   /**
    * Title-bar back always finishes. When a preselected row was bound, it first returns that
    * address as RESULT_OK, adding "delelte"=1 if it was the last one deleted. With no
    * preselection, no result is set here.
    */
   @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_title_bar_left:
                if (mAddresses != null) {
                    Intent intent = getIntent();
                    Bundle bundle = new Bundle();
                    if (mAddresses.addressId == deleteAddressID) {
                        bundle.putInt("delelte", 1);
                    }
                    bundle.putSerializable(KEY_RESULT_ADDRESS, mAddresses);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            //创建地址
            case R.id.tv_add_address:
                // Create mode opens the editor with no address extra. Its RESULTCODEOK return
                // reaches onActivityResult, which reloads the list.
                Intent op = new Intent(CommodityAddressListActivity.this, ShangchengOrderAdressAct.class);
                op.setAction("com.order.address.creat");
                startActivityForResult(op,1);
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This fires for every key before the default handling. It sets the preselected address as
        // the result and, like the title-bar back, adds the delete flag when it was deleted.
        if (mAddresses != null) {
            Intent intent = getIntent();
            Bundle bundle = new Bundle();
            if (mAddresses.addressId == deleteAddressID) {
                bundle.putInt("delelte", 1);
            }
            bundle.putSerializable(KEY_RESULT_ADDRESS, mAddresses);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * A new launch of the running instance reloads the list. The new intent is not read, so
     * addressIdCome keeps the value taken in initProcess.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Paging state is reset only when a request can be sent. Offline, a toast is shown and the
        // spinner stops.
        if (CommonUtils.isNetworkConnected(this)) {
            isHasLoadedAll = false;
            // Page 1 is requested now, so tempNextPage is set to 2, the page onLoadMore would
            // allow next.
            tempNextPage = 2;
            page = 1;
            loadData(page);
        } else {
            toast("网络不可用");
            swipe_refresh_widget.setRefreshing(false);
        }
    }

    /**
     * The guard lets each page through once. With nextPage 2 and tempNextPage 2, page 2 is
     * requested and tempNextPage becomes 3. A repeated call before nextPage moves finds 3 != 2 and
     * does nothing.
     */
    public void onLoadMore() {
        Log.e("AAA", "onLoadMore---" + tempNextPage+"---nextPage--"+nextPage );
        if (tempNextPage == nextPage) {
            tempNextPage = nextPage + 1;
            loadData(nextPage);
        }
    }
    /**
     * The next page onLoadMore may request. It starts at 5 and is set to 2 by every onRefresh that
     * has a network connection.
     */
    private int tempNextPage=5;
    @Override
    public int setLayoutId() {
        return R.layout.activity_commodity_address_list;
    }

    /**
     * Only finds views and attaches the refresh listener. The layout manager comes in initEvent
     * and the adapter in initProcess, so those must run after this.
     */
    @Override
    public void initView() {
        swipe_refresh_widget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        swipe_refresh_widget.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.commodity_large);
        myTitleBarHelper = new MyTitleBarHelper(CommodityAddressListActivity.this, getWindow().getDecorView().findViewById(android.R.id.content));
        tv_add_address= (TextView) findViewById(R.id.tv_add_address);
    }

    /**
     * Any child returning ShangchengOrderAdressAct.RESULTCODEOK reloads the list, whatever the
     * request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ShangchengOrderAdressAct.RESULTCODEOK) {
            onRefresh();
        }
    }
    private RecyclerView mRecyclerView;
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reports the screen-open event to analytics before the views are set up.
        MobclickAgent.onEvent(this, "MyaddressTap");
        // The order matters: initEvent uses views found by initView, and initProcess fills the
        // list that both prepared.
        initView();
        initEvent();
        initProcess();
    }

    /**
     * Routes title-bar and add-button clicks to this activity's onClick and gives the list a
     * vertical layout manager.
     */
    private void initEvent() {
        myTitleBarHelper.setOnclickListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        tv_add_address.setOnClickListener(this);
    }

    private int page = 1;
    private AddressListAdapter mAdapter;

    private void loadData(int page) {
        getAllAddress(page, 0);
    }

    /**
     * When Constant.ORGID is -1 it stops after a toast, so the title, the adapter and the first
     * load are never set up. Otherwise it reads the preselected id, sets the title, attaches a new
     * adapter with this activity as its row listener, and loads.
     */
    private void initProcess() {
        orgId = Constant.ORGID;
        if(orgId==-1){
            toast("小区id不能为空");
            return;
        }
        addressIdCome = getIntent().getIntExtra("address_key", -1);
        myTitleBarHelper.resetState();
        myTitleBarHelper.setMiddleText("选择收货地址");
        mAdapter = new AddressListAdapter();
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        onRefresh();

    }

    /**
     * One address row. Taps on the whole row go to the listener, while the check, edit and delete
     * views get their own listeners in onBindViewHolder.
     */
    private class CellHolderMulti extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView iv_check;
        private final TextView tv_name;
        private final TextView tv_phone;
        private final TextView tv_address_infor;
        private final TextView tv_edite;
        private final TextView tv_delete;
        public OnuoTopInterface.MyItemClickListener myItemClickListener;

        public CellHolderMulti(View itemView, OnuoTopInterface.MyItemClickListener myItemClickListener) {
            super(itemView);
            this.myItemClickListener = myItemClickListener;
            itemView.setOnClickListener(this);
            iv_check = (ImageView) itemView.findViewById(R.id.iv_check);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
            tv_address_infor = (TextView) itemView.findViewById(R.id.tv_address_infor);
            tv_edite = (TextView) itemView.findViewById(R.id.tv_edite);
            tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
        }


        @Override
        public void onClick(View v) {
            // Passes the current adapter position, not the one at bind time, so the activity looks
            // up the row that is shown now.
            myItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName()); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Keeps its own list. The activity replaces it by calling clear and then add after each
     * successful load.
     */
    private class AddressListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private OnuoTopInterface.MyItemClickListener myItemClickListener;
        private DisplayImageOptions build = null;
        private List<AppConsigneeInfor.Address> mList = new ArrayList<AppConsigneeInfor.Address>();
        private ImageLoader instance = ImageLoader.getInstance();

        /**
         * Returns the live backing list, not a copy; the activity's click handlers index into it
         * directly.
         */
        public List<AppConsigneeInfor.Address> getmList() {
            return mList;
        }

        public AddressListAdapter() {
            build = new DisplayImageOptions.Builder()
                    .showImageOnFail(R.drawable.yijia_default_bg)// 设置图片加载或解码过程中发生错误显示的图片
                    .showImageForEmptyUri(R.drawable.yijia_default_bg)// 设置图片Uri为空或是错误的时候显示的图片
                    .build();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_commodity_address_list_item, parent, false);
            CellHolderMulti holder = new CellHolderMulti(view, myItemClickListener);
            return holder;
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);

        }

        public void setOnItemClickListener(OnuoTopInterface.MyItemClickListener myItemClickListener) {
            this.myItemClickListener = myItemClickListener;
        }

        @Override
        public int getItemCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The address line joins province, city, county, street and detail with single spaces,
            // e.g. "A B C D E". A default address ("1") gets a red [默认] HTML prefix; any other
            // address gets a trailing tab.
            final AppConsigneeInfor.Address address = getmList().get(position);
            final CellHolderMulti cellholder = (CellHolderMulti) holder;
            String isdefault = address.isdefault;
            String addressdetailContent = address.provinceName + " " + address.cityName + " " + address.countyName + " " + address.streetName + " " + address.detailAddress;
            String addressStr;
            if ("1".equals(isdefault)) {
                String str = "<font color='#ea2226'>[默认]</font> ";
                addressStr = str + addressdetailContent;
            } else {
                addressStr = addressdetailContent + "\t";
            }

            // The preselection is found here: the row matching addressIdCome is stored in
            // mAddresses and gets the checked icon. The else branch resets recycled views to
            // unchecked.
            if (addressIdCome != -1 && addressIdCome == address.addressId) {
                mAddresses = address;
                cellholder.iv_check.setImageResource(R.drawable.fadongtai_xuanze_botton_on);
            } else {
                cellholder.iv_check.setImageResource(R.drawable.fadongtai_xuanze_botton);
            }
            // The position is saved as a tag and read back on click. It is rewritten on every
            // bind, so a recycled view reports its current row.
            cellholder.iv_check.setTag(position);
            cellholder.iv_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the check returns this row as RESULT_OK and finishes, without the
                    // "delelte" flag the back paths can add.
                    int intValue = Integer.parseInt(v.getTag().toString()); //找到条目所对应的位置

                    List<AppConsigneeInfor.Address> list = mAdapter.getmList();
                    if (list != null && list.size() > intValue) {
                        Intent intent = getIntent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(KEY_RESULT_ADDRESS, list.get(intValue));
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            });
            cellholder.tv_name.setText(address.receiverName);
            cellholder.tv_phone.setText(address.mobile);
            // An id of -1 blanks the address line instead of rendering the HTML.
            if (address.addressId != -1) {
                cellholder.tv_address_infor.setText(Html.fromHtml(addressStr));
            } else {
                cellholder.tv_address_infor.setText("");
            }

            //编辑操作
            cellholder.tv_edite.setTag(position);
            cellholder.tv_edite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int intValue = Integer.parseInt(v.getTag().toString()); //找到条目所对应的位置

                    List<AppConsigneeInfor.Address> list = mAdapter.getmList();
                    if (list != null && list.size() > intValue) {
                        appConsigneeInfor = list.get(intValue);
                        Intent newSipaDetail = new Intent(CommodityAddressListActivity.this, ShangchengOrderAdressAct.class);
                        newSipaDetail.setAction("com.order.address.update");
                        newSipaDetail.putExtra("consigneeinfor", appConsigneeInfor);
                        startActivityForResult(newSipaDetail,1);
                    }

                }
            });
            //删除操作
            cellholder.tv_delete.setTag(position);
            cellholder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int intValue = Integer.parseInt(v.getTag().toString()); //找到条目所对应的位置
                    // Deletion needs confirmation in a dialog. The close icon and the dismiss text
                    // only close it; the delete text closes it and sends the request.
                    final View view = View.inflate(CommodityAddressListActivity.this, R.layout.delete_house, null);
                    TextView tv_shanchu = (TextView) view.findViewById(R.id.tv_shanchu);
                    TextView tv_text = (TextView) view.findViewById(R.id.tv_text);

                    tv_shanchu.setText("删除地址");
                    tv_text.setText("是否确认删除该地址");

                    final TransDialog alertDialog = new TransDialog(CommodityAddressListActivity.this, 0, view);
                    TextView tv_dismiss = (TextView) view.findViewById(R.id.tv_dismiss);
                    ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close1);
                    TextView tv_delete = (TextView) view.findViewById(R.id.tv_delete);
                    
                    iv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });

                    tv_dismiss.setOnClickListener(new View.OnClickListener() {
                    	
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    tv_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();

                            // Flags a delete of the preselected row, or of the only row left, so
                            // that a successful reply also sets ACTION_RESULT_DELETE.
                            if (mAdapter.getmList().get(intValue).addressId == addressIdCome || mAdapter.getmList().size() == 1) {
                                isRefresh = true;
                            }
                            // The id is recorded before the request is sent, even if the server
                            // then refuses it, so back navigation can mark a deleted preselection.
                            deleteAddressID = mAdapter.getmList().get(intValue).addressId;
                            deleteAddressId(deleteAddressID);
                        }
                    });
                    alertDialog.show();
                }
            });
        }

        /**
         * Appends and redraws the whole list. The only caller clears first, so in practice the
         * list is replaced.
         */
        public void add(List<AppConsigneeInfor.Address> list) {
            this.mList.addAll(list);
            this.notifyDataSetChanged();
        }

        /**
         * Empties the list and redraws, so the rows disappear before new ones are added.
         */
        public void clear() {
            mList.clear();
            this.notifyDataSetChanged();
        }
    }
}
