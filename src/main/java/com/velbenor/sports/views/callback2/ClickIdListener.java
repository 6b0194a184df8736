/*
 * Click handler bound to one id fixed at construction: each click on its view passes that id to
 * the ItemIdListener, and nothing happens when the listener is null.
 */
package com.velbenor.sports.views.callback2;

import android.view.View;

import com.velbenor.sports.views.callback.ItemIdListener;

public class ClickIdListener implements View.OnClickListener {
    private long id;
    private ItemIdListener listener;

    public ClickIdListener(long id, ItemIdListener listener) {
        this.id=id;
        this.listener=listener;
    }

    @Override
    public void onClick(View v) {
        if(listener!=null)
            listener.onIdClicked(id);
    }
}
