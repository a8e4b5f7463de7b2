/*
 * Supplies a fixed four-page guide pager, inflating one layout per page and removing it when the
 * page is destroyed. The last page wires two views to the hosting activity's dismissGuide, so a
 * tap on either ends the guide. Each page view is added to the container and returned as its own
 * key, which the identity check in isViewFromObject relies on.
 */
package com.cyritro.sport.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyritro.sport.R;
import com.cyritro.sport.ui.GuideAct;

public class GuideAdapter extends PagerAdapter {
    private GuideAct context;

    public GuideAdapter(GuideAct context) {
        this.context = context;
    }

    public void setNum(int i) {
        this.num = i;
    }

    int num;

    @Override
    public int getCount() {
        // The page count is fixed; instantiateItem has a layout only for positions 0 to 3.
        return 4;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View view = null;
        if (position == 0) {
            view = View.inflate(context, R.layout.guide_one, null);
        } else if (position == 1) {
            view = View.inflate(context, R.layout.guide_two, null);
        } else if (position == 2) {
            view = View.inflate(context, R.layout.guide_three, null);
        } else if (position == 3) {
            view = View.inflate(context, R.layout.guide_forh, null);
            RelativeLayout rl_click_experience = (RelativeLayout) view.findViewById(R.id.rl_click);
            ImageView tiao_guo = (ImageView) view.findViewById(R.id.tiao_guo);
            // The experience area and the skip image both close the guide the same way.
            rl_click_experience.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.dismissGuide();
                }
            });
            tiao_guo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.dismissGuide();
                }
            });


        }
        container.addView(view);

        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the page view itself, so removing it undoes the addView in instantiateItem.
        container.removeView((View) object);
    }
}
