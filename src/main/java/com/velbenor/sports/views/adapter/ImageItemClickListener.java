/*
 * Passes image-grid taps on to the feed listener. The grid arrives as parent and carries the
 * post's image list in its tag, set by FriendCircleAdapter. onImagesSelected receives that list
 * and the tapped index, and the call is skipped without a listener.
 */
package com.velbenor.sports.views.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.velbenor.sports.views.callback.ItemSelectListener;

import java.util.List;

class ImageItemClickListener implements ItemSelectListener{

    final FriendCircleAdapter adapter;
    ImageItemClickListener(FriendCircleAdapter adapter){
        this.adapter=adapter;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        if (adapter.listener!=null){
            adapter.listener.onImagesSelected((List) parent.getTag(),position);
        }
    }
}
