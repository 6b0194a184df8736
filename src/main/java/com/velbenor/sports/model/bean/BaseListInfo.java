/*
 * Generic response wrapper that adds a ResultMapList of T, named resultMap, to the fields of
 * BaseInfo.
 */
package com.velbenor.sports.model.bean;

import com.velbenor.sports.model.info.BaseInfo;

public class BaseListInfo<T> extends BaseInfo {

    /**
     * 返回数据
     */
    private ResultMapList<T> resultMap;

    public ResultMapList<T> getResultMap() {
        return resultMap;
    }

    public void setResultMap(ResultMapList<T> resultMap) {
        this.resultMap = resultMap;
    }

}
