/*
 * Covers browsing the shop: the home screen's sections and like button, keyword search, a category
 * list, the goods detail's spec sheet and picture viewer, and a like on a detail page reaching the
 * list that opened it. Each test logs in, starts a screen with start and waits for server data to
 * appear as text. It then acts on views found by id or by text. Screens the app asks for are
 * caught with next and started by the test, and results are handed back with receiveResult.
 */
package com.cyritro.sport.shop;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.cyritro.sport.R;
import com.cyritro.sport.ui.CommodityDetailAct;
import com.cyritro.sport.ui.MallAct;
import com.cyritro.sport.ui.TuPianLiuLan;
import com.cyritro.sport.ui.orderPerson.CommodityLargeListActivity;
import com.cyritro.sport.ui.orderPerson.NewMallActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop home, search and categories, goods detail. */
public class BrowseTest extends ShopScreens {

    @Test
    public void shopHomeShowsTheSectionsAndLikesGoodsOnce() throws Exception {
        String token = login();
        NewMallActivity home = start(NewMallActivity.class, new Intent());
        waitText(home, "全队签名足球");
        // texts joins every shown TextView with '|', so '2024主场球衣|35|' means the count 35 sits in
        // the TextView right after the name.
        assertTrue(texts(home), texts(home).contains("2024主场球衣|35|") && texts(home).contains("距开始"));
        views(home.getWindow().getDecorView(), R.id.rl_praise).get(0).performClick();
        // The like is checked on the server through the info call for goods 501, polled until
        // ispraise is 1.
        waitFor("like stored", () -> mall("app/goods/info.json", "goodsId", "501", "access_token", token).getJSONObject("data").getIntValue("ispraise") == 1);
        // The shown count moves from 35 to 36 once the like is stored.
        assertTrue(texts(home), texts(home).contains("2024主场球衣|36|"));
        views(home.getWindow().getDecorView(), R.id.rl_praise).get(0).performClick();
        // A second press on the same first like button gets the already-liked toast instead of a
        // second like.
        assertEquals("您已点过赞了哦~", toast());
    }

    @Test
    public void searchByKeywordAndBrowseACategory() throws Exception {
        login();
        // The empty keyword is tried first, before any text is typed into the search field.
        MallAct search = start(MallAct.class, new Intent("action_search_to_commmodity"));
        waitText(search, "球迷围巾");
        click(search, R.id.iv_title_bar_right);
        assertEquals("输入关键字不能为空", toast());
        ((EditText) search.findViewById(R.id.et_title_bar_search)).setText("球衣");
        click(search, R.id.iv_title_bar_right);
        // The answer is awaited by the scarf leaving the list, since the jerseys can already be on
        // screen before the search.
        waitFor("search answer", () -> !texts(search).contains("球迷围巾"));
        assertTrue(texts(search), texts(search).contains("2024主场球衣") && texts(search).contains("2024客场球衣"));

        NewMallActivity home = start(NewMallActivity.class, new Intent());
        waitText(home, "全队签名足球");
        // The first shown category header opens the category list, whose goods include the cap but
        // not the key ring.
        views(home.getWindow().getDecorView(), R.id.iv_header).get(0).performClick();
        CommodityLargeListActivity list = start(CommodityLargeListActivity.class, next(CommodityLargeListActivity.class));
        waitText(list, "球迷棒球帽");
        assertFalse(texts(list), texts(list).contains("队徽钥匙扣"));
    }

    @Test
    public void goodsDetailShowsItsSpecsAsksForOneAndOpensATappedPicture() throws Exception {
        login();
        MallAct search = start(MallAct.class, new Intent());
        waitText(search, "2024主场球衣");
        // clickable climbs from the name's TextView to the ancestor that has a click listener.
        clickable(find(search.getWindow().getDecorView(), "2024主场球衣")).performClick();
        CommodityDetailAct goods = start(CommodityDetailAct.class, next(CommodityDetailAct.class));
        click(goods, R.id.detail_buy_now);
        // Buy now opens the spec sheet; XL is its last size, so waiting for it waits for the whole
        // size row.
        waitText(goods, "XL");
        assertTrue(texts(goods), texts(goods).contains("2024主场球衣|关闭|￥ 299.00|尺码|S|M|L|XL|"));
        click(goods, R.id.bt_bye);
        // No size is chosen, so confirming asks for a spec instead of going on.
        assertEquals("请选择相应商品属性", toast());

        WebView page = (WebView) goods.findViewById(R.id.iv_goods_details);
        String second = "http://dfs.example:8090/group1/M00/shop/501_d2.jpg";
        Intent[] viewer = new Intent[1];
        waitFor("the goods pictures", () -> {
            // Feeds the page's web view client a request for MALL + 'showImg#' plus the second
            // picture's address, then takes the next activity the app asked for.
            shadowOf(page).getWebViewClient().shouldInterceptRequest(page, MALL + "showImg#" + second);
            viewer[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // waitFor retries until the viewer intent carries position 1, the index of the second
            // picture.
            return viewer[0].getIntExtra("position", 0) == 1;
        });
        TuPianLiuLan pictures = start(TuPianLiuLan.class, viewer[0]);
        // The pager opens on the index the intent carried.
        assertEquals(1, ((ViewPager) pictures.findViewById(R.id.imageliulan_view_pager)).getCurrentItem());
    }

    /** A like given on a goods page opened from a category list shows in that list on return. */
    @Test
    public void aLikeOnTheGoodsPageShowsInTheCategoryList() throws Exception {
        login();
        NewMallActivity home = start(NewMallActivity.class, new Intent());
        waitText(home, "全队签名足球");
        views(home.getWindow().getDecorView(), R.id.iv_header).get(0).performClick();
        CommodityLargeListActivity list = start(CommodityLargeListActivity.class, next(CommodityLargeListActivity.class));
        waitText(list, "球迷棒球帽");
        RecyclerView goodsList = list.findViewById(R.id.commodity_large);
        int at = 0;
        while (!texts(goodsList.getChildAt(at)).contains("球迷棒球帽")) at++;
        // Copied into an effectively final local so the lambdas below can use it.
        int cap = at;
        View row = goodsList.getChildAt(cap);
        String before = ((TextView) row.findViewById(R.id.tv_good_num)).getText().toString();
        // For example, a count of 7 makes after equal to '8'.
        String after = String.valueOf(Integer.parseInt(before) + 1);
        row.performClick();
        Intent toGoods = next(CommodityDetailAct.class);
        CommodityDetailAct goods = start(CommodityDetailAct.class, toGoods);
        // The detail page first shows the same count as the list row.
        waitFor("the goods' likes", () -> before.equals(((TextView) goods.findViewById(R.id.detail_for_prise)).getText().toString()));
        click(goods, R.id.detail_for_prise);
        waitFor("the like", () -> after.equals(((TextView) goods.findViewById(R.id.detail_for_prise)).getText().toString()));
        goods.finish();
        // Hands the detail page's result code and intent to the list as the system would on
        // return; the list row is then expected to show the raised count.
        shadowOf(list).receiveResult(toGoods, shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());
        waitFor("the list's likes", () -> after.equals(((TextView) goodsList.getChildAt(cap).findViewById(R.id.tv_good_num)).getText().toString()));
    }
}
