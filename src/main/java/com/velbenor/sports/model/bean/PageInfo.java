/*
 * Generic page holder: the current page's records of type T plus the overall count.
 */
package com.velbenor.sports.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页数据：当前页的记录和总条数
 */
public class PageInfo<T> {

    /**
     * totalCount does not depend on the size of result: for example, 45 in total with a 10-item
     * page.
     */
    private int totalCount;
    private List<T> result;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<T> getResult() {
        // Creates the list on first call and keeps it, so getResult does not return null and items
        // added to it stay; after setResult(null), the next call makes a fresh empty list.
        if (result == null) {
            result = new ArrayList<T>();
        }
        return result;
    }

    public void setResult(List<T> result) {
        this.result = result;
    }
}
