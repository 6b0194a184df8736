/*
 * A generic reply base that adds one resultMap payload of type T to the fields inherited from
 * BaseInfo.
 */
package com.velbenor.sports.model.info;

/**
 * 响应Json格式的基类：返回单个对象
 */
public class BaseSignleInfo<T> extends BaseInfo {

    private T resultMap;

    public T getResultMap() {
        return resultMap;
    }

    public void setResultMap(T resultMap) {
        this.resultMap = resultMap;
    }
}
