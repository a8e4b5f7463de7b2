/*
 * Shows one player's or coach's profile: a header with photo and facts, plus a swipeable set of
 * pages chosen by role, with a tab strip whose labels recolour on selection. processLogic reads
 * the player id and role from the launching intent, builds pagerList, sends the detail request and
 * binds the pager and indicator to that list. onSuccess routes the reply by its request tag to
 * parsePlayerDetailData, which fills the header and then passes the player's user id to the
 * dynamic page that already exists. The indicator calls back onSelected, which moves the pager and
 * highlights the tab that matches the role's page order.
 */
package com.cyritro.sport.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.view.underlineindicator.PagerInterface;
import com.cyritro.footballlibrary.view.underlineindicator.UnderlinePageIndicator;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.PlayerDetailBean;
import com.cyritro.sport.bean.SheShouBean;
import com.cyritro.sport.bean.ZhuGongBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.pager.BasePager;
import com.cyritro.sport.pager.PlayerDetail.PlayerDataPager;
import com.cyritro.sport.pager.PlayerDetail.PlayerDynamicPager;
import com.cyritro.sport.pager.PlayerDetail.PlayerIntroducePager;
import com.cyritro.sport.pager.PlayerDetail.PlayerVideoPager;
import com.cyritro.sport.utils.DisplayUtils;
import com.cyritro.sport.utils.HeightUpdateBaseRate;
import com.cyritro.sport.utils.JsonUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 详细数据内容
 */

public class PlayerDetailActivity extends BaseActivity implements PagerInterface {

    /**
     * Player id sent in the detail request and given to every page; 0 means no id was passed and
     * suppresses the request.
     */
    private int playerId;
    /**
     * Stays 0 until the detail response is parsed; only parsePlayerDetailData sets it and passes it
     * on to the dynamic page.
     */
    private int player_user_id;
    SimpleDraweeView iv_player;
    TextView tv_team_player_size;
    TextView tv_team_player_position;
    TextView tv_team_player_country;
    TextView tv_team_player_birth;
    TextView tv_team_player_height;
    TextView tv_team_player_weight;
    TextView txt_title;
    private LinearLayout ll_player_desc;
    private UnderlinePageIndicator team_indicator;
    private FrameLayout fl_user_position_img;
    private Intent intent;
    /**
     * Role text from the intent, or the player value when a scorer or assist bean is passed; the
     * coach value picks the two-page layout in processLogic and the relabelled tabs in onSelected.
     */
    private String team_player_position_name;
    /**
     * Pages in tab order: the adapter serves their root views by index and parsePlayerDetailData
     * searches it for the dynamic page, so order and membership must match the indicator tabs.
     */
    private List<BasePager> pagerList = new ArrayList<BasePager>();
    private ViewPager mPager;
    /* 射手数据*/
    private SheShouBean data_player_id;
    /*助攻数据*/
    private ZhuGongBean data_secondary;
    /*指示器*/
    TextView indicator_txt_data;
    TextView indicator_txt_video;
    TextView indicator_txt_dynamic;
    TextView indicator_txt_introduce;
    /*标题栏*/
    ImageView imgbtn_left;
    ImageView imgbtn_right;
    private RelativeLayout title_bar;

    @Override
    public void initView() {
        fl_user_position_img = (FrameLayout) findViewById(R.id.fl_user_position_img);

        ll_player_desc = (LinearLayout) findViewById(R.id.ll_player_desc);
        iv_player = (SimpleDraweeView) findViewById(R.id.iv_player);

        tv_team_player_size = (TextView) findViewById(R.id.tv_team_player_size);
        tv_team_player_position = (TextView) findViewById(R.id.tv_team_player_position);
        tv_team_player_country = (TextView) findViewById(R.id.tv_team_player_country);
        tv_team_player_birth = (TextView) findViewById(R.id.tv_team_player_birth);
        tv_team_player_height = (TextView) findViewById(R.id.tv_team_player_height);
        tv_team_player_weight = (TextView) findViewById(R.id.tv_team_player_weight);
        team_indicator = (UnderlinePageIndicator) findViewById(R.id.team_indicator);
        indicator_txt_data = (TextView) findViewById(R.id.indicator_txt_data);
        indicator_txt_video = (TextView) findViewById(R.id.indicator_txt_video);
        indicator_txt_dynamic = (TextView) findViewById(R.id.indicator_txt_dynamic);
        indicator_txt_introduce = (TextView) findViewById(R.id.indicator_txt_introduce);

        title_bar = (RelativeLayout) findViewById(R.id.title_bar);
        imgbtn_left = (ImageView) findViewById(R.id.imgbtn_left);
        txt_title = (TextView) findViewById(R.id.txt_title);
        // Left blank until parsePlayerDetailData sets the player's name.
        txt_title.setText("");
        imgbtn_right = (ImageView) findViewById(R.id.imgbtn_right);
        mPager = (ViewPager) findViewById(R.id.pager);

    }

    @Override
    public void setListener() {
        imgbtn_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void processLogic() {

        int screenWidth = HeightUpdateBaseRate.getScreenWidth(this);
        HeightUpdateBaseRate.updateHeight(ll_player_desc, screenWidth, 0.458f);
        //获取传递过来的数据
        intent = getIntent();
        // getExtras() is used outside the try block, so the launching intent must carry at least
        // one extra.
        data_player_id = (SheShouBean) intent.getExtras().getSerializable("data_shooter");
        data_secondary = (ZhuGongBean) intent.getExtras().getSerializable("data_secondary");

        // Used when neither bean is passed; defaults to 0, which skips the detail request.
        playerId = intent.getIntExtra("team_player", 0);
        team_player_position_name = intent.getStringExtra("team_player_position_name");

        // A scorer bean wins over an assist bean. Either one replaces the plain id extra and
        // forces the player role, so the four-page layout is used.
        if (data_player_id != null) {
            playerId = data_player_id.playerId;
            team_player_position_name = "球员";
        } else if (data_secondary != null) {
            playerId = data_secondary.playerId;
            team_player_position_name = "球员";
        }

        try {
            // Cleared so a repeated call to processLogic does not append a second set of pages.
            pagerList.clear();
            //教练只显示介绍和动态
            if (team_player_position_name.equals("教练")) {
                fl_user_position_img.setVisibility(View.GONE);
                indicator_txt_data.setVisibility(View.GONE);
                indicator_txt_video.setVisibility(View.GONE);
                pagerList.add(new PlayerIntroducePager(this, playerId));
                if (!TextUtils.isEmpty(String.valueOf(player_user_id))) {
                    // player_user_id is still 0 here, because the detail request that sets it is
                    // only sent below; parsePlayerDetailData hands it to the page when it arrives.
                    pagerList.add(new PlayerDynamicPager(this, playerId, player_user_id));
                }
                // Tab labels are swapped so the first two tabs read introduce, then dynamic,
                // matching the coach page order.
                indicator_txt_dynamic.setText("介绍");
                indicator_txt_introduce.setText("动态");

            } else {
                //添加页面数据
                pagerList.add(new PlayerDataPager(PlayerDetailActivity.this, playerId));
                // An int's string form is never empty, so this check passes and the dynamic page
                // is built with user id 0; the id is updated once the detail reply arrives.
                if (!TextUtils.isEmpty(String.valueOf(player_user_id))) {
                    pagerList.add(new PlayerDynamicPager(this, playerId, player_user_id));
                }
                pagerList.add(new PlayerVideoPager(this, playerId));
                pagerList.add(new PlayerIntroducePager(this, playerId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //发送获取球员详情数据请求
        requestPlayerDetailData();
        title_bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));
        imgbtn_left.setVisibility(View.VISIBLE);
        imgbtn_left.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_back));
        imgbtn_right.setVisibility(View.GONE);
        // pagerList is complete here and nothing later adds or removes pages, so the adapter count
        // stays fixed.
        mPager.setAdapter(new MyPagerAdapter());
        team_indicator.underLineHeight = DisplayUtils.dip2px(PlayerDetailActivity.this, 2);
        team_indicator.setSelectedColor(0xffff0000);
        team_indicator.setPageSelected(this);
        team_indicator.setViewPager(mPager);
        team_indicator.setFades(false);
        team_indicator.setSelectedColor(getResources().getColor(R.color.indicator_selector_color));
    }


    /**
     * Posts player_id only when the endpoint constant is set and the id is positive. The tag
     * appends the id, e.g. id 42 gives the endpoint string plus playerID=42, so onSuccess can tell
     * which player a reply belongs to.
     */
    private void requestPlayerDetailData() {
        if (!TextUtils.isEmpty(Constant.TEAM_PLAYER_DETAIL) && playerId > 0) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("player_id", playerId);
            postRequest(Constant.TEAM_PLAYER_DETAIL, map, Constant.TEAM_PLAYER_DETAIL + "playerID=" + playerId);
        }
    }

    /**
     * 解析球员详情数据
     */
    private void parsePlayerDetailData(String result) {
        try {
            // Any exception below, from parsing or a null data object, ends the method in the
            // catch; views not yet set keep their previous content.
            PlayerDetailBean playerDetailBean = JsonUtil.parseDataObject(result, PlayerDetailBean.class).data;
            PlayerDetailBean.Player player = playerDetailBean.player;
            if (player != null) {
                // Only a non-empty picture URL is loaded; otherwise the bundled default image is
                // shown.
                if (!TextUtils.isEmpty(player.half_body_pic)) {
                    HeightUpdateBaseRate.updateWidth(iv_player, 0, 0.75f);
                    Uri uri = Uri.parse(player.half_body_pic);
                    iv_player.setImageURI(uri);
                }else{
                    iv_player.setImageResource(R.drawable.ic_default);
                }

                if (!TextUtils.isEmpty(playerDetailBean.playerUserId)) {
                    // parseInt runs before the text fields are filled, so a non-numeric user id
                    // stops the method before any of the header text is set.
                    player_user_id = Integer.parseInt(playerDetailBean.playerUserId);
                    // The dynamic page was built before this id was known, so it is handed over now.
                    for (BasePager pager : pagerList) {
                        if (pager instanceof PlayerDynamicPager) {
                            ((PlayerDynamicPager) pager).setPlayerUserId(player_user_id);
                        }
                    }
                }

                tv_team_player_size.setText(player.team_no);
                txt_title.setText(player.username);
                tv_team_player_position.setText(player.position_name);
                tv_team_player_country.setText(player.national);
                tv_team_player_birth.setText(player.birthday);
                // The unit is appended only to a present value, e.g. 183 becomes 183cm; an empty
                // value clears the field so no bare unit is shown.
                if (!TextUtils.isEmpty(player.height)) {
                    tv_team_player_height.setText(player.height + "cm");
                } else {
                    tv_team_player_height.setText("");
                }
                if (!TextUtils.isEmpty(player.weight)) {
                    tv_team_player_weight.setText(player.weight + "kg");
                } else {
                    tv_team_player_weight.setText("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
        //球员详情
        if (tag.equals(Constant.TEAM_PLAYER_DETAIL + "playerID=" + playerId)) {
            String result = responseInfo.result;
            parsePlayerDetailData(result);
        }
    }

    /*内容填充器*/
    class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pagerList.size();
        }

        /**
         * Each page keeps its own root view, so the same view is added back each time and returned
         * as the key that isViewFromObject compares by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pagerList.get(position).getRootView());
            return pagerList.get(position).getRootView();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the page object and its view stay in pagerList for reuse.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    @Override
    public int setLayoutId() {
        return R.layout.team_player_detail;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onSelected(int index) {

        // Every tab goes back to the idle colour first, so only the tab chosen below stays
        // highlighted.
        reset();
        mPager.setCurrentItem(index);

        // Indices follow the player page order: 0 data, 1 dynamic, 2 video, 3 introduce.
        // A coach shows only introduce then dynamic, on the relabelled dynamic and introduce tabs.
        boolean isCoach = "教练".equals(team_player_position_name);
        if (index == 0) {
            (isCoach ? indicator_txt_dynamic : indicator_txt_data).setTextColor(Color.parseColor("#EA2226"));

        } else if (index == 1) {
            (isCoach ? indicator_txt_introduce : indicator_txt_dynamic).setTextColor(Color.parseColor("#EA2226"));

        } else if (index == 2) {
            // Indices 2 and 3 occur only in the four-page player layout; a coach has just two
            // pages.
            indicator_txt_video.setTextColor(Color.parseColor("#EA2226"));

        } else if (index == 3) {
            indicator_txt_introduce.setTextColor(Color.parseColor("#EA2226"));

        }
    }

    /**
     * 复位
     */
    @SuppressLint("ResourceAsColor")
    private void reset() {

        indicator_txt_data.setTextColor(Color.parseColor("#30495d"));
        indicator_txt_video.setTextColor(Color.parseColor("#30495d"));
        indicator_txt_data.setTextColor(Color.parseColor("#30495d"));
        indicator_txt_dynamic.setTextColor(Color.parseColor("#30495d"));
        indicator_txt_introduce.setTextColor(Color.parseColor("#30495d"));
    }


}
