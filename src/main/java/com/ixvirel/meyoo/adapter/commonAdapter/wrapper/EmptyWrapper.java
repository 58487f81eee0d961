/*
 * Decorates another adapter. While an empty view is set and the inner adapter reports zero rows,
 * it reports one row of its own type that wraps that view. Otherwise it forwards every call,
 * positions included, to the inner adapter unchanged.
 */
package com.ixvirel.meyoo.adapter.commonAdapter.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixvirel.meyoo.adapter.commonAdapter.adapterbase.ViewHolder;

/**
 * Shows the empty view as the only row while the wrapped adapter has no rows.
 */
public class EmptyWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Distinct from the 0-based delegate indices, the 100000 and 200000 header and footer ranges,
     * and the load-more type, so these wrappers can be stacked.
     */
    private static final int ITEM_TYPE_EMPTY = Integer.MAX_VALUE - 1;

    private RecyclerView.Adapter mInnerAdapter;
    private View mEmptyView;

    public EmptyWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    private boolean isEmpty() {
        // Evaluated fresh on every call instead of being stored, so the empty row follows the
        // inner count as soon as the RecyclerView asks again.
        return mEmptyView != null && mInnerAdapter.getItemCount() == 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_EMPTY) {
            // The same view instance is wrapped each time, and it has no bind step.
            return ViewHolder.createViewHolder(parent.getContext(), mEmptyView);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        return isEmpty() ? ITEM_TYPE_EMPTY : mInnerAdapter.getItemViewType(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The empty row is static and has nothing to bind.
        if (!isEmpty()) {
            mInnerAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return isEmpty() ? 1 : mInnerAdapter.getItemCount();
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
    }
}
