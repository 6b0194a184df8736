/*
 * Receives validStatusCode results: onStart first, then onSucceed or onFail.
 */
package com.velbenor.sports.h5;

public interface ValidStatusCodeCallback {
    public void onStart();
    public void onSucceed();
    public void onFail();
}
