/*
 * Turns a tap on a whole comment line into onPositionPairSelected, passing the {row, comment
 * index} pair that FriendCircleAdapter stores as an int[] tag. It is skipped while no listener is
 * set.
 */
package com.velbenor.sports.views.adapter;

import android.view.View;

class CommentItemClickListener implements View.OnClickListener{

    final FriendCircleAdapter adapter;
    CommentItemClickListener(FriendCircleAdapter adapter){
        this.adapter=adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener!=null){
            int[] position = (int[])v.getTag();
            adapter.listener.onPositionPairSelected(position[0], position[1]);
        }
    }
}
