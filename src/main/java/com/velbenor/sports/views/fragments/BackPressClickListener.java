/*
 * Click handler that acts like the system back key by calling onBackPressed on the fragment's host
 * activity.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;

class BackPressClickListener implements View.OnClickListener {
    final MemberInfoFragment fragment;

    BackPressClickListener(MemberInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
