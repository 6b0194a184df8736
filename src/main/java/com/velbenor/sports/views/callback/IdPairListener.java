package com.velbenor.sports.views.callback;

/**
 * Callback that reports the selection or the removal of an item by its id.
 */
public interface IdPairListener {
    public void onIdSelected(long id);
    public void onIdRemoved(long id);
}
