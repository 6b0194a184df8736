/*
 * Loads the activity list for the fragment page by page. The query uses the saved location plus
 * the current district and sport filters. The presenter owns the list the fragment shows: init
 * hands that list to the fragment, and loadData passes the same list to the page handler, so
 * notifyDataChanged shows what it holds. The filter setters store their value and reset paging so
 * that the next loadData starts over.
 */
package com.velbenor.sports.presenter;

import android.os.Bundle;

import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.model.PagedModel;
import com.velbenor.sports.model.bean.ActivityRecommendInfo;
import com.velbenor.sports.model.bean.LocationInfo;
import com.velbenor.sports.views.activitys.ActivityDetialActivity;
import com.velbenor.sports.views.fragments.ActivityYueFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动约：按地区和运动类型筛选的活动列表
 */
public class ActivityYuePresenter {

    private ActivityYueFragment fragment;
    /**
     * Holds page index, page size and loading state; loadData reads it and passes it to the page
     * handler along with the list.
     */
    private PagedModel pager = new PagedModel();
    private List<ActivityRecommendInfo.ActivityInfo> activities = new ArrayList<ActivityRecommendInfo.ActivityInfo>();
    private String district;
    private String categoryCode;
    private String parentCategory;

    public ActivityYuePresenter(ActivityYueFragment fragment) {
        this.fragment = fragment;
    }

    public void init() {
        fragment.showActivities(activities);
    }

    public void resetPage() {
        pager.resetPaging();
    }

    public void loadData() {
        // Only one page request at a time: while the pager reports loading, extra calls are
        // ignored.
        if (pager.isLoading()) {
            return;
        }
        fragment.showLoading();
        LocationInfo location = new AppPrefs(fragment.getActivity()).getLocation();
        // Page index and size come from the pager, so a call made after setCity or
        // setSportCategory asks for the reset page with the new filters.
        ApiRequestClient.getActivityList(fragment.getActivity(), pager.getPageIndex(), pager.getPageSize(),
                location.getLat(), location.getLon(), district, categoryCode, parentCategory, -1,
                new PageResponseHandler<ActivityRecommendInfo, ActivityRecommendInfo.ActivityInfo>(fragment,
                        ActivityRecommendInfo.class, pager, activities) {
                    @Override
                    List<ActivityRecommendInfo.ActivityInfo> getPage(ActivityRecommendInfo result) {
                        return result.getResultMap().getPage().getResult();
                    }

                    @Override
                    void onPageLoaded(boolean hasMore) {
                        fragment.notifyDataChanged();
                        // hasMore switches the empty footer, which is shown only once no more
                        // pages remain.
                        if (hasMore) {
                            fragment.hideEmpty();
                        } else {
                            fragment.showEmpty();
                        }
                    }

                    @Override
                    void onError(String msg) {
                        super.onError(msg);
                        fragment.hideLoading();
                    }
                });
    }

    public void loadMore() {
        loadData();
    }

    public void onItemClick(int position, long id) {
        // Row 0 is the header, so row 3 opens activity 2; rows out of range do nothing.
        int index = position - 1; // 下拉列表的头占一个位置
        if (index < 0 || index >= activities.size()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("key_activity_id", activities.get(index).getActivityId());
        bundle.putString("key_title", activities.get(index).getActivityTitle());
        fragment.toActivity(ActivityDetialActivity.class, bundle);
    }

    /** 区县筛选，空为全城 */
    public void setCity(String district) {
        this.district = district;
        pager.resetPaging();
    }

    /** 运动类型筛选：categoryCode 为子类，parentCategory 为大类 */
    public void setSportCategory(String categoryCode, String parentCategory) {
        this.categoryCode = categoryCode;
        this.parentCategory = parentCategory;
        pager.resetPaging();
    }
}
