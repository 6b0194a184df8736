/*
 * When the main tab group changes, marks the checked tab in the fragment's tabs and then switches
 * the fragment's displayed tab to the same id.
 */
package com.velbenor.sports.views.fragments;

import android.widget.RadioGroup;

class MemberInfoCheckListener implements RadioGroup.OnCheckedChangeListener {
    final MemberInfoFragment fragment;

    MemberInfoCheckListener(MemberInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        fragment.selectTab(fragment.tabs, checkedId);
        fragment.setCurrentTab(checkedId);
    }
}
