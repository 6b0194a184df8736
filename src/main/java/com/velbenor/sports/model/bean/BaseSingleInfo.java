/*
 * Response wrapper that puts T inside a ResultMapSingle stored as resultMap, alongside the fields
 * inherited from BaseInfo.
 */
package com.velbenor.sports.model.bean;

import com.velbenor.sports.model.info.BaseInfo;

/**
 * 功能描述：返回单个对象
 */
public class BaseSingleInfo<T> extends BaseInfo {

    /**
     * 返回数据
     */
    private ResultMapSingle<T> resultMap;

    public ResultMapSingle<T> getResultMap() {
        return resultMap;
    }

    public void setResultMap(ResultMapSingle<T> resultMap) {
        this.resultMap = resultMap;
    }
}
