/*
 * Callback with one no-argument onComplete method, signalling that work has finished.
 */
package com.velbenor.sports.model.callback;

public interface CompleteListener {
    public void onComplete();
}
