/*
 * Lets the user pick professions or hobbies from a fixed grid and saves the choice to the server.
 * initView reads from the launching Intent which field is being edited and the current
 * comma-separated selection, and builds the two fixed option lists. processLogic copies the
 * matching list into middle and attaches the grid adapter. Taps in the grid toggle names in the
 * selectedItems string, which the adapter also reads to decide which cells are highlighted. The
 * confirm button runs meChange, which cleans the string, returns it to the caller with result code
 * 2, posts it under MECHANGE and closes the screen.
 */
package com.cyritro.sport.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.CommentCountBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.utils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfessionAndHobbyAlterActivity extends BaseActivity {

    private TextView tv_alter_value;
    private ImageView btn_confirm_false;
    private GridView show_profession_hobby;
    List<Map<String, Object>> selected_item;
    /**
     * The list the grid shows, a copy of profession or hobby chosen in processLogic; it stays
     * empty when judge matches neither, and then no adapter is set.
     */
    List<Map<String, Object>> middle;
    List<Map<String, Object>> profession;
    List<Map<String, Object>> hobby;
    private int theview;
    /**
     * Which field is being edited; only "rl_person_profession" and "rl_person_hobby" are
     * recognised, and an absent extra becomes "" so the equals calls never see null.
     */
    private String judge;
    private RelativeLayout btn_check_true_pro_hob;
    /**
     * The current selection as one comma-separated string, edited in place by grid taps; it may
     * hold empty segments and a leading comma, which meChange cleans.
     */
    private String selectedItems;
    private TextView tv1_selected;
    private String[] theSelectedItems;

    @Override
    public void initView() {
        // 打开时，判断从哪个页面中打开的，修改职业还是爱好。
        Intent intent = getIntent();
        //哪个页面中开启的这个activity判断标志
        judge = intent.getStringExtra("com.cyritro.sport.data.action_start_profession_hobby");
        //值为区分界面选中的内容
        selectedItems = intent.getStringExtra("com.cyritro.sport.data.selected_career_hobby_items");
        if(TextUtils.isEmpty(selectedItems)){
            selectedItems = "";
        }
        if(TextUtils.isEmpty(judge)){
            judge = "";
        }
        tv_alter_value = (TextView) findViewById(R.id.tv_alter_value);
        btn_confirm_false = (ImageView) findViewById(R.id.btn_confirm_false);
        show_profession_hobby = (GridView) findViewById(R.id.gv_profession_hobby_item);

        initCareerAndHobby();

        selected_item = new ArrayList<>();
        middle = new ArrayList<>();
        theview = R.layout.item_profession_hobby;

        btn_check_true_pro_hob = (RelativeLayout) findViewById(R.id.btn_check_true_pro_hob);
    }

    /**
     * Builds ten profession and seven hobby entries, each a map with a display "name" and a
     * "state" of 0; the name is what gets matched against selectedItems.
     */
    private void initCareerAndHobby() {
        profession = new ArrayList<>();
        Map<String, Object> map1 = new HashMap<>();
        map1.put("name", "互联网");
        map1.put("state", 0);
        profession.add(map1);
        Map<String, Object> map2 = new HashMap<>();
        map2.put("name", "传媒");
        map2.put("state", 0);
        profession.add(map2);
        Map<String, Object> map31 = new HashMap<>();
        map31.put("name", "教育");
        map31.put("state", 0);
        profession.add(map31);
        Map<String, Object> map32 = new HashMap<>();
        map32.put("name", "医疗");
        map32.put("state", 0);
        profession.add(map32);
        Map<String, Object> map33 = new HashMap<>();
        map33.put("name", "制造业");
        map33.put("state", 0);
        profession.add(map33);

        Map<String, Object> map41 = new HashMap<>();
        map41.put("name", "餐饮");
        map41.put("state", 0);
        profession.add(map41);
        Map<String, Object> map42 = new HashMap<>();
        map42.put("name", "工业");
        map42.put("state", 0);
        profession.add(map42);
        Map<String, Object> map43 = new HashMap<>();
        map43.put("name", "军人");
        map43.put("state", 0);
        profession.add(map43);
        Map<String, Object> map51 = new HashMap<>();
        map51.put("name", "学生");
        map51.put("state", 0);
        profession.add(map51);
        Map<String, Object> map52 = new HashMap<>();
        map52.put("name", "其他");
        map52.put("state", 0);
        profession.add(map52);
        hobby = new ArrayList<>();

        Map<String, Object> map111 = new HashMap<>();
        map111.put("name", "足球");
        map111.put("state", 0);
        hobby.add(map111);
        Map<String, Object> map112 = new HashMap<>();
        map112.put("name", "篮球");
        map112.put("state", 0);
        hobby.add(map112);
        Map<String, Object> map121 = new HashMap<>();
        map121.put("name", "唱歌");
        map121.put("state", 0);
        hobby.add(map121);
        Map<String, Object> map122 = new HashMap<>();
        map122.put("name", "冒险");
        map122.put("state", 0);
        hobby.add(map122);
        Map<String, Object> map131 = new HashMap<>();
        map131.put("name", "阅读");
        map131.put("state", 0);
        hobby.add(map131);
        Map<String, Object> map132 = new HashMap<>();
        map132.put("name", "交友");
        map132.put("state", 0);
        hobby.add(map132);
        Map<String, Object> map141 = new HashMap<>();
        map141.put("name", "跳舞");
        map141.put("state", 0);
        hobby.add(map141);
    }

    @Override
    public void setListener() {
        btn_confirm_false.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_check_true_pro_hob.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                meChange();
            }
        });

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String requestId) {
        super.onSuccess(responseInfo, requestId);
        String result = responseInfo.result;

        // The reply is parsed, but its code leads to no action.
        BaseDataBean<CommentCountBean> baseDataBean = JsonUtil.parseDataObject(result, CommentCountBean.class);
        int code = baseDataBean.code;
    }

    /**
     * Cleans selectedItems before saving. It splits on commas and keeps each piece that is
     * non-empty, has no space and is not already a substring of what was kept, joining them with
     * leading commas. Example: ",足球,,篮球,足球" splits into "", "足球", "", "篮球", "足球"; the empty pieces
     * and the repeat are dropped, giving ",足球,篮球", and replaceFirst then strips the first comma to
     * "足球,篮球".
     */
    protected void meChange() {
        HashMap<String, Object> map = new HashMap<>();
        String string = "";
        String str = "";
        if(!TextUtils.isEmpty(selectedItems)){
            String[] split = selectedItems.split(",");
            for (int i = 0; i < split.length; i++) {
                if(!str.contains(split[i]) && !TextUtils.isEmpty(split[i]) && !split[i].contains(" ")){
                    str = str +","+split[i];
                }
            }
        }
        // With nothing kept, the literal "null" is sent; it has no comma, so replaceFirst leaves
        // it unchanged. The string is therefore never empty after this, and the isEmpty checks
        // below always take their else branch.
        string = TextUtils.isEmpty(str)?"null":str;
        string = string.replaceFirst(",","");
        // Hobby edits send the key interest; every other judge value, including "", sends career.
        if (judge.equals("rl_person_hobby")) {
            if(TextUtils.isEmpty(string)){
                map.put("interest", "null");
            }else {
                map.put("interest",string );
            }
        } else {
            map.put("career", string);
        }
        Intent intent = new Intent();
        intent.putExtra("selected_type", judge);
        if(TextUtils.isEmpty(string)){
            intent.putExtra("selected_items", "null");
        }else {
            intent.putExtra("selected_items", string);
        }
        // Result code 2 with selected_type and selected_items lets the caller update its display
        // without waiting for the server reply.
        setResult(2, intent);
        int size = map.size();
        // The activity finishes right after posting, without waiting for the reply.
        postRequest(Constant.MECHANGE, map, Constant.MECHANGE);
        finish();
    }

    @Override
    public void onFailure(HttpException error, String msg, String requestId) {
        super.onFailure(error, msg, requestId);
        // Shows the message passed in for any failed request.
        toast(msg);
    }

    //根据职业和爱好决定gridview中item谁亮
    @Override
    @SuppressLint("NewApi")
    public void processLogic() {
        // Relies on initView having created middle. The title text and the adapter are set only
        // for the two recognised judge values.
        if (judge.equals("rl_person_profession")) {
            tv_alter_value.setText("修改职业");
            middle.clear();
            middle.addAll(profession);
            TextViewAdapter adapter = new TextViewAdapter();
            show_profession_hobby.setAdapter(adapter);
        } else if (judge.equals("rl_person_hobby")) {
            tv_alter_value.setText("修改爱好");
            middle.clear();
            middle.addAll(hobby);
            TextViewAdapter adapter = new TextViewAdapter();
            show_profession_hobby.setAdapter(adapter);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_profession_and_hobby;

    }

    /**
     * Grid adapter over middle. Every cell reads and edits the shared selectedItems string, and a
     * tap redraws the whole grid.
     */
    class TextViewAdapter extends BaseAdapter {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the holder stored in the recycled view's tag, so findViewById runs only when
            // a cell is first inflated.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(ProfessionAndHobbyAlterActivity.this, theview, null);
                holder = new ViewHolder();
                holder.tv = (TextView) convertView.findViewById(R.id.tv_item_pro_hobby);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Map<String, Object> map = middle.get(position);
            // Highlighting is a substring test: a cell lights up when its name occurs anywhere in
            // selectedItems, whether or not it stands between commas.
            if(!TextUtils.isEmpty(selectedItems) && selectedItems.contains(map.get("name").toString())){
                    holder.tv.setBackgroundColor(Color.parseColor("#ea2325"));
                    holder.tv.setTextColor(Color.parseColor("#ffffff"));
            }else {
                holder.tv.setBackgroundResource(R.drawable.item_button_profession_hobby_check);
                holder.tv.setTextColor(Color.parseColor("#7f7f7f"));
            }
            holder.tv.setText(map.get("name").toString());

            holder.tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    TextView tv = (TextView) v;
                    String s = tv.getText().toString();
                    // Toggle: replace removes every occurrence of the name and leaves its commas
                    // behind, so ",足球,篮球" becomes ",,篮球"; otherwise ",name" is appended. meChange
                    // later drops the empty segments.
                    if (selectedItems.contains(s)) {
                        selectedItems = selectedItems.replace(s,"");
                    }else {
                        selectedItems = selectedItems+","+tv.getText().toString();
                    }
                    // Redraws all cells so the highlight follows the new selectedItems.
                    notifyDataSetChanged();
                }
            });

            return convertView;
        }

        class ViewHolder {
            TextView tv;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since the list is fixed while the screen is open.
            return position;
        }

        @Override
        public Object getItem(int position) {

            return middle.get(position);
        }

        @Override
        public int getCount() {
            return middle.size();
        }

    }

}
