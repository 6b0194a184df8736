/*
 * Turns a tap on a comment's author name into onPositionPairRemoved, with the {row, comment index}
 * int[] tag set by FriendCircleAdapter. Nothing happens while the adapter has no listener.
 */
package com.velbenor.sports.views.adapter;

import android.view.View;

class CommentNameClickListener implements View.OnClickListener{

    final FriendCircleAdapter adapter;
    CommentNameClickListener(FriendCircleAdapter adapter){
        this.adapter=adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener!=null){
            int[] position = (int[])v.getTag();
            adapter.listener.onPositionPairRemoved(position[0], position[1]);
        }
    }
}
