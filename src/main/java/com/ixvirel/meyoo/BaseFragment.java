package com.ixvirel.meyoo;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Lazy-loading fragment base. isVisible follows the pager's visible hint and show/hide; each time
 * the fragment becomes visible lazyLoad runs, and subclasses decide whether they are ready.
 */
public abstract class BaseFragment extends Fragment {
    protected View mView;
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isVisible = !hidden;
        if (!hidden) {
            lazyLoad();
        }
    }

    public abstract void lazyLoad();
}
