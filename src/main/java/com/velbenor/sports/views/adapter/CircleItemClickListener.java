/*
 * Forwards a tap on an image in a post's grid to the adapter's PraiseListener. It passes the image
 * list stored as the grid's tag and the tapped index, and does nothing when no listener is set.
 */
package com.velbenor.sports.views.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.velbenor.sports.views.callback.ItemSelectListener;

import java.util.List;

class CircleItemClickListener implements ItemSelectListener {

    final CircleListAdapter adapter;

    CircleItemClickListener(CircleListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        if (adapter.listener != null) {
            adapter.listener.onImagesSelected((List) parent.getTag(), position);
        }
    }
}
