package com.cyritro.sport.shop;

import android.content.Intent;

import com.cyritro.sport.R;
import com.cyritro.sport.ui.orderPerson.CommodityAddressListActivity;
import com.cyritro.sport.ui.orderPerson.ShangchengOrderAdressAct;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

/** The address form's own messages for a missing field. */
public class AddressTest extends ShopScreens {

    @Test
    public void aMissingFieldShowsTheFormsMessage() throws Exception {
        login();
        CommodityAddressListActivity list = start(CommodityAddressListActivity.class, new Intent().putExtra("address_key", -1));
        click(list, R.id.tv_add_address);
        ShangchengOrderAdressAct form = start(ShangchengOrderAdressAct.class, next(ShangchengOrderAdressAct.class));
        ShadowLooper.idleMainLooper();
        click(form, R.id.button1);
        assertEquals("名字不能为空", toast());
        type(form, R.id.et_consignee_name, "张三");
        click(form, R.id.button1);
        assertEquals("电话号码不合法", toast());
        type(form, R.id.et_consignee_phone, "13800000001");
        click(form, R.id.button1);
        assertEquals("地址不能为空", toast());
        type(form, R.id.et_consignee_detailaddress, "经八路1号");
        click(form, R.id.button1);
        assertEquals("您还没选择街道", toast());
    }
}
