/*
 * Click listener bound to one image list and one index; a click hands both to the adapter's
 * openImagePage.
 */
package com.velbenor.sports.views.adapter;

import android.view.View;

import java.util.List;

class ImageClickListener implements View.OnClickListener{

    final MemberInfoAdapter adapter;

    final List list;

    final int position;

    ImageClickListener(MemberInfoAdapter adapter,List list,int position) {
        this.adapter=adapter;
        this.list=list;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        adapter.openImagePage(list,position);
    }
}
