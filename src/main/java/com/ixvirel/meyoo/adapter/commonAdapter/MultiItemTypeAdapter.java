/*
 * Drives a RecyclerView from one list and an ordered set of delegates. getItemViewType asks each
 * delegate in turn whether it takes a row and returns that delegate's index. RecyclerView passes
 * that index back to onCreateViewHolder, which inflates the delegate's layout, and
 * onBindViewHolder reads it from the holder so the same delegate fills the row.
 */
package com.ixvirel.meyoo.adapter.commonAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ixvirel.meyoo.adapter.commonAdapter.adapterbase.ItemViewDelegate;
import com.ixvirel.meyoo.adapter.commonAdapter.adapterbase.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose rows are drawn by delegates. The view type of a row is the index of the first
 * delegate that claims it, so delegates must be added before the list is shown.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    private Context mContext;
    private List<T> mDatas;
    /**
     * The index in this list is the view type, and order decides which delegate wins when more
     * than one accepts a row.
     */
    private List<ItemViewDelegate<T>> mDelegates = new ArrayList<>();

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public int getItemViewType(int position) {
        // First match wins: if delegates 0 and 1 both accept a row, its type is 0 and delegate 1
        // is never asked.
        for (int i = 0; i < mDelegates.size(); i++) {
            if (mDelegates.get(i).isForViewType(mDatas.get(position), position)) {
                return i;
            }
        }
        // Reached when no delegate accepts the row, which includes the case where none has been
        // added.
        throw new IllegalArgumentException("No ItemViewDelegate added for position " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(mContext, parent, mDelegates.get(viewType).getItemViewLayoutId());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Uses the type stored on the holder rather than asking the delegates again, so the
        // delegate that binds is the one whose layout was inflated.
        mDelegates.get(holder.getItemViewType()).convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never asks for a type or a binding.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Returns this so registrations can be chained.
     */
    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        mDelegates.add(delegate);
        return this;
    }
}
