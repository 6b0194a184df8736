/*
 * Shows an unread-count badge only while the club child fragment is current and the count is
 * non-zero, and hides it otherwise.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;

class SportCircleBadgeRunnable implements Runnable {
    final SportCircleFragment2 fragment;
    final int count;

    SportCircleBadgeRunnable(SportCircleFragment2 fragment, int count) {
        this.fragment = fragment;
        this.count = count;
    }

    @Override
    public void run() {
        if(this.count != 0 && fragment.getCurrentFragment() instanceof SportCircleClubFragment) {
            fragment.badgeView.setVisibility(View.VISIBLE);
            // Counts above 99 are capped as 99+ in a smaller text size, so 150 shows 99+ at size 6
            // and 42 shows 42 at size 9.
            if(this.count > 99) {
                fragment.badgeView.setTextSize(6.0f);
                fragment.badgeView.setText("99+");
            } else {
                fragment.badgeView.setTextSize(9.0f);
                fragment.badgeView.setText("" + this.count);
            }
        } else {
            fragment.badgeView.setVisibility(View.GONE);
        }
    }
}
