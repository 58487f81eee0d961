/*
 * Decorates another adapter with one extra trailing row once a load-more layout id is set.
 * Positions below the inner count are forwarded unchanged. The position equal to the inner count
 * gets ITEM_TYPE_LOAD_MORE and is inflated from that layout, and binding it calls the listener
 * instead of the inner adapter.
 */
package com.ixvirel.meyoo.adapter.commonAdapter.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ixvirel.meyoo.adapter.commonAdapter.adapterbase.ViewHolder;

/**
 * Adds a loading row after the rows of the wrapped adapter. Each time that row is bound the
 * listener is asked for more data.
 */
public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_TYPE_LOAD_MORE = Integer.MAX_VALUE - 2;

    private RecyclerView.Adapter mInnerAdapter;
    /**
     * 0 means there is no load-more row, and any nonzero layout id turns the row on.
     */
    private int mLoadMoreLayoutId;
    private OnLoadMoreListener mOnLoadMoreListener;

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    private boolean hasLoadMore() {
        return mLoadMoreLayoutId != 0;
    }

    private boolean isShowLoadMore(int position) {
        // With 5 inner rows and a layout set, the count is 6 and only position 5 is the loading
        // row.
        return hasLoadMore() && position >= mInnerAdapter.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_LOAD_MORE) {
            return ViewHolder.createViewHolder(parent.getContext(), parent, mLoadMoreLayoutId);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        return isShowLoadMore(position) ? ITEM_TYPE_LOAD_MORE : mInnerAdapter.getItemViewType(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isShowLoadMore(position)) {
            if (mOnLoadMoreListener != null) {
                // Nothing here holds back repeat calls: the listener runs again each time this row
                // is bound, for example after it scrolls off screen and back.
                mOnLoadMoreListener.onLoadMoreRequested();
            }
            return;
        }
        // No position shift is needed because the loading row comes after every inner row.
        mInnerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mInnerAdapter.getItemCount() + (hasLoadMore() ? 1 : 0);
    }

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }

    public LoadMoreWrapper setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        mOnLoadMoreListener = loadMoreListener;
        return this;
    }

    /**
     * Returns this so it chains with setOnLoadMoreListener.
     */
    public LoadMoreWrapper setLoadMoreView(int layoutId) {
        mLoadMoreLayoutId = layoutId;
        return this;
    }
}
