/*
 * Lists the user's booked tickets, showing a cached copy first and then the server's reply.
 * processLogic parses any reply stored in shared preferences under ME_TICKETS, then posts to
 * ME_TICKETS. onSuccess stores the new raw reply under that same key and parses it, so the next
 * visit starts from it. parseData builds a fresh adapter each time and shows or hides the tv_qin
 * message depending on whether the list is empty.
 */
package com.cyritro.sport.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.MineBookTicketAdapter;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.MineBookTicketBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import java.util.HashMap;

public class MineBookTicketActivity extends BaseActivity {
    private ListView lv_mine_book_order;
    private TextView tv_roundname;
    private TextView tv_home_team;
    private TextView tv_away_team;
    private TextView tv_qin;
    private TextView tv_order_statue;
    private TextView tv_address;
    private TextView tv_detail_time;
    private TextView tv_entrance;
    private TextView tv_gymnasium_name;
    private TextView tv_book_ticket_name;
    private ImageView iv_two_dimension_code;
    private ImageView btn_back;
    /**
     * This activity itself, used as the context for the cache read and write.
     */
    public Context context = this;

    @Override
    public void processLogic() {
        //先查询缓存
        String minebookTicketCache = SharedPreferencesUtil.getStringData(context,Constant.ME_TICKETS,null);
        // A missing or empty cache skips parsing. The network request below runs in either case.
        if(!TextUtils.isEmpty(minebookTicketCache)){
            parseData(minebookTicketCache);
        }
        //再查询网络的json
        requestMineBookTicketData();

    }

    private void requestMineBookTicketData() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The ME_TICKETS constant serves as the URL, the request mark and the cache key. No
        // request is made if it is empty.
        if (!TextUtils.isEmpty(Constant.ME_TICKETS)){
            postRequest(Constant.ME_TICKETS, hashMap, Constant.ME_TICKETS);
        }

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String requestMark) {
        super.onSuccess(responseInfo, requestMark);
        if (requestMark.equals(Constant.ME_TICKETS)){
            //缓存订票成功的界面json数据
            SharedPreferencesUtil.saveStringData(context,Constant.ME_TICKETS,responseInfo.result);
            parseData(responseInfo.result);
        }
    }

    private void parseData(String mineBookTicketResult) {
        final BaseDataBean<MineBookTicketBean> mineBookTicketBeanBaseDataBean = JsonUtil.parseDataObject(mineBookTicketResult, MineBookTicketBean.class);
        // Any exception here is swallowed, for example from a reply whose data or list is null. In
        // that case the list view keeps its previous adapter and tv_qin keeps its previous
        // visibility.
        try {
            // A new adapter is created on every call, so the network result fully replaces
            // whatever the cached result showed.
            MineBookTicketAdapter mineBookTicketAdapter = new MineBookTicketAdapter(MineBookTicketActivity.this);
            mineBookTicketAdapter.setData(mineBookTicketBeanBaseDataBean.data.list);
            // tv_qin is shown only when the list is empty.
            if (mineBookTicketBeanBaseDataBean.data.list.size() <= 0) {
                tv_qin.setVisibility(View.VISIBLE);
            } else {
                tv_qin.setVisibility(View.GONE);

            }
            lv_mine_book_order.setAdapter(mineBookTicketAdapter);

        } catch (Exception e) {
        }

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_mine_book_ticket;
    }

    @Override
    public void initView() {
        lv_mine_book_order = (ListView) findViewById(R.id.lv_mine_book_order);
        tv_roundname = (TextView) findViewById(R.id.tv_roundname);
        tv_home_team = (TextView) findViewById(R.id.tv_home_team);
        tv_away_team = (TextView) findViewById(R.id.tv_away_team);
        tv_qin = (TextView) findViewById(R.id.tv_qin);
        tv_order_statue = (TextView) findViewById(R.id.tv_order_statue);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_detail_time = (TextView) findViewById(R.id.tv_detail_time);
        tv_entrance = (TextView) findViewById(R.id.tv_entrance);
        tv_gymnasium_name = (TextView) findViewById(R.id.tv_gymnasium_name);
        tv_book_ticket_name = (TextView) findViewById(R.id.tv_book_ticket_name);
        iv_two_dimension_code = (ImageView) findViewById(R.id.iv_two_dimension_code);
        btn_back = (ImageView) findViewById(R.id.btn_back);


        // The back image only closes the screen.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setListener() {


    }
}
