/*
 * Switches the pager to the page given by the checked radio button's id, so button ids must equal
 * page indices.
 */
package com.velbenor.sports.views.fragments;

import android.widget.RadioGroup;

class MultiPagerCheckListener implements RadioGroup.OnCheckedChangeListener {
    final MultiPagerFragment fragment;

    MultiPagerCheckListener(MultiPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        fragment.pager.setCurrentItem(checkedId);
    }
}
