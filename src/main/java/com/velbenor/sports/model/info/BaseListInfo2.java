/*
 * Adds to BaseInfo's code and error message a single ResultMapList payload in resultMap, which
 * stays null until it is set.
 */
package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.ResultMapList;

/**
 * 数据类型为map类型
 */
public class BaseListInfo2<T> extends BaseInfo {

    private ResultMapList<T> resultMap;

    public ResultMapList<T> getResultMap() {
        return resultMap;
    }

    public void setResultMap(ResultMapList<T> resultMap) {
        this.resultMap = resultMap;
    }
}
