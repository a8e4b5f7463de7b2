/*
 * Puts goods 501 in size M into the cart from its detail page, follows the title bar's cart button
 * and checks the cart row and total. The expected row has the name and size joined by a newline,
 * then the price, minus, quantity and plus, each ended by '|' as texts builds it.
 */
package com.cyritro.sport.shop;

import android.content.Intent;

import com.cyritro.sport.R;
import com.cyritro.sport.ui.CommodityDetailAct;
import com.cyritro.sport.ui.orderPerson.CommodityGoodsCardListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Goods put in the cart show in the cart. */
public class CartTest extends ShopScreens {

    @Test
    public void goodsAddedToTheCartShowInIt() throws Exception {
        login();
        CommodityDetailAct goods = start(CommodityDetailAct.class, detail(501, "2024主场球衣", 399f, 299f));
        click(goods, R.id.detail_add_card);
        waitText(goods, "XL");
        find(goods.getWindow().getDecorView(), "M").performClick();
        click(goods, R.id.bt_bye);
        // Waited for rather than asserted at once, since the add-to-cart toast follows the
        // server's answer.
        waitFor("cart answer", () -> "加入购物车成功".equals(toast()));
        click(goods, R.id.iv_title_bar_right);
        CommodityGoodsCardListActivity cart = start(CommodityGoodsCardListActivity.class, next(CommodityGoodsCardListActivity.class));
        waitText(cart, "2024主场球衣");
        assertTrue(texts(cart), texts(cart).contains("2024主场球衣\n尺码:M|¥299.00|-|1|+|"));
        assertTrue(texts(cart), texts(cart).contains("合计：¥299.00"));
    }
}
