/*
 * Adds one ResultPage payload to BaseInfo's code and error message; the payload stays null until
 * setResults is called.
 */
package com.velbenor.sports.model.info;

/**
 * 响应Json格式的基类,意思就是得到的是个集合
 */
public class BaseListInfo<T> extends BaseInfo {

    private ResultPage<T> results;

    public ResultPage<T> getResults() {
        return results;
    }

    public void setResults(ResultPage<T> results) {
        this.results = results;
    }
}
