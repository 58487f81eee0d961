/*
 * Item delegate for CommonBean rows that declines every item, since isForViewType returns false
 * for any input; it reports layout id 0 and its convert does nothing.
 */
package com.ixvirel.meyoo.ui.other;

import com.ixvirel.meyoo.adapter.commonAdapter.adapterbase.ItemViewDelegate;
import com.ixvirel.meyoo.adapter.commonAdapter.adapterbase.ViewHolder;
import com.ixvirel.meyoo.bean.CommonBean;

public class MsgComingItemDelagate implements ItemViewDelegate<CommonBean> {
    @Override
    public int getItemViewLayoutId() {
        return 0;
    }

    @Override
    public boolean isForViewType(CommonBean item, int position) {
        return false;
    }

    @Override
    public void convert(ViewHolder holder, CommonBean o, int position) {

    }
}
