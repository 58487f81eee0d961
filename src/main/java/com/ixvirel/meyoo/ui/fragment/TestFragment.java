/*
 * Shows the same server activity list as Play, without pull-to-refresh, through a footer wrapper
 * built by GetAdapters. onCreateView binds the list, builds the adapter and wrapper, then calls
 * lazyLoad, which fetches once the view is ready and isVisible is true. The preferences are
 * reopened on each fetch. A successful response replaces the list with the response object, or
 * empties it when there are no results, and an error allows the next lazyLoad to load again.
 */
package com.ixvirel.meyoo.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.adapter.commonAdapter.CommonAdapter;
import com.ixvirel.meyoo.adapter.commonAdapter.adapterbase.ViewHolder;
import com.ixvirel.meyoo.adapter.commonAdapter.wrapper.HeaderAndFooterWrapper;
import com.ixvirel.meyoo.bean.ActivitiesBean;
import com.ixvirel.meyoo.http.ApiMethod;
import com.ixvirel.meyoo.ui.activity.GamesActivity;
import com.ixvirel.meyoo.utils.BodyEntry;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.GetAdapters;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TestFragment extends BaseFragment {

    @BindView(R.id.re_play)
    RecyclerView rePlay;
    Unbinder unbinder;
    private CommonAdapter<ActivitiesBean> adapter;
    /**
     * Holds at most one bean, and only one whose result list is non-empty, because onNext clears
     * the list and checks the results before adding.
     */
    private List<ActivitiesBean> activitiesBeans = new ArrayList<>();
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    private boolean isPrepared;
    private boolean mHasLoadedOnce;
    protected SharedPreferences preferences;
    protected SharedPreferences.Editor editor;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_play, container, false);
        unbinder = ButterKnife.bind(this, root);
        isPrepared = true;
        init();
        lazyLoad();
        return root;
    }

    private void init() {
        rePlay.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommonAdapter<ActivitiesBean>(getActivity(), R.layout.item_play_games, activitiesBeans) {
            @Override
            protected void convert(ViewHolder holder, final ActivitiesBean activitiesBean, int position) {
                // convert reads get(0) with no check; this relies on onNext adding only beans with
                // results.
                ImageView imageView = (ImageView) holder.getView(R.id.im_play);
                Glide.with(getActivity())
                        .load(activitiesBean.getResults().get(0).getImage())
                        .asBitmap()
                        .placeholder(R.mipmap.profile_photo)
                        .centerCrop()
                        .into(imageView);
                holder.setOnClickListener(R.id.im_play, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(getActivity(), GamesActivity.class).putExtra(Constant.Extra, activitiesBean.getResults().get(0).getUrl()));
                    }
                });
            }
        };
        // The RecyclerView holds the wrapper, not the plain adapter, so data changes are announced
        // through headerAndFooterWrapper.
        headerAndFooterWrapper = GetAdapters.ActivitiesFooterWrapper(getActivity(), adapter,3);
        rePlay.setAdapter(headerAndFooterWrapper);
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    @Override
    public void lazyLoad() {
        // Loads once per instance, unless the request fails.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        // Set before the request, so another lazyLoad during the request returns early.
        mHasLoadedOnce = true;
        getActivities();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mHasLoadedOnce is not reset here, so if this instance recreates its view, it fetches
        // again only after a failed request.
        unbinder.unbind();
    }

    private void getActivities() {
        // Reopened on every fetch, so preferences stays null until the first load.
        preferences= getActivity().getSharedPreferences("test",Activity.MODE_PRIVATE);
        editor=preferences.edit();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("rong_token", preferences.getString(Constant.Token,""));
        HashMap<String, String> map = BodyEntry.entry(hashMap);
        ApiMethod.getInstance().getActivities(new Observer<ActivitiesBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ActivitiesBean activitiesBean) {
                // Any code other than "0" leaves the list unchanged.
                if (activitiesBean.getCode().equals("0")) {
                    activitiesBeans.clear();
                    // A response with no results clears the list, leaving only what the wrapper
                    // adds.
                    if (!activitiesBean.getResults().isEmpty()) {
                        activitiesBeans.add(activitiesBean);
                    }
                    headerAndFooterWrapper.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are logged and the next lazyLoad loads again. The list stays as it was.
                LogUtils.e("错误");
                mHasLoadedOnce = false;
            }

            @Override
            public void onComplete() {

            }
        }, map, getActivity());
    }
}
