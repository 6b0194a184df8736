/*
 * Generic paged response wrapper: the BaseInfo fields plus a ResultPageList of T stored under the
 * name resultMap.
 */
package com.velbenor.sports.model.bean;

import com.velbenor.sports.model.info.BaseInfo;

/**
 * 功能描述：列表父对象
 */
public class BasePageInfo<T> extends BaseInfo {

    /**
     * 返回数据
     */
    private ResultPageList<T> resultMap;

    public ResultPageList<T> getResultMap() {
        return resultMap;
    }

    public void setResultMap(ResultPageList<T> resultMap) {
        this.resultMap = resultMap;
    }
}
