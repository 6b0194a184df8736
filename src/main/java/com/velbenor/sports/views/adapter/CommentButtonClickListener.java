/*
 * Turns a tap on a row's comment count into onPositionSelected on the adapter's listener, using
 * the Integer row position set as the button's tag. Nothing is called while no listener is set.
 */
package com.velbenor.sports.views.adapter;

import android.view.View;

class CommentButtonClickListener implements View.OnClickListener{

    final FriendCircleAdapter adapter;
    CommentButtonClickListener(FriendCircleAdapter adapter){
        this.adapter=adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener!=null){
            int position = (Integer)v.getTag();
            adapter.listener.onPositionSelected(position);
        }
    }
}
