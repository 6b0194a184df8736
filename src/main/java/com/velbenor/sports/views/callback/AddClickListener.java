/*
 * Callback with a single no-argument method for a tap on an add control.
 */
package com.velbenor.sports.views.callback;

public interface AddClickListener {
    public void onClickAdd();
}
