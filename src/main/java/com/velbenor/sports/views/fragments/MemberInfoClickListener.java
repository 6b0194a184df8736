/*
 * Click handler that passes the clicked view on to the member info fragment's onMoreClick.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;

class MemberInfoClickListener implements View.OnClickListener {
    final MemberInfoFragment fragment;

    MemberInfoClickListener(MemberInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onMoreClick(v);
    }
}
