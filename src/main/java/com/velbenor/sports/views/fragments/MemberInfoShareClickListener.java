/*
 * Click handler that hands the clicked view to the member info fragment's onClickShare.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;

class MemberInfoShareClickListener implements View.OnClickListener {
    final MemberInfoFragment fragment;

    MemberInfoShareClickListener(MemberInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onClickShare(v);
    }
}
