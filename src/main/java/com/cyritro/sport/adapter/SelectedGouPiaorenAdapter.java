/*
 * Shows a selectable list of ticket contacts (name, card type, card number) with a state icon on
 * each row. Rows whose id is listed in personId are always drawn as chosen and ignore taps. Other
 * rows move in and out of the position-keyed selected map, capped by max. setData swaps the list
 * and carries existing picks to their new positions by id. A long press hands the contact id to
 * the hosting SelectPersonActivity. setMaxSelected(String) must set personId before any row is
 * drawn, because isPreviouslySelected splits it directly.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritro.sport.R;
import com.cyritro.sport.bean.TicketConcactsListBean;
import com.cyritro.sport.ui.SelectPersonActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists ticket contacts for choosing buyers. `selected` holds the rows picked in this screen. Rows
 * whose concactId is one of the comma-separated ids in personId show as already chosen and cannot
 * be toggled.
 */
public class SelectedGouPiaorenAdapter extends BaseAdapter {
    private Context context;
    /**
     * Upper bound on selected.size(); while it is 0, a tap on an unchosen row adds nothing.
     */
    int max;
    String personId;
    List<TicketConcactsListBean.TicketConcactsList> contacts;
    /**
     * Keys are row positions, not contact ids. setData re-keys this map to the new positions.
     */
    public Map<Integer, TicketConcactsListBean.TicketConcactsList> selected = new HashMap<Integer, TicketConcactsListBean.TicketConcactsList>();

    public SelectedGouPiaorenAdapter(Context c) {
        this.context = c;
    }

    @Override
    public int getCount() {
        return contacts == null ? 0 : contacts.size();
    }

    @Override
    public TicketConcactsListBean.TicketConcactsList getItem(int arg0) {
        return contacts.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.selectedgoupiaorenadapter, null);
        }
        ImageView iv_state = (ImageView) view.findViewById(R.id.iv_state);
        TextView iv_name = (TextView) view.findViewById(R.id.iv_name);
        TextView iv_cardtype = (TextView) view.findViewById(R.id.tv_cardtype);
        TextView iv_cardnum = (TextView) view.findViewById(R.id.tv_cardnum);
        final TicketConcactsListBean.TicketConcactsList ticketConcactsList = contacts.get(position);
        iv_name.setText(ticketConcactsList.name);
        iv_cardtype.setText(ticketConcactsList.cardTypeName);
        iv_cardnum.setText(ticketConcactsList.cardno);
        // Ids are compared as strings, so concactId is turned into text before it is matched
        // against the trimmed entries of personId.
        if (isPreviouslySelected("" + ticketConcactsList.concactId)) {
            iv_state.setBackgroundResource(R.drawable.selected_qiuyuan1);
            // Drawing a preset row also records it in selected, so such rows count toward max once
            // they have been shown.
            selected.put(position, ticketConcactsList);
        } else {
            // Other rows take their icon from selected alone, which keeps the state right when a
            // recycled view is rebound to another position.
            TicketConcactsListBean.TicketConcactsList ticketConcactsList1 = selected.get(position);
            if (ticketConcactsList1 == null) {
                iv_state.setBackgroundResource(R.drawable.selected_qiuyuan_null);
            } else {
                iv_state.setBackgroundResource(R.drawable.selected_qiuyuan1);
            }
        }
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TicketConcactsListBean.TicketConcactsList ticketConcactsList1 = selected.get(position);
                // Taps on preset rows fall through with no change and no refresh.
                if (isPreviouslySelected("" + ticketConcactsList.concactId)) {
                } else {
                    if (ticketConcactsList1 == null) {
                        if (max != 0) {
                            // The test size > max - 1 means size >= max: with max 3 and three
                            // entries already held, 3 > 2 shows the limit toast and the row is not
                            // added.
                            if (selected.size() > max - 1) {
                                Toast.makeText(context.getApplicationContext(), "您最多只能选择" + max + "个联系人", Toast.LENGTH_SHORT).show();
                            } else {
                                selected.put(position, ticketConcactsList);
                            }
                        }
                    } else {
                        // The icon is reset here, and notifyDataSetChanged below redraws every row
                        // from selected anyway.
                        iv_state.setBackgroundResource(R.drawable.selected_qiuyuan_null);
                        selected.remove(position);
                    }
                    notifyDataSetChanged();
                }
            }
        });

        // The long press is consumed by returning true, and the context must be a
        // SelectPersonActivity, since it is cast in order to call deleteContact with this row's
        // id.
        view.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                ((SelectPersonActivity) context).deleteContact(ticketConcactsList.concactId);
                return true;
            }
        });
        return view;
    }

    public void setData(List<TicketConcactsListBean.TicketConcactsList> contacts) {
        // Rebuilds the selection by id: for each new index i, any old pick whose concactId string
        // equals that of the new row is stored under i. Example: old {2 → id 7} and a new list
        // with id 7 at index 0 gives {0 → id 7}; picks whose id is gone are dropped, and a null
        // list clears everything.
        Map<Integer, TicketConcactsListBean.TicketConcactsList> kept = new HashMap<Integer, TicketConcactsListBean.TicketConcactsList>();
        if (contacts != null) {
            for (int i = 0; i < contacts.size(); i++) {
                for (TicketConcactsListBean.TicketConcactsList old : selected.values()) {
                    if (("" + old.concactId).equals("" + contacts.get(i).concactId)) {
                        kept.put(i, contacts.get(i));
                    }
                }
            }
        }
        // selected is refilled in place, so the public field keeps the same map object.
        selected.clear();
        selected.putAll(kept);
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    public void setMaxSelected(int max) {
        this.max = max;
    }

    /**
     * Despite the shared name, this overload sets personId, the comma-separated ids of contacts
     * chosen earlier, not the limit.
     */
    public void setMaxSelected(String string) {
        this.personId = string;
    }

    /** Whether id is one of the comma-separated ids in personId. */
    public boolean isPreviouslySelected(String id) {
        // Example: personId "3, 8" splits to "3" and " 8"; trimming lets id "8" match.
        for (String s : personId.split(",")) {
            if (s.trim().equals(id)) {
                return true;
            }
        }
        return false;
    }

}
