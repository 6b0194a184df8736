package com.velbenor.sports.views.callback;

/**
 * Single-method callback that reports the removal of the item at a position.
 */
public interface IntListener {
    public void onPositionRemoved(int position);
}
