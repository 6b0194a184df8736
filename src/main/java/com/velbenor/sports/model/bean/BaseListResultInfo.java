/*
 * Generic result made of a total count and a list; result stays null and totalCount 0 until
 * filled.
 */
package com.velbenor.sports.model.bean;

import java.util.List;

/**
 * 分页列表：记录和总条数
 */
public class BaseListResultInfo<T> {
    private int totalCount;
    private List<T> result;

    public int getTotalCount() {
        return totalCount;
    }

    public List<T> getResult() {
        return result;
    }
}
