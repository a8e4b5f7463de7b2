/*
 * Shows a sign-up form for one activity and submits the answers. The activity id arrives in the
 * launching Intent, and the list of fields to fill in is requested from the server before the
 * layout is even set. The reply to that request fills `bean` and sets up an adapter that builds
 * one EditText per field. Each field's text is kept in `values`, keyed by row position. The
 * right-hand title button reads `values` back in the same order as `bean` and posts three
 * pipe-joined strings; a success reply opens EventHomeActivity.
 */
package com.cyritro.sport.action;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseBean;
import com.cyritro.sport.bean.event.EventSigupListBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.utils.JsonUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

public class EventWriteInfo extends BaseActivity {
    private ListView ll;
    private HashMap<String, EditText> list;
    private EditText event_num;
    private EditText event_num1;
    private EditText event_num2;
    private EditText event_num3;
    private EditText event_num4;
    private EditText event_num5;
    private EditText event_num6;
    private EditText event_num7;
    private EditText event_num8;
    private EditText event_num9;
    private ListView event_list;
    /**
     * The field definitions from the sign-up list reply. It is assigned only once, on the first
     * reply, and both the adapter and the submit loop index into it by position.
     */
    private List<EventSigupListBean> bean;
    private LinearLayout ll_event;
    private int activityId;
    TextView tv_baoming;
    private boolean phone = false;
    private boolean name = false;
    /**
     * Maps a row position to the current text of that row's EditText. The adapter writes it and
     * the submit click reads it, so the typed text survives when ListView rebuilds rows while
     * scrolling.
     */
    private HashMap<Integer, String> values = new HashMap<Integer, String>();

    @Override
    public int setLayoutId() {
        // The id must be read here, before `postEventInfo`, because that request and the later
        // submit both send it. It is -1 when the Intent has no extra.
        activityId = getIntent().getIntExtra("activityId", -1);
        postEventInfo();
        return R.layout.event_writeinfo;
    }

    private void postEventInfo() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("activityId", activityId);
        // Also copies the id into a static field of ActionFragment2, which other screens can read.
        ActionFragment2.activityId1 = activityId;
        if (!TextUtils.isEmpty(Constant.EVENT_SIGNUPLIST)) {
            postRequest(Constant.EVENT_SIGNUPLIST, map, Constant.EVENT_SIGNUPLIST);
        }
    }

    @Override
    public void initView() {
        super.initView();
        TextView tv_title = (TextView) findViewById(R.id.txt_title);
        ll = (ListView) findViewById(R.id.ll);
        tv_title.setText("填写报名信息");
        tv_baoming = (TextView) findViewById(R.id.tv_right);
        tv_baoming.setVisibility(View.VISIBLE);
        tv_baoming.setOnClickListener(new View.OnClickListener() {

            private int confCode;

            @Override
            public void onClick(View v) {
                StringBuffer sBuffer = new StringBuffer();
                StringBuffer sBuffer2 = new StringBuffer();
                StringBuffer sBuffer3 = new StringBuffer();
                // The stored value of row i is paired with bean entry i, and value, name and code are appended in
                // the same order, so the three pipe-joined strings line up by position; two fields
                // "A" and "B" give "A|B|".
                for (int i = 0; i < (bean == null ? 0 : bean.size()); i++) {
                    String token = "";
                    if (bean.size() == 1) {
                        i = 0;
                    }
                    if (bean != null && bean.size() > 0) {
                        token = bean.get(i).confName;
                        confCode = bean.get(i).confCode;
                    }
                    String text = null;
                    // The three branches store the same `values.get(i)`, so the field's code and
                    // name do not change which text is used.
                    if (confCode == 99) {
                        text = values.get(i);
                    } else {
                        if (token.contains("手机") || token.contains("身份")) {

                            text = values.get(i);
                        } else {
                            text = values.get(i);
                        }
                    }

                    // A row that was never shown has no key in `values`, so `get` returns null
                    // here and counts as empty, just like a blank entry.
                    if (TextUtils.isEmpty(text)) {
                        toast("请将报名信息填写完整");
                        return;
                    } else {
                        if (bean != null) {
                            sBuffer2.append(bean.get(i).confName + "|");
                            confCode = bean.get(i).confCode;
                            sBuffer3.append(confCode + "|");
                        }

                    }

                    if (confCode == 99) {
                        sBuffer.append(text + "|");
                    } else {
                        if (token.contains("手机") || token.contains("身份")) {
                            sBuffer.append(text + "|");
                        } else {
                            sBuffer.append(text + "|");
                        }
                    }
                }
                postdata(sBuffer2.toString(), sBuffer3.toString(), sBuffer.toString());
            }
        });
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    /**
     * Posts the names, codes and values, each a pipe-joined string with a trailing pipe, along
     * with the activity id. The reply comes back through `onSuccess` tagged with `EVENT_SIGUP`.
     */
    protected void postdata(String sigConNames, String sigConCodes, String sigConValues) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("signupConfName", sigConNames);
        map.put("signupConfCode", sigConCodes);
        map.put("signupConfValue", sigConValues);
        map.put("activityId", activityId);
        if (!TextUtils.isEmpty(Constant.EVENT_SIGUP)) {
            postRequest(Constant.EVENT_SIGUP, map, Constant.EVENT_SIGUP);
        }
    }

    private boolean isPhoneNum(String num) {
        // Accepts eleven characters: a leading 1, one character from the class, then nine digits.
        // For example, "13812345678" matches.
        return num.matches("^1[3|4|5|8][0-9]\\d{8}$");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
        super.onSuccess(responseInfo, tag);
        // The tag is compared with `==`, so the branch matches only when the reply carries the
        // same String instance that was passed as the tag to `postRequest`. Both requests here
        // pass their Constant fields for that purpose.
        if (tag == Constant.EVENT_SIGNUPLIST) {
            parseInfo(responseInfo.result, tag);
        } else if (tag == Constant.EVENT_SIGUP) {
            parseSigupInfo(responseInfo.result, tag);
        }
    }

    private void parseSigupInfo(String str, String tag) {
        BaseBean baseBean = JsonUtil.jsonArray(str, EventSigupListBean.class, tag);
        // On code 100 this screen closes and the event home screen opens for the same activity. On
        // 400 the server message is only shown, leaving the form open. Any other code does
        // nothing.
        if (baseBean.code == 100) {
            Toast.makeText(this, baseBean.msg, Toast.LENGTH_SHORT).show();
            finish();
            Intent intent = new Intent(this, EventHomeActivity.class);
            intent.putExtra("activityId", activityId );
            startActivity(intent);
        } else if (baseBean.code == 400) {
            Toast.makeText(this, baseBean.msg, Toast.LENGTH_SHORT).show();
        }
    }

    private void parseInfo(String str, String tag) {
        BaseBean baseBean = JsonUtil.jsonArray(str, EventSigupListBean.class, tag);
        // A later reply does not replace a list that is already loaded; the adapter is rebuilt on
        // the existing `bean`.
        if (bean == null) {
            bean = baseBean.data;
        }
        int size = 0;
        if (bean != null) {
            size = bean.size();
            MyAdapter myAdapter = new MyAdapter();
            myAdapter.setData(bean);
            ll.setAdapter(myAdapter);
        }

    }

    private void setData(int size) {
        String name = null;
        for (int i = 0; i < size; i++) {
            name = bean.get(i).confName;
            if (name.equals("手机号")) {
            }

        }
    }

    private class MyAdapter extends BaseAdapter {
        List<EventSigupListBean> items;
        int size1 = 0;

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new EditText is built on every call, and `convertView` is ignored. Row state
            // therefore lives only in `values`, not in the view.
            final EditText edt = new EditText(getApplicationContext());
            edt.setGravity(Gravity.CENTER);
            // Set a custom cursor drawable through the hidden TextView field
            try {
                // Writes a private TextView field through reflection to change the cursor
                // drawable. Any exception is swallowed, so the default cursor stays if the field
                // is missing.
                Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
                field.setAccessible(true);
                field.set(edt, R.drawable.editext_cursor);
            } catch (Exception e) {
            }
            edt.setBackgroundResource(R.drawable.aabbcc);
            edt.setHintTextColor(Color.GRAY);
            String name = null;
            int confCode = 0;
            // For any position below `getCount`, this check is true, so `name` and `confCode` come
            // from the item at that position.
            if (items.size() != position)  {
                name = items.get(position).confName;
                confCode = items.get(position).confCode;

            }
            // For code 99, a field whose name contains 身份 shows `confValue` as a hint. A field
            // containing 手机 is prefilled with `confValue` when it has one. Any other field gets a
            // hint built from its name.
            if (confCode == 99) {
                if (name.contains("身份")) {
                    edt.setHint(items.get(position).confValue);
                }else {
                    if (name.contains("手机")) {
                        if (!TextUtils.isEmpty(items.get(position).confValue)) {
                            edt.setText(items.get(position).confValue);
                        } else {
                            edt.setHint("请您输入手机");
                        }
                    } else {
                        edt.setHint("请您输入" + name);
                    }
                }
            } else {
                // Outside code 99, a 手机 or 身份 field is prefilled from `confValue` when it is
                // non-empty, and otherwise gets a fixed hint.
                if (name.contains("手机") || name.contains("身份")) {
                    if (name.contains("手机")) {
                        if (!TextUtils.isEmpty(items.get(position).confValue)) {
                            edt.setText(items.get(position).confValue);
                        } else {
                            edt.setHint("请您输入手机号");
                        }
                    } else if (name.contains("身份")) {
                        if (!TextUtils.isEmpty(items.get(position).confValue)) {
                            edt.setText(items.get(position).confValue);
                        } else {
                            edt.setHint("请您输入身份证号");
                        }
                    }
                } else {
                    edt.setHint("请您输入" + name);
                }
            }
            edt.setTextColor(Color.BLACK);
            if (name.contains("手机")) {
                edt.setInputType(InputType.TYPE_CLASS_PHONE);
            }
            // A position already in `values` gets back what the user typed. A new position is
            // seeded with the EditText's current text. That text is the prefilled `confValue` or
            // "", so a prefilled field passes the submit check without any typing.
            if (values.containsKey(position)) {
                edt.setText(values.get(position));
            } else {
                values.put(position, edt.getText().toString());
            }
            edt.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Updates the stored text on every edit and resets the hint to "请您输入" plus the
                    // field name. The hint set above is replaced the first time the user edits the
                    // field.
                    values.put(position, s.toString());
                    String name = items.get(position).confName;
                    edt.setHint("请您输入" + name);
                }
            });


            return edt;
        }

        public void setData(List<EventSigupListBean> list) {
            // Keeps the caller's list reference rather than a copy, so `items` and the activity's
            // `bean` are the same list.
            items = list;
            notifyDataSetChanged();
        }
    }
}
