/*
 * Pairs BaseInfo's code and error message with a ResultMapSingle payload in resultMap, which stays
 * null until setResultMap is called.
 */
package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.ResultMapSingle;

public class BaseSingleInfo2<T> extends BaseInfo {

    private ResultMapSingle<T> resultMap;

    public ResultMapSingle<T> getResultMap() {
        return resultMap;
    }

    public void setResultMap(ResultMapSingle<T> resultMap) {
        this.resultMap = resultMap;
    }
}
