/*
 * Tracks paging for list models: a page index starting at 1, a page size of 10, and a loading flag
 * that callers set and read.
 */
package com.velbenor.sports.model;

import android.content.Context;

public class PagedModel extends BaseModel {
    private int pageIndex = 1;
    private int pageSize = 10;
    private boolean loading = false;

    public PagedModel() {

    }

    public PagedModel(Context context) {
        super(context);
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void nextPage() {
        this.pageIndex++;
    }

    /**
     * Returns to page 1 and clears the loading flag; the page size is kept.
     */
    public void resetPaging() {
        this.pageIndex = 1;
        this.loading = false;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
