/*
 * Response wrapper for activity data: BaseInfo fields plus a ResultMapActivityApply of T named
 * resultMap.
 */
package com.velbenor.sports.model.bean;

import com.velbenor.sports.model.info.BaseInfo;

/**
 * 功能描述：社团活动
 */
public class BaseActivityApplyInfo<T> extends BaseInfo {
    /**
     * 返回数据
     */
    private ResultMapActivityApply<T> resultMap;

    /**
     * Null until set.
     */
    public ResultMapActivityApply<T> getResultMap() {
        return resultMap;
    }

    public void setResultMap(ResultMapActivityApply<T> resultMap) {
        this.resultMap = resultMap;
    }
}
