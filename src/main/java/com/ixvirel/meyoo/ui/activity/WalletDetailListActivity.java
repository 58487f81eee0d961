/*
 * Shows wallet transactions in a RecyclerView, fetched from the server one page at a time, with
 * pull-to-refresh and load-more. A single request method reads the shared page counter and the
 * isLoading flag: refresh resets page to 1, load-more reuses the current page, and each successful
 * non-empty page advances it. Depending on the result, the RecyclerView is switched between the
 * bare adapter and three wrappers around it, which add an empty-state view, a load-more footer or
 * a no-more footer. Tapping a row opens WalletDetailMessageActivity with that entry passed as a
 * Serializable extra.
 */
package com.ixvirel.meyoo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.adapter.commonAdapter.CommonAdapter;
import com.ixvirel.meyoo.adapter.commonAdapter.adapterbase.ViewHolder;
import com.ixvirel.meyoo.adapter.commonAdapter.wrapper.EmptyWrapper;
import com.ixvirel.meyoo.adapter.commonAdapter.wrapper.HeaderAndFooterWrapper;
import com.ixvirel.meyoo.adapter.commonAdapter.wrapper.LoadMoreWrapper;
import com.ixvirel.meyoo.bean.WalletDetailBean;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.GetAdapters;
import com.ixvirel.meyoo.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WalletDetailListActivity extends BaseActivity {
    @BindView(R.id.re_walletDetail)
    RecyclerView reWalletDetail;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    /**
     * Backing list shared by the adapter and every wrapper; it is created in the constructor so it
     * exists before setView builds the adapter.
     */
    private List<WalletDetailBean.ResultsBean> list;
    private CommonAdapter<WalletDetailBean.ResultsBean> adapter;
    private EmptyWrapper emptyWrapper;
    private LoadMoreWrapper loadMoreWrapper;
    private HeaderAndFooterWrapper noMoreWrapper;
    /**
     * Set when a request starts and cleared in onComplete or onError; while it is true, a
     * pull-to-refresh is cancelled instead of starting a second request.
     */
    private boolean isLoading = false;
    /**
     * Next page to request, starting at 1; it grows only after a page with rows arrives, so a
     * failed or empty load asks for the same page again.
     */
    private int page = 1;
    private int pageSize = 10;

    public WalletDetailListActivity() {
        list = new ArrayList<>();
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_wallet_detail_list);
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {

        // The first page is requested before the adapter and wrappers below are built; onNext
        // reads those fields, so they must be assigned by the time it runs.
        getWalletDetail();
        swipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh while a request is running only hides the spinner; otherwise page
                // resets to 1 so that onNext replaces the list instead of appending to it.
                if (isLoading) {
                    swipe.setRefreshing(false);
                } else {
                    page = 1;
                    getWalletDetail();
                }
            }
        });
        adapter = new CommonAdapter<WalletDetailBean.ResultsBean>(this, R.layout.item_wallet_detial, list) {
            @Override
            protected void convert(ViewHolder holder, WalletDetailBean.ResultsBean walletDetailBean, int position) {
                holder.setText(R.id.tv_time, walletDetailBean.getCreate_time());
                holder.setText(R.id.tv_money, walletDetailBean.getMoney());
                holder.setText(R.id.type, walletDetailBean.getRemark());
                // The icon is chosen by type: "1" uses recharge, "2" uses withdraw, and "12", "13"
                // and "14" share group_aa; other types set no image here.
                if (walletDetailBean.getType().equals("1")) {
                    holder.setImage(R.id.type_image, R.mipmap.recharge);
                }
                if (walletDetailBean.getType().equals("2")) {
                    holder.setImage(R.id.type_image, R.mipmap.withdraw);
                }
                if (walletDetailBean.getType().equals("12")) {
                    holder.setImage(R.id.type_image, R.mipmap.group_aa);
                }
                if (walletDetailBean.getType().equals("13")) {
                    holder.setImage(R.id.type_image, R.mipmap.group_aa);

                }
                if (walletDetailBean.getType().equals("14")) {
                    holder.setImage(R.id.type_image, R.mipmap.group_aa);

                }
                holder.setOnClickListener(R.id.content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(WalletDetailListActivity.this,WalletDetailMessageActivity.class);
                        Bundle bundle = new Bundle();
                        // The whole bean is sent to the detail screen under
                        // Constant.WalletDetailBean, so its class has to remain Serializable.
                        bundle.putSerializable(Constant.WalletDetailBean,walletDetailBean);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
        };
        // All three wrappers wrap the same adapter and list, so swapping the RecyclerView's
        // adapter between them changes only the empty view or footer, not the data.
        emptyWrapper = GetAdapters.getNoDataAdapter(this, adapter, R.mipmap.no_income);
        loadMoreWrapper = GetAdapters.getLoadAdapter(adapter);
        noMoreWrapper = GetAdapters.getNomoreAdapter(this, adapter);

        reWalletDetail.setLayoutManager(new LinearLayoutManager(this));
        // Load-more calls getWalletDetail with the current page, which onNext has already moved
        // past the last page loaded.
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getWalletDetail();
            }
        });
        // The bare adapter stays in place until the first reply picks a wrapper.
        reWalletDetail.setAdapter(adapter);


    }

    private void getWalletDetail() {
        isLoading = true;
        HashMap<String, String> map = new HashMap<>();
        map.put("rong_token", preferences.getString(Constant.Token, ""));
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        HashMap<String, String> map1 = BodyEntry.entry(map);
        ApiMethod.getInstance().getWalletDetail(new Observer<WalletDetailBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull WalletDetailBean walletDetailBean) {
                LogUtils.e(walletDetailBean.toString());
                if (walletDetailBean.getCode().equals("0")) {
                    // Code "0" with rows == 0 means the requested page came back empty.
                    if (walletDetailBean.getRows() == 0) {
                        // For an empty first page, the spinner stops, the list is cleared and the
                        // empty-state wrapper is attached.
                        if (page == 1) {
                            if (swipe != null) {
                                swipe.setRefreshing(false);
                            }
                            list.clear();
                            reWalletDetail.setAdapter(emptyWrapper);
                            emptyWrapper.notifyDataSetChanged();
                        } else {
                            // For an empty later page, the no-more footer replaces loadMoreWrapper
                            // and the view scrolls to the last item; because loadMoreWrapper is
                            // detached, no further load-more requests follow.
                            reWalletDetail.setAdapter(noMoreWrapper);
                            reWalletDetail.scrollToPosition(list.size() - 1);
                        }
                    } else {
                        // A first page with rows replaces the list through changeList and attaches
                        // the load-more wrapper, while later pages append through addList.
                        // Example: pages 1 and 2 of 10 rows each leave 20 items and page set to 3.
                        if (page == 1) {
                            if (swipe != null) {
                                swipe.setRefreshing(false);
                            }
                            adapter.changeList(walletDetailBean.getResults());
                            reWalletDetail.setAdapter(loadMoreWrapper);
                        } else {
                            adapter.addList(walletDetailBean.getResults());
                        }
                        loadMoreWrapper.notifyDataSetChanged();
                        page++;
                    }
                } else {
                    // Any code other than "0" shows the server message and stops the spinner,
                    // leaving page and list unchanged.
                    ToastUtils.showToast(walletDetailBean.getMsg());
                    if (swipe != null) {
                        swipe.setRefreshing(false);
                    }
                }
                // Code "1002" also calls logout, after the toast above has been shown.
                if (walletDetailBean.getCode().equals("1002")) {
                    logout();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.e("" + e.getMessage());
                LogUtils.e("" + e);
                ToastUtils.showToast(R.string.toast_net_error);
                // Clearing isLoading here lets the next refresh or load-more retry the same page.
                isLoading = false;
                if (swipe != null) {
                    swipe.setRefreshing(false);
                }
            }

            @Override
            public void onComplete() {
                // isLoading is cleared only when the request ends, which keeps a refresh from
                // overlapping a running request.
                isLoading = false;
            }
        }, map1, this);
    }
}
