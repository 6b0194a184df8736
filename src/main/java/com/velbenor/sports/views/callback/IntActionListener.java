package com.velbenor.sports.views.callback;

/**
 * Callback that reports the selection, removal or click of an item by its position.
 */
public interface IntActionListener {
    public void onPositionSelected(int position);
    public void onPositionRemoved(int position);

    void onPositionClicked(int index);
}
