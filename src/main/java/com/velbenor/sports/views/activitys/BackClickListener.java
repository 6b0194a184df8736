/*
 * Click listener that finishes the AppDetailActivity it was given, closing that screen on any
 * click.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final AppDetailActivity activity;

    BackClickListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
