/*
 * Caches the child views of one inflated list-row layout for a ListView-style adapter, so
 * findViewById runs once per found view id. get inflates a new holder and stores it as the row's
 * tag when no recycled view is given, and otherwise returns the tag of the recycled view. The
 * setters go through getView and return this so calls can be chained; several swallow any
 * exception so a missing or mismatched view is skipped.
 */
package com.cyritro.sport.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconTextView;

public class ViewHolder {

    /**
     * Keyed by view id and filled lazily by getView.
     */
    private final SparseArray<View> mViews;

    /**
     * Set only in the constructor, so a holder returned for a recycled view keeps the position it
     * was created with.
     */
    private int mPosition;

    private View mConvertView;
    private Context context;

    private ViewHolder(Context context, ViewGroup parent, int layoutId,

                       int position) {

        this.mPosition = position;

        this.mViews = new SparseArray<View>();
        this.context = context;

        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent,

                false);

        // Storing the holder in the tag is what lets get recover it from a recycled convertView.
        mConvertView.setTag(this);

    }

    /**
     * 拿到一个ViewHolder对象
     */

    public static ViewHolder get(Context context, View convertView,

                                 ViewGroup parent, int layoutId, int position) {

        // A non-null convertView must have been created by this class, otherwise the tag cast
        // fails.
        if (convertView == null) {

            return new ViewHolder(context, parent, layoutId, position);

        }

        return (ViewHolder) convertView.getTag();

    }

    public View getConvertView() {

        return mConvertView;

    }

    /**
     * 通过view的id获取对应的控件，如果没有则加入views
     */

    @SuppressWarnings("unchecked")

    public <T extends View> T getView(int viewId) {

        View view = mViews.get(viewId);

        if (view == null) {

            // For an absent id findViewById gives null and that null is stored, so the next call
            // searches the layout again.
            view = mConvertView.findViewById(viewId);

            mViews.put(viewId, view);

        }

        // The target type comes from the caller's assignment, so a mismatched type throws
        // ClassCastException at the call site.
        return (T) view;

    }

    /**
     * 为TextView设置字符串
     */

    public ViewHolder setText(int viewId, String text) {
        // First treats the view as an EmojiconTextView; a plain TextView fails that cast, the
        // exception is caught, and the text is set through TextView instead. Null or empty text
        // clears the view.
        try {
            EmojiconTextView view = getView(viewId);
            if (TextUtils.isEmpty(text)) {
                view.setText("");
            } else {
                view.setText(text);
            }
        } catch (Exception e) {
            TextView view = getView(viewId);
            if (TextUtils.isEmpty(text)) {
                view.setText("");
            } else {
                view.setText(text);
            }
        }
        return this;
    }


    public ViewHolder setBackground(int viewId, int resource) {
        try {
            getView(viewId).setBackgroundResource(resource);
        } catch (Exception e) {

        }
        return this;
    }

    /**
     * Not wrapped in try, unlike invisiableGone, so a missing id throws NullPointerException.
     */
    public ViewHolder gone(int viewId) {
        getView(viewId).setVisibility(View.GONE);
        return this;
    }

    public ViewHolder invisiable(int viewId) {
        try {
            getView(viewId).setVisibility(View.INVISIBLE);
        } catch (Exception e) {

        }
        return this;
    }

    public ViewHolder invisiableGone(int viewId) {
        try {
            getView(viewId).setVisibility(View.GONE);
        } catch (Exception e) {

        }
        return this;
    }

    public ViewHolder visiable(int viewId) {
        try {
            getView(viewId).setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
        return this;
    }

    public ViewHolder setTextColor(int rid, int newColor) {
        ((TextView) getView(rid)).setTextColor(newColor);
        return this;
    }

    /**
     * Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException on an
     * unknown string.
     */
    public ViewHolder setTextColor(int rid, String colorStr) {
        ((TextView) getView(rid)).setTextColor(Color.parseColor(colorStr));
        return this;
    }

    /**
     * 为ImageView设置图片
     */

    public ViewHolder setImageResource(int viewId, int drawableId) {

        ImageView view = getView(viewId);

        view.setImageResource(drawableId);

        return this;

    }

    public ViewHolder setImageBitmap(int viewId, Bitmap bm) {

        ImageView view = getView(viewId);

        view.setImageBitmap(bm);

        return this;

    }

    public ViewHolder setImageByUrl(int viewId, String url) {

        ImageView view = getView(viewId);
        // The shared ImageLoader instance loads the image and shows it in the view when it
        // arrives.
        ImageLoader.getInstance().displayImage(url, view);
        return this;

    }

    public int getPosition() {

        return mPosition;

    }

}
