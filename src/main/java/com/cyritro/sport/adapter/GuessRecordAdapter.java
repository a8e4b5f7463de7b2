/*
 * Shows guess records grouped by quiz. Each outer row holds a nested ListView whose
 * GuessRecordSonItemAdapter receives the quiz's records, the row position, the shared Handler, the
 * bet and earn totals and the quiz title. setData replaces the outer list and redraws. After each
 * bind, the nested list and a flag derived from the record statuses are passed to
 * setScrollViewHeightUtils.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.bean.GuessRecordBean;
import com.cyritro.sport.utils.setScrollViewHeightUtils;

import java.util.List;

public class GuessRecordAdapter extends BaseAdapter {

	public List<GuessRecordBean.QuizBean> list;
	public Context context;
	public Handler	handler;
	public GuessRecordAdapter(List<GuessRecordBean.QuizBean> list,
                              Context context, Handler handler) {
		super();
		this.list = list;
		this.context = context;
		this.handler = handler;
	}

	public void setData(List<GuessRecordBean.QuizBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.guess_record_item,
					null);
			holder.lv_guess_recored_son_item = (ListView) convertView
					.findViewById(R.id.lv_guess_recored_son_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
			setProcess(position, holder);
		return convertView;
	}

	private void setProcess(int position, ViewHolder holder) {
		if (list.size() > 0) {
			GuessRecordBean.QuizBean item = list.get(position);

			// An empty record list detaches the nested adapter and collapses the ListView, so a
			// recycled row does not show another quiz's records.
			if(item.record.size()>0){
				holder.lv_guess_recored_son_item.setVisibility(View.VISIBLE);
				// A recycled row already carries its nested adapter, which is refreshed with the
				// new totals and records instead of being rebuilt; in both paths the totals are
				// set before the records.
				GuessRecordSonItemAdapter  adapter  = (GuessRecordSonItemAdapter) holder.lv_guess_recored_son_item.getAdapter();
				if(adapter==null){
					adapter = new GuessRecordSonItemAdapter(item.record, context,handler,position);
					adapter.setDataToatal(item.betTotal,item.displayEarnTotal,item.quizTitle);
					holder.lv_guess_recored_son_item.setAdapter(adapter);
				}else{
					adapter.setDataToatal(item.betTotal,item.displayEarnTotal,item.quizTitle);
					adapter.setData(item.record,position);
				}
				// Ends true only when some record has status 1 and none has status 0 or 2: [1,1]
				// gives true, [1,2,1] stops false at the 2, and [3] stays false.
				boolean isHave = false;
				for (GuessRecordBean.GuessQuizRecordBean bean : item.record) {
					if(bean.status == 1){
						isHave = true;
						continue;
					}else if(bean.status == 0){
						isHave = false;
						break;
					}else if(bean.status == 2){
						isHave = false;
						break;
					}
				}
				if(isHave){
					setScrollViewHeightUtils.setListViewHeightBasedOnChildren(holder.lv_guess_recored_son_item,isHave);
				}else{
					setScrollViewHeightUtils.setListViewHeightBasedOnChildren(holder.lv_guess_recored_son_item,isHave);
				}
			}else{
				holder.lv_guess_recored_son_item.setAdapter(null);
				holder.lv_guess_recored_son_item.setVisibility(View.GONE);
				return;
			}
		}
	}

	class ViewHolder {
		ListView lv_guess_recored_son_item;
		TextView tv_guess_item_title;
	}
}
