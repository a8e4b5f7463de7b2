/*
 * Shows the editable option rows of a vote being composed and keeps the backing string list in
 * step with what the user types. getView inflates a fresh row every time, writes each edit back
 * into list at the row's position, and wires a delete icon that removes the option, blanks saved
 * draft keys in SharedPreferences and redraws through setData. focusIndex records the last touched
 * row so focus can be restored after each redraw. The add-option view passed in is made visible
 * here but never hidden.
 */
package com.cyritro.sport.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyritro.sport.R;
import com.cyritro.sport.ui.PlayerSendPostActivity;
import com.cyritro.sport.utils.JianPanUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import java.util.List;

public class VoteListViewAdapter extends BasicAdapter<String> {

    /**
     * Position of the row last touched; getView gives that row focus and clears it on every other
     * row.
     */
    public int focusIndex = 0;
    private RelativeLayout rl_add_vote_item;


    public VoteListViewAdapter(List<String> list, Context context, RelativeLayout rl_add_vote_item) {
        super(list, context);
        this.rl_add_vote_item = rl_add_vote_item;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 每次都新建条目，不复用convertView
        final ViewHolder viewHolder = new ViewHolder();
        convertView = View.inflate(context, R.layout.item_vote, null);
        viewHolder.tv_vote_input_content = (EditText) convertView.findViewById(R.id.tv_vote_input_content);
        viewHolder.iv_delete_thisItem = (ImageView) convertView.findViewById(R.id.iv_delete_thisItem);
        viewHolder.rl_vote_item_parent = (RelativeLayout) convertView.findViewById(R.id.rl_vote_item_parent);
        convertView.setTag(viewHolder);

        // Text is set before the watcher is attached, so this first fill does not write back into
        // list.
        viewHolder.tv_vote_input_content.setText(list.get(position));
        // Hints number from one: position 0 shows 选项 1.
        viewHolder.tv_vote_input_content.setHint("选项 " + (position + 1) + " (不可超过16字)");
        viewHolder.tv_vote_input_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps list as the source of truth, since rows are rebuilt from it on every
                // refresh.
                list.set(position, s.toString());
            }
        });
        // This second set runs with the watcher attached, so afterTextChanged writes the same
        // value back into list.
        viewHolder.tv_vote_input_content.setText(list.get(position));
        viewHolder.rl_vote_item_parent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                    viewHolder.tv_vote_input_content.setFocusable(true);
                    viewHolder.tv_vote_input_content.setFocusableInTouchMode(true);
                    viewHolder.tv_vote_input_content.requestFocus();
                    // context must be an Activity here or the cast throws.
                    JianPanUtils.showIme((Activity) context, viewHolder.tv_vote_input_content);
            }
        });

        viewHolder.iv_delete_thisItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least two options remain: with two, a delete tap does nothing.
                if (list.size() > 2) {
                    list.remove(position);
                    // Draft keys are indexed by position, so removing position 2 blanks
                    // send_post_vote_list2; keys of later options keep their old indices.
                    SharedPreferencesUtil.saveStringData(context, "send_post_vote_list" + position, "");
                    // The saved size is a decimal string: empty stays empty and 4 becomes 3, while
                    // any other non-numeric value makes parseInt throw NumberFormatException.
                    if (TextUtils.isEmpty(SharedPreferencesUtil.getStringData(context, "send_post_vote_list_size", ""))) {
                        SharedPreferencesUtil.saveStringData(context, "send_post_vote_list_size", "");
                    } else {
                        SharedPreferencesUtil.saveStringData(
                                context,
                                "send_post_vote_list_size",
                                (Integer.parseInt(SharedPreferencesUtil.getStringData(
                                        context, "send_post_vote_list_size", "")) - 1) + "");
                    }
                    setData(list);
                    // After a delete, the add-option view is shown once the count is below
                    // PlayerSendPostActivity.mVoteCount.
                    if (list.size() < PlayerSendPostActivity.mVoteCount) {
                        rl_add_vote_item.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Checked on every row render against a fixed limit of 6, apart from the mVoteCount check
        // in the delete handler.
        if (list.size() < 6) {
            rl_add_vote_item.setVisibility(View.VISIBLE);
        }
        viewHolder.tv_vote_input_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                focusIndex = position;
                // Returning false leaves the touch to the EditText, so it still takes focus and
                // places the cursor.
                return false;
            }
        });
        // Rows are recreated on each notifyDataSetChanged, so focus has to be put back on the row
        // recorded in focusIndex.
        if (focusIndex == position) {
            viewHolder.tv_vote_input_content.requestFocus();
        } else {
            viewHolder.tv_vote_input_content.clearFocus();
        }
        return convertView;

    }

    /**
     * Replaces the list reference rather than its contents, then redraws all rows.
     */
    public void setData(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<String> getData() {
        return this.list;
    }

    class ViewHolder {
        EditText tv_vote_input_content;
        ImageView iv_delete_thisItem;
        RelativeLayout rl_vote_item_parent;
    }

}
