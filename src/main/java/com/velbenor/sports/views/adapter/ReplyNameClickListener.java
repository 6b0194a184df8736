/*
 * Turns a tap on the name a comment replies to into onPositionPairChanged, passing the {row,
 * comment index} int[] tag that FriendCircleAdapter set on that view.
 */
package com.velbenor.sports.views.adapter;

import android.view.View;

class ReplyNameClickListener implements View.OnClickListener {

    final FriendCircleAdapter adapter;
    ReplyNameClickListener(FriendCircleAdapter adapter){
        this.adapter=adapter;
    }
    @Override
    public void onClick(View v) {
        int[] position = (int[])v.getTag();
        adapter.listener.onPositionPairChanged(position[0], position[1]);
    }
}
