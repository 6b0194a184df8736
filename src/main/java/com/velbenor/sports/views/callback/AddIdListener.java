/*
 * Callback that reports a selected id, or an add tap with a position and a long value.
 */
package com.velbenor.sports.views.callback;

public interface AddIdListener {
    void onIdSelected(long id);

    public void onClickAdd(int position, long data);
}
