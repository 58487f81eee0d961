/*
 * Single-layout adapter built on MultiItemTypeAdapter. The constructor registers one delegate that
 * claims every item, inflates layoutId and forwards binding to the subclass's convert. The list
 * helpers edit the same list object handed to super and then refresh the whole view with
 * notifyDataSetChanged.
 */
package com.ixvirel.meyoo.adapter.commonAdapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixvirel.meyoo.adapter.commonAdapter.adapterbase.ItemViewDelegate;
import com.ixvirel.meyoo.adapter.commonAdapter.adapterbase.ViewHolder;

import java.util.List;

public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T>
{
    protected Context mContext;
    /**
     * Holds the same list object passed to super, so the edits below act on the data the parent
     * adapter was given.
     */
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    protected int mLayoutId;

    public CommonAdapter(final Context context, final int layoutId, List<T> datas)
    {
        super(context, datas);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
        mDatas = datas;

        addItemViewDelegate(new ItemViewDelegate<T>()
        {
            @Override
            public int getItemViewLayoutId()
            {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position)
            {
                // Matching every item makes this the only delegate ever chosen, so all rows use
                // layoutId.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position)
            {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);

    /**
     * Clear runs before addAll, so passing mDatas itself leaves the list empty.
     */
    public void changeList(List<T> list){
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends to the end and refreshes every row rather than only the new range.
     */
    public void addList(List<T> list){
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(T t){
        mDatas.add(t);
        notifyDataSetChanged();
    }

    public void clean(){
        mDatas.clear();
        notifyDataSetChanged();
    }
}
