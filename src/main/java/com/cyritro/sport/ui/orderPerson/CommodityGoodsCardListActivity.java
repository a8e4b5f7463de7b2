/*
 * Shows the shopping cart as the server returns it. Each tick, count change or delete sends one
 * request, and whatever the outcome, the cart is then reloaded and the total recomputed from fresh
 * data. The adapter reads the carts field directly, so replacing that field and calling
 * notifyDataSetChanged is how the rows refresh. Settling sends the ticked cart ids joined by
 * commas. On success the raw answer is stored in shared preferences and the settlement screen
 * opens with isCart 0.
 */
package com.cyritro.sport.ui.orderPerson;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.o2o.CommonUtils;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.ui.orderPerson.bean.CommodityGoodsCartBean;
import com.cyritro.sport.ui.orderPerson.util.UserSharedPreferencesUtil;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 购物车: lines can be ticked, counted up and down and deleted; the ticked ones are settled.
 */
public class CommodityGoodsCardListActivity extends BaseActivity {
    /**
     * Starts empty so the adapter has a list to count before the first load; each list answer
     * replaces it outright.
     */
    private List<CommodityGoodsCartBean.GoodsCart> carts = new ArrayList<>();
    private CartAdapter adapter = new CartAdapter();
    private TextView tv_cart_total, tv_cart_empty;

    @Override
    public int setLayoutId() {
        return R.layout.activity_commodity_goods_cart;
    }

    @Override
    public void initView() {
        tv_cart_total = (TextView) findViewById(R.id.tv_cart_total);
        tv_cart_empty = (TextView) findViewById(R.id.tv_cart_empty);
        ((ListView) findViewById(R.id.lv_cart)).setAdapter(adapter);
    }

    @Override
    public void setListener() {
        findViewById(R.id.bt_cart_settle).setOnClickListener(this);
    }

    @Override
    public void processLogic() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here instead of in processLogic fetches the cart again each time the screen
        // comes back, for example from settlement.
        load();
    }

    private void load() {
        postRequest(Constant.MallUrl.COMMODITY_CART_LIST, new HashMap<String, Object>(), Constant.MallUrl.COMMODITY_CART_LIST);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.bt_cart_settle) {
            String ids = selectedIds();
            // With nothing ticked the id string is empty, so no request is sent.
            if (ids.length() == 0) {
                toast("请选择要结算的商品");
                return;
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("cartIds", ids);
            postRequest(Constant.MallUrl.COMMODITY_CART_SUBMMIT, params, Constant.MallUrl.COMMODITY_CART_SUBMMIT);
        }
    }

    private String selectedIds() {
        StringBuilder ids = new StringBuilder();
        for (CommodityGoodsCartBean.GoodsCart cart : carts) {
            if (cart.selected) {
                // A comma goes only before the second and later ids; for example, ticked ids 5 and
                // 9 give "5,9".
                ids.append(ids.length() > 0 ? "," : "").append(cart.cartId);
            }
        }
        return ids.toString();
    }

    /**
     * Posts cartId, plus one key and value when key is non-null. The URL doubles as the tag, which
     * sends the answer to the reload branch.
     */
    private void change(String url, CommodityGoodsCartBean.GoodsCart cart, String key, int value) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cartId", cart.cartId);
        if (key != null) {
            params.put(key, value);
        }
        postRequest(url, params, url);
    }

    @Override
    public void onSuccess(ResponseInfo<String> info, String tag) {
        super.onSuccess(info, tag);
        if (Constant.MallUrl.COMMODITY_CART_LIST.equals(tag)) {
            BaseDataBean<CommodityGoodsCartBean> bean = JsonUtil.parseDataObject(info.result, CommodityGoodsCartBean.class);
            if (bean.code == 100 && bean.data != null) {
                // The total sums price times count over ticked lines only. For example, ticked
                // lines of 12.5 × 2 and 3 × 1 give 28, shown with two decimals.
                carts = bean.data.list;
                float total = 0;
                for (CommodityGoodsCartBean.GoodsCart cart : carts) {
                    total += cart.selected ? cart.price * cart.count : 0;
                }
                tv_cart_total.setText("合计：¥" + CommonUtils.floatToTowDecima(total));
                tv_cart_empty.setVisibility(carts.isEmpty() ? View.VISIBLE : View.GONE);
                // Stores the number of cart lines under this key, not the sum of their counts.
                UserSharedPreferencesUtil.savaUserInfo(this, "goods_card_num_4_2.0", carts.size());
                adapter.notifyDataSetChanged();
            } else {
                toast(bean.msg);
            }
        } else if (Constant.MallUrl.COMMODITY_CART_SUBMMIT.equals(tag)) {
            BaseDataBean<Object> bean = JsonUtil.parseDataObject(info.result, Object.class);
            if (bean.code == 100) {
                SharedPreferencesUtil.saveStringData(this, "app_commdity_goods_cart_submmit", info.result);
                startActivity(new Intent(this, CommoditySettlementActivity.class).putExtra("isCart", 0));
            } else {
                toast(bean.msg);
            }
        } else if (Constant.MallUrl.COMMODITY_CART_UPDATE.equals(tag) || Constant.MallUrl.COMMODITY_CART_DELETE.equals(tag)
                || Constant.MallUrl.COMMODITY_SAVE_SELECT_STATE.equals(tag)) {
            BaseDataBean<Object> bean = JsonUtil.parseDataObject(info.result, Object.class);
            // The reload runs even after a failure, so a count already changed locally in the row
            // is replaced by the server's value.
            if (bean.code != 100) {
                toast(bean.msg);
            }
            load();
        }
    }

    private class CartAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return carts.size();
        }

        @Override
        public Object getItem(int position) {
            return carts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                // Rows are recycled, and every text and listener below is set again so a reused
                // row does not keep the previous line's handlers.
                view = getLayoutInflater().inflate(R.layout.item_commodity_goods_cart, parent, false);
            }
            final CommodityGoodsCartBean.GoodsCart cart = carts.get(position);
            ((TextView) view.findViewById(R.id.tv_cart_name)).setText(cart.goods.name
                    + (cart.specInfo == null ? "" : "\n" + cart.specInfo));
            ((TextView) view.findViewById(R.id.tv_cart_price)).setText("¥" + CommonUtils.floatToTowDecima(cart.price));
            ((TextView) view.findViewById(R.id.tv_cart_count)).setText(String.valueOf(cart.count));
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_cart_item);
            checkBox.setChecked(cart.selected);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the opposite of the current tick as 1 or 0. The reload that follows
                    // brings the checkbox back in line with the server.
                    change(Constant.MallUrl.COMMODITY_SAVE_SELECT_STATE, cart, "selected", cart.selected ? 0 : 1);
                }
            });
            view.findViewById(R.id.bt_cart_minus).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This button never takes the count below 1; at a count of 1 nothing is sent.
                    if (cart.count > 1) {
                        // The pre-decrement changes the local count first and sends the new value;
                        // for example, 3 becomes 2 and count 2 is posted.
                        change(Constant.MallUrl.COMMODITY_CART_UPDATE, cart, "count", --cart.count);
                    }
                }
            });
            view.findViewById(R.id.bt_cart_plus).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No upper limit is checked here; the server's answer and the reload decide
                    // the final count.
                    change(Constant.MallUrl.COMMODITY_CART_UPDATE, cart, "count", ++cart.count);
                }
            });
            view.findViewById(R.id.bt_cart_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A delete sends only the cartId.
                    change(Constant.MallUrl.COMMODITY_CART_DELETE, cart, null, 0);
                }
            });
            return view;
        }
    }
}
