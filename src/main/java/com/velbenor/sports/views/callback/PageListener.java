package com.velbenor.sports.views.callback;

/**
 * Callback for paging controls that reports a previous page, a next page or a refresh.
 */
public interface PageListener {
    void onPrevious();
    void onNext();
    void onRefresh();
}
