/*
 * Generic per-item contract: a layout id, a position-aware match test, and a convert callback.
 */
package com.ixvirel.meyoo.adapter.commonAdapter.adapterbase;

public interface ItemViewDelegate<T>
{

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);

}
