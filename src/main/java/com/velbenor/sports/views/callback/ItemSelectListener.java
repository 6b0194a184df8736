package com.velbenor.sports.views.callback;

import android.view.View;
import android.widget.AdapterView;

/**
 * Callback that takes the same four arguments as AdapterView item selection: the parent, the view,
 * the position and the id.
 */
public interface ItemSelectListener {
    public void onItemSelected(AdapterView parent, View view, int position, long id);
}
