/*
 * Key listener for the web screen that handles no key. Returning false lets every key, including
 * back, reach the default handling.
 */
package com.velbenor.sports.views.activitys;

import android.view.KeyEvent;
import android.view.View;

class WebKeyListener implements View.OnKeyListener
{
    final WebActivity activity;
    WebKeyListener(WebActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        return false;
    }
}
