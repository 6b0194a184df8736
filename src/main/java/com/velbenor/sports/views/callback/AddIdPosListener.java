/*
 * Callback that reports an add tap together with an item id and a position.
 */
package com.velbenor.sports.views.callback;

public interface AddIdPosListener {
    public void onClickAdd(long id,int position);
}
