/*
 * When the header radio group changes, marks the checked id in the fragment's headerTabs; unlike
 * the main tab listener, it does not call setCurrentTab.
 */
package com.velbenor.sports.views.fragments;

import android.widget.RadioGroup;

class MemberInfoTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    final MemberInfoFragment fragment;

    MemberInfoTypeCheckListener(MemberInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        fragment.selectTab(fragment.headerTabs, checkedId);
    }
}
