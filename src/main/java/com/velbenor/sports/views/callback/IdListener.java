package com.velbenor.sports.views.callback;

/**
 * Single-method callback that passes along the id of an item.
 */
public interface IdListener {
    void onItemId(long id);
}
