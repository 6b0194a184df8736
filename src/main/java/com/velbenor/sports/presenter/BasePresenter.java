/*
 * Holds the paging checks and list-footer calls shared by list presenters. Subclasses assign model
 * and override the empty onLoad hooks, and each public load, refresh and detail entry point only
 * forwards to one of those hooks. The current page is read from the model when it is a PagedModel.
 * Footer calls reach the LoadingView only when it is non-null; loading and failure are shown there
 * only past the first page. The last block of methods are aliases that each forward to one paging
 * or footer method.
 */
package com.velbenor.sports.presenter;

import android.content.Context;

import com.velbenor.sports.model.BaseModel;
import com.velbenor.sports.model.PagedModel;
import com.velbenor.sports.views.LoadingView;

/**
 * 列表类界面的 Presenter 基类：分页加载的状态和列表底部的提示
 * （页码在 PagedModel 里：第 1 页为刷新，每加载完一页加一）
 */
public class BasePresenter {

    /**
     * Null until a subclass assigns it. With no model, or any model that is not a PagedModel,
     * resetPage and onDataLoaded do nothing and isRefresh reports true.
     */
    protected BaseModel model;
    protected LoadingView view;
    protected Context context;

    public BasePresenter() {
    }

    public BasePresenter(LoadingView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /** 加载列表（当前页） */
    public void onLoadData() {
    }

    /** 加载某一对象的详情或列表 */
    public void onLoadDetail(long id) {
    }

    public void onLoadPage(int pageIndex, long id) {
    }

    public void onLoadByText(String text) {
    }

    public void loadData() {
        onLoadData();
    }

    public void loadPage() {
        onLoadData();
    }

    public void loadMore() {
        onLoadData();
    }

    public void refresh() {
        onLoadData();
    }

    public void loadMore(long id) {
        onLoadDetail(id);
    }

    public void loadDetail(long id) {
        onLoadDetail(id);
    }

    public void loadByText(String text) {
        onLoadByText(text);
    }

    /** 回到第一页 */
    public void resetPage() {
        if (model instanceof PagedModel) {
            ((PagedModel) model).resetPaging();
        }
    }

    public void clearCache() {
        resetPage();
    }

    /** 是否在加载第一页（刷新） */
    public boolean isRefresh() {
        // A page index of 1 or lower counts as a refresh: page 1 gives true, page 3 gives false.
        return !(model instanceof PagedModel) || ((PagedModel) model).getPageIndex() <= 1;
    }

    /** 开始加载：加载后面的页时列表底部显示“加载中” */
    public void showLoading() {
        // On the first page the list is empty, so no footer spinner is shown.
        if (view != null && !isRefresh()) {
            view.showLoading();
        }
    }

    /**
     * 加载失败：已有数据（加载后面的页）时列表底部显示“加载失败”并返回 true；
     * 第一页失败返回 false，由界面提示网络错误
     */
    public boolean hasData() {
        // On the first page nothing is listed yet, so the footer is left alone and the caller
        // shows its own error.
        if (isRefresh()) {
            return false;
        }
        if (view != null) {
            view.hideLoading();
        }
        return true;
    }

    /** 这一页有数据，还可以继续加载 */
    public void showList() {
        if (view != null) {
            view.hideEmpty();
        }
    }

    /** 这一页没有数据，已全部加载 */
    public void showEmpty() {
        if (view != null) {
            view.showEmpty();
        }
    }

    /** 一页加载完，页码加一 */
    public void onDataLoaded() {
        // Advances only after a page has arrived, so the next request asks for the following page.
        if (model instanceof PagedModel) {
            ((PagedModel) model).nextPage();
        }
    }

    // 以下是上面几个方法在各个回调里用的另一组名字

    public void requireLogin() {
        showLoading();
    }

    public boolean checkLogin() {
        return hasData();
    }

    public boolean isLoggedIn() {
        return isRefresh();
    }

    public void onLoginFailure() {
        showList();
    }

    public void onLoginSuccess() {
        showEmpty();
    }

    public void onLogout() {
        onDataLoaded();
    }
}
