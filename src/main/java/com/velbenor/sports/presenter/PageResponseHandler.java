/*
 * Response base for paged lists: subclasses pull a page out of the response and react once the
 * shared items list has been merged. The handler owns the pager's loading flag from onStart to
 * onFinish, and callers check that flag before starting another request.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.model.PagedModel;
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.views.BaseView;

import java.util.List;

/**
 * 分页列表请求的回调：第一页替换列表，以后各页追加；取满一页时翻到下一页。
 * 请求期间 pager 标为加载中，结束时收起界面的等待（下拉刷新）
 */
abstract class PageResponseHandler<T extends BaseInfo, E> extends ViewResponseHandler<T> {

    final PagedModel pager;
    final List<E> items;

    PageResponseHandler(BaseView view, Class<T> cls, PagedModel pager, List<E> items) {
        super(view, cls, false);
        this.pager = pager;
        this.items = items;
    }

    /** 从响应里取出这一页的记录 */
    abstract List<E> getPage(T result);

    /** 列表已更新，hasMore 表示可能还有下一页 */
    abstract void onPageLoaded(boolean hasMore);

    @Override
    void onResult(T result) {
        List<E> page = getPage(result);
        if (pager.getPageIndex() == 1) {
            items.clear();
        }
        // the last page was not full and is asked again: its new answer replaces the one before
        while (items.size() > (pager.getPageIndex() - 1) * pager.getPageSize()) {
            // For example, a page size of 10 and a page index of 3 keep the first 20 items.
            // Anything past them, left from an earlier answer to page 3, is removed before the new
            // page is added.
            items.remove(items.size() - 1);
        }
        if (page != null) {
            items.addAll(page);
        }
        // A null or short page means there are no more pages, and the pager stays on the current
        // index.
        boolean hasMore = page != null && page.size() >= pager.getPageSize();
        if (hasMore) {
            pager.nextPage();
        }
        onPageLoaded(hasMore);
    }

    @Override
    public void onStart() {
        // Set as soon as the request starts, so callers that check isLoading skip duplicate
        // requests.
        pager.setLoading(true);
    }

    @Override
    public void onFinish() {
        pager.setLoading(false);
        handlerView.hideLoadding();
    }
}
