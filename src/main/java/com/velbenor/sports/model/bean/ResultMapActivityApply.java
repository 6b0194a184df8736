/*
 * Generic response pairing a page of caller-chosen type T with a list of ActivityApplyPostItem and
 * a currentTime value.
 */
package com.velbenor.sports.model.bean;

import java.util.List;

/**
 * 活动详情和报名列表
 */
public class ResultMapActivityApply<T> {
    private T page;
    private List<ActivityApplyPostItem> item;
    private long currentTime;

    public T getPage() {
        return page;
    }

    public List<ActivityApplyPostItem> getItem() {
        return item;
    }

    public long getCurrentTime() {
        return currentTime;
    }
}
