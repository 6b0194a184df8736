/*
 * Response wrapper whose resultMap is T itself, with no list or single-item wrapper around it.
 */
package com.velbenor.sports.model.bean;

import com.velbenor.sports.model.info.BaseInfo;

/**
 * 功能描述：返回单个对象
 */
public class BaseResultMapInfo<T> extends BaseInfo {

    /**
     * 返回数据
     */
    private T resultMap;

    public T getResultMap() {
        return resultMap;
    }

    public void setResultMap(T resultMap) {
        this.resultMap = resultMap;
    }
}
