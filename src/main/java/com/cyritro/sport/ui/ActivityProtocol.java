/*
 * Acts as a gate before the guide screen: it reads a stored agreement flag and, when it is unset,
 * shows the protocol dialog and waits for its button. Either path then initializes the third-party
 * SDK, opens GuideAct and finishes itself so this screen leaves the back stack.
 */
package com.cyritro.sport.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.cyritro.sport.MyApplication;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.view.ProtocalStrategyDialog;

public class ActivityProtocol extends FragmentActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean b = SharedPreferencesUtil.getBoolean("ISAGREESTRATEGYPROTOCAL", false);

        if (!b) {
            ProtocalStrategyDialog.newInstance(ActivityProtocol.this).show(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // On this path the SDK is set up only after the user taps the dialog button,
                    // and before the guide screen starts.
                    MyApplication.getInstance().getThirdSdk().onCreate(getApplication());

                    Intent intent=new Intent(ActivityProtocol.this,GuideAct.class);
                    startActivity(intent);
                    finish();
                }
            });
        }else{
            MyApplication.getInstance().getThirdSdk().onCreate(getApplication());

            Intent intent=new Intent(ActivityProtocol.this,GuideAct.class);
            startActivity(intent);
            finish();
        }
    }
}
