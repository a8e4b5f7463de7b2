/*
 * View helpers: keeping every group of an expandable list open, formatting a float with two
 * decimals, and turning the URL spans of a TextView into clickable spans that open the news detail
 * screen with that URL.
 */
package com.cyritro.sport.utils;

import android.content.Intent;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cyritro.sport.ui.NewsDetailActivity;

import java.text.DecimalFormat;

public class ViewUtils {


    public static void expandExpandListViewNeverClose(ExpandableListView exlv, final int groupcount) {
        exlv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes every group click, so the default expand or collapse
                // never runs and groups stay open.
                return true;
            }
        });
        // Expands groups 0 to groupcount - 1; groupcount must not exceed the adapter's group
        // count.
        for (int i = 0; i < groupcount; i++) {
            exlv.expandGroup(i);
        }

    }

    /**
     * 将float 保留两位小数
     */
    public static String floatToTowDecima(float tv) {
        // Examples: 3.14159f becomes "3.14" and 2f becomes "2.00"; DecimalFormat rounds half-even
        // by default.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        String p = decimalFormat.format(tv);//format 返回的是字符串
        return p;
    }

    /**
     * 将 textView 中的链接替换为打开新闻详情页的可点击链接
     */
    public static void urlSelected(TextView textView) {
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) textView.getText();
            URLSpan[] urlspan = sp.getSpans(0, end, URLSpan.class);
            // Each new span is set over the old span's range before the old span is removed, since
            // its start and end can only be read while it is still attached.
            for (URLSpan url : urlspan) {
                MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                sp.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.removeSpan(url);
            }
            textView.setText(sp, TextView.BufferType.EDITABLE);

        }
    }

    private static class MyURLSpan extends ClickableSpan {

        private String mUrl;

        MyURLSpan(String mUrl) {
            this.mUrl = mUrl;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(widget.getContext(), NewsDetailActivity.class);
            // The detail screen receives the link plus a fixed true flag under "isMyxiaoxi".
            intent.putExtra("isMyxiaoxi", true);
            intent.putExtra("url", mUrl);
            widget.getContext().startActivity(intent);
        }
    }
}
