package com.cyritro.sport.news;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyritro.sport.AppTest;
import com.cyritro.sport.R;
import com.cyritro.sport.fragment.JianyeFragment;
import com.cyritro.sport.ui.MainActivity;

import org.junit.Test;

public class ExploreTest extends AppTest {
    @Test
    public void home() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        waitFor("pager", () -> JianyeFragment.mPager != null && JianyeFragment.mPager.getAdapter() != null && JianyeFragment.mPager.getAdapter().getCount() > 0);
        waitFor("list", () -> {
            RecyclerView rv = main.findViewById(R.id.recyclerview_list);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 3;
        });
        dump(main.getWindow().getDecorView(), "");
    }

    static void dump(View v, String ind) {
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + " " + (v.getVisibility() == 0 ? "" : "hidden ") + (v instanceof TextView ? ((TextView) v).getText() : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
    }
}
