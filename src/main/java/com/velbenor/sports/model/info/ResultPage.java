/*
 * Page wrapper holding a PageInfo together with a long currentTime and a double sumDistance.
 */
package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.PageInfo;

/**
 * 分页类
 */
public class ResultPage<T> {

    private PageInfo<T> page;
    private long currentTime;//现在时间
    private double sumDistance;

    public PageInfo<T> getPage() {
        // Creates an empty PageInfo on first read, so getPage never returns null even if the page
        // was never set or was set to null.
        if (page == null) {
            page = new PageInfo<>();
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

    public double getSumDistance() {
        return sumDistance;
    }

    public void setSumDistance(double sumDistance) {
        this.sumDistance = sumDistance;
    }
}
