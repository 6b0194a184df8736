/*
 * Response that adds an untyped key-value map to BaseInfo; values are Object, so callers cast them
 * per key.
 */
package com.velbenor.sports.model.bean;

import com.velbenor.sports.model.info.BaseInfo;

import java.util.Map;

/**
 * 返回数据为键值表的响应
 */
public class ResultMap extends BaseInfo {

    private Map<String, Object> resultMap;

    public Map<String, Object> getResultMap() {
        return resultMap;
    }
}
