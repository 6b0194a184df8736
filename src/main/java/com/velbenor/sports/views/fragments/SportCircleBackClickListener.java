/*
 * Click handler that scrolls the sport circle's current child fragment to the top, and skips the
 * call when there is no current child fragment.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;

class SportCircleBackClickListener implements View.OnClickListener {
    final SportCircleFragment2 fragment;

    SportCircleBackClickListener(SportCircleFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(fragment.getCurrentFragment() != null) {
            fragment.getCurrentFragment().scrollToTop();
        }
    }
}
