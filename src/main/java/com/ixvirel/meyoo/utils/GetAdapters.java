/*
 * Wraps an existing CommonAdapter in a RecyclerView decorator that carries an extra view: an
 * empty-state view, a loading footer, a "no more" footer, a contact-count footer or header, or a
 * games footer. Each static method either takes or inflates that view, gives most inflated views
 * full-width, wrap-height RecyclerView.LayoutParams, hands the view to a new EmptyWrapper,
 * LoadMoreWrapper or HeaderAndFooterWrapper, and returns that wrapper. No state is kept between
 * calls, so every call builds a fresh wrapper and a fresh view.
 */
package com.ixvirel.meyoo.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixvirel.meyoo.R;
import com.ixvirel.meyoo.adapter.commonAdapter.CommonAdapter;
import com.ixvirel.meyoo.adapter.commonAdapter.wrapper.EmptyWrapper;
import com.ixvirel.meyoo.adapter.commonAdapter.wrapper.HeaderAndFooterWrapper;
import com.ixvirel.meyoo.adapter.commonAdapter.wrapper.LoadMoreWrapper;

/**
 * @desc 用现有的adapter来快速设置adapter的副布局
 * 包括  无数据  暂无更多  加载更多  这几个副布局
 * 这里快速创建相关adapter的副布局
 */
public class GetAdapters {
    /**
     * The caller's view is used as given; unlike the Context overload further down, this method
     * sets no layout params, so the view keeps whatever params it already has.
     */
    public static <T extends CommonAdapter> EmptyWrapper getNoDataAdapter(T mAdapter, View noDataView) {
        EmptyWrapper nodataAdapter = new EmptyWrapper(mAdapter);//暂无数据布局
        nodataAdapter.setEmptyView(noDataView);
        return nodataAdapter;

    }
    /**
     * Only the loading layout's resource id is passed, not an inflated view.
     */
    public static <T extends CommonAdapter> LoadMoreWrapper getLoadAdapter(T mAdapter) {
        LoadMoreWrapper loadMoreWrapper = new LoadMoreWrapper(mAdapter);
        loadMoreWrapper.setLoadMoreView(R.layout.view_loading);
        return loadMoreWrapper;
    }
    public static <T extends CommonAdapter> HeaderAndFooterWrapper getNomoreAdapter(Context context, T mAdapter) {
        HeaderAndFooterWrapper mNomoreAdapter = new HeaderAndFooterWrapper(mAdapter);
        // Inflating with a null parent drops the root's width and height from the layout file, so
        // the next line sets MATCH_PARENT by WRAP_CONTENT explicitly.
        View nomoreView = LayoutInflater.from(context).inflate(R.layout.view_nomore, null, false);
        nomoreView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        mNomoreAdapter.addFootView(nomoreView);
        return mNomoreAdapter;

    }
    /**
     * The footer's label is the count followed by the contacts text, so i = 5 shows "5位联系人" at
     * 16sp.
     */
    public static <T extends CommonAdapter> HeaderAndFooterWrapper getFootAdapter(Context context, T mAdapter, int i) {
        HeaderAndFooterWrapper mNomoreAdapter = new HeaderAndFooterWrapper(mAdapter);
        View nomoreView = LayoutInflater.from(context).inflate(R.layout.view_friendnum, null, false);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        TextView foot_text = (TextView)nomoreView.findViewById(R.id.tv_foot);
        foot_text.setText(i+"位联系人");
        foot_text.setTextSize(16);
        layoutParams.setMargins(0, 0, 0, 0);
        nomoreView.setLayoutParams(layoutParams);
        mNomoreAdapter.addFootView(nomoreView);
        return mNomoreAdapter;
    }

    /**
     * 玩转更多
     */
    public static <T extends CommonAdapter> HeaderAndFooterWrapper ActivitiesFooterWrapper(Context context, T mAdapter, int i) {
        // Same full-width footer steps as getFootAdapter, but with the games layout and no text to
        // fill in.
        HeaderAndFooterWrapper mNomoreAdapter = new HeaderAndFooterWrapper(mAdapter);
        View nomoreView = LayoutInflater.from(context).inflate(R.layout.view_games_more, null, false);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        nomoreView.setLayoutParams(layoutParams);
        mNomoreAdapter.addFootView(nomoreView);
        return mNomoreAdapter;
    }

    /**
     * 头部联系人
     */
    public static <T extends CommonAdapter> HeaderAndFooterWrapper getHeadAdapter(Context context, T mAdapter, int i) {
        // Builds the same contact-count view as getFootAdapter, but registers it with
        // addHeaderView instead of addFootView.
        HeaderAndFooterWrapper mNomoreAdapter = new HeaderAndFooterWrapper(mAdapter);
        View nomoreView = LayoutInflater.from(context).inflate(R.layout.view_friendnum, null, false);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        TextView foot_text = (TextView)nomoreView.findViewById(R.id.tv_foot);
        foot_text.setText(i+"位联系人");
        foot_text.setTextSize(16);
        layoutParams.setMargins(0, 0, 0, 0);
        nomoreView.setLayoutParams(layoutParams);
        mNomoreAdapter.addHeaderView(nomoreView);
        return mNomoreAdapter;
    }

    /**
     * noDate must be a drawable resource id, because Integer.valueOf makes Glide treat it as a
     * resource and load that image into nodata_img.
     */
    public static <T extends CommonAdapter> EmptyWrapper getNoDataAdapter(Context context, T mAdapter, int noDate) {
        View noDataView = LayoutInflater.from(context).inflate(R.layout.view_nodata, null, false);
        ImageView noDataImg = (ImageView) noDataView.findViewById(R.id.nodata_img);
        Glide.with(context).load(Integer.valueOf(noDate)).into(noDataImg);
        noDataView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        EmptyWrapper nodataAdapter = new EmptyWrapper(mAdapter);//暂无数据布局
        nodataAdapter.setEmptyView(noDataView);
        return nodataAdapter;
    }

    /**
     * Identical to the Context overload of getNoDataAdapter, except that it inflates
     * view_nodata_small.
     */
    public static <T extends CommonAdapter> EmptyWrapper getNoDataAdapterSmall(Context context, T mAdapter, int noDate) {
        View noDataView = LayoutInflater.from(context).inflate(R.layout.view_nodata_small, null, false);
        ImageView noDataImg = (ImageView) noDataView.findViewById(R.id.nodata_img);
        Glide.with(context).load(Integer.valueOf(noDate)).into(noDataImg);
        noDataView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        EmptyWrapper nodataAdapter = new EmptyWrapper(mAdapter);//暂无数据布局
        nodataAdapter.setEmptyView(noDataView);
        return nodataAdapter;
    }
}
