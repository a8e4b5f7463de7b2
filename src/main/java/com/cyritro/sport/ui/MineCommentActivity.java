/*
 * Shows the user's comments, drawing a response cached in shared preferences first and then
 * requesting fresh data once from processLogic. A reply is cached and drawn only when it parses
 * into a non-null list. parseData stores the parsed bean in mineCommentBean so that a tapped row
 * can look up its entry by position. Tapping a row writes "1" under "mineComment" in preferences
 * and opens AnswerPostActivity with that entry's topic id.
 */
package com.cyritro.sport.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.MineCommentAdapter;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.MineCommentBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 我的评论
 */
public class MineCommentActivity extends BaseActivity {

	private ListView listView1;
	private ImageButton imgbtn_left;
	private TextView txt_title;
	private TextView tv_hint_msg;
	/**
	 * The last parsed response. The click handler indexes its list by row position, so it has to
	 * match what the adapter is currently showing.
	 */
	private BaseDataBean<MineCommentBean> mineCommentBean;

	public MineCommentBean.Posts posts;

	@Override
	public void initView() {
		txt_title = (TextView) findViewById(R.id.txt_title);
		imgbtn_left = (ImageButton) findViewById(R.id.imgbtn_left);
		listView1 = (ListView) findViewById(R.id.listView1);
		tv_hint_msg = (TextView) findViewById(R.id.tv_hint_msg);

	}

	@Override
	public void setListener() {
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// If mineCommentBean is still null because nothing has been parsed yet, or its
					// data is null, this line throws. The catch below absorbs it, so the tap does
					// nothing.
					List<MineCommentBean.data> list = mineCommentBean.data.list;
					if (list != null) {
						MineCommentBean.BaseInfo baseInfo = list.get(position).baseInfo;
						if (baseInfo != null) {
							int topicId = baseInfo.topicId;
							SharedPreferencesUtil.saveStringData(MineCommentActivity.this, "mineComment", "1");
							Intent intent = new Intent(MineCommentActivity.this, AnswerPostActivity.class);
							intent.putExtra("user_post_topicid", topicId);
							startActivity(intent);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	@Override
	public void processLogic() {
		imgbtn_left.setVisibility(View.VISIBLE);
		txt_title.setText("我的评论");
		// Constant.ME_COMMNETS is at once the request URL, the tag and the preferences key. The
		// cached string is drawn immediately, and the request below replaces it only with a valid
		// reply.
		String sdManufacturer = SharedPreferencesUtil.getStringData(getApplicationContext(), Constant.ME_COMMNETS, null);
		if (!TextUtils.isEmpty(sdManufacturer)) {
			parseData(sdManufacturer);
		}
		requestMineCommentData();

	}

	private void requestMineCommentData() {
		HashMap<String, Object> params = new HashMap<>();
		if (!TextUtils.isEmpty(Constant.ME_COMMNETS)) {
			postRequest(Constant.ME_COMMNETS, params, Constant.ME_COMMNETS);
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
		super.onSuccess(responseInfo, tag);
		if (tag.equals(Constant.ME_COMMNETS)) {
			BaseDataBean<MineCommentBean> bean = JsonUtil.parseDataObject(responseInfo.result, MineCommentBean.class);
			// An incomplete reply is neither cached nor drawn. The previous cache and view
			// therefore survive a bad response.
			if (bean != null && bean.data != null && bean.data.list != null) {
				SharedPreferencesUtil.saveStringData(getApplicationContext(), Constant.ME_COMMNETS, responseInfo.result);
				parseData(responseInfo.result);
			}
		}
	}

	private void parseData(String result) {
		BaseDataBean<MineCommentBean> baseDataBean = JsonUtil.parseDataObject(result, MineCommentBean.class);
		try {
			// Assigned before the size check, so clicks use this bean even when its list is empty.
			// A null parse result is stored too; it then throws on the size check, and the catch
			// absorbs that.
			mineCommentBean = baseDataBean;
			MineCommentAdapter mineCommentAdapter = new MineCommentAdapter(this);
			if (baseDataBean.data.list.size() > 0) {
				listView1.setVisibility(View.VISIBLE);
				tv_hint_msg.setVisibility(View.GONE);
				mineCommentAdapter.setData(baseDataBean.data.list);
				listView1.setAdapter(mineCommentAdapter);
			} else {
				listView1.setVisibility(View.GONE);
				tv_hint_msg.setText("亲，你还没有发表任何评论哦~");
				tv_hint_msg.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int setLayoutId() {
		return R.layout.activity_mine_comment;
	}
}
