package com.cyritro.sport.bean.o2o;

import com.cyritro.sport.bean.AppMallOrderResponsBean;
import com.cyritro.sport.bean.AppSavaGoodsChooseBean;
import com.cyritro.sport.ui.PayAllWayActivity1;

import java.util.ArrayList;

/**
 * The payment result page for an order paid on PayAllWayActivity1, which passes the order and the
 * result code (1 paid, 0 failed, other cancelled) as extras.
 */
public class ZhiFuJieGuoActivity extends com.cyritro.sport.ui.ZhiFuJieGuoActivity {
    @Override
    public void initView() {
        AppMallOrderResponsBeanO2o order = (AppMallOrderResponsBeanO2o) getIntent().getSerializableExtra(PayAllWayActivity1.PAYRESULT_KEY);
        AppMallOrderResponsBean mall = new AppMallOrderResponsBean();
        AppSavaGoodsChooseBean.Good good = new AppSavaGoodsChooseBean.Good();
        if (order != null) {
            mall.orderNo = order.orderNos;
            mall.totalPrice = order.totalPrice;
            good.goodsName = order.goodsNames;
        }
        mall.goods = new ArrayList<>();
        mall.goods.add(good);
        setData(mall, getIntent().getIntExtra(PayAllWayActivity1.PAYRESULT_KEY_CODE, 3));
        super.initView();
    }
}
