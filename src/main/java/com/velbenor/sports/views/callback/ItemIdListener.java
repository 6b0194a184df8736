package com.velbenor.sports.views.callback;

/**
 * Single-method callback that reports a click on an item by its id.
 */
public interface ItemIdListener {
    void onIdClicked(long id);
}
