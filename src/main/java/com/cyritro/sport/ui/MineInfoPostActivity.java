/*
 * Lists the user's posts as one page of up to 100 and fetches them again on every resume. Tapping
 * a row opens AnswerPostActivity with the post's topic id and the row bean. The screen reuses the
 * comment layout, and a hint text takes the list's place when there is nothing to show.
 */
package com.cyritro.sport.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.MineInfoPostAdapter;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.MineInfoPostBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.utils.JsonUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 我的帖子: the posts of the logged-in user; a row opens the post.
 */
public class MineInfoPostActivity extends BaseActivity {

	private ListView listView1;
	private TextView tv_hint_msg;
	private MineInfoPostAdapter adapter;
	/**
	 * Rows from the last non-empty answer. Item clicks index into it by position, so it has to
	 * line up with what the adapter shows.
	 */
	private List<MineInfoPostBean.desc> list;

	@Override
	public int setLayoutId() {
		return R.layout.activity_mine_comment;
	}

	@Override
	public void initView() {
		listView1 = (ListView) findViewById(R.id.listView1);
		tv_hint_msg = (TextView) findViewById(R.id.tv_hint_msg);
		imgbtn_left.setVisibility(View.VISIBLE);
		initTitle("我的帖子");
		adapter = new MineInfoPostAdapter(this);
		listView1.setAdapter(adapter);
	}

	@Override
	public void setListener() {
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MineInfoPostBean.desc desc = list.get(position);
				Intent intent = new Intent(MineInfoPostActivity.this, AnswerPostActivity.class);
				intent.putExtra("user_post_topicid", desc.topicId);
				intent.putExtra("mine_post", desc);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("pageNo", 1);
		// Asks for page 1 with a size of 100; no later pages are ever requested, so only the first
		// 100 posts appear.
		params.put("pageSize", 100);
		postRequest(Constant.ME_POSTS, params, Constant.ME_POSTS);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
		super.onSuccess(responseInfo, tag);
		if (tag.equals(Constant.ME_POSTS)) {
			BaseDataBean<MineInfoPostBean> bean = JsonUtil.parseDataObject(responseInfo.result, MineInfoPostBean.class);
			// A failed code, missing data, or a null or empty list all lead to the empty state.
			// That state hides the list but leaves list and the adapter's data as they were.
			if (bean.code == 100 && bean.data != null && bean.data.list != null && bean.data.list.size() > 0) {
				list = bean.data.list;
				adapter.setData(list);
				listView1.setVisibility(View.VISIBLE);
				tv_hint_msg.setVisibility(View.GONE);
			} else {
				listView1.setVisibility(View.GONE);
				tv_hint_msg.setText("亲，你还没有发表任何帖子哦~");
				tv_hint_msg.setVisibility(View.VISIBLE);
			}
		}
	}
}
