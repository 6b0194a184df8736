/*
 * Drives the recommended-activity list fragment. It shows the model's cached activities at once,
 * then pages through server results, replacing the list on page 1 and appending after that. The
 * filter setters change the model's query fields and reset paging, so the next onLoadData starts
 * again from the first page. The loading flag allows one page request at a time. openActivity maps
 * a list row to the detail screen, and a RESULT_OK return from that screen triggers a refresh.
 */
package com.velbenor.sports.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velbenor.sports.model.ActivityRecommendModel2;
import com.velbenor.sports.model.bean.ActivityRecommendInfo;
import com.velbenor.sports.model.callback.ResultListener;
import com.velbenor.sports.views.activitys.ActivityDetialActivity;
import com.velbenor.sports.views.fragments.ActivityRecommendFragment;

import java.util.List;

/**
 * 推荐活动列表：本地缓存先显示，再按筛选条件分页取服务器数据
 */
public class ActivityRecommendPresenter {

    /**
     * Request code used to open the detail screen; handleActivityResult checks it again on return.
     */
    private static final int REQUEST_DETAIL = 0x11;

    private ActivityRecommendFragment fragment;
    private ActivityRecommendModel2 model;
    /**
     * True from the start of a page request until its onFinish, so overlapping onLoadData calls
     * are dropped.
     */
    private boolean loading;

    public ActivityRecommendPresenter(ActivityRecommendFragment fragment) {
        this.fragment = fragment;
        this.model = new ActivityRecommendModel2(fragment.getActivity());
    }

    /** 显示列表，先放上本地缓存的活动 */
    public void showActivities() {
        fragment.showActivities(model.getActivities());
        model.loadActivitiesAsync(new ResultListener<List<ActivityRecommendInfo.ActivityInfo>>() {
            @Override
            public void onResult(String errMsg, final List<ActivityRecommendInfo.ActivityInfo> result) {
                fragment.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The cached result fills the list only while it is still empty, so it
                        // cannot replace rows a server page has already added.
                        if (result != null && model.getActivities().isEmpty()) {
                            model.replaceActivities(result);
                            fragment.refreshAdapter();
                        }
                    }
                });
            }
        });
    }

    /** 下拉刷新：从第一页重新取 */
    public void clearCache() {
        model.resetPaging();
    }

    public void onLoadData() {
        if (loading) {
            return;
        }
        // Page index 1 marks a fresh load: that page replaces the list and is saved as the new
        // cache, while later pages are appended.
        final boolean refresh = model.getPageIndex() == 1;
        loading = true;
        fragment.showLoading();
        model.loadActivityRecommend(new ViewResponseHandler<ActivityRecommendInfo>(fragment,
                ActivityRecommendInfo.class, false) {
            @Override
            void onResult(ActivityRecommendInfo result) {
                List<ActivityRecommendInfo.ActivityInfo> list = result.getResultMap().getPage().getResult();
                if (refresh) {
                    model.replaceActivities(list);
                    model.saveActivities(list);
                } else {
                    model.appendActivities(list);
                }
                fragment.refreshAdapter();
                // A short page means there is no more data. With a page size of 10, a page of 7
                // shows the empty footer and leaves the index as it is, while a full page of 10
                // moves on to the next page.
                if (list.size() < model.getPageSize()) {
                    fragment.showEmpty();
                } else {
                    fragment.hideEmpty();
                    model.nextPage();
                }
            }

            @Override
            void onError(String msg) {
                super.onError(msg);
                fragment.hideLoading();
            }

            @Override
            public void onFinish() {
                // Clearing the guard here lets the next onLoadData run.
                loading = false;
                fragment.hideLoadding();
            }
        });
    }

    /** 上拉加载下一页 */
    public void loadData() {
        onLoadData();
    }

    public void openActivity(int position, long id) {
        List<ActivityRecommendInfo.ActivityInfo> list = model.getActivities();
        // Row 0 is the list header, so row 1 opens activity 0; rows outside the list are ignored.
        int index = position - 1; // 列表头占一个位置
        if (index < 0 || index >= list.size()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("key_activity_id", list.get(index).getActivityId());
        bundle.putString("key_title", list.get(index).getActivityTitle());
        fragment.toActivityForResult(ActivityDetialActivity.class, bundle, REQUEST_DETAIL);
    }

    /** 详情页有改动（报名、评论）时刷新列表 */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_DETAIL && resultCode == Activity.RESULT_OK) {
            fragment.refreshData();
        }
    }

    /** 运动类型筛选：categoryCode 为子类，parentCategory 为大类 */
    public void setCategory(String categoryCode, String parentCategory) {
        // Both filters are set before paging is reset, so the next load asks for the first page
        // with the new category.
        model.setCategory(categoryCode);
        // 模型把 district 作为大类参数发给服务器
        model.setDistrict(parentCategory);
        model.resetPaging();
    }

    public void setFilters(String categoryCode, String parentCategory) {
        setCategory(categoryCode, parentCategory);
    }

    /** 地区筛选（模型把 keyword 作为 district 参数发给服务器） */
    public void setLocation(String district) {
        model.setKeyword(district);
        model.resetPaging();
    }

    public void setKeyword(String district) {
        setLocation(district);
    }
}
