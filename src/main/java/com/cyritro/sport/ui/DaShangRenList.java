/*
 * Shows the users who tipped a topic, loading them 20 at a time as the list scrolls, and lets the
 * viewer follow or unfollow each one. processLogic requests page 1 for the topicId extra, and
 * onScrollStateChanged requests the next page once the footer comes into view. onSuccess and
 * onFailure route each reply by its tag. praisedUserDetails is shared with MyAdapter, so
 * parseList, parse and parse1 edit it in place and then notify the adapter. isLoading, noMore and
 * followPending gate new requests, and positionD records which row a follow reply applies to.
 */
package com.cyritro.sport.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseBean;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.FindPostDetailBean;
import com.cyritro.sport.bean.UserReplayPostBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.view.ActivityListCircleImageView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class DaShangRenList extends BaseActivity implements AbsListView.OnScrollListener {

    private Context context;
    /**
     * Shared by all getView calls; it refers only to the row being bound in the current call.
     */
    private ViewHolder holder;
    private TextView tv_title;
    private TextView tv_send_post;
    private int topicId;
    private ImageView image_sign_in;
    private ListView list_list;
    private MyAdapter myAdapter;
    private View inflatefoot;
    /**
     * Page numbers start at 1. pageNo goes up before each next-page request and steps back when
     * that request fails or returns a non-100 code, so a retry asks for the same page.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    private boolean isLoading = false;
    /**
     * Set once a successful page comes back null or empty. After that, scrolling starts no more
     * loads for the life of the activity.
     */
    private boolean noMore = false;
    /**
     * True while a follow or unfollow request is in flight; taps on follow icons are ignored until
     * a reply or a failure clears it.
     */
    private boolean followPending = false;
    /**
     * The same list object is handed to MyAdapter, so whatever changes here is what the adapter
     * draws.
     */
    private List<FindPostDetailBean.CreateUser> praisedUserDetails = new LinkedList<>();

    @Override
    public int setLayoutId() {
        return R.layout.activity_dashangren;
    }

    @Override
    public void initView() {
        context = this;
        // Cleared on entry; only a successful follow or unfollow reply sets it to true.
        AnswerPostActivity.gUan_zu = false;
        Intent intent = getIntent();
        // Defaults to 0 when the starting intent has no "topicId" extra.
        topicId = intent.getIntExtra("topicId", 0);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_send_post = (TextView) findViewById(R.id.tv_send_post);
        tv_send_post.setVisibility(View.GONE);
        image_sign_in = (ImageView) findViewById(R.id.image_sign_in);
        list_list = (ListView) findViewById(R.id.list_list);
        // The footer's loading animation is started once here, and after that the footer is only
        // shown or hidden. It is added before any adapter is set.
        inflatefoot = LayoutInflater.from(this).inflate(R.layout.footerview, null);
        ImageView animate = (ImageView) inflatefoot.findViewById(R.id.animate);
        animate.setBackgroundResource(R.drawable.newloading);
        AnimationDrawable aa = (AnimationDrawable) animate.getBackground();
        aa.start();
        inflatefoot.setVisibility(View.GONE);
        list_list.addFooterView(inflatefoot);
        list_list.setOnScrollListener(this);

        tv_title.setText("打赏人员列表");

        image_sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    public void processLogic() {
        postData();
    }

    private void postData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("topicId", topicId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // Set before posting, so a scroll stop during the request cannot start a second page load.
        isLoading = true;
        postRequest(Constant.DA_SHANG_LIST, params, Constant.DA_SHANG_LIST);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // getCount includes the footer. With 20 rows the count is 21, so the load fires when
            // position 20, the footer, is the last one visible.
            if (!isLoading && !noMore && absListView.getLastVisiblePosition() == (absListView.getCount() - 1)) {
                System.out.print("加载。。。。");
                pageNo++;
                postData();
                inflatefoot.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }

    @Override
    public void onFailure(HttpException e, String s, String tag) {
        super.onFailure(e, s, tag);
        if (tag == Constant.DA_SHANG_LIST) {
            isLoading = false;
            // Page 1 is never stepped back, so pageNo stays at least 1.
            if (pageNo > 1) {
                pageNo--;
            }
        } else if (tag == Constant.ME_GUAN_TA_REN || tag == Constant.CANCEL_GUANZHU) {
            followPending = false;
        }
        // Every failure hides the footer, including follow failures.
        inflatefoot.setVisibility(View.GONE);
        toast("请求数据失败");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
        super.onSuccess(responseInfo, tag);
        if (tag == Constant.DA_SHANG_LIST) {
            isLoading = false;
            parseList(responseInfo.result);
            inflatefoot.setVisibility(View.GONE);
        } else if (tag == Constant.ME_GUAN_TA_REN) {
            followPending = false;
            AnswerPostActivity.gUan_zu = true;
            parse(responseInfo.result);
        } else if (tag == Constant.CANCEL_GUANZHU) {
            followPending = false;
            AnswerPostActivity.gUan_zu = true;
            parse1(responseInfo.result);
        }
    }

    private void parseList(String json) {
        BaseBean<FindPostDetailBean.CreateUser> baseBean = JsonUtil.jsonArray(json, FindPostDetailBean.CreateUser.class, Constant.DA_SHANG_LIST);
        List<FindPostDetailBean.CreateUser> myResultsBeans = baseBean.data;
        int code = baseBean.code;
        if (code == 100) {
            // An empty or missing page marks the end. A non-empty page leaves loading open even if
            // it holds fewer than 20 rows.
            if (myResultsBeans == null || myResultsBeans.isEmpty()) {
                noMore = true;
            }
            if (myResultsBeans != null) {
                // A page-1 reply replaces the list instead of appending to it.
                if (pageNo == 1) {
                    praisedUserDetails.clear();
                }
                praisedUserDetails.addAll(myResultsBeans);
                // The adapter is made on the first successful page and reused after that; setData
                // passes the same list and triggers a redraw.
                if (myAdapter == null) {
                    myAdapter = new MyAdapter(praisedUserDetails);
                    list_list.setAdapter(myAdapter);
                }
                myAdapter.setData(praisedUserDetails);
            }

        } else {
            if (pageNo > 1) {
                pageNo--;
            }
            toast(baseBean.msg);
        }
    }

    private void parse1(String json) {
        BaseDataBean baseDataBean = JsonUtil.parseDataObject(json, UserReplayPostBean.class);
        int code = baseDataBean.code;
        if (code == 100) {
            // Removing and re-adding the same object at positionD keeps the row order. Only its
            // isConcerned flag changes, which turns the icon back to unfollowed.
            FindPostDetailBean.CreateUser createUser = praisedUserDetails.get(positionD);
            praisedUserDetails.remove(positionD);
            createUser.isConcerned = false;
            praisedUserDetails.add(positionD, createUser);
            myAdapter.notifyDataSetChanged();
            toast(baseDataBean.msg);
        } else {
            toast(baseDataBean.msg);
        }
    }

    private void parse(String json) {
        BaseDataBean baseDataBean = JsonUtil.parseDataObject(json, UserReplayPostBean.class);
        int code = baseDataBean.code;
        if (code == 100) {
            // The same steps as parse1, but for a follow reply: the row at positionD is marked as
            // followed.
            FindPostDetailBean.CreateUser createUser = praisedUserDetails.get(positionD);
            praisedUserDetails.remove(positionD);
            createUser.isConcerned = true;
            praisedUserDetails.add(positionD, createUser);
            myAdapter.notifyDataSetChanged();
            toast(baseDataBean.msg);
        } else {
            toast(baseDataBean.msg);
        }

    }

    /**
     * 适配对象
     */
    private class MyAdapter extends BaseAdapter {
        List<FindPostDetailBean.CreateUser> praisedUserDetails;

        public MyAdapter(List<FindPostDetailBean.CreateUser> praisedUserDetails) {
            this.praisedUserDetails = praisedUserDetails;
        }

        public void setData(List<FindPostDetailBean.CreateUser> praisedUserDetails) {
            this.praisedUserDetails = praisedUserDetails;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (praisedUserDetails.size() > 0) {
                return praisedUserDetails.size();
            } else {
                return 0;
            }

        }

        @Override
        public Object getItem(int i) {
            // getView reads the list directly by position instead of through getItem.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.dashang_item, null);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.iv_touxiang = (ActivityListCircleImageView) convertView.findViewById(R.id.iv_touxiang);
                holder.iv_is_guanzhu = (ImageView) convertView.findViewById(R.id.iv_is_guanzhu);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String showName = praisedUserDetails.get(position).showName;

            // Names longer than 10 characters go through substring(0, 11), which keeps 11
            // characters. A 15-character name shows its first 11, while an 11-character name
            // passes through whole.
            if (showName.length() > 10) {
                String substring = showName.substring(0, 11);
                holder.tv_name.setText(substring);
            } else {
                holder.tv_name.setText(showName);
            }
            String smallPicUrl = praisedUserDetails.get(position).avatar.smallPicUrl;
            // The default avatar is set first, so a recycled row does not keep the previous user's
            // picture when the URL is empty or still loading.
            holder.iv_touxiang.setImageResource(R.drawable.ic_default);
            if (!TextUtils.isEmpty(smallPicUrl)) {
                ImageLoader.getInstance().displayImage(smallPicUrl, holder.iv_touxiang);
            }
            boolean isConcerned = praisedUserDetails.get(position).isConcerned;
            if (isConcerned) {
                holder.iv_is_guanzhu.setImageResource(R.drawable.fans_circle_attention_icon_select);
            } else {
                holder.iv_is_guanzhu.setImageResource(R.drawable.fans_circle_attention_icon);
            }
            // Listeners are attached again on every bind, so they capture this row's position.
            holder.iv_touxiang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, XiangQingActivity.class);
                    intent.putExtra("userId", praisedUserDetails.get(position).userId);
                    context.startActivity(intent);
                }
            });
            holder.iv_is_guanzhu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A viewer with no stored userId is sent to the login screen and no request is
                    // made.
                    String userId = SharedPreferencesUtil.getUserId(getApplication());
                    if (TextUtils.isEmpty(userId)) {
                        followPending = false;
                        startActivity(new Intent(DaShangRenList.this, JYLoginActivity.class));
                        return;
                    }
                    if (followPending) {
                        return;
                    }
                    // The request follows the row's current flag: a followed user gets
                    // CANCEL_GUANZHU and any other user gets ME_GUAN_TA_REN. Both send only the
                    // target's userId.
                    boolean isConcerned = praisedUserDetails.get(position).isConcerned;
                    if (isConcerned) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("userId", praisedUserDetails.get(position).userId);
                        // Only one index is kept, so only one follow request runs at a
                        // time.
                        positionD = position;
                        followPending = true;
                        postRequest(Constant.CANCEL_GUANZHU, params, Constant.CANCEL_GUANZHU);
                    } else {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("userId", praisedUserDetails.get(position).userId);
                        positionD = position;
                        followPending = true;
                        postRequest(Constant.ME_GUAN_TA_REN, params, Constant.ME_GUAN_TA_REN);
                    }

                }
            });
            return convertView;
        }
    }

    /**
     * Index in praisedUserDetails of the row whose follow reply is awaited. It is written just
     * before the request and read by parse and parse1.
     */
    private int positionD = 0;

    /**
     * 显示内容对象
     */

    private class ViewHolder {
        TextView tv_name;
        ActivityListCircleImageView iv_touxiang;
        ImageView iv_is_guanzhu;
    }
}
