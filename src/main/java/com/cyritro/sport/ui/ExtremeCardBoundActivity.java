/*
 * Hosts BoundCardFragment for card binding, under a title bar with a right-hand "完成关联" action and
 * a back button. The fragment map is filled before super.onCreate and handed to the base class
 * through myFragments. A tap on the right-hand text is forwarded to whichever fragment is visible
 * via titleBarRightTxtEvent. A fragment message with arg1 equal to 5 ends the activity with
 * RESULT_OK.
 */
package com.cyritro.sport.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.fragment.BoundCardFragment;
import com.cyritro.sport.interfacedefine.O2BallBaseActivity;
import com.cyritro.sport.interfacedefine.O2BallBaseFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExtremeCardBoundActivity extends O2BallBaseActivity {

    private TextView tv_right;
    private ImageButton imgbtn_left;
    private TextView txt_title;


    private HashMap<Integer, Fragment> fragments = new HashMap<>();

    @Override
    public void initView() {
        initViews();
        initEvents();
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The map is filled before super.onCreate, so it already holds the fragment before any
        // base-class creation code runs.
        fragments.put(R.id.card_bound, BoundCardFragment.newInstance("", ""));
        super.onCreate(savedInstanceState);
    }

    @Override
    public Map<Integer, Fragment> myFragments() {
        return fragments;
    }

    private void initViews() {
        // Each title view is looked up inside the bound_title bar rather than the whole layout.
        tv_right = (TextView) findViewById(R.id.bound_title).findViewById(R.id.tv_right);
        tv_right.setText("完成关联");
        tv_right.setVisibility(View.VISIBLE);

        imgbtn_left = (ImageButton) findViewById(R.id.bound_title).findViewById(R.id.imgbtn_left);
        imgbtn_left.setVisibility(View.VISIBLE);
        txt_title = (TextView) findViewById(R.id.bound_title).findViewById(R.id.txt_title);
        txt_title.setText("至尊卡绑定");

    }

    private void initEvents() {
        tv_right.setOnClickListener(this);
    }


    @Override
    public void onFragmentInteraction(Message msg) {
        // arg1 of 5 is the only message handled; it returns RESULT_OK with an empty Intent and
        // closes the screen.
        if (msg.arg1 == 5) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                Log.e("MMM", "dddddddddddddddddddddd");
                getVisibleFragment().titleBarRightTxtEvent();
                break;
        }
    }

    /**
     * Returns the first non-null fragment that is visible, cast to O2BallBaseFragment, or null
     * when none is visible.
     */
    public O2BallBaseFragment getVisibleFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible())
                return (O2BallBaseFragment) fragment;
        }
        return null;
    }

    @Override
    public int mysetContentView() {
        return R.layout.activity_card_bound;
    }

    private void init() {

    }
}
