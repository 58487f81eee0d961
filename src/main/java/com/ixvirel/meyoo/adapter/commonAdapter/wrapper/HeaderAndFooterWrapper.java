/*
 * Decorates another adapter by laying out positions as headers, then inner rows, then footers, and
 * shifting each position before forwarding it. Headers and footers sit in two SparseArrayCompats
 * keyed by their view type. The same key therefore serves getItemViewType, which maps a position
 * to a key, and onCreateViewHolder, which maps a key back to its view. The inner row count is read
 * from the wrapped adapter on every call.
 */
package com.ixvirel.meyoo.adapter.commonAdapter.wrapper;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixvirel.meyoo.adapter.commonAdapter.adapterbase.ViewHolder;

/**
 * Shows header views before and footer views after the rows of the wrapped adapter. Each added
 * view gets its own view type.
 */
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The first header gets type 100000 and the second 100001. The first footer gets 200000.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;

    private SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<>();
    private SparseArrayCompat<View> mFootViews = new SparseArrayCompat<>();
    private RecyclerView.Adapter mInnerAdapter;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A type found in neither map belongs to the inner adapter.
        if (mHeaderViews.get(viewType) != null) {
            return ViewHolder.createViewHolder(parent.getContext(), mHeaderViews.get(viewType));
        }
        if (mFootViews.get(viewType) != null) {
            return ViewHolder.createViewHolder(parent.getContext(), mFootViews.get(viewType));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeadersCount()) {
            // SparseArrayCompat keeps its keys in ascending order, and keys are added as base plus
            // size, so keyAt(i) is the type of the i-th header added.
            return mHeaderViews.keyAt(position);
        }
        if (position >= getHeadersCount() + getRealItemCount()) {
            // Example: with 2 headers and 3 inner rows, position 6 gives footer index 6 - 2 - 3 =
            // 1.
            return mFootViews.keyAt(position - getHeadersCount() - getRealItemCount());
        }
        // Shifts by the header count so the inner adapter sees its own positions: with 2 headers,
        // position 2 is inner row 0.
        return mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are fixed views and get no binding.
        if (position < getHeadersCount() || position >= getHeadersCount() + getRealItemCount()) {
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getRealItemCount() + mFootViews.size();
    }

    private int getHeadersCount() {
        return mHeaderViews.size();
    }

    private int getRealItemCount() {
        return mInnerAdapter.getItemCount();
    }

    public void addHeaderView(View view) {
        // This class offers no way to remove a view, so size-based keys never repeat and types
        // follow insertion order.
        mHeaderViews.put(mHeaderViews.size() + BASE_ITEM_TYPE_HEADER, view);
    }

    public void addFootView(View view) {
        mFootViews.put(mFootViews.size() + BASE_ITEM_TYPE_FOOTER, view);
    }
}
