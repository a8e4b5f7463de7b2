/*
 * Sends an ordered broadcast with the ticket-fragment action through the adapter's context, so
 * that a receiver for it can switch views.
 */
package com.cyritro.sport.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import com.cyritro.sport.data.BroadCastAction;

class TicketClickListener implements View.OnClickListener {
    final HotspotAdapterHome adapter;

    TicketClickListener(HotspotAdapterHome hotspotAdapterHome) {
        adapter = hotspotAdapterHome;
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setAction(BroadCastAction.CHANGETOTICKETFRAGEMENT);
        // The null permission means any receiver registered for this action can get the broadcast.
        adapter.mContext.sendOrderedBroadcast(intent, null);
    }
}
