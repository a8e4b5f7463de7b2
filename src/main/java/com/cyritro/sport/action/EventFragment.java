/*
 * Hosts a ViewPager of event pages built by EventAdapter, with an underline indicator above it.
 * The constructor's activityId goes to the adapter through setData in acProcessLogic. The page set
 * by setCurrentItem is applied in acProcessLogic too, so that call counts only if it comes first.
 * The indicator reports page changes to onSelected, which greys both tab labels and highlights the
 * selected one in red.
 */
package com.cyritro.sport.action;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyritro.footballlibrary.view.underlineindicator.PagerInterface;
import com.cyritro.footballlibrary.view.underlineindicator.UnderlinePageIndicator;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.EventAdapter;
import com.cyritro.sport.interfacedefine.ActivityEnventBase;
import com.cyritro.sport.utils.DisplayUtils;

public class EventFragment extends ActivityEnventBase implements
        PagerInterface {
    private UnderlinePageIndicator indicator;
    private TextView txt_title, indicator_txt_match, indicator_txt_tickets, indicator_txt_info;
    private Button btn_left;
    private ImageButton imgbtn_right;

    ViewPager mPager;
    EventAdapter mAdapter;
    /**
     * Start page applied in acProcessLogic; 0 unless setCurrentItem was called earlier.
     */
    int x = 0;
    /**
     * Kept only in this field, not in arguments, so an instance made through the no-argument
     * constructor passes 0 to the adapter.
     */
    private int activityId;

    @SuppressLint("ValidFragment")
    public EventFragment(int activityId) {
        this.activityId = activityId;
    }

    public EventFragment() {
    }

    @Override
    public void acInitView() {
        super.acInitView();
        indicator = (UnderlinePageIndicator) view.findViewById(R.id.indicator);
        mPager = (ViewPager) view.findViewById(R.id.pager);
        indicator_txt_match = (TextView) view
                .findViewById(R.id.indicator_txt_match);
        indicator_txt_tickets = (TextView) view
                .findViewById(R.id.indicator_txt_tickets);

        btn_left = (Button) view.findViewById(R.id.btn_left);

    }

    @Override
    public void acSetListener() {
        super.acSetListener();
    }

    @Override
    public void acProcessLogic() {
        super.acProcessLogic();
        mAdapter = new EventAdapter(getChildFragmentManager());
        mPager.setAdapter(mAdapter);
        mAdapter.setData(activityId);
        // Keeps up to three pages on each side of the current one alive, so their fragments are
        // not rebuilt on swipes.
        mPager.setOffscreenPageLimit(3);
        // The indicator's drawing fields are set before setViewPager binds it to the pager.
        indicator.underLineHeight = DisplayUtils.dip2px(getActivity(), 10);
        indicator.withTriangle = true;
        indicator.paintColor = "#ea2325";
        indicator.rate = 7f;
        indicator.setPageSelected(this);
        indicator.setViewPager(mPager);
        indicator.setFades(false);

        indicator.setSelectedColor(getActivity().getResources().getColor(R.color.indicator_selector_color));
        mPager.setCurrentItem(x);
    }

    /**
     * Only stores the index; it has no effect once acProcessLogic has run.
     */
    public void setCurrentItem(int x) {
        this.x = x;
    }

    @Override
    public void onSelected(int position) {
        // Both labels go grey first, then only position 0 or 1 turns red; any other position
        // leaves both grey.
        reset();
        mPager.setCurrentItem(position);
        if (position == 0) {
            indicator_txt_match.setTextColor(Color
                    .parseColor("#ea2325"));
        } else if (position == 1) {
            indicator_txt_tickets.setTextColor(Color
                    .parseColor("#ea2325"));
        }

    }

    private void reset() {
        indicator_txt_match.setTextColor(Color
                .parseColor("#a8a8a8"));
        indicator_txt_tickets.setTextColor(Color
                .parseColor("#a8a8a8"));
    }

    @Override
    public int acSetLayoutId() {
        return R.layout.fragment_event;
    }
}
