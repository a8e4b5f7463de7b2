/*
 * Groups small callback interfaces as nested types. Most declare only onUpTop(int position); the
 * rest cover opening a news comment, toggling a selection with an animation, item clicks and
 * supplying a RecyclerView footer view.
 */
package com.cyritro.sport.interfacedefine;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyritro.sport.bean.NewsVideoPinterestListBean;

public class OnuoTopInterface {
    //比赛列表联赛
    public interface OnupTopListstener {
        /**
         * Every onUpTop interface here has the same signature, so a class implementing several has
         * one method serving them all and cannot tell which one fired.
         */
        void onUpTop(int position);
    }
    //附近模块视频
    public interface OnupTopVedioListstener {
        void onUpTop(int position);
    }
    //附近模块列表上拉底部
    public interface Onuptwo1TopListstener {
        void onUpTop(int position);
    }

    public interface Onuptwo2TopListstener {
        void onUpTop(int position);
    }

    public interface Onuptwo3TopListstener {
        void onUpTop(int position);
    }
    //附近模块图文上拉底部
    public interface Onupone1TopListstener {
        void onUpTop(int position);
    }

    public interface Onupone2TopListstener {
        void onUpTop(int position);
    }

    public interface Onupone3TopListstener {
        void onUpTop(int position);
    }
    //附近模块图集列表上拉底部
    public interface OnupPicTopListstener {
        void onUpTop(int position);
    }
    //比赛掠过模块热门讨论上拉底部
    public interface OnupTopNewsListstener {
        void onUpTop(int position);
    }
    //比赛掠过模块精彩视频评论上拉底部
    public interface OnupTopHotListstener {
        void onUpTop(int position);
    }
    //购物车模块猜你喜欢上拉底部
    public interface OnupTopCareListstener {
        void onUpTop(int position);
    }
    //新闻模块跳转新闻详情模块
    public interface OnJumpNewsListener {
        /**
         * Besides the comment item, two ids and the position, it passes the TextViews showing the
         * comment and reply counts.
         */
        void onJumpNews(NewsVideoPinterestListBean.CommentListItem commentListItem, String biaoid, String commentid, int position, TextView commentcount, TextView commentreply);//该方法用来实现跳转
    }
    //图文选中取消状态替换背景图
    public interface OnSelectAndRefreshListener {
        /**
         * Passes the position together with the click animation and the care button's ImageView.
         */
        void onSelectAndRefresh(int position, Animation btnClickAnimation, ImageView id_text_care_btn);//选中状态发生变化后的刷新数据
    }
    // 点击接口
    public interface MyItemClickListener {

        /**
         * Reports the clicked view together with its adapter position.
         */
        public void onItemClick(View view, int postion);

    }
    //设置添加底部布局的接口
    public interface YJRecyclerViewFootListener {
        /**
         * Receives the footer view to set up when a footer is added to the list.
         */
        public void onYJReclerViewFootListener(View holder);
    }
}
