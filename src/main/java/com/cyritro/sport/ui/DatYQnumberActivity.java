/*
 * Offers a fixed list of five rows for picking a match's player count. Each row inflates
 * convention_teamnumber_item through a ViewHolder. A tap on any row returns "22" under "teamnum"
 * with result code 3, the same extra and code that ConventionYQnumberActivity uses, and then
 * closes the screen.
 */
package com.cyritro.sport.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyritro.sport.R;

public class DatYQnumberActivity extends BaseActivity {
    private TextView tv_right;
    private ListView lv_num;

    @Override
    public void initView() {
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("对阵人数");
        lv_num = (ListView) findViewById(R.id.lv_num);
        lv_num.setAdapter(new YQNumberAdapter(this));
    }

    @Override
    public void setListener() {

    }

    @Override
    public void processLogic() {

    }

    private class YQNumberAdapter extends BaseAdapter {
        private Context context;

        public YQNumberAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // The row count is fixed at 5 and depends on no data.
            return 5;
        }

        @Override
        public Object getItem(int position) {
            // There is no backing list, so getItem returns null and getItemId returns 0 for every
            // row.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if(convertView == null){
                holder =new ViewHolder();
                convertView = View.inflate(context, R.layout.convention_teamnumber_item,null);
                holder.tv_teamnum = (TextView) convertView.findViewById(R.id.tv_teamnum);
                convertView.setTag(holder);
            }else{
               holder = (ViewHolder) convertView.getTag();
            }
            // The result ignores position, so all five rows send the same value.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("teamnum","22");
                    setResult(3,intent);
                    finish();
                }
            });
            return convertView;
        }
    }

    /**
     * Caches the row's tv_teamnum lookup so a recycled convertView reuses it.
     */
    class ViewHolder{
     private TextView tv_teamnum;
    }

    @Override
    public int setLayoutId() {
        return R.layout.convention_yqteamnumber;
    }
}
