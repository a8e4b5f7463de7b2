/*
 * Lets the user pick a team size for a match from a list sent by the server, and hands the chosen
 * value back to the calling screen. initView fires fqpreadd, which shows a progress dialog and
 * posts a request tagged Constant.YQ_FQPREADD. onSuccess or onFailure dismisses the dialog, and a
 * successful reply is parsed into ConventionPutBall.vsList and bound to the ListView through
 * YQNumberAdapter. The adapter marks the row that matches the "teamnum" value saved in
 * SharedPreferences. Tapping a row returns that row's value with result code 3, clears the saved
 * value and closes the activity.
 */
package com.cyritro.sport.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.dating.ConventionPutBall;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.view.CustomProgressDialog;

import java.util.HashMap;
import java.util.List;

public class ConventionYQnumberActivity extends BaseActivity {
    private TextView tv_right;
    private CustomProgressDialog dialogContact;
    private ListView lv_num;

    @Override
    public void initView() {
        fqpreadd();
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("对阵人数");
        lv_num = (ListView) findViewById(R.id.lv_num);

    }

    @Override
    public void setListener() {

    }

    @Override
    public void processLogic() {

    }

    private void fqpreadd() {
        // The dialog is kept in a field so the success and failure callbacks can dismiss it.
        dialogContact = CustomProgressDialog.createDialog(this);
        dialogContact.show();
        HashMap<String, Object> map = new HashMap<>();
        // The request body is an empty map, and the post is skipped when the endpoint constant is
        // empty.
        if (!TextUtils.isEmpty(Constant.YQ_FQPREADD)) {
            postRequest(Constant.YQ_FQPREADD, map, Constant.YQ_FQPREADD);
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
        super.onSuccess(responseInfo, tag);
        if (dialogContact != null && dialogContact.isShowing()) {
            dialogContact.dismiss();
        }
        // Tags are compared with ==, which matches because the same constant object is passed to
        // postRequest as the tag.
        if (tag == Constant.YQ_FQPREADD) {
            paresefqpreadd(responseInfo.result);
        }
    }

    @Override
    public void onFailure(HttpException e, String s, String tag) {
        super.onFailure(e, s, tag);
        if (dialogContact != null && dialogContact.isShowing()) {
            dialogContact.dismiss();
        }
        toast(s);
    }

    private void paresefqpreadd(String json) {
        BaseDataBean baseDataBean = JsonUtil.parseDataObject(json, ConventionPutBall.class);
        int code = baseDataBean.code;
        // Code 100 means success; any other code is dropped without a message, and an empty vsList
        // leaves the list without an adapter.
        if (code == 100) {
            ConventionPutBall conventionPutBall = (ConventionPutBall) baseDataBean.data;
            List<ConventionPutBall.VsList> vsList = conventionPutBall.vsList;
            if (vsList.size() > 0) {
                lv_num.setAdapter(new YQNumberAdapter(this, vsList));
            }
        }

    }

    private class YQNumberAdapter extends BaseAdapter {
        private Context context;
        private List<ConventionPutBall.VsList> vsList;

        public YQNumberAdapter(Context context, List<ConventionPutBall.VsList> vsList) {
            this.context = context;
            this.vsList = vsList;

        }

        @Override
        public int getCount() {
            return vsList.size();
        }

        @Override
        public Object getItem(int position) {
            return vsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // The saved selection is read again for every row, so a change to "teamnum" shows on
            // the next redraw.
            final String stringData = SharedPreferencesUtil.getStringData(context, "teamnum", "");
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.convention_teamnumber_item, null);
                holder.tv_teamnum = (TextView) convertView.findViewById(R.id.tv_teamnum);
                holder.qy_num_tag = (ImageView) convertView.findViewById(R.id.qy_num_tag);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Only the row whose value equals the saved string shows the tag: a saved "5" marks
            // the row with value "5". When nothing is saved, qy_num_tag keeps the visibility the
            // row view already had.
            if (!TextUtils.isEmpty(stringData)) {
                if (stringData.equals(vsList.get(position).value)) {
                    holder.qy_num_tag.setVisibility(View.VISIBLE);
                } else {
                    holder.qy_num_tag.setVisibility(View.INVISIBLE);
                }
            }
            holder.tv_teamnum.setText(vsList.get(position).value);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("teamnum", vsList.get(position).value);
                    // The stored selection is cleared before returning, so the caller gets the
                    // choice only through the result intent.
                    SharedPreferencesUtil.saveStringData(context, "teamnum", "");
                    setResult(3, intent);
                    finish();
                }
            });
            return convertView;
        }
    }

    /**
     * Caches the two child views of a row, so a recycled convertView skips findViewById.
     */
    class ViewHolder {
        private TextView tv_teamnum;
        private ImageView qy_num_tag;
    }

    @Override
    public int setLayoutId() {
        return R.layout.convention_yqteamnumber;
    }
}
