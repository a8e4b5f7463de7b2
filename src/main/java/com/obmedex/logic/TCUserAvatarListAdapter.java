/*
 * Keeps an ordered list of viewer avatars for a RecyclerView, built from join and leave events.
 * addItem puts a new viewer first, addItemLast appends, and removeItem drops one by user id.
 * canAdd rejects the streamer and any user id already listed, so each id appears at most once.
 * Each change is followed by the matching insert or remove notice, so the view updates only that
 * row.
 */
package com.obmedex.logic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyritro.sport.R;
import com.cyritro.sport.utils.DisplayUtils;
import com.obmedex.base.TCUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Avatars of the viewers in a room; the streamer and repeated users are left out.
 */
public class TCUserAvatarListAdapter extends RecyclerView.Adapter<TCUserAvatarListAdapter.AvatarHolder> {

    private final Context mContext;
    private final String mPusherId;
    private final List<TCSimpleUserInfo> mUsers = new ArrayList<>();

    public TCUserAvatarListAdapter(Context context, String pusherId) {
        mContext = context;
        mPusherId = pusherId;
    }

    /** Adds the user in front; false when it is the streamer or already listed. */
    public boolean addItem(TCSimpleUserInfo user) {
        if (!canAdd(user)) {
            return false;
        }
        // New viewers appear at position 0, the start of the row.
        mUsers.add(0, user);
        notifyItemInserted(0);
        return true;
    }

    public void addItemLast(TCSimpleUserInfo user) {
        if (canAdd(user)) {
            mUsers.add(user);
            notifyItemInserted(mUsers.size() - 1);
        }
    }

    public void removeItem(String userId) {
        // Stops at the first match, which is the only one because ids are unique; an unknown id
        // changes nothing.
        for (int i = 0; i < mUsers.size(); i++) {
            if (mUsers.get(i).userid.equals(userId)) {
                mUsers.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    private boolean canAdd(TCSimpleUserInfo user) {
        // userid is never null, since TCSimpleUserInfo replaces null with an empty string; a null
        // pusher id never matches.
        if (user.userid.equals(mPusherId)) {
            return false;
        }
        for (TCSimpleUserInfo u : mUsers) {
            if (u.userid.equals(user.userid)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }

    @Override
    public AvatarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(mContext);
        // Avatars are 36 dp squares with a 4 dp gap, converted to pixels for this screen.
        int size = DisplayUtils.dip2px(mContext, 36);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(size, size);
        lp.rightMargin = DisplayUtils.dip2px(mContext, 4);
        view.setLayoutParams(lp);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new AvatarHolder(view);
    }

    @Override
    public void onBindViewHolder(AvatarHolder holder, int position) {
        // An empty avatar url shows the default face picture.
        TCUtils.showPicWithUrl(mContext, (ImageView) holder.itemView, mUsers.get(position).headpic, R.drawable.face);
    }

    static class AvatarHolder extends RecyclerView.ViewHolder {
        AvatarHolder(ImageView view) {
            super(view);
        }
    }
}
