/*
 * Generic callback delivering an error message and a typed result in one onResult call.
 */
package com.velbenor.sports.model.callback;

public interface ResultListener<T> {
    public void onResult(String errMsg, T result);
}
