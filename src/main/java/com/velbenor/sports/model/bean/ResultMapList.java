/*
 * Pairs a PageInfo page with a time value; getPage creates and keeps an empty PageInfo if none was
 * set, so it never returns null.
 */
package com.velbenor.sports.model.bean;

public class ResultMapList<T> {
    private long currentTime;

    private PageInfo<T> page;

    public PageInfo<T> getPage() {
        if (page == null) {
            page = new PageInfo<T>();
        }
        return page;
    }

    public void setPage(PageInfo<T> page) {
        this.page = page;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }


}
