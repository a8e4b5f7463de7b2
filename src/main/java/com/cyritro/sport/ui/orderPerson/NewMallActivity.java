/*
 * Builds a scrolling shop home screen from chained network requests, where each section is shown
 * as rows of one to four product tiles. A refresh posts the choice request. Each successful reply
 * is cached in shared preferences under its key, parsed into a bean field, and then triggers the
 * next request: choice, then purchase, then necessary goods. Only parsing necessary-goods data,
 * fresh or cached, rebuilds the list. Parallel lists of per-row goods, view types and header image
 * URLs are cleared, refilled in section order and handed to a new adapter. The adapter's binding
 * calls back into the activity's set* methods, which size tiles from the screen width and wire
 * praise, countdown and navigation clicks.
 */
package com.cyritro.sport.ui.orderPerson;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.magicwindow.mlink.annotation.MLinkRouter;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.universalimageloader.core.DisplayImageOptions;
import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.UserDataHelper;
import com.cyritro.sport.bean.BaseBean;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.o2o.CommonUtils;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.ui.CommodityDetailAct;
import com.cyritro.sport.ui.GuideAct;
import com.cyritro.sport.ui.MainActivity;
import com.cyritro.sport.ui.MallAct;
import com.cyritro.sport.ui.orderPerson.bean.CommodityBean;
import com.cyritro.sport.ui.orderPerson.bean.CommodityIndexJumpBean;
import com.cyritro.sport.ui.orderPerson.bean.CommoditySortBean;
import com.cyritro.sport.ui.orderPerson.bean.GroupBuyBean;
import com.cyritro.sport.ui.orderPerson.bean.ImageInfor;
import com.cyritro.sport.ui.orderPerson.bean.NecessaryBean;
import com.cyritro.sport.ui.orderPerson.bean.PurchaseBean;
import com.cyritro.sport.ui.orderPerson.bean.YouPinBean;
import com.cyritro.sport.ui.orderPerson.bean.YouXuanBean;
import com.cyritro.sport.ui.orderPerson.util.UserSharedPreferencesUtil;
import com.cyritro.sport.ui.orderPerson.view.CountDownView;
import com.cyritro.sport.ui.orderPerson.view.DividerItemDecoration;
import com.cyritro.sport.utils.DisplayUtils;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.utils.Util;
import com.cyritro.sport.view.BadgeView;
import com.cyritro.sport.view.MyTitleBarHelper;
import com.cyritro.sport.view.RedTipImagView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Reachable through the link router key mall as well as by ordinary intents; as the swipe
 * listener, onRefresh restarts the request chain.
 */
@MLinkRouter(keys = {"mall"})
public class NewMallActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    // Set to true each time loadData starts a load.
    private boolean isLoading = false;
    // Reset to false by every refresh before loading starts.
    private boolean isHasLoadedAll = false;
    // Becomes true after the first successful reply from any request.
    private boolean mHasLoadedOnce = false;
    private EditText et_title_bar_search;
    private MyTitleBarHelper myTitleBarHelper;
    private UserDataHelper userDataHelper;
    private SwipeRefreshLayout swipe_refresh_widget;
    // Loader for section header images only, which are fetched by URL from headImgList; product
    // tiles load through the drawee views' setImageURI instead.
    ImageLoader instance = ImageLoader.getInstance();
    DisplayImageOptions build = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).build();
    private RecyclerView mRecyclerView;
    private BadgeView goodsCard;
    private SimpleAdapter mAdapter;
    // One entry per list row holding the goods that row shows. Its size is the adapter's item
    // count, so each row added here must get a view type at the same index in intList.
    ArrayList<ArrayList> mNBeanList = new ArrayList<>();
    // View type of each row, index-aligned with mNBeanList: 0 to 3 are choice rows with 1 to 4
    // goods, 4 to 7 purchase rows, 8 to 11 necessary-goods rows and 12 the group-buy row.
    ArrayList<Integer> intList = new ArrayList<>();
    // Header image URL per row, read by row position in the set*Content methods. The group-buy row
    // adds an empty string so the rows after it stay in step.
    ArrayList<String> headImgList = new ArrayList<>();
    // Necessary-goods sections in row order. A row's section is nList.get(row - curNum), because
    // curNum rows of other sections come first.
    ArrayList<NecessaryBean> nList = new ArrayList<>();
    // Replaced on each purchase reply with code 100, and may become null there when that reply
    // carries no data.
    PurchaseBean purchaseBean = null;//限时抢购商品
    // Goods of the choice section, taken from youXuanBean in parseData; the choice binders iterate
    // this list, not mNBeanList.
    ArrayList<CommodityBean> youXuanBeanList = null;

    private RedTipImagView iv_title_bar_right;

    // Raw cached replies read in parseLocal. loadData checks whether the choice, purchase and
    // necessary strings are all still empty to decide whether to load the cache.
    private String groupBuyStr;

    private String choiceString;

    private String purchaseString;

    private String neceString;
    // Application context captured in initView and used for intents started from header clicks.
    private Context applicationContext;

    // Binds the group-buy row. It hides the row when there is no bean, exist is not 1 or there is
    // no image; otherwise it sizes the banner to the image's aspect ratio across the full screen
    // width. Example: a 750 by 300 picture gives div 0.4, so on a 1080-pixel-wide screen the
    // banner becomes 1080 by 432.
    private void setGroupBuy(CellHolder holder) {
        if (groupBuyBean == null || groupBuyBean.exist != 1) {
            holder.ll_group_buy.setVisibility(View.GONE);
            return;
        }
        GroupBuyBean.NewImage image = groupBuyBean.newImage;
        if (image == null) {
            holder.ll_group_buy.setVisibility(View.GONE);
            return;
        }
        int height = image.picHeight;
        int picWidth = image.picWidth;
        // Casting to float keeps the fraction; integer division of 300 by 750 would give 0 and a
        // zero-height banner.
        float div = ((float) height) / picWidth;
        setHeaderHeight(holder.iv_group_buy, div);
        Uri uri = Uri.parse(image.picUrl);
        holder.iv_group_buy.setImageURI(uri);
        // Tapping the banner only shows a toast with the text CommonWebViewActivity; no screen is
        // opened here.
        holder.iv_group_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toast("CommonWebViewActivity");
            }
        });
    }

    // Fills the choice row's tiles from youXuanBeanList, mapping good i to the holder's i-th slot
    // fields. With one or three goods the first tile is full width and the rest half width; with
    // two or four goods every tile is half width.
    private void setChoiceString(Context mContext, CellHolder holder, int curentPosition) {

        if (youXuanBeanList == null) {
            return;
        }
        // A null or empty list binds nothing, so a recycled holder keeps its previous content.
        if (youXuanBeanList.size() <= 0) {
            return;
        }

        // Slot fields the layout lacks are null. setHeight and setHalfHeight skip null views, but
        // setChoiceContent calls methods on them, so the row's view type must match the list size.
        for (int i = 0; i < youXuanBeanList.size(); i++) {
            CommodityBean youXuanBean = youXuanBeanList.get(i);
            ImageView iv_tongbao_pay = null;
            SimpleDraweeView imageView = null;
            RelativeLayout rl_praise = null;
            TextView tv_des = null;
            ImageView iv_prase = null;
            TextView tv_praisenum = null;
            TextView tv_item_praise = null;
            boolean oddNum = false;
            if (i == 0) {
                iv_tongbao_pay = holder.iv_tongbao_pay;
                imageView = holder.imageViewOne;
                rl_praise = holder.rl_praise_one;
                tv_des = holder.tv_des_one;
                iv_prase = holder.iv_comment_prase_one;
                tv_praisenum = holder.tv_praisenum_one;
                tv_item_praise = holder.tv_item_praise_one;
                // One or three goods make the first tile full width. With three goods that leaves
                // two half-width tiles beside each other below it.
                if (youXuanBeanList.size() == 3 || youXuanBeanList.size() == 1) {
                    oddNum = true;
                } else {
                    oddNum = false;
                }
            } else if (i == 1) {
                iv_tongbao_pay = holder.iv_tongbao_pay_2;
                imageView = holder.imageViewTwo;
                rl_praise = holder.rl_praise_two;
                tv_des = holder.tv_des_two;
                iv_prase = holder.iv_comment_prase_two;
                tv_praisenum = holder.tv_praisenum_two;
                tv_item_praise = holder.tv_item_praise_two;
                oddNum = false;
            } else if (i == 2) {
                iv_tongbao_pay = holder.iv_tongbao_pay_3;
                imageView = holder.imageViewThree;
                rl_praise = holder.rl_praise_three;
                tv_des = holder.tv_des_three;
                iv_prase = holder.iv_comment_prase_three;
                tv_praisenum = holder.tv_praisenum_three;
                tv_item_praise = holder.tv_item_praise_three;
                oddNum = false;
            } else if (i == 3) {
                iv_tongbao_pay = holder.iv_tongbao_pay_4;
                imageView = holder.imageViewFour;
                rl_praise = holder.rl_praise_four;
                tv_des = holder.tv_des_four;
                iv_prase = holder.iv_comment_prase_four;
                tv_praisenum = holder.tv_praisenum_four;
                tv_item_praise = holder.tv_item_praise_four;
                oddNum = false;
            } else {
                // A fifth or later good returns from the whole method, so at most four tiles are
                // bound.
                return;
            }
            if (oddNum) {
                setHeight(imageView, 0.37f);
            } else {
                setHalfHeight(imageView, 0.74f);
            }
            // The header spans the full screen width at 0.2 of it; a 1080 px wide screen gives 216
            // px. It is resized once per tile, with the same result each time.
            setHeaderHeight(holder.iv_header, 0.2f);
            setChoiceContent(mContext, imageView, youXuanBean, tv_des, iv_prase, tv_praisenum, tv_item_praise, holder.iv_header, curentPosition, rl_praise, iv_tongbao_pay);
        }
    }

    // Binds one choice tile: coin badge, main photo, the row's header image, name, praise count
    // and state, plus three click handlers. The praise handler changes the bean in place, so a
    // later rebind of the same row shows the praised state.
    private void setChoiceContent(Context mContext, ImageView img, CommodityBean youXuanBean, TextView tv_des, ImageView iv_prase, TextView tv_praisenum, TextView tv_item_praise, ImageView iv_header, int curentPosition, RelativeLayout rl_praise, ImageView iv_tongbao_pay) {
        // supportcoin "1" shows the coin-payment badge, and null or any other value hides it;
        // testing null first avoids calling equals on null.
        if (youXuanBean.supportcoin != null && youXuanBean.supportcoin.equals("1")) {
            iv_tongbao_pay.setVisibility(View.VISIBLE);
        } else {
            iv_tongbao_pay.setVisibility(View.GONE);
        }
        String picUrl = youXuanBean.mainPhoto.picUrl;
        img.setImageURI(Uri.parse(picUrl));

        // The header URL is looked up by row position. When there are fewer URLs than rows, the
        // header keeps whatever image it already had.
        if (headImgList.size() > curentPosition) {
            instance.displayImage(headImgList.get(curentPosition), iv_header);
        }
        String name = youXuanBean.name;
        tv_des.setText(name);
        tv_praisenum.setText(youXuanBean.praiseNum + "");
        // ispraise 0 means not yet praised; any other value shows the highlighted icon and count
        // colour.
        if (youXuanBean.ispraise == 0) {
            iv_prase.setImageResource(R.drawable.detail_youxuan_zan_icon);
            tv_praisenum.setTextColor(getResources().getColor(R.color.grey_color));
        } else {
            iv_prase.setImageResource(R.drawable.detail_youxuan_zan_botton_on);
            tv_praisenum.setTextColor(getResources().getColor(R.color.praised_num));
        }
        rl_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: connection, login, then an earlier praise. Any failing
                // check stops the click before a request is sent.
                if (!CommonUtils.isNetworkConnected(v.getContext())) {
                    toast("网络未连接或不可用");
                    return;
                }
                if (!Util.isLogin(getApplicationContext())) {
                    return;
                }
                if (youXuanBean.ispraise == 1) {
                    toast("您已点过赞了哦~");
                    return;
                }
                // The request is sent and the screen is updated at once, without waiting for the
                // reply: the count goes up by one, the flag is set and the floating label
                // animates. For example, praiseNum 7 becomes 8, and a second tap then only shows
                // the already-praised toast.
                toPraise(youXuanBean);
                iv_prase.setImageResource(R.drawable.detail_youxuan_zan_botton_on);
                youXuanBean.praiseNum++;
                youXuanBean.ispraise = 1;
                tv_item_praise.setVisibility(View.VISIBLE);
                PraiseAnim(tv_item_praise);
                tv_praisenum.setText(youXuanBean.praiseNum + "");
                tv_praisenum.setTextColor(getResources().getColor(R.color.praised_num));
            }
        });
        // Logs an analytics event, then opens the large commodity list with class name, type and
        // id taken from the section bean youXuanBean held by the activity.
        iv_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext,"ULifeMHomeTap");
                Intent intent = new Intent(applicationContext, CommodityLargeListActivity.class);
                CommodityIndexJumpBean commodityIndexJumpBean = new CommodityIndexJumpBean();
                commodityIndexJumpBean.className = NewMallActivity.this.youXuanBean.className;
                commodityIndexJumpBean.classType = NewMallActivity.this.youXuanBean.classType;
                commodityIndexJumpBean.classId = NewMallActivity.this.youXuanBean.classId;
                intent.putExtra("CommodityIndexJumpBean", commodityIndexJumpBean);
                startActivity(intent);
            }
        });
        // Tapping the tile opens the detail screen for this good.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentToCommodityDetailAct(youXuanBean);
            }
        });
    }

    // Posts the goodsId to the praise endpoint. The key passed is the endpoint plus the goodsId,
    // which matches none of the four keys onSuccess compares, so no branch there parses this
    // reply.
    private void toPraise(CommodityBean youXuanBean) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("goodsId", youXuanBean.goodsId + "");
        postRequest(com.cyritro.sport.data.Constant.MallUrl.COMMODITY_PRISE, params, com.cyritro.sport.data.Constant.MallUrl.COMMODITY_PRISE + youXuanBean.goodsId);
    }

    // Plays the praise animation resource on the label, then hides the label after 1000 ms through
    // a main-thread Handler; the caller makes it visible just before.
    private void PraiseAnim(final View view) {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.dianzan_jia_1);
        view.startAnimation(anim);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
            }
        }, 1000);
    }

    // Uses the same slot mapping as setChoiceString for the purchase row: goods 0 to 3 go to the
    // holder's first to fourth tiles with their countdown and price views. The full-width first
    // tile is used only for one or three goods, and a fifth good ends the method.
    private void setPurchaseString(Context mContext, CellHolder holder, int curentPosition) {

        ImageView iv_tongbao_pay = null;
        SimpleDraweeView imageView = null;
        CountDownView custom_timer = null;
        TextView tv_des_one = null;
        TextView tv_now_price = null;
        TextView tv_pre_price = null;
        boolean oddNum = false;


        Log.e("MMM", "purchaseBean.defaultGoodsList.size() is " + purchaseBean.defaultGoodsList.size());
        // A null or empty purchase list binds nothing, leaving recycled views as they were.
        if (purchaseBean != null && purchaseBean.defaultGoodsList.size() > 0) {
            for (int i = 0; i < purchaseBean.defaultGoodsList.size(); i++) {
                // Each good is fetched before its slot is chosen, so index 4 and beyond are
                // fetched but never bound.
                CommodityBean commodityBean = purchaseBean.defaultGoodsList.get(i);
                if (i == 0) {
                    iv_tongbao_pay = holder.iv_tongbao_pay;
                    imageView = holder.imageViewOne;
                    custom_timer = holder.custom_timer_one;
                    tv_des_one = holder.tv_des_one;
                    tv_now_price = holder.tv_now_price_one;
                    tv_pre_price = holder.tv_pre_price_one;
                    if (purchaseBean.defaultGoodsList.size() == 3 || purchaseBean.defaultGoodsList.size() == 1) {
                        oddNum = true;
                    } else {
                        oddNum = false;
                    }
                } else if (i == 1) {
                    iv_tongbao_pay = holder.iv_tongbao_pay_2;
                    imageView = holder.imageViewTwo;
                    custom_timer = holder.custom_timer_two;
                    tv_des_one = holder.tv_des_two;
                    tv_now_price = holder.tv_now_price_two;
                    tv_pre_price = holder.tv_pre_price_two;
                    oddNum = false;
                } else if (i == 2) {
                    iv_tongbao_pay = holder.iv_tongbao_pay_3;
                    imageView = holder.imageViewThree;
                    custom_timer = holder.custom_timer_three;
                    tv_des_one = holder.tv_des_three;
                    tv_now_price = holder.tv_now_price_three;
                    tv_pre_price = holder.tv_pre_price_three;
                    oddNum = false;
                } else if (i == 3) {
                    iv_tongbao_pay = holder.iv_tongbao_pay_4;
                    imageView = holder.imageViewFour;
                    custom_timer = holder.custom_timer_four;
                    tv_des_one = holder.tv_des_four;
                    tv_now_price = holder.tv_now_price_four;
                    tv_pre_price = holder.tv_pre_price_four;
                    oddNum = false;
                } else {
                    return;
                }

                if (oddNum) {
                    setHeight(imageView, 0.37f);
                } else {
                    setHalfHeight(imageView, 0.74f);
                }
                // The purchase header is shorter, at 0.13 of the screen width; 1080 px gives 140
                // px.
                setHeaderHeight(holder.iv_header, 0.13f);

                setPurchaseContent(commodityBean, imageView, tv_des_one, tv_now_price, tv_pre_price, holder.iv_header, curentPosition, custom_timer, iv_tongbao_pay);
            }
        }
    }

    // Binds one purchase tile: badge, photo, header, name, current price with a smaller currency
    // sign, the original price formatted by CommonUtils.addLine, and a countdown.
    private void setPurchaseContent(CommodityBean commodityBean, ImageView img, TextView tv_des, TextView tv_now_price, TextView tv_pre_price, ImageView iv_header, int pos, CountDownView custom_timer, ImageView iv_tongbao_pay) {
        if (commodityBean.supportcoin != null && commodityBean.supportcoin.equals("1")) {
            iv_tongbao_pay.setVisibility(View.VISIBLE);
        } else {
            iv_tongbao_pay.setVisibility(View.GONE);
        }
        // The middle-size photo is shown, or a default drawable when its URL is null or empty.
        String picUrl = commodityBean.mainPhoto.middlePicUrl;
        if (!TextUtils.isEmpty(picUrl)) {
            img.setImageURI(Uri.parse(picUrl));
        } else {
            img.setImageResource(R.drawable.yijia_default_bg);
        }
        if (headImgList.size() > pos) {
            instance.displayImage(headImgList.get(pos), iv_header);
        }
        tv_des.setText(commodityBean.name);
        // A 12 dip size span covers only the yuan sign at index 0. For example, currentPriceShow
        // "59.9" yields "￥59.9" with just the sign shrunk.
        SpannableString rmb = new SpannableString("￥" + commodityBean.currentPriceShow);
        rmb.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);// 第二个参数boolean dip，如果为true，表示前面的字体大小单位为dip，否则为像素
        tv_now_price.setText(rmb);
        tv_pre_price.setText(CommonUtils.addLine(commodityBean.price));

        // A value of zero or less for qiangSeconds shows an ended message and starts no timer.
        // Otherwise status 1 always starts a type-1 countdown, and other statuses start a type-2
        // countdown only while isLoad is false, meaning the first visible row index was below 3
        // when this row was bound.
        if (commodityBean.qiangSeconds <= 0) {
            custom_timer.setText("抢购已结束");
        } else {
            if (commodityBean.qiangStatus == 1) {
                // The 1000L literal makes the product a long. 90 seconds becomes 90000 ms, and
                // 3,000,000 seconds becomes 3,000,000,000 ms, which is past Integer.MAX_VALUE but
                // fits in a long.
                custom_timer.setTypeMills(commodityBean.qiangSeconds * 1000L, 1);
            } else {
                if (!isLoad) {
                    custom_timer.setTypeMills(commodityBean.qiangSeconds * 1000L, 2);
                }
            }
            // When the countdown finishes, the view shows an expired message in place of the
            // timer.
            custom_timer.setOnFinishedListener(new CountDownView.OnFinishedListener() {

                @Override
                public void onFinished(CountDownView countdownView) {
                    countdownView.setText("已过期");
                }
            });
        }
        // Tapping the header opens the large list for the purchase section's class, read from
        // purchaseBean at tap time.
        iv_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(applicationContext, CommodityLargeListActivity.class);
                CommodityIndexJumpBean commodityIndexJumpBean = new CommodityIndexJumpBean();
                commodityIndexJumpBean.className = purchaseBean.className;
                commodityIndexJumpBean.classType = purchaseBean.classType;
                commodityIndexJumpBean.classId = purchaseBean.classId;
                intent.putExtra("CommodityIndexJumpBean", commodityIndexJumpBean);
                startActivity(intent);
            }
        });
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(v.getContext(),"RushPurchaseMHomeTap");
                intentToCommodityDetailAct(commodityBean);
            }
        });
    }

    // After the base teardown, finishes the guide screen if its static instance is still set, and
    // starts the main screen when its static mm field is null.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (GuideAct.instance != null) {
            GuideAct.instance.finish();
        }
        if (MainActivity.mm == null){
            startActivity(new Intent(this,MainActivity.class));
        }
    }

    // Sets up the title bar with a hidden cart badge, a back arrow that finishes, a search field
    // that acts as a button, and the pull-to-refresh list, then schedules the first load.
    @Override
    public void initView() {
        applicationContext = getApplicationContext();
        myTitleBarHelper = new MyTitleBarHelper(this, getWindow().getDecorView().findViewById(android.R.id.content));
        myTitleBarHelper.setOnclickListener(this);
        myTitleBarHelper.setBottomLineVisible(false);
        goodsCard = new BadgeView(this, myTitleBarHelper.getRightImag());
        goodsCard.setTextColor(getResources().getColor(R.color.white));
        goodsCard.setBadgePosition(2);
        goodsCard.setTextSize(12);
        myTitleBarHelper.resetState();
        goodsCard.hide();
        findViewById(R.id.iv_title_bar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The search field never takes input here: focus and cursor are cleared, and a finger lift
        // opens the search action in MallAct. Returning false leaves the touch unconsumed, so the
        // view's own handling still runs.
        et_title_bar_search = myTitleBarHelper.getSearchBar();
        et_title_bar_search.clearFocus();
        et_title_bar_search.setCursorVisible(false);
        et_title_bar_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Intent intent = new Intent(v.getContext().getApplicationContext(), MallAct.class);
                    intent.setAction("action_search_to_commmodity");
                    startActivity(intent);
                }
                return false;
            }
        });
        myTitleBarHelper.setRightImag(R.drawable.title_commodity_goodscard);
        // Its badge number is refreshed in onResume; its click is handled in onClick under
        // R.id.iv_title_bar_right.
        iv_title_bar_right = (RedTipImagView)findViewById(R.id.iv_title_bar_right);
        swipe_refresh_widget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        swipe_refresh_widget.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.pullToLoadView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                this, 1);
        //绘制自定义的线条满足要求
        dividerItemDecoration.setDocHigh(DisplayUtils.dip2px(this, 8));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        // orgId is sent with every section request; loadData sends nothing and shows an error
        // toast when it is -1.
        orgId = Constant.ORGID;
        // Runs 100 ms after setup. Setting refreshing to true from code does not call the
        // listener, so onRefresh is called directly to start loading.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipe_refresh_widget.setRefreshing(true);
                onRefresh();
            }
        }, 100);
    }

    // Full-width tile: width is the screen width minus 20 dp, and height is that width times
    // percent, truncated. If 20 dp is 60 px on a 1080 px screen, width is 1020, and 0.37 gives 377
    // px.
    private void setHeight(ImageView imageView, float percent) {
        if (imageView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = CommonUtils.getScreenSizeWidth(this) - DisplayUtils.dip2px(this, 20);

        int height = (int) (layoutParams.width * percent);
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);
    }

    // Header image: full screen width, with height equal to width times percent, truncated.
    private void setHeaderHeight(ImageView imageView, float percent) {
        if (imageView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = CommonUtils.getScreenSizeWidth(this);

        int height = (int) (layoutParams.width * percent);
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);
    }

    // Half-width tile: half the screen width minus 15 dp. With 15 dp equal to 45 px on a 1080 px
    // screen, width is 495 and 0.74 gives 366 px. That is close to the 377 px of a full-width tile
    // at 0.37, because 0.74 is twice that ratio on roughly half the width.
    private void setHalfHeight(ImageView imageView, float percent) {
        if (imageView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = CommonUtils.getScreenSizeWidth(this) / 2 - DisplayUtils.dip2px(this, 15);

        int height = (int) (layoutParams.width * percent);
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);
    }

    // After the base handling, only the title bar's right icon is handled here. It opens the
    // goods-card list when Util.isLogin returns true; other ids do nothing more.
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_title_bar_right:
                if (Util.isLogin(this)){
                    startActivity(new Intent(this, CommodityGoodsCardListActivity.class));
                }
                break;
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_sample02;
    }

    @Override
    public void processLogic() {
    }

    @Override
    public void setListener() {
    }

    // Both pull-to-refresh and the delayed startup come through here.
    @Override
    public void onRefresh() {
        isHasLoadedAll = false;
        loadData();
    }

    // Number of rows ahead of the first necessary-goods row; set in parseData and reset by the
    // adapter's clear.
    private int curNum = 0;
    private int orgId;
    // Index of the first visible row, recomputed on each bind.
    private int pos;
    // True when that index is 3 or more; it suppresses type-2 countdowns in setPurchaseContent.
    private boolean isLoad;

    // Group-buy data, set only by parseTuanData on a code-100 reply, fresh or cached.
    GroupBuyBean groupBuyBean;

    // Choice section, kept only when its goods list is non-empty, so an empty reply leaves the
    // previous value in place.
    YouXuanBean youXuanBean;

    // Loads the four cached replies from shared preferences and parses each with fromLocal true,
    // so no follow-up request is sent. The order matters: group-buy, choice and purchase beans
    // must be set before parseNecessaryGoods builds the rows from them.
    private void parseLocal() {

        groupBuyStr = SharedPreferencesUtil.getStringData(this, Constant.GoodsUrl.GROUP_BUY, null);

        if (!TextUtils.isEmpty(groupBuyStr)) {
            parseTuanData(groupBuyStr, true);
        }
        choiceString = SharedPreferencesUtil.getStringData(this, Constant.GoodsUrl.CHOICE, null);
        if (!TextUtils.isEmpty(choiceString)) {
            parseChoiceData(choiceString, true);
        }
        purchaseString = SharedPreferencesUtil.getStringData(this, Constant.GoodsUrl.PURCHASE, null);
        if (!TextUtils.isEmpty(purchaseString)) {
            parsePurchaseData(purchaseString, true);
        }
        neceString = SharedPreferencesUtil.getStringData(this, Constant.GoodsUrl.NECESSARY_GOODS, null);
        if (!TextUtils.isEmpty(neceString)) {
            parseNecessaryGoods(neceString, true);
        }
    }

    // Online with a valid orgId, sends the choice request that heads the chain. Offline, it falls
    // back to the cache only while the choice, purchase and necessary cache fields are all empty,
    // and in that case also hides the list; otherwise it only shows a toast.
    private void loadData() {
        isLoading = true;
        // A new UserDataHelper is created on every load.
        userDataHelper = new UserDataHelper(this);

        if (CommonUtils.isNetworkConnected(this)) {
            if (orgId != -1) {
                requestDailyChoiceData(orgId);
            } else {
                toast("数据错误");
            }
        } else {
            if (CommonUtils.isNetworkConnected(this)) {
                toast("网络未连接或不可用");
            } else {
                // The cached-string fields are filled by the first parseLocal, so later offline
                // refreshes skip the cache and only show the toast.
                if (TextUtils.isEmpty(choiceString) && TextUtils.isEmpty(purchaseString) && TextUtils.isEmpty(neceString)) {
                    parseLocal();
                    mRecyclerView.setVisibility(View.GONE);
                    toast("网络未连接或不可用");
                } else {
                    toast("网络未连接或不可用");
                }
            }
        }
    }

    @Override
    public void onResponseBack(String result, String url) {
        super.onResponseBack(result, url);
    }

    @Override
    public void onErrorBack(Call call, Exception e, String url) {
        super.onErrorBack(call, e, url);
    }

    // Request code 999 restarts the chain from the choice request without showing the spinner.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999) {
            requestDailyChoiceData(orgId);
        }
    }

    // Any failed request shows its message and stops the spinner. The chain stops there, because
    // only the success path issues the next request.
    @Override
    public void onFailure(HttpException e, String s, String url) {
        super.onFailure(e, s, url);
        toast(s);
        swipe_refresh_widget.setRefreshing(false);
    }

    // Routes replies by key. Each reply is saved raw under its key in shared preferences, then
    // parsed with fromLocal false so the parser issues the next request: choice, then purchase,
    // then necessary goods. A group-buy reply also leads into the choice request. Only the
    // necessary-goods reply stops the spinner here.
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String url) {
        mHasLoadedOnce = true;
        if (url.equals(Constant.GoodsUrl.GROUP_BUY)) {
            SharedPreferencesUtil.saveStringData(this, Constant.GoodsUrl.GROUP_BUY, responseInfo.result);
            parseTuanData(responseInfo.result, false);
        } else if (url.equals(Constant.GoodsUrl.CHOICE)) {
            SharedPreferencesUtil.saveStringData(this, Constant.GoodsUrl.CHOICE, responseInfo.result);
            parseChoiceData(responseInfo.result, false);
        } else if (url.equals(Constant.GoodsUrl.PURCHASE)) {
            SharedPreferencesUtil.saveStringData(this, Constant.GoodsUrl.PURCHASE, responseInfo.result);
            parsePurchaseData(responseInfo.result, false);
        } else if (url.equals(Constant.GoodsUrl.NECESSARY_GOODS)) {
            swipe_refresh_widget.setRefreshing(false);
            SharedPreferencesUtil.saveStringData(this, Constant.GoodsUrl.NECESSARY_GOODS, responseInfo.result);
            parseNecessaryGoods(responseInfo.result, false);
        }
    }

    // Code 100 replaces purchaseBean with the reply's data, which may be null. The necessary-goods
    // request follows whatever the code, but any exception during parsing is logged and skips that
    // request.
    private void parsePurchaseData(String result, boolean fromLocal) {
        try {
            BaseDataBean<PurchaseBean> baseDataBean = null;
            baseDataBean = JsonUtil.parseDataObject(result, PurchaseBean.class);
            Log.e("TTT", "json.code is " + baseDataBean.code);
            if (baseDataBean.code == 100) {
                if (purchaseBean != null) {
                    purchaseBean = null;
                }
                PurchaseBean data = null;
                if (baseDataBean.data != null) {
                    data = baseDataBean.data;
                }
                purchaseBean = data;
            }

            if (!fromLocal) {
                requestNecessaryGoodsData(orgId);
            }
        } catch (Exception e) {
            Log.e("YYY", "e is " + e);
        }
    }

    private void requestPurchaseData(int orgId) {
        getPurchaseInfor(orgId);
    }

    private void requestNecessaryGoodsData(int orgId) {
        getNecessaryGoods(orgId);
    }

    private void requestDailyChoiceData(int orgId) {
        getDailyChoice(orgId);
    }

    // Rebuilds every row from scratch. It clears the shared lists through the old adapter, adds
    // group-buy, choice and purchase rows from the current beans, appends the necessary-goods
    // rows, and then installs a new adapter. This order keeps curNum equal to the number of rows
    // before the necessary sections.
    private void parseNecessaryGoods(String result, boolean fromLocal) {
        if (fromLocal) {
            isLoadLocal = true;
        }

        try {
            BaseBean<NecessaryBean> baseBean = JsonUtil.jsonArray(result, NecessaryBean.class, "url");
            // On the first run there is no adapter and the lists are still empty. Later runs must
            // clear first, or parseData would append every row a second time.
            if (mAdapter != null) {
                mAdapter.clear();
            }
            parseData();
            // A non-100 code or an empty array still shows the other sections.
            if (baseBean.code == 100 && baseBean.data.size() > 0) {
                neceBeansToPositionData(baseBean.data);
            }
            // A fresh adapter is created on each rebuild, so the view reads the refilled lists
            // without a separate notify call.
            mAdapter = new SimpleAdapter(this);
            mRecyclerView.setAdapter(mAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Appends the leading sections in fixed order: group buy, choice, purchase. Each section added
    // appends one goods list and one view type and raises curNum; choice and purchase rows also
    // add a header URL when one exists. Example: choice with 3 goods and purchase with 2 give
    // types [2, 5] and curNum 2; with a group buy first, they give [12, 2, 5] and curNum 3.
    private void parseData() {
        if (groupBuyBean != null) {
            headImgList.add("");
            mNBeanList.add(new ArrayList());
            intList.add(12);
            // Set rather than incremented, because group buy is always the first section added
            // here and clear resets curNum to 0.
            curNum = 1;
        }
        if (youXuanBean != null) {
            if (youXuanBean.defaultGoodsList.size() > 0) {
                ImageInfor newImage = youXuanBean.newImage;
                headImgList.add(newImage.picUrl);
                youXuanBeanList = youXuanBean.defaultGoodsList;
                // Lists of 1 to 4 goods map to types 0 to 3. Other sizes add no type, and
                // getItemViewType then returns the base default for positions past the end of
                // intList.
                switch (youXuanBeanList.size()) {
                    case 1:
                        intList.add(0);
                        break;
                    case 2:
                        intList.add(1);
                        break;
                    case 3:
                        intList.add(2);
                        break;
                    case 4:
                        intList.add(3);
                        break;
                }
                mNBeanList.add(youXuanBeanList);
                curNum++;
            }
        }
        if (purchaseBean != null && purchaseBean.defaultGoodsList != null) {
            if (purchaseBean.defaultGoodsList.size() > 0) {
                // The header URL is added only when newImage exists.
                if (purchaseBean.newImage != null) {
                    headImgList.add(purchaseBean.newImage.picUrl);
                }
                // Lists of 1 to 4 goods map to types 4 to 7.
                switch (purchaseBean.defaultGoodsList.size()) {
                    case 1:
                        intList.add(4);
                        break;
                    case 2:
                        intList.add(5);
                        break;
                    case 3:
                        intList.add(6);
                        break;
                    case 4:
                        intList.add(7);
                        break;
                }
                mNBeanList.add(purchaseBean.defaultGoodsList);
                curNum++;
            }
        }
    }

    // Appends one row per necessary-goods section that has goods and a header image; sections
    // missing either are skipped entirely, so nList, headImgList and mNBeanList grow together for
    // these rows. Lists of 1 to 4 goods map to types 8 to 11.
    private void neceBeansToPositionData(List<NecessaryBean> neceBeans) {
        if (neceBeans == null || neceBeans.size() <= 0) {
            return;
        }
        for (int i = 0; i < neceBeans.size(); i++) {
            if (neceBeans.get(i).defaultGoodsList == null || neceBeans.get(i).defaultGoodsList.size() <= 0) {
                continue;
            }
            if (neceBeans.get(i).newImage == null) {
                continue;
            }
            headImgList.add(neceBeans.get(i).newImage.picUrl);
            switch (neceBeans.get(i).defaultGoodsList.size()) {
                case 1:
                    intList.add(8);
                    break;
                case 2:
                    intList.add(9);
                    break;
                case 3:
                    intList.add(10);
                    break;
                case 4:
                    intList.add(11);
                    break;
            }
            nList.add(neceBeans.get(i));
            mNBeanList.add(neceBeans.get(i).defaultGoodsList);
        }
    }

    // Each get* request method posts orgId to one endpoint and passes that endpoint constant as
    // its key, which onSuccess compares to route the reply.
    public void getPurchaseInfor(int orgId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("orgId", orgId);
        postRequest(Constant.GoodsUrl.PURCHASE, params, Constant.GoodsUrl.PURCHASE);
    }

    public void getDailyChoice(int orgId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("orgId", orgId);
        postRequest(Constant.GoodsUrl.CHOICE, params, Constant.GoodsUrl.CHOICE);
    }

    public void getNecessaryGoods(int orgId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("orgId", orgId);
        postRequest(Constant.GoodsUrl.NECESSARY_GOODS, params, Constant.GoodsUrl.NECESSARY_GOODS);
    }

    // Only a code-100 reply sets groupBuyBean, and a fresh one also triggers the choice request.
    // This parser has no try block, so a parse exception reaches its caller.
    private void parseTuanData(String result, boolean fromLocal) {
        BaseDataBean<GroupBuyBean> baseDataBean = JsonUtil.parseDataObject(result, GroupBuyBean.class);
        if (baseDataBean.code == 100) {
            groupBuyBean = baseDataBean.data;
            if (!fromLocal) {
                requestDailyChoiceData(orgId);
            }
        }
    }

    // Sends the group-buy request; its success reply chains into the choice request.
    private void requestGroupBuyData(int orgId) {
        getGroupBuyData(orgId);
    }

    public void getGroupBuyData(int orgId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("orgId", orgId);
        postRequest(Constant.GoodsUrl.GROUP_BUY, params, Constant.GoodsUrl.GROUP_BUY);
    }

    // Code 100 with a non-empty goods list replaces youXuanBean; code 100 with an empty list keeps
    // the old bean. A fresh code-100 reply triggers the purchase request, and any other code sends
    // nothing further.
    private void parseChoiceData(String result, boolean fromLocal) {
        try {
            BaseDataBean<YouXuanBean> baseDataBean = null;
            baseDataBean = JsonUtil.parseDataObject(result, YouXuanBean.class);
            if (baseDataBean.code == 100) {
                if (baseDataBean.data != null && baseDataBean.data.defaultGoodsList != null && baseDataBean.data.defaultGoodsList.size() > 0) {
                    youXuanBean = baseDataBean.data;
                }
                if (!fromLocal) {
                    requestPurchaseData(orgId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Refreshes the cart badge count from user preferences on every return to the screen,
    // defaulting to 0.
    @Override
    public void onResume() {
        super.onResume();
        iv_title_bar_right.setNum(UserSharedPreferencesUtil.getUserInfo(this, "goods_card_num_4_2.0", 0));

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // Binds a necessary-goods row from the goods list stored in mNBeanList at this position,
    // casting each element to CommodityBean. Tile mapping and the full- or half-width sizing
    // follow the same rules as the other sections.
    private void setNeceString(CellHolder holder, int curentPosition) {
        ArrayList<Object> objects = mNBeanList.get(curentPosition);
        ImageView iv_tongbao_pay = null;
        SimpleDraweeView imageView = null;
        TextView tv_des_one = null;
        TextView tv_sale_num = null;
        TextView tv_now_price = null;
        boolean oddNum = false;
        // A fifth good returns from the method before binding, so at most four tiles are filled.
        for (int i = 0; i < objects.size(); i++) {
            CommodityBean commodityBean = (CommodityBean) objects.get(i);
            if (i == 0) {
                iv_tongbao_pay = holder.iv_tongbao_pay;
                imageView = holder.imageViewOne;
                tv_des_one = holder.tv_des_one;
                tv_sale_num = holder.tv_sale_num_one;
                tv_now_price = holder.tv_now_price_one;
                if (objects.size() == 3 || objects.size() == 1) {
                    oddNum = true;
                } else {
                    oddNum = false;
                }
            } else if (i == 1) {
                iv_tongbao_pay = holder.iv_tongbao_pay_2;
                imageView = holder.imageViewTwo;
                tv_des_one = holder.tv_des_two;
                tv_sale_num = holder.tv_sale_num_two;
                tv_now_price = holder.tv_now_price_two;
                oddNum = false;
            } else if (i == 2) {
                iv_tongbao_pay = holder.iv_tongbao_pay_3;
                imageView = holder.imageViewThree;
                tv_des_one = holder.tv_des_three;
                tv_sale_num = holder.tv_sale_num_three;
                tv_now_price = holder.tv_now_price_three;
                oddNum = false;
            } else if (i == 3) {
                iv_tongbao_pay = holder.iv_tongbao_pay_4;
                imageView = holder.imageViewFour;
                tv_des_one = holder.tv_des_four;
                tv_sale_num = holder.tv_sale_num_four;
                tv_now_price = holder.tv_now_price_four;
                oddNum = false;
            } else {
                return;
            }

            if (oddNum) {
                setHeight(imageView, 0.37f);
            } else {
                setHalfHeight(imageView, 0.74f);
            }
            // Same header height as the choice row, 0.2 of the screen width.
            setHeaderHeight(holder.iv_header, 0.2f);
            setNeceContent(commodityBean, imageView, tv_des_one, tv_sale_num, tv_now_price, holder.iv_header, curentPosition, iv_tongbao_pay);
        }

    }

    // Binds one necessary-goods tile. A price of exactly zero hides the sales count and shows the
    // read count instead; any other price shows the yuan price and the sales count.
    private void setNeceContent(final CommodityBean commodityBean, ImageView img, TextView tv_des_one, TextView tv_sale_num, TextView tv_now_price_one, ImageView iv_header, final int pos, ImageView iv_tongbao_pay) {
        if (commodityBean.supportcoin != null && commodityBean.supportcoin.equals("1")) {
            iv_tongbao_pay.setVisibility(View.VISIBLE);
        } else {
            iv_tongbao_pay.setVisibility(View.GONE);
        }
        String picUrl = commodityBean.mainPhoto.picUrl;
        if (!TextUtils.isEmpty(picUrl)) {
            img.setImageURI(Uri.parse(commodityBean.mainPhoto.middlePicUrl));
        } else {
            img.setImageResource(R.drawable.yijia_default_bg);
        }
        if (headImgList.size() > pos) {
            instance.displayImage(headImgList.get(pos), iv_header);
        }
        tv_des_one.setText(commodityBean.name);

        // Float.compare treats only +0.0 as equal to 0F. A value of -0.0 compares lower and NaN
        // compares higher, so both take the price branch.
        int i = Float.compare(commodityBean.currentPrice, 0F);
        if (i == 0) {
            tv_sale_num.setVisibility(View.GONE);
            String temp = commodityBean.readNum + " 人已浏览";
            tv_now_price_one.setTextSize(13);
            tv_now_price_one.setTextColor(getResources().getColor(R.color.gray_normal));
            // For readNum 1234 the text is "1234 人已浏览", and setColorText styles its first four
            // characters.
            setColorText(commodityBean, temp, tv_now_price_one);
        } else {
            tv_sale_num.setVisibility(View.VISIBLE);
            tv_now_price_one.setTextSize(16);
            SpannableString rmb = new SpannableString("￥" + commodityBean.currentPriceShow);
            rmb.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);// 第二个参数boolean dip，如果为true，表示前面的字体大小单位为dip，否则为像素
            tv_now_price_one.setTextSize(16);
            tv_now_price_one.setText(rmb);
            tv_sale_num.setText("已售" + commodityBean.salenum);
        }
        iv_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows before curNum belong to other sections and are ignored; for the rest the
                // section is nList at pos - curNum. Example: curNum 3 and pos 5 pick nList.get(2).
                // An index past the end of nList also does nothing.
                if (pos < curNum) {
                    return;
                }
                if (nList.size() <= (pos - curNum)) {
                    return;
                }
                NecessaryBean necessaryBean = nList.get(pos - curNum);
                MobclickAgent.onEvent(NewMallActivity.this, "SHBBMainItem");
                CommoditySortBean commoditySortBean = new CommoditySortBean();
                commoditySortBean.classId = necessaryBean.classId;
                commoditySortBean.classType = necessaryBean.classType;
                commoditySortBean.name = necessaryBean.className;
                commoditySortBean.icon = necessaryBean.image;
                Intent intent = new Intent(NewMallActivity.this, MallAct.class);
                intent.setAction("action_sort_to_commmodity");
                intent.putExtra("CommoditySortBean", commoditySortBean);
                startActivity(intent);
            }
        });
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(NewMallActivity.this, "LifePurchaseTap");
                intentToCommodityDetailAct(commodityBean);
            }
        });
    }

    // Passes goodsId, url, name, price and currentPrice as extras; tiles in all three sections
    // open details this way.
    private void intentToCommodityDetailAct(CommodityBean commodityBean) {
        Intent intent = new Intent(this, CommodityDetailAct.class);
        intent.putExtra("goodsId", commodityBean.goodsId);
        intent.putExtra("url", commodityBean.url);
        intent.putExtra("name", commodityBean.name);
        intent.putExtra("price", commodityBean.price);
        intent.putExtra("currentPrice", commodityBean.currentPrice);
        startActivity(intent);
    }

    // Colours red and sizes at 13 dip the leading number of the read-count text. The span length
    // is the digit count of readNum, so temp must start with that number; 1234 spans characters 0
    // to 4.
    private void setColorText(CommodityBean commodityBean, String temp, TextView tv_now_price) {
        int readNum = commodityBean.readNum;
        String valueOf = String.valueOf(readNum);
        int length = valueOf.length();
        SpannableString spannableString = new SpannableString(temp);
        spannableString.setSpan(new AbsoluteSizeSpan(13, true), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.red_3));
        spannableString.setSpan(colorSpan, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_now_price.setText(spannableString);
    }

    // Holds views for every row type in one class. Only the fields that the given view type's
    // layout provides are looked up, and the rest stay null. Slot fields numbered one to four
    // match goods indexes 0 to 3.
    private static class CellHolder extends RecyclerView.ViewHolder {
        ImageView iv_header, iv_tongbao_pay;
        ImageView iv_group_buy;
        LinearLayout ll_group_buy;
        ImageView iv_tongbao_pay_2, iv_tongbao_pay_3, iv_tongbao_pay_4;

        SimpleDraweeView imageViewOne, imageViewTwo, imageViewThree, imageViewFour;
        TextView tv_des_one, tv_des_two, tv_des_three, tv_des_four;

        TextView tv_now_price_one, tv_now_price_two, tv_now_price_three, tv_now_price_four;

        //必须购物
        TextView tv_sale_num_one, tv_sale_num_two, tv_sale_num_three, tv_sale_num_four;
        //秒杀优惠
        CountDownView custom_timer_one, custom_timer_two, custom_timer_three, custom_timer_four;
        TextView tv_pre_price_one, tv_pre_price_two, tv_pre_price_three, tv_pre_price_four;

        //点赞
        RelativeLayout rl_praise_one, rl_praise_two, rl_praise_three, rl_praise_four;
        ImageView iv_comment_prase_one, iv_comment_prase_two, iv_comment_prase_three, iv_comment_prase_four;
        TextView tv_praisenum_one, tv_praisenum_two, tv_praisenum_three, tv_praisenum_four;
        TextView tv_item_praise_one, tv_item_praise_two, tv_item_praise_three, tv_item_praise_four;

        /**
         * viewType must be the same value getItemViewType returned, since it decides which ids are
         * looked up in the inflated layout.
         */
        public CellHolder(View itemView, int viewType) {
            super(itemView);
            // Every layout other than group buy has a header inside rl_header and the first tile's
            // coin badge.
            if (viewType != 12) {
                iv_header = (ImageView) itemView.findViewById(R.id.rl_header).findViewById(R.id.iv_header);
                iv_tongbao_pay = (ImageView) itemView.findViewById(R.id.iv_tongbao_pay);
            }
            switch (viewType) {
                case 12:
                    //团购
                    iv_group_buy = (ImageView) itemView.findViewById(R.id.iv_group_buy);
                    ll_group_buy = (LinearLayout) itemView.findViewById(R.id.ll_group_buy);
                    break;
                // The single-good choice layout names its label tv_choice_des_big, unlike the
                // layouts with more goods.
                case 0:
                    //品味精选
                    rl_praise_one = (RelativeLayout) itemView.findViewById(R.id.rl_praise);
                    imageViewOne = (SimpleDraweeView) itemView.findViewById(R.id.imageView);
                    tv_des_one = (TextView) itemView.findViewById(R.id.tv_choice_des_big);
                    iv_comment_prase_one = (ImageView) itemView.findViewById(R.id.rl_praise).findViewById(R.id.iv_comment_prase);
                    tv_praisenum_one = (TextView) itemView.findViewById(R.id.rl_praise).findViewById(R.id.tv_praisenum);
                    tv_item_praise_one = (TextView) itemView.findViewById(R.id.rl_praise).findViewById(R.id.tv_item_praise);
                    break;
                case 1:
                    //品味精选
                    iv_tongbao_pay_2 = (ImageView) itemView.findViewById(R.id.iv_tongbao_pay_2);
                    imageViewOne = (SimpleDraweeView) itemView.findViewById(R.id.imageView);
                    imageViewTwo = (SimpleDraweeView) itemView.findViewById(R.id.imageView_two);
                    rl_praise_one = (RelativeLayout) itemView.findViewById(R.id.rl_praise);
                    rl_praise_two = (RelativeLayout) itemView.findViewById(R.id.rl_praise_two);
                    // The two-good layout names its first label tv_choice_des, while the three-
                    // and four-good layouts use tv_choice_des_one.
                    tv_des_one = (TextView) itemView.findViewById(R.id.tv_choice_des);
                    tv_des_two = (TextView) itemView.findViewById(R.id.tv_choice_des_two);

                    iv_comment_prase_one = (ImageView) itemView.findViewById(R.id.rl_praise).findViewById(R.id.iv_comment_prase);
                    iv_comment_prase_two = (ImageView) itemView.findViewById(R.id.rl_praise_two).findViewById(R.id.iv_comment_prase);
                    tv_praisenum_one = (TextView) itemView.findViewById(R.id.rl_praise).findViewById(R.id.tv_praisenum);
                    tv_praisenum_two = (TextView) itemView.findViewById(R.id.rl_praise_two).findViewById(R.id.tv_praisenum);
                    tv_item_praise_one = (TextView) itemView.findViewById(R.id.rl_praise).findViewById(R.id.tv_item_praise);
                    tv_item_praise_two = (TextView) itemView.findViewById(R.id.rl_praise_two).findViewById(R.id.tv_item_praise);
                    break;
                case 2:
                    //品味精选
                    iv_tongbao_pay_2 = (ImageView) itemView.findViewById(R.id.iv_tongbao_pay_2);
                    iv_tongbao_pay_3 = (ImageView) itemView.findViewById(R.id.iv_tongbao_pay_3);
                    imageViewOne = (SimpleDraweeView) itemView.findViewById(R.id.imageView);
                    imageViewTwo = (SimpleDraweeView) itemView.findViewById(R.id.imageView_two);
                    imageViewThree = (SimpleDraweeView) itemView.findViewById(R.id.imageView_three);
                    rl_praise_one = (RelativeLayout) itemView.findViewById(R.id.rl_praise);
                    rl_praise_two = (RelativeLayout) itemView.findViewById(R.id.rl_praise_two);
                    rl_praise_three = (RelativeLayout) itemView.findViewById(R.id.rl_praise_three);
                    tv_des_one = (TextView) itemView.findViewById(R.id.tv_choice_des_one);
                    tv_des_two = (TextView) itemView.findViewById(R.id.tv_choice_des_two);
                    tv_des_three = (TextView) itemView.findViewById(R.id.tv_choice_des_three);
                    iv_comment_prase_one = (ImageView) itemView.findViewById(R.id.rl_praise).findViewById(R.id.iv_comment_prase);
                    iv_comment_prase_two = (ImageView) itemView.findViewById(R.id.rl_praise_two).findViewById(R.id.iv_comment_prase);
                    iv_comment_prase_three = (ImageView) itemView.findViewById(R.id.rl_praise_three).findViewById(R.id.iv_comment_prase);
                    tv_praisenum_one = (TextView) itemView.findViewById(R.id.rl_praise).findViewById(R.id.tv_praisenum);
                    tv_praisenum_two = (TextView) itemView.findViewById(R.id.rl_praise_two).findViewById(R.id.tv_praisenum);
                    tv_praisenum_three = (TextView) itemView.findViewById(R.id.rl_praise_three).findViewById(R.id.tv_praisenum);

                    tv_item_praise_one = (TextView) itemView.findViewById(R.id.rl_praise).findViewById(R.id.tv_item_praise);
                    tv_item_praise_two = (TextView) itemView.findViewById(R.id.rl_praise_two).findViewById(R.id.tv_item_praise);
                    tv_item_praise_three = (TextView) itemView.findViewById(R.id.rl_praise_three).findViewById(R.id.tv_item_praise);
                    break;
                case 3:
                    //品味精选
                    iv_tongbao_pay_2 = (ImageView) itemView.findViewById(R.id.iv_tongbao_pay_2);
                    iv_tongbao_pay_3 = (ImageView) itemView.findViewById(R.id.iv_tongbao_pay_3);
                    iv_tongbao_pay_4 = (ImageView) itemView.findViewById(R.id.iv_tongbao_pay_4);
                    rl_praise_one = (RelativeLayout) itemView.findViewById(R.id.rl_praise);
                    rl_praise_two = (RelativeLayout) itemView.findViewById(R.id.rl_praise_two);
                    rl_praise_three = (RelativeLayout) itemView.findViewById(R.id.rl_praise_three);
                    rl_praise_four = (RelativeLayout) itemView.findViewById(R.id.rl_praise_four);
                    imageViewOne = (SimpleDraweeView) itemView.findViewById(R.id.imageView);
                    imageViewTwo = (SimpleDraweeView) itemView.findViewById(R.id.imageView_two);
                    imageViewThree = (SimpleDraweeView) itemView.findViewById(R.id.imageView_three);
                    imageViewFour = (SimpleDraweeView) itemView.findViewById(R.id.imageView_four);
                    tv_des_one = (TextView) itemView.findViewById(R.id.tv_choice_des_one);
                    tv_des_two = (TextView) itemView.findViewById(R.id.tv_choice_des_two);
                    tv_des_three = (TextView) itemView.findViewById(R.id.tv_choice_des_three);
                    tv_des_four = (TextView) itemView.findViewById(R.id.tv_choice_des_four);

                    iv_comment_prase_one = (ImageView) itemView.findViewById(R.id.rl_praise).findViewById(R.id.iv_comment_prase);
                    iv_comment_prase_two = (ImageView) itemView.findViewById(R.id.rl_praise_two).findViewById(R.id.iv_comment_prase);
                    iv_comment_prase_three = (ImageView) itemView.findViewById(R.id.rl_praise_three).findViewById(R.id.iv_comment_prase);
                    iv_comment_prase_four = (ImageView) itemView.findViewById(R.id.rl_praise_four).findViewById(R.id.iv_comment_prase);
                    tv_praisenum_one = (TextView) itemView.findViewById(R.id.rl_praise).findViewById(R.id.tv_praisenum);
                    tv_praisenum_two = (TextView) itemView.findViewById(R.id.rl_praise_two).findViewById(R.id.tv_praisenum);
                    tv_praisenum_three = (TextView) itemView.findViewById(R.id.rl_praise_three).findViewById(R.id.tv_praisenum);
                    tv_praisenum_four = (TextView) itemView.findViewById(R.id.rl_praise_four).findViewById(R.id.tv_praisenum);

                    tv_item_praise_one = (TextView) itemView.findViewById(R.id.rl_praise).findViewById(R.id.tv_item_praise);
                    tv_item_praise_two = (TextView) itemView.findViewById(R.id.rl_praise_two).findViewById(R.id.tv_item_praise);
                    tv_item_praise_three = (TextView) itemView.findViewById(R.id.rl_praise_three).findViewById(R.id.tv_item_praise);
                    tv_item_praise_four = (TextView) itemView.findViewById(R.id.rl_praise_four).findViewById(R.id.tv_item_praise);


                    break;
                // Single-good layouts look up no numbered coin badge; slot 0 uses the
                // iv_tongbao_pay found above.
                case 4:
                    //限时抢购
                    imageViewOne = (SimpleDraweeView) itemView.findViewById(R.id.imageView);
                    custom_timer_one = (CountDownView) itemView.findViewById(R.id.custom_timer);
                    tv_des_one = (TextView) itemView.findViewById(R.id.tv_goods_des);
                    tv_now_price_one = (TextView) itemView.findViewById(R.id.tv_now_price);
                    tv_pre_price_one = (TextView) itemView.findViewById(R.id.tv_pre_price);
                    break;
                case 5:
                    //限时抢购
                    iv_tongbao_pay_2 = (ImageView) itemView.findViewById(R.id.iv_tongbao_pay_2);
                    imageViewOne = (SimpleDraweeView) itemView.findViewById(R.id.imageView);
                    imageViewTwo = (SimpleDraweeView) itemView.findViewById(R.id.imageView_two);

                    custom_timer_one = (CountDownView) itemView.findViewById(R.id.custom_timer);
                    custom_timer_two = (CountDownView) itemView.findViewById(R.id.custom_timer_two);

                    tv_des_one = (TextView) itemView.findViewById(R.id.tv_goods_des);
                    tv_des_two = (TextView) itemView.findViewById(R.id.tv_goods_des_two);

                    tv_now_price_one = (TextView) itemView.findViewById(R.id.tv_now_price);
                    tv_now_price_two = (TextView) itemView.findViewById(R.id.tv_now_price_two);

                    tv_pre_price_one = (TextView) itemView.findViewById(R.id.tv_pre_price);
                    tv_pre_price_two = (TextView) itemView.findViewById(R.id.tv_pre_price_two);
                    break;
                case 6:
                    //限时抢购

                    iv_tongbao_pay_2 = (ImageView) itemView.findViewById(R.id.iv_tongbao_pay_2);
                    iv_tongbao_pay_3 = (ImageView) itemView.findViewById(R.id.iv_tongbao_pay_3);
                    imageViewOne = (SimpleDraweeView) itemView.findViewById(R.id.imageView);
                    imageViewTwo = (SimpleDraweeView) itemView.findViewById(R.id.imageView_two);
                    imageViewThree = (SimpleDraweeView) itemView.findViewById(R.id.imageView_three);

                    custom_timer_one = (CountDownView) itemView.findViewById(R.id.custom_timer);
                    custom_timer_two = (CountDownView) itemView.findViewById(R.id.custom_timer_two);
                    custom_timer_three = (CountDownView) itemView.findViewById(R.id.custom_timer_three);

                    tv_des_one = (TextView) itemView.findViewById(R.id.tv_goods_des);
                    tv_des_two = (TextView) itemView.findViewById(R.id.tv_goods_des_two);
                    tv_des_three = (TextView) itemView.findViewById(R.id.tv_goods_des_three);

                    tv_now_price_one = (TextView) itemView.findViewById(R.id.tv_now_price);
                    tv_now_price_two = (TextView) itemView.findViewById(R.id.tv_now_price_two);
                    tv_now_price_three = (TextView) itemView.findViewById(R.id.tv_now_price_three);

                    tv_pre_price_one = (TextView) itemView.findViewById(R.id.tv_pre_price);
                    tv_pre_price_two = (TextView) itemView.findViewById(R.id.tv_pre_price_two);
                    tv_pre_price_three = (TextView) itemView.findViewById(R.id.tv_pre_price_three);
                    break;
                case 7:
                    //限时抢购
                    iv_tongbao_pay_2 = (ImageView) itemView.findViewById(R.id.iv_tongbao_pay_2);
                    iv_tongbao_pay_3 = (ImageView) itemView.findViewById(R.id.iv_tongbao_pay_3);
                    iv_tongbao_pay_4 = (ImageView) itemView.findViewById(R.id.iv_tongbao_pay_4);
                    imageViewOne = (SimpleDraweeView) itemView.findViewById(R.id.imageView);
                    imageViewTwo = (SimpleDraweeView) itemView.findViewById(R.id.imageView_two);
                    imageViewThree = (SimpleDraweeView) itemView.findViewById(R.id.imageView_three);
                    imageViewFour = (SimpleDraweeView) itemView.findViewById(R.id.imageView_four);
                    custom_timer_one = (CountDownView) itemView.findViewById(R.id.custom_timer);
                    custom_timer_two = (CountDownView) itemView.findViewById(R.id.custom_timer_two);
                    custom_timer_three = (CountDownView) itemView.findViewById(R.id.custom_timer_three);
                    custom_timer_four = (CountDownView) itemView.findViewById(R.id.custom_timer_four);
                    tv_des_one = (TextView) itemView.findViewById(R.id.tv_goods_des);
                    tv_des_two = (TextView) itemView.findViewById(R.id.tv_goods_des_two);
                    tv_des_three = (TextView) itemView.findViewById(R.id.tv_goods_des_three);
                    tv_des_four = (TextView) itemView.findViewById(R.id.tv_goods_des_four);
                    tv_now_price_one = (TextView) itemView.findViewById(R.id.tv_now_price);
                    tv_now_price_two = (TextView) itemView.findViewById(R.id.tv_now_price_two);
                    tv_now_price_three = (TextView) itemView.findViewById(R.id.tv_now_price_three);
                    tv_now_price_four = (TextView) itemView.findViewById(R.id.tv_now_price_four);
                    tv_pre_price_one = (TextView) itemView.findViewById(R.id.tv_pre_price);
                    tv_pre_price_two = (TextView) itemView.findViewById(R.id.tv_pre_price_two);
                    tv_pre_price_three = (TextView) itemView.findViewById(R.id.tv_pre_price_three);
                    tv_pre_price_four = (TextView) itemView.findViewById(R.id.tv_pre_price_four);
                    break;
                case 8:
                    //必须购物
                    imageViewOne = (SimpleDraweeView) itemView.findViewById(R.id.imageView);
                    tv_des_one = (TextView) itemView.findViewById(R.id.tv_goods_des);
                    tv_now_price_one = (TextView) itemView.findViewById(R.id.tv_now_price);
                    tv_sale_num_one = (TextView) itemView.findViewById(R.id.tv_sale_num);
                    break;
                case 9:
                    //必须购物
                    iv_tongbao_pay_2 = (ImageView) itemView.findViewById(R.id.iv_tongbao_pay_2);
                    imageViewOne = (SimpleDraweeView) itemView.findViewById(R.id.imageView);
                    imageViewTwo = (SimpleDraweeView) itemView.findViewById(R.id.imageView_two);
                    tv_des_one = (TextView) itemView.findViewById(R.id.tv_goods_des);
                    tv_des_two = (TextView) itemView.findViewById(R.id.tv_goods_des_two);
                    tv_now_price_one = (TextView) itemView.findViewById(R.id.tv_now_price);
                    tv_now_price_two = (TextView) itemView.findViewById(R.id.tv_now_price_two);
                    tv_sale_num_one = (TextView) itemView.findViewById(R.id.tv_sale_num);
                    tv_sale_num_two = (TextView) itemView.findViewById(R.id.tv_sale_num_two);
                    break;
                case 10:
                    //必须购物
                    iv_tongbao_pay_2 = (ImageView) itemView.findViewById(R.id.iv_tongbao_pay_2);
                    iv_tongbao_pay_3 = (ImageView) itemView.findViewById(R.id.iv_tongbao_pay_3);
                    imageViewOne = (SimpleDraweeView) itemView.findViewById(R.id.imageView);
                    imageViewTwo = (SimpleDraweeView) itemView.findViewById(R.id.imageView_two);
                    imageViewThree = (SimpleDraweeView) itemView.findViewById(R.id.imageView_three);

                    tv_des_one = (TextView) itemView.findViewById(R.id.tv_goods_des);
                    tv_des_two = (TextView) itemView.findViewById(R.id.tv_goods_des_two);
                    tv_des_three = (TextView) itemView.findViewById(R.id.tv_goods_des_three);

                    tv_now_price_one = (TextView) itemView.findViewById(R.id.tv_now_price);
                    tv_now_price_two = (TextView) itemView.findViewById(R.id.tv_now_price_two);
                    tv_now_price_three = (TextView) itemView.findViewById(R.id.tv_now_price_three);

                    tv_sale_num_one = (TextView) itemView.findViewById(R.id.tv_sale_num);
                    tv_sale_num_two = (TextView) itemView.findViewById(R.id.tv_sale_num_two);
                    tv_sale_num_three = (TextView) itemView.findViewById(R.id.tv_sale_num_three);
                    break;
                case 11:
                    //必须购物

                    iv_tongbao_pay_2 = (ImageView) itemView.findViewById(R.id.iv_tongbao_pay_2);
                    iv_tongbao_pay_3 = (ImageView) itemView.findViewById(R.id.iv_tongbao_pay_3);
                    iv_tongbao_pay_4 = (ImageView) itemView.findViewById(R.id.iv_tongbao_pay_4);
                    imageViewOne = (SimpleDraweeView) itemView.findViewById(R.id.imageView);
                    imageViewTwo = (SimpleDraweeView) itemView.findViewById(R.id.imageView_two);
                    imageViewThree = (SimpleDraweeView) itemView.findViewById(R.id.imageView_three);
                    imageViewFour = (SimpleDraweeView) itemView.findViewById(R.id.imageView_four);

                    tv_des_one = (TextView) itemView.findViewById(R.id.tv_goods_des);
                    tv_des_two = (TextView) itemView.findViewById(R.id.tv_goods_des_two);
                    tv_des_three = (TextView) itemView.findViewById(R.id.tv_goods_des_three);
                    tv_des_four = (TextView) itemView.findViewById(R.id.tv_goods_des_four);

                    tv_now_price_one = (TextView) itemView.findViewById(R.id.tv_now_price);
                    tv_now_price_two = (TextView) itemView.findViewById(R.id.tv_now_price_two);
                    tv_now_price_three = (TextView) itemView.findViewById(R.id.tv_now_price_three);
                    tv_now_price_four = (TextView) itemView.findViewById(R.id.tv_now_price_four);

                    tv_sale_num_one = (TextView) itemView.findViewById(R.id.tv_sale_num);
                    tv_sale_num_two = (TextView) itemView.findViewById(R.id.tv_sale_num_two);
                    tv_sale_num_three = (TextView) itemView.findViewById(R.id.tv_sale_num_three);
                    tv_sale_num_four = (TextView) itemView.findViewById(R.id.tv_sale_num_four);
                    break;
                default:
                    break;
            }
            //设置缩放图
            if (imageViewOne != null) {
                imageViewOne.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            if (imageViewTwo != null) {
                imageViewTwo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            if (imageViewThree != null) {
                imageViewThree.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            if (imageViewFour != null) {
                imageViewFour.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
    }

    // Adapter over the activity's shared lists. It holds no data of its own, so those lists must
    // not change without rebuilding or notifying it.
    class SimpleAdapter extends RecyclerView.Adapter<CellHolder> {

        private Context mContext;

        public SimpleAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getItemViewType(int position) {
            // Rows with no type entry fall back to the base default, which is 0.
            if (intList.size() > 0 && intList.size() > position) {
                return intList.get(position);
            }
            return super.getItemViewType(position);
        }

        /**
         * Types 0 to 11 pick a choice, purchase or necessary-goods layout sized for 1 to 4 goods,
         * and 12 or any other value inflates the group-buy layout. Example: type 6 inflates the
         * three-good purchase layout.
         */
        @Override
        public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View v = LayoutInflater.from(mContext).inflate(R.layout.item_simple_choice_one, parent, false);
                return new CellHolder(v, viewType);
            } else if (viewType == 1) {
                View v = LayoutInflater.from(mContext).inflate(R.layout.item_simple_choice_two, parent, false);
                return new CellHolder(v, viewType);
            } else if (viewType == 2) {
                View v = LayoutInflater.from(mContext).inflate(R.layout.item_simple_choice_three, parent, false);
                return new CellHolder(v, viewType);
            } else if (viewType == 3) {
                View v = LayoutInflater.from(mContext).inflate(R.layout.item_simple_choice_four, parent, false);
                return new CellHolder(v, viewType);
            } else if (viewType == 4) {
                View v = LayoutInflater.from(mContext).inflate(R.layout.item_simple_purchase_one, parent, false);
                return new CellHolder(v, viewType);
            } else if (viewType == 5) {
                View v = LayoutInflater.from(mContext).inflate(R.layout.item_simple_purchase_two, parent, false);
                return new CellHolder(v, viewType);
            } else if (viewType == 6) {
                View v = LayoutInflater.from(mContext).inflate(R.layout.item_simple_purchase_three, parent, false);
                return new CellHolder(v, viewType);
            } else if (viewType == 7) {
                View v = LayoutInflater.from(mContext).inflate(R.layout.item_simple_purchase_four, parent, false);
                return new CellHolder(v, viewType);
            } else if (viewType == 8) {
                View v = LayoutInflater.from(mContext).inflate(R.layout.item_simple_nece_one, parent, false);
                return new CellHolder(v, viewType);
            } else if (viewType == 9) {
                View v = LayoutInflater.from(mContext).inflate(R.layout.item_simple_nece_two, parent, false);
                return new CellHolder(v, viewType);
            } else if (viewType == 10) {
                View v = LayoutInflater.from(mContext).inflate(R.layout.item_simple_nece_three, parent, false);
                return new CellHolder(v, viewType);
            } else if (viewType == 11) {
                View v = LayoutInflater.from(mContext).inflate(R.layout.item_simple_nece_four, parent, false);
                return new CellHolder(v, viewType);
            } else {
                View v = LayoutInflater.from(mContext).inflate(R.layout.item_simple_group_buy, parent, false);
                return new CellHolder(v, viewType);
            }

        }

        @Override
        public void onBindViewHolder(CellHolder holder, int curentPosition) {

            // Positions with no type entry are not bound.
            if (intList.size() <= curentPosition) {
                return;
            }
            // Recomputed on every bind from the layout manager, so isLoad reflects the scroll
            // position at bind time, not the row being bound.
            pos = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            if (pos >= 3) {
                isLoad = true;
            } else {
                isLoad = false;
            }
            int itemViewType = getItemViewType(curentPosition);
            // The static CURRENT_TYPE keeps the last bound type and is shared by every instance of
            // the activity.
            CURRENT_TYPE = itemViewType;
            switch (CURRENT_TYPE) {
                case 12:
                    setGroupBuy(holder);
                    break;
                case 0:
                    // Choice rows are bound only when youXuanBeanList has goods.
                    if (youXuanBeanList != null && youXuanBeanList.size() > 0) {
                        setChoiceString(mContext, holder, curentPosition);
                    }
                    break;
                case 1:
                    if (youXuanBeanList != null && youXuanBeanList.size() > 0) {
                        setChoiceString(mContext, holder, curentPosition);
                    }
                    break;
                case 2:
                    if (youXuanBeanList != null && youXuanBeanList.size() > 0) {
                        setChoiceString(mContext, holder, curentPosition);
                    }
                    break;
                case 3:
                    if (youXuanBeanList != null && youXuanBeanList.size() > 0) {
                        setChoiceString(mContext, holder, curentPosition);
                    }
                    break;
                case 4:
                    setPurchaseString(mContext, holder, curentPosition);
                    break;
                case 5:
                    setPurchaseString(mContext, holder, curentPosition);
                    break;
                case 6:
                    setPurchaseString(mContext, holder, curentPosition);
                    break;
                case 7:
                    setPurchaseString(mContext, holder, curentPosition);
                    break;
                case 8:
                    setNeceString(holder, curentPosition);
                    break;
                case 9:
                    setNeceString(holder, curentPosition);
                    break;
                case 10:
                    setNeceString(holder, curentPosition);
                    break;
                case 11:
                    setNeceString(holder, curentPosition);
                    break;
            }

        }

        @Override
        public int getItemCount() {
            // The row count comes from mNBeanList, one row for each goods list added by parseData
            // or neceBeansToPositionData.
            return mNBeanList.size();
        }

        /**
         * The bean argument is ignored; this only asks the view to rebind all rows.
         */
        public void add(YouPinBean bean) {
            notifyDataSetChanged();
        }

        /**
         * Empties all four row lists and resets curNum. It does not notify the view;
         * parseNecessaryGoods covers that by installing a new adapter afterwards.
         */
        public void clear() {
            curNum = 0;
            if (mNBeanList.size() > 0) {
                mNBeanList.clear();
            }
            if (nList.size() > 0) {
                nList.clear();
            }
            if (headImgList.size() > 0) {
                headImgList.clear();
            }
            if (intList.size() > 0) {
                intList.clear();
            }
        }
    }
    // Last bound view type, static and starting at 2.
    private static int CURRENT_TYPE = 2;
    // Set to true when necessary goods are parsed from the cache.
    private boolean isLoadLocal;
}
