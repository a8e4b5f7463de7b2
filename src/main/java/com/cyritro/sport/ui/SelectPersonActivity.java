/*
 * Lets the user pick ticket buyers from a contact list the server returns, add new contacts or
 * delete existing ones, and send the picked contacts back to the calling screen. The list is
 * fetched again on every resume, so it also reloads after AddPersonActivity closes. Server replies
 * come back through onSuccess, which tells them apart by the request URL. Confirming and pressing
 * back both finish with result code 1 and a "selected" extra listing only the contacts that were
 * not already selected when the screen opened.
 */
package com.cyritro.sport.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.SelectedGouPiaorenAdapter;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.Comments;
import com.cyritro.sport.bean.TicketConcactsListBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.utils.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectPersonActivity extends BaseActivity {
    /**
     * Intent extra keys the caller must use: an int cap on how many contacts may be picked, and a
     * string of contact ids that are already selected.
     */
    public static String maxSelected = "maxSelected";
    public static String selectedPersonTag = "selectedPersonTag";
    /**
     * Request code for AddPersonActivity. The new contact shows up because onResume fetches the
     * list again, not through a result handler.
     */
    private static final int ADD_PERSON = 0;
    SelectedGouPiaorenAdapter gouPiaorenAdapter;
    ImageButton imgbtn_left;
    ImageButton imgbtn_right;
    ListView lv_person;
    TextView tv_sure;
    TextView txt_title;
    private Intent intent;
    private RelativeLayout rl_add;
    /**
     * Comma-separated ids of contacts already selected, read from the selectedPersonTag extra and
     * also handed to the adapter.
     */
    String personId = "";

    @Override
    public void initView() {
        imgbtn_left = (ImageButton) findViewById(R.id.imgbtn_left);
        imgbtn_right = (ImageButton) findViewById(R.id.imgbtn_right);
        imgbtn_right.setBackgroundResource(R.drawable.addselector);
        txt_title = (TextView) findViewById(R.id.txt_title);
        lv_person = (ListView) findViewById(R.id.lv_person);
        // With no maxSelected extra the cap defaults to 2.
        int i = getIntent().getExtras().getInt(maxSelected, 2);
        personId = getIntent().getExtras().getString(selectedPersonTag);
        gouPiaorenAdapter = new SelectedGouPiaorenAdapter(this);
        gouPiaorenAdapter.setMaxSelected(i);
        gouPiaorenAdapter.setMaxSelected(personId);
        // The footer holds the add row and the confirm button, so both scroll with the list and
        // only exist after this inflate.
        View view = LayoutInflater.from(this).inflate(R.layout.selectedperson_bottom, null);
        rl_add = (RelativeLayout) view.findViewById(R.id.rl_add);
        lv_person.addFooterView(view);
        lv_person.setAdapter(gouPiaorenAdapter);
        tv_sure = (TextView) view.findViewById(R.id.tv_sure);
    }

    @Override
    public void setListener() {
        tv_sure.setOnClickListener(this);
        imgbtn_right.setOnClickListener(this);
        rl_add.setOnClickListener(this);
    }

    @Override
    public void processLogic() {
        imgbtn_left.setVisibility(View.VISIBLE);
        txt_title.setText("选择购票人");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than once at start refreshes the list each time the user returns
        // from adding a contact.
        ticketConcactsList();
    }

    private void ticketConcactsList() {
        // The URL doubles as the request tag, which onSuccess compares to route the reply.
        postRequest(Constant.TICKETCONCACTSLIST, null, Constant.TICKETCONCACTSLIST);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                // The empty-list check comes first, so with no contacts the user is asked to add
                // one rather than to select one.
                if (gouPiaorenAdapter.getCount() == 0) {
                    toast("请先添加购票人");
                } else if (gouPiaorenAdapter.selected.size() == 0) {
                    toast("请先选择购票人");
                } else {
                    Intent intent = new Intent(this, SelectTicketActivity.class);
                    List<TicketConcactsListBean.TicketConcactsList> list = new ArrayList<>();
                    for (TicketConcactsListBean.TicketConcactsList contact : gouPiaorenAdapter.selected.values()) {
                        // Keeps only contacts whose id is not one of the comma-separated ids in personId,
                        // so the caller gets back just the newly picked ones. For example, with
                        // personId "12,35", contact 12 is dropped and contact 7 is kept.
                        if (!gouPiaorenAdapter.isPreviouslySelected("" + contact.concactId)) {
                            list.add(contact);
                        }
                    }
                    intent.putExtra("selected", (Serializable) list);
                    // The intent's target class is not used, because setResult only hands its
                    // extras back to the caller. The caller must check for result code 1, not
                    // RESULT_OK.
                    setResult(1, intent);
                    finish();
                }
                break;

            case R.id.imgbtn_right:
            case R.id.rl_add:
                intent = new Intent(this, AddPersonActivity.class);
                startActivityForResult(intent, ADD_PERSON);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back also returns the newly picked contacts, without the empty checks the confirm button
        // makes, so the list may be empty.
        Intent intent = new Intent(this, SelectTicketActivity.class);
        List<TicketConcactsListBean.TicketConcactsList> list = new ArrayList<>();
        for (TicketConcactsListBean.TicketConcactsList contact : gouPiaorenAdapter.selected.values()) {
            if (!gouPiaorenAdapter.isPreviouslySelected("" + contact.concactId)) {
                list.add(contact);
            }
        }
        intent.putExtra("selected", (Serializable) list);
        setResult(1, intent);
        finish();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String requestUrl) {
        super.onSuccess(responseInfo, requestUrl);
        if (requestUrl.equals(Constant.TICKETCONCACTSLIST)) {
            BaseDataBean<TicketConcactsListBean> listBean = JsonUtil.parseDataObject(responseInfo.result, TicketConcactsListBean.class);
            // Replaces the adapter's rows with the fetched contacts.
            gouPiaorenAdapter.setData(listBean.data.contacts);
        } else if (requestUrl.equals(Constant.TICKETDELCONCACTS)) {
            BaseDataBean<Comments> deleteResult = JsonUtil.parseDataObject(responseInfo.result, Comments.class);
            // Only code 100 counts as a successful delete. It triggers a reload and shows the
            // server's message. Any other code is ignored here.
            if (deleteResult.code == 100) {
                ticketConcactsList();
                toast(deleteResult.msg);
            }
        }
    }

    /**
     * Asks for confirmation first, so the delete request is only sent from the positive button.
     * The reply is handled in onSuccess under the TICKETDELCONCACTS tag.
     */
    public void deleteContact(final int id) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("确定删除联系人吗？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            HashMap<String, Object> param = new HashMap<String, Object>();
                            // The server expects the id under the key "concactId", spelled this
                            // way.
                            param.put("concactId", id);
                            postRequest(Constant.TICKETDELCONCACTS, param, Constant.TICKETDELCONCACTS);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        } catch (Exception e) {
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.guansai_ticket_select_person;
    }
}
