/*
 * Shows a pull-to-refresh list of activity entries fetched from the server with the stored token,
 * and opens an entry's URL in GamesActivity on tap. onCreateView binds the views, sets up the list
 * and calls lazyLoad, which loads only when the view is ready, isVisible is true and no load has
 * happened yet. That first load also opens the "test" preferences that every later refresh and the
 * tap handler read. Each successful response replaces the whole list with the one response object.
 * onDestroyView disposes a running request before unbinding.
 */
package com.ixvirel.meyoo.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.ixvirel.meyoo.BaseFragment;
import com.ixvirel.meyoo.MeyooApplication;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.adapter.commonAdapter.CommonAdapter;
import com.ixvirel.meyoo.adapter.commonAdapter.adapterbase.ViewHolder;
import com.ixvirel.meyoo.adapter.commonAdapter.wrapper.HeaderAndFooterWrapper;
import com.ixvirel.meyoo.bean.ActivitiesBean;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.ui.activity.GamesActivity;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.Constant;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Play extends BaseFragment {

    @BindView(R.id.re_play)
    RecyclerView rePlay;
    Unbinder unbinder;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    private CommonAdapter<ActivitiesBean> adapter;
    /**
     * Backing list shared with the adapter. It holds at most one ActivitiesBean, since onNext
     * clears it before adding.
     */
    private List<ActivitiesBean> activitiesBeans = new ArrayList<>();
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    private boolean isPrepared;
    /**
     * Blocks repeat loads across lazyLoad calls until onDestroyView resets it.
     */
    private boolean mHasLoadedOnce;
    /**
     * The latest request's subscription, kept so onDestroyView can dispose it.
     */
    private Disposable disposable;
    /**
     * Assigned only in lazyLoad, so the refresh listener and the tap handler rely on a first load
     * having run.
     */
    protected SharedPreferences preferences;
    protected SharedPreferences.Editor editor;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_play, container, false);
        unbinder = ButterKnife.bind(this, mView);
        // Set before lazyLoad so that a fragment already visible loads at once.
        isPrepared = true;
        init();
        lazyLoad();
        return mView;
    }

    private void init() {
        swipe.setColorSchemeResources(R.color.bg_green1);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getActivities();
            }
        });
        rePlay.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommonAdapter<ActivitiesBean>(getActivity(), R.layout.item_play_games, activitiesBeans) {
            @Override
            protected void convert(ViewHolder holder, final ActivitiesBean activitiesBean, int position) {
                ImageView imageView = (ImageView) holder.getView(R.id.im_play);
                // An empty result list shows the placeholder and clears the listener, so a
                // recycled row keeps no listener from an earlier bean.
                if (activitiesBean.getResults().isEmpty()) {
                    imageView.setImageResource(R.mipmap.profile_photo);
                    imageView.setOnClickListener(null);
                    return;
                }
                // Each row uses only the first result.
                Glide.with(getActivity())
                        .load(activitiesBean.getResults().get(0).getImage())
                        .asBitmap()
                        .placeholder(R.mipmap.profile_photo)
                        .centerCrop()
                        .into(imageView);
                holder.setOnClickListener(R.id.im_play, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Without a stored unionid the session is treated as invalid
                        if(preferences.getString(Constant.unionid,"").length()==0){
                            MeyooApplication.getInstance().logout();
                        }else{
                            startActivity(new Intent(getActivity(), GamesActivity.class).putExtra(Constant.Extra, activitiesBean.getResults().get(0).getUrl()));
                        }
                    }
                });
            }
        };
        rePlay.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void lazyLoad() {
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        preferences = getActivity().getSharedPreferences("test", Activity.MODE_PRIVATE);
        editor = preferences.edit();
        getActivities();
        // Set after the request starts, so a failed request still counts as loaded, and
        // pull-to-refresh is the way to retry.
        mHasLoadedOnce = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            // mHasLoadedOnce is reset only in this branch, so whether a recreated view loads again
            // depends on the subscription state here.
            mHasLoadedOnce = false;
        }
        unbinder.unbind();
    }

    private void getActivities() {
        // The spinner is cleared once a response or an error arrives.
        swipe.setRefreshing(true);
        HashMap<String, String> hashMap = new HashMap<>();
        // Sends the stored token under rong_token, and BodyEntry.entry builds the final request
        // map from it.
        hashMap.put("rong_token", preferences.getString(Constant.Token, ""));
        HashMap<String, String> map = BodyEntry.entry(hashMap);
        ApiMethod.getInstance().getActivities(new Observer<ActivitiesBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(ActivitiesBean activitiesBean) {
                // Only code "0" replaces the list; any other code keeps the rows already shown but
                // still stops the spinner.
                if (activitiesBean.getCode().equals("0")) {
                    activitiesBeans.clear();
                    activitiesBeans.add(activitiesBean);
                    adapter.notifyDataSetChanged();
                }
                swipe.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("错误");
                swipe.setRefreshing(false);
            }

            @Override
            public void onComplete() {

            }
        }, map, getActivity());
    }
}
