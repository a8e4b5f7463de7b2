package com.cyritro.sport.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyritro.sport.AppTest;
import com.cyritro.sport.R;
import com.cyritro.sport.fragment.JianyeFragment;
import com.cyritro.sport.ui.GuideAct;
import com.cyritro.sport.ui.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeTest extends AppTest {
    static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    @Test
    public void splashReachesHome() {
        GuideAct splash = start(GuideAct.class, new Intent());
        waitFor("main", () -> MainActivity.class.getName().equals(nextScreen()));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeShowsNews() {
        MainActivity main = start(MainActivity.class, new Intent());
        waitFor("list", () -> texts(main.getWindow().getDecorView(), new ArrayList<>()).contains("蓝城FC主场2比1力克北岸联"));
        System.out.println("TEXTS " + texts(main.getWindow().getDecorView(), new ArrayList<>()));
    }
}
