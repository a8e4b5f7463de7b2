/*
 * Opens the welfare list, claims the prize whose row has a claim button, and checks the claim on
 * the server. It then deletes that prize with a long press and confirmation. Rows are found
 * through their prize text, and row climbs from that text to the list item that holds it.
 */
package com.cyritro.sport.shop;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cyritro.sport.R;
import com.cyritro.sport.ui.MineFuliAct;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My welfare list; a virtual prize is claimed at once; a long press deletes a prize. */
public class WelfareTest extends ShopScreens {

    @Test
    public void welfareListShowsThePrizesClaimsAVirtualOneAndDeletesOne() throws Exception {
        String token = login();
        MineFuliAct welfare = start(MineFuliAct.class, new Intent());
        waitText(welfare, "50个建业豆");
        String shown = texts(welfare);
        assertTrue(shown, shown.contains("赛事竞猜|球迷围巾一条||有效期至：") && shown.contains("|已过期|未领取|红包雨|50个建业豆|"));
        // Before the claim the row reads name, an empty field, the validity date, the days left
        // and the claim text, each ended by '|'.
        assertTrue(shown, shown.matches(".*50个建业豆\\|\\|有效期至：[-0-9]+\\|剩余\\d天\\|领取\\|.*"));
        View claim = row(find(welfare.getWindow().getDecorView(), "50个建业豆")).findViewById(R.id.tv_lingqustate);
        claim.performClick();
        waitFor("claim answer", () -> "领取成功".equals(toast()));
        assertTrue(texts(welfare), texts(welfare).matches(".*50个建业豆\\|\\|有效期至：[-0-9]+\\|已领取\\|已领取\\|.*"));
        // The claimed prize is the second entry, at index 1, of the server's list, and its ischeck
        // is 1.
        assertEquals(1, post("me/weal/list.json", "access_token", token).getJSONObject("data").getJSONObject("weal")
                .getJSONArray("wealList").getJSONObject(1).getIntValue("ischeck"));

        row(find(welfare.getWindow().getDecorView(), "50个建业豆")).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the prize deleted", () -> !texts(welfare).contains("50个建业豆"));
        assertTrue(texts(welfare), texts(welfare).contains("球迷围巾一条") && texts(welfare).contains("2024主场球衣一件"));
    }

    private static View row(View view) {
        while (!(view.getParent() instanceof ListView)) view = (View) view.getParent();
        return view;
    }
}
