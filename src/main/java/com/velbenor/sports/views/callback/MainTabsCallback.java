/*
 * The operations a list page inside the main tabs offers its host. It can bind to a BaseActivity,
 * load the first page, load more, start a refresh and react to taps and long presses. It can also
 * open an image viewer, apply a filter result Intent, and show or hide the bottom tabs.
 */
package com.velbenor.sports.views.callback;

import android.content.Intent;

import com.velbenor.sports.model.bean.ImageInfo;
import com.velbenor.sports.views.activitys.BaseActivity;

import java.util.List;

/**
 * 主页标签中的列表页：加载、点击、筛选，以及显示/隐藏底部标签
 */
public interface MainTabsCallback {
    void bindActivity(BaseActivity activity);

    void loadPage();

    void loadMore();

    void startRefreshing();

    void onItemClick(int position, long id);

    void onItemLongClick(int position, long id);

    /**
     * position is the index into imgs of the image to open first.
     */
    void openImagePage(List<ImageInfo> imgs, int position);

    void onFilterResult(Intent data);

    void showMainTabs();

    void hideMainTabs();
}
