/*
 * Response wrapper that adds to BaseInfo one ResultMapMulSingle payload carrying two independently
 * typed results, exposed through a plain getter and setter.
 */
package com.velbenor.sports.model.bean;

import com.velbenor.sports.model.info.BaseInfo;

public class BaseMulSingleInfo<T1, T2> extends BaseInfo {
    private ResultMapMulSingle<T1, T2> resultMap;

    public ResultMapMulSingle<T1, T2> getResultMap() {
        return resultMap;
    }

    public void setResultMap(ResultMapMulSingle<T1, T2> resultMap) {
        this.resultMap = resultMap;
    }
}
