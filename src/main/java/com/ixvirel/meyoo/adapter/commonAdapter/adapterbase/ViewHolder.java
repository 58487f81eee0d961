/*
 * Wraps one row view and gives it chainable setters, each of which finds its child through
 * getView. getView remembers every lookup in a SparseArray, so findViewById runs once per id for
 * each holder. Holders come from two factories. One inflates a layout id into the parent, and the
 * other wraps a view that already exists, which is how the wrappers turn their fixed header,
 * footer and empty views into rows.
 */
package com.ixvirel.meyoo.adapter.commonAdapter.adapterbase;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Row holder that caches the views it has looked up by id. The setters return the holder so
 * calls can be chained.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Filled lazily by getView, keyed by view id, and scoped to this one row.
     */
    private SparseArray<View> mViews = new SparseArray<>();
    private View mConvertView;
    private Context mContext;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mConvertView = itemView;
    }

    public static ViewHolder createViewHolder(Context context, View itemView) {
        return new ViewHolder(context, itemView);
    }

    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false, so the parent only supplies layout params and RecyclerView adds
        // the view itself later.
        return new ViewHolder(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            // Searches only this row's view tree, so an id that repeats in every row resolves to
            // this row's own child.
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /**
     * Loads the picture at url (not a drawable id) into the ImageView.
     */
    public ViewHolder setImageResource(int viewId, String url) {
        ImageView iv = getView(viewId);
        // Glide binds the request to mContext and replaces any earlier request on the same
        // ImageView, which matters when a recycled row is bound again.
        Glide.with(mContext).load(url).into(iv);
        return this;
    }

    public ViewHolder setImage(int viewId, int resId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(resId);
        return this;
    }

    /**
     * Hidden views are GONE and take no space.
     */
    public ViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Hidden views are INVISIBLE and keep their space.
     */
    public ViewHolder setVisibleNotGone(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int textColor) {
        TextView tv = getView(viewId);
        tv.setTextColor(textColor);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewHolder setChecked(int viewId, boolean checked) {
        View view = getView(viewId);
        ((Checkable) view).setChecked(checked);
        return this;
    }
}
