package com.velbenor.sports.views.callback;

/**
 * Callback that reports an id selection, or a removal by index and id.
 */
public interface IdActionListener {
    public void onIdSelected(long id);
    public void onIndexIdRemoved(int index, long id);
}
