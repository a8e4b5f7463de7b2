/*
 * Shared steps of the shop tests: a logged-in user, goods intents and server set-up for orders,
 * direct form posts to the shop server, and walks over the view tree by text or id. texts, find
 * and views each recurse through children in index order. texts builds a '|'-separated string that
 * the tests match with contains. next drains the application's started-activity queue until an
 * intent for the wanted class turns up. logOut runs after each test and clears the static login
 * state.
 */
package com.cyritro.sport.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyritro.sport.AppTest;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.UserBaseInfo;
import com.cyritro.sport.data.AppData;
import com.cyritro.sport.ui.MainActivity;
import com.cyritro.sport.ui.orderPerson.ShangchengOrderAdressAct;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Login and view lookups of the shop tests. */
public abstract class ShopScreens extends AppTest {
    /**
     * Base of every path mall posts to and of the goods page address in detail.
     */
    static final String MALL = "http://shop.sport.example/mall/";

    @After
    public void logOut() {
        // Both fields are static and outlive a test, so they are reset here.
        AppData.LOGIN_USER_INFO = null;
        MainActivity.acceccTokenInfo = "";
    }

    /** A new user logged in the way the login screen leaves it: id, token, user info and the session cookie. */
    static String login() throws Exception {
        // The sign-in JSON from the base class becomes the app's user object, and its access token
        // is returned.
        JSONObject info = signedIn();
        AppData.LOGIN_USER_INFO = info.toJavaObject(UserBaseInfo.class);
        return info.getString("access_token");
    }

    /** The goods page as the shop lists open it. */
    static Intent detail(int goodsId, String name, float price, float currentPrice) {
        // The extras the goods page is started with; url points its web view at the page for
        // goodsId on the shop server.
        return new Intent().putExtra("goodsId", goodsId).putExtra("name", name).putExtra("price", price)
                .putExtra("currentPrice", currentPrice).putExtra("url", MALL + "app/goods/details.htm?id=" + goodsId);
    }

    /** Set-up: an address and an unpaid order of one scarf (69.00 with the freight); returns the order id. */
    static String placedOrder(String token) {
        // Saves an address with fixed county and street ids and keeps the returned addressId.
        String address = mall("app/user/address/save.json", "access_token", token, "receiverName", "张三", "mobile", "13800000001",
                "detailAddress", "经八路1号", "countyId", "410105", "streetId", "41010501").getJSONObject("data").getString("addressId");
        // Submits an order of goods 502 to the address just saved and returns the orderId from the
        // answer.
        return mall("app/order/submits.json", "access_token", token, "params", "buy:502,,1", "addressId", address)
                .getJSONObject("data").getString("orderId");
    }

    static JSONObject order(String orderId) {
        // Uses the token kept in MainActivity rather than one passed in.
        return mall("app/order/detail.json", "access_token", MainActivity.acceccTokenInfo, "orderId", orderId).getJSONObject("data");
    }

    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // A hidden or gone view adds nothing, and neither does anything under it.
        if (view.getVisibility() != View.VISIBLE) return "";
        // Each TextView's text is followed by '|': a name 'A' and then a count '35' give 'A|35|'.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            // Children are visited depth first in index order, so the string follows the order of
            // the view tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    static String texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    /** The first shown view showing the text. */
    static View find(View view, String text) {
        // Hidden branches are skipped, so text inside a gone view is never found.
        if (view.getVisibility() != View.VISIBLE) return null;
        // Matches on contains, so 'M' matches any shown text holding M; the first match in
        // depth-first order is returned.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Collects the shown views with the id in tree order. A view that is not visible is left out,
     * but its children are still searched.
     */
    static List<View> views(View view, int id) {
        List<View> out = new ArrayList<>();
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(views(((ViewGroup) view).getChildAt(i), id));
        }
        return out;
    }

    /** The view or the nearest parent that takes clicks. */
    static View clickable(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        // Returned once a view on the parent chain has a click listener.
        return view;
    }

    /** Posts a form to the shop's API stand-in (test set-up and checks only). */
    static JSONObject mall(String path, String... form) {
        try {
            return send(path, form);
        } catch (Exception e) {
            // Checked exceptions are wrapped so that callers, lambdas included, need not declare
            // them.
            throw new RuntimeException(e);
        }
    }

    private static JSONObject send(String path, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        // The form is name, value pairs: ('a', '1', 'b', 'x y') gives 'a=1&b=x+y'. Only the values
        // are URL-encoded.
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(MALL + path).openConnection();
        // Turning on output makes the connection send the body as a POST.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            // The \A delimiter makes next() return the whole response as one token.
            return JSON.parseObject(new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    static void waitText(Activity screen, String text) {
        // The wait is named after the text and the screen's class.
        waitFor("'" + text + "' on " + screen.getClass().getSimpleName(), () -> texts(screen).contains(text));
    }

    /** The intent of the next screen the app asked for, skipping others. */
    static Intent next(Class<? extends Activity> screen) {
        return next(screen.getName());
    }

    static Intent next(String screen) {
        Intent[] found = new Intent[1];
        waitFor(screen, () -> {
            Intent i;
            // Each check takes intents off the queue until it is empty or the wanted one is found,
            // and the skipped intents are gone for later calls.
            while (found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent().getClassName().equals(screen)) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Opens the address form the list's add button leads to and fills it in: first zone and street of the pickers. */
    static ShangchengOrderAdressAct filledAddressForm(Intent toForm) {
        ShangchengOrderAdressAct form = start(ShangchengOrderAdressAct.class, toForm);
        type(form, R.id.et_consignee_name, "张三");
        type(form, R.id.et_consignee_phone, "13800000001");
        type(form, R.id.et_consignee_detailaddress, "经八路1号");
        click(form, R.id.ll_consignee_zone);
        // Each picker is awaited shown before its confirm button is pressed; confirming without
        // scrolling keeps the first zone and street.
        waitFor("zone picker", () -> form.findViewById(R.id.rl_address_choose).isShown());
        click(form, R.id.bt_queding);
        click(form, R.id.ll_consignee_street);
        waitFor("street picker", () -> form.findViewById(R.id.rl_address_street_choose).isShown());
        click(form, R.id.bt_queding_street);
        return form;
    }
}
