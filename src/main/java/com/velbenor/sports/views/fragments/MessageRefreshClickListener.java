/*
 * Click handler that scrolls the message screen's current child fragment back to the top, and does
 * nothing when no child fragment is current.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;

class MessageRefreshClickListener implements View.OnClickListener {
    final MessageFragment fragment;

    MessageRefreshClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(fragment.getCurrentFragment() != null) {
            fragment.getCurrentFragment().scrollToTop();
        }

    }
}
