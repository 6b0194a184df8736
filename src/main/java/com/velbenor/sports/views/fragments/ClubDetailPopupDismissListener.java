/*
 * When the popup closes, the fragment's menuListener is told to move on; with no listener set,
 * nothing happens.
 */
package com.velbenor.sports.views.fragments;

import android.widget.PopupWindow;

class ClubDetailPopupDismissListener implements PopupWindow.OnDismissListener {
    final ClubDetialFragment fragment;

    ClubDetailPopupDismissListener(ClubDetialFragment clubDetialFragment) {
        this.fragment=clubDetialFragment;
    }

    @Override
    public void onDismiss() {
        if(fragment.menuListener!=null)
        fragment.menuListener.onNext();
    }
}
