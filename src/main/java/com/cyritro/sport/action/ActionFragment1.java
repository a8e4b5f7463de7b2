/*
 * Fetches a paged list from Constant.ACTION_MYSIGNUP_LIST and shows it in a RecyclerView, with
 * pull-to-refresh reloading page one and scrolling onto the footer loading the next page.
 * Responses reach acOnSuccess by request tag and go either to parseEventDetail, which fills the
 * shared list ll and binds it to the inner adapter, or to parseDianzan for like requests. The
 * flags ON_LO and ON_REFRESH stop a scroll load and a pull refresh from starting while either is
 * pending, and both are cleared after each list parse or failure. Static positionX and isPraice
 * carry the tapped row to EventHomeActivity and back, so onResume can raise that row's like count.
 */
package com.cyritro.sport.action;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.action.javabean.SignupListBean;
import com.cyritro.sport.adapter.BaseRecyclerAdapterFoot;
import com.cyritro.sport.adapter.BaseRecyclerAdapterHead;
import com.cyritro.sport.bean.BaseBean;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.event.DianzanBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.interfacedefine.ActivityEnventBase;
import com.cyritro.sport.interfacedefine.RecyclerViewFootListener;
import com.cyritro.sport.utils.EmojiUtils;
import com.cyritro.sport.utils.JsonUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements RecyclerViewFootListener so the adapter can hand back the footer holder, which this
 * fragment shows while a page loads and hides afterwards.
 */
public class ActionFragment1 extends ActivityEnventBase implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewFootListener {
	private boolean islove=false;
	private RecyclerView liebiao;
	private List<ActionListBean.Attachment> attachment;
	private List<ActionListBean> actionListBean;
	private RelativeLayout dianzan;
	private TextView start;
	private ImageView back;
	private TextView like;
	private ImageView love;
    private RelativeLayout my_baoming;
	private int num;
	private MyAdapter myAdapter2;
	LinearLayoutManager mLayoutManager;// 定义一个线性布局管理器
    /**
     * Static handle to the live instance, set in acInitView and cleared in onDestroy only while it
     * still points at this fragment.
     */
    public static ActionFragment1 action;
    /**
     * One-based page sent with each request: raised before a load-more, lowered again when that
     * load fails, and reset to 1 on refresh.
     */
    int pageNo = 1;
    int pageSize = 20;
    /**
     * True while a pull-to-refresh request is pending; ON_LO plays the same role for a load-more
     * request.
     */
    private boolean ON_REFRESH = false;
    private boolean ON_LO = false;
    private int lastVisibleItem;
    private BaseBean<ActionListBean> json1;
    private LayoutInflater inflater;
	private String s;
	private String ss;
    /**
     * Single backing list shared with the adapter, which is built with ll and later given ll
     * through setData, so edits here show after a notify.
     */
    List<SignupListBean> ll=new ArrayList<SignupListBean>();
	public static String request=Constant.ACTION_LIST;
	SwipeRefreshLayout mSwipeRefreshWidget;
	/**
	 * Stays -1 until a row is tapped or liked; setPraice and parseDianzan only touch ll when it is
	 * not -1.
	 */
	public static int positionX=-1;//记录条目位置，用来获取activityId
	/**活动列表点赞*/
	public static int isPraice=0;//0活动列表点赞，
	@Override
	public void acInitView() {
		super.acInitView();
		action=this;
		view.findViewById(R.id.pull_refresh_list);
		my_baoming=(RelativeLayout) view.findViewById(R.id.my_baoming);
		// The empty view stays hidden until a response brings no rows or a code other than 100.
		my_baoming.setVisibility(View.GONE);
		mSwipeRefreshWidget = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        mSwipeRefreshWidget.setOnRefreshListener(this);
        mSwipeRefreshWidget.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        liebiao = (RecyclerView) view.findViewById(R.id.lv);
        liebiao.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only once scrolling stops with the last adapter position visible:
                // with getItemCount() of 21, position 20 must be on screen, and no other list
                // request may be pending.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                if(myAdapter2!=null){
                    if (!ON_LO&&!ON_REFRESH && newState == RecyclerView.SCROLL_STATE_IDLE &&
                            (lastVisibleItem + 1) == myAdapter2.getItemCount()) {
                        // The footer is made visible while the next page loads; acOnSuccess hides
                        // it again.
                        if(sFootHolder!=null){
                            visble=-1;
                            sFootHolder.itemView.setVisibility(View.VISIBLE);
                        }
                        pageNo++;
                        ON_LO = true;
                        requestActionList();
                    }
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
        liebiao.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        // The scroll listener reads mLayoutManager only when the list scrolls, by which time this
        // line has assigned it.
        liebiao.setLayoutManager(mLayoutManager);
        liebiao.setItemAnimator(new DefaultItemAnimator());
	}
    @Override
    public void onResume() {
        super.onResume();
        // Fetches only while ll is empty, so coming back from the detail screen keeps the loaded
        // list.
        if(ll.size()<1){
            requestActionList();
        }
		setPraice();
    }

	/**
	 * Applies a like recorded while away: when isPraice is nonzero and rows exist, the row at
	 * positionX gets one more like locally. isPraice is reset only inside this branch.
	 */
	private void setPraice() {//点赞功能
		if(isPraice!=0&&ll.size()>0){
			if(positionX!=-1){
				SignupListBean addSignupListBean =  ll.get(positionX);
				addSignupListBean.praiseNum+=1;
				// Removing and re-adding the same object at the same index keeps the list order
				// unchanged.
				ll.remove(positionX);
				ll.add(positionX, addSignupListBean);
				myAdapter2.notifyDataSetChanged();
			}
			isPraice=0;
		}
	}

	@Override
	public int acSetLayoutId() {
		// Starts the first request while the layout is chosen, before acInitView runs.
		requestActionList();
		return R.layout.action_huodong;
	}
    /**
     * The URL doubles as the request tag, which acOnSuccess and onFailure compare against to
     * recognise list responses.
     */
    public void requestActionList(){
        HashMap<String, Object> parame = new HashMap<String, Object>();
        parame.put("pageNo", pageNo);
        parame.put("pageSize", pageSize);
        if(!TextUtils.isEmpty(Constant.ACTION_MYSIGNUP_LIST)){
            acPostRequest(Constant.ACTION_MYSIGNUP_LIST, parame, Constant.ACTION_MYSIGNUP_LIST);
        }
    }
    @Override
	public void onFailure(HttpException arg0, String arg1, String tag) {
		try {
            // Undoes the page step of a failed load-more: if the scroll raised pageNo from 2 to 3
            // and the request fails, it drops back to 2 so the next scroll asks for page 3 again.
            if(ON_LO&&Constant.ACTION_MYSIGNUP_LIST.equals(tag)&&pageNo>1){
                pageNo--;
            }
            ON_REFRESH = false;
            ON_LO = false;
			toast("获取数据失败");
			mSwipeRefreshWidget.setRefreshing(false);
		} catch (Exception e) {
		}
	}
    //获取到脚布局
    private BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder;
    public int visble=-1;
    @Override
    public void acOnSuccess(ResponseInfo<String> arg0, String tag) {
        super.acOnSuccess(arg0, tag);
        // Rebinds the last position, the footer, so it reflects the finished request.
        if(myAdapter2!=null){//数据获取完成后刷新最后一个条目(脚布局)
            myAdapter2.notifyItemChanged(myAdapter2.getItemCount() - 1);
        }
        visble=1;
        if(sFootHolder!=null){
            visble=-1;
            sFootHolder.itemView.setVisibility(View.INVISIBLE);
        }
        mSwipeRefreshWidget.setRefreshing(false);
        // List responses are parsed as pages; like responses go to parseDianzan.
        if (tag.equals(Constant.ACTION_MYSIGNUP_LIST)) {
            parseEventDetail(arg0.result, tag);
        }else  if (tag == Constant.ACTIVE_PRAISE) {
            parseDianzan(arg0.result);
        }
    }
	//点赞
	private void parseDianzan(String result) {
		// On code 100 with ispraise 1, the row at positionX gains one like; any other ispraise
		// means the item was liked already, and any other code shows the server's message.
		BaseDataBean<DianzanBean> jsonbackMessage = JsonUtil.parseDataObject(result, DianzanBean.class);
		switch (jsonbackMessage.code) {
			case 100:
				if(jsonbackMessage.data.ispraise==1){
					toast("喜欢");
					if(positionX!=-1){
						SignupListBean addSignupListBean =  ll.get(positionX);
						addSignupListBean.praiseNum+=1;
						ll.remove(positionX);
						ll.add(positionX, addSignupListBean);
						myAdapter2.notifyDataSetChanged();
					}
				}else{
					toast("您已喜欢");
				}
				break;
			default:
				toast(jsonbackMessage.msg);
				break;
		}
	}

	public void parseEventDetail(String result,String flgg) {
		// Parses the page into SignupListBean items; only code 100 changes ll.
		BaseBean<SignupListBean> bb=JsonUtil.jsonArray(result, SignupListBean.class,"ActionListBean");{
            if(bb.code==100){
                // Page one replaces the whole list; later pages are appended.
                if(pageNo==1){
                    ll.clear();
                    if(bb.data!=null&&bb.data.size()>0){
                        my_baoming.setVisibility(View.GONE);
                     	ll.addAll(bb.data);
                        if (myAdapter2 == null) {
                            myAdapter2 = new MyAdapter(liebiao,ll);
                            myAdapter2.setRecyclerViewFootListener(this);
                        }
                        liebiao.setAdapter(myAdapter2);
                        myAdapter2.setData(ll);
                        myAdapter2.notifyDataSetChanged();
                        // On page one this scrolls to (1 - 1) * 20 = 0, the top.
                        liebiao.scrollToPosition((pageNo - 1) * pageSize);
                    }else{
                        if(myAdapter2!=null){
                            myAdapter2.notifyDataSetChanged();
                            liebiao.scrollToPosition(myAdapter2.getItemCount());
                        }
                        my_baoming.setVisibility(View.VISIBLE);
                    }
                }else{
                    // With rows appended ll cannot be empty, so the empty view is always hidden
                    // here.
                    if(bb.data!=null&&bb.data.size()>0){
                    	ll.addAll(bb.data);
                        if(ll.size()>0){
                            my_baoming.setVisibility(View.GONE);
                        }else{
                            my_baoming.setVisibility(View.VISIBLE);
                        }
                        if (myAdapter2 == null) {
                            myAdapter2 = new MyAdapter(liebiao,ll);
                            myAdapter2.setRecyclerViewFootListener(this);
                        }
                        liebiao.setAdapter(myAdapter2);
                        myAdapter2.setData(ll);
                        myAdapter2.notifyDataSetChanged();
                        // Scrolls to the first row of the new page: page 3 with pageSize 20 gives
                        // position 40.
                        liebiao.scrollToPosition((pageNo - 1) * pageSize);
                    }else{
                        // An empty later page leaves ll unchanged, and pageNo stays at the page
                        // just requested.
                        if(myAdapter2!=null){
                            liebiao.scrollToPosition(myAdapter2.getItemCount());
                        }
                    }
                }
                if(myAdapter2!=null){
                    //增加item的点击事件
                    myAdapter2.setOnItemClickListener(new BaseRecyclerAdapterFoot.OnItemClickListener() {
                        @Override
                        public void onItemClick(View v, Object data, final int position) {
                            if(ll.get(position)!=null){
								// Marks the row being opened in positionX and clears isPraice, so
								// onResume counts only a like made during this visit.
								EventHomeActivity.fragmentW=1;
								positionX=position;
								isPraice=0;
                                Intent intent = new Intent(getActivity(),EventHomeActivity.class);
                                intent.putExtra("activityId", ll.get(position).activityId );
                                startActivity(intent);
                            }
                        }
                    });
                }
            }else{
                my_baoming.setVisibility(View.VISIBLE);
            }
        }
        // Both flags are cleared whatever the code or data, so scrolling and refreshing can
        // request again.
        ON_LO = false;//数据获取完成
        ON_REFRESH = false;
	}

	@Override
	public void acSetListener() {
		super.acSetListener();
	}

	@Override
	public void acProcessLogic() {
		super.acProcessLogic();
	}

	@Override
	public void onRecyclerViewFoot(BaseRecyclerAdapterHead.SparseArrayViewHolder sFootHolder) {
		this.sFootHolder=sFootHolder;
		if(this.sFootHolder!=null){
			// The footer starts hidden and is shown only while a load-more runs.
			this.sFootHolder.itemView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onRefresh() {
		//当ON_LO和ON_REFRESH都为假时才去请求数据
		if(!ON_LO&&!ON_REFRESH){
			ON_REFRESH = true;
			pageNo = 1;
			requestActionList();
		}else{
			mSwipeRefreshWidget.setRefreshing(false);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (action == this) {
			action = null;
		}
	}

	/**
	 * Binds each SignupListBean row and treats the last adapter position as the footer, which it
	 * reports to recyclerViewFootListener.
	 */
	class MyAdapter extends BaseRecyclerAdapterFoot {
        TextView  distance,title, time, money, listaddress,typeShow,peoplelikenum;
        private String s;
        private String ss;
        private int activityId;
		SimpleDraweeView image, love;
		private BaseBean<SignupListBean> json;
		private List<SignupListBean> json2;
        public RecyclerViewFootListener recyclerViewFootListener;
		RelativeLayout  dianzan;
        public MyAdapter(RecyclerView recyclerView, List<SignupListBean> json2) {
            super(recyclerView, json2, R.layout.action_huodong_item);
            // Keeps the list passed in, which is the fragment's ll, so rows read the same data the
            // fragment edits.
            this.json2=json2;
        }
        public void setData(List<SignupListBean> json2) {
        	this.json2 = json2;
        	notifyDataSetChanged();
        }
        @Override
        public void convert(RecyclerView.ViewHolder holder, Object data, final int position, boolean isScrolling) {
            final BaseRecyclerAdapterHead.SparseArrayViewHolder holder2 = (BaseRecyclerAdapterHead.SparseArrayViewHolder)holder;
            // Every position but the last is bound as a data row.
            if (position+1 != getItemCount()) {
				time =holder2.getView(R.id.textView3);
				peoplelikenum=holder2.getView(R.id.peoplelikenum);
                money =holder2.getView(R.id.price);
                image =holder2.getView(R.id.item_image);
                love =holder2.getView(R.id.peoplelove);
				dianzan=holder2.getView(R.id.dianzan);
                title =holder2.getView(R.id.title);
                distance =holder2.getView(R.id.distance);
                listaddress =holder2.getView(R.id.listaddress);
				typeShow =holder2.getView(R.id.typeShow);
                List<SignupListBean.Attachment> attachment =json2.get(position).attachment;
                activityId =json2.get(position).activityId;
                if (attachment != null && !attachment.isEmpty()) {
                    // Shows the first attachment's picture; with no attachment the image is
                    // cleared so a recycled view does not keep an old picture.
                    Uri uri = Uri.parse(json2.get(position).attachment.get(0).imageInfo.middelPicUrl);
                    image.setImageURI(uri);
                } else {
                    image.setImageURI((Uri) null);
                }
                distance.setText(" · "+json2.get(position).distance);
                // Only type "1" shows the bracketed typeShow label before the title.
                if(json2.get(position).type.equals("1")) {
                    typeShow.setText("[" + json2.get(position).typeShow + "] ");
                    typeShow.setVisibility(View.VISIBLE);
                }else{
                    typeShow.setVisibility(View.GONE);
                }
				// Titles longer than 17 characters show their first 17 parsed characters followed
				// by "...".
				if(json2.get(position).title.length()>17){
					title.setText(EmojiUtils.parseServer(json2.get(position).title).substring(0,17)+"...");
				}else {
					title.setText(EmojiUtils.parseServer(json2.get(position).title));
				}
                s=json2.get(position).activetyAdress;
				// Addresses longer than 16 characters are cut to their first 15: a 20-character
				// address shows 15 characters plus "...", while a 16-character one shows whole.
				if (s.length()>16){//地址过长时截断显示
					ss= s.substring(0,15);
					listaddress.setText( ss+"...");
				} else{
					listaddress.setText( s);
				}
                time.setText(json2.get(position).startTimeShow);
                // A chargeRule of "0" hides the price; any other value is shown after "￥".
                if(json2.get(position).chargeRule.equals("0")){
                    money.setVisibility(View.GONE);
                }else {
                    money.setText("￥" + json2.get(position).chargeRule);
                    money.setVisibility(View.VISIBLE);
                }
				num=json2.get(position).praiseNum;
				peoplelikenum.setText(""+num);
				// Tapping the like area records positionX first, so parseDianzan knows which row
				// to raise when the response arrives.
				dianzan.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						positionX=position;
						posetDianzan(json2.get(position).activityId);
					}
				});
			} else {//最后一个条目显示可加载条目
                // The footer holder goes to the listener, the fragment, which keeps it for showing
                // and hiding.
                if(recyclerViewFootListener!=null){
                    recyclerViewFootListener.onRecyclerViewFoot(holder2);
                }
            }
        }
        public void setRecyclerViewFootListener(RecyclerViewFootListener recyclerViewFootListener) {
            this.recyclerViewFootListener = recyclerViewFootListener;
        }
        //点赞
			protected void posetDianzan(int acitivi) {
				HashMap<String, Object> param = new HashMap<String, Object>();
				param.put("activityId", acitivi);
				if (!TextUtils.isEmpty(Constant.ACTIVE_PRAISE)) {
					ActionFragment1.this.postRequest(Constant.ACTIVE_PRAISE, param, Constant.ACTIVE_PRAISE);
				}
			}
    }
}
