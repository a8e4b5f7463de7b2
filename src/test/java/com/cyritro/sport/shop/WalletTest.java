/*
 * Sets a pay password on the server, opens the wallet and its password screen, and checks the
 * old-password step. A four-digit entry is refused on the screen. The same wrong six digits are
 * then tried three times: the first two show a dialog with the tries left, and the third gets the
 * lock toast. The right password afterwards gets the same lock toast.
 */
package com.cyritro.sport.shop;

import android.content.Intent;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.ui.MyWalletActivity;
import com.cyritro.sport.ui.PursePsdManagerActivity;
import com.cyritro.sport.utils.MD5Tool;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The wallet, and its pay password locked after three wrong tries. */
public class WalletTest extends ShopScreens {

    @Test
    public void wrongPayPasswordsAreCountedAndTheThirdLocksIt() throws Exception {
        String token = login();
        // The password is set directly on the server, after MD5Tool.MD5PsdSet, before any screen
        // opens.
        post("zzcard/setpaypwd.json", "access_token", token, "paypwd", MD5Tool.MD5PsdSet("123456"));
        MyWalletActivity wallet = start(MyWalletActivity.class, new Intent());
        waitText(wallet, "修改支付密码");
        assertTrue(texts(wallet), texts(wallet).contains("余额：¥0.00"));
        click(wallet, R.id.bt_wallet_psd);
        PursePsdManagerActivity psd = start(PursePsdManagerActivity.class, next(PursePsdManagerActivity.class));
        assertTrue(texts(psd), texts(psd).contains("请输入原有支付密码"));
        type(psd, R.id.gpv_normal, "1234");
        click(psd, R.id.tv_right);
        assertEquals("密码必须是6位数字", toast());
        type(psd, R.id.gpv_normal, "654321");
        // left runs 2 then 1, so the dialogs are expected to read '(您还有2次机会)' and then
        // '(您还有1次机会)'; tv_ok closes each before the next try.
        for (int left = 2; left > 0; left--) {
            click(psd, R.id.tv_right);
            String chances = "(您还有" + left + "次机会)";
            waitFor(chances, () -> ShadowDialog.getLatestDialog() != null && chances.equals(
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_rest_times)).getText().toString()));
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        }
        click(psd, R.id.tv_right);
        waitFor("lock", () -> "密码输入错误超过3次，今日将不能修改密码，请改天再试".equals(toast()));
        // Cleared so that the next wait needs a new toast, not the lock toast already shown.
        ShadowToast.reset();
        type(psd, R.id.gpv_normal, "123456");
        click(psd, R.id.tv_right);
        waitFor("still locked", () -> "密码输入错误超过3次，今日将不能修改密码，请改天再试".equals(toast()));
        // The screen is still on the old-password step.
        assertTrue(texts(psd), texts(psd).contains("请输入原有支付密码"));
    }
}
