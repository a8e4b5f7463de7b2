/*
 * Shows who has signed up for one event as a grid of users. postEventApply sends a request tagged
 * with the sign-up list constant and carrying activityId. The base class hands the reply to
 * onSuccess, which passes matching replies to parseSignups. parseSignups stores the list in
 * applyBean, fills the adapter, writes the head count and shows or hides the empty-state
 * background. A tap on a grid cell reads that entry's userId from applyBean and opens the user
 * detail screen, or the login screen when no user id is stored.
 */
package com.cyritro.sport.action;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.EventApplyDetAdapter;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.event.EventApplyBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.interfacedefine.ActivityEnventBase;
import com.cyritro.sport.ui.JYLoginActivity;
import com.cyritro.sport.ui.XiangQingActivity;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.view.MyGridView;

import java.util.HashMap;
import java.util.List;

public class EventApplyFragment extends ActivityEnventBase {
    private MyGridView event_mygridview;
    private List<EventApplyBean.SignupsList> applyBean;
    private EventApplyDetAdapter applyDetAdapter;
    private int activityId;
    private RelativeLayout re_event_bg;

    /**
     * Stores the id in the field and also in the arguments bundle, so an instance the system
     * recreates through the no-argument constructor gets it back in onCreate.
     */
    @SuppressLint("ValidFragment")
    public EventApplyFragment(int activityId) {
        this.activityId = activityId;
        Bundle args = new Bundle();
        args.putInt("activityId", activityId);
        setArguments(args);
    }

    /**
     * The no-argument constructor leaves activityId at 0; a fragment the system recreates through
     * it reads activityId back in onCreate from the arguments the other constructor set.
     */
    public EventApplyFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only when the no-argument constructor was used without setArguments;
        // activityId then keeps its current value, 0 by default.
        if (getArguments() != null) {
            activityId = getArguments().getInt("activityId");
        }
    }

    @Override
    public int acSetLayoutId() {
        // Starts the sign-up request while the base class asks for the layout; acInitView sends
        // the same request again.
        postEventApply();
        return R.layout.fragment_eventapply;
    }

    @Override
    public void acInitView() {
        super.acInitView();
        postEventApply();
        // parseSignups uses re_event_bg and applyDetAdapter, both set here, so a reply must not be
        // parsed before this method has run.
        event_mygridview = (MyGridView) view.findViewById(R.id.event_mygridview);
        re_event_bg = (RelativeLayout) view.findViewById(R.id.re_event_bg);
        applyDetAdapter = new EventApplyDetAdapter(getActivity());
        event_mygridview.setAdapter(applyDetAdapter);
    }

    /**
     * The endpoint constant is also the business tag, which onSuccess uses to route the reply back
     * to parseSignups.
     */
    private void postEventApply() {
        HashMap<String, Object> requestDatas = new HashMap<>();
        requestDatas.put("activityId", activityId);
        if (!TextUtils.isEmpty(Constant.SIGNUPS_LIST)) {
            postRequest(Constant.SIGNUPS_LIST, requestDatas,
                    Constant.SIGNUPS_LIST);
        }
    }


    @Override
    public void acSetListener() {
        super.acSetListener();
        event_mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private int userId;

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Before any reply applyBean is null, so userId keeps the value from the previous
                // tap, 0 on the first one.
                if (applyBean != null) {
                    userId = applyBean.get(position).userId;
                }
                // A non-empty stored user id counts as logged in; without one, the tap opens the
                // login screen.
                if (!TextUtils.isEmpty(SharedPreferencesUtil
                        .getUserId(getActivity()))) {
                    if (!NetWorkStateUtils.isNetworkConnected(getActivity())) {

                        Toast.makeText(getActivity(), "网络无法连接，请检查网络",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(getActivity(),
                                XiangQingActivity.class);
                        intent.putExtra("userId", userId);
                        getActivity().startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getActivity(),
                            JYLoginActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });

    }


    @Override
    public void acProcessLogic() {
        super.acProcessLogic();
    }

    @Override
    public void onSuccess(ResponseInfo<String> info, String bussiness) {
        super.onSuccess(info, bussiness);
        // Only replies tagged with the sign-up constant are parsed here; other tags are left to
        // the base class.
        if (bussiness.equals(Constant.SIGNUPS_LIST))
            parseSignups(info.result, bussiness);
    }

    private void parseSignups(String result, String className) {
        BaseDataBean baseDataBean = JsonUtil
                .parseDataObject(result, EventApplyBean.class);
        // Replaces the whole list; a null list returns early and leaves the views and adapter as
        // they were.
        applyBean = ((EventApplyBean) baseDataBean.data).signupsList;
        if (applyBean == null)
            return;
        TextView tv_person = (TextView) view.findViewById(R.id.tv_person);
        // With 3 sign-ups the background is hidden, tv_person shows "3" and the adapter gets the 3
        // entries; an empty list only shows the background and keeps the old count and adapter
        // data.
        if (applyBean.size() > 0) {
            re_event_bg.setVisibility(View.GONE);
            tv_person.setText(applyBean.size() + "");
            applyDetAdapter.setData(applyBean);
        } else {
            re_event_bg.setVisibility(View.VISIBLE);
        }
    }
}
