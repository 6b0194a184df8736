/*
 * Turns an avatar tap into onPositionRemoved on the adapter's listener, using the Integer row
 * position FriendCircleAdapter put in the tag. Without a listener nothing is called.
 */
package com.velbenor.sports.views.adapter;

import android.view.View;

class AvatarClickListener implements View.OnClickListener{

    final FriendCircleAdapter adapter;
    AvatarClickListener(FriendCircleAdapter adapter){
        this.adapter=adapter;
    }
    @Override
    public void onClick(View v) {
        if (adapter.listener!=null){
            int position=(Integer)v.getTag();
            adapter.listener.onPositionRemoved(position);
        }
    }
}
