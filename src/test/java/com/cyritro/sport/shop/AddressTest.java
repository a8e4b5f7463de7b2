/*
 * Drives the address form that the address list opens and checks it against the shop server. The
 * first test submits the form after filling one more field each time. Each press of button1 then
 * meets the next empty check in the form's order: name, phone, detail address, street. The second
 * test fills the form with filledAddressForm, reopens the street wheel, scrolls it and dismisses
 * it with the mask view. It then saves and reads the saved street back from the address list JSON.
 */
package com.cyritro.sport.shop;

import android.content.Intent;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.ui.orderPerson.CommodityAddressListActivity;
import com.cyritro.sport.ui.orderPerson.ShangchengOrderAdressAct;
import com.cyritro.sport.widget.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

/** The address form's own messages for a missing field, and the street it saves. */
public class AddressTest extends ShopScreens {

    @Test
    public void aMissingFieldShowsTheFormsMessage() throws Exception {
        login();
        // The list is started with an address_key of -1. Its add button then asks for the form,
        // which next() picks up from the started-activity queue.
        CommodityAddressListActivity list = start(CommodityAddressListActivity.class, new Intent().putExtra("address_key", -1));
        click(list, R.id.tv_add_address);
        ShangchengOrderAdressAct form = start(ShangchengOrderAdressAct.class, next(ShangchengOrderAdressAct.class));
        // Runs the pending main-looper tasks so the form's start-up work is done before the first
        // click.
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
        // The street is the only field left, because the form was started directly and no picker
        // was confirmed.
        assertEquals("您还没选择街道", toast());
    }

    /** A street scrolled to on the wheel and then cancelled with the mask is not saved: the street shown is. */
    @Test
    public void aCancelledStreetChoiceIsNotSaved() throws Exception {
        String token = login();
        CommodityAddressListActivity list = start(CommodityAddressListActivity.class, new Intent().putExtra("address_key", -1));
        click(list, R.id.tv_add_address);
        ShangchengOrderAdressAct form = filledAddressForm(next(ShangchengOrderAdressAct.class));
        // Read before the wheel is touched: this is the street filledAddressForm confirmed, and
        // the one expected on the server.
        String shown = ((TextView) form.findViewById(R.id.tx_consignee_street)).getText().toString();
        click(form, R.id.ll_consignee_street);
        waitFor("street picker again", () -> form.findViewById(R.id.rl_address_street_choose).isShown());
        ((WheelView) form.findViewById(R.id.address_street)).setCurrentItem(1);
        click(form, R.id.view_zhezhao);
        click(form, R.id.button1);
        waitFor("address saved", form::isFinishing);
        // The new address is expected first in the server's list, at index 0.
        assertEquals(shown, mall("app/user/address/list.json", "access_token", token)
                .getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("streetName"));
    }
}
