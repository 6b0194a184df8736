/*
 * Runs after the delay posted by SportGpsStatusRunnable. If locating is still on screen, it swaps
 * that view for the start, locate and header views and reports a successful fix.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

import com.velbenor.sports.R;

class SportGpsHideRunnable implements Runnable {


    final SportGpsStatusRunnable parent;

    SportGpsHideRunnable(SportGpsStatusRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // The GPS dialog closes only when it exists, is showing and the posting level was above
        // zero. SportGpsStatusRunnable posts only at level 1 or more.
        if (parent.activity.gpsDialog != null && parent.activity.gpsDialog.isShowing() && parent.index > 0)
            parent.activity.gpsDialog.dismiss();
        // The visibility check turns a second delayed run into a no-op once the locating layout is
        // already gone.
        if (parent.activity.locatingLayout.getVisibility() == View.VISIBLE) {
            parent.activity.locatingLayout.setVisibility(View.GONE);
            parent.activity.startButton.setVisibility(View.VISIBLE);
            parent.activity.locateButton.setVisibility(View.VISIBLE);
            parent.activity.headContent.setVisibility(View.VISIBLE);
            parent.activity.headsLayout.setVisibility(View.VISIBLE);
            parent.activity.headText.setText(R.string.text_dingwei_succeed);
            parent.activity.showLocateSuccess();
        }
    }
}
