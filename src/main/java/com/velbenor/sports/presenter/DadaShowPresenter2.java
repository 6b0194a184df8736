/*
 * Feeds the nearby show waterfall on the fragment from a DadaShowListModel, which owns the show
 * list, paging and a local cache. init shows the model's list at once and reads the cache. On the
 * UI thread it fills the list from the cache only if the list is still empty, then starts a
 * pull-to-refresh. loadData requests the next page through PageResponseHandler, which is given the
 * model and its list. Each page's shows get fillSubInfo, and the first page is also written to the
 * cache. The footer then reflects whether more pages exist.
 */
package com.velbenor.sports.presenter;

import android.os.Bundle;

import com.velbenor.sports.model.DadaShowListModel;
import com.velbenor.sports.model.bean.DadaShowInfo;
import com.velbenor.sports.model.callback.ResultListener;
import com.velbenor.sports.views.activitys.BaseTabsActivity;
import com.velbenor.sports.views.fragments.DadaShowFragment;
import com.velbenor.sports.views.fragments.DarenShowFragment;

import java.util.List;

/**
 * 附近的哒人秀瀑布流：缓存先显示，下拉刷新，上拉加载
 */
public class DadaShowPresenter2 {

    private DadaShowFragment fragment;
    private DadaShowListModel model;

    public DadaShowPresenter2(DadaShowFragment fragment) {
        this.fragment = fragment;
        this.model = new DadaShowListModel(fragment.getActivity());
    }

    public void init() {
        fragment.showShows(model.getShows());
        model.fetchShows(new ResultListener<List<DadaShowInfo.ShowInfo>>() {
            @Override
            public void onResult(String errMsg, final List<DadaShowInfo.ShowInfo> cached) {
                // The cache callback may arrive off the UI thread, so list changes and the refresh
                // start are posted to it.
                fragment.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-empty list means network data has already arrived, and the older
                        // cache must not replace it.
                        if (cached != null && model.getShows().isEmpty()) {
                            model.replaceShows(cached, true);
                            fragment.notifyDataChanged();
                        }
                        fragment.startRefreshing();
                    }
                });
            }
        });
    }

    /** 读本地缓存，读完交给 callback */
    public void loadPage(ResultListener<List<DadaShowInfo.ShowInfo>> callback) {
        model.fetchShows(callback);
    }

    public void resetPage() {
        model.resetPaging();
    }

    public void loadData() {
        // Ignores the call while the model reports a request in progress, so overlapping triggers
        // do not send a second page request.
        if (model.isLoading()) {
            return;
        }
        fragment.showLoading();
        model.fetchShowsNearby("", new PageResponseHandler<DadaShowInfo, DadaShowInfo.ShowInfo>(fragment,
                DadaShowInfo.class, model, model.getShows()) {
            @Override
            List<DadaShowInfo.ShowInfo> getPage(DadaShowInfo result) {
                List<DadaShowInfo.ShowInfo> shows = result.getResultMap().getPage().getResult();
                for (DadaShowInfo.ShowInfo show : shows) {
                    show.fillSubInfo();
                }
                // Only page 1 is cached, so the cache holds the newest first page, not the pages
                // appended after it.
                if (model.getPageIndex() == 1) {
                    model.saveShows(shows);
                }
                return shows;
            }

            @Override
            void onPageLoaded(boolean hasMore) {
                fragment.notifyDataChanged();
                if (hasMore) {
                    fragment.hideEmpty();
                } else {
                    fragment.showEmpty();
                }
            }

            @Override
            void onError(String msg) {
                // After the base error handling, this clears the footer's loading state.
                super.onError(msg);
                fragment.hideLoading();
            }
        });
    }

    public void loadMore() {
        loadData();
    }

    public void onItemClick(int position, long id) {
        List<DadaShowInfo.ShowInfo> shows = model.getShows();
        // Positions outside the list, such as a header or footer row, are ignored.
        if (position < 0 || position >= shows.size()) {
            return;
        }
        DadaShowInfo.ShowInfo show = shows.get(position);
        Bundle bundle = new Bundle();
        bundle.putLong("key_activity_id", show.getShowId());
        bundle.putInt("key_comment_count", show.getCommentNum());
        bundle.putInt("key_praise_count", show.getPraiseNum());
        bundle.putString("key_tag", DarenShowFragment.class.getName());
        fragment.toActivity(BaseTabsActivity.class, bundle);
    }
}
